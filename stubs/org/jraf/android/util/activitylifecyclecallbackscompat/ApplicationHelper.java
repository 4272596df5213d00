// Replacement of org.jraf's activitylifecyclecallbacks-compat library (not served here), not the
// real one: only the members this app calls. Before Android 4.0 (ICS) the platform has no activity
// lifecycle callbacks, so activities report to MainLifecycleDispatcher themselves.
package org.jraf.android.util.activitylifecyclecallbackscompat;

import android.app.Application;
import android.os.Build;

public final class ApplicationHelper {

    public static final boolean PRE_ICS = Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH;

    private ApplicationHelper() {
    }

    /**
     * Registers with the platform, or with MainLifecycleDispatcher before ICS.
     */
    public static void registerActivityLifecycleCallbacks(Application application,
            Application.ActivityLifecycleCallbacks callbacks) {
        if (PRE_ICS) {
            MainLifecycleDispatcher.get().register(callbacks);
        } else {
            application.registerActivityLifecycleCallbacks(callbacks);
        }
    }
}
