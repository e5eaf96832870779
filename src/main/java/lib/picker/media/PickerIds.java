/*
 * Gathers the resource ids of one picker row's views under short names, so row-binding code refers
 * to them through this class; each field holds the matching R.id value, so renaming a view id in
 * the layout breaks compilation here.
 */
package lib.picker.media;

import com.gtdrf.nvdfg.tuher.R;

/**
 * The views of the picker row (PickerLayouts.mediaItem) that SelectionAdapter fills.
 */
public final class PickerIds {
    public static final int thumbnail = R.id.iv_media_thumbnail;
    public static final int title = R.id.tv_media_title;
    public static final int info = R.id.tv_media_info;
    public static final int itemLayout = R.id.layout_media_item;
    public static final int checkBox = R.id.cb_media;
    public static final int checkArea = R.id.view_media_check_area;
    public static final int numberBadge = R.id.tv_media_number;
    public static final int stateIcon = R.id.iv_media_state;
}
