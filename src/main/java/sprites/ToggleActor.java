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

    private int toggleState;
    private final FrameAnimation animation;
    private boolean active;

    /**
     * @param alternate if true, starts in state 2; otherwise state 3
     */
    public ToggleActor(boolean alternate) {
        // toggleState is also the doorAtlases index, so the atlas list must cover indices 0 to 4.
        this.toggleState = alternate ? 2 : 3;

        animation = new FrameAnimation(frameSetForState(toggleState), 0.075f, false) {
            @Override
            public void stop() {
                super.stop();
                // onLastFrame runs before toggleState changes, so it still sees 2 or 3. The state-4 set
                // is then loaded at frame 0, but super.stop() has already cleared playing, so the
                // set stays frozen until activate() or setState() starts it.
                if (toggleState == 2 || toggleState == 3) {
                    onLastFrame();
                    toggleState = 4;
                    setFrameSet(frameSetForState(4));
                    resetFrame();
                } else if (toggleState == 1 || toggleState == 0) {
                    // For state 4 neither branch matches, so that animation simply holds its last
                    // frame.
                    onCycleEnd();
                }
            }
        };

        animation.start();
        active = false;
    }

    private static TextureAtlas frameSetForState(int state) {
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
        toggleState = on ? 1 : 0;
        animation.setFrameSet(frameSetForState(toggleState));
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
        toggleState = 4;
        animation.setFrameSet(frameSetForState(toggleState));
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
