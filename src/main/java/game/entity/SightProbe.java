package game.entity;

import app.layout.CollisionUtils;
import app.layout.Vector2;
import app.platform.GameScreen;
import com.badlogic.gdx.math.MathUtils;
import game.Level;
import com.badlogic.gdx.utils.Array;

/**
 * The same ray walk as AimSeeker, without the angle. onHit fires when the ray reaches the player
 * before any active middle-layer entity.
 */
public abstract class SightProbe {
    private final Array<Vector2> path;
    private final Entity owner;

    public SightProbe(Entity owner) {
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
            // Blockers are checked first. A sample that overlaps both a blocker and the player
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

   abstract void onHit();

    /**
     * Compute the direction line when player presence and position update.
     */
    public void updateSight() {

        // When the owner is clear of the camera box, no ray is cast and onHit is not called. The
        // owner therefore stops chasing that frame.
        if(CollisionUtils.isClearOfRectBox(owner, GameScreen.uiCamera)) return;

        // Clear the currently stored path (previous line points)
        this.path.clear();

        // Cache sight direction and decompose it into X/Y vectors
        float sightDirX = Level.activePlayer.getCenterX() - owner.getCenterX();
        float sightDirY = Level.activePlayer.getCenterY() - owner.getCenterY();
        float sightAngle = MathUtils.atan2(sightDirY, sightDirX);
        // Each step is 4 units. Over 20 samples (i from 0 to 19), the ray reaches at most 76
        // units.
        float moveDirX = MathUtils.cos(sightAngle) * 2f * 2;
        float moveDirY = MathUtils.sin(sightAngle) * 2f * 2;

        // Iterate along the ray to simulate the direction to the player
        for (int i = 0; i < 20; i++) {
            // Both coordinates are shifted by 1, half of the 2-unit size used by the overlap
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
    }
}
