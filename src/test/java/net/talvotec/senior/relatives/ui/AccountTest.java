/*
 * Drives the account screens under Robolectric in the Spanish locale against ApiStandIn: forgot
 * password, first sign-in with its profile check, expired password, password change and profile
 * editing from the home menu. The static helpers are shared by the other UI tests. press fails if
 * a toolbar action is hidden and otherwise performs it. open asserts that an intent targets the
 * expected activity before building it. confirm waits for a dialog containing a phrase and presses
 * OK. Sign-in goes through SignInTest.signIn and nextScreen, which give the intent of the screen
 * shown next. The tests assert on Spanish screen text, started intents and the hash kept in shared
 * preferences.
 */
package net.talvotec.senior.relatives.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.NoConnectionError;
import com.google.android.material.navigation.NavigationView;

import net.talvotec.senior.relatives.ApiStandIn;
import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.TalvotecSeniorContext;
import net.talvotec.senior.relatives.io.model.Mayor;
import net.talvotec.senior.relatives.io.requestmanager.RequestManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** Jobs 2 (forgot password), 4 (first sign-in, expired password) and 5 (change password). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-rES")
public class AccountTest {

    @Before
    public void seed() {
        ApiStandIn.reset();
    }

    /** Presses a toolbar action (it must be showing). */
    static void press(Activity screen, int action) {
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // Checking visibility first makes a hidden action fail the test instead of being performed
        // anyway.
        assertTrue(toolbar.getMenu().findItem(action).isVisible());
        toolbar.getMenu().performIdentifierAction(action, 0);
    }

