/*
 * Pooled projectile: it sits inactive until launch gives it frames, a size, a centre and a
 * velocity. After that it moves only by adding velocity to its target in the move calls and
 * copying the target into the position on commit. A hit on anything but its owner stops and
 * deactivates it.
 */
package game.entity;

import app.assets.AudioManager;
import app.assets.SpriteAtlases;
import app.platform.GameScreen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import core.Mobile;
import core.Updatable;
import sprites.FrameAnimation;

public class Mover extends Entity implements Updatable, Mobile
{
	protected float velocityX;
	protected float velocityY;
	protected FrameAnimation sprite;
	private Entity owner;
	
	/**
	 * active is cleared right after activate(), so every update, draw and movement call returns
	 * early until launch sets it.
	 */
	public Mover(int kind, float x, float y)
	{
		super(kind, x, y);
		stance.set(Color.RED);
		activate();
		active = false;
		sprite = new FrameAnimation(SpriteAtlases.bulletAtlases.first(), 0.075F, true);
	}
	
	@Override
	public void onHit(Entity entity, int side)
	{
		if (owner != null && entity.equals(owner)) return;
		
		// side picks the face touched: 1 and -1 put targetX flush right or left of the entity, and
		// 2 and -2 put targetY flush above or below it; side 1 on an entity at x 40 with width 16
		// gives 56.
		if (side == 1)
		{
			targetX = entity.getX() + entity.getWidth();
		}
		else if (side == -1)
		{
			targetX = entity.getX() - getWidth();
		}
		else if (side == 2)
		{
			targetY = entity.getY() + entity.getHeight();
		}
		else if (side == -2)
		{
			targetY = entity.getY() - getHeight();
		}
		
		velocityX = 0;
		velocityY = 0;
		deactivate();
		AudioManager.playSound(6);
		
		if (entity.getKind() == 4)
		{
			GameScreen.uiCamera.shake(true);
		}
	}
	
	public void launch(TextureAtlas frames, float x, float y, float theta, float force, Entity owner)
	{
		this.owner = owner;
		sprite.setFrameSet(frames);
		width = frames.getRegions().first().getRegionWidth();
		height = frames.getRegions().first().getRegionHeight();
		// Force 120 at theta 0 gives velocity (120, 0); at pi/2 it is about (0, 120).
		velocityX = force * MathUtils.cos(theta);
		velocityY = force * MathUtils.sin(theta);
		// Centres the box on the given point, so a 6 px wide frame at x 50 starts at 47. The
		// targets are reset so an earlier hit snap does not carry over.
		this.x = x - width / 2;
		this.y = y - height / 2;
		targetX = this.x;
		targetY = this.y;
		active = true;
		sprite.start();
	}
	
	@Override
	public void update(float dt)
	{
		if ( ! active) return;

		sprite.update(dt);
	}

	@Override
	public void tick(float dt) { }

	@Override
	public void afterDraw(Batch renderer) { }

	@Override
	public void draw(Batch renderer)
	{
		if ( ! active) return;
		
		renderer.draw(sprite.getCurrentFrame(), x, y);
	}
	
	@Override
	public void commitY()
	{
		if ( ! active) return;
		
		y = targetY;
	}
	
	@Override
	public void moveHorizontal(float dt)
	{
		if ( ! active) return;
		
		// Movement only accumulates into the target; commitX and commitY copy it into the
		// position.
		targetX += velocityX * dt;
	}
	
	@Override
	public void moveVertical(float dt)
	{
		if ( ! active) return;
		
		targetY += velocityY * dt;
	}
	
	@Override
	public void commitX()
	{
		if ( ! active) return;
		
		this.x = targetX;
	}
}
