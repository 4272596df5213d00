package net.talvotec.senior.relatives.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import net.talvotec.senior.relatives.ApiStandIn;
import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.TalvotecSeniorContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 1 (sign in) and job 6 (select senior, back signs out), and the branches sign-in rests on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-rES")
public class SignInTest {

    @Before
    public void seed() {
        ApiStandIn.reset();
    }

    /** Opens the sign-in screen, types the credentials and presses "Entrar". */
    static LoginActivity signIn(String email, String password) {
        // Each call builds a new activity, taken through create, start and resume.
        return signIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), email, password);
    }

    static LoginActivity signIn(LoginActivity login, String email, String password) {
        ((EditText) login.findViewById(R.id.user_editText)).setText(email);
        ((EditText) login.findViewById(R.id.password_editText)).setText(password);
        // Robolectric's activity reports only the focus a test sets (a device reports the focused field)
        shadowOf(login).setCurrentFocus(login.findViewById(R.id.user_editText));
        login.findViewById(R.id.login_button).performClick();
        return login;
    }

    /** The next screen the sign-in opens. */
    static Intent nextScreen(LoginActivity login) {
        // peek leaves the intent in place so the wait can poll it; getNextStartedActivity below
        // removes it.
        ApiStandIn.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        // and the sign-in's own updates (device, last login) have reached the API
        ApiStandIn.waitForIdle();
        return shadowOf(login).getNextStartedActivity();
    }

    /** The text of the error dialog the sign-in ends in. */
    static String errorShown(LoginActivity login) {
        // Polls until the dialog text starts with "Error", then reads it once more to return the
        // full text.
        ApiStandIn.waitFor(() -> Screen.dialogText(login).startsWith("Error"));
        return Screen.dialogText(login);
    }

    @Test
    public void seededCredentialsOpenTheSeniorsOfEveryCareHomeAndBackSignsOut() {
        Intent next = nextScreen(signIn(ApiStandIn.EMAIL, ApiStandIn.PASSWORD));
        assertEquals(SelectSeniorActivity.class.getName(), next.getComponent().getClassName());
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("TalvotecSeniorPreferences", Context.MODE_PRIVATE);
        // On success the email is stored under emailUser in the TalvotecSeniorPreferences file.
        assertEquals(ApiStandIn.EMAIL, prefs.getString("emailUser", null));

        // The selection screen is started with the intent the sign-in produced.
        SelectSeniorActivity select = Robolectric.buildActivity(SelectSeniorActivity.class, next).setup().get();
        // The list fills in asynchronously, so the test waits for at least nine lines before
        // checking its contents.
        ApiStandIn.waitFor(() -> SelectSeniorTest.listed(select).split("\n").length >= 9);
        String listed = SelectSeniorTest.listed(select);
        // Each care home's name comes before its seniors, with one line per entry.
        assertTrue(listed, listed.contains("Residencia Alba\nCarmen López García\nAntonio Martín Vega\nJosé Ruiz Blanco\n"));
        assertTrue(listed, listed.contains("Residencia Los Olivos\nRosa Martín López\n"));
        assertTrue(listed, listed.contains("Residencia El Pinar\nLuis Martín López\n"));

        // Back signs out: the activity finishes, the current relative becomes null and the stored
        // email is removed.
        select.onBackPressed();
        assertTrue(select.isFinishing());
        assertNull(TalvotecSeniorContext.getRelative());
        assertNull(prefs.getString("emailUser", null));
    }

    @Test
    public void wrongPasswordsAreCountedAndTheFifthBlocksTheAccount() {
        // Each of the first four wrong tries shows its running count out of 5.
        for (int i = 1; i <= 4; i++) {
            String shown = errorShown(signIn(ApiStandIn.EMAIL, "Incorrecta1"));
            assertTrue(shown, shown.contains("Intentos fallidos: " + i + " de 5"));
            ApiStandIn.waitForIdle();
        }
        // The fifth wrong try blocks the account.
        assertTrue(errorShown(signIn(ApiStandIn.EMAIL, "Incorrecta1")).contains("bloqueada"));
        ApiStandIn.waitForIdle();
        // Once blocked, even the right password is refused.
        assertTrue(errorShown(signIn(ApiStandIn.EMAIL, ApiStandIn.PASSWORD)).contains("bloqueada"));
    }

    @Test
    public void aWorkerAccountIsNotARelative() {
        assertTrue(errorShown(signIn("auxiliar@example.com", "Cualquiera1")).contains("no es de un familiar"));
    }

    @Test
    public void anUnknownEmailIsSaid() {
        assertTrue(errorShown(signIn("nadie@example.com", "Cualquiera1")).contains("No existe ninguna cuenta con ese email"));
    }

    @Test
    public void aRotatedSignInScreenStillSignsInAndAnswers() {
        // recreate() rebuilds the activity the way a rotation does; the new instance must still
        // sign in and show the error.
        LoginActivity rotated = Robolectric.buildActivity(LoginActivity.class).setup().recreate().get();
        assertTrue(errorShown(signIn(rotated, "nadie@example.com", "Cualquiera1")).contains("No existe ninguna cuenta"));
    }

    @Test
    public void emptyFieldsAskForTheCredentials() {
        LoginActivity login = signIn("", "");
        // The check happens at once, with no wait, and no screen is started.
        assertTrue(Screen.dialogText(login).contains("Introduzca su email y su contraseña"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
