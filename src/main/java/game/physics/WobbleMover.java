package game.physics;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector3;

import com.badlogic.gdx.graphics.OrthographicCamera;

import app.layout.Dimensions;

public class WobbleMover extends OrthographicCamera {
    /**
     * Each update moves the position at most this amount times delta toward the target.
     */
    private static final float maxStep = Dimensions.thumbSize * 0.075f;

    private float targetX;
    private float targetY;
    private float posX;
    private float posY;
    private boolean stopped;

    /**
     * Static, so amplitude and phase are shared by every WobbleMover. One instance's reset or
     * shake affects all of them.
     */
    private static float wobbleX;
    private static float wobbleY;
    private static float randomPhaseX;
    private static float randomPhaseY;

    private final OrthographicCamera parentCamera;

    public WobbleMover(OrthographicCamera parentCamera) {
        this.parentCamera = parentCamera;
    }

    public void nudge(float dx, float dy) {
        targetX += dx;
        targetY += dy;
    }

    public void reset(float x, float y) {
        Vector3 pos = position;
        pos.x = x;
        pos.y = y;
        posX = x;
        posY = y;
        targetX = x;
        targetY = y;
        zoom = 1f;
        parentCamera.zoom = 1f;

        update();

        OrthographicCamera parent = parentCamera;
        Vector3 parentPos = parent.position;
        // The parent camera follows at a fixed +4, +4 offset, the same one applied in
        // updateWobble.
        parentPos.x = pos.x + 4f;
        parentPos.y = pos.y + 4f;
        parent.update();

        stopped = false;

        randomPhaseX = MathUtils.random();
        randomPhaseY = MathUtils.random();
    }

    public void setTarget(float x, float y) {
        targetX = x;
        targetY = y;
    }

    public void shake(boolean weak) {
        // Both axes get the same amplitude: 3 when weak, otherwise 6.
        wobbleX = weak ? 3f : 6f;
        wobbleY = weak ? 3f : 6f;
    }

    public void stop() {
        stopped = true;
    }

    public void snap() {
        // Same as reset onto the current target, so the mover keeps following afterwards.
        reset(targetX, targetY);
    }

    public void updateWobble(float delta) {
        // A stopped mover keeps its last position until reset clears stopped.
        if (stopped) {
            return;
        }
        Interpolation interp = Interpolation.linear;
        posX = interp.apply(posX, targetX, maxStep * delta);
        posY = interp.apply(posY, targetY, maxStep * delta);

        // Amplitude decays by 20% per update. From 6 it drops below 0.05 after 22 updates
        // (6*0.8^22 ≈ 0.044).
        wobbleX *= 0.8f;
        wobbleY *= 0.8f;

        // Snap to exactly zero so the offset ends instead of shrinking forever. The non-zero check
        // makes the new phase get drawn only once per decay.
        if (wobbleX != 0f && Math.abs(wobbleX) < 0.05f) {
            wobbleX = 0f;
            randomPhaseX = MathUtils.random();
        }
        if (wobbleY != 0f && Math.abs(wobbleY) < 0.05f) {
            wobbleY = 0f;
            randomPhaseY = MathUtils.random();
        }

        Vector3 pos = position;
        pos.x = posX + wobbleX * randomPhaseX;
        pos.y = posY + wobbleY * randomPhaseY;

        // Flip the phase sign every frame so the offset jitters back and forth.
        randomPhaseX = -randomPhaseX;
        randomPhaseY = -randomPhaseY;

        update();

        OrthographicCamera parent = parentCamera;
        parent.zoom = zoom;

        Vector3 parentPos = parent.position;
        parentPos.x = pos.x + 4f;
        parentPos.y = pos.y + 4f;
        parent.update();
    }
}
