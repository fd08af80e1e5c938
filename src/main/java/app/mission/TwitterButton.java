/*
 * Builds a button from a moving body, two icons from the same button atlas and a typewriter label
 * reading "twitter". The inherited update moves the body through the overridden moveTowardTarget,
 * which then places the icons and label at their offsets from it. Drawing layers the body, both
 * icons, then the label and its shadow.
 */
package app.mission;

import app.assets.SpriteAtlases;
import app.layout.Colors;
import app.layout.Dimensions;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import game.physics.WobbleMover;

/** The "twitter" button: like {@link RateMeButton}, with a button icon
 *  in place of the star and the label {@code "twitter"}. */
public class TwitterButton extends MovingSprite {
    private final WordLabel label;
    private final float offsetY;
    private final Actor firstIcon;
    private final Actor secondIcon;
    private final float labelOffsetY;
    private final float secondOffsetY;
    private final float secondOffsetX;


    /**
     * The label is built with sound off and restarted at once, so its letters start appearing from
     * the first update.
     */
    public TwitterButton(WobbleMover camera, TextureAtlas texture) {
        super(camera, texture);
        this.labelOffsetY = 10.0F;
        this.offsetY = 0.0F;
        // The centre icon takes 9 as its third argument where the side icon takes 4; its local
        // offset is zero, so it follows the body's position exactly.
        this.firstIcon = new Actor(camera, SpriteAtlases.buttonAtlases.get(3), 9);
        this.firstIcon.setLocalPosition(0.0F, 0.0F, false);
        this.secondIcon = new Actor(camera, SpriteAtlases.buttonAtlases.get(3), 4);
        // This is the same mirrored offset as RateMeButton: -halfWidth plus half the icon width.
        this.secondOffsetX = -Dimensions.halfWidth + this.secondIcon.getWidth() / 2.0F;
        this.secondOffsetY = Dimensions.halfHeight - this.secondIcon.getHeight() / 2.0F;
        this.secondIcon.setLocalPosition(this.secondOffsetX, this.secondOffsetY, false);
        this.label = new WordLabel("twitter", false);
        this.label.setColors(Colors.paleGray, Colors.slate);
        this.label.restart();
    }

    public Actor getSecondIcon() {
        return this.secondIcon;
    }

    public Actor getFirstIcon() {
        return this.firstIcon;
    }

    @Override
    public void draw(Batch batch) {
        super.draw(batch);
        this.firstIcon.draw(batch);
        this.secondIcon.draw(batch);
        this.label.draw(batch);
        this.label.drawShadow(batch);
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        // The inherited update advances only the body's own animation, so the centre icon's
        // animation is stepped here; the side icon's is not advanced.
        this.firstIcon.animation.update(delta);
        this.label.update(delta);
    }

    @Override
    protected void moveTowardTarget(float delta) {
        super.moveTowardTarget(delta);
        this.firstIcon.setX(this.getX());
        this.firstIcon.setY(this.getY() + this.offsetY);
        this.secondIcon.setX(this.getX() + this.secondOffsetX);
        this.secondIcon.setY(this.getY() + this.secondOffsetY);
        // The label is centred horizontally on the body using its current width, and raised by
        // labelOffsetY.
        this.label.setPosition(this.getX() - this.label.getWidth() / 2.0F, this.getY() + this.labelOffsetY);
    }
}
