/*
 * Runs the map-selection menu: load builds sliding sprites, mostly gathered in one list, and each
 * frame updateGame moves them, drawScene draws them and touchUp turns taps into actions. A touch
 * reaches the menu only while the hud panel reports hidden; tapping the start button or the map
 * name opens the panel and hides the list, and onFinished then switches to the level screen once
 * the panel is open. The prev/next arrows step Progress and set the map picture's frame to the new
 * step. updateGame then recomputes onFirstMap and onLastMap from that frame, and both touchUp and
 * the arrows' draw overrides read them. A reset button exists only when progress is complete at
 * load time.
 */
package app.mapselect;

import app.assets.AudioManager;
import app.assets.SpriteAtlases;
import app.layout.Colors;
import app.layout.Dimensions;
import app.mission.MovingSprite;
import app.mission.RateMeButton;
import app.mission.TextBanner;
import app.mission.TextButton;
import app.mission.TitleLogo;
import app.mission.TwitterButton;
import app.platform.GameScreen;

import com.badlogic.gdx.math.Vector3;

import game.Progress;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;

import com.badlogic.gdx.utils.Array;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Installed as the input processor in load; touchUp and keyDown are the only handlers that act,
 * and every other event returns false.
 */
public class MapSelectScreen extends BaseScreen implements InputProcessor {

	private MovingSprite startButton;
	private MovingSprite soundButton;
	private MovingSprite musicButton;
	private MovingSprite pulseButton;
	private MovingSprite mapPicture;
	private MovingSprite prevMapButton;
	private MovingSprite nextMapButton;
	private MovingSprite leftSideButton;
	private MovingSprite rightSideButton;
	
	private TextButton resetButton;
	
	private TextureRegion background;
	
	/**
	 * Every sprite here is updated, drawn and sent to shown or hidden together; the rate and share
	 * panels stay outside it so they can move opposite to the menu.
	 */
	private Array<MovingSprite> buttons;
	
	/**
	 * Seconds since the pulse was last restarted; updateGame sets it back to zero at 1.4.
	 */
	private float elapsed;
	private Vector3 touchPoint;
	/**
	 * Recomputed every frame from the map picture's frame: 0 means first and 5 means last.
	 */
	private boolean onFirstMap;
	private boolean onLastMap;
	/**
	 * Only the field initializer sets this, and load leaves it alone, so the welcome or choose
	 * hint plays only on the first load of this instance; later loads get the side-buttons hint.
	 */
	private boolean hintsShown = false;
	/**
	 * Set when a start tap swaps in the side-buttons hint instead of starting; load clears it, so
	 * this happens at most once per load.
	 */
	private boolean hintShown;
	/**
	 * Makes showHint lay out text only once per load.
	 */
	private boolean hintDone = false;
	/**
	 * Taps still needed before a reset; starts at 3 and counts down.
	 */
	private int resetCounter;
	private TextBanner hintLabel;
	private TextButton mapNameLabel;
	private boolean initialized;
	
	private RateMeButton leftPanel;
	private TwitterButton rightPanel;
	
	/**
	 * Captured once in load; resetButton is built only when this is true.
	 */
	private boolean resetEnabled;

	public MapSelectScreen(final GameScreen game) {
		super(game);
	}
	
