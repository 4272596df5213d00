package net.talvotec.senior.relatives;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import net.talvotec.senior.relatives.io.requestmanager.RequestManager;

import org.jraf.android.util.activitylifecyclecallbackscompat.ApplicationHelper;

/**
 * Sets up the API client and tracks the activity in front, which the FCM service reads to choose
 * between a local broadcast and a system notification.
 */
public class TalvotecSeniorApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * The last resumed activity; null once it is destroyed.
     */
    public Activity currentActivity;

    /**
     * True from an activity's pause until the next resume: the app's screens are in the
     * background, with the session still in memory. False again once the screen last in front is
     * destroyed (and before any screen was shown).
     */
    public boolean applicationOnPause;

    @Override
    public void onCreate() {
        super.onCreate();
        // The API client is built before the callbacks are registered, so it exists before any
        // screen can ask for it.
        RequestManager.initializeWith(this);
        // The two public fields are written only by these callbacks.
        ApplicationHelper.registerActivityLifecycleCallbacks(this, this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
        applicationOnPause = false;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Any pause sets it. Moving between screens pauses the old one before the next resumes, so
        // it is also true for that short gap.
        applicationOnPause = true;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the tracked activity clears the fields. Destroying a screen behind it leaves them
        // as they are.
        if (currentActivity == activity) {
            currentActivity = null;
            applicationOnPause = false;
        }
    }
}
