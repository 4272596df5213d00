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
import java.util.function.LongPredicate;

/**
 * For Robolectric tests: the care-home API stand-in (stubs/api) and waiting for its answers.
 * <ul>
 * <li>{@link #start()}: starts the stand-in once per JVM on the port of the api_base_url string
 * (8089), loading stubs/api/data/seed.json; later calls do nothing. Call it in {@code @Before}
 * (or before the activity under test sends its first request). While another JVM holds the port
 * (another test run) it waits for it, up to 5 minutes.</li>
 * <li>{@link #reset()}: starts it if needed and forgets every change made through the API (back to
 * the seed), and clears the app's session (TalvotecSeniorContext) as a new process has it. Tests
 * that update, insert or delete call it so they leave the data as they found it.</li>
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
    private static final long PORT_WAIT_MS = 300_000;

    /**
     * Robolectric loads test classes once per sandbox (e.g. per graphics mode), so the running
     * stand-in is kept in the system properties, as JDK types every class loader shares:
     * {reset (Runnable), quiet for n ms (LongPredicate)}.
     */
    private static final String SHARED = ApiStandIn.class.getName();

    private static Runnable resetter;
    private static LongPredicate quiet;

    private ApiStandIn() {
    }

    public static void start() {
        // System properties are the one object every sandbox class loader shares. Locking them
        // stops two sandboxes from both starting a server.
        synchronized (System.getProperties()) {
            if (resetter != null) {
                return;
            }
            // Another sandbox may have started it already; its entries are reused instead of
            // binding the port again.
            Object[] shared = (Object[]) System.getProperties().get(SHARED);
            if (shared == null) {
                CareHomeApi api = startServer();
                // Only JDK interfaces are stored, because a CareHomeApi from another sandbox's
                // class loader is a different class here and would not cast.
                Runnable reset = () -> {
                    try {
                        api.reset();
                    } catch (IOException e) {
                        // Runnable cannot throw checked exceptions.
                        throw new UncheckedIOException(e);
                    }
                };
                LongPredicate isQuiet = api::isQuiet;
                shared = new Object[]{reset, isQuiet};
                System.getProperties().put(SHARED, shared);
            }
            resetter = (Runnable) shared[0];
            quiet = (LongPredicate) shared[1];
        }
    }

    private static CareHomeApi startServer() {
        int port = URI.create(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).getPort();
        long deadline = System.currentTimeMillis() + PORT_WAIT_MS;
        while (true) {
            try {
                // Data is read from the "basedir" property, or from the working directory when
                // that is unset.
                return CareHomeApi.start(port, Paths.get(System.getProperty("basedir", "."), "stubs", "api", "data"));
            } catch (BindException e) {
                if (System.currentTimeMillis() > deadline) {
                    throw new IllegalStateException("Port " + port + " stays taken: is the stand-in running alone?", e);
                }
                sleep(500);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public static void reset() {
        // resetter stays null until start has run.
        start();
        resetter.run();
        // and the app as a new process finds it: nobody signed in, nothing selected
        TalvotecSeniorContext.setRelative(null);
        TalvotecSeniorContext.setSenior(null);
        // Seniors become an empty list, not null.
        TalvotecSeniorContext.setSeniors(new java.util.ArrayList<net.talvotec.senior.relatives.io.model.Mayor>());
        TalvotecSeniorContext.setNurseryHome(null);
        TalvotecSeniorContext.setHolidays(null);
        TalvotecSeniorContext.setComments(null);
    }

    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("No answer from the API stand-in within " + TIMEOUT_MS + " ms");
            }
            // Volley delivers answers on the main looper, which Robolectric runs only when idled.
            // Without this call the condition could never turn true.
            shadowOf(Looper.getMainLooper()).idle();
            sleep(10);
        }
    }

    public static void waitForIdle() {
        start();
        long since = System.currentTimeMillis();
        // Both must hold: 200 ms since the call, so requests fired right after it have begun, and
        // 200 ms with no request in progress.
        waitFor(() -> System.currentTimeMillis() - since >= 200 && quiet.test(200));
        // One more idle delivers anything that arrived during the last loop.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Keeps the interrupt flag for the caller.
            Thread.currentThread().interrupt();
            throw new AssertionError(e);
        }
    }
}
