/*
 * Moves a player body that is aimed by pointer drags and reacts to two kinds of contact.
 * startDrag, dragTo and endDrag turn the drag vector into a heading in [0, 2*PI). chooseTurn maps
 * that heading and the four blocked flags to moveMode, and applyMove turns moveMode into the
 * velocity moveX/moveY. In onHit, kind 3 snaps the player flush against e and makes it the
 * carrier, while kind 13 reflects the velocity and picks a new mode. Each frame, moveHorizontal
 * and moveVertical add velocity plus carrier speed to the targets, and commitX and commitY copy
 * the targets to x/y, re-placing the sensor and shield each time.
 */
package game.entity;

import app.assets.AudioManager;
import app.layout.CollisionUtils;
import app.layout.Dimensions;
import app.platform.GameScreen;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import core.Mobile;
import core.Updatable;
import game.Level;
import game.physics.WobbleMover;
import sprites.PlayerAnimator;

public class Player extends Entity implements Updatable, Mobile {

	/**
	 * Camera-like follower: clampToMap and resetCamera set its target, moveHorizontal nudges it by
	 * the frame's motion, and its viewport size bounds clampToMap.
	 */
	private final WobbleMover mover;

	private static final float ORBIT_SPEED = 1.0f *	Dimensions.thumbSize;		// speed along the heading (modes 8-11)
	private static final float STEP_SPEED  = 1.0f * Dimensions.thumbSize;		// speed along an axis

	// Properties
	private float heading;
	/**
	 * Velocity in units per second; the move methods scale it by delta, and getSpeedX/getSpeedY
	 * expose it.
	 */
	private float moveX, moveY;
	/**
	 * Values 0-7 give fixed axis moves, 8-11 move along heading, and 12 stops and also makes the
	 * drag handlers skip moving; set by chooseTurn, read by applyMove and animator.setAction.
	 */
	private int moveMode = 0;
	private final Vector2 dragStart;		 // initial touch position for vector drawing
	private final Vector2 dragCurrent;              // latest touch position for vector drawing

	// Dragging
	private int dragPointer;
	/**
	 * True between an accepted startDrag and the matching endDrag; dragPointer records the owning
	 * pointer so other pointers are ignored.
	 */
	private boolean dragging;
	/**
	 * Length of the compensated drag vector; 4 is the threshold below which a drag moves nothing.
	 */
	private float dragDistance;
	/**
	 * Side reported by the last onHit (±1 horizontal, ±2 vertical); endDrag uses it to decide
	 * whether to add the carrier's speed.
	 */
	private int lastDir;

	// Collision model
	private final PlayerAnimator animator;    // Animations
	private final Sensor sensor;
	private  Shield shield;
	private final Scanner scanner;   // Aim path preview
	private Entity carrier; // object currently carrying us
    private final Vector2 grabOrigin; // mover.position at drag start
	/**
	 * Filled by updateBlocked from kind-3 triggers and by onHit's kind-13 branch; chooseTurn reads
	 * all four.
	 */
	private boolean blockedLeft, blockedRight;
	private boolean blockedBelow, blockedAbove;

	/**
	 * The shield is not created here; setShield must be called before onHit, update, tryStartMove,
	 * endDrag or any move or commit method, since each of them uses it.
	 */
	public Player(int kind, float spawnX, float spawnY, WobbleMover wobbleMover) {
		super(kind, spawnX, spawnY);
		mover = wobbleMover;
        dragStart = new Vector2();
        dragCurrent = new Vector2();
        grabOrigin = new Vector2();
        dragPointer = -1;
		dragging = false;
        stance.set(Color.PURPLE);
		animator = new PlayerAnimator(this);
		sensor = new Sensor(8,this);
		// A blocked aim path moves the mover target to the midpoint of the blocking probe and the
		// player's centre; e.g. probe corner (100, 50) with centre (60, 50) gives (80, 50) before
		// clamping.
		scanner = new Scanner(this){
			@Override
			void onBlocked(float x, float y)
			{
				clampToMap((x + getCenterX()) / 2, (y + getCenterY()) / 2);
			}
		};
		carrier = null;
	}

