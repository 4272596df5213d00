package net.talvotec.senior.relatives;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import net.talvotec.senior.relatives.ui.LoginActivity;
import net.talvotec.senior.relatives.ui.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README "Start"): the API stand-in, then the launcher activity LoginActivity in Robolectric;
 * prints what the screen shows and saves it as target/start.png. With -Demail=... -Dpassword=... it also
 * types them, presses "Entrar" and shows the next screen (target/start-2.png).
 * Not a test of the normal run (its name doesn't match surefire's patterns): mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "es-rES-w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        ApiStandIn.start();
        // setup() takes the activity to resumed, which sends the screen's first requests.
        Activity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The screenshot waits for those answers.
        ApiStandIn.waitForIdle();
        show(screen, "target/start.png");

        String email = System.getProperty("email"), password = System.getProperty("password");
        // Both must be given; otherwise only the first screen is shown.
        if (email != null && password != null) {
            ((EditText) screen.findViewById(R.id.user_editText)).setText(email);
            ((EditText) screen.findViewById(R.id.password_editText)).setText(password);
            Shadows.shadowOf(screen).setCurrentFocus(screen.findViewById(R.id.user_editText));
            screen.findViewById(R.id.login_button).performClick();
            View form = screen.findViewById(R.id.login_linearLayout);
            ApiStandIn.waitFor(() -> form.getVisibility() == View.VISIBLE); // back after an answer or an error
            ApiStandIn.waitForIdle();
            // Robolectric does not launch started activities, so the intent is read here and the
            // next screen is built by hand. It is null when nothing was started, e.g. a failed
            // sign-in.
            Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                // Built with that same intent, so its extras reach the new screen.
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                ApiStandIn.waitForIdle();
            }
            show(screen, "target/start-2.png");
        }
    }

    private static void show(Activity screen, String png) throws Exception {
        Screen.png(screen, png);
        System.out.println("==== " + screen.getClass().getSimpleName() + " (" + png + ") ====");
        System.out.print(Screen.text(screen));
    }
}
