package entity;

import game.entity.Entity;

/**
 * Exit area for freed prisoners: width cells by height cells from its cell. A running prisoner of
 * the same group leaves the level when it enters it. Never drawn, updated or collided.
 */
public class Gate extends Entity {

    private final int group;

    public Gate(int col, int row, int width, int height, int group) {
        super(21, col, row);
        this.width = width * 8;
        this.height = height * 8;
        this.group = group;
    }

    public int getGroup() { return group; }
}
