/*
 * Runs one plain Activity through setup, pause, and stop with destroy. After each step it checks
 * the two fields the application's lifecycle tracking keeps: currentActivity and
 * applicationOnPause.
 */
package net.talvotec.senior.relatives;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * What the FCM service reads: the screen in front, and whether the app went to the background.
 */
@RunWith(RobolectricTestRunner.class)
public class TalvotecSeniorApplicationTest {

    @Test
    public void lifecycleCallbacksTrackTheScreenInFrontAndTheBackground() {
        TalvotecSeniorApplication application = (TalvotecSeniorApplication) RuntimeEnvironment.getApplication();
        // Before any activity runs, nothing is in front and the app is not marked as paused.
        assertNull(application.currentActivity);
        assertFalse(application.applicationOnPause);

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertSame(controller.get(), application.currentActivity);
        assertFalse(application.applicationOnPause);

        // Pausing the only activity sets the background flag.
        controller.pause();
        assertTrue(application.applicationOnPause);

        // After stop and destroy, currentActivity is null again and the pause flag is back to
        // false.
        controller.stop().destroy();
        assertNull(application.currentActivity);
        assertFalse(application.applicationOnPause);
    }
}
