/*
 * Plays a looping scripted demo on the UI camera: a speech bubble, a marker that slides to show
 * drags, a player that drops, taps and walks to a door, and a door animation, after which reset
 * starts it over. update advances an int state from 0 to 11 using one-second timers, distance
 * thresholds and animation ends, and render picks what to draw from the same state. Positions are
 * set as offsets from uiCamera's centre, in reset and at state changes. Until start runs, update
 * and render return at once, and stop brings them back to that.
 */
package app.mission;

import app.assets.AudioManager;
import app.assets.SpriteAtlases;
import app.layout.Colors;
import app.layout.Dimensions;
import app.layout.Vector2;
import app.platform.GameScreen;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import sprites.FrameAnimation;

public class MissionController {
	/**
	 * This is a negative velocity in units per second, not an acceleration: states 4 and 6 add it
	 * to both x and y, so the player moves down and left at equal rates, and state 5 uses half of
	 * it.
	 */
	private static final float GRAVITY = -Dimensions.thumbSize * 0.55f;
	/**
	 * Per-second easing factor for the marker. Each update moves anchor by ACCELERATION * delta of
	 * the remaining gap to goal; if that product is 0.1, a 16-unit gap shrinks to 14.4, then
	 * 12.96, until it is within 0.1.
	 */
	private static final float ACCELERATION = Dimensions.thumbSize * 0.06f;

	private float timer;
	private int state;
	private float playerX;
	private float playerY;
	private float backdropX;
	private float backdropY;
	/**
	 * target is the marker's rest point. During drags anchor is the moving marker and goal is
	 * where it eases to, and positionTrailDots aims the dots from target toward anchor.
	 */
	private float targetX;
	private float targetY;
	/**
	 * restY + 8 is the height where the first fall stops; groundY + 8 is where the player lands in
	 * state 6.
	 */
	private float restY;
	private float angle;
	private float groundY;
	private float doorX;
	private float doorY;
	private float goalX;
	private float goalY;
	private float launchX;
	private float launchY;
	private float anchorX;
	private float anchorY;
	private boolean showHint;
	private boolean active;
	private TextureRegion playerFrame;
	private final FrameAnimation backdrop;
	private final FrameAnimation playerSprite;
	private final FrameAnimation targetSprite;
	private final Actor banner;
	private final FrameAnimation doorSprite;
	private final FrameAnimation arrowSprite;
	private final TextButton speechBubble;
	/**
	 * Four dots drawn along the drag, and ten wall tiles in two rows of five.
	 */
	private final Array<Vector2> trailDots;
	private final Array<Vector2> walls;

	public MissionController() {
		backdrop = new FrameAnimation(SpriteAtlases.bannerAtlases.get(4), 0.2f, true);
		backdrop.start();

		playerSprite = new FrameAnimation(SpriteAtlases.psAtlas, 0.1f, false);
		targetSprite = new FrameAnimation(SpriteAtlases.fingerAtlas, 0.1f, true);
		targetSprite.start();
		state = 0;

		trailDots = new Array<Vector2>();
		for (int index = 0; index < 4; index++)
			trailDots.add(new Vector2());

		walls = new Array<Vector2>();
		for (int index = 0; index < 10; index++)
			walls.add(new Vector2());

		banner = new Actor(GameScreen.uiCamera, SpriteAtlases.buttonAtlases.get(3), 0);

		doorSprite = new FrameAnimation(SpriteAtlases.doorAtlases.get(0), 0.075f, false);
		arrowSprite = new FrameAnimation(SpriteAtlases.doorAtlases.get(6), 0.075f, true);
		arrowSprite.start();
		speechBubble = new TextButton(GameScreen.uiCamera, "_", true);
		speechBubble.setColors(Colors.clay, Colors.rust);

		reset();
	}

