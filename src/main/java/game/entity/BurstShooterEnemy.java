package game.entity;

import app.assets.AudioManager;
import app.assets.SpriteAtlases;
import app.layout.Speeds;
import core.Mobile;
import core.Updatable;
import app.platform.GameScreen;
import com.badlogic.gdx.math.MathUtils;
import game.Level;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import sprites.EnemyAnimator;
import sprites.PositionedSprite;

/**
 * Variant of the swaying shooter that fires a burst of burstSize shots, each with an angular
 * spread, instead of a single bullet.
 */
public class BurstShooterEnemy extends Entity implements Updatable, Mobile {
    // Shooter states
    protected static final int MOVE = 0, AIM = 1, STOP = 2,
            DASH = 4, GUARD = 5;

    private final AimSeeker seeker;
    private float dashTimer;
    protected float swayOffset;
    protected float swayMin, swayMax;
    protected float baseY, baseX, swaySpeed;
    protected int burstCount, burstSize;
    private final float windupDuration;
    private float stateTimer;               // Timer to navigate between state
    private int state;                     // State of Entities
    private final EnemyAnimator animator;       //Animation factor
    private boolean targetSeen;

    private final PositionedSprite effect;

    /**
     * Create the enemy
     *
     * @param id    tile ID
     * @param x     tile X position
     * @param y     tile Y position
     * @param moveRight direction flag for the initial sway
     * @param spanLeft tiles the sway reaches on the negative side
     * @param spanRight tiles the sway reaches on the positive side
     * @param phase      initial phase of the state timer (0 to 3)
     */
    public BurstShooterEnemy(int id, float x, float y, boolean moveRight, float spanLeft, float spanRight, int phase) {
        super(id, x, y);
        // Define horizontal movement boundaries
        swayMin = -spanLeft * 8;
        swayMax = spanRight * 8;

        // Store base position
        baseX = x * 8;
        baseY = y * 8;

        // Define how many shots a burst fires
        burstSize = 10;

        // Define swing speed based on the boolean param
        swaySpeed = Speeds.sway * (moveRight ? 1 : -1);
        windupDuration = 0.6f;
        // Initialize state timer based on `phase`
        if (phase == 0) {
            stateTimer = 0;
        }
        else if (phase == 1) {
            stateTimer = 0.15f;
        }
        else if (phase == 2) {
            stateTimer = 0.3f;
        }
        else if (phase == 3) {
            stateTimer = 0.45f;
        }

        // Set up shooter
        stance.set(Color.GREEN);
        animator = new EnemyAnimator(this, swaySpeed < 0, 0.1f);
        activate();
        state = MOVE;

        // Create effect
        effect = new PositionedSprite(SpriteAtlases.shotEffAtlas, false);

        // Runs during seeker.updateAim(). targetSeen is cleared just before that call, so it
        // reflects only this frame.
        seeker = new AimSeeker(this) {

            @Override
            void onHit() {
                targetSeen = true;
                fire();
            }
        };
    }

    /**
     * Pick the bullet frame for an aim angle.
     *
     * @param angle  Firing angle (radians).
     * @return frame associated with the aim angle, or
     * {@code null} if none.
     */
    private TextureAtlas frameForAngle(float angle) {
        // Angles are matched exactly with ==. Anything other than an ANGLES entry yields null.
        if (angle == AimSeeker.ANGLE_0) return SpriteAtlases.bulletAtlases.get(1);
        if (angle == AimSeeker.ANGLE_1) return SpriteAtlases.bulletAtlases.get(5);
        if (angle == AimSeeker.ANGLE_2) return SpriteAtlases.bulletAtlases.get(3);
        if (angle == AimSeeker.ANGLE_3) return SpriteAtlases.bulletAtlases.get(4);
        if (angle == AimSeeker.ANGLE_4) return SpriteAtlases.bulletAtlases.get(0);
        return null;
    }

    private void resetCycle() {
        stateTimer = 0;
        resetAnimation();
        state = MOVE;
    }