    static <T extends AppCompatActivity> T open(Class<T> screen, Intent intent) {
        // Failing on a different target class makes every open also check the navigation that
        // produced the intent.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /** Waits for a dialog saying this, then presses its OK. */
    static void confirm(Activity screen, String text) {
        // Polls until the current dialog's text contains the phrase. The main-looper idle after
        // the click runs whatever the OK button posted.
        ApiStandIn.waitFor(() -> Screen.dialogText(screen).contains(text));
        Dialog d = Screen.dialog(screen);
        ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void forgotPasswordSendsTheMail() {
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        type(forgot, R.id.email_editText, ApiStandIn.EMAIL);
        press(forgot, R.id.action_send);
        ApiStandIn.waitFor(() -> Screen.dialogText(forgot).contains("Le hemos enviado un correo"));
    }

    @Test
    public void forgotPasswordWithNoConnectionSaysSo() {
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        ((ForgotPasswordActivity.PlaceholderFragment) forgot.getSupportFragmentManager().findFragmentById(R.id.sample_content_fragment))
                .mErrorListener.onErrorResponse(new NoConnectionError());
        assertTrue(Screen.dialogText(forgot).contains("No hay conexión"));
    }

    @Test
    public void theProfileStepBeforeTheRelativeIsLoadedSavesNothingAndMayBeLeft() {
        ActivityController<RelativeProfileActivity> profile = Robolectric.buildActivity(RelativeProfileActivity.class).setup();
        type(profile.get(), R.id.nameEditText, "Andrés");
        type(profile.get(), R.id.firstNameEditText, "Gómez");
        press(profile.get(), R.id.action_ok);
        // No relative has been loaded, so OK starts no next screen.
        assertNull(shadowOf(profile.get()).getNextStartedActivity());
        profile.pause().stop().destroy();
        // Runs main-thread tasks delayed by up to three seconds after destroy, so work scheduled
        // by the screen executes with the screen gone; the test passes if nothing throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Saves a new password (the two fields the screen has) and leaves the screen before the answer. */
    static void saveThenLeave(ActivityController<? extends Activity> screen, int... fields) {
        for (int field : fields) {
            // The old-password field gets the current password and every other field gets the new
            // one, so one helper serves screens with and without that field.
            type(screen.get(), field, field == R.id.oldPasswordEditText ? ApiStandIn.PASSWORD : "Lucia2027");
        }
        press(screen.get(), R.id.action_save);
        // Destroying the screen before waitForIdle lets the answer arrive only after the screen is
        // gone.
        screen.pause().stop().destroy();
        ApiStandIn.waitForIdle();
        // The "hashUser" preference must match the relative's stored password hash, which shows
        // the new password was kept without the screen.
        assertEquals(TalvotecSeniorContext.getRelative().getPasswordFam(), RuntimeEnvironment.getApplication()
                .getSharedPreferences("TalvotecSeniorPreferences", Context.MODE_PRIVATE).getString("hashUser", null));
    }

    @Test
    public void aNewPasswordIsKeptWhenItsScreenIsLeftBeforeTheAnswer() {
        SignInTest.nextScreen(SignInTest.signIn(ApiStandIn.EMAIL, ApiStandIn.PASSWORD));
        saveThenLeave(Robolectric.buildActivity(RelativeChangePasswordActivity.class).setup(),
                R.id.oldPasswordEditText, R.id.newPasswordEditText, R.id.confirmPasswordEditText);

        // An account with an expired password is sent to RelativeValidatedAccountActivity, which
        // has no old-password field.
        Intent expired = SignInTest.nextScreen(SignInTest.signIn("caducado@example.com", "Caducado2026"));
        saveThenLeave(Robolectric.buildActivity(RelativeValidatedAccountActivity.class, expired).setup(),
                R.id.newPasswordEditText, R.id.confirmPasswordEditText);
    }

    @Test
    public void firstSignInChecksTheProfileThenSetsThePassword() {
        Intent next = SignInTest.nextScreen(SignInTest.signIn("nuevo@example.com", "Nuevo2026"));
        RelativeProfileActivity profile = open(RelativeProfileActivity.class, next);
        // A first sign-in lands on the profile with a dialog asking to review the data, and OK
        // leads to step 2.
        assertTrue(Screen.dialogText(profile).contains("Revise sus datos personales"));
        press(profile, R.id.action_ok);

        RelativeValidatedAccountActivity account = open(RelativeValidatedAccountActivity.class, shadowOf(profile).getNextStartedActivity());
        assertTrue(Screen.text(account).contains("Paso 2 de 2"));
        type(account, R.id.newPasswordEditText, "Andres2027");
        type(account, R.id.confirmPasswordEditText, "Andres2027");
        press(account, R.id.action_save);
        confirm(account, "Su cuenta ya está activada");
        assertEquals(SelectSeniorActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());

        // the terms are accepted and the new password is the one that signs in now
        assertEquals(SelectSeniorActivity.class.getName(),
                SignInTest.nextScreen(SignInTest.signIn("nuevo@example.com", "Andres2027")).getComponent().getClassName());
    }

    @Test
    public void anExpiredPasswordAsksForANewOne() {
        Intent next = SignInTest.nextScreen(SignInTest.signIn("caducado@example.com", "Caducado2026"));
        RelativeValidatedAccountActivity account = open(RelativeValidatedAccountActivity.class, next);
        String shown = Screen.text(account);
        assertTrue(shown, shown.contains("Contraseña caducada") && shown.contains("Su contraseña ha caducado"));
    }

    @Test
    public void changePasswordChecksTheOldOneAndSavesTheNew() {
        SignInTest.nextScreen(SignInTest.signIn(ApiStandIn.EMAIL, ApiStandIn.PASSWORD));
        RelativeChangePasswordActivity change = Robolectric.buildActivity(RelativeChangePasswordActivity.class).setup().get();
        type(change, R.id.oldPasswordEditText, "NoEsLaMia1");
        type(change, R.id.newPasswordEditText, "Lucia2027");
        type(change, R.id.confirmPasswordEditText, "Lucia2027");
        press(change, R.id.action_save);
        // A wrong current password is rejected on the field itself, and the form stays open.
        assertEquals("La contraseña actual no es correcta.", ((EditText) change.findViewById(R.id.oldPasswordEditText)).getError().toString());

        type(change, R.id.oldPasswordEditText, ApiStandIn.PASSWORD);
        press(change, R.id.action_save);
        confirm(change, "Los datos se han guardado");
        // After the confirmation dialog the screen finishes, and the new password is the one that
        // signs in.
        assertTrue(change.isFinishing());
        assertEquals(SelectSeniorActivity.class.getName(),
                SignInTest.nextScreen(SignInTest.signIn(ApiStandIn.EMAIL, "Lucia2027")).getComponent().getClassName());
    }

    @Test
    public void profileFromTheHomeMenuIsEditedAndSaved() {
        Intent next = SignInTest.nextScreen(SignInTest.signIn(ApiStandIn.EMAIL, ApiStandIn.PASSWORD));
        SelectSeniorActivity select = open(SelectSeniorActivity.class, next);
        ApiStandIn.waitFor(() -> SelectSeniorTest.listed(select).contains("Carmen"));
        ListView list = select.findViewById(R.id.listView);
        // Carmen's row: the care homes are listed in the order their answers come in
        int carmen = 0;
        // Scans the adapter because it also holds rows that are not Mayor, and the row order
        // depends on which home answers first.
        while (!(list.getAdapter().getItem(carmen) instanceof Mayor && "Carmen".equals(((Mayor) list.getAdapter().getItem(carmen)).getNombreMay())))
            carmen++;
        list.performItemClick(null, carmen, carmen);
        HomeActivity home = open(HomeActivity.class, shadowOf(select).getNextStartedActivity());
        ApiStandIn.waitForIdle();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_profile, 0);
        shadowOf(Looper.getMainLooper()).idle();
        EditText city = home.findViewById(R.id.cityEditText);
        assertEquals("Madrid", city.getText().toString());
        // Profile fields stay disabled until the edit action, and are disabled again after saving.
        assertTrue(!city.isEnabled());

        press(home, R.id.action_edit);
        city.setText("Alcalá de Henares");
        press(home, R.id.action_save);
        confirm(home, "Los datos se han guardado");
        assertTrue(!city.isEnabled());

        // the care home's API holds the saved profile
        long idFam = TalvotecSeniorContext.getRelative().getIdFam();
        // Reads the relative back from the API with the chosen senior's database, so the saved
        // town is checked on the server, not on screen.
        assertEquals("Alcalá de Henares", HomeScreens.call((l, e) -> RequestManager.getInstance().doRequest()
                .getRelative(idFam, TalvotecSeniorContext.getSenior().getBbdd(), l, e)).optString("PoblacionFam"));
    }
}
