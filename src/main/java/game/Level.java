/*
 * Builds one playable level from the puzzle data that Progress.getCurrentValue() selects, then
 * steps and draws it each frame. The constructor clears the shared static lists and turns each
 * down clue, keyed by its number and length, into entities filed by role: solids, hazards,
 * triggers, switches, spikes, projectiles and draw lists. update moves entities in two passes,
 * resolving horizontal overlaps and then vertical ones before committing each axis, and runs
 * animators. While the player is moving it only ticks animators, indicators and the elevator
 * sight. Goal counters filled at construction are decremented by onGoalReached, and once all reach
 * zero the elevator is reset and can react in updateElevator.
 */
package game;

import java.util.Iterator;

import app.assets.SpriteAtlases;
import app.layout.CollisionUtils;
import app.platform.GameScreen;
import entity.Decoration;
import game.entity.Entity;
import game.entity.Flame;
import game.entity.FlameJet;
import entity.Gate;
import game.entity.Glow;
import entity.Lamp;
import entity.Lever;
import game.entity.Mover;
import entity.Orb;
import game.entity.Pickup;
import game.entity.PatrolEnemy;
import game.entity.Player;
import game.entity.Portal;
import game.entity.RotatingBarrier;
import game.entity.Seeker;
import game.entity.Sentry;
import game.entity.ShooterEnemy;
import game.entity.BurstShooterEnemy;
import game.entity.Gunner;
import game.entity.Cannon;
import game.entity.Shield;
import game.entity.Spring;
import entity.Switch;
import game.entity.Torch;
import entity.Trigger;
import game.entity.Turret;
import game.physics.WobbleMover;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import sprites.ActionSprite;
import sprites.IndicatorSprite;
import core.Mobile;
import core.Updatable;

public class Level {

