/*
 * Runs a two-piece cover over the camera view: a top image and a bottom image slide toward the
 * centre to close and apart to open. The int state picks the phase: 2 closing, 3 closed, 0
 * opening, 1 hidden, and 4 showing a CountdownButton. enter, exit, openPanel and lock set the
 * phase and the starting positions, and update then moves both pieces each frame from there.
 * startX is recomputed while moving, so the pieces follow the camera horizontally.
 */
package app.mission;

import app.assets.AudioManager;
import app.assets.SpriteAtlases;
import app.layout.Dimensions;
import app.platform.GameScreen;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import game.physics.WobbleMover;

public class HudPanel {
	/**
	 * Slide speed in units per second; each piece moves SPEED * delta per update, so a 0.5 s frame
	 * moves it 1.5 thumb sizes.
	 */
	private static final float SPEED = Dimensions.thumbSize * 3.0f;

	private int state;
	private float startX;
	private float topY;
	private float bottomY;
	private final TextureRegion topImage;
	private final TextureRegion bottomImage;
	private final WobbleMover camera;
	private final CountdownButton buttons;

	public HudPanel(WobbleMover camera) {
		this.camera = camera;
		topImage = SpriteAtlases.initScreenAtlas.getRegions().get(0);
		bottomImage = SpriteAtlases.initScreenAtlas.getRegions().get(1);
		buttons = new CountdownButton(camera, SpriteAtlases.buttonAtlases.get(3), 6);
	}

	public void enter() {
		state = 2;
		startX = camera.position.x - topImage.getRegionWidth() / 2.0f;
		// The top piece starts with its lower edge on the top of the view, and the bottom piece
		// with its upper edge on the bottom of the view, so both begin just out of sight.
		topY = camera.position.y + camera.viewportHeight / 2.0f;
		bottomY = camera.position.y - camera.viewportHeight / 2.0f - bottomImage.getRegionHeight();

		AudioManager.playSound(25);
	}

	public boolean isMoving() {
		return state == 0 || state == 2;
	}

	public boolean isOpen() {
		return state == 3;
	}

	public boolean isHidden() {
		return state == 1;
	}

	public boolean isDone() {
		return state == 4;
	}

	public void onTouch(Vector3 touch) {
		// An expired button's icon takes precedence; otherwise a touch on the sprite shows or
		// hides the banner depending on getChosen.
		if (buttons.isExpired() && buttons.getIcon().contains(touch)) {
			state = 3;
			AudioManager.playSound(0);
			buttons.cycleSelected();
		} else if (buttons.getSprite().contains(touch)) {
			AudioManager.playSound(0);
			if (buttons.getChosen() == 0)
				GameScreen.showBanner();
			else
				GameScreen.hideBanner();
		}
	}

	public void openPanel() {
		state = 3;
		startX = camera.position.x - topImage.getRegionWidth() / 2.0f;
		// In the closed layout the top piece's lower edge sits 8 below the camera centre and the
		// bottom piece's upper edge 8 above it, so they overlap by 16 units.
		topY = camera.position.y - 8;
		bottomY = camera.position.y - bottomImage.getRegionHeight() + 8;
	}

	public void exit() {
		state = 0;
		startX = camera.position.x - topImage.getRegionWidth() / 2.0f;
		topY = camera.position.y - 8;
		bottomY = camera.position.y - bottomImage.getRegionHeight() + 8;

		AudioManager.playSound(26);
	}

	public void render(Batch spritebatch) {
		if (state == 1) return;

		spritebatch.draw(topImage, startX, topY);
		spritebatch.draw(bottomImage, startX, bottomY);
		if (state == 4) buttons.draw(spritebatch);
	}

	public void lock() {
		state = 3;
	}

	public void update(float delta) {
		switch (state) {
			case 0:
				topY += SPEED * delta;
				bottomY -= SPEED * delta;
				startX = camera.position.x - topImage.getRegionWidth() / 2.0f;

				// Only the top piece is tested; opening ends once its lower edge reaches the top
				// of the view.
				if (topY >= camera.position.y + camera.viewportHeight / 2.0f) {
					state = 1;
				}
				break;
			case 2:
				topY -= SPEED * delta;
				bottomY += SPEED * delta;
				startX = camera.position.x - topImage.getRegionWidth() / 2.0f;

				// Once the top piece passes its closed spot, both pieces are clamped to the closed
				// layout. state stays 2, so each later update repeats the clamp and the showAd
				// call until another method changes state.
				if (topY < camera.position.y - 8) {
					topY = camera.position.y - 8;
					bottomY = camera.position.y - bottomImage.getRegionHeight() + 8;
					GameScreen.showAd(this);
				}
				break;
			case 4:
				buttons.update(delta);
				break;
		}
	}
}
