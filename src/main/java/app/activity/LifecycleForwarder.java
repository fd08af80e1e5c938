/*
 * Forwards the Application's Activity lifecycle events to one ActivityTracker. Only start, resume
 * and destroy are passed on; create, pause, stop and save-state do nothing.
 */
package app.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

final class LifecycleForwarder implements Application.ActivityLifecycleCallbacks {
    final ActivityTracker tracker;

    LifecycleForwarder(ActivityTracker tracker, TrackerAccess access) {
        this.tracker = tracker;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {}

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // Clears the tracker only if this activity is still the one it holds.
        ActivityTracker.clearActivityIfMatches(tracker, activity);
    }

    @Override
    public final void onActivityPaused(Activity activity) {}

    @Override
    public final void onActivityResumed(Activity activity) {
        // Started and resumed both report the activity; the tracker ignores a repeat of the same
        // one, so listeners hear of it once.
        ActivityTracker.setCurrentActivity(tracker, activity);
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public final void onActivityStarted(Activity activity) {
        ActivityTracker.setCurrentActivity(tracker, activity);
    }

    @Override
    public final void onActivityStopped(Activity activity) {}
}
