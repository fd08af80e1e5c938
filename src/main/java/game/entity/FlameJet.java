/*
 * Stationary spike platform: it loops an animation from the spike atlas picked by type, sizes its
 * box from that type, and plays sound 19 when bounced on. update advances the animation by dt and
 * tick calls resetFrame on it.
 */
package game.entity;

import app.assets.AudioManager;
import app.assets.SpriteAtlases;
import com.badlogic.gdx.graphics.g2d.Batch;
import core.Updatable;
import sprites.FrameAnimation;

public class FlameJet extends Platform implements Updatable
{
	private final FrameAnimation animation;
	private float drawOffsetX;
	private float drawOffsetY;
	
	public FlameJet(int kind, float x, float y, int type, int directionX, int spanLeft, int spanRight, int directionY, int spanDown, int spanUp)
	{
		super(kind, x, y, directionX, spanLeft, spanRight, directionY, spanDown, spanUp);
		animation = new FrameAnimation(SpriteAtlases.spikeAtlases.get(type), 0.125F, true);
		animation.start();
		
		// Types 0 and 2 give an 8 by 4 box and types 1 and 3 a 4 by 8 box; any other type keeps
		// the size the Platform constructor left.
		if (type == 0)
		{
			width = 8;
			height = 4;
			// The compound assignment moves y first, and the same value then fills targetY and
			// baseY, so y 16 becomes 20 in all three; type 1 does the same on x.
			targetY = this.y += 4;
			baseY = this.y;
		}
		else if (type == 1)
		{
			width = 4;
			height = 8;
			targetX = this.x += 4;
			baseX = this.x;
		}
		else if (type == 2)
		{
			width = 8;
			height = 4;
		}
		else if (type == 3)
		{
			width = 4;
			height = 8;
		}
	}
	
	@Override
	public void onHit(Entity entity, int side) { }
	
	@Override
	public void onBounce()
	{
		AudioManager.playSound(19);
	}
	
	@Override
	public void update(float dt)
	{
		animation.update(dt);
	}
	
	@Override
	public void tick(float dt)
	{
		animation.resetFrame();
	}
	
	@Override
	public void afterDraw(Batch renderer) { }
	
	@Override
	public void draw(Batch renderer)
	{
		renderer.draw(animation.getCurrentFrame(), x + drawOffsetX, y + drawOffsetY, animation.getCurrentFrame().getRegionWidth(), animation.getCurrentFrame().getRegionHeight());
	}
}