	@Override
	public void onHit(Entity e, int dir) {
		carrier = e;
		lastDir = dir;
		// Kind 3 snaps the player flush against e: dir 2 puts it on top, -2 underneath, 1 to the
		// right and -1 to the left, each with its own animation and sensor shape.
		if(e.kind == 3){
			if(dir == 2){
				targetY = e.targetY + e.height;
				animator.queueDodge();
				sensor.sizeLeft();
			}
			else if(dir == -2){
				targetY = e.targetY - height;
				animator.queueAttack();
				sensor.sizeRight();
			}
			else if(dir == 1){
				targetX = e.targetX + e.width;
				animator.queueGuard();
				sensor.sizeCenter();
			}
			else if(dir == -1){
				targetX = e.targetX - width;
				animator.queueJumpAction();
				sensor.sizeDown();
			}


			// Velocity is cleared, so from now on the player moves only by the carrier's speed,
			// which the move methods add while carrier is set.
			moveX = 0;
			moveY = 0;

			sensor.setEnabled(animator.isGuarding());

            shield.followOwner();
			// Recentres the mover target on the UI camera position, clamped to keep the player in
			// view.
			Vector3 target = GameScreen.uiCamera.position;
			clampToMap(target.x,target.y);

		}
		else if(e.getKind() == 13){
			if(dir == 2){
				targetY = e.targetY + e.height;
				blockedAbove = true;
				moveY = -moveY;
				// atan2 returns values in (-PI, PI]; a negative result becomes 2*PI + heading,
				// e.g. -PI/4 becomes 7*PI/4, so the quadrant tests can match it.
				heading = MathUtils.atan2(moveY,moveX);
				if(heading < 0){
					heading = MathUtils.PI - Math.abs(heading)+ MathUtils.PI;

				}

				chooseTurn();
				applyMove();
				animator.setAction(moveMode);


			}
			else if(dir == -2){
				targetY = e.targetY - height;
				blockedBelow = true;
				moveY = -moveY;
				heading = MathUtils.atan2(moveY,moveX);
				if(heading < 0){
					heading = MathUtils.PI - Math.abs(heading)+ MathUtils.PI;

				}
				chooseTurn();
				applyMove();
				animator.setAction(moveMode);

			}
			else if(dir == 1){
				targetX = e.targetX + e.width;
				blockedRight = true;
				moveX = -moveX;
				heading = MathUtils.atan2(moveY,moveX);
				if(heading < 0){
					heading = MathUtils.PI - Math.abs(heading)+ MathUtils.PI;

				}
				chooseTurn();
				applyMove();
				animator.setAction(moveMode);

			}
			else if(dir == -1){
				targetX = e.targetX - width;
				blockedLeft = true;
				moveX = -moveX;
				heading = MathUtils.atan2(moveY,moveX);
				if(heading < 0){
					heading = MathUtils.PI - Math.abs(heading)+ MathUtils.PI;

				}
				chooseTurn();
				applyMove();
				animator.setAction(moveMode);

			}

			// Refreshes the aim path along the new heading; a blocked probe can move the mover
			// target through onBlocked.
			scanner.scan(heading);
		}
	}

	/**
	 * Mode pairs 0/2, 1/3, 4/6 and 5/7 give identical motion and differ only in the mode passed to
	 * the animator. Any mode outside 0-12 leaves the velocity unchanged.
	 */
	private void applyMove() {
		// Round trip through degrees (57.295776 per radian) and back (0.017453292 per degree)
		// around MathUtils.round; only modes 8-11 keep the result.
		heading = MathUtils.round(heading * MathUtils.radiansToDegrees) * MathUtils.degreesToRadians;
		switch (moveMode) {
			case 0:
				moveX = STEP_SPEED; moveY = 0; heading = 0;
				break;
			case 1:
				moveX = -STEP_SPEED; moveY = 0; heading = MathUtils.PI;
				break;
			case 2:
				moveX = STEP_SPEED; moveY = 0; heading = 0;
				break;
			case 3:
				moveX = -STEP_SPEED; moveY = 0; heading = MathUtils.PI;
				break;
			case 4:
				moveX = 0; moveY = STEP_SPEED; heading = MathUtils.HALF_PI;
				break;
			case 5:
				// This constant is also the split between inThirdQuadrant and inFourthQuadrant, so
				// a downward move's heading falls in the fourth quadrant.
				moveX = 0; moveY = -STEP_SPEED; heading = 4.712389f;
				break;
			case 6:
				moveX = 0; moveY = STEP_SPEED; heading = MathUtils.HALF_PI;
				break;
			case 7:
				moveX = 0; moveY = -STEP_SPEED; heading = 4.712389f;
				break;

			// Move along the current heading
			case 8:
			case 9:
			case 10:
			case 11:
				// e.g. a heading of 45 degrees gives moveX = moveY ≈ 0.707 * ORBIT_SPEED.
				moveX = MathUtils.cos(heading) * ORBIT_SPEED;
				moveY = MathUtils.sin(heading) * ORBIT_SPEED;
				break;

			case 12:
				moveX = 0; moveY = 0;
				System.out.println("dont move");
				break;
		}
	}

