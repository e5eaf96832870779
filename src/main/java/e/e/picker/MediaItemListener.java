package e.e.picker;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import lib.picker.media.model.MediaItem;

/**
 * What the picker's rows report to the screen that shows them.
 */
public interface MediaItemListener {
    void onPreview(QMUIRadiusImageView2 imageView, MediaItem item);

    void onSelectLimitReached();
}
