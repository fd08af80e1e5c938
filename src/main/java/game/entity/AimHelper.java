package game.entity;

import app.layout.CollisionUtils;
import app.layout.Vector2;
import app.platform.GameScreen;
import com.badlogic.gdx.utils.Array;
import game.Level;
import com.badlogic.gdx.math.MathUtils;

/**
 * Casts a probe line from the owner toward the active player and calls onAimFound when the line
 * reaches the player before any active middle-layer entity.
 */
public abstract class AimHelper
{
	abstract void onAimFound();
	
	// 63 and 117 degrees in radians
	public static final float[] ANGLES = {1.0995574F, 2.042035F};
	
	public static final float LOW_ANGLE = ANGLES[0];
	public static final float HIGH_ANGLE = ANGLES[1];
	
	private float angle;
	private final Array<Vector2> probes;
	private final Entity owner;
	
	public AimHelper(Entity owner)
	{
		this.owner = owner;
		probes = new Array<>();
	}
	
	/**
	 * Updates the aiming angle.
	 */
	public void updateAim()
	{
		// Off camera nothing runs: angle keeps its last value and onAimFound is not called.
		if (CollisionUtils.isClearOfRectBox(owner, GameScreen.uiCamera)) return;

		final int count = 20;
		final float width = 2;
		final float height = 2;
		probes.clear();
		float theta = MathUtils.atan2(Level.activePlayer.getCenterY() - owner.getCenterY(), Level.activePlayer.getCenterX() - owner.getCenterX());
		// Probes step 4 px apart, so 20 probes reach 76 px; the -1 centres each 2x2 probe.
		float sx = width * MathUtils.cos(theta) * 2;
		float sy = height * MathUtils.sin(theta) * 2;
		
		for (int i = 0; i < count; i++)
		{
			float px = owner.getCenterX() - 1 + i * sx;
			float py = owner.getCenterY() - 1 + i * sy;
			probes.add(new Vector2(px, py));
			
			if (probeHit(px, py)) break;
		}
		
		// The angle snaps to the nearest entry of ANGLES whether or not the player was seen.
		angle = CollisionUtils.nearestAngle(owner, Level.activePlayer, ANGLES);
	}
	
	/**
	 * Probes a point on the line to the player.
	 * 
	 * @param x the position on the x-axis
	 * @param y the position on the y-axis.
	 * @return {@code true} if an active entity or the player was hit
	 */
	private boolean probeHit(float x, float y)
	{
		// Blockers are checked first, so one overlapping the player's probe hides the player.
		for (Entity entity : Level.middleLayer)
		{
			if ( ! entity.isActive()) continue;
				
			if (CollisionUtils.overlapRange(x, 2, entity.x, entity.width) &&
				CollisionUtils.overlapRangeY(y, 2, entity.y, entity.height))
			{
				return true;
			}
		}
		
		if (Level.activePlayer.isActive())
		{
			if (CollisionUtils.overlapRange(x, 2, Level.activePlayer.x, Level.activePlayer.getWidth()) &&
				CollisionUtils.overlapRangeY(y, 2, Level.activePlayer.y, Level.activePlayer.getHeight()))
			{
				onAimFound();
				return true;
			}
		}
		
		return false;
	}
	
	public float getAngle()
	{
		return angle;
	}
}
