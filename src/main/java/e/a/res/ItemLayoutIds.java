/*
 * Holds one public int constant, itemLayout, and no behavior.
 */
package e.a.res;

public final class ItemLayoutIds {

    public static final int itemLayout = 0x7f0b002e;
}
