package game;

public class Clue
{
    private final String clue;

    private final String[] split;

    /**
     * The text is split on "@" once here, but fields are parsed on every getter call, so a bad or
     * missing field throws only when read.
     */
    public Clue(String clue)
    {
        this.clue = clue;
        this.split = clue.split("@"); // number@length@x@y@cells
    }

    public int getNumber()
    {
        return Integer.parseInt(split[0]);
    }

    public int getX()
    {
        return Integer.parseInt(split[2]);
    }

    public int getY()
    {
        return Integer.parseInt(split[3]);
    }

    /**
     * Index 0 is the first field after the four leading number, length, x and y fields.
     */
    public int getCell(int index)
    {
        return Integer.parseInt(split[4 + index]);
    }

    public int getLength()
    {
        return Integer.parseInt(split[1]);
    }
}
