package sprites;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;

/**
 * A frame animation that randomly picks frame 0, 1 or 2 each time
 * the frame duration elapses, instead of stepping through the frames in order.
 */
public class RandomFrameAnimation extends FrameAnimation {

    private boolean holding;

    /**
     * @param frameSet      must contain at least 3 frames
     * @param frameDuration seconds per frame
     * @param looping       whether to loop indefinitely
     */
    public RandomFrameAnimation(TextureAtlas frameSet, float frameDuration, boolean looping) {
        super(frameSet, frameDuration, looping);
    }

    @Override
    protected void onFrameAdvance() {
        // Frame 2 appears only right after a hold on frame 0 or 1, with a 40% chance. Otherwise
        // the animation shows frame 1 with a 10% chance, else frame 0.
        if (holding && MathUtils.randomBoolean(0.4f)) {
            frameIndex = 2;
            holding    = false;
        } else {
            frameIndex = MathUtils.randomBoolean(0.1f) ? 1 : 0;
            holding    = true;
        }
    }

    @Override
    public void start() {
        playing    = true;
        elapsed    = 0.0f;
        holding    = true;
        // The animation opens on frame 2 with holding already true, so frame 2 can appear a second
        // time right after start.
        frameIndex = 2;
    }

    @Override
    public void stop() {
        super.stop();
        // Unlike the base class, stopping rests on frame 0 instead of the last frame.
        frameIndex = 0;
    }


    @Override
    public void update(float delta) {
        // This replaces the base update, so frameIndex is never incremented after onFrameAdvance.
        // Looping and the end-of-set stop never apply here, and only an explicit stop() ends
        // playback.
        if (!playing) return;

        elapsed += delta;

        if (elapsed >= frameDuration) {
            onFrameAdvance();
            elapsed = 0.0f;
        }
    }
}
