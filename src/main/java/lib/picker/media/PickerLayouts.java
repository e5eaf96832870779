package lib.picker.media;

import com.gtdrf.nvdfg.tuher.R;

/**
 * The layout of one picker row.
 */
public final class PickerLayouts {
    public static final int mediaItem = R.layout.item_media;
}
