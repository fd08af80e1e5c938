/*
 * One-cell hazard with a looping animation. Any hit deactivates it, which stops its animation and
 * drawing; a hit from kind 4 also shakes the UI camera.
 */
package game.entity;

import app.assets.SpriteAtlases;
import app.platform.GameScreen;
import sprites.FrameAnimation;
import com.badlogic.gdx.graphics.g2d.Batch;
import core.Updatable;

public class Flame extends Entity implements Updatable {

    private final FrameAnimation anim;

    public Flame(int kind, float col, float row) {
        super(kind, col, row);
        
        anim = new FrameAnimation(SpriteAtlases.mineAtlas, 0.2f, true);
        anim.start();
        // A 6x6 box inset by 1 unit sits centred in the 8-unit cell; the targets are reset so they
        // match the moved position.
        width = 6;
        height = 6;
        y += 1;
        x += 1;
        targetY = y;
        targetX = x;

        activate();
    }

    @Override
    public void onHit(Entity entity, int direction) {
        active = false;

        if (entity.getKind() == 4) {
            GameScreen.uiCamera.shake(true);
        }
    }

    @Override
    public void update(float dt) {
        if (!active) {
            return;
        }
        anim.update(dt);
    }

    @Override
    public void draw(Batch batch) {
        if (!active) return;
        batch.draw(anim.getCurrentFrame(), x, y);
    }

    @Override
    public void tick(float dt) {
    }

    @Override
    public void afterDraw(Batch batch) {
    }

}
