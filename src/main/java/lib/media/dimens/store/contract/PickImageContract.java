package lib.media.dimens.store.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import java.util.ArrayList;

import e.e.picker.MediaPickerActivity;
import e.e.store.SelectedItems;
import lib.picker.media.model.ImagePickOptions;
import lib.picker.media.model.MediaItem;

/**
 * Opens the media picker with the given options; the result holds the chosen items, or no data
 * when the picker was left without choosing.
 */
public class PickImageContract extends ActivityResultContract<ImagePickOptions, SelectedItems> {

    @Override
    public Intent createIntent(Context context, ImagePickOptions input) {
        return new Intent(context, MediaPickerActivity.class).putExtra(MediaPickerActivity.EXTRA_OPTIONS, input);
    }

    @Override
    @SuppressWarnings("unchecked")
    public SelectedItems parseResult(int resultCode, Intent intent) {
        SelectedItems items = new SelectedItems(0);
        if (resultCode == Activity.RESULT_OK && intent != null) {
            items.setData((ArrayList<MediaItem>) intent.getSerializableExtra(MediaPickerActivity.EXTRA_ITEMS));
        }
        return items;
    }
}
