/*
 * start opens the window once and blocks until the map select screen shows. Every read or input
 * the tests make goes through onGl, which runs it on the game thread at its next frame and waits
 * for the answer. waitFor polls a condition that way, tap turns an actor's world centre into a
 * window touch, and field reads a private field by reflection.
 */
package app.mapselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.math.Vector3;

import app.mission.Actor;
import app.mission.MovingSprite;
import app.platform.GameScreen;
import services.PlatformActions;

/**
 * Runs the real game in a desktop window, as DesktopLauncher does, with services that record what
 * was asked. The JVM needs a display (xvfb-run). Frames run in real time on the game's thread; the
 * test thread posts its calls there.
 */
final class GameHarness {

    /**
     * Synchronized because the services add entries on the game thread while the test thread reads
     * them.
     */
    static final List<String> asked = Collections.synchronizedList(new ArrayList<>());
    static GameScreen game;

    /**
     * Only the first call opens a window. Later calls return the same game, so all tests share one
     * running game and its static settings.
     */
    static synchronized GameScreen start() {
        if (game != null) return game;
        // The same first-run settings that DesktopLauncher sets.
        GameScreen.soundOn = true;
        GameScreen.musicOn = true;
        PlatformActions actions = new PlatformActions() {
            public void rateApp() { asked.add("rate"); }
            public void shareOnTwitter() { asked.add("share"); }
            public void hideBanner() { asked.add("hide banner"); }
            public void showBanner() { asked.add("show banner"); }
        };
        game = new GameScreen(() -> asked.add("save"), () -> asked.add("interstitial"), actions,
                new services.PlatformHandler() { });
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setWindowedMode(405, 720);
        // The Lwjgl3Application constructor runs the game loop until the window closes, so it gets
        // its own thread. That thread is a daemon so it does not keep the JVM alive after the
        // tests.
        Thread thread = new Thread(() -> new Lwjgl3Application(game, config));
        thread.setDaemon(true);
        thread.start();
        // Waits up to 60 s for loading to finish and the map select screen to become current.
        waitFor(() -> game.getScreen() instanceof MapSelectScreen, 60);
        return game;
    }

    static <T> T onGl(Callable<T> call) {
        // Gdx.app is set by the constructor on the other thread, so the test polls until it
        // exists.
        try {
            while (Gdx.app == null) Thread.sleep(50);
            FutureTask<T> task = new FutureTask<>(call);
            // The task runs on the game thread during a later frame; get waits up to 20 s, and a
            // timeout or an error in the call is raised as an AssertionError.
            Gdx.app.postRunnable(task);
            return task.get(20, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static void waitFor(Callable<Boolean> condition, float seconds) {
        // A limit of 60 gives 60000 ms. Each check runs on the game thread, and checks are about
        // 50 ms apart.
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (System.currentTimeMillis() < end) {
            if (onGl(condition)) return;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in " + seconds + " s");
    }

    /** Touches down and up on the centre of an actor, through the screen's input processor. */
    static void tap(Actor actor) {
        onGl(() -> {
            // project gives window pixels with y measured up from the bottom, while touch input
            // counts y down from the top. In a 720-pixel-high window, p.y = 100 becomes y = 620.
            Vector3 p = GameScreen.uiCamera.project(new Vector3(actor.getX(), actor.getY(), 0));
            int x = Math.round(p.x), y = Gdx.graphics.getHeight() - Math.round(p.y);
            InputProcessor input = Gdx.input.getInputProcessor();
            // Pointer 0 and button 0, the left button, for both events.
            input.touchDown(x, y, 0, 0);
            input.touchUp(x, y, 0, 0);
            return null;
        });
    }

    /** Taps each toggle off and on again: the setting and the icon frame follow. */
    static void assertTogglesWork(MovingSprite sound, MovingSprite music) {
        tap(sound);
        assertFalse(GameScreen.soundOn);
        // Frame 1 is the off icon and frame 0 the on icon.
        assertEquals(1, (int) onGl(sound::getFrame));
        tap(sound);
        assertTrue(GameScreen.soundOn);
        assertEquals(0, (int) onGl(sound::getFrame));
        tap(music);
        assertFalse(GameScreen.musicOn);
        assertEquals(1, (int) onGl(music::getFrame));
        tap(music);
        assertTrue(GameScreen.musicOn);
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        // Walks from the object's class up through its superclasses, so the most derived field
        // with this name wins. An AssertionError is thrown if no class declares it.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                // Needed to read private and protected fields.
                f.setAccessible(true);
                return (T) f.get(owner);
            } catch (NoSuchFieldException e) {
                // declared higher up
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }
}
