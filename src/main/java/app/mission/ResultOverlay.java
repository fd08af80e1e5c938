/*
 * Shows an end-of-mission panel centred on the UI camera, with a typed message and two buttons.
 * show records the outcome, sets the right button's frame (10 on a win, 11 otherwise) and starts
 * the message. hide stops both drawing and updating. update re-centres the panel each frame and
 * advances the panel and message animations.
 */
package app.mission;

import app.assets.SpriteAtlases;
import app.layout.Colors;
import app.platform.GameScreen;
import com.badlogic.gdx.graphics.g2d.Batch;
import sprites.FrameAnimation;

public class ResultOverlay {
	private float originX;
	private float originY;
	private boolean visible;
	private final FrameAnimation panel;
	private final Actor rightButton;
	private final Actor leftButton;
	private TextBanner message;
	private boolean won;

	public ResultOverlay() {
		panel = new FrameAnimation(SpriteAtlases.bannerAtlases.get(5), 12.0f, true);
		panel.start();
		rightButton = new Actor(GameScreen.uiCamera, SpriteAtlases.buttonAtlases.get(3), 12);
		leftButton = new Actor(GameScreen.uiCamera, SpriteAtlases.buttonAtlases.get(3), 12);
		message = new TextBanner(GameScreen.uiCamera, SpriteAtlases.ofaceAtlas, Colors.paleGray, Colors.slate, true) {
			@Override
			public void drawBackground(Batch spritebatch) {
				// Prevents the background from being rendered.
			}
		};
		layoutButtons();
	}

	private void layoutButtons() {
		// The left centre is at -width/2 + 5 and the right at width/2 + 11, both 4 below the
		// anchor. For width 16 that gives -3 and 19, so the centres are width + 6 apart.
		leftButton.setLocalPosition(-leftButton.width / 2.0f + 8 - 3, -4, false);
		rightButton.setLocalPosition(rightButton.width / 2.0f + 8 + 3, -4, false);
	}

	public void show(boolean won) {
		this.won = won;
		GameScreen.uiCamera.setTarget(GameScreen.uiCamera.position.x, GameScreen.uiCamera.position.y);
		GameScreen.uiCamera.snap();
		visible = true;
		// update(0) runs after visible is set, so the panel origin is computed before the first
		// render.
		update(0.0f);
		layoutButtons();
		rightButton.setFrame(won ? 10 : 11);
		// Underscores separate words for TextBanner.layoutText. intro true makes the message
		// skippable with a 1.25 s delay.
		message.layoutText(0.0f, 10.0f, won ? "__mission____won!" : "__mission____failed!", true, 0);
		// With loop off, the banner stays started and keeps drawing after its cursor stops.
		message.setLoop(false);
		message.restart();
	}

	public void hide() {
		visible = false;
	}

	public Actor getLeftButton() {
		return leftButton;
	}

	public Actor getRightButton() {
		return rightButton;
	}

	public boolean isVisible() {
		return visible;
	}

	public void render(Batch spritebatch) {
		if (!visible) return;

		spritebatch.draw(panel.getCurrentFrame(), originX, originY);
		message.draw(spritebatch);
		rightButton.draw(spritebatch);
		leftButton.draw(spritebatch);
	}

	public void update(float delta) {
		if (!visible) return;

		originX =
			GameScreen.uiCamera.position.x - panel.getCurrentFrame().getRegionWidth() / 2.0f;
		originY =
			GameScreen.uiCamera.position.y
				- panel.getCurrentFrame().getRegionHeight()
				/ 2.0f;
		panel.update(delta);
		message.update(delta);
	}
}
