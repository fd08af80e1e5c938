package sprites;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import app.assets.SpriteAtlases;
import game.Level;
import game.entity.AimSeeker;
import game.entity.Gunner;

/**
 * Animates the boss in a similar fashion to the player
 */
public class BossAnimator extends Actor
{

    /**
     * Animation lists are indexed by variant. Stand, knockdown and standup use 0 and 1, and the
     * stance frames use up to 5.
     */
    private final Gunner boss;

    /**
     * walking animations
     */
    private final Array<FrameAnimation> standAnims;

    /**
     * deflect animations
     */
    private final Array<FrameAnimation> dashAnims;

    /**
     * guard animations
     */
    private final Array<FrameAnimation> guardAnims;

    /**
     * stance frames used while aiming
     */
    private final Array<TextureAtlas.AtlasRegion> turnAnims;

    /**
     * Sets initial animation once created
     *
     * @param boss Boss instance to animate
     * @param dir The starting animation direction
     * @param animSpeed Frame duration of the walking animation
     */
    public BossAnimator(final Gunner boss, boolean dir, float animSpeed)
    {
        this.boss = boss;

        standAnims = new Array<>();
        for (final TextureAtlas frames : SpriteAtlases.lWalkAtlases)
            standAnims.add(new FrameAnimation(frames, animSpeed, true));

        dashAnims = new Array<>();
        for (final TextureAtlas frames : SpriteAtlases.knockdownAtlases)
            dashAnims.add(new FrameAnimation(
                    frames, 0.1f, false));

        guardAnims = new Array<>();
        for (final TextureAtlas frames : SpriteAtlases.standupAtlases)
            guardAnims.add(new FrameAnimation(
                    frames, 0.1f, false));

        turnAnims = SpriteAtlases.lStanceAtlas.getRegions();

        state = 0;
        // dir true gives 0. startStand and startDash instead give 1 only for a positive speedX.
        variant = dir ? 0 : 1;

        standAnims.get(variant).start();

        x = boss.getX();
        y = boss.getY();
    }

    /**
     * Retrieves an animation frame from animations in current state
     *
     * @return Animation frame
     */
    @Override
    public TextureRegion getCurrentFrame()
    {
        // State 2 is never set here and, like any unknown state, yields null.
        if   (state == 0)      return standAnims.get(variant).getCurrentFrame();
        else if (state == 1) return turnAnims.get(variant);
        else if (state == 3)  return dashAnims.get(variant).getCurrentFrame();
        else if (state == 4)  return guardAnims.get(variant).getCurrentFrame();
        return null;
    }

    /**
     * Switches between left or right variation of current animation
     */
    public void toggleFrame()
    {
        standAnims.get(variant).stop();
        variant = variant == 0 ? 1 : 0;
        standAnims.get(variant).start();
    }

    /**
     * Starts standing animation
     */
    public void startStand()
    {
        state = 0;
        variant = boss.getSpeedX() > 0 ? 1 : 0;
        standAnims.get(variant).start();
    }

    /**
     * Starts dash animation
     */
    public void startDash()
    {
        state = 3;
        variant = boss.getSpeedX() > 0 ? 1 : 0;
        dashAnims.get(variant).start();
    }

    /**
     * Resets the frame of the standing animation while standing
     */
    public void tickStand()
    {
        if (state == 0)
            standAnims.get(variant).resetFrame();
    }

    /**
     * Aims shooting animations
     * @param facing The direction of the shot, one of the AimSeeker angles
     */
    public void selectState(final float facing)
    {
        state = 1;

        // Exact float equality, so facing must be one of the AimSeeker constants. Any other value
        // keeps the previous variant while state still becomes 1.
        if (facing == AimSeeker.ANGLE_0)
            variant = 0;
        else if (facing == AimSeeker.ANGLE_1)
            variant = 1;
        else if (facing == AimSeeker.ANGLE_2)
            variant = Level.activePlayer.getCenterX() < boss.getCenterX() ? 3 : 2;
        else if (facing == AimSeeker.ANGLE_3)
            variant = 4;
        else if (facing == AimSeeker.ANGLE_4)
            variant = 5;
    }

    /**
     * Begins guard animation from deflect
     */
    public void startGuard()
    {
        // The guard reuses the current variant, so it faces the same way as the deflect that
        // preceded it.
        state = 4;
        guardAnims.get(variant).start();
    }

    /**
     * Advances a normal movement animation
     *
     * @param delta Value passed to the animation update
     */
    public void updateAnim(final float delta)
    {
        if (state == 0)
            standAnims.get(variant).update(delta);
        else if (state == 3)
            dashAnims.get(variant).update(delta);
        else if (state == 4)
        {
            // Once the guard stops playing, the boss is reset and stands again, facing by its
            // speed after the reset.
            if (!guardAnims.get(variant).isPlaying())
            {
                boss.reset();
                state = 0;
                variant = boss.getSpeedX() > 0 ? 1 : 0;
                standAnims.get(variant).start();
            }
            guardAnims.get(variant).update(delta);
        }

        // Centres the frame on the boss. With x 200, width 40 and a 64-wide frame, the result is
        // 200 + 20 - 32 = 188.
        x = boss.getX() + boss.getWidth()/2 - getCurrentFrame().getRegionWidth()/2;
        y = boss.getY() + boss.getHeight()/2 - getCurrentFrame().getRegionHeight()/2;
    }

    /**
     * Advance the deflect animation
     *
     * @param delta Value passed to the animation update
     */
    public void updateDash(final float delta)
    {
        // Holds the stand animation on its reset frame. No recentring happens here.
        tickStand();
        if (state == 3)
            dashAnims.get(variant).update(delta);
    }
}
