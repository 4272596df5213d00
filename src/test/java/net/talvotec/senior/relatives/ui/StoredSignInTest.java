package net.talvotec.senior.relatives.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.FirebaseApp;

import net.talvotec.senior.relatives.ApiStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Job 1's stored credentials: on a phone with Google Play services, the next start signs in again
 * by itself. Play services is absent under Robolectric, so a shadow says it is there, and
 * FirebaseApp is started as the phone's FirebaseInitProvider does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-rES", shadows = StoredSignInTest.ShadowPlayServices.class,
        instrumentedPackages = "com.google.android.gms.common")
public class StoredSignInTest {

    /**
     * This shadow applies only because the Config instruments com.google.android.gms.common.
     */
    @Implements(GoogleApiAvailability.class)
    public static class ShadowPlayServices {
        @Implementation
        public int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    @Before
    public void startFirebase() {
        ApiStandIn.reset();
        // Data collection is turned off so the test sends nothing.
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication()).setDataCollectionDefaultEnabled(false);
    }

    @Test
    public void theNextStartSignsInWithTheStoredCredentials() {
        // The first sign-in stores the credentials. Waiting for its next screen ensures they are
        // stored.
        SignInTest.nextScreen(SignInTest.signIn(ApiStandIn.EMAIL, ApiStandIn.PASSWORD));

        // This is a fresh start with no fields typed, so only the stored credentials can lead on.
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();

        Intent opened = SignInTest.nextScreen(next);
        assertEquals(SelectSeniorActivity.class.getName(), opened.getComponent().getClassName());
    }
}
