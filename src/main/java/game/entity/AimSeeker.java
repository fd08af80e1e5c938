package game.entity;

import app.layout.CollisionUtils;
import app.layout.Vector2;
import app.platform.GameScreen;
import com.badlogic.gdx.math.MathUtils;
import game.Level;
import com.badlogic.gdx.utils.Array;

/**
 * Walks a ray from the owner toward the player and records each sample point. It calls onHit when
 * a sample overlaps the player before it overlaps any active middle-layer entity. It also stores
 * the nearest of the five fixed angles.
 */
public abstract class AimSeeker {
    // Aim angles in radians
    public static final float[] ANGLES = {0.0f, 0.7853982f, MathUtils.HALF_PI,
            2.3561945f, MathUtils.PI};

    public static final float ANGLE_0 = ANGLES[0],
            ANGLE_1 = ANGLES[1],
            ANGLE_2 = ANGLES[2],
            ANGLE_3 = ANGLES[3],
            ANGLE_4 = ANGLES[4];

    private final Array<Vector2> path;
    private float aimAngle;
    private final Entity owner;

    public AimSeeker(Entity owner) {
        this.owner = owner;
        // Create a list that holds the points for this enemy
        this.path = new Array<Vector2>();
    }

    /**
     * Check whether the given coordinate intersects any object or the player.
     * <p>
     * This method tests collisions against:
     * <ul>
     *   <li>Active middle-layer entities</li>
     *   <li>The active player</li>
     * </ul>
     * If a collision is detected during the player check,
     * the {@code onHit()} method is called.
     *
     * @param x      Horizontal position to test.
     * @param y      Vertical position to test.
     * @return {@code true} if the given point collides with
     * any registered object or the player; {@code false} otherwise.
     */
    private boolean checkHit(float x, float y) {

        // Check collisions against all middle-layer entities
        for (Entity entity : Level.middleLayer) {
            // Blockers are checked first. If a sample overlaps both a blocker and the player, it
            // returns true without calling onHit.
            if (entity.isActive() && CollisionUtils.overlapRange(x, 2, entity.x, entity.width) &&
                    CollisionUtils.overlapRangeY(y, 2, entity.y, entity.height))
                return true;
        }

        // Check collision against the active player
        if (!Level.activePlayer.isActive())
            return false;

        Entity player = Level.activePlayer;

        if (CollisionUtils.overlapRange(x, 2, player.x, player.getWidth()) &&
                CollisionUtils.overlapRangeY(y, 2, player.y, player.getHeight())) {
            onHit();
            return true;
        }

        return false;
    }

    /**
     * Get the last aim angle.
     *
     * @return the angle in radians.
     */
    public float getAimAngle() {
        return aimAngle;
    }

    abstract void onHit();

    /**
     * Compute the direction line when player presence and position update.
     */
    public void updateAim() {

        // When the owner is clear of the camera box, nothing is recomputed. aimAngle keeps its
        // previous value and onHit is not called, so the owner sees no sight that frame.
        if(CollisionUtils.isClearOfRectBox(owner, GameScreen.uiCamera)) return;

        // Clear the currently stored path (previous line points)
        this.path.clear();

        // Cache sight direction and decompose it into X/Y vectors
        float sightDirX = Level.activePlayer.getCenterX() - owner.getCenterX();
        float sightDirY = Level.activePlayer.getCenterY() - owner.getCenterY();
        float sightAngle = MathUtils.atan2(sightDirY, sightDirX);
        // Each sample advances 4 units along the sight direction. With i from 0 to 19, the ray
        // reaches at most 76 units.
        float moveDirX = MathUtils.cos(sightAngle) * 2f * 2;
        float moveDirY = MathUtils.sin(sightAngle) * 2f * 2;

        // Iterate along the ray to simulate the direction to the player
        for (int i = 0; i < 20; i++) {
            // Both coordinates are shifted by 1, half of the 2-unit size passed to the overlap
            // checks.
            float markerX = owner.getCenterX() - 1 + moveDirX * i;
            float markerY = owner.getCenterY() - 1 + moveDirY * i;

            // Record the marker position for later use
            this.path.add(new Vector2(markerX, markerY));

            // Perform a collision/line-of-sight check
            if (checkHit(markerX, markerY)) {
                break;
            }
        }

        // The angle is updated even when the ray was blocked or fell short.
        aimAngle = CollisionUtils.nearestAngle(owner, Level.activePlayer, ANGLES);
    }
}
