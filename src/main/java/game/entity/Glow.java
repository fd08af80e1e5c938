/*
 * Stationary platform that loops a trampoline-atlas animation chosen by variant, with 6 as the
 * second FrameAnimation argument, and draws the current frame at its region size; tick does
 * nothing.
 */
package game.entity;

import app.assets.SpriteAtlases;
import com.badlogic.gdx.graphics.g2d.Batch;
import core.Updatable;
import sprites.FrameAnimation;

public class Glow extends Platform implements Updatable
{
	private final FrameAnimation glowAnim;
	
	public Glow(int kind, float x, float y, int variant, int directionX, int spanLeft, int spanRight, int directionY, int spanDown, int spanUp)
	{
		super(kind, x, y, directionX, spanLeft, spanRight, directionY, spanDown, spanUp);
		glowAnim = new FrameAnimation(SpriteAtlases.trampolineAtlases.get(variant), 6, true);
		glowAnim.start();
		
		// Variants map to box sizes as FlameJet's types do: 0 and 2 are 8 by 4, 1 and 3 are 4 by
		// 8, and 0 and 1 also shift 4 px, e.g. x 32 becomes 36 in x, targetX and baseX for variant
		// 1.
		if (variant == 0)
		{
			width = 8;
			height = 4;
			targetY = this.y += 4;
			baseY = this.y;
		}
		else if (variant == 1)
		{
			width = 4;
			height = 8;
			targetX = this.x += 4;
			baseX = this.x;
		}
		else if (variant == 2)
		{
			width = 8;
			height = 4;
		}
		else if (variant == 3)
		{
			width = 4;
			height = 8;
		}
	}
	
	@Override
	public void onHit(Entity entity, int side) { }

	@Override
	public void update(float dt)
	{
		glowAnim.update(dt);
	}
	
	@Override
	public void tick(float dt) { }

	@Override
	public void afterDraw(Batch renderer) { }
	
	@Override
	public void draw(Batch renderer)
	{
		renderer.draw(glowAnim.getCurrentFrame(), x, y, glowAnim.getCurrentFrame().getRegionWidth(), glowAnim.getCurrentFrame().getRegionHeight());
	}
}
