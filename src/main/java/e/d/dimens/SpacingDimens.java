/*
 * Holds two public int constants named for small and large spacing.
 */
package e.d.dimens;

public final class SpacingDimens {

    public static final int smallSpacing = 0x7f05010e;

    public static final int largeSpacing = 0x7f050114;
}