	/**
	 * Counts only active kind-3 triggers that overlap on x and whose y equals this player's y +
	 * height exactly. Floats are compared with ==, so any gap, however small, counts as not
	 * blocked.
	 */
	private boolean isBlockedBelow() {
		for (Entity t : Level.triggers) {
			if (!t.isActive()) continue;
			if(t.getKind() == 3)
			if (CollisionUtils.overlapsX(this, t)) {
				if (y + height == t.y) return true;
			}
		}
		return false;
	}

	/**
	 * Same pattern on the other axis: y overlap and the trigger's x exactly at this player's right
	 * edge (x + width).
	 */
	private boolean isBlockedLeft() {
		for (Entity t : Level.triggers) {
			if (!t.isActive()) continue;
			if(t.getKind() == 3)
			if (CollisionUtils.overlapsY(this, t)) {
				if (x + width == t.x) return true;
			}
		}
		return false;
	}

	private boolean isBlockedRight() {
		for (Entity t : Level.triggers) {
			if (!t.isActive()) continue;
			if(t.getKind() == 3)
			if (CollisionUtils.overlapsY(this, t)) {
				if (x == t.x + t.width) return true;
			}
		}
		return false;
	}

	private boolean isBlockedAbove() {
		for (Entity t : Level.triggers) {
			if (!t.isActive()) continue;
			if(t.getKind() == 3)
			if (CollisionUtils.overlapsX(this, t)) {
				if (y == t.y + t.height) return true;
			}
		}
		return false;
	}

