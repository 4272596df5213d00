/*
 * Opens the contact section for one home and checks the address text and the four contact buttons.
 * Each test sets up the package manager first: the call permission, the telephony feature, and
 * mail and browser activities with matching intent filters, so the app's intents have somewhere to
 * resolve. Call buttons start ACTION_CALL intents. The email and web buttons start an intent that
 * carries the real one in EXTRA_INTENT. The other tests cover a missing mail app, granting the
 * call permission only when asked, and a home missing its town and province while the senior is
 * null.
 */
package net.talvotec.senior.relatives.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import android.os.Looper;
import android.view.Menu;

import com.google.android.material.navigation.NavigationView;

import net.talvotec.senior.relatives.ApiStandIn;
import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.TalvotecSeniorContext;

import java.time.Duration;
import org.robolectric.shadows.ShadowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 15: the care home's contact data as working buttons, and the map (no Play services here). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "es-rES-w360dp-h640dp-xhdpi")
public class ContactTest {

    @Test
    public void phoneEmailAndWebButtonsStartTheirApps() throws Exception {
        // Granting CALL_PHONE beforehand lets the buttons place the call directly instead of
        // asking first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        // A mail app and a browser installed.
        shadowOf(pm).addActivityIfNotPresent(new ComponentName("mail", "mail.Compose"));
        IntentFilter mail = new IntentFilter(Intent.ACTION_SENDTO);
        mail.addDataScheme("mailto");
        shadowOf(pm).addIntentFilterForActivity(new ComponentName("mail", "mail.Compose"), mail);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("https");
        shadowOf(pm).addActivityIfNotPresent(new ComponentName("web", "web.Browser"));
        shadowOf(pm).addIntentFilterForActivity(new ComponentName("web", "web.Browser"), web);

        HomeActivity home = Sections.open("residencia_alba", 1, R.id.nav_contact);
        String shown = Sections.texts(home);
        assertTrue(shown, shown.contains("Calle del Olmo 7") && shown.contains("Madrid (Madrid) · CP: 28013"));
        HomeScreens.shot(home, "contact");

        home.findViewById(R.id.contact_telephone_button).performClick();
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+34915550100", call.getDataString());

        home.findViewById(R.id.contact_movil_button).performClick();
        assertEquals("tel:+34600000100", shadowOf(home).getNextStartedActivity().getDataString());

        home.findViewById(R.id.contact_email_button).performClick();
        // The started intent wraps the mailto intent in EXTRA_INTENT, so the address is read from
        // the inner one.
        Intent email = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:info@alba.example.com", email.getDataString());

        home.findViewById(R.id.contact_web_button).performClick();
        Intent page = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.example.com/", page.getDataString());
    }

    @Test
    public void withoutAMailAppTheEmailButtonSaysSo() throws Exception {
        HomeActivity home = Sections.open("residencia_alba", 1, R.id.nav_contact);
        // No activity handles mailto in this test, so the button shows a dialog instead of
        // starting anything.
        home.findViewById(R.id.contact_email_button).performClick();
        assertTrue(Sections.dialogText().contains("No hay ninguna aplicación de correo"));
    }

    @Test
    public void aCallAllowedWhenAskedIsPlaced() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        HomeActivity home = Sections.open("residencia_alba", 1, R.id.nav_contact);
        home.findViewById(R.id.contact_movil_button).performClick();
        // Without the permission the click only requests it. Granting it and passing
        // PERMISSION_GRANTED back through onRequestPermissionsResult then places the call.
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("tel:+34600000100", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void aHomeWithoutTownOrProvinceAndASeniorStillLoadingAreNoCrash() throws Exception {
        HomeScreens.signIn();
        HomeActivity home = HomeScreens.pickSenior("residencia_alba", 1);
        // A null town and province id -1 leave the line before the postal code empty, which the
        // expected text checks.
        TalvotecSeniorContext.getNurseryHome().setPoblacionCen(null);
        TalvotecSeniorContext.getNurseryHome().setIdProCen(-1);
        Menu menu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        menu.performIdentifierAction(R.id.nav_contact, 0);
        ApiStandIn.waitForIdle();
        assertTrue(Sections.texts(home).contains("\n · CP: 28013\n"));
        // The senior not loaded (still not 3 s later): the screen stays as it is.
        TalvotecSeniorContext.setSenior(null);
        menu.performIdentifierAction(R.id.nav_contact, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }
}
