/*
 * Hazard that cycles by itself: it extends a line of Segment entities out from its origin in one
 * direction, holds, pulls them back, turns to the next direction with a flame burst, waits, and
 * repeats. update drives the cycle through state and stateTimer. segments is a fixed pool sized
 * for the longest arm, and spawnedCount says how many are out.
 */
package game.entity;

import app.assets.AudioManager;
import app.assets.SpriteAtlases;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import core.Updatable;
import sprites.FrameAnimation;

public class RotatingBarrier extends Entity implements Updatable
{
	private final Array<Segment> segments;
	private float stateTimer;
	/**
	 * Number of segments extended right now, which is also the pool index the next one goes to.
	 */
	private int spawnedCount;
	private float flameX;
	private float flameY;
	/**
	 * 0 extends toward +y, 1 toward +x, 2 toward -y and 3 toward -x, judging by the spawn offsets.
	 */
	private int direction;
	
	private final float originX;
	private final float originY;
	
	/**
	 * 0 extending, 1 holding, 2 retracting, 3 waiting after the turn.
	 */
	private int state;
	/**
	 * Set after the first segment of an extend phase, so the extend sound plays once per phase.
	 */
	private boolean soundPlayed;
	
	private final TextureRegion tile;
	private final FrameAnimation flameAnim;
	private final int upLength;
	private final int rightLength;
	private final int downLength;
	private final int leftLength;
	private final boolean clockwise;
	
	public RotatingBarrier(int kind, float x, float y, int frame, int up, int right, int down, int left, int startDirection, int rotation)
	{
		super(kind, x, y);
		
		this.tile = SpriteAtlases.rotateAtlas.getRegions().get(frame);
		this.upLength = up;
		this.rightLength = right;
		this.downLength = down;
		this.leftLength = left;
		this.clockwise = rotation == 0;
		this.direction = startDirection;
		// The origin is taken before the 2 px shift below, so segment positions are measured from
		// the unshifted corner.
		this.originX = this.x;
		this.originY = this.y;
		
		segments = new Array<>();
		
		// Locals shadow the fields to find the longest arm: up 2, right 5, down 1 and left 3 give
		// 5 pooled segments; a negative up counts as 0.
		int upLength = up > 0 ? up : 0;
		int rightLength = right > upLength ? right : upLength;
		int downLength = down > rightLength ? down : rightLength;
		int leftLength = left > downLength ? left : downLength;
		
		for (int i = 0; i < leftLength; i++)
		{
			segments.add(new Segment(11, x, y + (i + 1), 2));
		}
		
		// The box is inset 2 px on each side here, and draw subtracts 2 again so the tile stays in
		// its place.
		activate();
		width -= 4;
		height -= 4;
		targetX = this.x += 2;
		targetY = this.y += 2;
		
		state = 0;
		spawnedCount = 0;
		stateTimer = 0;
		flameAnim = new FrameAnimation(SpriteAtlases.explosionAtlases.get(1), 0.075F, true);

		soundPlayed = false;
	}
	
	private void spawnNextSegment()
	{
		// Places pool entry spawnedCount 8 px further out along the current direction and
		// activates it, so up 3 puts segments at originY + 8, + 16 and + 24. Once that arm's
		// length is reached, or if it is 0, the final else returns without any sound.
		if (direction == 0 && spawnedCount < upLength)
		{
			final float spawnX = originX;
			final float spawnY = originY + 8 + (spawnedCount * 8);
			segments.get(spawnedCount).setFrame(2);
			segments.get(spawnedCount).setPosition(spawnX, spawnY);
			segments.get(spawnedCount).activate();
			spawnedCount++;

			if (soundPlayed) return;
		}
		else if (direction == 1 && spawnedCount < rightLength)
		{
			final float spawnX = originX + 8 + (spawnedCount * 8);
			final float spawnY = originY;
			segments.get(spawnedCount).setFrame(3);
			segments.get(spawnedCount).setPosition(spawnX, spawnY);
			segments.get(spawnedCount).activate();
			spawnedCount++;

			if (soundPlayed) return;
		}
		else if (direction == 2 && spawnedCount < downLength)
		{
			final float spawnX = originX;
			final float spawnY = originY - (spawnedCount + 1) * 8;
			segments.get(spawnedCount).setFrame(0);
			segments.get(spawnedCount).setPosition(spawnX, spawnY);
			segments.get(spawnedCount).activate();
			spawnedCount++;

			if (soundPlayed) return;
		}
		else if (direction == 3 && spawnedCount < leftLength)
		{
			final float spawnX = originX - (spawnedCount + 1) * 8;
			final float spawnY = originY;
			segments.get(spawnedCount).setFrame(1);
			segments.get(spawnedCount).setPosition(spawnX, spawnY);
			segments.get(spawnedCount).activate();
			spawnedCount++;

			if (soundPlayed) return;
		}
		else
		{
			return;
		}

		AudioManager.playSound(24);
		soundPlayed = true;
	}
	