	/**
	 * Half-open ranges that tile [0, 2*PI); a heading outside that interval matches none, and
	 * chooseTurn then keeps the current moveMode.
	 */
	private boolean inThirdQuadrant(float heading){
		return heading >= MathUtils.PI && heading < 4.712389f;
	}
	private boolean inFourthQuadrant(float heading){
		return heading >= 4.712389f && heading < MathUtils.PI2;
	}
	private boolean inSecondQuadrant(float heading){
		return heading >= MathUtils.HALF_PI && heading < MathUtils.PI;
	}
	private boolean inFirstQuadrant(float heading){
		return heading >= 0 && heading < MathUtils.HALF_PI;
	}
	/**
	 * The first matching flag combination wins, so three-sided cases come before pairs and pairs
	 * before single sides; with all four flags set, the first branch applies. Branches that just
	 * return keep the previous moveMode, and with no flag set nothing changes. e.g. blockedLeft
	 * and blockedBelow with heading 200 degrees (third quadrant) selects mode 10, so the player
	 * keeps moving along the heading.
	 */
	private void chooseTurn() {
		if(blockedRight && blockedLeft && blockedAbove){
			if(inFirstQuadrant(heading)){moveMode = 4; return;}
			else if(inSecondQuadrant(heading)){moveMode = 6; return;}
			else if(inThirdQuadrant(heading)){return;}
			else if(inFourthQuadrant(heading)){return;}
			else{return;}
		}
		else if(blockedRight && blockedLeft && blockedBelow){
			if(inFirstQuadrant(heading)){ return;}
			else if(inSecondQuadrant(heading)){return; }
			else if(inThirdQuadrant(heading)){
				moveMode = 7;
				return;
			}
			else if(inFourthQuadrant(heading)){moveMode = 5; return;}
			else{return;}
		}
		else if(blockedAbove && blockedBelow && blockedLeft){
			if(inFirstQuadrant(heading)){ return;}
			else if(inSecondQuadrant(heading)){ moveMode = 3; return;}
			else if(inThirdQuadrant(heading)){moveMode = 1; return;}
			else if(inFourthQuadrant(heading)){ return;}
			else{return;}
		}
		else if(blockedAbove && blockedBelow && blockedRight){
			if(inFirstQuadrant(heading)){ moveMode = 2; return;}
			else if(inSecondQuadrant(heading)){return;}
			else if(inThirdQuadrant(heading)){return;}
			else if(inFourthQuadrant(heading)){moveMode = 0; return;}
			else{return;}
		}
		else if(blockedRight && blockedAbove){
			if(inFirstQuadrant(heading)){ moveMode = 8; return;}
			else if(inSecondQuadrant(heading)){ moveMode = 6;return;}
			else if(inThirdQuadrant(heading)){return;}
			else if(inFourthQuadrant(heading)){ moveMode = 0; return;}
			else{return;}
		}
		else if(blockedLeft && blockedAbove){
			if(inFirstQuadrant(heading)){ moveMode = 4; return;}
			else if(inSecondQuadrant(heading)){ moveMode = 9; return;}
			else if(inThirdQuadrant(heading)){moveMode = 1; return;}
			else if(inFourthQuadrant(heading)){ return;}
			else{return;}
		}
		else if(blockedRight && blockedBelow){
			if(inFirstQuadrant(heading)){ moveMode = 2; return;}
			else if(inSecondQuadrant(heading)){return;}
			else if(inThirdQuadrant(heading)){moveMode = 7;return;}
			else if(inFourthQuadrant(heading)){moveMode = 11; return;}
			else{return;}
		}
		else if(blockedLeft && blockedBelow){
			if(inFirstQuadrant(heading)){ return;}
			else if(inSecondQuadrant(heading)){ moveMode = 3; return;}
			else if(inThirdQuadrant(heading)){moveMode = 10; return;}
			else if(inFourthQuadrant(heading)){ moveMode = 5; return;}
			else{return;}
		}
		else if(blockedLeft && blockedRight){
			if(inFirstQuadrant(heading)){ moveMode = 4; return;}
			else if(inSecondQuadrant(heading)){ moveMode = 6;return;}
			else if(inThirdQuadrant(heading)){moveMode = 7; return;}
			else if(inFourthQuadrant(heading)){ moveMode = 5; return;}
			else{return;}
		}
		else if(blockedAbove && blockedBelow){
			if(inFirstQuadrant(heading)) {
				moveMode = 2;
				return;
			}else if(inSecondQuadrant(heading)){moveMode = 3; return;}
			else if(inThirdQuadrant(heading)){moveMode = 1; return;}
			else if(inFourthQuadrant(heading)){ moveMode = 0; return;}
			else{return;}
		}
		else if(blockedRight){
			if(inFirstQuadrant(heading)){ moveMode = 8; return;}
			else if(inSecondQuadrant(heading)){ moveMode = 6;return;}
			else if(inThirdQuadrant(heading)){moveMode = 7;return;}
			else if(inFourthQuadrant(heading)){ moveMode = 11; return;}
			else{return;}
		}
		else if(blockedLeft){
			if(inFirstQuadrant(heading)){ moveMode = 4; return;}
			else if(inSecondQuadrant(heading)){ moveMode = 9; return;}
			else if(inThirdQuadrant(heading)){moveMode =10; return;}
			else if(inFourthQuadrant(heading)){ moveMode = 5; return;}
			else{return;}
		}
		else if(blockedAbove){
			if(inFirstQuadrant(heading)){ moveMode = 8; return;}
			else if(inSecondQuadrant(heading)){ moveMode = 9; return;}
			else if(inThirdQuadrant(heading)){moveMode = 1; return;}
			else if(inFourthQuadrant(heading)){ moveMode = 0; return;}
			else{return;}
		}
		else if(blockedBelow){
			if(inFirstQuadrant(heading)){ moveMode = 2; return;}
			else if(inSecondQuadrant(heading)){ moveMode = 3; return;}
			else if(inThirdQuadrant(heading)){moveMode = 10; return;}
			else if(inFourthQuadrant(heading)){ moveMode = 11; return;}
			else{return;}
		}

	}

	/**
	 * Does nothing unless the player is active and the animator reports busy. startShield is
	 * itself a no-op while the shield is on.
	 */
	public void tryStartMove() {
		if(!active) return;
		if (!animator.isBusy()) return;
		shield.startShield();
		animator.beginAnim();
		AudioManager.playSound(17);
	}
    public Sensor getSensor(){return sensor;}

    public Shield getShield() {
        return shield;
    }

	public boolean isMoving() {
        return animator.isTransitioning();
	}

	public boolean isBlockedBelowFlag() {return blockedBelow;}
	public boolean isBlockedLeftFlag()  { return blockedLeft;  }
	public boolean isBlockedRightFlag() { return blockedRight; }
	public boolean isBlockedAboveFlag() { return blockedAbove; }

