package game.entity;

import app.assets.AudioManager;
import app.assets.SpriteAtlases;
import v3.Updatable;

/**
 * A moving platform drawn as a wall tile. It ignores gravity, blocks on all four sides and plays a
 * sound at each end of its travel.
 */
public class Spring extends Platform implements Updatable {
    
    protected r0.l_2 sprite;
    
    public Spring(int kind, float col, float row, int direction, int spanX,
            int spanRight, int spanY, int spanY1, int spanY2, int idE) {
        super(kind, col, row, direction, spanX, spanRight, spanY, spanY1, spanY2);
        
        sprite = (r0.l_2) SpriteAtlases.wallsAtlas.A().get(0);
        
        collideUp = collideDown = collideLeft = collideRight = true;
        hasGravity = false;
    }

    @Override
    public void update(float dt) {
    }

    @Override
    public void render(r0.j_2 batch) {
        if (!active) return;
        batch.B(sprite, x, y);
    }

    @Override
    public void advanceAnim(float dt) {
    }

    @Override
    public void renderOverlay(r0.j_2 batch) {
    }
    
    @Override
    public void onBounce() {
        AudioManager.playSound(19);
    }
    
}
