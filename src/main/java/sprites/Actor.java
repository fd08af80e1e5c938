package sprites;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Abstract base for game actors that can be drawn at a screen position.
 * Subclasses provide the current frame texture via {@link #getCurrentFrame()}.
 */
public abstract class Actor {

    /** The current behaviour/animation state of this actor. */
    protected int state;

    /** A secondary variant index — e.g. facing direction or variant ID. */
    protected int variant;

    /** World X position. */
    protected float x;

    /** World Y position. */
    protected float y;

    /**
     * Returns the texture for the current frame.
     * Subclasses manage their own animation state and return the appropriate frame.
     */
    public abstract TextureRegion getCurrentFrame();

    /**
     * Draws this actor at its current position.
     *
     * @param batch target batch
     */
    public void draw(Batch batch) {
        // x and y are used exactly as stored. Subclasses that follow a target recompute them in
        // update before drawing.
        batch.draw(getCurrentFrame(), x, y);
    }
}
