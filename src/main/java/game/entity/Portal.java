package game.entity;

import app.assets.AudioManager;
import app.assets.SpriteAtlases;
import app.platform.GameScreen;
import com.badlogic.gdx.graphics.g2d.Batch;
import core.Updatable;
import sprites.FrameAnimation;

/**
 * A portal that reacts to contact only while switchedOn is set, and only to entities of kind 4.
 */
public class Portal extends Entity implements Updatable{

    private final FrameAnimation animator;
    private boolean switchedOn;

    public Portal(int kind, float spawnX, float spawnY) {
        super(kind, spawnX, spawnY);
        activate();
        animator = new FrameAnimation(SpriteAtlases.pcOnAtlas, 0.10f, true);
        animator.start();
        switchedOn = true;
    }
    @Override
    public void update(float delta) {
        animator.update(delta);
    }

    @Override
    public void draw(Batch batch) {
        batch.draw(animator.getCurrentFrame(), x, y);
    }

    @Override
    public void onHit(Entity e, int dir) {
        // switchedOn is cleared before anything else, so a later hit never repeats the switch-off.
        if(switchedOn){
            if(e.getKind() != 4) return;
            switchedOn = false;
            disableSides();
            resetPortal();
            animator.setFrameSet(SpriteAtlases.pcOffAtlas);
            x -= 1;
            targetX -= 1;

            GameScreen.uiCamera.shake(true);
            AudioManager.playSound(3);
        }

    }
    public void resetPortal(){
        // Always throws a NullPointerException
        throw null;
    }

    @Override
    public void tick(float delta) {

    }

    @Override
    public void afterDraw(Batch batch) {

    }
}
