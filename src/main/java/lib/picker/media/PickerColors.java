package lib.picker.media;

import com.gtdrf.nvdfg.tuher.R;

/**
 * The tint that picker icons keep unless the options name another.
 */
public final class PickerColors {
    public static final int defaultIconColor = R.color.bean_text_sub;
}