    /**
     * Static handle to the current level's player, set during construction and cleared at its
     * start.
     */
    public static Entity activePlayer;
    /**
     * Particle sprite started for an entity of kind 8; once it stops playing, update calls
     * endLevel and clears this.
     */
    private static ActionSprite activeEffect;
    /**
     * Static lists are shared by the whole program, so the constructor clears every one before
     * filling it; only the newest Level's objects remain in them.
     */
    public static final Array<Updatable>  backgroundLayers = new Array<>();
    public static final Array<Updatable> topLayers = new Array<>();
    public static final Array<Updatable> overlays = new Array<>();
    public static final Array<Updatable> animators = new Array<>();
    /**
     * Everything moved by update's two-axis step: moveHorizontal, then commitX, then moveVertical,
     * then commitY.
     */
    public static final Array<Mobile> entities = new Array<>();
    /**
     * Pooled bullets, grenades and orbs created at construction; they collide with the companion,
     * switches, solids and triggers.
     */
    public static final Array<Entity> projectiles = new Array<>();
    public static final Array<Entity> solids = new Array<>();
    /**
     * Enemies created from clues 12, 13, 14, 15 and 16; each also gets a non-goal IndicatorSprite
     * at the end of construction.
     */
    public static final Array<Entity> hazards = new Array<>();
    public static final Array<Entity> switches = new Array<>();
    public static final Array<Entity> triggers = new Array<>();
    /**
     * Objects tested only against the companion: triggers from clue 9 and goal portals and pickups
     * from clue 5.
     */
    public static final Array<Entity> spikes = new Array<>();
    public static final Array<Mover> bullets = new Array<>();
    public static final Array<Turret> grenades = new Array<>();
    public static final Array<Orb> orbs = new Array<>();
    /**
     * Direction indicators: goal ones are added as goals are built, hazard ones after the clue
     * loop; update drops an indicator once it reports visible.
     */
    public static final Array<IndicatorSprite> notifications = new Array<>();
    /**
     * Effect sprites that start as a pool of 20 built at construction; emitParticle appends more
     * when none is idle.
     */
    public static final Array<ActionSprite> particles = new Array<>();
    public static final Array<Entity> foreground = new Array<>();
    public static final Array<Entity> middleLayer = new Array<>();
    private static final Array<Object> pending = new Array<>();
    private final WobbleMover camera;
    private String endingKey;
    private TextureAtlas ending;
    /**
     * Remaining pickups; showEnding for pickups waits until this reaches zero.
     */
    private int winCount;
    /**
     * Remaining crash targets, portals from clue 5 with length 0.
     */
    private int crashCount;
    /**
     * Remaining prisoners, switches from clue 20 with length 0 or 1.
     */
    private int switchCount;
    private int lockCount;
    /**
     * True once every goal counter is at or below zero; updateElevator does nothing until then.
     */
    private boolean allGoalsDone;
    public static int levelWidth, levelHeight;
    private boolean inCutscene;
    public static boolean paused;
    /**
     * Taken from cell 3 of the last prisoner switch built; it chooses the ending text and how
     * triggers and freed prisoners react.
     */
    private boolean exitOpen;
    private boolean complete;
    private boolean pendingExit;
    private final Player player;
    private final Shield companion;
    /**
     * Assigned only by a clue numbered 4 with length 0 or 1, and not placed in any list, so update
     * and render call it directly and the level needs such a clue.
     */
    private Sentry elevator;
    /**
     * Fields reset first so that the static player and effect handles and the goal counters never
     * carry over from an earlier level.
     */
    public Level(WobbleMover camera){
        this.camera = camera;
        activeEffect = null;
        activePlayer = null;
        // Defaults kept when no goal clue sets a different ending key or face atlas.
        endingKey = "_";
        ending = SpriteAtlases.ofaceAtlas;
        winCount = 0;
        crashCount = 0;
        switchCount = 0;
        lockCount = 0;
        allGoalsDone = false;
        inCutscene = false;
        exitOpen = false;
        complete = false;
        pendingExit = false;

        // All three lookups use the same progress value, so size, across clues and down clues
        // always describe the same level.
        String size = LookupTable.pairAt(Progress.getCurrentValue());
        String across = Labels.acrossClues(Progress.getCurrentValue());
        String down = Labels.downClues(Progress.getCurrentValue());
        Puzzle puzzle = new Puzzle(size, across, down);
        int w = puzzle.getWidth();
        int h = puzzle.getHeight();
        levelWidth = w;
        levelHeight = h;
        backgroundLayers.clear();
        topLayers.clear();
        overlays.clear();
        Level.animators.clear();
        Level.entities.clear();
        projectiles.clear();
        solids.clear();
        hazards.clear();
        switches.clear();
        triggers.clear();
        spikes.clear();
        notifications.clear();
        bullets.clear();
        grenades.clear();
        orbs.clear();
        particles.clear();
        foreground.clear();
        middleLayer.clear();
        pending.clear();
        // Local lists captured by the anonymous Trigger and Switch subclasses below; they stay
        // reachable from those callbacks after construction ends.
        final Array<Lever> levers = new Array<>();
        final Array<Switch> prisoners = new Array<>();
        final Array<Gate> gates = new Array<>();
        final Array<Entity> blink = new Array<>();
        final Array<Entity> sighter = new Array<>();
        final Array<Updatable> wall = new Array<>();
        // Across clues are used only when there are at least two. Number 3 draws behind everything
        // and the rest on top, and the clue length picks the frame.
        if (puzzle.getAcrossClues().size > 1) {
            Iterator<Clue> it = puzzle.getAcrossClues().iterator();
            while (it.hasNext()) {
                Clue clue = it.next();
                if (clue.getNumber() == 3) {
                    // The clue length is the region index, so a length of 2 draws the third region
                    // of the background atlas.
                    backgroundLayers.add(new Decoration(
                            SpriteAtlases.bgAtlas.getRegions().get(clue.getLength()),
                            clue.getX(),
                            clue.getY()));
                } else {
                    topLayers.add(new Decoration(
                            SpriteAtlases.bgOutAtlas.getRegions().get(clue.getLength()),
                            clue.getX(),
                            clue.getY()));
                }
            }
        }
        // Player of kind 0 at the origin; the Shield companion of kind 4 is tied to it and takes
        // the part of the player in most collision passes.
        player = new Player(0, 0f, 0f, camera);
        companion = new Shield(4, 0f, 0f, player);
        player.setShield(companion);
        // The player's sensor joins switches, so it is paired with hazards, projectiles and solids
        // in the collision passes.
        switches.add(player.getSensor());
        entities.add(player);
        activePlayer = player;
        // Grid sized to the puzzle; cells are added from number 0 clues while the loop runs and
        // slots are built only after all cells exist.
        Grid zone = new Grid(w, h);
        Iterator<Clue> it = puzzle.getDownClues().iterator();
        while (it.hasNext()) {
            Clue clue = it.next();
            // Number 0 clues are walls: they always use region 0 of the walls atlas, and the clue
            // length goes to the grid cell.
            if (clue.getNumber() == 0) {
                wall.add(new Decoration(
                        SpriteAtlases.wallsAtlas.getRegions().get(0),
                        clue.getX(),
                        clue.getY()));
                zone.addCell(clue.getX(), clue.getY(), clue.getLength());
            } else if (clue.getNumber() == 18) {
                if (clue.getLength() < 4) {
                    overlays.add(new Decoration(
                            SpriteAtlases.lightsAtlas.getRegions().get(clue.getLength()),
                            clue.getX(),
                            clue.getY()));
                }
            } else if (clue.getNumber() == 1) {
                // Spring of kind 3 takes six cells and the length. Because triggers is appended to
                // foreground and middleLayer again after the loop, a spring sits in each of those
                // lists twice.
                Entity pad = new Spring(3,
                        clue.getX(), clue.getY(),
                        clue.getCell(0), clue.getCell(1), clue.getCell(2),
                        clue.getCell(3), clue.getCell(4), clue.getCell(5),
                        clue.getLength());
                wall.add(pad);
                triggers.add(pad);
                entities.add(pad);
                foreground.add(pad);
                middleLayer.add(pad);
            } else if (clue.getNumber() == 7) {
                // Glow of kind 13 animates through blink and collides as a trigger, but is not in
                // any draw layer list besides animators.
                Entity flare = new Glow(13,
                        clue.getX(), clue.getY(),
                        clue.getLength(),
                        clue.getCell(0), clue.getCell(1), clue.getCell(2),
                        clue.getCell(3), clue.getCell(4), clue.getCell(5));
                blink.add(flare);
                triggers.add(flare);
                entities.add(flare);
            } else if (clue.getNumber() == 8) {
                Entity column;
                if (clue.getLength() == 5) {
                    column = new Flame(2,
                            clue.getX(), clue.getY());
                    solids.add(column);
                    animators.add(column);
                } else {
                    column = clue.getLength() == 4
                            ? new Torch(6, clue.getX(), clue.getY(),
                            clue.getCell(0), clue.getCell(1), clue.getCell(2),
                            clue.getCell(3), clue.getCell(4), clue.getCell(5))
                            : new FlameJet(6, clue.getX(), clue.getY(),
                            clue.getLength(),
                            clue.getCell(0), clue.getCell(1), clue.getCell(2),
                            clue.getCell(3), clue.getCell(4), clue.getCell(5));
                    entities.add(column);
                    solids.add(column);
                    sighter.add(column);
                }
                middleLayer.add(column);
            } else if (clue.getNumber() == 12) {
                Entity shooter;
                if (clue.getLength() == 1) {
                    shooter = new ShooterEnemy(1,
                            clue.getX(), clue.getY(),
                            true,
                            clue.getCell(0),
                            clue.getCell(1),
                            clue.getCell(2)) {
                        @Override
                        public void fire() {
                            Level.this.onHit();
                        }
                    };
                    entities.add(shooter);
                    hazards.add(shooter);
                    sighter.add(shooter);
                } else if (clue.getLength() == 0) {
                    shooter = new ShooterEnemy(1,
                            clue.getX(), clue.getY(),
                            false,
                            clue.getCell(0),
                            clue.getCell(1),
                            clue.getCell(2)) {
                        @Override
                        public void fire() {
                            Level.this.onHit();
                        }
                    };
                    entities.add(shooter);
                    hazards.add(shooter);
                    sighter.add(shooter);
                }
            } else if (clue.getNumber() == 16) {
                Entity cluster;
                if (clue.getLength() == 1) {
                    cluster = new BurstShooterEnemy(1,
                            clue.getX(), clue.getY(),
                            true,
                            clue.getCell(0),
                            clue.getCell(1),
                            clue.getCell(2)) {
                        @Override
                        public void fire() {
                            Level.this.onHit();
                        }
                    };
                    entities.add(cluster);
                    hazards.add(cluster);
                    sighter.add(cluster);
                } else if (clue.getLength() == 0) {
                    cluster = new BurstShooterEnemy(1,
                            clue.getX(), clue.getY(),
                            false,
                            clue.getCell(0),
                            clue.getCell(1),
                            clue.getCell(2)) {
                        @Override
                        public void fire() {
                            Level.this.onHit();
                        }
                    };
                    entities.add(cluster);
                    hazards.add(cluster);
                    sighter.add(cluster);
                }
            } else if (clue.getNumber() == 15) {
                Entity rifle;
                if (clue.getLength() == 1) {
                    rifle = new Gunner(1,
                            clue.getX(), clue.getY(),
                            true,
                            clue.getCell(0),
                            clue.getCell(1),
                            clue.getCell(2)) {
                        @Override
                        public void onFire() {
                            Level.this.onHit();
                        }
                    };
                    entities.add(rifle);
                    hazards.add(rifle);
                    sighter.add(rifle);
                } else if (clue.getLength() == 0) {
                    rifle = new Gunner(1,
                            clue.getX(), clue.getY(),
                            false,
                            clue.getCell(0),
                            clue.getCell(1),
                            clue.getCell(2)) {
                        @Override
                        public void onFire() {
                            Level.this.onHit();
                        }
                    };
                    entities.add(rifle);
                    hazards.add(rifle);
                    sighter.add(rifle);
                }
            } else if (clue.getNumber() == 13) {
                Entity tracker;
                if (clue.getLength() == 1) {
                    tracker = new Seeker(1,
                            clue.getX(), clue.getY(),
                            false,
                            clue.getCell(0),
                            clue.getCell(1),
                            clue.getCell(2)) {
                        @Override
                        public void onAimed() {
                            Level.this.onHit();
                        }
                    };
                    entities.add(tracker);
                    hazards.add(tracker);
                    sighter.add(tracker);
                } else if (clue.getLength() == 0) {
                    tracker = new Seeker(1,
                            clue.getX(), clue.getY(),
                            true,
                            clue.getCell(0),
                            clue.getCell(1),
                            clue.getCell(2)) {
                        @Override
                        public void onAimed() {
                            Level.this.onHit();
                        }
                    };
                    entities.add(tracker);
                    hazards.add(tracker);
                    sighter.add(tracker);
                }
            } else if (clue.getNumber() == 9) {
                if (clue.getLength() >= 4) {
                    Entity button = new Trigger(10,
                            clue.getX(), clue.getY(),
                            clue.getCell(0)) {
                        // For each lever in this trigger's group, it activates the lever and
                        // toggles each prisoner in the same group. Example: group 2 with exitOpen
                        // true sets complete false and pendingExit true, so update later sets
                        // complete once isLevelDone holds; with exitOpen false, complete becomes
                        // true at once. setExitOpen gets the current exitOpen value either way.
                        @Override
                        public void onTriggered() {
                            for (Lever lever : levers) {
                                if (lever.getGroup() == getGroup()) {
                                    lever.activate();
                                    for (Switch prisoner : prisoners) {
                                        if (lever.getGroup() == prisoner.getGroup()) {
                                            if (Level.this.exitOpen) {
                                                Level.this.complete = false;
                                                Level.this.pendingExit = true;
                                            } else {
                                                Level.this.complete = true;
                                            }
                                            Level.this.setExitOpen(Level.this.exitOpen);
                                            prisoner.toggle();
                                        }
                                    }
                                }
                            }
                        }
                    };
                    // In spikes, a trigger collides only with the companion, and blink adds it to
                    // the animators.
                    spikes.add(button);
                    blink.add(button);
                } else {
                    // The lever and each of its segments are solid, animated through wall and
                    // drawn in the middle layer, so the segments block movement separately.
                    Lever rod = new Lever(9,
                            clue.getX(), clue.getY(),
                            clue.getLength(),
                            clue.getCell(0), clue.getCell(1), clue.getCell(2),
                            clue.getCell(3), clue.getCell(4));
                    levers.add(rod);
                    solids.add(rod);
                    solids.addAll(rod.getSegments());
                    wall.add(rod);
                    wall.addAll(rod.getSegments());
                    middleLayer.add(rod);
                    middleLayer.addAll(rod.getSegments());
                }
            } else if (clue.getNumber() == 10) {
                RotatingBarrier wheel = new RotatingBarrier(9,
                        clue.getX(), clue.getY(),
                        clue.getLength(),
                        clue.getCell(0), clue.getCell(1), clue.getCell(2),
                        clue.getCell(3), clue.getCell(4), clue.getCell(5));
                wall.add(wheel);
                wall.addAll(wheel.getSegments());
                solids.add(wheel);
                solids.addAll(wheel.getSegments());
                middleLayer.add(wheel);
                middleLayer.addAll(wheel.getSegments());
            } else if (clue.getNumber() == 11) {
                Entity cannon = new Cannon(9,
                        clue.getX(), clue.getY(),
                        clue.getLength(),
                        clue.getCell(0), clue.getCell(1), clue.getCell(2),
                        clue.getCell(3), clue.getCell(4), clue.getCell(5),
                        clue.getCell(6));
                sighter.add(cannon);
                entities.add(cannon);
                solids.add(cannon);
                middleLayer.add(cannon);
            } else if (clue.getNumber() == 17) {
                Entity lantern = new Lamp(20,
                        clue.getX(), clue.getY());
                sighter.add(lantern);
                solids.add(lantern);
                middleLayer.add(lantern);
            } else if (clue.getNumber() == 14) {
                Entity patrolEnemy = new PatrolEnemy(1,
                        clue.getX(), clue.getY(),
                        clue.getCell(0), clue.getCell(1),
                        clue.getLength() == 0) {
                    @Override
                    public void onSightHit() {
                        Level.this.onHit();
                    }
                };
                entities.add(patrolEnemy);
                hazards.add(patrolEnemy);
                sighter.add(patrolEnemy);
            } else if (clue.getNumber() == 5) {
                if (clue.getLength() == 0) {
                    Portal computer = new Portal(12,
                            clue.getX(), clue.getY()) {
                        @Override
                        public void resetPortal() {
                            for (IndicatorSprite arrow : notifications) {
                                if (arrow.getTarget().equals(this)) {
                                    notifications.removeValue(arrow, true);
                                }
                            }
                            Level.this.onGoalReached(true, false, false, false, "computer_crashed!", SpriteAtlases.pcfaceAtlas);
                        }
                    };
                    blink.add(computer);
                    spikes.add(computer);
                    notifications.add(new IndicatorSprite(computer, true));
                    // Whichever goal clue the loop meets last decides endingKey; the ending atlas
                    // changes only for switch clues.
                    endingKey = "destroy_data!";
                    crashCount++;
                } else if (clue.getLength() == 1 || clue.getLength() == 2) {
                    Pickup disk = new Pickup(18,
                            clue.getX(), clue.getY()) {
                        // Reports a pickup; onGoalReached shows the ending only once winCount
                        // reaches zero, so with three pickups the first two collects show nothing.
                        @Override
                        public void collect() {
                            Level.this.onGoalReached(false, true, false, false, "you_got_all_disks!", SpriteAtlases.diskfaceAtlas);
                        }
                    };
                    blink.add(disk);
                    spikes.add(disk);
                    notifications.add(new IndicatorSprite(disk, true));
                    winCount++;
                    endingKey = "take_all_data!";
                }
            } else if (clue.getNumber() == 20) {
                // Switch clues: length 1 and 0 differ only in the boolean passed to the
                // constructor. Any other length adds a Gate to the gates list shared by every
                // switch. It then continues, because switcher is unassigned on that path and the
                // sighter.add below must not see it.
                Switch switcher;
                if (clue.getLength() == 1) {
                    switcher = new Switch(19,
                            clue.getX(), clue.getY(),
                            true, gates,
                            clue.getCell(2), clue.getCell(4),
                            clue.getCell(3) == 1) {
                        @Override
                        public void onFreed() {
                            if (Level.this.exitOpen) {
                                Level.this.onGoalReached(false, false, true, false, "thanks!_run_now!", SpriteAtlases.ofaceAtlas);
                            } else {
                                Level.this.onGoalReached(false, false, true, false, "prisoner_saved!", SpriteAtlases.prisFaceAtlas);
                            }
                            // The prisoner runs toward the side of the elevator when freed.
                            // elevator is read when the prisoner is freed, not when it is built,
                            // so a number 4 clue may come after the switch clue.
                            startRunning(Level.this.elevator.getCenterX() > getCenterX());
                        }

                        @Override
                        public void onLost() {
                            super.onLost();
                            Level.this.onPrisonerLost(getCenterX(), getCenterY());
                        }
                    };
                    // Cell 3 equal to 1 both opens the exit and is passed to the switch; a later
                    // switch clue overwrites exitOpen, endingKey and ending.
                    exitOpen = (clue.getCell(3) == 1);
                    endingKey = exitOpen ? "there's_a_switch!" : "free_the_prisoners!";
                    ending = exitOpen ? SpriteAtlases.nfaceAtlas : SpriteAtlases.ofaceAtlas;
                    // Each prisoner raises switchCount once; freeing one lowers it through
                    // onGoalReached.
                    switchCount++;
                    prisoners.add(switcher);
                    entities.add(switcher);
                    switches.add(switcher);
                } else if (clue.getLength() == 0) {
                    switcher = new Switch(19,
                            clue.getX(), clue.getY(),
                            false, gates,
                            clue.getCell(2), clue.getCell(4),
                            clue.getCell(3) == 1) {
                        @Override
                        public void onFreed() {
                            if (Level.this.exitOpen) {
                                Level.this.onGoalReached(false, false, true, false, "thanks!_run_now!", SpriteAtlases.ofaceAtlas);
                            } else {
                                Level.this.onGoalReached(false, false, true, false, "prisoner_saved!", SpriteAtlases.prisFaceAtlas);
                            }
                            // elevator is read only when freed, so a number 4 clue placed after
                            // this switch clue still works.
                            startRunning(Level.this.elevator.getCenterX() > getCenterX());
                        }

                        @Override
                        public void onLost() {
                            super.onLost();
                            Level.this.onPrisonerLost(getCenterX(), getCenterY());
                        }
                    };
                    exitOpen = (clue.getCell(3) == 1);
                    endingKey = exitOpen ? "there's_a_switch!" : "free_the_prisoners!";
                    ending = exitOpen ? SpriteAtlases.nfaceAtlas : SpriteAtlases.ofaceAtlas;
                    switchCount++;
                    prisoners.add(switcher);
                    entities.add(switcher);
                    switches.add(switcher);
                } else {
                    gates.add(new Gate(
                            clue.getX(), clue.getY(),
                            clue.getCell(0), clue.getCell(1),
                            clue.getCell(4)));
                    continue;
                }
                sighter.add(switcher);
            } else if (clue.getNumber() == 4) {
                if (clue.getLength() == 0) {
                    elevator = new Sentry(-1,
                            clue.getX(), clue.getY(),
                            true,
                            player) {
                        @Override
                        public void fire() {
                            Level.this.resetLevel();
                        }
                    };
                } else if (clue.getLength() == 1) {
                    elevator = new Sentry(-1,
                            clue.getX(), clue.getY(),
                            false,
                            player) {
                        @Override
                        public void fire() {
                            Level.this.resetLevel();
                        }
                    };
                }
            }
        }
        // Fixed projectile pools built at the origin: 23 movers of kind 2 as bullets, 8 turrets of
        // kind 5 as grenades, then 10 orbs of kind 2 aimed at the player sensor. All move, animate
        // and collide as projectiles.
        for (int i = 0; i < 23; i++) {
            Mover bullet = new Mover(2, 0f, 0f);
            bullets.add(bullet);
            sighter.add(bullet);
            entities.add(bullet);
            projectiles.add(bullet);
        }
        for (int i = 0; i < 8; i++) {
            Turret grenade = new Turret(5, 0f, 0f);
            grenades.add(grenade);
            sighter.add(grenade);
            entities.add(grenade);
            projectiles.add(grenade);
        }
        for (int i = 0; i < 10; i++) {
            Orb orb = new Orb(2, 0f, 0f,
                    player.getSensor());
            orbs.add(orb);
            sighter.add(orb);
            entities.add(orb);
            projectiles.add(orb);
        }
        // Slots are built only after every wall cell has been added by the loop.
        zone.buildSlots();
        foreground.addAll(triggers);
        middleLayer.addAll(triggers);
        // The order here is the update and draw order of animators: blinkers, seen objects and
        // projectiles, the player, then walls, with effect sprites last.
        animators.addAll(blink);
        animators.addAll(sighter);
        animators.add(player);
        animators.addAll(wall);
        for (int i = 0; i < 20; i++) {
            final ActionSprite spark = new ActionSprite();
            animators.add(spark);
            particles.add(spark);
        }
        // Hazard indicators use false, unlike the true passed for goal indicators, and they are
        // added after the loop so every hazard gets one.
        for (Entity hazard : hazards) {
            notifications.add(new IndicatorSprite(hazard, false));
        }
        pending.clear();
    }

