/*
 * Holds three public int constants under layout names, with no state or behavior.
 */
package app.res.layouts;

public final class LayoutIds {

    public static final int primaryLayout = 0x7f0b007d;

    public static final int secondaryLayout = 0x7f0b007e;

    public static final int tertiaryLayout = 0x7f0b0085;
}
