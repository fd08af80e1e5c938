package entity;

import app.assets.SpriteAtlases;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Array;
import game.entity.Entity;
import game.entity.Segment;
import sprites.FrameAnimation;

/**
 * A lethal barrier: an emitter and a straight beam of count segments toward direction (0 down,
 * 1 left, 2 up, 3 right). It is on from the start; activate(), run by the trigger of its group,
 * switches it off for good.
 */
public class Lever extends Entity {

    private final Array<Segment> segments = new Array<>();
    private final FrameAnimation animation;
    private final int group;

    public Lever(int kind, int col, int row, int direction, int count, int c1, int c2, int c3, int group) {
        super(kind, col, row);
        this.group = group;
        animation = new FrameAnimation(SpriteAtlases.barrierAtlases.get(direction), 0.1f, true);
        animation.start();
        float stepX = direction == 1 ? -8 : direction == 3 ? 8 : 0;
        float stepY = direction == 0 ? -8 : direction == 2 ? 8 : 0;
        for (int i = 1; i <= count; i++) {
            Segment segment = new Segment(11, col, row, direction);
            segment.setPosition(x + stepX * i, y + stepY * i);
            segment.activate();
            segments.add(segment);
        }
        // Set directly: activate() is the switch-off.
        active = true;
    }

    public int getGroup() { return group; }

    public Array<Segment> getSegments() { return segments; }

    /** Switches the barrier off: emitter and beam stop colliding, the emitter shows barr_deac. */
    @Override
    public void activate() {
        active = false;
        for (Segment segment : segments) {
            segment.deactivate();
        }
        animation.setFrameSet(SpriteAtlases.barrDeacAtlas);
        animation.start();
    }

    @Override
    public void update(float dt) {
        animation.update(dt);
    }

    @Override
    public void draw(Batch batch) {
        batch.draw(animation.getCurrentFrame(), x, y);
    }
}
