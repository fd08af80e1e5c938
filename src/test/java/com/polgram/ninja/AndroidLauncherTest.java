/*
 * Checks that the launcher's onCreate reads the saved settings and hands the settings store and
 * itself to the static GameScreen services before game initialization stops it in Robolectric.
 * Sound is saved as off and forced on in memory first, so finding it off proves the preferences
 * were loaded. The final rate call shows that the static GameScreen route reaches this activity.
 */
package com.polgram.ninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.platform.GameScreen;
import app.platform.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

    @Test
    public void onCreateLoadsSettingsAndHandsTheServicesToTheGame() {
        ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class);
        AndroidLauncher activity = controller.get();
        activity.getSharedPreferences("sv", Context.MODE_PRIVATE).edit()
                .putBoolean("nsond", false).commit();
        GameScreen.soundOn = true;
        try {
            // create runs onCreate; the LinkageError comes from the EGL-dependent initialization
            // at its end.
            controller.create();
        } catch (LinkageError noEgl) {
            // initialize(game, config) needs EGL, which Robolectric lacks; all before it has run.
        }
        assertFalse(GameScreen.soundOn);
        assertTrue(GameScreen.settingsStore instanceof SettingsStore);
        assertSame(activity, GameScreen.platformHandler);
        // The static call goes through platformHandler, so the store link must be started by this
        // activity.
        GameScreen.rateApp();
        assertEquals("market://details?id=com.polgram.ninja",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