	/**
	 * Always reports the key as consumed; only D has an effect, toggling the level's pause flag.
	 */
	public boolean onKeyPressed(int keycode) {
		if (keycode == Input.Keys.D) Level.paused = !Level.paused;
		return true;
	}

	/**
	 * Sets the mover's target to (px, py), clamped so the player's centre stays
	 * at least 4 units inside the mover's bounds.
	 */
	protected void clampToMap(float px, float py) {
		// With viewportHeight 20 and centre y 50, py ends up in [44, 56]; x is clamped the same way
		// using viewportWidth.
		if (getCenterY()-4 < py - mover.viewportHeight / 2f)py = (getCenterY()-4) + mover.viewportHeight / 2f;
		else if (getCenterY()+4 > py + mover.viewportHeight / 2f) py = (getCenterY()+4) - mover.viewportHeight / 2f;

		if (getCenterX()-4 < px - mover.viewportWidth / 2f)px = (getCenterX()-4) + mover.viewportWidth / 2f;
		else if (getCenterX()+4 > px + mover.viewportWidth / 2f)px = (getCenterX()+4) - mover.viewportWidth / 2f;
		mover.setTarget(px, py);
	}

	/**
	 * Sets the targets too, so the next commit does not pull the player back to an old target.
	 */
	public void setPosition(float x, float y){
		this.x = x;
		this.y = y;
		this.targetX = x;
		this.targetY = y;
		animator.centerOnPlayer();
	}

	/**
	 * Recomputes every flag from the triggers, which clears flags set by a kind-13 bounce when no
	 * trigger matches.
	 */
	public void updateBlocked() {
		blockedLeft = isBlockedLeft();
		blockedRight = isBlockedRight();
		blockedBelow = isBlockedBelow();
		blockedAbove = isBlockedAbove();
	}

	public void setShield(Shield shield) {
		this.shield = shield;
	}

	/**
	 * Retargets the mover to its current position, so it stops heading for any earlier target;
	 * Sensor.endSensor calls this.
	 */
	protected void resetCamera() {
		mover.setTarget(mover.position.x, mover.position.y);
	}




	/**
	 * A drag in progress or a non-idle animator rejects the new drag; in that case a player still
	 * moving gets tryStartMove instead.
	 */
	public void startDrag(Vector3 worldPos, int pointer) {
		if (dragging || !animator.isIdle()) {
			if(moveX != 0 || moveY != 0){
				tryStartMove();
			}
			return;
		};
		dragPointer = pointer;
		dragging    = true;
		dragStart.set(new Vector2(worldPos.x, worldPos.y));
		dragCurrent.set(new Vector2(worldPos.x, worldPos.y));
        // Saved so dragTo can subtract mover travel since the drag began, keeping the aim vector
        // relative to the world.
        grabOrigin.set(mover.position.x, mover.position.y);
		dragDistance = 0f;
		scanner.setEnabled(false); // reset scanner

		clampToMap(getCenterX(),getCenterY());
	}

	public void dragTo(Vector3 worldPos, int pointer) {
		if (!dragging || pointer != dragPointer) return;

		dragCurrent.set(new Vector2(worldPos.x, worldPos.y));

		// Compensate for mover movement since the drag began
        dragCurrent.set(dragCurrent.x - (mover.position.x - grabOrigin.x),
                      dragCurrent.y - (mover.position.y - grabOrigin.y));

		animator.chooseStateByPos(dragStart,dragCurrent);

		// Heading of the drag, in [0, 2*PI)
		heading = MathUtils.atan2(dragCurrent.y - dragStart.y, dragCurrent.x - dragStart.x);
		if(heading < 0){
			heading = MathUtils.PI - Math.abs(heading)+ MathUtils.PI;

		}

		dragDistance = dragCurrent.dst(dragStart);
		// A drag past 4 units, unless the mode is 12, previews a move: chooseTurn and applyMove
		// update the mode and heading, but the velocity is cleared at once, so the player stays
		// put until endDrag.
		if(dragDistance > 4f && moveMode != 12){
			chooseTurn();
			applyMove();
			moveX = 0; moveY = 0;
			scanner.scan(heading);
			scanner.setEnabled(true);
			// Keeps dragDistance within [4, 12]; e.g. 20 becomes 12 and 7 is kept.
			if(dragDistance <= 4f){
				dragDistance = 4f;
			}
			else if(dragDistance >= 12f){
				dragDistance = 12f;
			}
		}
		else{
			// Short drags hide the preview and pull the mover target back onto the player.
			scanner.setEnabled(false);
			clampToMap(getCenterX(),getCenterY());
		}

	}

