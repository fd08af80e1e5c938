/*
 * Puzzle parses a size string and two clue lists into a width, a height and two Arrays of Clue.
 * Clue only splits its text here, so bad fields fail later, when a getter parses them. It also
 * exposes four public tables of 16 indexes each, with values from 0 to 30.
 */
package game;

import com.badlogic.gdx.utils.Array;

public class Puzzle {
    public static final int[] firstMask = new int[]{0, 6, 7, 8, 10, 11, 13, 14, 16, 22, 23, 24, 26, 27, 29, 30};
    public static final int[] secondMask = new int[]{2, 4, 5, 8, 11, 12, 13, 14, 18, 20, 21, 24, 27, 28, 29, 30};
    public static final int[] thirdMask = new int[]{3, 5, 6, 9, 10, 12, 13, 14, 19, 21, 22, 25, 26, 28, 29, 30};
    public static final int[] fourthMask = new int[]{1, 4, 7, 9, 10, 11, 12, 14, 17, 20, 23, 25, 26, 27, 28, 30};

    private int width, height;

    private final Array<Clue> acrossClues, downClues;

    /**
     * size must be two integers split by one space, width then height; across and down hold
     * space-separated clue strings, each parsed by Clue.
     */
    public Puzzle(String size, String across, String down) {
        // Double spaces produce empty tokens, and then parseInt throws NumberFormatException.
        String[] splitSize = size.split(" ");
        this.width = Integer.parseInt(splitSize[0]);
        this.height = Integer.parseInt(splitSize[1]);

        String[] acrossSplit = across.split(" ");
        String[] downSplit = down.split(" ");
        this.acrossClues = new Array<>();
        this.downClues = new Array<>();
        // An empty across or down string still yields one Clue, because splitting "" returns a
        // single empty token.
        for (String str : acrossSplit) {
            this.acrossClues.add(new Clue(str));
        }
        for (String str : downSplit) {
            this.downClues.add(new Clue(str));
        }
    }

    /**
     * Returns the stored Array itself, so any changes the caller makes are seen by this Puzzle.
     */
    public Array<Clue> getAcrossClues() {
        return acrossClues;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public Array<Clue> getDownClues() {
        return downClues;
    }
}
