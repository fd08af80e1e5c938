package game.entity;

import app.assets.SpriteAtlases;
import com.badlogic.gdx.graphics.g2d.Batch;
import sprites.FrameAnimation;

/**
 * One lethal beam tile of a barrier arm. It starts inactive; its owner places it in pixels, picks
 * its direction (0 down, 1 left, 2 up, 3 right) and activates it. It draws and kills only while
 * active.
 */
public class Segment extends Entity {

    private final FrameAnimation animation;

    public Segment(int kind, float col, float row, int frame) {
        super(kind, col, row);
        animation = new FrameAnimation(SpriteAtlases.laserAtlases.get(frame), 0.1f, true);
        animation.start();
    }

    /** Restarts the animation, so atlases of different lengths never leave the index out of range. */
    public void setFrame(int frame) {
        animation.setFrameSet(SpriteAtlases.laserAtlases.get(frame));
        animation.start();
    }

    public void setPosition(float x, float y) {
        targetX = this.x = x;
        targetY = this.y = y;
    }

    @Override
    public void update(float dt) {
        animation.update(dt);
    }

    @Override
    public void draw(Batch batch) {
        if (!active) return;
        batch.draw(animation.getCurrentFrame(), x, y);
    }
}