    /**
     * When both are active and overlap on both axes, each is told of the hit with -1. emitParticle
     * then plays an effect only for an entity the hit left inactive.
     */
    private void bounceApart(Entity a, Entity b) {
        if (a.isActive() && b.isActive()) {
            if (CollisionUtils.overlapsX(a, b)) {
                if (CollisionUtils.overlapsY(a, b)) {
                    a.onHit(b, -1);
                    b.onHit(a, -1);
                    emitParticle(a);
                    emitParticle(b);
                }
            }
        }
    }

    /**
     * Applies only after all goals are done, while the active player is blocked above and within 4
     * px vertically of the elevator. It detects this step's crossing of a line at elevator.x + 4
     * going left or elevator.x + 12 going right. Example: elevator x 100, player x 105 moving left
     * to 103 crosses 104, so the elevator faces left and the camera targets the player's centre.
     */
    private void updateElevator() {
        if (allGoalsDone) {
            if (player.isActive()) {
                if (player.isBlockedAboveFlag()) {
                    if (Math.abs(player.getY() - elevator.getY()) < 4f) {
                        if (player.isMovingLeft()
                                && player.getX() >= elevator.getX() + 4f
                                && player.getTargetX() < elevator.getX() + 4f) {
                            elevator.setFacing(false);
                            camera.setTarget(player.getCenterX(), player.getCenterY());
                        } else if (player.isMovingRight()
                                && player.getX() + player.getWidth() <= elevator.getX() + 12f
                                && player.getTargetX() + player.getWidth() > elevator.getX() + 12f) {
                            elevator.setFacing(true);
                            camera.setTarget(player.getCenterX(), player.getCenterY());
                        }
                    }
                }
            }
        }
    }

