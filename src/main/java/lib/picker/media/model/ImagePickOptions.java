package lib.picker.media.model;

import java.io.Serializable;

import lib.picker.media.PickerColors;

/**
 * What the media picker offers and allows: how many items may and must be chosen, and how its rows
 * look (icon tint, dark theme, preview on tap, numbered badges instead of checkboxes).
 */
public class ImagePickOptions implements Serializable {
    private boolean imageOnly;
    private int maxCount = 1;
    private int minCount = 1;
    private int mode;
    private int iconTintColor = PickerColors.defaultIconColor;
    private boolean darkTheme;
    private boolean previewEnabled;
    private boolean showNumber;

    /** Lists images alone; the picker of this app offers no other media. */
    public void imageOnly() {
        imageOnly = true;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getMinCount() {
        return minCount;
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getIconTintColor() {
        return iconTintColor;
    }

    public boolean isDarkTheme() {
        return darkTheme;
    }

    public boolean isPreviewEnabled() {
        return previewEnabled;
    }

    public boolean isShowNumber() {
        return showNumber;
    }
}
