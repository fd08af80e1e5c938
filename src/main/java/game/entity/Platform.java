/*
 * Block that slides back and forth on each axis independently, between limits measured from its
 * spawn cell. moveHorizontal and moveVertical add speed × dt to an offset from the base and write
 * the pending target. At a limit they clamp the target, reverse the speed and call onBounce, which
 * subclasses override. commitX/commitY then copy the target into x and y, and every step does
 * nothing while the block is inactive.
 */
package game.entity;

import app.layout.Speeds;
import core.Mobile;

public class Platform extends Entity implements Mobile {

    /**
     * Current distance from baseX/baseY, clamped to the limits at each bounce.
     */
    protected float offsetX;
    protected float offsetY;
    protected float speedX;
    protected float speedY;
    protected float minX;
    protected float maxX;
    protected float minY;
    protected float maxY;
    /**
     * Origin of the motion; a subclass that shifts the box moves these too, as Cannon does.
     */
    protected float baseX;
    protected float baseY;

    /**
     * directionX and directionY are speed codes: 0 still, 1 and 2 negative, 3 and 4 positive, with 2 and
     * 4 using the alternate speed. Other values leave it still. The span arguments are cell counts
     * from the start cell.
     */
    public Platform(int kind, float col, float row, int directionX, int spanLeft,
            int spanRight, int directionY, int spanDown, int spanUp) {
        super(kind, col, row);

        switch (directionX) {
            case 0: speedX = 0; break;
            case 1: speedX = -Speeds.platformSpeed; break;
            case 2: speedX = -Speeds.altPlatformSpeed; break;
            case 3: speedX = Speeds.platformSpeed; break;
            case 4: speedX = Speeds.altPlatformSpeed; break;
        }

        switch (directionY) {
            case 0: speedY = 0; break;
            case 1: speedY = -Speeds.platformSpeed; break;
            case 2: speedY = -Speeds.altPlatformSpeed; break;
            case 3: speedY = Speeds.platformSpeed; break;
            case 4: speedY = Speeds.altPlatformSpeed; break;
        }

        // Limits are offsets from the base, e.g. spanLeft 2 gives minX -16.
        minX = -spanLeft * 8;
        maxX = spanRight * 8;
        minY = -spanDown * 8;
        maxY = spanUp * 8;
        baseX = col * 8;
        baseY = row * 8;

        activate();
    }

    @Override
    public void onHit(Entity entity, int direction) {
    }

    @Override
    public float getSpeedX() { return speedX; }

    @Override
    public float getSpeedY() { return speedY; }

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
    public void moveHorizontal(float dt) {
        if (!active) return;
        
        // With speed 0 the target is never written here, so it keeps its construction value.
        // Example: baseX 40, maxX 16, offsetX 15, speedX 30 and dt 0.1 give offset 18 and target
        // 58, which clamps to 56 with offset 16 and speed -30.
        if (speedX != 0) {
            offsetX += speedX * dt;
            targetX = baseX + offsetX;

            float limit;
            if (targetX >= baseX + maxX) {
                limit = maxX;
            } else if (targetX <= baseX + minX) {
                limit = minX;
            } else {
                return;
            }
            targetX = baseX + limit;
            speedX = -speedX;
            offsetX = limit;
            onBounce();
        }
    }

    @Override
    public void moveVertical(float dt) {
        if (!active) return;
        
        if (speedY != 0) {
            offsetY += speedY * dt;
            targetY = baseY + offsetY;

            float limit;
            if (targetY >= baseY + maxY) {
                limit = maxY;
            } else if (targetY <= baseY + minY) {
                limit = minY;
            } else {
                return;
            }
            targetY = baseY + limit;
            speedY = -speedY;
            offsetY = limit;
            onBounce();
        }
    }
    
    /**
     * Called once for each reversal on either axis.
     */
    public void onBounce() {
    }
}
