/*
 * Stores its own list of media items. setData replaces the contents and sets a flag that stays
 * true even when the list given is empty. getFirstPath returns the first stored item's path and
 * throws IndexOutOfBoundsException when nothing is stored.
 */
package e.e.store;

import lib.picker.media.model.MediaItem;

import java.util.ArrayList;

public final class SelectedItems {
    private final ArrayList<MediaItem> items = new ArrayList<>();

    private boolean hasData = false;

    public SelectedItems(int i) {
    }

    public final void setData(ArrayList<MediaItem> data) {
        hasData = true;

        items.clear();
        items.addAll(data);
    }

    public final String getFirstPath() {
        return items.get(0).getPath();
    }

    public final boolean hasData() {
        return hasData;
    }
}