    /**
     * Handles hit for the enemy' types.
     *
     * @param hit  Entity that caused the hit.
     * @param side Direction flag.
     */
    @Override
    public void onHit(Entity hit, int side) {
        // Types 0 and 8 start a dash unless the enemy is already dashing or guarding. Type 3 is
        // ignored, and other types deactivate the enemy.
        switch (hit.kind) {
            case 0, 8 -> {
                if (state != GUARD && state != DASH) {
                    state = DASH;
                    animator.startDash();
                }
            }
            case 3 -> {
            }
            default -> active = false;
        }
        if (hit.getKind() == 4) {
            GameScreen.uiCamera.shake(true);
        }
    }
    /**
     * Update the animation for the given aim angle.
     *
     * @param angle Aim angle (radians).
     */
    public void setAimAnimation(float angle) {
        animator.selectState(angle);
    }

    /**
     * Start movement animation of this enemy.
     */
    public void resetAnimation() {
        animator.startStand();
    }

    /**
     * Calculate the correct shot position.
     *
     * @param radAngle Firing angle.
     * @return the x coordinate.
     */
    public float getAimX(float radAngle) {
        if (radAngle == AimSeeker.ANGLE_0) return getCenterX() + 5.5f;
        if (radAngle == AimSeeker.ANGLE_1) return getCenterX() + 4.5f;
        if (radAngle == AimSeeker.ANGLE_2) return getCenterX() + (Level.activePlayer.getCenterX() < getCenterX() ? 0.5f : -0.5f);
        if (radAngle == AimSeeker.ANGLE_3) return getCenterX() - 4.5f;
        if (radAngle == AimSeeker.ANGLE_4) return getCenterX() - 5.5f;
        return 0;
    }
    /**
     * Calculate the correct shot position.
     *
     * @param radAngle Firing angle.
     * @return the y coordinate.
     */
    public float getAimY(float radAngle) {
        if (radAngle == AimSeeker.ANGLE_0) return getCenterY() + 0.5f;
        if (radAngle == AimSeeker.ANGLE_1) return getCenterY() + 6.5f;
        if (radAngle == AimSeeker.ANGLE_2) return getCenterY() + 7.5f;
        if (radAngle == AimSeeker.ANGLE_3) return getCenterY() + 6.5f;
        if (radAngle == AimSeeker.ANGLE_4) return getCenterY() + 0.5f;
        return 0;
    }

    /**
     * Get the last aim angle.
     *
     * @return the angle in radians.
     */
    public float getAimAngle() {
        return seeker.getAimAngle();
    }

    /**
     * Check if the shooter is in action state.
     *
     * @return {@code true} if the enemy is not in its moving state.
     */
    protected boolean isBusy() {
        return state != MOVE;
    }

    /**
     * Called when the aim ray reaches the player.
     */
    public void fire() {

    }

    /**
     * Return the shooter to its moving state.
     */
    public void reset() {
        state = MOVE;
    }

    /**
     * Fires bullets.
     *
     * @param angle  Angle direction (radians).
     * @param speed Projectile speed.
     */
    public void shoot(float angle, float speed) {
        // Takes the first inactive pooled bullet, or none if all are active. The shot sound is
        // played by the caller whether or not a bullet was free.
        for (Mover bullet : Level.bullets) {
            if(!bullet.isActive()) {
                float x = getAimX(angle);
                float y = getAimY(angle);
                // Spread each shot slightly around the aim angle
                bullet.launch(frameForAngle(angle), x, y, angle + MathUtils.random(-0.06f, 0.06f) * MathUtils.PI, speed, this);
                // The effect is moved only while it is not playing.
                if(!effect.isPlaying())
                    effect.placeAt(x, y);
                break;
            }
        }
    }

    /**
     * Updates animations.
     *
     * @param delta Timing input for framerate-independent logic.
     */
    @Override
    public void update(float delta) {
        if(!active) return;
        animator.updateAnim(delta);
        effect.updateFrame(delta);

        // DASH lasts 0.5 s, then becomes GUARD. Only reset() returns to MOVE from there.
        if (state == DASH) {
            dashTimer += delta;
            if (dashTimer >= 0.5f) {
                animator.startGuard();
                state = GUARD;
                dashTimer = 0;
            }
        }
    }

