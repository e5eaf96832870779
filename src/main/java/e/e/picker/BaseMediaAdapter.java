package e.e.picker;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

import lib.picker.media.model.ImagePickOptions;
import lib.picker.media.model.MediaItem;

/**
 * A list of media rows that keeps the picker's options, its listener, the items chosen so far in
 * the order they were chosen, and the active row (-1 for none).
 */
public abstract class BaseMediaAdapter extends BaseQuickAdapter<MediaItem, BaseViewHolder> {
    private final ImagePickOptions parameter;
    private final MediaItemListener listener;
    private final ArrayList<MediaItem> selectedList = new ArrayList<>();
    private final int activePosition = -1;

    public BaseMediaAdapter(ImagePickOptions parameter, MediaItemListener listener, int layoutResId) {
        super(layoutResId);
        this.parameter = parameter;
        this.listener = listener;
    }

    public ImagePickOptions getParameter() {
        return parameter;
    }

    public MediaItemListener getListener() {
        return listener;
    }

    public ArrayList<MediaItem> getSelectedList() {
        return selectedList;
    }

    public int getActivePosition() {
        return activePosition;
    }
}
