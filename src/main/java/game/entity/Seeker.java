/*
 * Patrolling thrower. Each moveHorizontal call clears triggered and runs the aim probe. It then
 * advances a state machine of patrol (0), wind-up (1), throw once the animator is idle (2) and
 * recovery (3), sets the stance colour, and walks only in state 0. A hit from kind 0 or 8 moves it
 * to state 4, and update turns that into state 5 with the die animation after 0.5 s.
 */
package game.entity;

import app.assets.AudioManager;
import app.layout.Speeds;
import app.platform.GameScreen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import core.Mobile;
import core.Updatable;
import game.Level;
import sprites.WalkerActor;

/**
 * Patrolling enemy that walks between two bounds, aims at the active player and fires a free entry
 * of Level.grenades.
 */
public class Seeker extends Entity implements Updatable, Mobile
{
	protected float originX;
	protected float originY;
	protected float minX;
	protected float maxX;
	protected float walkOffset;
	protected float speed;

	private int state;
	private boolean triggered;
	private float stateTimer;
	private float attackTimer;
	private final float pauseDelay;
	private float shotAngle;
	private final WalkerActor animator;
	private final AimHelper aimer;

	public Seeker(int kind, float x, float y, boolean moveRight, float spanLeft, float spanRight, int phase)
	{
		super(kind, x, y);
		// Bounds are pixels from the origin: spanLeft 3, spanRight 5 gives -24 to +40.
		minX = -spanLeft * 8;
		maxX = spanRight * 8;
		// The origin is in pixels, 8 per unit of x and y, while minX and maxX are offsets from it.
		originX = x * 8;
		originY = y * 8;
		speed = Speeds.walkSpeed * (moveRight ? 1 : -1);
		pauseDelay = 2;

		// The phase argument only staggers the first aim check in 0.5 s steps; the machine always
		// starts in state 0. Phase 2 checks after 1 s instead of 2.
		if (phase == 0)
		{
			stateTimer = 0.0F;
		}
		else if (phase == 1)
		{
			stateTimer = 0.5F;
		}
		else if (phase == 2)
		{
			stateTimer = 1.0F;
		}
		else if (phase == 3)
		{
			stateTimer = 1.5F;
		}

		stance.set(Color.GREEN);
		activate();
		this.state = 0;

		// The probe callback sets triggered. Because moveHorizontal clears it before every
		// updateAim, it only says whether this call's probe reached the player.
		aimer = new AimHelper(this)
		{
			@Override
			void onAimFound()
			{
				triggered = true;
				onAimed();
			}
		};

		animator = new WalkerActor(this, speed < 0, 0.1F);
	}

	public float getKickX(float shotAngle)
	{
		// Only an exact match with one of the two angle constants gives a kick; any other angle
		// gives 0.
		if (shotAngle == AimHelper.LOW_ANGLE) return 5.5F;
		else if (shotAngle == AimHelper.HIGH_ANGLE) return -5.5F;
		else return 0.0F;
	}

	public float getKickY(float shotAngle)
	{
		if (shotAngle == AimHelper.LOW_ANGLE) return 0.5F;
		else if (shotAngle == AimHelper.HIGH_ANGLE) return 0.5F;
		else return 0.0F;
	}

	public float getAimAngle()
	{
		return aimer.getAngle();
	}

	/**
	 * Any state but 0, including the hit states 4 and 5, stops walking and leaves targetY alone.
	 */
	protected boolean isBusy()
	{
		return state != 0;
	}

	public void onAimed()
	{
		// Always fails with a NullPointerException.
		throw null;
	}

	public void resetState()
	{
		state = 0;
	}

	@Override
	public void onHit(Entity entity, int side)
	{
		// Kinds 0 and 8 start the hit sequence only once, since hits in state 4 or 5 are ignored.
		// Kind 3 has no effect, and every other kind deactivates this entity.
		if (entity.kind == 0 || entity.kind == 8)
		{
			if (state != 4 && state != 5)
			{
				state = 4;
				animator.attack();
			}
		}
		else if (entity.kind == 3) { }
		else
		{
			active = false;
		}

		if (entity.getKind() == 4)
		{
			GameScreen.uiCamera.shake(true);
		}
	}