    /**
     * Commits vertical displacement.
     */
    @Override
    public void commitY() {
        if(!active) return;
        y = targetY;
    }

    /**
     * Advances the animator while positions are frozen.
     *
     * @param delta Timing input for framerate-independent logic.
     */
    @Override
    public void tick(float delta) {
        if(!active) return;
        animator.updateDash(delta);
    }

    /**
     * Keeps the shooter at its base height while it moves.
     *
     * @param delta Timing input for framerate-independent logic.
     */
    @Override
    public void moveVertical(float delta) {
        if(!active || isBusy()) return;
        targetY = baseY;
    }

    /**
     * Does nothing for this enemy.
     *
     * @param batch Shared batch for rendering.
     */
    @Override
    public void afterDraw(Batch batch) {

    }

    /**
     * Enemy AI based on states.
     *
     * @param delta Timing input for framerate-independent logic.
     */
    @Override
    public void moveHorizontal(float delta) {
        if(!active) return;
        targetSeen = false;
        seeker.updateAim();

        if (state == MOVE) {
            stateTimer += delta;
            if (stateTimer >= windupDuration) {
                // burstCount is reset when entering AIM, so every burst starts from zero.
                if (targetSeen) {
                    setAimAnimation(getAimAngle());
                    state = AIM;
                    burstCount = 0;
                }
                stateTimer = 0;
            }
        } else if (state == AIM) {
            if(targetSeen) {
                // The first shot comes after 0.35 s. Restarting the timer at 0.25 spaces later
                // shots 0.1 s apart, so 10 shots take about 1.25 s of unbroken sight. Losing sight
                // for one frame cancels the burst.
                stateTimer += delta;
                if (stateTimer >= 0.35f) {
                    float aimAngle = getAimAngle();
                    setAimAnimation(aimAngle);
                    shoot(aimAngle, Speeds.bullet);
                    AudioManager.playSound(14);
                    burstCount++;
                    stateTimer = 0.25f;
                    // After the tenth shot, burstCount is 10, which is greater than 9, so the
                    // enemy enters STOP.
                    if (burstCount > (burstSize - 1)) {
                        burstCount = 0;
                        stateTimer = 0;
                        state = STOP;
                    }
                }
            } else {
                burstCount = 0;
                resetCycle();
            }
        } else if(state == STOP) {
            // STOP holds for 0.35 s, then returns to MOVE.
            stateTimer += delta;
            if(stateTimer >= 0.35f)
                resetCycle();
        }

        if (state == MOVE)
            stance.set(Color.GREEN);
        else if (state == AIM)
            stance.set(Color.RED);
        else if (state == STOP)
            stance.set(Color.YELLOW);

        // Move the shooter back and forth
        if (isBusy()) return;
        swayOffset += swaySpeed * delta;
        targetX = baseX + swayOffset;
        // At a bound, the position is clamped, the direction is reversed and swayOffset is set to
        // the bound, which keeps the offset and targetX consistent.
        if (targetX >= baseX + swayMax || targetX <= baseX + swayMin) {
            float bound = targetX >= baseX + swayMax ? swayMax : swayMin;
            targetX = baseX + bound;
            swaySpeed = -swaySpeed;
            swayOffset = bound;
            animator.toggleFrame();
        }
    }

    /**
     * Draw the enemy and its shot effect.
     *
     * @param batch Shared batch for rendering.
     */
    @Override
    public void draw(Batch batch) {
        if(!active) return;
        animator.draw(batch);
        effect.draw(batch);
    }

    /**
     * Commits horizontal displacement.
     */
    @Override
    public void commitX() {
        if(!active) return;
        x = targetX;
    }

    @Override
    public float getSpeedX() {
        return swaySpeed;
    }

    @Override
    public float getSpeedY() {
        return 0;
    }
}
