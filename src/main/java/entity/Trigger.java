package entity;

import app.assets.AudioManager;
import app.assets.SpriteAtlases;
import app.platform.GameScreen;
import com.badlogic.gdx.graphics.g2d.Batch;
import game.entity.Entity;
import sprites.FrameAnimation;

/**
 * A button that the slash (kind 4) presses once: it plays its animation once, shakes the camera
 * and runs onTriggered. Later hits do nothing.
 */
public class Trigger extends Entity {

    private final int group;
    private final FrameAnimation animation;
    private boolean pressed;

    public Trigger(int kind, int col, int row, int group) {
        super(kind, col, row);
        this.group = group;
        // Not started: frame 0 shows until the press.
        animation = new FrameAnimation(SpriteAtlases.triggerAtlas, 0.1f, false);
        activate();
    }

    public int getGroup() { return group; }

    /** Hook for the level: runs the levers and switches of this group. */
    public void onTriggered() { }

    @Override
    public void onHit(Entity e, int dir) {
        if (pressed || e.getKind() != 4) return;
        pressed = true;
        animation.start();
        GameScreen.uiCamera.shake(true);
        AudioManager.playSound(18);
        onTriggered();
    }

    @Override
    public void update(float dt) {
        animation.update(dt);
    }

    @Override
    public void draw(Batch batch) {
        batch.draw(animation.getCurrentFrame(), x, y);
    }
}
