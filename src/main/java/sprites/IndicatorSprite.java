package sprites;

import app.assets.SpriteAtlases;
import game.entity.Entity;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * A looping indicator sprite (heart or arrow) that hovers above a target {@link Entity}.
 * Reports itself invisible once the target is active.
 */
public class IndicatorSprite {

    private int frameIndex;
    private float elapsed;

    private final Entity target;
    private final TextureAtlas frameSet;

    private float x;
    private float y;

    /**
     * @param target     the entity this indicator tracks
     * @param useArrow   true to use the arrow atlas,
     *                   false to use the heart atlas
     */
    public IndicatorSprite(Entity target, boolean useArrow) {
        this.target = target;
        // The frame set is fixed for the lifetime of the indicator.
        this.frameSet   = useArrow ? SpriteAtlases.pcArrAtlas : SpriteAtlases.heartAtlas;

        // Centring uses frame 0's width. y sits 2 units past the target's edge, so centreY 50 and
        // height 20 give y = 62.
        x = target.getCenterX() - frameSet.getRegions().get(0).getRegionWidth() / 2f;
        y = target.getCenterY() + target.getHeight() / 2f + 2f;
    }

    /** Returns the entity this indicator is tracking. */
    public Entity getTarget() { return target; }

    /** Returns false once the target is active. */
    public boolean isVisible() { return !target.isActive(); }

    /** Draws the current indicator frame at its tracked position. */
    public void draw(Batch batch) {
        // This does not check isVisible, so the caller decides whether to draw.
        batch.draw(frameSet.getRegions().get(frameIndex), x, y);
    }

    /**
     * Advances the animation and repositions the indicator above the target.
     *
     * @param delta seconds elapsed since the last frame
     */
    public void update(float delta) {
        // Position is refreshed before the frame advances, so the indicator follows a moving
        // target every call.
        x = target.getCenterX() - frameSet.getRegions().get(0).getRegionWidth() / 2f;
        y = target.getCenterY() + target.getHeight() / 2f + 2f;

        this.elapsed += delta;

        // Each frame lasts a fixed 0.1 s, leftover time is dropped, and the animation always wraps
        // back to frame 0.
        if (elapsed >= 0.1f) {
            frameIndex++;
            if (frameIndex > frameSet.getRegions().size - 1) {
                frameIndex = 0;
            }
            elapsed = 0.0f;
        }
    }
}
