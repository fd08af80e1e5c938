package core;

import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * Something the level steps and draws every frame.
 */
public interface Updatable {

    void update(float dt);

    void tick(float dt);

    void draw(Batch batch);

    void afterDraw(Batch batch);
}