	private void reset() {
		for (Vector2 offstage : trailDots) {
			// Parks the trail dots 1000 units away so nothing shows until positionTrailDots places
			// them.
			offstage.x = playerX - 1000.0f;
			offstage.y = playerY - 1000.0f;
		}
		playerSprite.setFrameSet(SpriteAtlases.psAtlas);
		playerSprite.setFrameIndex(3);
		playerSprite.setLooping(false);

		timer = 0.0f;
		state = 0;
		banner.setLocalPosition(backdrop.getCurrentFrame().getRegionWidth() / 2.0f - 4.0f,
			backdrop.getCurrentFrame().getRegionHeight() / 2.0f - 4.0f, false);

		float positionX = GameScreen.uiCamera.position.x - 20.0f;
		// walls.size / 2.0f is 5.0, so indexes 0 to 4 form the upper row at x offsets -20, -12,
		// -4, 4 and 12 from the camera; the second loop repeats those x values on the ground row.
		for (int index = 0; index < walls.size / 2.0f; index++) {
			walls.get(index).x = positionX;
			walls.get(index).y = GameScreen.uiCamera.position.y + 32.0f;
			positionX += 8.0f;
		}
		positionX = GameScreen.uiCamera.position.x - 20.0f;
		// groundY is 8 below the camera centre, so the landing height groundY + 8 is the camera
		// centre itself.
		groundY = GameScreen.uiCamera.position.y - 8.0f;
		for (int index = walls.size / 2; index < walls.size; index++) {
			walls.get(index).x = positionX;
			walls.get(index).y = groundY;
			positionX += 8.0f;
		}
		restY = GameScreen.uiCamera.position.y + 6.0f;
		doorX = GameScreen.uiCamera.position.x + 4.0f;
		doorY = groundY + 8.0f;
		doorSprite.setFrameSet(SpriteAtlases.doorAtlases.get(4));
		// Holds the door on the last frame of this set until state 10 switches sets and starts
		// playing.
		doorSprite.setFrameIndex(doorSprite.getFrameSet().getRegions().size - 1);

		showHint = false;
		speechBubble.configure(0.0f, -20.0f, 0.0f, -20.0f, false, 0.0f, false);
		speechBubble.setText("drag_finger");
		// Sets playerFrame now, so a render before the next update draws the reset pose.
		playerFrame = playerSprite.getCurrentFrame();
	}

	private void positionTrailDots() {
		// angle points from the target toward the anchor, so the dots trail along the drag
		// direction. They sit 8, 16, 24 and 32 units from the centre of the current player frame.
		angle = MathUtils.atan2(anchorY - targetY, anchorX - targetX);
		float offset = 8.0f;
		for (Vector2 trailDot : trailDots) {
			trailDot.x = playerX + playerFrame.getRegionWidth() / 2.0f + MathUtils.cos(angle) * offset;
			trailDot.y = playerY + playerFrame.getRegionHeight() / 2.0f + MathUtils.sin(angle) * offset;
			offset += 8.0f;
		}
	}

	public void start() {
		GameScreen.uiCamera.setTarget(GameScreen.uiCamera.position.x, GameScreen.uiCamera.position.y);
		GameScreen.uiCamera.snap();
		active = true;
		// update(0) advances no timers, but it places the backdrop from the camera and refreshes
		// playerFrame; reset then rebuilds the scene and returns state to 0.
		update(0.0f);
		reset();
	}

	public void stop() {
		active = false;
	}

	public Actor getBanner() {
		return banner;
	}

	public boolean isActive() {
		return active;
	}

