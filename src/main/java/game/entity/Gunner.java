/*
 * Enemy that paces around its spawn point and fires bursts along the angle its AimSeeker reports.
 * moveHorizontal drives each step: it clears targetSeen, lets the seeker update (its callback sets
 * the flag), advances the state machine, tints stance by state, and paces only while idle. update
 * runs the animations and the post-touch dash timer, tick advances the dash, and commitX/commitY
 * copy targets into the position. Bullets come from the shared Level.bullets pool, and their
 * origin and frame depend on which of five aim angles the seeker returns.
 */
package game.entity;

import app.assets.AudioManager;
import app.assets.SpriteAtlases;
import app.layout.Speeds;
import app.platform.GameScreen;
import game.Level;
import sprites.BossAnimator;
import sprites.PositionedSprite;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import core.Mobile;
import core.Updatable;

public class Gunner extends Entity implements Updatable, Mobile {

    /**
     * Signed pacing speed. Its sign flips at each limit, and its starting sign sets the animator's
     * initial facing.
     */
    protected float wobbleSpeed;
    protected float wobbleOffset;
    /**
     * Pacing limits as offsets from anchorX; spanLeft 2 gives -16.
     */
    protected float minOffset;
    protected float maxOffset;
    /**
     * Seconds in the current state. The phase code pre-loads 0, 0.15, 0.3 or 0.45 (other codes
     * leave 0), which shortens the first idle wait.
     */
    private float stateElapsed;
    private final float cooldownDelay;
    // 0 idle, 1 firing, 2 after a burst, 4 and 5 after a player touch
    private int state;
    protected int shotCount;
    private final BossAnimator animator;
    private final AimSeeker seeker;
    protected int burstCount;
    protected float anchorX;
    protected float anchorY;
    private boolean targetSeen;
    /**
     * Seconds spent in state 4; once 0.5 s have passed, update moves the gunner to state 5.
     */
    private float dashTimer;
    private final PositionedSprite effect;

    public Gunner(int kind, float col, float row, boolean moveRight,
            float spanLeft, float spanRight, int phase) {
        super(kind, col, row);
        minOffset = -spanLeft * 8;
        maxOffset = spanRight * 8;
        anchorX = col * 8;
        anchorY = row * 8;
        burstCount = 3;
        wobbleSpeed = Speeds.walkSpeed * (moveRight ? 1 : -1);
        cooldownDelay = 0.6f;

        switch (phase) {
            case 0: stateElapsed = 0.0f; break;
            case 1: stateElapsed = 0.15f; break;
            case 2: stateElapsed = 0.3f; break;
            case 3: stateElapsed = 0.45f; break;
        }
        
        stance.set(Color.GREEN);
        animator = new BossAnimator(this, wobbleSpeed < 0, 0.1f);
        activate();
        
        state = 0;
        // targetSeen is cleared at the start of every moveHorizontal before updateAim, so it
        // records only whether the target was seen this step.
        seeker = new AimSeeker(this) {
            @Override
            void onHit() {
                targetSeen = true;
                onFire();
            }
        };
        effect = new PositionedSprite(SpriteAtlases.shotEffAtlas, false);
    }

    @Override
    public void onHit(Entity entity, int direction) {
        // Kinds 0 and 8 start the dash only when the gunner is not already in state 4 or 5, so
        // repeated touches do not restart it. Kind 3 is ignored. Any other kind, kind 4 included,
        // deactivates the gunner. State 5 has no exit in this class except reset().
        switch (entity.kind) {
            case 0: case 8:
                if (state != 4 && state != 5) {
                    state = 4;
                    animator.startDash();
                }
                break;
            case 3: break;
            default:
                active = false;
                break;
        }
        
        if (entity.getKind() == 4) {
            GameScreen.uiCamera.shake(true);
        }
    }

    public void setAimAnimation(float angle) {
        animator.selectState(angle);
    }

    public void stopAnimation() {
        animator.startStand();
    }

    /**
     * The angle is compared with == against the seeker's constants, so only an exact match with
     * one of the five angles yields a bullet atlas; any other angle yields null.
     */
    private TextureAtlas selectFrame(float angle) {
        
        if (angle == AimSeeker.ANGLE_0) return SpriteAtlases.bulletAtlases.get(1);
        if (angle == AimSeeker.ANGLE_1) return SpriteAtlases.bulletAtlases.get(5);
        if (angle == AimSeeker.ANGLE_2) return SpriteAtlases.bulletAtlases.get(3);
        if (angle == AimSeeker.ANGLE_3) return SpriteAtlases.bulletAtlases.get(4);
        if (angle == AimSeeker.ANGLE_4) return SpriteAtlases.bulletAtlases.get(0);
        
        return null;
    }

    /**
     * Together with getShotY, gives the muzzle point for each aim angle as an offset from the
     * centre. With the centre at (20, 12), ANGLE_1 gives (24.5, 18.5). For ANGLE_2 the x offset is
     * +0.5 when the active player is left of the centre and -0.5 otherwise. An unknown angle gives
     * 0.
     */
    public float getShotX(float angle) {
        if (angle == AimSeeker.ANGLE_0) return getCenterX() + 5.5f;
        if (angle == AimSeeker.ANGLE_1) return getCenterX() + 4.5f;
        if (angle == AimSeeker.ANGLE_2) return getCenterX() + (Level.activePlayer.getCenterX() < getCenterX() ? 0.5f : -0.5f);
        if (angle == AimSeeker.ANGLE_3) return getCenterX() - 4.5f;
        if (angle == AimSeeker.ANGLE_4) return getCenterX() - 5.5f;
        
        return 0;
    }

