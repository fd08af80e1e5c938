package sprites;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A frame-based animation that steps through a {@link TextureAtlas}
 * at a configurable frame duration, with optional looping behavior.
 */
public class FrameAnimation {

    /** Time accumulated toward the next frame switch. */
    protected float elapsed;
    /** Whether the animation is currently playing. */
    protected boolean playing;
    /** Seconds per frame. */
    protected float frameDuration;
    /** Whether the animation loops back to frame 0 when it reaches the end. */
    protected boolean looping;
    /** Current frame index within the frame set. */
    protected int frameIndex;

    /** The frames to cycle through. */
    private TextureAtlas frameSet;

    /**
     * Creates an animation with no frame set yet assigned.
     * Call {@link #setFrameSet(TextureAtlas)} before {@link #start()}.
     */
    public FrameAnimation(float frameDuration, boolean looping) {
        // The frame set stays null here, so getCurrentFrame, stop and update all need setFrameSet
        // to be called first.
        this.frameDuration = frameDuration;
        this.looping       = looping;
        frameIndex         = 0;
    }

    /**
     * Creates an animation with the given frame set.
     *
     * @param frameSet      frames to cycle through
     * @param frameDuration seconds to hold each frame
     * @param looping       whether to loop indefinitely
     */
    public FrameAnimation(TextureAtlas frameSet, float frameDuration, boolean looping) {
        this.frameSet      = frameSet;
        this.frameDuration = frameDuration;
        this.looping       = looping;
        frameIndex         = 0;
    }

    // -------------------------------------------------------------------------
    // Getters
    // -------------------------------------------------------------------------

    public TextureAtlas getFrameSet() { return frameSet; }

    public int getFrameIndex() { return frameIndex; }

    /** Returns the texture for the current frame. */
    public TextureRegion getCurrentFrame() {
        // frameIndex is not range-checked here, and seek and setFrameIndex store any value they
        // are given.
        return frameSet.getRegions().get(frameIndex);
    }

    public float getElapsed() { return elapsed; }

    public boolean isPlaying() { return playing; }

    /**
     * Called each time the frame duration elapses, before the frame index advances.
     */
    protected void onFrameAdvance() { }

    // -------------------------------------------------------------------------
    // Setters
    // -------------------------------------------------------------------------

    public void setFrameSet(TextureAtlas frameSet) { this.frameSet = frameSet; }

    public void setFrameIndex(int frameIndex) { this.frameIndex = frameIndex; }

    public void setFrameDuration(float frameDuration) { this.frameDuration = frameDuration; }

    /** Resets to frame 0 without starting playback. */
    public void resetFrame() { frameIndex = 0; }

    public void setLooping(boolean looping) { this.looping = looping; }

    // -------------------------------------------------------------------------
    // Playback control
    // -------------------------------------------------------------------------

    /** Starts playback from frame 0. */
    public void start() {
        // Resetting elapsed makes frame 0 stay on screen for a full frameDuration.
        frameIndex = 0;
        playing    = true;
        elapsed    = 0.0f;
    }

    /**
     * Jumps to a specific frame index and elapsed time, then plays.
     */
    public void seek(int frameIndex, float elapsed) {
        this.frameIndex = frameIndex;
        this.elapsed    = elapsed;
        playing         = true;
    }

    /** Pauses playback and keeps the current frame. */
    public void pause() {
        playing = false;
    }

    /** Stops playback and holds the last frame. */
    public void stop() {
        playing    = false;
        // This holds the last frame. With an empty frame set, frameIndex becomes -1.
        frameIndex = frameSet.getRegions().size - 1;
    }

    // -------------------------------------------------------------------------
    // Update
    // -------------------------------------------------------------------------

    /**
     * Advances the animation. Call once per frame.
     *
     * @param delta time since the last update call in seconds
     */
    public void update(float delta) {
        if (!playing) return;

        // Leftover time is dropped when elapsed is reset below, so one update advances at most one
        // frame. For example, with frameDuration 0.075 and delta 0.1, the animation moves one
        // frame and the extra 0.025 is lost.
        elapsed += delta;

        if (elapsed >= frameDuration) {
            // The hook runs before the increment. Any frameIndex an override sets here is still
            // incremented afterwards, unless the subclass also overrides update.
            onFrameAdvance();

            frameIndex++;

            // The end is detected after the increment. With 4 frames the index goes from 3 to 4,
            // then either wraps to 0 or stop() puts it back to 3.
            if (frameIndex > frameSet.getRegions().size - 1) {
                if (looping) {
                    frameIndex = 0;
                } else {
                    // stop() can be overridden. Subclass logic runs here in the middle of update,
                    // and elapsed is still cleared after it returns.
                    stop();
                }
            }

            elapsed = 0.0f;
        }
    }
}
