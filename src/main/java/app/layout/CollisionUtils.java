/*
 * Static helpers for axis-aligned box tests between entities, and between a box and a viewport
 * centered on a WobbleMover's position, plus snapping a center-to-center angle to a given
 * direction. The separate and tryPush methods compare each entity's current box with its target
 * position. When the target would cross the other box's edge, they notify both entities through
 * onHit with opposite-signed codes: magnitude 1 for horizontal, 2 for vertical.
 */
package app.layout;

import com.badlogic.gdx.math.MathUtils;
import game.entity.Entity;
import game.physics.WobbleMover;

public class CollisionUtils
{	
	
	public static float nearestAngle(Entity entity, Entity other, float[] angles)
	{		
		// atan2 yields a value in (-π, π], negative when other's center has a smaller y than
		// entity's.
		float angle = angleBetween(entity,other);
		float closest = 0f;
		// Negative angles snap to the nearest horizontal direction
		if (angle < 0f)
		{
			// For example, -2.0 is at or below -π/2 (about -1.571) and becomes π, while -0.3
			// becomes 0.
			angle = angle <= -MathUtils.HALF_PI ? MathUtils.PI : 0f;
		}
		// Starting at 2π means a candidate is taken only when closer than that, and an empty array
		// returns 0. The strict test keeps the earlier candidate on ties.
		float min_diff = MathUtils.PI2;
		
		for (float candidate : angles)
		{
			float diff = Math.abs(angle - candidate);
			if (diff < min_diff)
			{
				min_diff = diff;
				closest = candidate;
			}
		}
		
		return closest;
	}
	
	public static float angleBetween(Entity entity, Entity other)
	{		
		float yDiff = other.getCenterY()  - entity.getCenterY();
		float xDiff = other.getCenterX() - entity.getCenterX();
		return MathUtils.atan2(yDiff,xDiff);
	}
	
	public static boolean isClearOfRect(float x, float y, float width, float height, WobbleMover mover)
	{
		// position is the viewport center, so half the viewport size is subtracted to get its
		// lower edges. A gap on either axis is enough for true.
		return 
			!overlapRange(x,width,mover.position.x - mover.viewportWidth / 2f,mover.viewportWidth) 
			|| 
			!overlapRangeY(y,height,mover.position.y - mover.viewportHeight / 2f,mover.viewportHeight);

	}
	
	public static boolean isClearOfRectBox(Entity entity, WobbleMover mover)
	{
		return 
		!overlapRange(entity.getX(),entity.getWidth(),mover.position.x - mover.viewportWidth / 2f,mover.viewportWidth) 
		|| 
		!overlapRangeY(entity.getY(),entity.getHeight(),mover.position.y - mover.viewportHeight / 2f,mover.viewportHeight);
	}
	
	public static boolean overlapRange(float pos1, float width1, float pos2, float width2)
	{
		// Strict comparisons treat touching edges as apart: pos1 0, width1 2, pos2 2 gives 2 > 2,
		// which is false.
		return pos1 + width1 > pos2 && pos1 < pos2 + width2;
	}
	
	public static boolean overlapsX(Entity entity, Entity other)
	{
		return entity.getX() + entity.getWidth() > other.getX() && entity.getX() < other.getX() + other.getWidth();
	}
	
	public static boolean overlapRangeY(float pos1, float height1, float pos2, float height2)
	{
		return pos1 + height1 > pos2 && pos1 < pos2 + height2;
	}
	
	public static boolean overlapsY(Entity entity, Entity other)
	{
		return entity.getY() + entity.getHeight() > other.getY() && entity.getY() < other.getY() + other.getHeight();
	}
	
	public static void separateVertically(Entity entity, Entity other)
	 {
	     if (entity.collidesUp() && other.collidesDown() && overlapsX(entity,other))
	     {
	         // Fires only when entity starts at or above other's top edge and its target y falls
	         // below other's target top edge.
	         if (
	      		   (entity.getY() >= other.getY() + other.getHeight())
	      		   && (entity.getTargetY() < other.getTargetY() + other.getHeight())
	         )
	         {
	             entity.onHit(other,2);
	             other.onHit(entity,-2);
	         }
	     }
	 }
	 
	public static void separateHorizontally(Entity entity, Entity other)
	 {
		if (entity.collidesLeft() && other.collidesRight() && overlapsY(entity,other))
		{
			// Fires only when entity starts at or right of other's right edge and its target x
			// falls left of other's target right edge.
			if (
				 (entity.getX() >= other.getX() + other.getWidth())
				 && (entity.getTargetX() < other.getTargetX() + other.getWidth())
			)
			{
			     entity.onHit(other,1);
			     other.onHit(entity,-1);
			 }
		}
	 }

	public static boolean tryPushX(Entity entity, Entity other)
	{
		if (!entity.collidesRight()) return false;
		if (!other.collidesLeft()) return false;
		if (!overlapsY(entity,other)) return false;
		
		// Entity's right edge must start at or left of other's left edge, and its target right
		// edge must pass other's target left edge. The codes are -1 for entity and 1 for other,
		// the reverse of separateHorizontally.
		if (
			(entity.getX() + entity.getWidth() <= other.getX()) 
			&& 
			(entity.getTargetX() + entity.getWidth() > other.getTargetX())
		)
		{																
		    entity.onHit(other,-1);
		    other.onHit(entity,1);
		    return true;
		}
		
		return false;
	}
	
	public static boolean tryPushY(Entity entity, Entity other)
	{
		if (!entity.collidesDown()) return false;
		if (!other.collidesUp()) return false;
		if (!overlapsX(entity,other)) return false;
		
	    // Entity's top edge must start at or below other's y, and its target top edge must pass
	    // other's target y. Entity gets -2 and other gets 2.
	    if (
			(entity.getY() + entity.getHeight() <= other.getY()) 
			&& 
			(entity.getTargetY() + entity.getHeight() > other.getTargetY())
	    )
	    {
	        entity.onHit(other,-2);
	        other.onHit(entity,2);
	        return true;
	    }
	    
	    return false;
	}
}
