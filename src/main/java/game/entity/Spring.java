/*
 * Wall block that uses Platform's movement with the first wall atlas region as its picture. It
 * collides on all four sides, turns off the gravity that Entity enables by default, and plays a
 * sound at each reversal of its motion.
 */
package game.entity;

import app.assets.AudioManager;
import app.assets.SpriteAtlases;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import core.Updatable;

public class Spring extends Platform implements Updatable {
    
    protected TextureRegion sprite;
    
    public Spring(int kind, float col, float row, int directionX, int spanLeft,
            int spanRight, int directionY, int spanDown, int spanUp, int length) {
        super(kind, col, row, directionX, spanLeft, spanRight, directionY, spanDown, spanUp);
        
        sprite = SpriteAtlases.wallsAtlas.getRegions().get(0);
        
        collideUp = collideDown = collideLeft = collideRight = true;
        hasGravity = false;
    }

    @Override
    public void update(float dt) {
    }

    @Override
    public void draw(Batch batch) {
        if (!active) return;
        batch.draw(sprite, x, y);
    }

    @Override
    public void tick(float dt) {
    }

    @Override
    public void afterDraw(Batch batch) {
    }
    
    @Override
    public void onBounce() {
        AudioManager.playSound(19);
    }
    
}
