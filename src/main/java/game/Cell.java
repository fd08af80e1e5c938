package game;

/**
 * A cell's value decides its groups by table lookup. Value 1 is in all four; a value in no table
 * gives a cell in no group, which Grid treats as a start point.
 */
public class Cell {
    private static final int[] groupOneValues = {1, 2, 6, 9, 10, 12, 13, 14};
    private static final int[] groupTwoValues = {1, 4, 7, 8, 10, 11, 12, 14};
    private static final int[] groupThreeValues = {1, 3, 6, 7, 10, 11, 13, 15};
    private static final int[] groupFourValues = {1, 5, 8, 9, 11, 12, 13, 15};

    private final float x, y;

    private final boolean inGroupOne;
    private final boolean inGroupTwo;

    private final boolean inGroupThree;

    private final boolean inGroupFour;

    /**
     * x and y are stored as floats, but Grid casts them to int for indexing, so they must be whole
     * numbers within the grid.
     */
    public Cell(float x, float y, int cell) {
        this.x = x;
        this.y = y;
        this.inGroupOne = isInGroupOneValue(cell);
        this.inGroupTwo = isInGroupTwoValue(cell);
        this.inGroupThree = isInGroupThreeValue(cell);
        this.inGroupFour = isInGroupFourValue(cell);
    }

    public static boolean isInGroupTwoValue(int i) {
        for (int j : groupTwoValues) {
            if (i == j)
                return true;
        }
        return false;
    }

    public static boolean isInGroupFourValue(int i) {
        for (int j : groupFourValues) {
            if (i == j)
                return true;
        }
        return false;
    }

    public static boolean isInGroupThreeValue(int i) {
        for (int j : groupThreeValues) {
            if (i == j)
                return true;
        }
        return false;
    }

    public static boolean isInGroupOneValue(int i) {
        for (int j : groupOneValues) {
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

    public boolean isInGroupTwo() {
        return inGroupTwo;
    }

    public boolean isInGroupFour() {
        return inGroupFour;
    }

    public boolean isInGroupThree() {
        return inGroupThree;
    }

    public boolean isInGroupOne() {
        return inGroupOne;
    }
}
