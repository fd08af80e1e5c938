/*
 * Static state shared by all callers tracks six stage counters and the current step. The advance
 * method moves the current step's counter up by one, up to a cap of 1, 31, 61, 91, 121 or 151. A
 * stage is done when its counter equals its cap. The text helpers show each counter as an offset
 * from its starting value. merge keeps the higher of the current and saved value for each counter,
 * using the same hyphen-separated six-field format that formatAll writes.
 */
package game;

import app.platform.GameScreen;

public class Progress {

    /**
     * Each counter starts at the previous counter's cap, so the offsets run 0 to 1 for the first
     * stage and 0 to 30 for the others.
     */
    public static int first = 0, second = 1, third = 31, fourth = 61, fifth = 91, sixth = 121;
    public static int step = 0;

    public static boolean isComplete() {
        return first == 1 && second == 31 && third == 61 && fourth == 91 && fifth == 121 && sixth == 151;
    }

    /**
     * Only stage 0 decides "locked". Example: step 2 with third at 45 gives "14]30". A step
     * outside 0 to 5, once stage 0 is done, gives "soon!".
     */
    public static String describeState() {
        if (isStepDone())
            return "done";

        if (step != 0 && !isStageDone(0))
            return "locked";

        if (step == 0)
            return (first - 0) + "]" + 1;
        if (step == 1)
            return (second - 1) + "]" + 30;
        if (step == 2)
            return (third - 31) + "]" + 30;
        if (step == 3)
            return (fourth - 61) + "]" + 30;
        if (step == 4)
            return (fifth - 91) + "]" + 30;
        if (step == 5)
            return (sixth - 121) + "]" + 30;

        return "soon!";
    }

    public static int getStep() {
        return step;
    }

    /**
     * Returns the raw counter, not the offset, and -1 for any step outside 0 to 5.
     */
    public static int getCurrentValue() {
        if (step == 0)
            return first;
        if (step == 1)
            return second;
        if (step == 2)
            return third;
        if (step == 3)
            return fourth;
        if (step == 4)
            return fifth;
        if (step == 5)
            return sixth;
        return -1;
    }

    public static String formatAll() {
        return first + "-" + second + "-" + third + "-" + fourth + "-" + fifth + "-" + sixth;
    }

    /**
     * Shows one more than describeState's offset, with no cap. For example, step 1 with second at
     * 10 gives "10]30", and second at its cap of 31 gives "31]30".
     */
    public static String formatNext() {
        if (step == 0)
            return (first + 0 + 1) + "]" + 1;
        if (step == 1)
            return (second - 1 + 1) + "]" + 30;
        if (step == 2)
            return (third - 31 + 1) + "]" + 30;
        if (step == 3)
            return (fourth - 61 + 1) + "]" + 30;
        if (step == 4)
            return (fifth - 91 + 1) + "]" + 30;
        if (step == 5)
            return (sixth - 121 + 1) + "]" + 30;
        return "_";
    }

    /**
     * Gives the same result as isStageDone(step).
     */
    public static boolean isStepDone() {
        if (step == 0)
            return first == 1;
        if (step == 1)
            return second == 31;
        if (step == 2)
            return third == 61;
        if (step == 3)
            return fourth == 91;
        if (step == 4)
            return fifth == 121;
        if (step == 5)
            return sixth == 151;
        return false;
    }

    public static boolean isAtStart() {
        return step == 0;
    }

    public static boolean isAtEnd() {
        return step == 6;
    }

    public static boolean isStageDone(int stage) {
        if (stage == 0)
            return first == 1;
        if (stage == 1)
            return second == 31;
        if (stage == 2)
            return third == 61;
        if (stage == 3)
            return fourth == 91;
        if (stage == 4)
            return fifth == 121;
        if (stage == 5)
            return sixth == 151;
        return false;
    }

    /**
     * Needs at least six hyphen-separated integers, otherwise parsing throws. Counters are only
     * ever raised here, saved values above a cap are kept as they are, and step is left unchanged.
     */
    public static void merge(String str) {
        String[] split = str.split("-");
        int savedFirst = Integer.parseInt(split[0]);
        int savedSecond = Integer.parseInt(split[1]);
        int savedThird = Integer.parseInt(split[2]);
        int savedFourth = Integer.parseInt(split[3]);
        int savedFifth = Integer.parseInt(split[4]);
        int savedSixth = Integer.parseInt(split[5]);
        if (first < savedFirst)
            first = savedFirst;
        if (second < savedSecond)
            second = savedSecond;
        if (third < savedThird)
            third = savedThird;
        if (fourth < savedFourth)
            fourth = savedFourth;
        if (fifth < savedFifth)
            fifth = savedFifth;
        if (sixth < savedSixth)
            sixth = savedSixth;
    }

    /**
     * Clamps step to 0 to 5, matching the steps the other methods handle.
     */
    public static void stepBack()
    {
        step--;
        if (step < 0)
            step = 0;
    }

    public static void stepForward()
    {
        step++;
        if (step > 5)
            step = 5;
    }

    /**
     * Increments first and then clamps. For example, step 2 with third at 60 goes to 61, and a
     * second call gives 62, which is clamped back to 61. Settings are saved on every call, even
     * when no counter changed.
     */
    public static void advance()
    {
        if (step == 0)
        {
            first++;
            if (first >= 1)
                first = 1;
        }
        else if (step == 1)
        {
            second++;
            if (second >= 31)
                second = 31;
        }
        else if (step == 2)
        {
            third++;
            if (third >= 61)
                third = 61;
        }
        else if (step == 3)
        {
            fourth++;
            if (fourth >= 91)
                fourth = 91;
        }
        else if (step == 4)
        {
            fifth++;
            if (fifth >= 121)
                fifth = 121;
        }
        else if (step == 5)
        {
            sixth++;
            if (sixth >= 151)
                sixth = 151;
        }
        GameScreen.saveSettings();
    }

    /**
     * Restores the starting values but does not call saveSettings itself.
     */
    public static void reset()
    {
        first = 0;
        second = 1;
        third = 31;
        fourth = 61;
        fifth = 91;
        sixth = 121;
        step = 0;
    }
}
