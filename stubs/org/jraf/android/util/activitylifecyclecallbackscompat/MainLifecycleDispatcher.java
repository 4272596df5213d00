// Replacement of org.jraf's activitylifecyclecallbacks-compat library (not served here), not the
// real one: only the members this app calls. Forwards the lifecycle events activities report
// before Android 4.0 to the callbacks registered through ApplicationHelper.
package org.jraf.android.util.activitylifecyclecallbackscompat;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public final class MainLifecycleDispatcher {

    private static final MainLifecycleDispatcher INSTANCE = new MainLifecycleDispatcher();

    private final List<Application.ActivityLifecycleCallbacks> mCallbacks = new ArrayList<>();

    private MainLifecycleDispatcher() {
    }

    public static MainLifecycleDispatcher get() {
        return INSTANCE;
    }

    void register(Application.ActivityLifecycleCallbacks callbacks) {
        mCallbacks.add(callbacks);
    }

    /**
     * Only pause events are forwarded here; the library dispatches every lifecycle event.
     */
    public void onActivityPaused(Activity activity) {
        for (Application.ActivityLifecycleCallbacks callbacks : new ArrayList<>(mCallbacks)) {
            callbacks.onActivityPaused(activity);
        }
    }
}
