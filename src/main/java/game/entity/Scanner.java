package game.entity;

import app.assets.SpriteAtlases;
import app.layout.CollisionUtils;
import app.layout.Vector2;
import game.Level;

/**
 * Builds an aim path of up to 15 probes from the owner's centre and calls onClear at the first one
 * that overlaps an active foreground entity.
 */
public abstract class Scanner {
    private final Entity owner;
    private final j1.a_2<Vector2> hitsA;
    private final j1.a_2<Vector2> hitsB;
    /**
     * Static, so every constructor resets it for all instances.
     */
    private static float probeSize;
    private boolean enabled;
    public Scanner(Entity owner) {
        this.owner = owner;
        hitsA = new j1.a_2<>();
        hitsB = new j1.a_2<>();
        enabled = false;
        probeSize = 7.92f;
    }

    private boolean isBlocked(float px, float py) {
        for (int i = 0; i < Level.foreground.c; i++) {
            Entity trigger = Level.foreground.get(i);
            if (!trigger.isActive()) continue;
            if (CollisionUtils.rangesOverlapX(px, probeSize, trigger.x, trigger.width)
                    && CollisionUtils.rangesOverlapY(py, probeSize, trigger.y, trigger.height)) return true;
        }
        return false;
    }

    abstract void onClear(float px, float py);

    public void render(r0.j_2 batch){
        if(!enabled) return;
        for (Vector2 v : hitsB) {
            batch.B((r0.l_2) SpriteAtlases.pathAtlas.A().first(),
                    v.x,v.y);
        }
    }
    public void setEnabled(boolean e){enabled = e;}
    public void scan(float heading){

        hitsA.clear();
        hitsB.clear();

        float stepX = e1.e_2.b(heading) * probeSize;
        float stepY = e1.e_2.o(heading) * probeSize;


        for (int i = 0; i < 15; i++) {
            // px, py is the probe's corner; hitsB keeps its centre for drawing.
            float px = owner.getCenterX() - probeSize / 2 + stepX * i;
            float py = owner.getCenterY() - probeSize / 2 + stepY * i;

            if (isBlocked(px, py)) {
                onClear(px,py);
                break;
            }
            hitsA.g(new Vector2(px, py));
            hitsB.g(new Vector2(px + probeSize / 2, py + probeSize / 2));

        }
    }

}