	private void removeLastSegment()
	{
		if (spawnedCount == 0) return;
		
		segments.get(spawnedCount - 1).deactivate();
		spawnedCount--;
		if (spawnedCount <= 0) spawnedCount = 0;
	}
	
	private void rotate()
	{
		// Clockwise steps 0 to 1 to 2 to 3 and wraps to 0; the other way, 0 wraps to 3.
		if (clockwise)
		{
			direction++;
			if (direction > 3) direction = 0;
		}
		else
		{
			direction--;
			if (direction < 0) direction = 3;
		}

		// The flame is centred on the box and pushed 4 px toward the new direction; if that arm
		// has length 0, the method returns with no flame or sound.
		if (direction == 0 && upLength > 0)
		{
			flameX = getCenterX() - flameAnim.getCurrentFrame().getRegionWidth() / 2.0F;
			flameY = getCenterY() - flameAnim.getCurrentFrame().getRegionHeight() / 2.0F + 4;
		}
		else if (direction == 1 && rightLength > 0)
		{
			flameX = getCenterX() - flameAnim.getCurrentFrame().getRegionWidth() / 2.0F + 4;
			flameY = getCenterY() - flameAnim.getCurrentFrame().getRegionHeight() / 2.0F;
		}
		else if (direction == 2 && downLength > 0)
		{
			flameX = getCenterX() - flameAnim.getCurrentFrame().getRegionWidth() / 2.0F;
			flameY = getCenterY() - flameAnim.getCurrentFrame().getRegionHeight() / 2.0F - 4;
		}
		else if (direction == 3 && leftLength > 0)
		{
			flameX = getCenterX() - flameAnim.getCurrentFrame().getRegionWidth() / 2.0F - 4;
			flameY = getCenterY() - flameAnim.getCurrentFrame().getRegionHeight() / 2.0F;
		}
		else
		{
			return;
		}

		flameAnim.start();
		AudioManager.playSound(19);
	}
	
	public Array<Segment> getSegments()
	{
		return segments;
	}
	
	@Override
	public void onHit(Entity entity, int side) { }
	
	@Override
	public void update(float dt)
	{
		// One segment is added or removed per update call, not per time step. How far an arm gets
		// in the 0.15 s window therefore depends on how many updates fall in it, up to the arm
		// length.
		if (state == 0)
		{
			spawnNextSegment();
			stateTimer += dt;

			if (stateTimer >= 0.15F)
			{
				state = 1;
				stateTimer = 0;
			}
		}
		else if (state == 1)
		{
			stateTimer += dt;

			if (stateTimer >= 0.5F)
			{
				state = 2;
				stateTimer = 0;
			}
		}
		else if (state == 2)
		{
			removeLastSegment();
			stateTimer += dt;

			if (stateTimer >= 0.15F)
			{
				rotate();
				state = 3;
				stateTimer = 0;
			}
		}
		else if (state == 3)
		{
			stateTimer += dt;

			// Ending the wait stops the flame and clears soundPlayed, so the next extend phase
			// plays its sound again.
			if (stateTimer >= 1.0F)
			{
				state = 0;
				stateTimer = 0;
				flameAnim.stop();
				soundPlayed = false;
			}
		}
		
		flameAnim.update(dt);
	}
	
	@Override
	public void tick(float dt) { }
	
	@Override
	public void afterDraw(Batch renderer) { }
	
	@Override
	public void draw(Batch renderer)
	{
		if (flameAnim.isPlaying())
		{
			renderer.draw(flameAnim.getCurrentFrame(), flameX, flameY);
		}
		
		renderer.draw(tile, x - 2, y - 2, tile.getRegionWidth(), tile.getRegionHeight());
	}
}