	/**
	 * Everything is drawn twice. The first pass uses tintShader and shifts each image 4 units down
	 * and left, or 1 unit for the target marker. The second pass uses defaultShader at the true
	 * position. Both state switches must list the same cases.
	 */
	public void render(final Batch batch) {
		if (!active) return;

		// The backdrop and banner are drawn before the shader switch, so they get no shifted copy.
		batch.draw(backdrop.getCurrentFrame(), backdropX, backdropY);
		banner.draw(batch);
		batch.setShader(GameScreen.tintShader);
		switch (state) {
			case 1:
			case 8:
				batch.draw(targetSprite.getCurrentFrame(), targetX - 1, targetY - 1);
				break;
			case 2:
			case 3:
			case 9:
				for (Vector2 trailDot : trailDots)
					batch.draw(SpriteAtlases.pathAtlas.getRegions().first(), trailDot.x - 4,
						trailDot.y - 4);
				batch.draw(targetSprite.getCurrentFrame(), anchorX - 1, anchorY - 1);
				break;
			case 5:
				batch.draw(targetSprite.getCurrentFrame(), targetX - 1, targetY - 1);
				break;
		}

		batch.draw(doorSprite.getCurrentFrame(), doorX - 4, doorY - 4);
		if (showHint) batch.draw(arrowSprite.getCurrentFrame(), doorX - 4, doorY - 4 + 16);
		// State 11 hides the player while doorSprite plays.
		if (state != 11) batch.draw(playerFrame, playerX - 4, playerY - 4);
		for (Vector2 wall : walls)
			batch.draw(SpriteAtlases.wallsAtlas.getRegions().first(), wall.x - 4, wall.y - 4);

		// defaultShader is left set on the batch when render returns.
		batch.setShader(GameScreen.defaultShader);
		batch.draw(doorSprite.getCurrentFrame(), doorX, doorY);
		if (showHint) batch.draw(arrowSprite.getCurrentFrame(), doorX, doorY + 16);
		if (state != 11) batch.draw(playerFrame, playerX, playerY);
		for (Vector2 wall : walls)
			batch.draw(SpriteAtlases.wallsAtlas.getRegions().first(), wall.x, wall.y);

		// States 4, 10 and 11 match no case, so no marker or bubble is drawn while the player
		// falls, walks or is hidden.
		switch (state) {
			case 0:
			case 6:
			case 7:
				speechBubble.draw(batch);
				break;
			case 1:
			case 8:
				batch.draw(targetSprite.getCurrentFrame(), targetX, targetY);
				break;
			case 2:
			case 3:
			case 9:
				for (Vector2 trailDot : trailDots)
					batch.draw(SpriteAtlases.pathAtlas.getRegions().first(), trailDot.x, trailDot.y);
				batch.draw(targetSprite.getCurrentFrame(), anchorX, anchorY);
				break;
			case 5:
				batch.draw(targetSprite.getCurrentFrame(), targetX, targetY);
				speechBubble.draw(batch);
				break;
		}
	}

