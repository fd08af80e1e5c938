package game.entity;

import app.assets.AudioManager;
import app.assets.SpriteAtlases;
import app.platform.GameScreen;
import com.badlogic.gdx.graphics.g2d.Batch;
import core.Updatable;
import sprites.FrameAnimation;
import sprites.ToggleActor;

/**
 * Elevator entity that drives the player through the door's animation callbacks.
 */
public class Sentry extends Entity implements Updatable
{
	private final ToggleActor door;
	private final FrameAnimation alertAnim;
	private boolean activated;
	private boolean sightVisible;
	private final Player player;
	
	public Sentry(int kind, float x, float y, boolean orientation, Player player)
	{
		super(kind, x, y);
		
		this.player = player;
		activate();
		
		width = 16;
		height = 16;
		// x and y are scaled by 8 here, with 4 px added in x.
		player.setPosition(x * 8 + 4, y * 8);
		final float startX = x * 8 + 4, startY = y * 8;
		
		// A finished cycle fires; the last frame re-places and reactivates the player, facing right
		// when orientation is set.
		door = new ToggleActor(orientation)
		{
			@Override
			public void onCycleEnd()
			{
				fire();
			}

			@Override
			public void onLastFrame()
			{
				player.setPosition(startX, startY);
				player.activate();
				player.setFacingRight(orientation);
			}
		};
		
		alertAnim = new FrameAnimation(SpriteAtlases.doorAtlases.get(6), 0.1F, true);
		sightVisible = false;
	}
	
	@Override
	public void onHit(Entity entity, int side) { }
	
	public void fire()
	{
		// Always fails with a NullPointerException.
		throw null;
	}
	
	public void reset()
	{
		door.activate();
		AudioManager.playSound(2);
		alertAnim.start();
	}
	
	public void setFacing(boolean facing)
	{
		door.setState(facing);
		player.deactivate();
		AudioManager.playSound(21);
		GameScreen.uiCamera.shake(true);
	}
	
	public void drawSight(Batch renderer)
	{
		if (sightVisible)
		{
			renderer.draw(alertAnim.getCurrentFrame(), x, y + height);
		}
	}
	
	public void updateSight(float dt)
	{
		boolean visible = false;

		if (alertAnim.isPlaying())
		{
			// The frame set follows which side of this entity the player's centre is on.
			alertAnim.setFrameSet(SpriteAtlases.doorAtlases.get(player.getCenterX() > getCenterX() ? 5 : 6));
			alertAnim.update(dt);

			// Sight shows only while alertAnim plays, the player's flag is set and the two are under 4
			// px apart vertically.
			if (player.isBlockedAboveFlag() && Math.abs(player.getY() - y) < 4)
			{
				visible = true;
			}
		}
		
		sightVisible = visible;
	}
	
	@Override
	public void update(float dt)
	{
		if (activated == false)
		{
			AudioManager.playSound(2);
			activated = true;
		}
		
		door.update(dt);
		// Cleared every update, so drawSight shows the sight only if updateSight runs after this
		// in the same frame.
		sightVisible = false;
		
		if (alertAnim.isPlaying())
		{
			alertAnim.resetFrame();
		}
	}
	
	@Override
	public void tick(float dt) { }
	
	@Override
	public void afterDraw(Batch renderer) { }
	
	@Override
	public void draw(Batch renderer)
	{
		renderer.draw(door.getCurrentFrame(), x, y);
	}
}