    /**
     * Read by update only while an exit is pending and the level is not yet complete.
     */
    public boolean isLevelDone() {
        throw null;
    }

    /**
     * Horizontal pass. The player meets only triggers, and the companion meets hazards,
     * projectiles, solids and spikes. Switches, including the player sensor, meet hazards,
     * projectiles and solids. Projectiles also meet solids and triggers; hazards are never tested
     * against solids.
     */
    private void solveCollisions() {
        for (Entity element : triggers) {
            separatePair(player, element);
        }
        for (Entity hazard : hazards) {
            separatePair(hazard, companion);
        }
        for (Entity projectile : projectiles) {
            separatePair(projectile, companion);
        }
        for (Entity wall : solids) {
            separatePair(wall, companion);
        }
        for (Entity icon : spikes) {
            separatePair(icon, companion);
        }
        for (Entity hazard : hazards) {
            for (Entity record : switches) {
                separatePair(hazard, record);
            }
        }
        for (Entity projectile : projectiles) {
            for (Entity record : switches) {
                separatePair(projectile, record);
            }
        }
        for (Entity wall : solids) {
            for (Entity record : switches) {
                separatePair(wall, record);
            }
        }
        for (Entity projectile : projectiles) {
            for (Entity wall : solids) {
                separatePair(projectile, wall);
            }
        }
        for (Entity projectile : projectiles) {
            for (Entity element : triggers) {
                separatePair(projectile, element);
            }
        }
    }

