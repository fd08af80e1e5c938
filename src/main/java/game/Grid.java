/*
 * Grid collects cells through addCell, then buildSlots places them in a width by height array and
 * picks start cells. From each start it walks right and down, counting consecutive non-null
 * neighbours. Each run becomes an activated Entity that is appended to the shared Level.triggers.
 * addCell calls must come before buildSlots, and every buildSlots call appends a fresh set of
 * runs.
 */
package game;

import java.util.Arrays;

import game.entity.Entity;
import com.badlogic.gdx.utils.Array;

public class Grid {
    private Cell[][] cells;
    private final int width;
    private final int height;

    /**
     * Holds cells in the order they were added, until buildSlots copies them into the array.
     */
    private final Array<Cell> entries;

    public Grid(int width, int height) {
        this.width = width;
        this.height = height;
        this.entries = new Array<>();
        this.entries.clear();
    }

    private Cell nextCellX(int x, int y) {
        return cells[x + 1][y];
    }

    private Cell nextCellY(int x, int y) {
        return cells[x][y + 1];
    }

    public void addCell(int x, int y, int value) {
        this.entries.add(new Cell(x, y, value));
    }

    public void buildSlots() {
        // A new array is built on each call, so positions come only from cells currently in
        // entries.
        cells = new Cell[width][height];
        Array<Point> starts = new Array<>();

        for (Cell[] column : cells) {
            Arrays.fill(column, null);
        }
        for (Cell cell : this.entries) {
            int x = (int) cell.getX();
            int y = (int) cell.getY();
            // Coordinates must fall in 0 to width-1 and 0 to height-1, or this store throws
            // ArrayIndexOutOfBoundsException.
            this.cells[x][y] = cell;

            // start points: cells that collide on both axes, or on no side at all
            if (((cell.collidesUp() || cell.collidesDown()) && (cell.collidesLeft() || cell.collidesRight())) || !(cell.collidesRight() || cell.collidesLeft() || cell.collidesDown() || cell.collidesUp())) {
                // For example, value 10 collides up and right, so it is a start. Value 14 collides
                // only up and down, so it is not. Value 0 collides nowhere, so it is a start.
                starts.add(new Point(x, y));
            }
        }
        for (Point start : starts) {
            // The bounds check runs first so that nextCellX never reads past the last column. A
            // single start can produce both a horizontal and a vertical run.
            if (start.x + 1 < width && nextCellX(start.x, start.y) != null) {
                int index = start.x;
                int count = 1;
                boolean left = false, down = false, up = false, right = false;
                // Counting stops only at a null cell or the edge, not at another start. Example:
                // start at x=1 with cells at x=2 and x=3 and null at x=4 gives count 3.
                do {
                    if (index + 1 >= width) break;
                    Cell cell = nextCellX(index, start.y);
                    // Collision flags come from the first neighbouring cell, not from the start
                    // cell itself.
                    if (count == 1) {
                        up = cell.collidesUp();
                        down = cell.collidesDown();
                        left = cell.collidesLeft();
                        right = cell.collidesRight();
                    }
                    index++;
                    if (cell == null) {
                        break;
                    }
                    // Stops at the grid edge, so a run never extends past the width.
                    if (index < width) {
                        count++;
                    } else {
                        break;
                    }
                } while (true);

                // Length is 8 per counted cell, e.g. count 3 gives 24 by 8. Flags are passed as
                // left, right, up, down.
                Entity run = new Entity(3, start.x, start.y, 8 * count, 8, left, right, up, down);

                run.activate();
                Level.triggers.add(run);
            }
            if (start.y + 1 < height && nextCellY(start.x, start.y) != null) {
                int index = start.y;
                int count = 1;
                boolean left = false, down = false, up = false, right = false;
                do {
                    if (index + 1 >= height) break;
                    Cell cell = nextCellY(start.x, index);
                    if (count == 1) {
                        up = cell.collidesUp();
                        down = cell.collidesDown();
                        left = cell.collidesLeft();
                        right = cell.collidesRight();
                    }
                    index++;
                    if (cell == null) {
                        break;
                    }
                    // Stops at the grid edge, so a run never extends past the height.
                    if (index < height) {
                        count++;
                    } else {
                        break;
                    }
                } while (true);

                // A vertical run is 8 wide and 8 * count tall. Its flags are taken from the cell
                // directly below the start.
                Entity run = new Entity(3, start.x, start.y, 8, 8 * count, left, right, up, down);

                run.activate();
                Level.triggers.add(run);
            }
        }
    }

    /**
     * Pairs the integer grid coordinates of a start cell.
     */
    private static class Point {
        private final int x, y;

        public Point(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }
}
