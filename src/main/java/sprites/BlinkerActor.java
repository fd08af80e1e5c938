package sprites;

import app.assets.SpriteAtlases;
import game.Level;
import game.entity.AimSeeker;
import game.entity.ShooterEnemy;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

/**
 * An actor that represents a {@link ShooterEnemy}.
 * Cycles through walk animations, a blink state, an attack state, and a death animation.
 */
public class BlinkerActor extends Actor {

    private final ShooterEnemy target;

    private final Array<FrameAnimation> walkAnimations;
    /**
     * turn() sets variant as high as 5, so this frame list needs at least six entries.
     */
    private final Array<TextureAtlas.AtlasRegion> blinkFrames;
    private final Array<FrameAnimation> attackAnimations;
    private final Array<FrameAnimation> deathAnimations;

    /**
     * @param target        the shooter enemy this actor mirrors
     * @param right         true to start with walk animation 0, false with walk animation 1
     * @param frameDuration seconds per walk animation frame
     */
    public BlinkerActor(ShooterEnemy target, boolean right, float frameDuration) {
        this.target = target;

        walkAnimations = new Array<>();
        for (TextureAtlas frameSet : SpriteAtlases.enemyWalkAtlases) {
            walkAnimations.add(new FrameAnimation(frameSet, frameDuration, true));
        }

        blinkFrames = SpriteAtlases.eStanceAtlas.getRegions();

        attackAnimations = new Array<>();
        for (TextureAtlas frameSet : SpriteAtlases.knockdownAtlases) {
            attackAnimations.add(new FrameAnimation(frameSet, 0.1f, false));
        }

        deathAnimations = new Array<>();
        for (TextureAtlas frameSet : SpriteAtlases.standupAtlases) {
            deathAnimations.add(new FrameAnimation(frameSet, 0.1f, false));
        }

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
        // States used: 0 walk, 1 blink (still frame), 3 attack, 4 death. Each one indexes its own
        // list by variant.
        if (state == 0) {
            return walkAnimations.get(variant).getCurrentFrame();
        } else if (state == 1) {
            return blinkFrames.get(variant);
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

    /**
     * Transitions to the blink state facing the given aim angle.
     *
     * @param angle the shooter's current aim angle
     */
    public void turn(float angle) {
        state = 1;

        // These are exact float comparisons. An angle that matches none of them leaves variant
        // unchanged.
        if (angle == AimSeeker.ANGLE_0) {
            variant = 0;
        } else if (angle == AimSeeker.ANGLE_1) {
            variant = 1;
        } else if (angle == AimSeeker.ANGLE_2) {
            // A player left of the shooter gives 2. Equal or greater centre X gives 3.
            variant = Level.activePlayer.getCenterX() < target.getCenterX() ? 2 : 3;
        } else if (angle == AimSeeker.ANGLE_3) {
            variant = 4;
        } else if (angle == AimSeeker.ANGLE_4) {
            variant = 5;
        }
    }

    /** Transitions to the death animation. */
    public void die() {
        // The current variant is kept, so the death animation faces the way the actor last faced.
        state = 4;
        deathAnimations.get(variant).start();
    }

    /**
     * Advances the active animation and syncs the actor's position to the target.
     * Handles death completion by resetting the shooter and switching back to the walk state.
     *
     * @param delta seconds elapsed since last frame
     */
    public void update(float delta) {
        // State 1 shows a still frame, so there is nothing to advance.
        if (state == 0) {
            walkAnimations.get(variant).update(delta);
        } else if (state == 3) {
            attackAnimations.get(variant).update(delta);
        } else if (state == 4) {
            // This check runs before the update below, so recovery happens on the call after the
            // death animation has stopped, and its last frame is drawn for at least one tick.
            if (!deathAnimations.get(variant).isPlaying()) {
                target.reset();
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
