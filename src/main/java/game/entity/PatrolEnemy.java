package game.entity;

import app.assets.AudioManager;
import app.assets.SpriteAtlases;
import app.layout.Speeds;
import core.Mobile;
import core.Updatable;
import app.platform.GameScreen;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import game.Level;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import sprites.DirectionalActor;
import sprites.PositionedSprite;

/**
 * Enemy confined to a box around its origin. When it cannot see the player, it drifts back to the
 * origin. When it can, it picks x and y targets inside the box and shoots horizontally while level
 * with the player.
 */
public class PatrolEnemy extends Entity implements Updatable, Mobile {
    private final float minY, maxY, minX, maxX, originY,
            originX;
    private boolean needsRetargetX, chasing;
    private float deltaY, deltaX, goalX, goalY;
    private boolean needsRetargetY;
    private final SightProbe sight;
    private final DirectionalActor animator;
    private final PositionedSprite effect;

    /**
     * Create the enemy
     *
     * @param id    tile id
     * @param x     X position
     * @param y     Y position
     * @param spanX horizontal tile offset for movement
     * @param spanY vertical tile offset for movement
     * @param right initial facing flag
     */
    public PatrolEnemy(int id, float x, float y, int spanX, int spanY, boolean right) {
        super(id, x, y);
        // The box is ±spanX and ±spanY tiles around the origin, at 8 pixels per tile. For example, x =
        // 10 and spanX = 3 give a range from 56 to 104.
        minX = x * 8 - spanX * 8f;
        maxX = spanX * 8f + x * 8;
        minY = y * 8 - spanY * 8f;
        maxY = spanY * 8f + y * 8;
        originX = x * 8;
        originY = y * 8;
        // Both flags start true, so the first chasing frame picks targets immediately.
        needsRetargetX = true;
        needsRetargetY = true;
        activate();
        stance.set(Color.YELLOW);

        // Create sight
        this.sight = new SightProbe(this) {
            @Override
            void onHit() {
                // chasing is cleared at the start of each moveHorizontal and set again only here, when
                // this frame's sight ray reached the player.
                chasing = true;
                onSightHit();
            }
        };

        animator = new DirectionalActor(this);
        if (right) {
            animator.faceUp();
        } else {
            animator.faceDown();
        }

        // Create effect
        effect = new PositionedSprite(SpriteAtlases.shotEffAtlas, false);
    }

    /**
     * Turns the enemy towards the player, based on the player's
     * X position and the axis the enemy moves along most.
     */
    private void updateFacing() {
        // Only turn while chasing the player
        if (!chasing)
            return;

        // Pick the facing from the dominant movement axis
        if (Math.abs(deltaX) > Math.abs(deltaY)) {
            if (Level.activePlayer.getCenterX() < getCenterX()) {
                animator.faceRight();
            } else {
                animator.faceLeft();
            }
        } else {
            if (Level.activePlayer.getCenterX() < getCenterX()) {
                animator.faceUp();
            } else {
                animator.faceDown();
            }
        }
    }

    /**
     * Extended method
     * @param hit    Entity that caused the hit.
     * @param side  Direction flag.
     */
    @Override
    public void onHit(Entity hit, int side) {
        // Types 0 and 8 are ignored, and any other type deactivates this enemy.
        switch (hit.kind) {
            case 0, 8 -> {
            }
            default -> active = false;
        }
        if (hit.getKind() == 4) {
            GameScreen.uiCamera.shake(true);
        }
    }

    /**
     * Called when the sight ray reaches the player.
     */
    public void onSightHit() {

    }

    public void shoot(){
        for (Mover bullet : Level.bullets) {
            if(!bullet.isActive()) {
                // dir 1 means the player is to the left. That shot spawns 5 units left, uses angle
                // π and bullet frame 0. Otherwise the shot spawns 5 units right, with angle 0 and
                // frame 1.
                int dir = (Level.activePlayer.getCenterX() < getCenterX() ? 1 : 0);
                float x = getCenterX() + (dir == 1 ? -5 : 5);
                float y = getCenterY() + 1.5f;
                bullet.launch(SpriteAtlases.bulletAtlases.get(dir == 1 ? 0 : 1), x, y,
                        (dir == 1) ? MathUtils.PI : 0, Speeds.bullet, this);

                effect.placeAt(x, y);
                AudioManager.playSound(16);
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
        animator.update(delta);
        effect.updateFrame(delta);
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
     * Resets the animator's frame while positions are frozen.
     *
     * @param delta Timing input for framerate-independent logic.
     */
    @Override
    public void tick(float delta) {
        if(!active) return;
        animator.resetAnimation();
    }

    /**
     * Moves the enemy vertically toward its target height.
     *
     * @param delta Timing input for framerate-independent logic.
     */
    @Override
    public void moveVertical(float delta) {
        if(!active) return;
        // A new y target is picked only after the enemy came within 1 unit of the previous one. It
        // is truncated to an int, then clamped to [minY, maxY].
        if (chasing) {
            if (needsRetargetY) {
                goalY = (int) (Level.activePlayer.getCenterY());
                if (goalY >= maxY) goalY = maxY;
                else if (goalY <= minY) goalY = minY;
                needsRetargetY = false;
            }
        } else
            goalY = originY;

        // Smoothly move the enemy toward its target Y position
        if (!effect.isPlaying()) {
            targetY = Interpolation.linear.apply(y, goalY, Speeds.chase * delta);
            needsRetargetY = Math.abs(targetY - goalY) <= 1;
        }

        // Save enemy vertical movement and update its facing direction in relation to the player
        deltaY = targetY - y;
        if (animator.isOnFirstFrame())
            updateFacing();
    }

    /**
     * Does nothing for this enemy.
     * @param batch Shared batch for rendering.
     */
    @Override
    public void afterDraw(Batch batch) {

    }

    /**
     * Enemy AI based on position.
     *
     * @param delta Timing input for framerate-independent logic.
     */
    @Override
    public void moveHorizontal(float delta) {
        if(!active) return;
        chasing = false;
        sight.updateSight();

        // Enemy is in chasing state
        if (chasing) {
            // Check if the enemy needs to reacquire its target position
            if (needsRetargetX) {

                // Determine testTargetX depending on the player's position relative to the enemy
                float testTargetX;
                // A player to the left gives a target between originX and maxX; otherwise the
                // target lies between minX and originX. The result is truncated to an int and
                // clamped.
                if (Level.activePlayer.getCenterX() < getCenterX())
                    testTargetX = MathUtils.random(originX, maxX);
                else
                    testTargetX = MathUtils.random(minX, originX);

                goalX = (int) (testTargetX);

                // Ensure the temporary target stays within the enemy's movement limits
                if (goalX >= maxX)
                    goalX = maxX;
                else if (goalX <= minX)
                    goalX = minX;
                needsRetargetX = false;     // Target acquired, no need to re-search for a target unless flagged
            }

            // If the enemy is close enough to the player’s vertical position, trigger its attack logic
            if (!effect.isPlaying()) {
                // This has no cooldown: every chasing frame within 8 units of the player's height
                // calls shoot(), and each call takes one pooled bullet.
                if (Math.abs(Level.activePlayer.getCenterY() - getCenterY()) <= 8) {
                    shoot();
                }
            }

        } else
            goalX = originX;

        // Smoothly move the enemy toward its target X position
        if (!effect.isPlaying()) {
            targetX = Interpolation.linear.apply(x, goalX, Speeds.chase * delta);
            needsRetargetX = Math.abs(targetX - goalX) <= 1;
        }

        // Save enemy horizontal movement
        deltaX = targetX - x;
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

}
