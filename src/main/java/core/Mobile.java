package core;

/**
 * Something the level moves one axis at a time, committing each axis after its collisions.
 */
public interface Mobile {

    void moveHorizontal(float dt);

    void commitX();

    void moveVertical(float dt);

    void commitY();
}
