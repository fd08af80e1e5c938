package app.mission;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import game.physics.WobbleMover;

/** The title picture on the menu. */
public class TitleLogo extends MovingSprite {

    public TitleLogo(WobbleMover camera, TextureAtlas texture) {
        super(camera, texture);
    }

}
