package app.mission;

import app.layout.Dimensions;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector3;
import game.physics.WobbleMover;

/** A sprite that moves toward a target position at a fixed speed and
 *  can be sent to either its shown or its hidden position.
 *
 *  <p>Each frame it steps {@code localX}/{@code localY} toward
 *  {@link #targetX}/{@code targetY} by at most {@code speed * delta},
 *  stopping exactly on the target rather than overshooting it. {@code x}
 *  and {@code y} are then the camera origin plus that local position. */
public class MovingSprite extends Actor {

    protected float targetX;

    protected float targetY;

    protected float hiddenX;

    protected float hiddenY;

    protected float shownX;

    protected float shownY;

    private float speed;

    public MovingSprite(WobbleMover camera) {
        super(camera);
    }

    public MovingSprite(WobbleMover camera, TextureAtlas texture) {
        super(camera, texture);
    }

    public MovingSprite(WobbleMover camera, TextureAtlas texture, int frames) {
        super(camera, texture, frames);
    }

    @Override
    public void update(float delta) {
        animation.update(delta);
        moveTowardTarget(delta);
    }

    @Override
    protected void moveTowardTarget(float delta) {
        // Each axis steps on its own, so a diagonal move can finish one axis first. Clamping onto
        // the target stops a step from passing it. E.g. localX 0, targetX 10, speed 120, delta 0.1
        // steps by 12 and lands on 10.
        if (localX < targetX) {
            localX += (speed * delta);
            if (localX >= targetX) {
                localX = targetX;
            }
        } else if (localX > targetX) {
            localX -= (speed * delta);
            if (localX <= targetX) {
                localX = targetX;
            }
        }

        if (localY < targetY) {
             localY += (speed * delta);
            if (localY >= targetY) {
                localY = targetY;
            }
        } else if (localY > targetY) {
            localY -= (speed * delta);
            if (localY <= targetY) {
                localY = targetY;
            }
        }

        // x and y are rebuilt from the camera origin every call, so the sprite follows the camera
        // even after reaching its target.
        Vector3 origin = camera.position;
        x = (origin.x + localX);
        y = (origin.y + localY);
    }

    public int getFrame() {
        return animation.getFrameIndex();
    }

    public float getHiddenX() {
        return hiddenX;
    }

    public float getShownX() {
        return shownX;
    }

    public float getShownY() {
        return shownY;
    }

    public void moveToHidden() {
        targetX = hiddenX;
        targetY = hiddenY;
    }

    /** Sets the hidden and shown positions, places the sprite on one of
     *  them and converts {@code speedUnits} into a speed scaled by
     *  {@link Dimensions#thumbSize}. */
    public void configure(float hiddenX, float hiddenY, float shownX, float shownY, boolean startHidden, float speedUnits, boolean paused) {
        this.hiddenX = hiddenX;
        this.hiddenY = hiddenY;
        this.shownX = shownX;
        this.shownY = shownY;
        // speed is speedUnits times thumbSize per unit of delta. E.g. 2 units with thumbSize 40
        // gives 80.
        speed = (speedUnits * Dimensions.thumbSize);
        if (startHidden) {
             localX = hiddenX;
             localY = hiddenY;
        } else {
             localX = shownX;
             localY = shownY;
        }

        // The target is the start position, so the sprite stays still until moveToHidden or
        // moveToShown is called.
        targetX =  localX;
        targetY =  localY;
        // x and y are set here so a draw before the first update is already in place.
        Vector3 origin = camera.position;
        x = (origin.x +  localX);
        y = (origin.y +  localY);

        if (paused) {
            animation.pause();
        }
    }

    public void setFrame(int frame) {
        animation.setFrameIndex(frame);
    }

    public void moveToShown() {
        targetX = shownX;
        targetY = shownY;
    }

}
