package app.mission;

import app.layout.Colors;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import game.physics.WobbleMover;

/** A text button.
 *
 *  <p>Wraps a {@link WordLabel} and takes its size from it:
 *  {@code width = label.getWidth()} and {@code height = 5}. Each update
 *  moves the button toward its target and re-centres the label
 *  horizontally on the moved position.
 *
 *  <p>Pass {@code shadow = false} to draw the label without its
 *  drop-shadow. */
public class TextButton extends MovingSprite {

    private final WordLabel label;

    /** Wraps a re-coloured {@link WordLabel} that plays a sound for each
     *  revealed letter. {@code shadow} chooses between the normal
     *  (drop-shadowed) label and a flat variant whose shadow is turned
     *  off at construction. */
    public TextButton(WobbleMover camera, String text, boolean shadow) {
        super(camera);
        label = new WordLabel(text, true);
        label.setColors(Colors.paleGray, Colors.slate);
        width = label.getWidth();
        // The height is always 5, whatever the text. update offsets the label by half of it (2.5).
        height = 5f;
        if (!shadow) {
            label.disableShadow();
        }
    }

    public String getText() {
        return label.getText();
    }

    public WordLabel getLabel() {
        return label;
    }

    public void setColors(Color color, Color dropShadow) {
        label.setColors(color, dropShadow);
    }

    /** Replaces the label text and immediately {@code restart()}s the
     *  reveal so that the new word re-types itself, also refreshing
     *  {@code width}. */
    public void setText(String text) {
        label.setText(text);
        // The glyph set changes with the text, so width must be read again. update centres on it.
        width = label.getWidth();
        label.restart();
    }

    @Override
    public void draw(Batch batch) {
        label.draw(batch);
        label.drawShadow(batch);
    }

    @Override
    public void update(float delta) {
        // The label is placed after the move so it uses this frame's x and y.
        moveTowardTarget(delta);
        label.setPosition(x - (label.getWidth() / 2f), y - 2.5f);
        label.update(delta);
    }

}
