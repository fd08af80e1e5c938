/*
 * Collectible 4x4 item inset 2 units into its cell. Only hits from kind 0 or kind 4 take it: it is
 * deactivated, collect() is called and a sound plays, and kind 4 also shakes the UI camera. Other
 * kinds leave it in place.
 */
package game.entity;

import app.assets.AudioManager;
import app.assets.SpriteAtlases;
import app.platform.GameScreen;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import core.Updatable;

public class Pickup extends Entity implements Updatable {

    private final TextureRegion sprite = SpriteAtlases.diskAtlas.getRegions().first();

    public Pickup(int kind, float col, float row) {
        super(kind, col, row);
        // Both the position and the targets move, so they stay equal.
        x += 2;
        y += 2;
        targetX += 2;
        targetY += 2;
        width = height = 4;

        activate();
    }

    @Override
    public void onHit(Entity entity, int direction) {
        if (entity.getKind() == 0 || entity.getKind() == 4) {
            deactivate();
            collect();
            AudioManager.playSound(22);
            
            if (entity.getKind() == 4) {
                GameScreen.uiCamera.shake(true);
            }
        }
    }

    @Override
    public void update(float dt) {
    }

    public void collect() {
        throw null;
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

}
