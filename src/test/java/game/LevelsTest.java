/*
 * Plays the real authored levels without a display. Assets are loaded once for the whole class.
 * build(i) sets Progress so that level i is the current one and returns a Level whose end
 * callbacks only write a word into the static outcome. play feeds the player a list of drags and
 * taps it near spikes. assertKills parks the player on a hazard, or in a shot's path, until the
 * player dies. Level's entity lists and outcome are static, so each test relies on build to start
 * from a fresh level.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.assets.AudioManager;
import app.assets.GameApp;
import app.assets.SpriteAtlases;
import app.platform.GameScreen;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import entity.Lever;
import game.entity.*;
import game.physics.WobbleMover;
import java.lang.reflect.Proxy;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Builds and plays the authored levels headless (GL mocked, real atlases and sounds), stepping
 * Level.update at 1/60 s and driving the player through its own drag calls, as the level screen does.
 */
public class LevelsTest {

    /**
     * Pairs of (dx, dy) drag offsets, taken two at a time: CORRIDOR holds two drags and LOOP holds
     * five.
     */
    private static final int[] CORRIDOR = {10, -4, -10, -4}, LOOP = {10, -4, 4, 10, -10, 4, -4, -10, 10, -4};
    /**
     * Set by the overridden end callbacks; null means the level is still running.
     */
    private static String outcome;