    /**
     * Vertical counterpart of solveCollisions: the same pairs in the same order, resolved with
     * slidePair after the vertical move.
     */
    private void solveContacts() {
        for (Entity element : triggers) {
            slidePair(player, element);
        }
        for (Entity hazard : hazards) {
            slidePair(hazard, companion);
        }
        for (Entity projectile : projectiles) {
            slidePair(projectile, companion);
        }
        for (Entity wall : solids) {
            slidePair(wall, companion);
        }
        for (Entity icon : spikes) {
            slidePair(icon, companion);
        }
        for (Entity hazard : hazards) {
            for (Entity record : switches) {
                slidePair(hazard, record);
            }
        }
        for (Entity projectile : projectiles) {
            for (Entity record : switches) {
                slidePair(projectile, record);
            }
        }
        for (Entity wall : solids) {
            for (Entity record : switches) {
                slidePair(wall, record);
            }
        }
        for (Entity projectile : projectiles) {
            for (Entity wall : solids) {
                slidePair(projectile, wall);
            }
        }
        for (Entity projectile : projectiles) {
            for (Entity element : triggers) {
                slidePair(projectile, element);
            }
        }
    }

    /**
     * Runs for an entity that a collision has just made inactive. Kind 18 never gets an effect.
     * Other kinds take the first idle sprite; if all are busy, a new one joins animators and
     * particles, so a 21st concurrent effect grows the pool to 21 for the rest of the level. A
     * kind 8 effect becomes activeEffect, whose end triggers endLevel.
     */
    private static void emitParticle(Entity entity) {
        if (!entity.isActive()) {
            // Reuse an idle effect sprite, or add a new one when all are busy
            boolean shown = false;
            for (ActionSprite spark : particles) {
                if (!spark.isPlaying()) {
                    if (entity.getKind() != 18) {
                        if (entity.getKind() == 8) {
                            activeEffect = spark;
                        }
                        spark.play(entity.getKind(), entity.getCenterX(), entity.getCenterY());
                        shown = true;
                        break;
                    }
                }
            }
            if (!shown) {
                if (entity.getKind() != 18) {
                    final ActionSprite spark = new ActionSprite();
                    animators.add(spark);
                    particles.add(spark);
                    if (entity.getKind() == 8) {
                        activeEffect = particles.get(particles.size - 1);
                    }
                    particles.get(particles.size - 1).play(entity.getKind(), entity.getCenterX(), entity.getCenterY());
                }
            }
        }
    }