	public void spawnShot(float shootX, float shootY, float angle, float velocity)
	{
		// Launches the first inactive pooled grenade and stops; if all are active, nothing is
		// thrown and no sound plays.
		for (Turret shot : Level.grenades)
		{
			if (shot.isActive()) continue;

			float directionX = 1;
			if (angle == AimHelper.LOW_ANGLE)
			{
				directionX = -1;
			}
			else
			{
				directionX = 1;
			}

			// The shot is centred on this entity, 4 px up, and nudged 1 px by direction: shootX
			// 100, width 16 and a 4 px shot give 105 at LOW_ANGLE and 107 otherwise.
			float spawnX = shootX + width / 2.0F - shot.getWidth() / 2.0F + directionX;
			float spawnY = shootY + height / 2.0F - shot.getHeight() / 2.0F + 4;

			shot.launch(spawnX, spawnY, getKickX(angle), getKickY(angle), angle, velocity);
			AudioManager.playSound(4);
			break;
		}
	}

	@Override
	public void update(float dt)
	{
		if ( ! active) return;

		animator.update(dt);
		if (state == 4)
		{
			attackTimer += dt;

			if (attackTimer >= 0.5F)
			{
				animator.die();
				state = 5;
				attackTimer = 0;
			}
		}
	}

	@Override
	public void tick(float dt)
	{
		if ( ! active) return;

		animator.tick(dt);
	}

	@Override
	public void afterDraw(Batch renderer) { }

	@Override
	public void draw(Batch renderer)
	{
		if ( ! active) return;

		animator.draw(renderer);
	}

	@Override
	public void commitY()
	{
		if ( ! active) return;

		y = targetY;
	}

	@Override
	public void moveVertical(float dt)
	{
		if ( ! active) return;

		if (isBusy()) return;

		targetY = originY;
	}

	@Override
	public void moveHorizontal(float dt)
	{
		if ( ! active) return;

		triggered = false;
		aimer.updateAim();

		if (state == 0)
		{
			stateTimer += dt;

			// triggered is only checked when the 2 s pause runs out, and the timer resets either
			// way, so a player seen mid-pause waits for the next check.
			if (stateTimer >= pauseDelay)
			{
				if (triggered)
				{
					animator.run(getAimAngle());
					state = 1;
				}

				stateTimer = 0;
			}
		}
		else if (state == 1)
		{
			stateTimer += dt;

			if (stateTimer >= 0.35F)
			{
				if (triggered)
				{
					shotAngle = getAimAngle();
					animator.idle(shotAngle);
					state = 2;
				}
				else
				{
					state = 0;
					animator.walk();
				}

				stateTimer = 0;
			}
		}
		else if (state == 2)
		{
			// State 2 has no timer: it waits for the idle animation and throws on the first call
			// that sees it.
			if (animator.isIdle())
			{
				float distanceX = Math.abs(Level.activePlayer.x - x);
				float scale = 0.7F;

				// Speed scales with horizontal distance: a player 50 px to either side gives 0.9.
				if (distanceX > 64) scale = 1.0F;
				else if (distanceX > 48) scale = 0.9F;
				else if (distanceX > 32) scale = 0.8F;

				spawnShot(x, y, shotAngle, Speeds.throwSpeed * scale);
				state = 3;
			}
		}
		else if (state == 3)
		{
			stateTimer += dt;

			if (stateTimer >= 0.35F)
			{
				stateTimer = 0;
				state = 0;
				animator.walk();
			}
		}

		// States 2, 4 and 5 keep whatever stance colour was set last.
		if (state == 0)
		{
			stance.set(Color.GREEN);
		}
		else if (state == 1)
		{
			stance.set(Color.RED);
		}
		else if (state == 3)
		{
			stance.set(Color.YELLOW);
		}

		if (isBusy()) return;

		walkOffset += dt * speed;
		targetX = walkOffset + originX;
		float boundX = 0;
		boolean atBound = false;

		// The assignments inside the tests leave in boundX the bound that was crossed, which the
		// clamp below uses.
		if (targetX >= originX + (boundX = maxX))
		{
			atBound = true;
		}
		else if (targetX <= originX + (boundX = minX))
		{
			atBound = true;
		}

		// Clamp to the bound, reverse and flip: maxX 40 with walkOffset 41 ends at 40 moving back.
		if (atBound)
		{
			targetX = originX + boundX;
			speed = -speed;
			walkOffset = boundX;
			animator.toggleSide();
			return;
		}
	}

	@Override
	public void commitX()
	{
		if ( ! active) return;

		this.x = targetX;
	}

	@Override
	public float getSpeedX()
	{
		return speed;
	}

	@Override
	public float getSpeedY()
	{
		return 0;
	}
}
