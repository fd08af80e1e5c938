/*
 * Plays the level screen of a running game through GameHarness. Setup unlocks map one, shows the
 * level screen on the GL thread and waits until that screen is current with its HUD panel hidden.
 * Buttons are tapped only after waitStill sees them stop moving against the camera, so a tap never
 * lands on a sprite mid-slide. Keys are sent through the window's own GLFW key callback by
 * reflection. Progress is static and shared across tests, which is why setup sets it every time.
 */
package app.mapselect;

import static app.mapselect.GameHarness.field;
import static app.mapselect.GameHarness.onGl;
import static app.mapselect.GameHarness.tap;
import static app.mapselect.GameHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Graphics;

import app.mission.HudPanel;
import app.mission.MissionController;
import app.mission.MovingSprite;
import app.mission.ResultOverlay;
import app.platform.GameScreen;
import game.Level;
import game.Progress;

/** The level screen as a player uses it, in the real game. */
public class PrisonLevelScreenTest {

    private GameScreen game;
    private PrisonLevelScreen screen;

    @Before
    public void openLevel() {
        game = GameHarness.start();
        screen = (PrisonLevelScreen) game.prisonLevelScreen;
        // Both counters and the screen change are done in one GL task, so the screen is shown with
        // the new values.
        onGl(() -> {
            Progress.first = 1;
            Progress.step = 1;
            game.showPrisonLevelScreen();
            return null;
        });
        waitLevelShown();
    }

    private void waitLevelShown() {
        // Both conditions are needed: the screen must be current, and its HUD panel must be
        // hidden.
        waitFor(() -> game.getScreen() == screen && ((HudPanel) field(screen, "hudPanel")).isHidden(), 10);
    }

    private <T> T get(String name) {
        return onGl(() -> field(screen, name));
    }

    @Test
    public void missionInfoOpensOnMapZeroAndFromItsButtonAndClosesOnTap() {
        onGl(() -> {
            // Map zero makes the mission info open by itself when the level is shown.
            Progress.step = 0;
            game.showPrisonLevelScreen();
            return null;
        });
        waitLevelShown();
        MissionController info = get("missionInfo");
        assertTrue(onGl(info::isActive));
        tap(info.getBanner());
        assertFalse(onGl(info::isActive));
        MovingSprite button = get("infoButton");
        // Once the banner is dismissed, the info button must reopen it.
        tapWhenStill(button);
        assertTrue(onGl(info::isActive));
        tap(info.getBanner());
        assertFalse(onGl(info::isActive));
    }

    @Test
    public void soundAndMusicButtonsToggle() {
        MovingSprite sound = get("soundButton");
        MovingSprite music = get("musicButton");
        waitStill(sound);
        GameHarness.assertTogglesWork(sound, music);
    }

    @Test
    public void backButtonReturnsToTheMenu() {
        MovingSprite back = get("backButton");
        tapWhenStill(back);
        waitFor(() -> game.getScreen() == game.mapSelectScreen, 10);
    }

    @Test
    public void wonLevelOffersTheNextAndLostLevelARetry() {
        Level won = get("level");
        // resetLevel is called directly as a win; the confirm panel appears and the current value
        // rises to 2.
        onGl(() -> { won.resetLevel(); return null; });
        ResultOverlay panel = get("confirmPanel");
        assertTrue(onGl(panel::isVisible));
        assertEquals(2, Progress.getCurrentValue());
        tapWhenStill(panel.getRightButton());
        // An identity check: a new Level object means the next level was built.
        waitFor(() -> field(screen, "level") != won, 10);
        waitLevelShown();

        Level lost = get("level");
        // endLevel counts as a loss; the right button then retries, and the value stays 2.
        onGl(() -> { lost.endLevel(); return null; });
        tapWhenStill(panel.getRightButton());
        waitFor(() -> field(screen, "level") != lost, 10);
        waitLevelShown();
        assertEquals(2, Progress.getCurrentValue());

        Level left = get("level");
        onGl(() -> { left.endLevel(); return null; });
        // After another loss, the left button leaves for the menu.
        tapWhenStill(panel.getLeftButton());
        waitFor(() -> game.getScreen() == game.mapSelectScreen, 10);
    }

    private void tapWhenStill(app.mission.Actor button) {
        waitStill(button);
        tap(button);
    }

    private void waitStill(app.mission.Actor button) {
        // The last value is held in a one-element array because the lambda cannot assign a
        // captured local. It starts as NaN, which equals nothing, so at least two polls are
        // needed.
        float[] last = {Float.NaN};
        waitFor(() -> {
            // Only y is checked, measured against the camera, so a sprite that moves with the
            // camera counts as still.
            float y = button.getY() - GameScreen.uiCamera.position.y;
            boolean still = y == last[0];
            last[0] = y;
            return still;
        }, 5);
    }

    @Test
    public void keysMAndNSwitchScreens() throws Exception {
        Level before = get("level");
        // GLFW key codes: 78 is N, which rebuilds the level, and 77 is M, which returns to the
        // menu.
        press(78);
        waitFor(() -> field(screen, "level") != before, 10);
        press(77);
        waitFor(() -> game.getScreen() == game.mapSelectScreen, 10);
    }

    /** A key press as GLFW reports it to the window's input. */
    private static void press(int glfwKey) throws Exception {
        // The input's private keyCallback takes the window, the key, the scancode, the action and
        // the mods.
        Method key = Gdx.input.getClass().getDeclaredMethod("keyCallback", long.class, int.class, int.class, int.class, int.class);
        key.setAccessible(true);
        onGl(() -> {
            long window = ((Lwjgl3Graphics) Gdx.graphics).getWindow().getWindowHandle();
            // Action 1 is a GLFW press and action 0 a release, both sent with the real window
            // handle on the GL thread.
            key.invoke(Gdx.input, window, glfwKey, 0, 1, 0);
            key.invoke(Gdx.input, window, glfwKey, 0, 0, 0);
            return null;
        });
    }
}