    /**
     * Overlap test on both axes over the same pairs as solveCollisions except player and triggers;
     * update runs it every frame, during cutscenes too.
     */
    private void bounceAll() {
        for (Entity hazard : hazards) {
            bounceApart(hazard, companion);
        }
        for (Entity projectile : projectiles) {
            bounceApart(projectile, companion);
        }
        for (Entity wall : solids) {
            bounceApart(wall, companion);
        }
        for (Entity icon : spikes) {
            bounceApart(icon, companion);
        }
        for (Entity hazard : hazards) {
            for (Entity record : switches) {
                bounceApart(hazard, record);
            }
        }
        for (Entity projectile : projectiles) {
            for (Entity record : switches) {
                bounceApart(projectile, record);
            }
        }
        for (Entity wall : solids) {
            for (Entity record : switches) {
                bounceApart(wall, record);
            }
        }
        for (Entity projectile : projectiles) {
            for (Entity wall : solids) {
                bounceApart(projectile, wall);
            }
        }
        for (Entity projectile : projectiles) {
            for (Entity element : triggers) {
                bounceApart(projectile, element);
            }
        }
    }

    /**
     * Tries a horizontal push first and falls back to plain separation when the push is refused.
     * It then emits effects for either side the contact deactivated; nothing happens if either
     * side is already inactive.
     */
    public static void separatePair(Entity a, Entity b) {
        if (a.isActive() && b.isActive()) {
            if (!CollisionUtils.tryPushX(a, b)) {
                CollisionUtils.separateHorizontally(a, b);
            }
            emitParticle(a);
            emitParticle(b);
        }
    }

