/*
 * Keeps a weak reference to the most recently started or resumed Activity and tells listeners
 * whenever it changes. Once register hooks a LifecycleForwarder into the Application, lifecycle
 * events reach setCurrentActivity and clearActivityIfMatches. getInstance hands out one shared
 * tracker per process. The current activity, the listener set and the registered flag are all read
 * and written under lock.
 */
package app.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicReference;

import m2.Checks;
import r3.ExecutorHolder;

public final class ActivityTracker {
    /**
     * Holds the single shared tracker; it starts null and is filled by getInstance's
     * compare-and-set.
     */
    private static final AtomicReference activeTracker = new AtomicReference();

    private final Application.ActivityLifecycleCallbacks callbacks;
    private WeakReference activityRef;
    private final Application application;
    private final Object lock;
    /**
     * Weak-keyed set, so a listener with no other strong reference can be garbage collected and
     * then silently stops receiving callbacks.
     */
    private final Set listeners;
    private boolean registered;

    public ActivityTracker(Application application) {
        // The forwarder is only created here; no events arrive until register adds it to the
        // Application.
        this.callbacks = new LifecycleForwarder(this, null);
        this.lock = new Object();
        this.listeners = Collections.newSetFromMap(new WeakHashMap());
        this.registered = false;
        this.application = application;
    }

    public static ActivityTracker getInstance(Application application) {
        Checks.notNull(application);
        AtomicReference atomicReference = activeTracker;
        ActivityTracker activityTracker = (ActivityTracker) atomicReference.get();
        if (activityTracker != null) {
            return activityTracker;
        }
        ActivityTracker newTracker = new ActivityTracker(application);

        // Another thread may install its tracker first; whichever one won is returned.
        while (!atomicReference.compareAndSet(null, newTracker)) {
            if (atomicReference.get() != null) {
                break;
            }
        }
        return (ActivityTracker) activeTracker.get();
    }

    public static ActivityTracker getInstance(Context context) {
        // Goes through the application context, so any Context, such as an Activity, resolves to
        // the same tracker.
        return getInstance((Application) context.getApplicationContext());
    }

    static void clearActivityIfMatches(ActivityTracker tracker, Activity activity) {
        synchronized (tracker.lock) {
            WeakReference existingRef = tracker.activityRef;
            if (existingRef == null) {
                return;
            }
            // Compares by identity, so an activity destroyed after another became current leaves
            // the newer one tracked; e.g. A destroyed after B resumed keeps B.
            if (existingRef.get() == activity) {
                tracker.activityRef = null;
            }
        }
    }

    static void setCurrentActivity(ActivityTracker tracker, Activity activity) {
        Checks.notNull(activity);
        synchronized (tracker.lock) {
            // Repeated start and resume events for the same activity return here, so listeners
            // hear about each change once.
            if (tracker.getCurrentActivity() == activity) {
                return;
            }
            tracker.activityRef = new WeakReference(activity);
            // Listeners are called synchronously with lock still held, so other threads needing
            // the lock wait until every listener returns.
            Iterator iterator = tracker.listeners.iterator();
            while (iterator.hasNext()) {
                ActivityListener listener = (ActivityListener) iterator.next();
                listener.onActivityAvailable(activity);
            }
        }
    }

    /**
     * Gives a newly added listener the current activity, if one is still reachable; when none is
     * tracked, nothing happens.
     */
    private final void notifyListener(ActivityListener listener) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        listener.onActivityAvailable(activity);
    }

    public final Activity getCurrentActivity() {
        synchronized (lock) {
            WeakReference weakRef = activityRef;
            if (weakRef == null) {
                return null;
            }
            // May still be null when activityRef is set, once the activity has been garbage
            // collected.
            return (Activity) weakRef.get();
        }
    }

    public final void addListener(ActivityListener listener) {
        Checks.notNull(listener);
        synchronized (lock) {
            listeners.add(listener);
        }

        // On the main thread the listener is told immediately; from any other thread the call is
        // handed to the shared executor and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notifyListener(listener);
            return;
        }

        ExecutorHolder.executor.execute(() -> notifyListener(listener));
    }

    /**
     * Registers the callbacks with the Application at most once, however often this is called.
     */
    public final void register() {
        synchronized (lock) {
            if (!registered) {
                application.registerActivityLifecycleCallbacks(callbacks);
                registered = true;
            }
        }
    }
}
