/*
 * Drives the map-select menu of a running game through GameHarness, reading the screen's private
 * sprites by field name on the GL thread and tapping them as a player would. Every test starts
 * from startGame, and positions are judged against the shared static uiCamera, so "in view" means
 * inside what that camera currently shows. Tests run in name order because the last one leaves the
 * menu for a level. Tests e and f change the static Progress counters, and each puts them back in
 * the state the later tests expect before it ends.
 */
package app.mapselect;

import static app.mapselect.GameHarness.asked;
import static app.mapselect.GameHarness.field;
import static app.mapselect.GameHarness.onGl;
import static app.mapselect.GameHarness.tap;
import static app.mapselect.GameHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import app.assets.SpriteAtlases;
import app.layout.Dimensions;
import app.mission.Actor;
import app.mission.HudPanel;
import app.mission.MovingSprite;
import app.mission.RateMeButton;
import app.mission.TextButton;
import app.mission.TwitterButton;
import app.platform.GameScreen;
import game.Progress;

/** The menu as a player uses it, in the real game; the last test leaves the menu for a level. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MapSelectScreenTest {

    private GameScreen game;
    private MapSelectScreen menu;

    @Before
    public void startGame() {
        game = GameHarness.start();
        // The game's own screen instance, so every field read from it is a live sprite of the
        // running menu.
        menu = game.mapSelectScreen;
        // f_ calls this again mid-test after re-showing the menu, so it must work more than once
        // per test; each run waits, with a bound of 10, for the HUD panel to report hidden.
        waitFor(() -> ((HudPanel) field(menu, "hudPanel")).isHidden(), 10);
    }

    /**
     * The read runs on the GL thread, so it sees the field between frames. T is inferred from the
     * variable it is assigned to, so a wrong declared type fails at that assignment.
     */
    private <T> T get(String name) {
        return onGl(() -> field(menu, name));
    }

    /**
     * Strictly inside half the viewport on each axis around the camera position. For example, with
     * the camera at x 36 and a viewport width of 72, x must lie in (0, 72).
     */
    private static boolean inView(Actor s) {
        return Math.abs(s.getX() - GameScreen.uiCamera.position.x) < GameScreen.uiCamera.viewportWidth / 2
                && Math.abs(s.getY() - GameScreen.uiCamera.position.y) < GameScreen.uiCamera.viewportHeight / 2;
    }

    /**
     * Exact float equality, so this passes only once a sliding sprite has settled precisely on the
     * camera position, not while it is passing through.
     */
    private static boolean atCentre(Actor s) {
        return s.getX() == GameScreen.uiCamera.position.x && s.getY() == GameScreen.uiCamera.position.y;
    }

    /** One update moves a sliding panel by its configured speed, 2.4 thumbs a second, and no more. */
    private static void assertSlidesAtItsSpeed(MovingSprite panel) {
        // Reading y, stepping and reading y again run as one GL task, so no frame can move the
        // panel between the two reads.
        float moved = onGl(() -> {
            float y = panel.getY();
            panel.update(0.01f);
            return panel.getY() - y;
        });
        // With a thumbSize of 100 the expected move is 2.4 * 100 * 0.01 = 2.4. The 1e-3 tolerance
        // also fails a panel that was stepped twice.
        assertEquals(2.4f * Dimensions.thumbSize * 0.01f, moved, 1e-3f);
    }

    @Test
    public void a_startLoadsEverythingAndSlidesTheMenuIn() {
        assertNotNull(SpriteAtlases.logoAtlas);
        assertNotNull(game.loadingScreen);
        MovingSprite start = get("startButton");
        waitFor(() -> inView(start), 5);
        TextButton label = get("mapNameLabel");
        // The label must match both Progress.describeState() and the fixed first-run text, which
        // pins the default progress as well as the label.
        assertEquals(Progress.describeState(), onGl(label::getText));
        assertEquals("0]1", onGl(label::getText));
    }

    @Test
    public void b_soundAndMusicTogglesChangeSettingAndIcon() {
        MovingSprite sound = get("soundButton");
        MovingSprite music = get("musicButton");
        waitFor(() -> inView(sound) && inView(music), 5);
        GameHarness.assertTogglesWork(sound, music);
    }

    @Test
    public void c_ratePanelOpensRatesAndCloses() {
        RateMeButton panel = get("leftPanel");
        MovingSprite side = get("leftSideButton");
        waitFor(() -> inView(side), 5);
        // Tapping the side button starts the panel sliding; the next update is measured before it
        // reaches the centre.
        tap(side);
        assertSlidesAtItsSpeed(panel);
        waitFor(() -> atCentre(panel), 5);
        tap(panel.getFirstIcon());
        // asked records the platform requests the game made, so the first icon is shown to ask for
        // a rating.
        assertTrue(asked.contains("rate"));
        tap(panel.getSecondIcon());
        // The second icon closes the panel: it leaves the view and the side button comes back.
        waitFor(() -> !inView(panel) && inView(side), 5);
    }

    @Test
    public void d_sharePanelSharesAndCloses() {
        TwitterButton panel = get("rightPanel");
        MovingSprite side = get("rightSideButton");
        waitFor(() -> inView(side), 5);
        tap(side);
        assertSlidesAtItsSpeed(panel);
        waitFor(() -> atCentre(panel), 5);
        tap(panel.getFirstIcon());
        assertTrue(asked.contains("share"));
        tap(panel.getSecondIcon());
        waitFor(() -> !inView(panel) && inView(side), 5);
    }

    @Test
    public void e_arrowsChangeMapOnceMapZeroIsDone() {
        MovingSprite next = get("nextMapButton");
        MovingSprite picture = get("mapPicture");
        waitFor(() -> inView(next), 5);
        tap(next);
        // With Progress.first still 0 the arrow does nothing, so map one stays locked.
        assertEquals(0, Progress.step);
        // Set on the GL thread so the change is not made halfway through a frame.
        onGl(() -> Progress.first = 1);
        tap(next);
        assertEquals(1, Progress.step);
        assertEquals(1, (int) onGl(picture::getFrame));
        TextButton label = get("mapNameLabel");
        // After moving to map one, the picture frame and the label follow Progress.step.
        assertEquals("0]30", onGl(label::getText));
        tap(get("prevMapButton"));
        assertEquals(0, Progress.step);
        assertEquals("done", onGl(label::getText));
        // Progress is static and shared, so the unlock is undone for the tests that follow.
        onGl(() -> Progress.first = 0);
    }

    @Test
    public void f_resetAfterAllMapsTakesFourTaps() {
        onGl(() -> {
            // Sets all six counters at once; the assertion after three taps shows that
            // Progress.isComplete accepts these values.
            Progress.first = 1; Progress.second = 31; Progress.third = 61;
            Progress.fourth = 91; Progress.fifth = 121; Progress.sixth = 151;
            game.showMapSelectScreen();
            return null;
        });
        // Boots the harness again and waits for the re-shown menu before tapping.
        startGame();
        TextButton reset = get("resetButton");
        waitFor(() -> inView(reset), 5);
        // The first three taps leave progress complete; only the fourth resets it, asks for a save
        // and returns to map zero.
        for (int i = 0; i < 3; i++) tap(reset);
        assertTrue(Progress.isComplete());
        tap(reset);
        assertFalse(Progress.isComplete());
        assertTrue(asked.contains("save"));
        assertEquals(0, Progress.step);
        startGame();
        // After the reset the menu must again show the first-run label.
        waitFor(() -> "0]1".equals(((TextButton) field(menu, "mapNameLabel")).getText()), 5);
    }

    @Test
    public void g_startClosesTheShutterAsksForAnAdAndOpensTheLevel() {
        MovingSprite start = get("startButton");
        waitFor(() -> inView(start), 5);
        // Tapping start must first ask for an interstitial and then switch to the level screen.
        tap(start);
        waitFor(() -> asked.contains("interstitial"), 5);
        waitFor(() -> game.getScreen() instanceof PrisonLevelScreen, 5);
    }
}
