/*
 * Robolectric test that fires lifecycle events by hand at the callbacks the tracker registers. It
 * checks which activity is current, that a listener added later is told the current activity at
 * once, and that a listener added off the main thread is told through the main looper.
 */
package app.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityTrackerTest {
    @Test
    public void tracksCurrentActivity() throws Exception {
        List<Application.ActivityLifecycleCallbacks> registered = new ArrayList<>();
        // This Application keeps the callbacks instead of registering them, so the test can call
        // them directly.
        Application app = new Application() {
            @Override
            public void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks c) {
                registered.add(c);
            }
        };
        ActivityTracker tracker = ActivityTracker.getInstance(app);
        // The first instance is returned even when a different Application is passed.
        assertSame(tracker, ActivityTracker.getInstance(new Application()));
        tracker.register();
        tracker.register();
        // A second register call must not register the callbacks again.
        assertEquals(1, registered.size());
        Application.ActivityLifecycleCallbacks events = registered.get(0);

        List<Activity> heard = new ArrayList<>(), late = new ArrayList<>(), offMain = new ArrayList<>();
        ActivityListener first = heard::add, second = late::add, third = offMain::add;
        tracker.addListener(first);
        Activity a = Robolectric.buildActivity(Activity.class).get();
        Activity b = Robolectric.buildActivity(Activity.class).get();
        events.onActivityStarted(a);
        events.onActivityResumed(a);
        events.onActivityStarted(b);
        events.onActivityDestroyed(a);
        // b started after a, so destroying a, which is no longer current, leaves b current.
        assertSame(b, tracker.getCurrentActivity());
        // The listener hears a and b once each, though a was both started and resumed.
        assertEquals(Arrays.asList(a, b), heard);

        tracker.addListener(second);
        assertEquals(Collections.singletonList(b), late);
        // Adds a listener from a thread other than the main one.
        Thread worker = new Thread(() -> tracker.addListener(third));
        worker.start();
        worker.join();
        // That delivery is posted to the main looper, so the looper must be run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(b), offMain);

        events.onActivityDestroyed(b);
        // Destroying the current activity clears it.
        assertNull(tracker.getCurrentActivity());
    }
}
