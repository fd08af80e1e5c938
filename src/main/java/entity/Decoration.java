package entity;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import core.Updatable;

/**
 * A still picture drawn at its cell (8 units per cell): backgrounds, wall tiles and lights.
 */
public class Decoration implements Updatable {

    private final TextureRegion region;
    private final int col;
    private final int row;

    public Decoration(TextureRegion region, int col, int row) {
        this.region = region;
        this.col = col;
        this.row = row;
    }

    @Override
    public void update(float dt) { }

    @Override
    public void tick(float dt) { }

    @Override
    public void draw(Batch batch) {
        batch.draw(region, col * 8, row * 8);
    }

    @Override
    public void afterDraw(Batch batch) { }
}
