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
import app.platform.Game;

import e1.Vector3;

import game.Progress;

import i0.Gdx;
import i0.InputProcessor;

import j1.Array;

import r0.Batch;
import r0.TextureRegion;

public class MapSelectScreen extends GameScreen implements InputProcessor {

	private MovingSprite firstMapButton;
	private MovingSprite musicButton;
	private MovingSprite sfxButton;
	private MovingSprite pulseButton;
	private MovingSprite mapCycleButton;
	private MovingSprite prevMapButton;
	private MovingSprite nextMapButton;
	private MovingSprite leftSideButton;
	private MovingSprite rightSideButton;
	
	private TextButton resetButton;
	
	private TextureRegion background;
	
	private Array<MovingSprite> buttons;
	
	private float elapsed;
	private Vector3 touchPoint;
	private boolean onFirstMap;
	private boolean onLastMap;
	private boolean hintsShown = false;
	private boolean hintShown;
	private boolean hintDone = false;
	private int resetCounter;
	private TextBanner hintLabel;
	private TextButton mapNameLabel;
	private boolean initialized;
	
	private RateMeButton leftPanel;
	private TwitterButton rightPanel;
	
	private boolean resetEnabled;

	public MapSelectScreen(final Game game) {
		super(game);
	}
	
	/**
	 * The hint is chosen once per load (hintDone is cleared in load). hintsShown is never cleared
	 * there, so after the first load the other set of messages is used. The banner still updates
	 * every frame.
	 */
	private void showHint(float delta) {
		if (tutorial.isReady() && !hintDone) {
			// The all-completed message takes priority over the first-visit and returning
			// messages.
			if (Progress.allMapsCompleted()) {
				hintLabel.setCursorImage(SpriteAtlases.hintIcon, true);
				hintLabel.layoutText(0f, Dimensions.centerY / 3f, "wait_for_new_maps!", true, 0);
				
			} else if (!hintsShown) {
				if (Progress.isMapCompleted(0)) {
					hintLabel.setCursorImage(SpriteAtlases.hintIcon, true);
					hintLabel.layoutText(0f, Dimensions.centerY / 3f, "welcome_back!", true, 0);
				
				} else {
					hintLabel.setCursorImage(SpriteAtlases.hintIconNew, true);
					hintLabel.layoutText(0f, Dimensions.centerY / 3f, "choose_the_map!", true, 0);
				}
				
				AudioManager.playSound(29);
				hintsShown = true;
			} else {
				if (Progress.isMapCompleted(0)) {
					hintLabel.setCursorImage(SpriteAtlases.hintIcon, true);
					hintLabel.layoutText(0f, Dimensions.centerY / 3f, "use_side_buttons_to_choose_next_map!", true, 1);
				
				} else {
					hintLabel.setCursorImage(SpriteAtlases.hintIconNew, true);
					hintLabel.layoutText(0f, Dimensions.centerY / 3f, "choose_the_map!", true, 0);
				}
				
				AudioManager.playSound(29);
			}
			hintDone = true;
			
		}
		
		hintLabel.update(delta);
	}

