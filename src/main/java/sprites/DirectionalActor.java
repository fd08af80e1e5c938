package sprites;

import app.assets.SpriteAtlases;
import game.entity.PatrolEnemy;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * An actor that follows a {@link PatrolEnemy}'s position each frame
 * and switches between left/right/up/down animation sets.
 */
public class DirectionalActor extends Actor {

    private final PatrolEnemy target;
    private final FrameAnimation animation;

    /**
     * @param target the patrol enemy this actor mirrors
     */
    public DirectionalActor(PatrolEnemy target) {
        this.target    = target;
        this.state     = 0;
        // Entry 0 is the same set faceLeft selects, which matches state 0 set just above.
        this.animation = new FrameAnimation(SpriteAtlases.obstacleAtlases.first(), 0.15f, true);
        animation.start();
        this.x = target.getX();
        this.y = target.getY();
    }

    @Override
    public TextureRegion getCurrentFrame() { return animation.getCurrentFrame(); }

    /** Returns true while the animation is on its first frame. */
    public boolean isOnFirstFrame() { return animation.getFrameIndex() == 0; }

    /** Switches to the rightward-facing animation set. */
    public void faceRight() {
        // frameIndex and elapsed carry over into the new set. Call resetAnimation to start it from
        // frame 0.
        animation.setFrameSet(SpriteAtlases.obstacleAtlases.get(1));
        state = 1;
    }

    /** Switches to the leftward-facing animation set. */
    public void faceLeft() {
        animation.setFrameSet(SpriteAtlases.obstacleAtlases.get(0));
        state = 0;
    }

    /** Switches to the upward-facing animation set. */
    public void faceUp() {
        // Up shares state 1 with right, and down shares state 0 with left, so state only tells
        // apart these two groups.
        animation.setFrameSet(SpriteAtlases.obstacleAtlases.get(3));
        state = 1;
    }

    /** Switches to the downward-facing animation set. */
    public void faceDown() {
        animation.setFrameSet(SpriteAtlases.obstacleAtlases.get(2));
        state = 0;
    }

    /** Resets the current animation to frame 0 without stopping playback. */
    public void resetAnimation() { animation.resetFrame(); }

    /**
     * Advances the animation and centers this actor on the target's bounds.
     *
     * @param delta seconds elapsed since the last frame
     */
    public void update(float delta) {
        // The animation advances first, so the centring below measures the frame that will
        // actually be drawn.
        animation.update(delta);
        // For example, target x 100 and width 32 with a frame 16 wide gives x = 100 + 16 - 8 =
        // 108.
        x = target.getX() + target.getWidth()  / 2f - getCurrentFrame().getRegionWidth()  / 2f;
        y = target.getY() + target.getHeight() / 2f - getCurrentFrame().getRegionHeight() / 2f;
    }
}
