/*
 * Base object for the level: an axis-aligned box in world units with a committed position (x, y),
 * a pending position (targetX, targetY), per-side collision flags, an active flag and a tint. The
 * grid constructors multiply cell coordinates by 8. Every Updatable and Mobile hook here does
 * nothing, so subclasses override only the steps they use. The moving subclasses in this package
 * write targets in moveHorizontal/moveVertical and copy them into x and y in commitX/commitY.
 */
package game.entity;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import core.Mobile;
import core.Updatable;

public class Entity implements Updatable, Mobile {
    protected int kind;
    /**
     * Minimum corner of the box; getCenterX/getCenterY add half of width/height to it.
     */
    protected float x;
    protected float y;
    /**
     * Pending position for the current step. isMovingLeft/isMovingRight compare it with x, so they
     * can be true only between a move and its commit.
     */
    protected float targetX;
    protected float targetY;
    protected float width;
    protected float height;
    protected boolean collideLeft;
    protected boolean collideRight;
    protected boolean collideUp;
    protected boolean collideDown;
    /**
     * Each constructor gives the entity its own Color copy, so a subclass can call stance.set
     * without changing Color.WHITE or other entities.
     */
    protected Color stance;
    protected boolean active;
    protected boolean hasGravity;

    /**
     * Leaves x, y and the targets at 0 until something places the entity.
     */
    public Entity(int kind) {
        this.kind = kind;
        this.stance = new Color(Color.WHITE);
        collideLeft = collideRight = collideUp = collideDown = true;
        hasGravity = true;
        width = height = 8;
    }

    /**
     * Cell (3, 2) becomes (24, 16) with an 8x8 box.
     */
    public Entity(int kind, float col, float row) {
        this.kind = kind;
        x = col * 8;
        y = row * 8;
        targetX = x;
        targetY = y;
        stance = new Color(Color.WHITE);
        collideLeft = collideRight = collideUp = collideDown = true;
        hasGravity = true;
        width = height = 8;
    }

    public Entity(int kind, float col, float row, float width, float height,
            boolean collideLeft, boolean collideRight,
            boolean collideUp, boolean collideDown) {
        this.kind = kind;
        x = col * 8;
        y = row * 8;
        targetX = x;
        targetY = y;
        this.collideLeft = collideLeft;
        this.collideRight = collideRight;
        this.collideUp = collideUp;
        this.collideDown = collideDown;
        stance = new Color(Color.WHITE);
        hasGravity = true;
        this.width = width;
        this.height = height;
    }

    public void onHit(Entity entity, int direction) {}

    public boolean collidesDown() { return collideDown; }

    public void activate() { active = true; }

    public void disableSides() {
        collideRight = collideLeft = collideUp = collideDown = false;
    }

    public void deactivate() { active = false; }

    public float getTargetX() { return targetX; }

    public float getTargetY() { return targetY; }

    public float getCenterX() { return x + width / 2; }

    public float getCenterY() { return y + height / 2; }

    public float getHeight() { return height; }

    public int getKind() { return this.kind; }

    public float getSpeedX() { return 0; }

    public float getSpeedY() { return 0; }

    public float getWidth() { return width; }

    public float getX() { return x; }

    public float getY() { return y; }

    public boolean isActive() { return active; }

    public boolean isMovingLeft() { return x > targetX; }

    public boolean isMovingRight() { return x < targetX; }

    public boolean collidesUp() { return collideUp; }

    public boolean collidesLeft() { return collideLeft; }

    public boolean collidesRight() { return collideRight; }

    @Override
    public void update(float dt) {}

    @Override
    public void tick(float dt) {}

    @Override
    public void draw(Batch batch) {}

    @Override
    public void afterDraw(Batch batch) {}

    @Override
    public void moveHorizontal(float dt) {}

    @Override
    public void commitX() {}

    @Override
    public void moveVertical(float dt) {}

    @Override
    public void commitY() {}
}
