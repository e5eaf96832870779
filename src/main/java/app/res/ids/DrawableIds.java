/*
 * Holds three public int constants under drawable names, with no state or behavior.
 */
package app.res.ids;

public final class DrawableIds {

    public static final int primaryDrawable = 0x7f0800de;

    public static final int secondaryDrawable = 0x7f0801e1;

    public static final int tertiaryDrawable = 0x7f080266;
}