	/**
	 * Waits until the hud panel is hidden, then lays out a single hint chosen by progress. When
	 * all maps are complete it shows the wait text. On the first pass it shows welcome back if
	 * stage 0 is done, otherwise choose the map. On later passes it shows the side-buttons hint if
	 * stage 0 is done, otherwise choose the map.
	 */
	private void showHint(float delta) {
		if (hudPanel.isHidden() && !hintDone) {
			if (Progress.isComplete()) {
				hintLabel.setCursorImage(SpriteAtlases.nbAtlas, true);
				hintLabel.layoutText(0f, Dimensions.halfHeight / 3f, "wait_for_new_maps!", true, 0);
				
			} else if (!hintsShown) {
				if (Progress.isStageDone(0)) {
					hintLabel.setCursorImage(SpriteAtlases.nbAtlas, true);
					hintLabel.layoutText(0f, Dimensions.halfHeight / 3f, "welcome_back!", true, 0);
				
				} else {
					hintLabel.setCursorImage(SpriteAtlases.polgramAtlas, true);
					hintLabel.layoutText(0f, Dimensions.halfHeight / 3f, "choose_the_map!", true, 0);
				}
				
				AudioManager.playSound(29);
				hintsShown = true;
			} else {
				if (Progress.isStageDone(0)) {
					hintLabel.setCursorImage(SpriteAtlases.nbAtlas, true);
					hintLabel.layoutText(0f, Dimensions.halfHeight / 3f, "use_side_buttons_to_choose_next_map!", true, 1);
				
				} else {
					hintLabel.setCursorImage(SpriteAtlases.polgramAtlas, true);
					hintLabel.layoutText(0f, Dimensions.halfHeight / 3f, "choose_the_map!", true, 0);
				}
				
				AudioManager.playSound(29);
			}
			hintDone = true;
			
		}
		
		// Runs every frame, even after the hint is done, so the banner keeps animating.
		hintLabel.update(delta);
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}
	
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		return false;
	}
	
	@Override
	public boolean touchUp(int x, int y, int pointer, int mouseButton) {
		// Touches are forwarded to the hud panel while it is active
		if (hudPanel.isDone()) {
			// Converts screen pixels into ui-camera world coordinates before the hit test.
			touchPoint.set(x, y, 0);
			GameScreen.uiCamera.unproject(touchPoint);
			hudPanel.onTouch(touchPoint);
			
		}
		
		// The hud panel gets the touch first. Menu buttons respond only once it reports ready.
		if (!hudPanel.isHidden()) return false;

		touchPoint.set(x, y, 0);
		GameScreen.uiCamera.unproject(touchPoint);
		
		// Taps on a started hint are handled first and play sound 0 if skippable or 1 if not; the
		// matched branch ends the chain, so no button underneath also fires.
		if (hintLabel.isStarted() && hintLabel.isSkippable() && hintLabel.contains(touchPoint)) {
			AudioManager.playSound(0);
			
		} else if (hintLabel.isStarted() && hintLabel.contains(touchPoint)) {
			AudioManager.playSound(1);

		} else if (hintLabel.isSkippable() && (startButton.contains(touchPoint) || mapNameLabel.contains(touchPoint))) {
			// With stage 0 done and the first map selected, the first tap of the load shows the
			// side-buttons hint instead of starting.
			if (Progress.getStep() == 0 && Progress.isStageDone(0) && !hintShown) {
				AudioManager.playSound(0);
				hintLabel.layoutText(0f, Dimensions.halfHeight / 3f, "use_side_buttons_to_choose_next_map!", true, 1);
				hintShown = true;
				
			} else if (!Progress.isStepDone()) {
				// Starts only when progress is not at the end and either stage 0 is done or it is
				// at the start; hiding the list clears the screen for the hud panel. Refusals play
				// sound 1.
				if (!Progress.isAtEnd() && (Progress.isStageDone(0) || Progress.isAtStart())) {
					AudioManager.playSound(0);
					hudPanel.enter();
					for (MovingSprite button : buttons) {
						button.moveToHidden();
					}
					
				} else {
					AudioManager.playSound(1);
				}
				return false;
				
			} else {
				AudioManager.playSound(1);
				return false;
			}
			return false;
		
		} else if (leftSideButton.contains(touchPoint)) {
			AudioManager.playSound(0);
			
			for (MovingSprite button : buttons) {
				button.moveToHidden();
			}
			
			leftPanel.moveToShown();
			return false;
			
		} else if (leftPanel.getSecondIcon().contains(touchPoint)) {
			for (MovingSprite button : buttons) {
				button.moveToShown();
			}
			
			leftPanel.moveToHidden();
			AudioManager.playSound(0);
			return false;
			
		} else if (leftPanel.getFirstIcon().contains(touchPoint)) {
			AudioManager.playSound(0);
			
			GameScreen.rateApp();
			return false;
			
		} else if (rightSideButton.contains(touchPoint)) {
			AudioManager.playSound(0);
			
			for (MovingSprite button : buttons) {
				button.moveToHidden();
			}
			
			rightPanel.moveToShown();
			return false;
			
		} else if (rightPanel.getSecondIcon().contains(touchPoint)) {
			for (MovingSprite button : buttons) {
				button.moveToShown();
			}
			
			rightPanel.moveToHidden();
			AudioManager.playSound(0);
			return false;
			
		} else if (rightPanel.getFirstIcon().contains(touchPoint)) {
			AudioManager.playSound(0);

			GameScreen.shareOnTwitter();
			
			return false;
			
		} else if (soundButton.contains(touchPoint)) {
			AudioManager.playSound(0);
			GameScreen.toggleSound();
			
			if (GameScreen.soundOn) {
				soundButton.setState(0);
			} else {
				soundButton.setState(1);
			}
			
			return false;
			
		} else if (musicButton.contains(touchPoint)) {
			AudioManager.playSound(0);
			GameScreen.toggleMusic();
			
			if (GameScreen.musicOn) {
				musicButton.setState(0);
			} else {
				musicButton.setState(1);
			}
			
			return false;
			
		} else if (!onFirstMap && prevMapButton.contains(touchPoint) && Progress.isStageDone(0)) {
			AudioManager.playSound(0);
			Progress.stepBack();
			mapPicture.setFrame(Progress.step);
			mapNameLabel.setText(Progress.describeState());
			return false;
			
		} else if (!onLastMap && nextMapButton.contains(touchPoint) && Progress.isStageDone(0)) {
			AudioManager.playSound(0);
			Progress.stepForward();
			mapPicture.setFrame(Progress.step);
			mapNameLabel.setText(Progress.describeState());
			return false;
			
		} else if (leftSideButton.contains(touchPoint)) {
			AudioManager.playSound(0);
			
			GameScreen.rateApp();
			return false;
			
		} else if (resetEnabled && resetButton != null && resetButton.contains(touchPoint)) {
			resetCounter --;
			
			if (resetCounter < 0) {
				Progress.reset();
				game.resetProgress();
				
				resetCounter = 0;
			}
			
			resetButton.setText("reset_maps_" + resetCounter);
			return false;
			
		}
		
		return false;
		
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return false;
	}
	
	@Override
	public void resume() {
		super.resume();
		// Music
		AudioManager.playCurrentMusic();
	}
	
	@Override
	public void pause() {
		// Music stops while paused and restarts from the current track in resume.
		super.pause();
		AudioManager.stopMusic();
	}

	/**
	 * Returns true for every key, so key events always count as handled.
	 */
	@Override
	public boolean keyDown(int key) {
		// S shows the buttons, H hides them
		if (key == Input.Keys.S) {
			for (MovingSprite button : buttons) {
				button.moveToShown();
			}
			
		} else if (key == Input.Keys.H) {
			for (MovingSprite button : buttons) {
				button.moveToHidden();
			}
		}
		
		return true;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}
	
	@Override
	void load() {
		AudioManager.playMusic(-1);
		
		// Clears the per-load guards so the hint and the level switch can happen again.
		initialized = false;
		hintDone = false;
		
		Gdx.input.setInputProcessor(this);
		
		touchPoint = new Vector3();
		
		// Sprites are drawn in the order they are added, so later entries appear over earlier
		// ones.
		buttons = new Array<MovingSprite>();
		
		// Offset that puts a hidden control below the visible area. For example, halfHeight 120 gives
		// hiddenOffsetY = -144.
		float hiddenOffsetY = -Dimensions.halfHeight - 24;

		// Start button
		startButton = new MovingSprite(GameScreen.uiCamera, SpriteAtlases.buttonAtlases.get(0));
		// The configure arguments are hidden position, then shown position, then the remaining
		// options. The pulse, picture and label below copy this button's shown position and add
		// hiddenOffsetY for their hidden one.
		startButton.configure(0f, hiddenOffsetY - 8, 0f, -8, true, 3f, true);
		startButton.moveToShown();
		buttons.add(startButton);
		
		// Toggle sound button
		soundButton = new MovingSprite(GameScreen.uiCamera, SpriteAtlases.buttonAtlases.get(1));
		// Slides in from beyond halfWidth and above worldHeight to sit half its width in from
		// halfWidth near halfHeight; the state follows GameScreen.soundOn.
		soundButton.configure(Dimensions.halfWidth + soundButton.getWidth(), Dimensions.worldHeight, Dimensions.halfWidth - soundButton.getWidth() / 2f, Dimensions.halfHeight - soundButton.getHeight() / 2f + 1, true, 2f, false);
		
		if (GameScreen.soundOn) {
			soundButton.setState(0);
		} else {
			soundButton.setState(1);
		}
		
		soundButton.moveToShown();
		buttons.add(soundButton);
		
		// Toggle music button
		musicButton = new MovingSprite(GameScreen.uiCamera, SpriteAtlases.buttonAtlases.get(7));
		// Same x as the sound button and 11 units lower when both are the same height (+1 versus
		// -10).
		musicButton.configure(Dimensions.halfWidth + musicButton.getWidth(), Dimensions.worldHeight, Dimensions.halfWidth - musicButton.getWidth() / 2f, Dimensions.halfHeight - musicButton.getHeight() / 2f - 8 - 2, true, 2f, false);
		
		if (GameScreen.musicOn) {
			musicButton.setState(0);
		} else {
			musicButton.setState(1);
		}
		
		musicButton.moveToShown();
		buttons.add(musicButton);
		
		// Title logo
		MovingSprite titleLogo = new TitleLogo(GameScreen.uiCamera, SpriteAtlases.ninjaAtlas);
		titleLogo.configure(0f, Dimensions.worldHeight, 0f, 40f, true, 2.4f, true);
		titleLogo.moveToShown();
		buttons.add(titleLogo);
		
		// Pulse effect over the start button
		pulseButton = new MovingSprite(GameScreen.uiCamera, SpriteAtlases.partAtlas);
		// Shown y adds half of each sprite's height to the start button's; with start at -8 and
		// heights 32 and 16, that gives -8 + 8 + 16 = 16. Hidden y is the same plus hiddenOffsetY.
		pulseButton.configure(startButton.getShownX(), startButton.getShownY() + pulseButton.getHeight() / 2f + startButton.getHeight() / 2f + hiddenOffsetY, 
				startButton.getShownX(), startButton.getShownY() + pulseButton.getHeight() / 2f + startButton.getHeight() / 2f, true, 3f, false);
		// Plays once per restart; updateGame restarts it every 1.4 seconds, which makes the pulse
		// repeat.
		pulseButton.setDelay(0.1f);
		pulseButton.setLooping(false);
		pulseButton.moveToShown();
		buttons.add(pulseButton);
		
		// Map picture
		mapPicture = new MovingSprite(GameScreen.uiCamera, SpriteAtlases.mapsAtlas, Progress.getStep());
		mapPicture.configure(startButton.getShownX(), startButton.getShownY() + hiddenOffsetY, 
				startButton.getShownX(), startButton.getShownY(), true, 3f, false);
		mapPicture.moveToShown();
		buttons.add(mapPicture);
		
		// Map name
		mapNameLabel = new TextButton(GameScreen.uiCamera, "_", false);
		// Hidden x is the picture's hidden x, which is the start button's shown x. Shown y sits
		// below the picture by half of each height plus a gap of 3.
		mapNameLabel.configure(mapPicture.getHiddenX(), mapPicture.getShownY() - mapPicture.getHeight() / 2f - mapNameLabel.getHeight() / 2f - 3 + hiddenOffsetY, 
				mapPicture.getShownX(), mapPicture.getShownY() - mapPicture.getHeight() / 2f - mapNameLabel.getHeight() / 2f - 3, true, 3f, false);
		// updateMenu replaces the "_" text with Progress.describeState() once the hud panel is
		// hidden.
		mapNameLabel.moveToShown();
		buttons.add(mapNameLabel);
		
		// Previous level button
		prevMapButton = new MovingSprite(GameScreen.uiCamera, SpriteAtlases.buttonAtlases.get(3), 2) {
			@Override
			public void draw(Batch batch) {
				if (onFirstMap || !Progress.isStageDone(0)) return;
				super.draw(batch);
			}
		};
		
		// Shown just left of the start button, with its right edge reached by subtracting half the
		// start width and its own width; it slides in from 48 units further left.
		prevMapButton.configure(startButton.getShownX() - startButton.getWidth() / 2f - prevMapButton.getWidth() - 48, startButton.getShownY(), 
				startButton.getShownX() - startButton.getWidth() / 2f - prevMapButton.getWidth(), startButton.getShownY(), true, 2f, false);
		prevMapButton.moveToShown();
		buttons.add(prevMapButton);
		
		// Next level button
		nextMapButton = new MovingSprite(GameScreen.uiCamera, SpriteAtlases.buttonAtlases.get(3), 3) {
			@Override
			public void draw(Batch batch) {
				if (onLastMap || !Progress.isStageDone(0)) return;
				super.draw(batch);
			}
		};
		
		// Mirrors the previous arrow on the right and uses that arrow's width, since both come
		// from the same atlas.
		nextMapButton.configure(startButton.getShownX() + startButton.getWidth() / 2f + prevMapButton.getWidth() + 48, startButton.getShownY(), 
				startButton.getShownX() + startButton.getWidth() / 2f + prevMapButton.getWidth(), startButton.getShownY(), true, 2f, false);
		nextMapButton.moveToShown();
		buttons.add(nextMapButton);
		
		// Left side button
		leftSideButton = new MovingSprite(GameScreen.uiCamera, SpriteAtlases.buttonAtlases.get(5));
		// y is the negative of the logo's shown y, less half the button height; shown sits 6 units
		// higher, and the button slides in from 56 units further out than the start button's left
		// edge.
		leftSideButton.configure(startButton.getShownX() - startButton.getWidth() / 2f - 56, -titleLogo.getShownY() - leftSideButton.getHeight() / 2f, 
				startButton.getShownX() - startButton.getWidth() / 2f, -titleLogo.getShownY() - leftSideButton.getHeight() / 2f + 6, true, 1.4f, true);
		leftSideButton.moveToShown();
		buttons.add(leftSideButton);
		
		// Right side button
		rightSideButton = new MovingSprite(GameScreen.uiCamera, SpriteAtlases.buttonAtlases.get(6));
		// Mirror of the left side button; its y reuses the left button's height.
		rightSideButton.configure(startButton.getShownX() + startButton.getWidth() / 2f + 56, -titleLogo.getShownY() - leftSideButton.getHeight() / 2f, 
				startButton.getShownX() + startButton.getWidth() / 2f, -titleLogo.getShownY() - leftSideButton.getHeight() / 2f + 6, true, 1.4f, true);
		rightSideButton.moveToShown();
		buttons.add(rightSideButton);
		
		// Camera
		cameraX = Dimensions.halfWidth;
		cameraY = Dimensions.halfHeight;
		
		// Copies a region of the button atlas, drawn centred behind everything in drawScene.
		background = new TextureRegion(SpriteAtlases.buttonAtlases.get(3).getRegions().get(6));
		
		// Hint label
		hintLabel = new TextBanner(GameScreen.uiCamera, SpriteAtlases.nbAtlas, Colors.paleGray, Colors.slate, true);
		
		// Rate panel
		leftPanel = new RateMeButton(GameScreen.uiCamera, SpriteAtlases.bannerAtlases.get(3));
		// Hidden a full world height below and shown at the origin; kept outside buttons so side
		// taps can show a panel while the menu hides.
		leftPanel.configure(0f, -Dimensions.worldHeight, 0, 0, true, 2.4f, false);
		
		// Share panel
		rightPanel = new TwitterButton(GameScreen.uiCamera, SpriteAtlases.bannerAtlases.get(3));
		rightPanel.configure(0f, -Dimensions.worldHeight, 0, 0, true, 2.4f, false);
		
		hintShown = false;
		
		// Reset is offered only if every map was complete when the screen loaded; resetButton
		// stays null otherwise, which touchUp also checks.
		resetEnabled = Progress.isComplete();
		
		if (resetEnabled) {
			// Reset button
			resetCounter = 3;
			resetButton = new TextButton(GameScreen.uiCamera, "reset_maps_" + resetCounter, true);
			// Slides from 8 below the bottom edge to 8 above it; a viewport height of 240 gives
			// -128 to -112.
			resetButton.configure(0f, -GameScreen.uiCamera.viewportHeight * 0.5f - 8, 0, -GameScreen.uiCamera.viewportHeight * 0.5f + 8, true, 1.4f, false);
			resetButton.moveToShown();
			buttons.add(resetButton);
		}
	}
	
	@Override
	void drawScene(Batch batch) {
		batch.draw(background, GameScreen.uiCamera.position.x - background.getRegionWidth() / 2f, GameScreen.uiCamera.position.y - background.getRegionHeight() / 2f);
		
		// The negative height makes the overlay buffer extend downward from the top-left corner of the
		// viewport, at one eighth of its size.
		batch.draw(game.overlayBuffer.getColorBufferTexture(), GameScreen.uiCamera.position.x - GameScreen.uiCamera.viewportWidth / 2f, GameScreen.uiCamera.position.y + GameScreen.uiCamera.viewportHeight / 2f, 
				game.overlayBuffer.getWidth() / 8f, -game.overlayBuffer.getHeight() / 8f);
		
		// Drawn in layers: buttons, then panels, then the hint, with the hud panel last and
		// therefore on top.
		for (MovingSprite button : buttons) {
			button.draw(batch);
		}
		
		leftPanel.draw(batch);
		rightPanel.draw(batch);
		
		hintLabel.draw(batch);
		
		hudPanel.render(batch);
	}
	
	@Override
	void drawOverlay(Batch batch) {
		// The overlay pass redraws the menu sprites, then renders the hud panel with the game's
		// own sprite batch.
		for (MovingSprite button : buttons) {
			button.draw(batch);
		}
		
		hudPanel.render(game.spriteBatch);
	}
	
	@Override
	void onFinished() {
		// initialized makes the switch to the level screen happen at most once per load, and only
		// once the hud panel is open.
		if (!hudPanel.isOpen() || initialized) return;
		
		game.showPrisonLevelScreen();
		initialized = true;
	}
	
	@Override
	void updateMenu(float delta) {
		// Map name
		if (hudPanel.isHidden() && !mapNameLabel.getText().equals(Progress.describeState())) {
			mapNameLabel.setText(Progress.describeState());
		}
	}
	
	@Override
	void updateGame(float delta) {
		// The hud panel updates before the sprites, so touchUp and onFinished see its newest
		// state.
		hudPanel.update(delta);
		
		elapsed += delta;
		
		if (elapsed >= 1.4f) {
			pulseButton.restart();
			elapsed = 0;
		}
		
		// Frame 5 is treated as the last map; these flags hide the arrows and block taps on them.
		onFirstMap = mapPicture.getFrame() == 0;
		onLastMap = mapPicture.getFrame() == 5;
		
		for (MovingSprite button : buttons) {
			button.update(delta);
		}
		
		// The hint is laid out after the sprites have moved, and its banner is updated on every
		// frame.
		showHint(delta);
		
		// The panels update outside the list, so they keep moving while the menu is hidden.
		leftPanel.update(delta);
		rightPanel.update(delta);
	}
	
	@Override
	void updateCamera(float delta) {
		// The camera is pinned to the screen centre on every frame, and the game camera follows it
		// offset by 4 on each axis.
		GameScreen.uiCamera.position.x = Dimensions.halfWidth;
		GameScreen.uiCamera.position.y = Dimensions.halfHeight;
		GameScreen.uiCamera.update();
		
		game.gameCamera.position.x = GameScreen.uiCamera.position.x + 4f;
		game.gameCamera.position.y = GameScreen.uiCamera.position.y + 4f;
		game.gameCamera.update();
	}
}
