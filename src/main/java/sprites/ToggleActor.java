package sprites;

import app.assets.SpriteAtlases;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * An actor that plays a toggle animation when its state changes.
 * After the toggle animation finishes, it enters a terminal state
 * and fires the appropriate callback.
 */
public class ToggleActor extends Actor {

    private int state2;
    private final FrameAnimation animation;
    private boolean active;

    /**
     * @param alternate if true, starts in state 2; otherwise state 3
     */
    public ToggleActor(boolean alternate) {
        // state2 is also the doorAtlases index, so the atlas list must cover indices 0 to 4.
        this.state2 = alternate ? 2 : 3;

        animation = new FrameAnimation(frameForState(state2), 0.075f, false) {
            @Override
            public void stop() {
                super.stop();
                // onLastFrame runs before state2 changes, so it still sees 2 or 3. The state-4 set
                // is then loaded at frame 0, but super.stop() has already cleared playing, so the
                // set stays frozen until activate() or setState() starts it.
                if (state2 == 2 || state2 == 3) {
                    onLastFrame();
                    state2 = 4;
                    setFrameSet(frameForState(4));
                    resetFrame();
                } else if (state2 == 1 || state2 == 0) {
                    // For state 4 neither branch matches, so that animation simply holds its last
                    // frame.
                    onCycleEnd();
                }
            }
        };

        animation.start();
        active = false;
    }

    private static TextureAtlas frameForState(int state) {
        // The state number is used directly as the list index.
        return SpriteAtlases.doorAtlases.get(state);
    }

    @Override
    public TextureRegion getCurrentFrame() {
        return animation.getCurrentFrame();
    }

    /**
     * Transitions to the given state and starts the toggle animation.
     *
     * @param on true for state 1 (on), false for state 0 (off)
     */
    public void setState(boolean on) {
        state2 = on ? 1 : 0;
        animation.setFrameSet(frameForState(state2));
        animation.start();
    }

    /** Called when the off/on toggle animation finishes. */
    public void onCycleEnd() {
        throw null;
    }

    /**
     * Activates this actor, entering the terminal post-animation state.
     */
    public void activate() {
        state2 = 4;
        animation.setFrameSet(frameForState(state2));
        animation.start();
        active = true;
    }

    /** Called when the toggle animation finishes for states 2 and 3. */
    public void onLastFrame() {
        throw null;
    }

    /**
     * Advances the animation.
     *
     * @param delta seconds elapsed since last frame
     */
    public void update(float delta) {
        animation.update(delta);
    }
}
