package entity;

import app.assets.AudioManager;
import app.assets.SpriteAtlases;
import com.badlogic.gdx.graphics.g2d.Batch;
import game.Level;
import game.entity.Entity;
import sprites.FrameAnimation;

/**
 * A fixed rocket launcher, solid and lethal to touch. Every 3 s it opens and launches a free Orb
 * from Level.orbs, then closes.
 */
public class Lamp extends Entity {

    private final FrameAnimation animation;
    private float timer;

    public Lamp(int kind, int col, int row) {
        super(kind, col, row);
        // Not started: the closed hatch shows until the first launch.
        animation = new FrameAnimation(SpriteAtlases.rocketAtlases.get(1), 0.1f, false);
        activate();
    }

    @Override
    public void update(float dt) {
        animation.update(dt);
        // Once the hatch has opened it closes again.
        if (!animation.isPlaying() && animation.getFrameSet() == SpriteAtlases.rocketAtlases.get(0)) {
            animation.setFrameSet(SpriteAtlases.rocketAtlases.get(1));
            animation.start();
        }
        timer += dt;
        if (timer < 3f) return;
        timer = 0;
        for (Orb orb : Level.orbs) {
            if (!orb.isActive()) {
                orb.launch(getCenterX(), getCenterY(), this);
                animation.setFrameSet(SpriteAtlases.rocketAtlases.get(0));
                animation.start();
                AudioManager.playSound(10);
                return;
            }
        }
    }

    @Override
    public void draw(Batch batch) {
        batch.draw(animation.getCurrentFrame(), x, y);
    }
}