	@Override
	public float getSpeedX() {
		return moveX;
	}

	@Override
	public float getSpeedY() {
		return moveY;
	}

	/**
	 * Only the pointer that started the drag can end it. A long drag repeats the heading and mode
	 * choice on the final vector, launches the player and detaches it from its carrier; a short
	 * drag ends without moving.
	 */
	public void endDrag(int pointer) {
		if (!dragging || pointer != dragPointer) return;
		dragDistance = dragCurrent.dst(dragStart);
		if(dragDistance > 4f && moveMode != 12){
			// Locks in heading for moving X & Y
			heading = MathUtils.atan2(dragCurrent.y - dragStart.y, dragCurrent.x - dragStart.x);
			if (heading < 0) {
				heading = MathUtils.PI - Math.abs(heading) + MathUtils.PI;
			}

			chooseTurn();
			applyMove();
			// Add the carrier's speed when pushing off in its direction of travel
			if ((lastDir == -1 && carrier.getSpeedX() < 0) || (lastDir == 1 && carrier.getSpeedX() > 0)) {
				// e.g. lastDir -1 with a carrier X speed of -3 adds -3 to moveX; with +3 nothing
				// is added.
				moveX += (carrier.getSpeedX());
			}
			if ((lastDir == -2 && carrier.getSpeedY() < 0) || (lastDir == 2 && carrier.getSpeedY() > 0)) {
				moveY += (carrier.getSpeedY());
			}
			dragging = false;
			dragPointer = -1;
			// Animation and sound 20 start only when the chosen mode actually produces motion, so
			// mode 12 stays silent.
			if(moveX != 0 || moveY != 0) {
				animator.setAction(moveMode);
				if(!animator.isStriking()) AudioManager.playSound(20);
			}
			shield.deactivate();
			scanner.setEnabled(false);
			// Restores the centred 5x5 sensor used away from any carrier.
			sensor.resetSensorWide();
			carrier = null;
		}
		else{
			scanner.setEnabled(false);
			dragging = false;
			dragPointer = -1;
		}

	}

	public void setFacingRight(boolean right) {
		animator.setFacingRight(right);
	}

    /**
     * Advances the animation and the shield timer; an inactive player skips both.
     */
    @Override
    public void update(float delta) {
        if (!active) return;
        animator.update(delta);
        shield.updateShield(delta);
    }

    @Override
    public void draw(Batch batch) {
        if (!active) return;
		scanner.render(batch);
        animator.draw(batch);
    }

    /**
     * The sensor and shield read the player's x/y, so they are re-placed after every commit.
     */
    @Override
    public void commitY() {
        if (!active) return;
        y = targetY;
        sensor.setEnabled(animator.isGuarding());
        shield.followOwner();


    }

    /**
     * Only the target moves here; commitY applies it. While carried, the carrier's Y speed is
     * added, e.g. moveY 0, carrier speed 10 and delta 0.1 add 1.
     */
    @Override
    public void moveVertical(float delta) {
        if (!active) return;
		if(carrier == null){
			targetY += moveY * delta;
		}
		else{
			targetY += (moveY * delta) + carrier.getSpeedY() * delta;
		}
		sensor.setEnabled(animator.isGuarding());
        shield.followOwner();

    }

    @Override
    public void commitX() {
        if (!active) return;
        x = targetX;
        sensor.setEnabled(animator.isGuarding());
        shield.followOwner();
    }

    @Override
    public void moveHorizontal(float delta) {
        if (!active) return;

        // Nudges the mover by the frame's motion on both axes; moveVertical does not touch the
        // mover, so this call is the one that moves the view with the player.
        mover.nudge(moveX * delta,moveY * delta);
		if(carrier == null){
			targetX += moveX * delta;
		}
		else{
			targetX += (moveX * delta) + carrier.getSpeedX() * delta;
		}
        sensor.setEnabled(animator.isGuarding());

        shield.followOwner();
    }

    @Override
    public void tick(float delta) {
    }


    @Override
    public void afterDraw(Batch batch) {
    }

    @Override
    public void deactivate() {
        super.deactivate();
    }
}
