package app.mission;

import app.assets.SpriteAtlases;
import app.layout.Colors;
import app.layout.Dimensions;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import game.physics.WobbleMover;

/** The "rate_me" button.
 *
 *  <p>Visual composition:
 *  <ul>
 *    <li>Drives the {@link MovingSprite} body and pairs it with two
 *        icons drawn on top: a star sprite centred on the body, whose
 *        animation it also advances, and a small icon at the side.</li>
 *    <li>The wording label ({@link #label}) sits above the body and is
 *        fixed to the text {@code "rate_me"}.</li>
 *  </ul>
 *
 *  <p>The label is placed {@link #labelOffsetY} above the body and the
 *  star {@code offsetY} from it. */
public class RateMeButton extends MovingSprite {

    private final WordLabel label;

    private final float labelOffsetY;

    private final float offsetY;

    private final Actor firstIcon;

    private final Actor secondIcon;

    private final float secondOffsetX;

    private final float secondOffsetY;

    /** Constructs both icons at their offsets from the body.
     *
     *  <p>{@link TwitterButton} is the same class with a different icon
     *  and label. {@code restart()} is called immediately so the label
     *  starts revealing itself right away. */
    public RateMeButton(WobbleMover camera, TextureAtlas texture) {
        super(camera, texture);
        labelOffsetY = 10f;
        offsetY = 0f;
        firstIcon = new Actor(camera, SpriteAtlases.starsAtlas);
        firstIcon.setLocalPosition(0f, 0f, true);
        secondIcon = new Actor(camera, SpriteAtlases.buttonAtlases.get(3), 4);
        // This mirrors the countdown icon offset onto the other side: -halfWidth plus half the
        // width. E.g. halfWidth 8 and width 6 give -5.
        secondOffsetX = -Dimensions.halfWidth + (secondIcon.getWidth() / 2f);
        secondOffsetY = Dimensions.halfHeight - (secondIcon.getHeight() / 2f);
        secondIcon.setLocalPosition(secondOffsetX, secondOffsetY, false);
        label = new WordLabel("rate_me", false);
        label.setColors(Colors.paleGray, Colors.slate);
        // Without restart the reveal would not start. restart sets running and resets the visible
        // count to zero.
        label.restart();
    }

    public Actor getSecondIcon() {
        return secondIcon;
    }

    public Actor getFirstIcon() {
        return firstIcon;
    }

    @Override
    public void draw(Batch batch) {
        super.draw(batch);
        // Draw order puts the body first, then the star, the side icon and the label, so the later
        // items cover the earlier ones.
        firstIcon.draw(batch);
        secondIcon.draw(batch);
        label.draw(batch);
        label.drawShadow(batch);
    }

    @Override
    public void update(float delta) {
        // super.update advances the body animation and moves it. The star's animation is advanced
        // separately, since its own update is never called.
        super.update(delta);
        firstIcon.animation.update(delta);
        label.update(delta);
    }

    /** Re-aligns both icons and the label to the body after
     *  {@link MovingSprite#moveTowardTarget(float)} moves it. */
    @Override
    protected void moveTowardTarget(float delta) {
        super.moveTowardTarget(delta);
        firstIcon.setX(getX());
        firstIcon.setY(getY() + offsetY);
        secondIcon.setX(getX() + secondOffsetX);
        secondIcon.setY(getY() + secondOffsetY);
        // The label is centred horizontally on the body and sits labelOffsetY (10) from its y.
        label.setPosition(getX() - (label.getWidth() / 2f), getY() + labelOffsetY);
    }

}