    /**
     * Vertical form of separatePair, using tryPushY and separateVertically.
     */
    public static void slidePair(Entity a, Entity b) {
        if (a.isActive() && b.isActive()) {
            if (!CollisionUtils.tryPushY(a, b)) {
                CollisionUtils.separateVertically(a, b);
            }
            emitParticle(a);
            emitParticle(b);
        }
    }

    /**
     * One frame: refresh the player's blocked state, decide whether this is a cutscene frame, and
     * then run either the full physics step or the frozen tick.
     */
    public void update(float dt) {
        player.updateBlocked();
        // A cutscene frame is any frame in which the active player is moving; physics is then
        // skipped and only animation and sight run.
        inCutscene = player.isMoving() && player.isActive();
        // An indicator is dropped once it reports being visible.
        for (IndicatorSprite icon : notifications) {
            if (icon.isVisible()) {
                notifications.removeValue(icon, true);
            }
        }
        if (!inCutscene) {
            for (Mobile entity : entities) {
                entity.moveHorizontal(dt);
            }
            // updateElevator compares getX with getTargetX as the before and after positions, so
            // it runs after the horizontal move and before commitX.
            solveCollisions();
            updateElevator();
            // Committing X before the vertical move means the vertical pass sees positions already
            // fixed on the horizontal axis.
            for (Mobile entity : entities) {
                entity.commitX();
                entity.moveVertical(dt);
            }
            solveContacts();
            for (Mobile entity : entities) {
                entity.commitY();
            }
            for (Updatable animator : animators) {
                animator.update(dt);
            }
            // The elevator is in no list, so it is updated here on its own.
            elevator.update(dt);
        } else {
            for (Updatable animator : animators) {
                animator.tick(dt);
            }
            for (IndicatorSprite icon : notifications) {
                icon.update(dt);
            }
            elevator.updateSight(dt);
        }
        // Runs in both branches, so hits are still resolved on frozen frames.
        bounceAll();
        // Once the recorded kind 8 effect finishes, the level ends exactly once because the handle
        // is then cleared.
        if (activeEffect != null && !activeEffect.isPlaying()) {
            endLevel();
            activeEffect = null;
        }
        // Finishes an exit set as pending by a trigger while exitOpen was true, once isLevelDone
        // reports true.
        if (pendingExit && !complete && isLevelDone()) {
            complete = true;
        }
    }