    @BeforeClass
    public static void loadAssets() {
        new HeadlessApplication(new ApplicationAdapter() { });
        // The mocked GL returns 0 from int methods, false from boolean methods and null from all
        // others.
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[]{GL20.class},
                (o, m, a) -> m.getReturnType() == int.class ? (Object) 0 : m.getReturnType() == boolean.class ? (Object) false : null);
        GameApp app = new GameApp();
        AssetManager manager = app.getAssetManager();
        // Queued the way TitleScreen does it.
        AudioManager.queueAudio(app);
        // This AssetManager's get only queues the requested file on the real manager and returns
        // null, so the first construction yields the load list. The second construction, after
        // finishLoading, reads the loaded atlases.
        new SpriteAtlases(new AssetManager() {
            @Override
            public synchronized <T> T get(String fileName, Class<T> type) {
                manager.load(fileName, type);
                return null;
            }
        });
        manager.finishLoading();
        AudioManager.loadAudio(app);
        new SpriteAtlases(manager);
        // A no-op store, so progress saves do nothing.
        GameScreen.settingsStore = () -> { };
    }

    private static Level build(int i) {
        Progress.reset();
        // i 0 gives step 0; 1 to 30 give 1; 31 to 60 give 2, and so on. For example, i 45 gives
        // (44)/30 + 1 = 2 with third = 45, and i 150 gives step 5 with sixth = 150.
        Progress.step = i == 0 ? 0 : (i - 1) / 30 + 1;
        switch (Progress.step) {
            case 1: Progress.second = i; break;
            case 2: Progress.third = i; break;
            case 3: Progress.fourth = i; break;
            case 4: Progress.fifth = i; break;
            case 5: Progress.sixth = i; break;
        }
        GameScreen.uiCamera = new WobbleMover(new OrthographicCamera());
        GameScreen.uiCamera.setToOrtho(false, 72, 128);
        outcome = null;
        // Each callback records its result instead of changing screens; only resetLevel also calls
        // Progress.advance.
        Level level = new Level(GameScreen.uiCamera) {
            @Override public boolean isLevelDone() { return true; }
            @Override public void resetLevel() { Progress.advance(); outcome = "exit"; }
            @Override public void endLevel() { outcome = "dead"; }
            @Override public void onPrisonerLost(float x, float y) { outcome = "prisoner lost"; }
            @Override public void onHit() { }
            @Override public void setExitOpen(boolean open) { }
        };
        // The camera starts centred on the player so that view-dependent updates see it.
        GameScreen.uiCamera.reset(level.getPlayer().getCenterX(), level.getPlayer().getCenterY());
        return level;
    }

    private static void step(Level level) {
        level.update(1 / 60f);
        GameScreen.uiCamera.updateWobble(1 / 60f);
    }

    /** Drags once per landing (and once after the door intro); taps while moving when a goal or button is just ahead. */
    private static String play(int i, int[] drags) {
        Level level = build(i);
        Player p = level.getPlayer();
        int next = 0;
        // At most 3600 frames, which is 60 seconds at 1/60 s each.
        for (int f = 0; f < 60 * 60 && outcome == null; f++) {
            step(level);
            // Frames before the player becomes active, such as the door intro, are only stepped.
            if (!p.isActive()) continue;
            // The first drag is sent as soon as the player is active. Each later drag is sent on a
            // frame where isMoving is true, from the player's centre by the next offset, with
            // pointer 0.
            if (next < drags.length && (next == 0 || p.isMoving())) {
                Vector3 at = new Vector3(p.getCenterX(), p.getCenterY(), 0);
                p.startDrag(at, 0);
                p.dragTo(at.add(drags[next], drags[next + 1], 0), 0);
                p.endDrag(0);
                next += 2;
            } else if (!p.isMoving() && !p.getShield().isActive() && (p.getSpeedX() != 0 || p.getSpeedY() != 0)) {
                float vx = Math.signum(p.getSpeedX()), vy = Math.signum(p.getSpeedY());
                for (Entity e : Level.spikes) {
                    float ax = e.getCenterX() - p.getCenterX(), ay = e.getCenterY() - p.getCenterY();
                    if (e.isActive() && ax * vx + ay * vy > 0 && ax * vx + ay * vy < 12 && Math.abs(ax * vy - ay * vx) < 6) {
                        p.startDrag(new Vector3(), 1);
                        p.endDrag(1);
                        break;
                    }
                }
            }
        }
        return outcome;
    }

    /** Holds the player on the hazard (solid ones) or, once a shot is in the air, in the shot's way. */
    private static void assertKills(int i, Class<? extends Entity> kind) {
        Level level = build(i);
        Player p = level.getPlayer();
        Entity hazard = null;
        // The last matching entity wins, and the hazards list is searched after the solids list.
        for (Entity e : Level.solids) if (kind.isInstance(e)) hazard = e;
        for (Entity e : Level.hazards) if (kind.isInstance(e)) hazard = e;
        Entity shot = null;
        float lastX = 0, lastY = 0;
        for (int f = 0; f < 60 * 20 && outcome == null; f++) {
            if (shot != null && !shot.isActive()) shot = null;
            // For a shooting hazard, the player waits 24 to its right until a projectile is
            // active. The player is then placed six frames of that shot's last movement ahead of
            // it.
            if (p.isActive() && Level.hazards.contains(hazard, true)) {
                if (shot == null) {
                    for (Entity e : Level.projectiles) if (e.isActive()) shot = e;
                    p.setPosition(hazard.getX() + 24, hazard.getY());
                } else {
                    p.setPosition(shot.getX() + (shot.getX() - lastX) * 6 - 2, shot.getY() + (shot.getY() - lastY) * 6 - 2);
                }
                if (shot != null) { lastX = shot.getX(); lastY = shot.getY(); }
            } else if (p.isActive()) {
                // A solid hazard has the player placed over its centre every frame.
                p.setPosition(hazard.getCenterX() - 4, hazard.getCenterY() - 4);
            }
            // The camera follows the moved player before the step, so the level updates with the
            // player in view.
            GameScreen.uiCamera.reset(p.getCenterX(), p.getCenterY());
            step(level);
        }
        // The class name is the failure message, so a failure names the hazard that did not kill.
        assertEquals(kind.getSimpleName(), "dead", outcome);
    }

    @Test
    public void everyLevelBuildsWithItsElevatorOnAFloor() {
        // Levels 0 to 150: every level's player must be blocked above right after building.
        for (int i = 0; i <= 150; i++) {
            Player p = build(i).getPlayer();
            p.updateBlocked();
            assertTrue("level " + i, p.isBlockedAboveFlag());
        }
    }

    @Test
    public void wallRunsStopAtTheGridEdge() {
        Level.triggers.clear();
        // An L of cells along the first row and the first column of a 3 by 3 grid.
        Grid grid = new Grid(3, 3);
        grid.addCell(0, 0, 0);
        for (int i = 1; i < 3; i++) {
            grid.addCell(i, 0, 0);
            grid.addCell(0, i, 0);
        }
        grid.buildSlots();
        // The first two triggers are 24 long, ending at the grid edge rather than running past it.
        assertEquals(24, Level.triggers.get(0).getWidth(), 0);
        assertEquals(24, Level.triggers.get(1).getHeight(), 0);
    }

    @Test
    public void firstLevelIsPlayedToTheExit() {
        assertEquals("exit", play(0, CORRIDOR));
        // Reaching the exit called Progress.advance, which raises the current value from 0 to 1.
        assertEquals(1, Progress.getCurrentValue());
    }

    @Test
    public void computerIsSmashed() {
        assertEquals("exit", play(1, CORRIDOR));
    }

    @Test
    public void freePrisonerIsFreed() {
        assertEquals("exit", play(3, LOOP));
    }

    @Test
    public void lockedPrisonerIsFreedAfterItsTrigger() {
        assertEquals("exit", play(8, LOOP));
    }

    @Test
    public void bladesKill() {
        assertKills(2, FlameJet.class);
        assertKills(4, Flame.class);
        assertKills(5, Torch.class);
    }

    @Test
    public void barriersKill() {
        assertKills(8, Lever.class);
        assertKills(10, RotatingBarrier.class);
    }

    @Test
    public void barrierSegmentKillsThePlayersSensor() {
        Level level = build(10);
        // One step first, so that the barrier's arm is active before the search.
        step(level);
        Segment arm = null;
        for (Entity e : Level.solids) if (e instanceof Segment && e.isActive()) arm = (Segment) e;
        Player p = level.getPlayer();
        for (int f = 0; f < 60 && outcome == null; f++) {
            if (p.isActive()) p.setPosition(arm.getCenterX() - 4, arm.getCenterY() - 4);
            step(level);
        }
        assertEquals("dead", outcome);
    }

    @Test
    public void prisonerHitByABulletIsLost() {
        Level level = build(3);
        Entity prisoner = null;
        for (Entity e : Level.switches) if (e instanceof entity.Switch) prisoner = e;
        // The bullet starts 12 to the right of the last Switch found, at angle PI, heading toward
        // it along negative x.
        Level.bullets.first().launch(SpriteAtlases.bulletAtlases.get(0), prisoner.getCenterX() + 12,
                prisoner.getCenterY(), MathUtils.PI, 60, null);
        for (int f = 0; f < 60 && outcome == null; f++) step(level);
        assertEquals("prisoner lost", outcome);
    }

    @Test
    public void cannonKills() {
        assertKills(11, Cannon.class);
    }

    @Test
    public void shootersKill() {
        assertKills(12, ShooterEnemy.class);
        assertKills(14, PatrolEnemy.class);
        assertKills(15, Gunner.class);
        assertKills(16, BurstShooterEnemy.class);
    }

    @Test
    public void grenadeKills() {
        assertKills(21, Seeker.class);
    }

    @Test
    public void grenadeBurstsOnceOnTheSlash() {
        Level level = build(0);
        Player p = level.getPlayer();
        while (!p.isActive()) step(level);
        // Thrown into the slash: the grenade overlaps the shield.
        p.getShield().startShield();
        // The grenade starts one unit off the player's centre with zero values for the rest. A
        // single step must burst it into exactly 8 active bullets.
        Level.grenades.first().launch(p.getCenterX() - 1, p.getCenterY() - 1, 0, 0, 0, 0);
        step(level);
        int shots = 0;
        for (Mover shot : Level.bullets) if (shot.isActive()) shots++;
        assertEquals(8, shots);
    }

    @Test
    public void lampKills() {
        Level level = build(18);
        Player p = level.getPlayer();
        while (!p.isActive()) step(level);
        // In the open, up and to the left of the Lamp: only a homing Orb reaches it.
        p.setPosition(40, 104);
        for (int f = 0; f < 60 * 10 && outcome == null; f++) step(level);
        assertEquals("dead", outcome);
    }
}
