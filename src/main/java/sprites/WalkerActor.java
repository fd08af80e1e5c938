package sprites;

import app.assets.SpriteAtlases;
import game.entity.AimHelper;
import game.entity.Seeker;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

/**
 * An actor that represents a {@link Seeker} entity.
 * Manages walk, run, idle, attack and death animation states for both sides.
 */
public class WalkerActor extends Actor {

    private final Seeker target;

    private final Array<FrameAnimation> walkAnimations;
    private final Array<FrameAnimation> idleAnimations;
    private final Array<FrameAnimation> attackAnimations;
    private final Array<FrameAnimation> deathAnimations;

    /**
     * These are still frames. State 1 shows one by variant, and update never advances it.
     */
    private final Array<TextureAtlas.AtlasRegion> runAnimations;

    /**
     * @param target        the seeker Enemy this actor mirrors
     * @param right         true to start with walk animation 0, false with walk animation 1
     * @param frameDuration seconds per walk animation frame
     */
    public WalkerActor(Seeker target, boolean right, float frameDuration) {
        this.target = target;

        walkAnimations = new Array<>();
        for (TextureAtlas frameSet : SpriteAtlases.gWalkAtlases) {
            walkAnimations.add(new FrameAnimation(frameSet, frameDuration, true));
        }

        idleAnimations = new Array<>();
        for (TextureAtlas frameSet : SpriteAtlases.gThrowAtlases) {
            idleAnimations.add(new FrameAnimation(frameSet, 0.1f, false));
        }

        attackAnimations = new Array<>();
        for (TextureAtlas frameSet : SpriteAtlases.knockdownAtlases) {
            attackAnimations.add(new FrameAnimation(frameSet, 0.1f, false));
        }

        deathAnimations = new Array<>();
        for (TextureAtlas frameSet : SpriteAtlases.standupAtlases) {
            deathAnimations.add(new FrameAnimation(frameSet, 0.1f, false));
        }

        runAnimations = SpriteAtlases.gStanceAtlas.getRegions();


        this.state   = 0;

        // The constructor maps right to 0, while walk, attack and death recovery pick 1 when
        // speedX is positive.
        this.variant = right ? 0 : 1;
        walkAnimations.get(variant).start();

        this.x = target.getX();
        this.y = target.getY();
    }

    @Override
    public TextureRegion getCurrentFrame() {
        // States: 0 walk, 1 run (still frame), 2 idle, 3 attack, 4 death. Each one indexes its own
        // list by variant.
        if (state == 0) {
            return walkAnimations.get(variant).getCurrentFrame();
        } else if (state == 1) {
            return runAnimations.get(variant);
        } else if (state == 2) {
            return idleAnimations.get(variant).getCurrentFrame();
        } else if (state == 3) {
            return attackAnimations.get(variant).getCurrentFrame();
        } else if (state == 4) {
            return deathAnimations.get(variant).getCurrentFrame();
        }
        return null;
    }

    /** Flips the current walk animation to the opposite facing direction. */
    public void toggleSide() {
        // The old side is left on its last frame, and start() plays the other side from frame 0.
        walkAnimations.get(variant).stop();
        variant = (variant == 0) ? 1 : 0;
        walkAnimations.get(variant).start();
    }

    /** Resumes the walk animation in the direction matching the target's facing. */
    public void walk() {
        state   = 0;
        variant = target.getSpeedX() > 0.0f ? 1 : 0;
        walkAnimations.get(variant).start();
    }

    /** Plays the attack animation in the direction matching the target's facing. */
    public void attack() {
        state   = 3;
        variant = target.getSpeedX() > 0.0f ? 1 : 0;
        attackAnimations.get(variant).start();
    }

    /** Resets the walk animation frame when stationary. */
    public void stopWalking() {
        if (state == 0) {
            walkAnimations.get(variant).resetFrame();
        }
    }

    /** Transitions to the run state facing the given aim angle. */
    public void run(float angle) {
        state   = 1;
        // This compares floats for exact equality, so any other angle gives 1. idle() uses the
        // opposite mapping and gives 1 for LOW_ANGLE.
        variant = angle == AimHelper.LOW_ANGLE ? 0 : 1;
    }

    /** Returns true while the idle animation is playing its second frame. */
    public boolean isIdle() {
        // The idle animation does not loop, so this is true only while its second frame is showing
        // and false once it has stopped.
        return idleAnimations.get(variant).isPlaying()
                && idleAnimations.get(variant).getFrameIndex() == 1;
    }

    /** Transitions to the death animation. */
    public void die() {
        state = 4;
        // The current variant is kept, so the death animation faces the way the actor last faced.
        deathAnimations.get(variant).start();
    }

    /**
     * Transitions to the idle state facing the given aim angle.
     *
     * @param angle the seeker's current aim angle
     */
    public void idle(float angle) {
        state   = 2;
        variant = angle == AimHelper.LOW_ANGLE ? 1 : 0;
        idleAnimations.get(variant).resetFrame();
        idleAnimations.get(variant).start();
    }

    /**
     * Advances the active animation and syncs the actor's position to the target.
     * Handles death completion by resetting the seeker and switching back to the walk state.
     *
     * @param delta seconds elapsed since last frame
     */
    public void update(float delta) {
        // State 1 has no animation to advance.
        if (state == 0) {
            walkAnimations.get(variant).update(delta);
        } else if (state == 2) {
            idleAnimations.get(variant).update(delta);
        } else if (state == 3) {
            attackAnimations.get(variant).update(delta);
        } else if (state == 4) {
            // This check runs before the update below, so recovery happens on the call after the
            // death animation has stopped. Its last frame is therefore drawn for at least one
            // tick.
            if (!deathAnimations.get(variant).isPlaying()) {
                target.resetState();
                state   = 0;
                variant = target.getSpeedX() > 0.0f ? 1 : 0;
                walkAnimations.get(variant).start();
            }
            // If recovery just ran, this uses the new variant's death animation, which is not
            // playing, so the call returns at once.
            deathAnimations.get(variant).update(delta);
        }
        // Position is synced after any state change so that it centres the frame that will be
        // drawn.
        x = target.getX() + target.getWidth()  / 2f - getCurrentFrame().getRegionWidth()  / 2f;
        y = target.getY() + target.getHeight() / 2f - getCurrentFrame().getRegionHeight() / 2f;
    }

    /**
     * Alternate update path: resets the walk frame and advances only the attack animation.
     *
     * @param delta seconds elapsed since last frame
     */
    public void tick(float delta) {
        // This path pins the walk animation to frame 0 and does not sync the position to the
        // target.
        stopWalking();
        if (state == 3) {
            attackAnimations.get(variant).update(delta);
        }
    }
}
