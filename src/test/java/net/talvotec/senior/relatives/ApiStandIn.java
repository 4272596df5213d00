package net.talvotec.senior.relatives;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import net.talvotec.senior.relatives.api.CareHomeApi;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.URI;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/**
 * For Robolectric tests: the care-home API stand-in (stubs/api) and waiting for its answers.
 * <ul>
 * <li>{@link #start()}: starts the stand-in once per JVM on the port of the api_base_url string
 * (8089), loading stubs/api/data/seed.json; later calls do nothing. Call it in {@code @Before}
 * (or before the activity under test sends its first request).</li>
 * <li>{@link #reset()}: starts it if needed and forgets every change made through the API (back to
 * the seed). Tests that update, insert or delete call it so they leave the data as they found it.</li>
 * <li>{@link #waitFor(BooleanSupplier)}: idles the main looper (where Volley delivers answers) in
 * a short loop until the condition holds; fails after 10 s.</li>
 * <li>{@link #waitForIdle()}: idles the main looper for at least 200 ms and until the stand-in has
 * been quiet for 200 ms (no request in progress) — for a screen that fires several requests at
 * once; a request sent more than 200 ms after the previous answer is not waited for.</li>
 * </ul>
 * Demo account: {@link #EMAIL} / {@link #PASSWORD} (a relative in residencia_alba, residencia_olivos
 * and the closed residencia_pinar); the other accounts are listed in the README.
 */
public final class ApiStandIn {

    public static final String EMAIL = "familiar@example.com";
    public static final String PASSWORD = "Familia2026";

    private static final long TIMEOUT_MS = 10_000;

    private static CareHomeApi api;

    /** The port was taken: a stand-in started elsewhere (alone, or by another class loader) answers. */
    private static boolean external;

    private ApiStandIn() {
    }

    public static synchronized void start() {
        if (api != null || external) {
            return;
        }
        int port = URI.create(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).getPort();
        try {
            api = CareHomeApi.start(port, Paths.get(System.getProperty("basedir", "."), "stubs", "api", "data"));
        } catch (BindException e) {
            System.err.println("ApiStandIn: port " + port + " taken, using the stand-in already running there");
            external = true;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static synchronized void reset() {
        start();
        if (external) {
            System.err.println("ApiStandIn: reset() can't reach a stand-in it didn't start");
            return;
        }
        try {
            api.reset();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("No answer from the API stand-in within " + TIMEOUT_MS + " ms");
            }
            idleBriefly();
        }
    }

    public static void waitForIdle() {
        start();
        long since = System.currentTimeMillis();
        waitFor(() -> System.currentTimeMillis() - since >= 200 && (external || api.isQuiet(200)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleBriefly() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new AssertionError(e);
        }
    }
}
