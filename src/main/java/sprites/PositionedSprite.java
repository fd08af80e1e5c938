package sprites;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class PositionedSprite
{

    private float drawX;
    private float drawY;

    private final FrameAnimation sprite;

    private final float offsetX;

    private final float offsetY;

    /**
     * Frames advance every 0.1 s, and the sprite has no offset.
     */
    public PositionedSprite(final TextureAtlas frames, boolean loop) {
        sprite  = new FrameAnimation(frames, 0.1f, loop);
        offsetX = 0;
        offsetY = 0;
    }

    public PositionedSprite(final TextureAtlas frames, boolean loop, final float x, final float y) {
        sprite = new FrameAnimation(frames, 0.1f, loop);
        offsetY = y;
        offsetX = x;
    }

    public void placeAt(final float f, final float y)
    {
        // Started first, so the size used for centring is that of the frame at the start.
        sprite.start();
        // Centres on the given point, then shifts by the offset. A 20-wide frame at 100 with
        // offset 5 gives 95.
        drawX = f - sprite.getCurrentFrame().getRegionWidth()/2 + offsetX;
        drawY =  y - sprite.getCurrentFrame().getRegionHeight()/2 + offsetY;
    }

    public boolean isFinished() {
        return sprite.isPlaying();
    }

    public void draw(final Batch batch)
    {
        // Non-looping sprites disappear once they stop playing.
        if (sprite.isPlaying())
            batch.draw(sprite.getCurrentFrame(), drawX, drawY);
    }

    public void updateFrame(final float delta) {
        sprite.update(delta);
    }
}
