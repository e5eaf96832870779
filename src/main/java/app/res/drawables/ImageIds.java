/*
 * Holds four public int constants under image names; nothing here runs code or keeps state.
 */
package app.res.drawables;

public final class ImageIds {

    public static final int firstImage = 0x7f0801ba;

    public static final int secondImage = 0x7f0801bb;

    public static final int thirdImage = 0x7f08021a;

    public static final int fourthImage = 0x7f08021b;
}