    public float getShotY(float angle) {
        if (angle == AimSeeker.ANGLE_0) return getCenterY() + 0.5f;
        if (angle == AimSeeker.ANGLE_1) return getCenterY() + 6.5f;
        if (angle == AimSeeker.ANGLE_2) return getCenterY() + 7.5f;
        if (angle == AimSeeker.ANGLE_3) return getCenterY() + 6.5f;
        if (angle == AimSeeker.ANGLE_4) return getCenterY() + 0.5f;
        
        return 0;
    }
    
    public float getAimAngle() {
        return seeker.getAimAngle();
    }
    
    protected boolean isBusy() {
        return state != 0;
    }
    
    /**
     * Clears only the state; resetState also zeroes stateElapsed and returns the animation to
     * standing.
     */
    public void reset() {
        state = 0;
    }
    
    private void resetState() {
        stateElapsed = 0;
        stopAnimation();
        state = 0;
    }

    public void onFire() {
        throw null;
    }
    
    public void fireShot(float dirAngle, float speed) {
        // Uses the first inactive pooled bullet; when all are in flight, there is no shot, flash
        // or sound.
        for (Mover bullet : Level.bullets) {
            if (bullet.isActive()) continue;
            
            float shotX = getShotX(dirAngle);
            float shotY = getShotY(dirAngle);
            
            bullet.launch(selectFrame(dirAngle), shotX, shotY, dirAngle, speed, this);
            effect.placeAt(shotX, shotY);
            AudioManager.playSound(15);
            break;
        }
    }

    @Override
    public void update(float dt) {
        if (!active) {
            return;
        }
        animator.updateAnim(dt);
        effect.updateFrame(dt);
        
        if (state == 4) {
            dashTimer += dt;
            
            if (dashTimer >= 0.5f) {
                animator.startGuard();
                state = 5;
                dashTimer = 0.0f;
            }
        }
    }

    @Override
    public void draw(Batch batch) {
        if (!active) return;
        animator.draw(batch);
        effect.draw(batch);
    }
    
    @Override
    public void tick(float dt) {
        if (!active) return;
        animator.updateDash(dt);
    }

    @Override
    public void afterDraw(Batch batch) {
    }

    @Override
    public float getSpeedX() {
        return wobbleSpeed;
    }

    @Override
    public float getSpeedY() {
        return 0;
    }

    @Override
    public void commitX() {
        if (!active) return;
        x = targetX;
    }

    @Override
    public void commitY() {
        if (!active) return;
        y = targetY;
    }

    @Override
    public void moveVertical(float dt) {
        if (!active) return;
        
        // While busy, the vertical target is left as it was; while idle, it is pinned to anchorY.
        if (isBusy()) return;
        targetY = anchorY;
    }

    @Override
    public void moveHorizontal(float dt) {
        if (!active) return;
        
        targetSeen = false;
        
        seeker.updateAim();

        switch (state) {
            // Idle: every cooldownDelay seconds it checks for a target and restarts the count
            // whether or not one was seen. Phase code 3 makes the first check come after 0.15 s.
            case 0:
                stateElapsed += dt;
                if (stateElapsed >= cooldownDelay) {
                    if (targetSeen) {
                        setAimAnimation(getAimAngle());
                        state = 1;
                        shotCount = 0;
                    }
                    stateElapsed = 0.0f;
                }
                break;
            // Firing: the first shot comes 0.35 s of sighted time after entry, and later shots
            // come 0.2 s apart because the timer restarts at 0.15. With burstCount 3, shots fall
            // at 0.35, 0.55 and 0.75 s; shotCount 3 then exceeds 2 and the state becomes 2. Losing
            // the target mid-burst returns the gunner to idle.
            case 1:
                if (targetSeen) {
                    float aimAngle = getAimAngle();
                    setAimAnimation(aimAngle);
                    
                    stateElapsed += dt;

                    if (stateElapsed >= 0.35f) {
                        fireShot(aimAngle, Speeds.shotSpeed);
                        shotCount += 1;
                        stateElapsed = 0.15f;

                        if (shotCount > burstCount - 1) {
                            shotCount = 0;
                            stateElapsed = 0.0f;
                            state = 2;
                        }
                    }
                } else {
                    shotCount = 0;
                    resetState();
                }
                break;
            case 2:
                stateElapsed += dt;
                if (stateElapsed >= 0.35f) {
                    resetState();
                }
                break;
        }

        // States 4 and 5 keep whatever tint was set before.
        switch (state) {
            case 0: stance.set(Color.GREEN); break;
            case 1: stance.set(Color.RED); break;
            case 2: stance.set(Color.YELLOW); break;
        }
        
        if (isBusy()) {
            return;
        }
        
        // Paces the way Platform moves: with anchorX 40 and maxOffset 16, an offset that reaches
        // 16.5 gives targetX 56.5. That clamps to 56, the offset becomes 16, the speed reverses
        // and the walking frame toggles.
        wobbleOffset += wobbleSpeed * dt;
        targetX = anchorX + wobbleOffset;

        float limit;
        if (targetX >= anchorX + maxOffset) {
            limit = maxOffset;
        } else if (targetX <= anchorX + minOffset) {
            limit = minOffset;
        } else {
            return;
        }
        targetX = anchorX + limit;
        wobbleSpeed = -wobbleSpeed;
        wobbleOffset = limit;
        animator.toggleFrame();
    }
    
}
