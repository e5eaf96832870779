/*
 * Reads the device's images from the media store once, in init, and hands them with the options to
 * a SelectionAdapter, which reports previews and the selection limit back through this screen's
 * MediaItemListener methods. Confirming finishes with RESULT_OK and a copy of the adapter's
 * selected list once the minimum count is met; leaving by back sets no result.
 */
package e.e.picker;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gtdrf.nvdfg.tuher.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

import lib.picker.media.model.ImagePickOptions;
import lib.picker.media.model.MediaItem;
import tai.mengzhu.circle.ad.BaseActivity;

/**
 * Lists the device's images, newest first, and lets the user choose within the options' counts;
 * the confirm button returns the chosen items in EXTRA_ITEMS.
 */
public class MediaPickerActivity extends BaseActivity implements MediaItemListener {
    /**
     * Keys shared with PickImageContract, which writes the options under the first and reads the
     * chosen items under the second.
     */
    public static final String EXTRA_OPTIONS = "options";
    public static final String EXTRA_ITEMS = "items";

    private ImagePickOptions options;
    private SelectionAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_media_picker;
    }

    @Override
    protected void init() {
        options = (ImagePickOptions) getIntent().getSerializableExtra(EXTRA_OPTIONS);
        // Without options the defaults apply: at least one item and at most one item.
        if (options == null) {
            options = new ImagePickOptions();
        }
        QMUITopBarLayout topbar = findViewById(R.id.topbar);
        topbar.setTitle("选择图片");
        topbar.addLeftBackImageButton().setOnClickListener(v -> finish());
        topbar.addRightTextButton("确定", View.generateViewId()).setOnClickListener(v -> confirm());
        adapter = new SelectionAdapter(options, this);
        RecyclerView recyclerView = findViewById(R.id.rv_media);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setList(queryImages());
    }

    private List<MediaItem> queryImages() {
        List<MediaItem> items = new ArrayList<>();
        // The loop below reads these columns by index 0 to 5, so their order here decides which
        // MediaItem field gets which value.
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.SIZE};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // A null cursor gives an empty list rather than an error.
            while (cursor != null && cursor.moveToNext()) {
                // DATE_ADDED is in seconds, so 1500 becomes 1,500,000 ms; media type is fixed at 1
                // and duration at 0 for these images.
                items.add(new MediaItem(cursor.getString(0), cursor.getString(1), 1, cursor.getInt(2),
                        cursor.getInt(3), 0, cursor.getLong(4) * 1000, cursor.getLong(5)));
            }
        }
        return items;
    }

    private void confirm() {
        // With the default minimum of 1, confirming with nothing chosen shows the toast and keeps
        // the screen open.
        if (adapter.getSelectedList().size() < options.getMinCount()) {
            showToast("请至少选择" + options.getMinCount() + "项");
            return;
        }
        // The copy sends the selection as it stands at this moment; PickImageContract reads it
        // back as a serialized list.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_ITEMS, new ArrayList<>(adapter.getSelectedList())));
        finish();
    }

    @Override
    public void onPreview(QMUIRadiusImageView2 imageView, MediaItem item) {
        ImageView preview = new ImageView(this);
        Glide.with(this).load(item.getPath()).into(preview);
        new AlertDialog.Builder(this).setView(preview).show();
    }

    @Override
    public void onSelectLimitReached() {
        showToast("最多选择" + options.getMaxCount() + "项");
    }
}
