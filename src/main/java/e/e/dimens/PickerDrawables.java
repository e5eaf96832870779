/*
 * Holds the three drawable ids that SelectionAdapter passes as the dark badge background and the
 * state icons.
 */
package e.e.dimens;

public final class PickerDrawables {

    public static final int darkNumberBadge = 0x7f070113;

    public static final int activeStateIcon = 0x7f070117;

    public static final int inactiveStateIcon = 0x7f070118;
}
