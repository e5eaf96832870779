/*
 * Holds three int constants that SelectionAdapter passes as background and icon resource ids.
 */
package e.e.dimens;

public final class SizeDimens {

    public static final int smallSize = 0x7f070113;

    public static final int mediumSize = 0x7f070117;

    public static final int largeSize = 0x7f070118;
}
