/*
 * Holds two public int constants named for small and large margins.
 */
package e.d.dimens;

public final class MarginDimens {

    public static final int smallMargin = 0x7f07014c;

    public static final int largeMargin = 0x7f070150;
}
