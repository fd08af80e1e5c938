/*
 * Plays one atlas animation at a fixed 0.1 frame duration at a chosen point, with an optional
 * offset. placeAt starts or restarts it, updateFrame advances it, and draw shows the current frame
 * only while the animation reports playing.
 */
package sprites;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class PositionedSprite
{

    private float drawX;
    private float drawY;

    private final FrameAnimation animation;

    private final float offsetX;

    private final float offsetY;

    public PositionedSprite(final TextureAtlas frames, boolean loop) {
        animation = new FrameAnimation(frames, 0.1f, loop);
        offsetX = 0;
        offsetY = 0;
    }

    public PositionedSprite(final TextureAtlas frames, boolean loop, final float offsetX, final float offsetY) {
        animation = new FrameAnimation(frames, 0.1f, loop);
        this.offsetY = offsetY;
        this.offsetX = offsetX;
    }

    public void placeAt(final float x, final float y)
    {
        animation.start();
        // The center uses the first frame's size after start, so frames of another size are drawn
        // off center; the offset is added after centering.
        drawX = x - animation.getCurrentFrame().getRegionWidth()/2 + offsetX;
        drawY =  y - animation.getCurrentFrame().getRegionHeight()/2 + offsetY;
    }

    public boolean isPlaying() {
        return animation.isPlaying();
    }

    public void draw(final Batch batch)
    {
        // A non-looping animation stops drawing once it reports not playing, without any call to
        // hide it.
        if (animation.isPlaying())
            batch.draw(animation.getCurrentFrame(), drawX, drawY);
    }

    public void updateFrame(final float delta) {
        animation.update(delta);
    }
}
