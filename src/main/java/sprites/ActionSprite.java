package sprites;

import app.assets.SpriteAtlases;
import core.Updatable;
import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * A one-shot visual effect sprite (e.g. an explosion) that plays once
 * and then stops. Variant determines which animation set is used.
 */
public class ActionSprite implements Updatable {

    private float x;
    private float y;

    /**
     * There is no frame set until play(). Before that, playing is false, so update returns early
     * and draw skips.
     */
    private final FrameAnimation animation = new FrameAnimation(0.075f, false);

    @Override
    public void update(float delta) {
        animation.update(delta);
    }

    /** Returns true while the animation is still playing. */
    public boolean isPlaying() {
        return animation.isPlaying();
    }

    @Override
    public void tick(float delta) { }

    /**
     * Starts the sprite centered on the given position.
     *
     * @param variant 2 selects the second animation set, any other value the first
     * @param x       X position to center on
     * @param y       Y position to center on
     */
    public void play(int variant, float x, float y) {
        if (variant == 2) {
            animation.setFrameSet(SpriteAtlases.explosionAtlases.get(1));
        } else {
            animation.setFrameSet(SpriteAtlases.explosionAtlases.get(0));
        }

        // The size is read before start() resets the index to 0. For example, a 64x48 frame played
        // at (200, 100) gets its top-left corner at (168, 76).
        this.x = x - animation.getCurrentFrame().getRegionWidth()  * 0.5f;
        this.y = y - animation.getCurrentFrame().getRegionHeight() * 0.5f;
        animation.start();
    }

    @Override
    public void afterDraw(Batch batch) { }

    @Override
    public void draw(Batch batch) {
        // After the single pass, stop() clears playing, so nothing is drawn any more.
        if (!animation.isPlaying()) { return; }
        batch.draw(animation.getCurrentFrame(), x, y);
    }
}
