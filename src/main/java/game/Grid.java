package game;

import java.util.Arrays;

import game.entity.Entity;
import com.badlogic.gdx.utils.Array;

/**
 * cells is indexed [x][y], with width bounding x and height bounding y.
 */
public class Grid {
    private Cell[][] cells;
    private final int width;
    private final int height;

    private final Array<Cell> entries;

    public Grid(int width, int height) {
        this.width = width;
        this.height = height;
        this.entries = new Array<>();
        this.entries.clear();
    }

    /**
     * Requires x + 1 < width, otherwise an ArrayIndexOutOfBoundsException is thrown.
     */
    private Cell cellBelow(int x, int y) {
        return cells[x + 1][y];
    }

    /**
     * Requires y + 1 < height, otherwise an ArrayIndexOutOfBoundsException is thrown.
     */
    private Cell cellRight(int x, int y) {
        return cells[x][y + 1];
    }

    public void addCell(int row, int col, int cell) {
        this.entries.add(new Cell(row, col, cell));
    }

    /**
     * Call after all addCell calls. Each call rebuilds cells and appends new triggers to
     * Level.triggers, so a second call adds them again.
     */
    public void buildSlots() {
        cells = new Cell[width][height];
        Array<Point> offsets = new Array<>();

        for (Cell[] cell : cells) {
            Arrays.fill(cell, null);
        }
        for (Cell cell : this.entries) {
            int x = (int) cell.getX();
            int y = (int) cell.getY();
            this.cells[x][y] = cell;

            // start points: cells in a group on both axes, or in no group at all
            if (((cell.isInGroupTwo() || cell.isInGroupOne()) && (cell.isInGroupFour() || cell.isInGroupThree())) || !(cell.isInGroupThree() || cell.isInGroupFour() || cell.isInGroupOne() || cell.isInGroupTwo())) {
                offsets.add(new Point(x, y));
            }
        }
        for (Point offset : offsets) {
            if (offset.row + 1 < width && cellBelow(offset.row, offset.col) != null) {
                int index = offset.row;
                int count = 1;
                boolean tmp = false, tmp1 = false, tmp3 = false, tmp2 = false;
                do {
                    if (index + 1 >= width) break;
                    Cell cell = cellBelow(index, offset.col);
                    // Group flags come from the first neighbouring cell, not from the start cell
                    // itself.
                    if (count == 1) {
                        tmp3 = cell.isInGroupTwo();
                        tmp1 = cell.isInGroupOne();
                        tmp = cell.isInGroupFour();
                        tmp2 = cell.isInGroupThree();
                    }
                    index++;
                    if (cell == null) {
                        break;
                    }
                    // Stops at the grid edge, so a run never extends past the last row.
                    if (index < width) {
                        count++;
                    } else {
                        break;
                    }
                } while (true);

                // Length is 8 per counted cell, e.g. count 3 gives 24 by 8. Flags are passed as
                // group four, three, two, one.
                Entity invi = new Entity(3, offset.row, offset.col, 8 * count, 8, tmp, tmp2, tmp3, tmp1);

                invi.activate();
                Level.triggers.add(invi);
            }
            if (offset.col + 1 < height && cellRight(offset.row, offset.col) != null) {
                int index = offset.col;
                int count = 1;
                boolean tmp = false, tmp1 = false, tmp3 = false, tmp2 = false;
                do {
                    if (index + 1 >= height) break;
                    Cell cell = cellRight(offset.row, index);
                    if (count == 1) {
                        tmp3 = cell.isInGroupTwo();
                        tmp1 = cell.isInGroupOne();
                        tmp = cell.isInGroupFour();
                        tmp2 = cell.isInGroupThree();
                    }
                    index++;
                    if (cell == null) {
                        break;
                    }
                    // Stops at the grid edge, so a run never extends past the last column.
                    if (index < height) {
                        count++;
                    } else {
                        break;
                    }
                } while (true);

                Entity invi = new Entity(3, offset.row, offset.col, 8, 8 * count, tmp, tmp2, tmp3, tmp1);

                invi.activate();
                Level.triggers.add(invi);
            }
        }
    }

    private static class Point {
        private final int row, col;

        public Point(int row, int col) {
            this.row = row;
            this.col = col;
        }
    }
}
