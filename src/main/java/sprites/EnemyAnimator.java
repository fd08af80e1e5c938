/*
 * Drives the sprite frames of a BurstShooterEnemy through numbered states: 0 is the looping walk,
 * 1 is one fixed stance region, 3 is a one-shot from the knockdown atlases and 4 is a one-shot
 * from the standup atlases. The variant picks the atlas or region within a state: 0 or 1 for the
 * animated states, 0 to 5 for the stance. Callers switch states through the start and select
 * methods. Each frame they call updateAnim, which advances the active animation and recenters the
 * drawn frame on the enemy.
 */
package sprites;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import app.assets.SpriteAtlases;
import game.Level;
import game.entity.AimSeeker;
import game.entity.BurstShooterEnemy;

public class EnemyAnimator extends Actor
{

    private final BurstShooterEnemy enemy;

    private final Array<FrameAnimation> standAnims;
    private final Array<FrameAnimation> dashAnims;
    private final Array<FrameAnimation> guardAnims;
    private final Array<TextureAtlas.AtlasRegion> turnAnims;

    public EnemyAnimator(final BurstShooterEnemy enemy, boolean dir, float animSpeed)
    {
        this.enemy = enemy;

        standAnims = new Array<>();
        for (final TextureAtlas frames : SpriteAtlases.soldierWalkAtlases)
            standAnims.add(new FrameAnimation(frames, animSpeed, true));

        dashAnims = new Array<>();
        for (final TextureAtlas frames : SpriteAtlases.knockdownAtlases)
            dashAnims.add(new FrameAnimation(
                    frames, 0.1f, false));

        guardAnims = new Array<>();
        for (final TextureAtlas frames : SpriteAtlases.standupAtlases)
            guardAnims.add(new FrameAnimation(
                    frames, 0.1f, false));

        turnAnims = SpriteAtlases.sStanceAtlas.getRegions();

        state = 0;
        // A true direction selects variant 0, false selects 1.
        variant = dir ? 0 : 1;

        standAnims.get(variant).start();

        x = enemy.getX();
        y = enemy.getY();
    }

    @Override
    public TextureRegion getCurrentFrame()
    {
        if   (state == 0)      return standAnims.get(variant).getCurrentFrame();
        else if (state == 1) return turnAnims.get(variant);
        else if (state == 3)  return dashAnims.get(variant).getCurrentFrame();
        else if (state == 4)  return guardAnims.get(variant).getCurrentFrame();
        return null;
    }

    public void toggleFrame()
    {
        standAnims.get(variant).stop();
        variant = variant == 0 ? 1 : 0;
        standAnims.get(variant).start();
    }

    public void startStand()
    {
        state = 0;
        // A positive horizontal speed selects variant 1; zero or negative speed selects 0.
        variant = enemy.getSpeedX() > 0 ? 1 : 0;
        standAnims.get(variant).start();
    }

    public void startDash()
    {
        state = 3;
        variant = enemy.getSpeedX() > 0 ? 1 : 0;
        dashAnims.get(variant).start();
    }

    public void tickStand()
    {
        if (state == 0)
            standAnims.get(variant).resetFrame();
    }

    public void selectState(final float facing)
    {
        state = 1;

        if (facing == AimSeeker.ANGLE_0)
            variant = 0;
        else if (facing == AimSeeker.ANGLE_1)
            variant = 1;
        else if (facing == AimSeeker.ANGLE_2)
            variant = Level.activePlayer.getCenterX() < enemy.getCenterX() ? 3 : 2;
        else if (facing == AimSeeker.ANGLE_3)
            variant = 4;
        else if (facing == AimSeeker.ANGLE_4)
            variant = 5;
    }

    public void startGuard()
    {
        state = 4;
        guardAnims.get(variant).start();
    }

    public void updateAnim(final float delta)
    {
        if (state == 0)
            standAnims.get(variant).update(delta);
        else if (state == 3)
            dashAnims.get(variant).update(delta);
        else if (state == 4)
        {
            // Once the standup one-shot is no longer playing, the enemy is reset and walking
            // restarts in the direction of its current speed.
            if (!guardAnims.get(variant).isPlaying())
            {
                enemy.reset();
                state = 0;
                variant = enemy.getSpeedX() > 0 ? 1 : 0;
                standAnims.get(variant).start();
            }
            guardAnims.get(variant).update(delta);
        }

        // The region sizes are ints, so halving rounds down: enemy x 50, width 20 and a frame 33
        // wide gives 50 + 10 - 16 = 44.
        x = enemy.getX() + enemy.getWidth()/2 - getCurrentFrame().getRegionWidth()/2;
        y = enemy.getY() + enemy.getHeight()/2 - getCurrentFrame().getRegionHeight()/2;
    }

    public void updateDash(final float delta)
    {
        // tickStand acts only in state 0, so during a knockdown only the dash animation moves.
        tickStand();
        if (state == 3)
            dashAnims.get(variant).update(delta);
    }
}