    public TextureAtlas getEnding() {
        return ending;
    }

    public String getEndingKey() {
        return endingKey;
    }

    public Player getPlayer() {
        return player;
    }

    public boolean isInCutscene() {
        return inCutscene;
    }

    public void resetLevel() {
        throw null;
    }

    public void showEnding(String key, TextureAtlas atlas) {
    }

    public void endLevel() {
        throw null;
    }

    public void onPrisonerLost(float x, float y) {
        throw null;
    }

    public void onHit() {
        throw null;
    }

    /**
     * Draw order is background layers, elevator, the UI texture, overlays, animators, then top
     * layers last. The texture is anchored at the UI camera's left edge and upper bound, with
     * width and negated height both divided by 8.
     */
    public void render(Batch spriteBatch, FrameBuffer frameBuffer) {
        for (Updatable layer : backgroundLayers) {
            layer.draw(spriteBatch);
        }
        elevator.draw(spriteBatch);
        spriteBatch.draw(frameBuffer.getColorBufferTexture(),
                GameScreen.uiCamera.position.x - GameScreen.uiCamera.viewportWidth / 2f,
                GameScreen.uiCamera.position.y + GameScreen.uiCamera.viewportHeight / 2f,
                frameBuffer.getWidth() / 8f,
                -frameBuffer.getHeight() / 8f);
        for (Updatable overlay : overlays) {
            overlay.draw(spriteBatch);
        }
        // Each animator also receives afterDraw right after its own draw.
        for (Updatable object : animators) {
            object.draw(spriteBatch);
            object.afterDraw(spriteBatch);
        }
        for (Updatable layer : topLayers) {
            layer.draw(spriteBatch);
        }
        // The extras are drawn only on cutscene frames: indicators and the elevator's sight.
        if (isInCutscene()) {
            for (IndicatorSprite icon : notifications) {
                icon.draw(spriteBatch);
            }
            elevator.drawSight(spriteBatch);
        }
    }

    /**
     * Draws the same animators as render() without afterDraw, plus the frozen-state extras.
     */
    public void renderOverlay(Batch spriteBatch) {
        for (Updatable object : animators) {
            object.draw(spriteBatch);
        }
        if (isInCutscene()) {
            for (IndicatorSprite icon : notifications) {
                icon.draw(spriteBatch);
            }
            elevator.drawSight(spriteBatch);
        }
    }

    /**
     * Only the first true flag counts, checked in the order pickup, switch, destructed, locked.
     * Pickups show the ending only when winCount falls to zero or below, while the other kinds
     * show it on every call. Example: with winCount 1, crashCount 1 and switchCount 0, collecting
     * the pickup sets winCount to 0 and shows the ending, but allGoalsDone stays false until the
     * portal crashes. From then on, each call resets the elevator again.
     */
    public void onGoalReached(boolean destructed,boolean isPickUp, boolean isSwitched, boolean isLocked, String key, TextureAtlas atlas) {
        if (isPickUp) {
            winCount--;
            if (winCount <= 0) {
                showEnding(key, atlas);
            }
        } else if (isSwitched) {
            switchCount--;
            showEnding(key, atlas);
        } else if (destructed) {
            crashCount--;
            showEnding(key, atlas);
        } else if (isLocked) {
            lockCount--;
            showEnding(key, atlas);
        }
        allGoalsDone = winCount <= 0
                && crashCount <= 0
                && switchCount <= 0
                && lockCount <= 0;
        if (allGoalsDone) {
            elevator.reset();
        }
    }

    public void setExitOpen(boolean open) {
        throw null;
    }

}
