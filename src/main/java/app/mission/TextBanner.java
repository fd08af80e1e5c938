/*
 * Types a message in a banner one word at a time, with an animated cursor, and moves the words
 * along as the banner eases toward its target. layoutText builds the words from an
 * underscore-separated string, wraps them into lines and starts the first word. update then
 * advances every word and starts the next one when the current one finishes. After the last word,
 * a skippable banner waits skipDelay seconds and stops its cursor, and if loop is set it stops
 * drawing as well. draw and update do nothing until layoutText has run.
 */
package app.mission;

import app.assets.SpriteAtlases;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import game.physics.WobbleMover;
import sprites.FrameAnimation;
import sprites.RandomFrameAnimation;

public class TextBanner extends Actor {
	/**
	 * This is static, so the latest layoutText call on any banner sets the delay that all banners
	 * use: 1.25 s for intro text and 0 otherwise.
	 */
	private static float skipDelay;

	private Color textColor;
	private Color shadowColor;
	private FrameAnimation cursor;
	private float lineHeight;
	private int wordIndex;
	private boolean finished;
	private boolean skippable;
	private float textX;
	private float textY;
	private float timer;
	private boolean started;
	private final Array<WordLabel> words;
	private final float maxLineWidth;
	private boolean loop;

	public TextBanner(WobbleMover camera, TextureAtlas cursorAtlas, Color textColor, Color shadowColor, boolean randomCursor) {
		super(camera);
		this.textColor = textColor;
		this.shadowColor = shadowColor;
		// Lines wrap once the summed word widths pass 47 units.
		maxLineWidth = 47;
		this.words = new Array<WordLabel>();
		started = false;
		cursor =
			randomCursor
				? new RandomFrameAnimation(cursorAtlas, 0.1f, true)
				: new FrameAnimation(cursorAtlas, 0.1f, true);
		loop = true;
	}

	private void revealWord() {
		// Past the last word, this marks the text finished and zeroes timer, which update then
		// reuses for the skip delay.
		if (wordIndex > words.size - 1) {
			finished = true;
			timer = 0;
			return;
		}
		words.get(wordIndex).restart();
	}

	@Override
	public void draw(Batch spritebatch) {
		if (!started) return;

		drawBackground(spritebatch);
		for (WordLabel word : words)
			if (word.isRunning()) {
				word.draw(spritebatch);
				word.drawShadow(spritebatch);
			}
		spritebatch.draw(cursor.getCurrentFrame(), textX, textY);
	}

	@Override
	public void update(float delta) {
		if (!started) return;

		super.update(delta);
		// The count runs only after every word is shown; fastForward can make a banner skippable
		// and restart the count.
		if (skippable && finished && cursor.isPlaying()) {
			timer += delta;

			if (timer >= skipDelay) {
				cursor.stop();
				cursor.resetFrame();
				if (loop) started = false;
			}
		}
		cursor.update(delta);

		// Returning here once finished keeps words.get(wordIndex) from reading past the end, since
		// wordIndex equals words.size by then.
		if (finished) return;

		for (WordLabel word : words)
			word.update(delta);
		if (words.get(wordIndex).isFinished()) {
			wordIndex++;
			revealWord();
		}
	}

	@Override
	protected void moveTowardTarget(float delta) {
		// The actor's movement this frame is measured and applied to every word and to the cursor,
		// so the text moves with the background.
		float parentX = getX();
		float parentY = getY();
		super.moveTowardTarget(delta);
		float differenceX = getX() - parentX;
		float differenceY = getY() - parentY;
		for (WordLabel word : words)
			word.shift(differenceX, differenceY);
		textX += differenceX;
		textY += differenceY;
	}

	public void fastForward() {
		skippable = true;
		timer = 0;
	}

	public void layoutText(float x, float y, String source, boolean intro, int index) {
		skippable = intro;
		skipDelay = intro ? 1.25f : 0.0f;
		float length = 0.0f;

		setFrameSet(SpriteAtlases.bannerAtlases.get(index));
		// setFrameSet and setLocalPosition run before getX and getWidth are read, so left and top
		// come from the new frame and position.
		lineHeight = animation.getCurrentFrame().getRegionHeight();

		words.clear();
		setLocalPosition(x, y, true);
		float left = getX() - getWidth() / 2.0f;
		float top = getY() + getHeight() / 2.0f;

		textX = left + 4.0f;
		textY = top - 18.0f;

		// split drops the underscores, so the loop below adds one back to every token but the
		// last; a string without underscores gives one token.
		final String[] tokens = source.split("_");

		// Restore lost spaces.
		for (int i = 0; i < tokens.length - 1; i++)
			tokens[i] += "_";

		float positionX = left + 20.0f; // Shifted by 16 pixels.
		float positionY = top - 5.0f - 4.0f; // Shifted by 4 pixels.
		for (String token : tokens) {
			WordLabel label = new WordLabel(token, true);
			label.setColors(textColor, shadowColor);
			label.setPosition(positionX, positionY);
			length += label.getWidth();
			positionX += label.getWidth();
			// Worked example: widths 20, 20 and 12 sum to 40, then 52, which is over 47. The third
			// word therefore moves 7 units down to the line start, and length restarts at 12.
			if (length > maxLineWidth) {
				positionY -= 7.0f;
				label.setPosition(left + 20.0f, positionY); // Wrap to the start of the next line.
				length = label.getWidth();
				positionX = label.getWidth() + (left + 20.0f);
			}
			words.add(label);
		}

		finished = false;
		wordIndex = 0;
		revealWord();
		started = true;
		cursor.start();
	}

	public boolean isStarted() {
		return started;
	}

	public boolean isFinished() {
		return finished;
	}

	public boolean isSkippable() {
		return skippable;
	}

	public void drawBackground(Batch spritebatch) {
		spritebatch.draw(animation.getCurrentFrame(), x - width / 2.0f, y - height / 2.0f);
	}

	public void setCursorImage(TextureAtlas frameSet, boolean random) {
		cursor =
			random
				? new RandomFrameAnimation(frameSet, 0.1f, true)
				: new FrameAnimation(frameSet, 0.1f, true);
	}

	public void setLoop(boolean loop) {
		this.loop = loop;
	}
}