	@Override
	public boolean mouseMoved(int arg0, int arg1) {
		return false;
	}
	
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		return false;
	}
	
	@Override
	public boolean touchUp(int x, int y, int pointer, int mouseButton) {
		// Touches are forwarded to the tutorial while it is active
		if (tutorial.isActive()) {
			touchPoint.set(x, y, 0);
			Game.uiCamera.unproject(touchPoint);
			tutorial.touch(touchPoint);
			
		}
		
		// The tutorial gets the touch first. Menu buttons respond only once it reports ready.
		if (!tutorial.isReady()) return false;

		// Screen coordinates are turned into UI-camera coordinates, which all hit tests use.
		touchPoint.set(x, y, 0);
		Game.uiCamera.unproject(touchPoint);
		
		// The hint banner sits over the buttons, so it is tested first. The order of this chain
		// decides which control takes a tap where several overlap.
		if (hintLabel.isStarted() && hintLabel.isSkippable() && hintLabel.hit(touchPoint)) {
			AudioManager.playSound(0);
			
		} else if (hintLabel.isStarted() && hintLabel.hit(touchPoint)) {
			AudioManager.playSound(1);

		} else if (hintLabel.isSkippable() && (firstMapButton.hit(touchPoint) || mapNameLabel.hit(touchPoint))) {
			// With map 0 done and the first map still selected, the first tap shows the
			// side-button hint instead of starting. hintShown makes this happen only once per
			// load.
			if (Progress.getStep() == 0 && Progress.isMapCompleted(0) && !hintShown) {
				AudioManager.playSound(0);
				hintLabel.layoutText(0f, Dimensions.centerY / 3f, "use_side_buttons_to_choose_next_map!", true, 1);
				hintShown = true;
				
			} else if (!Progress.isCurrentMapDisabled()) {
				// A map starts only when it is not locked and either map 0 is completed or the
				// current map is unlocked.
				if (!Progress.isCurrentMapLocked() && (Progress.isMapCompleted(0) || Progress.isCurrentMapUnlocked())) {
					AudioManager.playSound(0);
					tutorial.start();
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
		
		} else if (leftSideButton.hit(touchPoint)) {
			AudioManager.playSound(0);
			
			for (MovingSprite button : buttons) {
				button.moveToHidden();
			}
			
			leftPanel.moveToShown();
			return false;
			
		} else if (leftPanel.getSecondIcon().hit(touchPoint)) {
			for (MovingSprite button : buttons) {
				button.moveToShown();
			}
			
			leftPanel.moveToHidden();
			AudioManager.playSound(0);
			return false;
			
		} else if (leftPanel.getFirstIcon().hit(touchPoint)) {
			AudioManager.playSound(0);
			
			Game.showInterstitial();
			return false;
			
		} else if (rightSideButton.hit(touchPoint)) {
			AudioManager.playSound(0);
			
			for (MovingSprite button : buttons) {
				button.moveToHidden();
			}
			
			rightPanel.moveToShown();
			return false;
			
		} else if (rightPanel.getSecondIcon().hit(touchPoint)) {
			for (MovingSprite button : buttons) {
				button.moveToShown();
			}
			
			rightPanel.moveToHidden();
			AudioManager.playSound(0);
			return false;
			
		} else if (rightPanel.getFirstIcon().hit(touchPoint)) {
			AudioManager.playSound(0);

			Game.shareOnTwitter();
			
			return false;
			
		} else if (musicButton.hit(touchPoint)) {
			AudioManager.playSound(0);
			Game.toggleSound();
			
			if (Game.soundOn) {
				musicButton.setState(0);
			} else {
				musicButton.setState(1);
			}
			
			return false;
			
		} else if (sfxButton.hit(touchPoint)) {
			AudioManager.playSound(0);
			Game.toggleMusic();
			
			if (Game.musicOn) {
				sfxButton.setState(0);
			} else {
				sfxButton.setState(1);
			}
			
			return false;
			
		} else if (!onFirstMap && prevMapButton.hit(touchPoint) && Progress.isMapCompleted(0)) {
			AudioManager.playSound(0);
			Progress.stepBack();
			// The picture frame follows Progress.step, and updateGame derives onFirstMap and
			// onLastMap from that frame (0 and 5).
			mapCycleButton.setFrame(Progress.step);
			mapNameLabel.setText(Progress.describeState());
			return false;
			
		} else if (!onLastMap && nextMapButton.hit(touchPoint) && Progress.isMapCompleted(0)) {
			AudioManager.playSound(0);
			Progress.stepForward();
			mapCycleButton.setFrame(Progress.step);
			mapNameLabel.setText(Progress.describeState());
			return false;
			
		} else if (leftSideButton.hit(touchPoint)) {
			AudioManager.playSound(0);
			
			Game.showInterstitial();
			return false;
			
		} else if (resetEnabled && resetButton != null && resetButton.hit(touchPoint)) {
			// Every tap lowers the counter from 3, and progress is only wiped on the fourth tap,
			// when it drops below zero. The counter is then held at 0, so each later tap resets
			// again.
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
	public void onShow() {
		super.onShow();
		// Music
		AudioManager.playCurrentMusic();
	}
	
	@Override
	public void onHide() {
		super.onHide();
		AudioManager.stopMusic();
	}

	@Override
	public boolean keyDown(int key) {
		// S shows the buttons, H hides them
		if (key == 47) {
			for (MovingSprite button : buttons) {
				button.moveToShown();
			}
			
		} else if (key == 36) {
			for (MovingSprite button : buttons) {
				button.moveToHidden();
			}
		}
		
		// Returning true consumes every key, not only the two that are handled.
		return true;
	}

	@Override
	public boolean keyTyped(char arg0) {
		return false;
	}

	@Override
	public boolean keyUp(int arg0) {
		return false;
	}

	@Override
	public boolean scrolled(float arg0, float arg1) {
		return false;
	}
	
	@Override
	void load() {
		AudioManager.playMusic(-1);
		
		initialized = false;
		hintDone = false;
		
		// This screen becomes the input processor for every load.
		Gdx.input.setInputProcessor(this);
		
		game.session.clear();
		
		touchPoint = new Vector3();
		
		buttons = new Array<MovingSprite>();
		
		// Offset that puts a hidden control below the visible area. For example, centerY 120 gives
		// oy = -144.
		float oy = -Dimensions.centerY - 24;

		// Start button
		firstMapButton = new MovingSprite(Game.uiCamera, SpriteAtlases.menuSprites.get(0));
		// The configure arguments are hidden position, then shown position, then the remaining
		// options. The pulse, picture and label below copy this button's shown position and add oy
		// for their hidden one.
		firstMapButton.configure(0f, oy - 8, 0f, -8, true, 3f, true);
		firstMapButton.moveToShown();
		buttons.add(firstMapButton);
		
		// Toggle music button
		musicButton = new MovingSprite(Game.uiCamera, SpriteAtlases.menuSprites.get(1));
		musicButton.configure(Dimensions.centerX + musicButton.getWidth(), Dimensions.offscreenY, Dimensions.centerX - musicButton.getWidth() / 2f, Dimensions.centerY - musicButton.getHeight() / 2f + 1, true, 2f, false);
		
		if (Game.soundOn) {
			musicButton.setState(0);
		} else {
			musicButton.setState(1);
		}
		
		musicButton.moveToShown();
		buttons.add(musicButton);
		
		// Toggle sfx button
		sfxButton = new MovingSprite(Game.uiCamera, SpriteAtlases.menuSprites.get(7));
		sfxButton.configure(Dimensions.centerX + sfxButton.getWidth(), Dimensions.offscreenY, Dimensions.centerX - sfxButton.getWidth() / 2f, Dimensions.centerY - sfxButton.getHeight() / 2f - 8 - 2, true, 2f, false);
		
		if (Game.musicOn) {
			sfxButton.setState(0);
		} else {
			sfxButton.setState(1);
		}
		
		sfxButton.moveToShown();
		buttons.add(sfxButton);
		
		// Title logo
		MovingSprite titleLogo = new TitleLogo(Game.uiCamera, SpriteAtlases.titleLogo);
		titleLogo.configure(0f, Dimensions.offscreenY, 0f, 40f, true, 2.4f, true);
		titleLogo.moveToShown();
		buttons.add(titleLogo);
		
		// Pulse effect over the start button
		pulseButton = new MovingSprite(Game.uiCamera, SpriteAtlases.pulse);
		// The pulse sits on top of the start button: its centre is raised by half of each sprite's
		// height.
		pulseButton.configure(firstMapButton.getShownX(), firstMapButton.getShownY() + pulseButton.getHeight() / 2f + firstMapButton.getHeight() / 2f + oy, 
				firstMapButton.getShownX(), firstMapButton.getShownY() + pulseButton.getHeight() / 2f + firstMapButton.getHeight() / 2f, true, 3f, false);
		pulseButton.setDelay(0.1f);
		pulseButton.setAnimated(false);
		pulseButton.moveToShown();
		buttons.add(pulseButton);
		
		// Map picture
		mapCycleButton = new MovingSprite(Game.uiCamera, SpriteAtlases.mapPictures, Progress.getStep());
		mapCycleButton.configure(firstMapButton.getShownX(), firstMapButton.getShownY() + oy, 
				firstMapButton.getShownX(), firstMapButton.getShownY(), true, 3f, false);
		mapCycleButton.moveToShown();
		buttons.add(mapCycleButton);
		
		// Map name
		mapNameLabel = new TextButton(Game.uiCamera, "_", false);
		mapNameLabel.configure(mapCycleButton.getHiddenX(), mapCycleButton.getShownY() - mapCycleButton.getHeight() / 2f - mapNameLabel.getHeight() / 2f - 3 + oy, 
				mapCycleButton.getShownX(), mapCycleButton.getShownY() - mapCycleButton.getHeight() / 2f - mapNameLabel.getHeight() / 2f - 3, true, 3f, false);
		mapNameLabel.moveToShown();
		buttons.add(mapNameLabel);
		
		// Previous level button
		prevMapButton = new MovingSprite(Game.uiCamera, SpriteAtlases.menuSprites.get(3), 2) {
			@Override
			public void draw(Batch batch) {
				// Drawing is suppressed here rather than removing the sprite, so it stays in the
				// buttons list and keeps moving with the others.
				if (onFirstMap || !Progress.isMapCompleted(0)) return;
				super.draw(batch);
			}
		};
		
		prevMapButton.configure(firstMapButton.getShownX() - firstMapButton.getWidth() / 2f - prevMapButton.getWidth() - 48, firstMapButton.getShownY(), 
				firstMapButton.getShownX() - firstMapButton.getWidth() / 2f - prevMapButton.getWidth(), firstMapButton.getShownY(), true, 2f, false);
		prevMapButton.moveToShown();
		buttons.add(prevMapButton);
		
		// Next level button
		nextMapButton = new MovingSprite(Game.uiCamera, SpriteAtlases.menuSprites.get(3), 3) {
			@Override
			public void draw(Batch batch) {
				if (onLastMap || !Progress.isMapCompleted(0)) return;
				super.draw(batch);
			}
		};
		
		nextMapButton.configure(firstMapButton.getShownX() + firstMapButton.getWidth() / 2f + prevMapButton.getWidth() + 48, firstMapButton.getShownY(), 
				firstMapButton.getShownX() + firstMapButton.getWidth() / 2f + prevMapButton.getWidth(), firstMapButton.getShownY(), true, 2f, false);
		nextMapButton.moveToShown();
		buttons.add(nextMapButton);
		
		// Left side button
		leftSideButton = new MovingSprite(Game.uiCamera, SpriteAtlases.menuSprites.get(5));
		leftSideButton.configure(firstMapButton.getShownX() - firstMapButton.getWidth() / 2f - 56, -titleLogo.getShownY() - leftSideButton.getHeight() / 2f, 
				firstMapButton.getShownX() - firstMapButton.getWidth() / 2f, -titleLogo.getShownY() - leftSideButton.getHeight() / 2f + 6, true, 1.4f, true);
		leftSideButton.moveToShown();
		buttons.add(leftSideButton);
		
		// Right side button
		rightSideButton = new MovingSprite(Game.uiCamera, SpriteAtlases.menuSprites.get(6));
		rightSideButton.configure(firstMapButton.getShownX() + firstMapButton.getWidth() / 2f + 56, -titleLogo.getShownY() - leftSideButton.getHeight() / 2f, 
				firstMapButton.getShownX() + firstMapButton.getWidth() / 2f, -titleLogo.getShownY() - leftSideButton.getHeight() / 2f + 6, true, 1.4f, true);
		rightSideButton.moveToShown();
		buttons.add(rightSideButton);
		
		// Camera
		cameraX = Dimensions.centerX;
		cameraY = Dimensions.centerY;
		
		background = new TextureRegion(SpriteAtlases.menuSprites.get(3).getRegions().get(6));
		
		// Hint label
		hintLabel = new TextBanner(Game.uiCamera, SpriteAtlases.hintIcon, Colors.text, Colors.background, true);
		
		// Rate panel
		leftPanel = new RateMeButton(Game.uiCamera, SpriteAtlases.panelSprites.get(3));
		leftPanel.configure(0f, -Dimensions.offscreenY, 0, 0, true, 2.4f, false);
		
		// Share panel
		rightPanel = new TwitterButton(Game.uiCamera, SpriteAtlases.panelSprites.get(3));
		rightPanel.configure(0f, -Dimensions.offscreenY, 0, 0, true, 2.4f, false);
		
		hintShown = false;
		
		// The reset button exists only when every map was completed at load time. Otherwise
		// resetButton keeps whatever value it had before.
		resetEnabled = Progress.allMapsCompleted();
		
		if (resetEnabled) {
			// Reset button
			resetCounter = 3;
			resetButton = new TextButton(Game.uiCamera, "reset_maps_" + resetCounter, true);
			resetButton.configure(0f, -Game.uiCamera.viewportHeight * 0.5f - 8, 0, -Game.uiCamera.viewportHeight * 0.5f + 8, true, 1.4f, false);
			resetButton.moveToShown();
			buttons.add(resetButton);
		}
	}
	
	@Override
	void drawScene(Batch batch) {
		batch.draw(background, Game.uiCamera.position.x - background.getRegionWidth() / 2f, Game.uiCamera.position.y - background.getRegionHeight() / 2f);
		
		// The negative height makes the logo extend downward from the top-left corner of the
		// viewport, at one eighth of its size.
		batch.draw(game.logo.getTexture(), Game.uiCamera.position.x - Game.uiCamera.viewportWidth / 2f, Game.uiCamera.position.y + Game.uiCamera.viewportHeight / 2f, 
				game.logo.getWidth() / 8f, -game.logo.getHeight() / 8f);
		
		for (MovingSprite button : buttons) {
			button.draw(batch);
		}
		
		leftPanel.draw(batch);
		rightPanel.draw(batch);
		
		hintLabel.draw(batch);
		
		tutorial.draw(batch);
	}
	
	@Override
	void drawOverlay(Batch batch) {
		for (MovingSprite button : buttons) {
			button.draw(batch);
		}
		
		tutorial.draw(game.batch);
	}
	
	@Override
	void onFinished() {
		// initialized makes the intro play at most once per load, and only after the tutorial has
		// finished.
		if (!tutorial.isFinished() || initialized) return;
		
		game.playIntro();
		initialized = true;
	}
	
	@Override
	void updateMenu(float delta) {
		// Map name
		if (tutorial.isReady() && !mapNameLabel.getText().equals(Progress.describeState())) {
			mapNameLabel.setText(Progress.describeState());
		}
	}
	
	@Override
	void updateGame(float delta) {
		tutorial.update(delta);
		
		elapsed += delta;
		
		// The pulse restarts every 1.4 seconds. The timer is set back to 0, not reduced by 1.4, so
		// any overshoot is dropped.
		if (elapsed >= 1.4f) {
			pulseButton.restart();
			elapsed = 0;
		}
		
		onFirstMap = mapCycleButton.getFrame() == 0;
		onLastMap = mapCycleButton.getFrame() == 5;
		
		for (MovingSprite button : buttons) {
			button.update(delta);
		}
		
		showHint(delta);
		
		leftPanel.update(delta);
		rightPanel.update(delta);
	}
	
	@Override
	void updateCamera(float delta) {
		// The camera is pinned to the screen centre on every frame, and the lights follow it
		// offset by 4 on each axis.
		Game.uiCamera.position.x = Dimensions.centerX;
		Game.uiCamera.position.y = Dimensions.centerY;
		Game.uiCamera.update();
		
		game.lights.position.x = Game.uiCamera.position.x + 4f;
		game.lights.position.y = Game.uiCamera.position.y + 4f;
		game.lights.update();
	}
}