	public void update(final float delta) {
		if (!active) return;

		// The backdrop is re-centred on the camera every frame, before its animation advances.
		backdropX = GameScreen.uiCamera.position.x - backdrop.getCurrentFrame().getRegionWidth() / 2.0f;
		backdropY = GameScreen.uiCamera.position.y - backdrop.getCurrentFrame().getRegionHeight() / 2.0f;

		backdrop.update(delta);
		targetSprite.update(delta);
		doorSprite.update(delta);
		arrowSprite.update(delta);
		// The player's frame set changes between states, so the drawn region is refreshed every
		// frame.
		playerFrame = playerSprite.getCurrentFrame();

		switch (state) {
			case 0:
				speechBubble.update(delta);
				// The player is held 8 right of and 24 above the camera centre while the first
				// bubble types; the one-second wait counts only once the label has finished.
				playerX = GameScreen.uiCamera.position.x + 8.0f;
				playerY = GameScreen.uiCamera.position.y + 24.0f;

				if (speechBubble.getLabel().isFinished()) {
					timer += delta;
					if (timer >= 1.0f) {
						// The marker starts 4 left of the player and 30 below the camera centre,
						// with anchor on the same spot so that the first drag begins there.
						targetX = playerX - 4.0f;
						targetY = GameScreen.uiCamera.position.y - 30.0f;
						anchorX = targetX;
						anchorY = targetY;

						state = 1;
						timer = 0.0f;
						AudioManager.playSound(0);
					}
				}
				break;
			case 1:
				timer += delta;
				if (timer >= 1.0f) {
					// The first drag goes 16 units left, and angle PI points left. The dots are
					// parked away so none show at old spots before positionTrailDots runs.
					goalX = targetX - 16.0f;
					goalY = targetY;
					angle = MathUtils.PI;
					for (Vector2 offstage : trailDots) {
						offstage.x = playerX - 1000.0f;
						offstage.y = playerY - 1000.0f;
					}

					state = 2;
					timer = 0.0f;
					AudioManager.playSound(25);
				}
				break;
			case 2:
				anchorX = Interpolation.linear.apply(anchorX, goalX, ACCELERATION * delta);
				anchorY = Interpolation.linear.apply(anchorY, goalY, ACCELERATION * delta);
				positionTrailDots();

				// Both axes must be within 0.1 units; the second leg then runs 16 units straight
				// down from where the marker stopped.
				if (Math.abs(anchorX - goalX) <= 0.1f && Math.abs(anchorY - goalY) <= 0.1f) {
					goalX = anchorX;
					goalY = anchorY - 16;

					state = 3;
					AudioManager.playSound(25);
				}
				break;
			case 3:
				anchorX = Interpolation.linear.apply(anchorX, goalX, ACCELERATION * delta);
				anchorY = Interpolation.linear.apply(anchorY, goalY, ACCELERATION * delta);
				positionTrailDots();

				if (Math.abs(anchorX - goalX) <= 0.1f && Math.abs(anchorY - goalY) <= 0.1f) {
					playerSprite.setFrameSet(SpriteAtlases.pmAtlas);
					playerSprite.setFrameIndex(2);
					launchX = playerX + MathUtils.cos(angle) * 8 * 5;
					launchY = playerY + MathUtils.cos(angle) * 8 * 5;

					state = 4;
					AudioManager.playSound(20);
				}
				break;
			case 4:
				// The player starts at camera y + 24 and the fall ends at restY + 8, which is
				// camera y + 14, so it drops 10 units.
				playerX += GRAVITY * delta;
				playerY += GRAVITY * delta;

				if (playerY <= restY + 8) {
					// Starts the one-shot playerFattAtlases set, places the marker 12 right of and
					// 34 below the camera centre, and changes the bubble text.
					playerSprite.setFrameSet(SpriteAtlases.playerFattAtlases.get(2));
					playerSprite.setFrameIndex(0);
					playerSprite.start();
					targetX = GameScreen.uiCamera.position.x + 12.0f;
					targetY = GameScreen.uiCamera.position.y - 34.0f;
					speechBubble.setText("tap!");

					state = 5;
					AudioManager.playSound(17);
				}
				break;
			case 5:
				speechBubble.update(delta);
				// While that set plays, the player keeps drifting down and left at half speed.
				playerX += (GRAVITY / 2) * delta;
				playerY += (GRAVITY / 2) * delta;

				playerSprite.update(delta);
				// The player set was started without looping, so this fires once its last frame has
				// played.
				if (!playerSprite.isPlaying()) {
					playerSprite.setFrameSet(SpriteAtlases.pmAtlas);
					playerSprite.setFrameIndex(2);

					state = 6;
					AudioManager.playSound(20);
				}
				break;
			case 6:
				speechBubble.update(delta);
				playerX += GRAVITY * delta;
				playerY += GRAVITY * delta;

				// Clamping puts the player exactly on the ground row rather than wherever the last
				// step overshot.
				if (playerY <= groundY + 8) {
					// Across states 4 to 6, x and y change by equal steps. The 24-unit drop from
					// camera y + 24 to the camera centre therefore leaves playerX near camera x -
					// 16, left of the door at camera x + 4.
					playerY = groundY + 8;
					playerSprite.setFrameSet(SpriteAtlases.psAtlas);
					playerSprite.setFrameIndex(1);
					timer = 0.0f;
					// Shows the arrow above the door and swaps in the next bubble text.
					showHint = true;
					speechBubble.setText("drag_to_run");

					state = 7;
				}
				break;
			case 7:
				speechBubble.update(delta);
				timer += delta;

				if (timer >= 1.0f) {
					// The second marker spot is 16 left of and 34 below the camera centre; frame 0
					// of psAtlas shows while the timer runs.
					targetX = GameScreen.uiCamera.position.x - 16.0f;
					targetY = GameScreen.uiCamera.position.y - 34.0f;
					playerSprite.setFrameIndex(0);
					timer = 0.0f;

					state = 8;
					AudioManager.playSound(0);
				}
				break;
			case 8:
				doorSprite.update(delta);
				timer += delta;

				if (timer >= 1.0f) {
					anchorX = targetX;
					anchorY = targetY;
					// The second drag runs 24 units right, and angle 0 matches that heading until
					// positionTrailDots recomputes it.
					goalX = anchorX + 24.0f;
					goalY = anchorY;
					angle = 0.0f;
					for (Vector2 offstage : trailDots) {
						offstage.x = playerX - 1000.0f;
						offstage.y = playerY - 1000.0f;
					}

					timer = 0.0f;

					state = 9;
					AudioManager.playSound(25);
				}
				break;
			case 9:
				anchorX =
					Interpolation.linear.apply(anchorX, goalX, ACCELERATION * delta);
				anchorY =
					Interpolation.linear.apply(anchorY, goalY, ACCELERATION * delta);
				positionTrailDots();

				// This uses the same 0.1 arrival test as states 2 and 3. On arrival the player
				// starts the looping walk set.
				if (Math.abs(anchorX - goalX) <= 0.1f && Math.abs(anchorY - goalY) <= 0.1f) {
					playerSprite.setFrameSet(SpriteAtlases.playerWalkAtlases.get(0));
					playerSprite.setFrameIndex(0);
					playerSprite.setLooping(true);
					playerSprite.start();
					launchX = playerX + MathUtils.cos(angle) * 8 * 5;
					launchY = playerY + MathUtils.cos(angle) * 8 * 5;

					state = 10;
					AudioManager.playSound(1);
				}
				break;
			case 10:
				// GRAVITY is negative, so subtracting it moves the player right. The step ends when
				// the player's centre reaches doorSprite's centre on x.
				playerX -= GRAVITY * delta;

				playerSprite.update(delta);
				// For example, if both frames were 8 wide, the walk would stop when playerX
				// reaches doorX.
				if (playerX + playerSprite.getCurrentFrame().getRegionWidth() / 2.0f >= doorX
					+ doorSprite.getCurrentFrame().getRegionWidth() / 2.0f) {
					// Starts door set 1 and puts the player back at its start spot in the standing
					// pose; state 11 keeps it hidden until reset.
					doorSprite.setFrameSet(SpriteAtlases.doorAtlases.get(1));
					doorSprite.setFrameIndex(0);
					doorSprite.start();
					timer = 0.0f;
					playerX = GameScreen.uiCamera.position.x + 8.0f;
					playerY = GameScreen.uiCamera.position.y + 22.0f;
					playerSprite.setFrameSet(SpriteAtlases.psAtlas);
					playerSprite.setFrameIndex(3);
					playerSprite.setLooping(false);
					showHint = false;

					state = 11;
					AudioManager.playSound(21);
				}
				break;
			case 11:
				// Waits for doorSprite's one-shot animation to end, then half a second, before
				// reset restarts from state 0.
				if (!doorSprite.isPlaying()) {
					timer += delta;

					if (timer >= 0.5f) {
						reset();

						timer = 0.0f;
					}
				}
		}
	}
}
