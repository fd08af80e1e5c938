package app.mission;

import app.assets.SpriteAtlases;
import app.layout.Colors;
import app.layout.Dimensions;
import app.platform.GameScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import game.physics.WobbleMover;

/** A button that draws an icon on top of its body, or, while
 *  {@link #timer} is above zero, a label with the remaining whole
 *  seconds in place of the icon.
 *
 *  <p>It also carries a second sprite ({@link #sprite}) showing one of
 *  two frames; {@link #chosen} starts at a random one of them and is
 *  switched with {@link #cycleSelected()}. */
public class CountdownButton extends MovingSprite {

    private float timer;

    private final Actor icon;

    private final float iconX;

    private final float iconY;

    private final WordLabel label;

    private int shownLabelValue;

    private int chosen;

    private final MovingSprite sprite;

    /** Builds the button with its icon at
     *  ({@code Dimensions.halfWidth - icon width / 2},
     *  {@code Dimensions.halfHeight - icon height / 2}) relative to the
     *  body. The second sprite is drawn with
     *  {@link GameScreen#uiCamera}. */
    public CountdownButton(WobbleMover camera, TextureAtlas texture, int frames) {
        super(camera, texture, frames);
        icon = new Actor(camera, SpriteAtlases.buttonAtlases.get(3), 0);
        iconX = Dimensions.halfWidth - (icon.getWidth() / 2f);
        iconY = Dimensions.halfHeight - (icon.getHeight() / 2f);
        icon.setLocalPosition(iconX, iconY, false);
        label = new WordLabel("5", false);
        timer = 5f;
        label.setColors(Colors.clay, Colors.rust);
        // chosen is 0 or 1 and is passed to the second sprite's constructor.
        chosen = MathUtils.random(0, 1);
        sprite = new MovingSprite(GameScreen.uiCamera, SpriteAtlases.promoAtlas, chosen);
    }

    public boolean isExpired() {
        return timer <= 0f;
    }

    public Actor getIcon() {
        return icon;
    }

    public MovingSprite getSprite() {
        return sprite;
    }

    public int getChosen() {
        return chosen;
    }

    /**
     * The value wraps from 1 back to 0, so it alternates. Only chosen changes here, not the sprite
     * built with it.
     */
    public void cycleSelected() {
        chosen++;
        if (chosen > 1) {
            chosen = 0;
        }
    }

    @Override
    public void draw(Batch batch) {
        super.draw(batch);
        sprite.draw(batch);
        // While the timer is zero the icon is drawn. Otherwise the countdown label takes its
        // place.
        if (timer <= 0f) {
            icon.draw(batch);
        } else {
            label.draw(batch);
            label.drawShadow(batch);
        }
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        // The timer is reduced by Gdx.graphics.getDeltaTime(), not by delta. It is clamped at zero so isExpired
        // holds and the label never shows a negative number.
        timer -= Gdx.graphics.getDeltaTime();
        if (timer < 0f) {
            timer = 0f;
        }
        // Truncation gives whole seconds, e.g. 2.7 gives 2. The text is replaced only when that
        // number changes, because setText resets the reveal and would retype the label every
        // frame.
        int seconds = (int) timer;
        if (seconds != shownLabelValue) {
            label.setText(String.valueOf(seconds));
            shownLabelValue = seconds;
        }
        label.update(delta);
        sprite.update(delta);
        moveTowardTarget(delta);
    }

    /** Moves the body, then keeps the icon and the countdown label at
     *  their offsets from it. */
    @Override
    protected void moveTowardTarget(float delta) {
        super.moveTowardTarget(delta);
        icon.setX(getX() + iconX);
        icon.setY(getY() + iconY);
        // The label is centred horizontally on the icon offset and sits 2.5 below it on y.
        label.setPosition(getX() - (label.getWidth() / 2f) + iconX, getY() - 2.5f + iconY);
    }

}
