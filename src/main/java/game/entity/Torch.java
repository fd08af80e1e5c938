/*
 * Stationary spiral-animated platform with a red stance that calls disableSides, plays sound 19
 * when bounced on, and draws the looping frame at its region size; update advances it and tick
 * does nothing.
 */
package game.entity;

import app.assets.AudioManager;
import app.assets.SpriteAtlases;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import core.Updatable;
import sprites.FrameAnimation;

public class Torch extends Platform implements Updatable
{
	private final FrameAnimation flame;

	public Torch(int kind, float x, float y, int directionX, int spanLeft, int spanRight, int directionY, int spanDown, int spanUp)
	{
		super(kind, x, y, directionX, spanLeft, spanRight, directionY, spanDown, spanUp);
		stance.set(Color.RED);
		disableSides();
		flame = new FrameAnimation(SpriteAtlases.spiralAtlas, 0.075F, true);
		flame.start();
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
		// Advanced by dt on each update; unlike FlameJet, tick makes no resetFrame call.
		flame.update(dt);
	}
	
	@Override
	public void tick(float dt) { }
	
	@Override
	public void afterDraw(Batch renderer) { }
	
	@Override
	public void draw(Batch renderer)
	{
		renderer.draw(flame.getCurrentFrame(), x, y, flame.getCurrentFrame().getRegionWidth(), flame.getCurrentFrame().getRegionHeight());
	}
}
