/*
 * Casts a line of square probes from the owner's centre along a heading and keeps the unblocked
 * ones for drawing. At the first probe that overlaps something it stops and passes that probe's
 * corner to the subclass. Player calls scan on each heading change and toggles enabled to show or
 * hide the path.
 */
package game.entity;

import app.assets.SpriteAtlases;
import app.layout.CollisionUtils;
import app.layout.Vector2;
import game.Level;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

/**
 * Builds an aim path of up to 15 probes from the owner's centre and calls onBlocked at the first one
 * that overlaps an active foreground entity.
 */
public abstract class Scanner {
    private final Entity owner;
    private final Array<Vector2> probeCorners;
    private final Array<Vector2> probeCentres;
    /**
     * Static, so every Scanner shares one value; each constructor reassigns it to 7.92.
     */
    private static float probeSize;
    private boolean enabled;
    public Scanner(Entity owner) {
        this.owner = owner;
        probeCorners = new Array<>();
        probeCentres = new Array<>();
        enabled = false;
        probeSize = 7.92f;
    }

    private boolean isBlocked(float px, float py) {
        for (int i = 0; i < Level.foreground.size; i++) {
            Entity trigger = Level.foreground.get(i);
            if (!trigger.isActive()) continue;
            if (CollisionUtils.overlapRange(px, probeSize, trigger.x, trigger.width)
                    && CollisionUtils.overlapRangeY(py, probeSize, trigger.y, trigger.height)) return true;
        }
        return false;
    }

    abstract void onBlocked(float px, float py);

    public void render(Batch batch){
        if(!enabled) return;
        for (Vector2 v : probeCentres) {
            batch.draw(SpriteAtlases.pathAtlas.getRegions().first(),
                    v.x,v.y);
        }
    }
    public void setEnabled(boolean e){enabled = e;}
    public void scan(float heading){

        probeCorners.clear();
        probeCentres.clear();

        // Probes are spaced one probe size apart; e.g. heading 0 gives stepX 7.92 and stepY 0, so
        // the squares sit edge to edge along x.
        float stepX = MathUtils.cos(heading) * probeSize;
        float stepY = MathUtils.sin(heading) * probeSize;


        for (int i = 0; i < 15; i++) {
            // px, py is the probe's corner; probeCentres keeps its centre for drawing.
            float px = owner.getCenterX() - probeSize / 2 + stepX * i;
            float py = owner.getCenterY() - probeSize / 2 + stepY * i;

            // The blocked probe is not stored, so the drawn path ends just before the obstacle;
            // with no block, all 15 probes are kept.
            if (isBlocked(px, py)) {
                onBlocked(px,py);
                break;
            }
            probeCorners.add(new Vector2(px, py));
            probeCentres.add(new Vector2(px + probeSize / 2, py + probeSize / 2));

        }
    }

}
