/*
 * Each Cell keeps a position and four fixed collision flags. The flags are worked out once in the
 * constructor, by checking the value against one lookup table per side. Grid reads the position
 * and the flags to place cells and to find where runs start.
 */
package game;

/**
 * A cell's value decides its colliding sides by table lookup. Value 1 collides on all four; a
 * value in no table gives a cell that collides on none, which Grid treats as a start point.
 */
public class Cell {
    /**
     * A value can appear in several tables. For example, 10 is in the down, up and right tables
     * but not the left one, so it collides on three sides. The value 14 collides only up and down.
     */
    private static final int[] downValues = {1, 2, 6, 9, 10, 12, 13, 14};
    private static final int[] upValues = {1, 4, 7, 8, 10, 11, 12, 14};
    private static final int[] rightValues = {1, 3, 6, 7, 10, 11, 13, 15};
    private static final int[] leftValues = {1, 5, 8, 9, 11, 12, 13, 15};

    private final float x, y;

    private final boolean collideDown;
    private final boolean collideUp;

    private final boolean collideRight;

    private final boolean collideLeft;

    /**
     * x and y are stored as floats, but Grid casts them back to int to index its array, so any
     * fractional part is dropped there.
     */
    public Cell(float x, float y, int value) {
        this.x = x;
        this.y = y;
        this.collideDown = isDownValue(value);
        this.collideUp = isUpValue(value);
        this.collideRight = isRightValue(value);
        this.collideLeft = isLeftValue(value);
    }

    /**
     * Does a linear scan of a table and returns true on the first match. The other three is*Value
     * methods work the same way, each on its own table.
     */
    public static boolean isUpValue(int i) {
        for (int j : upValues) {
            if (i == j)
                return true;
        }
        return false;
    }

    public static boolean isLeftValue(int i) {
        for (int j : leftValues) {
            if (i == j)
                return true;
        }
        return false;
    }

    public static boolean isRightValue(int i) {
        for (int j : rightValues) {
            if (i == j)
                return true;
        }
        return false;
    }

    public static boolean isDownValue(int i) {
        for (int j : downValues) {
            if (i == j)
                return true;
        }
        return false;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public boolean collidesUp() {
        return collideUp;
    }

    public boolean collidesLeft() {
        return collideLeft;
    }

    public boolean collidesRight() {
        return collideRight;
    }

    public boolean collidesDown() {
        return collideDown;
    }
}
