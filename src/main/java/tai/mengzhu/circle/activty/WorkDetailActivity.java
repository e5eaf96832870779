/*
 * Shows one saved bead-pattern work, loaded by the ID passed in the intent: it renders the pixel
 * grid into a preview bitmap, counts distinct colors and beads, and lists a round swatch for each
 * palette color used. The pixel data is a JSON array of rows of palette indices, where a negative
 * value means an empty cell; three separate parsers walk it and each falls back without throwing
 * on bad JSON. Every later action uses the work field loaded in init. From a menu or the buttons
 * the user can copy, rename or delete the work, open it for editing or view its material list, or
 * export the preview as a PNG to the gallery after a storage permission request.
 */
package tai.mengzhu.circle.activty;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.gtdrf.nvdfg.tuher.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import lib.media.dimens.util.permission.PermissionHelper;

import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.litepal.LitePal;

import tai.mengzhu.circle.ad.BaseActivity;
import tai.mengzhu.circle.entity.BeadColor;
import tai.mengzhu.circle.entity.DataProvider;
import tai.mengzhu.circle.entity.WorkModel;

/** 作品详情页 */
public class WorkDetailActivity extends BaseActivity {
  @BindView(R.id.topbar)
  QMUITopBarLayout topBar;

  @BindView(R.id.iv_work_preview)
  View ivWorkPreview;

  @BindView(R.id.tv_size)
  TextView tvSize;

  @BindView(R.id.tv_color_count)
  TextView tvColorCount;

  @BindView(R.id.tv_bead_count)
  TextView tvBeadCount;

  @BindView(R.id.tv_create_time)
  TextView tvCreateTime;

  @BindView(R.id.ll_color_list)
  LinearLayout llColorList;

  @BindView(R.id.btn_edit)
  View btnEdit;

  @BindView(R.id.btn_material)
  View btnMaterial;

  @BindView(R.id.btn_export)
  View btnExport;

  /**
   * Loaded once in init; rename changes and saves this same instance, so later exports and copies
   * use the new name.
   */
  private WorkModel work;

  /**
   * -1 marks a missing intent extra; init finishes the activity before any other method reads it.
   */
  private long workId;

  /**
   * The extra key must match the one read in init, or the page closes with the not-found toast.
   */
  public static void start(Context context, long workId) {
    Intent intent = new Intent(context, WorkDetailActivity.class);
    intent.putExtra("work_id", workId);
    context.startActivity(intent);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_work_detail;
  }

  @Override
  protected void init() {
    topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);

    // A missing extra and a missing row both toast, finish and return, so showWorkInfo and every
    // handler see a non-null work.
    workId = getIntent().getLongExtra("work_id", -1);
    if (workId == -1) {
      showToast("作品不存在");
      finish();
      return;
    }

    work = LitePal.find(WorkModel.class, workId);
    if (work == null) {
      showToast("作品不存在");
      finish();
      return;
    }

    topBar.setTitle(work.getName());
    View moreBtn =
        topBar.addRightImageButton(R.drawable.ic_more, View.generateViewId());
    moreBtn.setOnClickListener(this::onMoreClick);

    showWorkInfo();
  }

  /**
   * Runs once from init; rename only updates the title and the stored row, so these views are not
   * refreshed.
   */
  private void showWorkInfo() {
    // 渲染预览
    Bitmap bitmap = renderPixelBitmap(work.getPixelData(), work.getSize());
    // A null bitmap means the pixel data failed to parse or the size was not positive; the preview
    // keeps its layout background.
    if (bitmap != null) {
      ivWorkPreview.setBackground(
          new BitmapDrawable(getResources(), bitmap));
    }

    // 统计信息
    int[] stats = countColorsAndBeads(work.getPixelData());
    tvSize.setText("尺寸 " + work.getSize() + "x" + work.getSize());
    // stats[0] is the number of distinct non-negative indices and stats[1] the number of
    // non-negative cells.
    tvColorCount.setText("颜色 " + stats[0]);
    tvBeadCount.setText("豆子 " + stats[1]);

    // createTime is treated as epoch milliseconds and formatted with the device's default locale.
    String date =
        new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            .format(new Date(work.getCreateTime()));
    tvCreateTime.setText("时间 " + date);

    // 生成颜色条
    refreshColorList();
  }

  /**
   * Returns {distinct colors, beads}; for [[0,-1,2],[2,2]] that is {2,4}, since -1 is skipped and
   * index 2 counts once as a color but three times as beads. Any parse error gives {0,0}.
   */
  private int[] countColorsAndBeads(String pixelData) {
    try {
      JSONArray jsonArray = new JSONArray(pixelData);
      Set<Integer> colors = new TreeSet<>();
      int beads = 0;
      for (int i = 0; i < jsonArray.length(); i++) {
        JSONArray row = jsonArray.getJSONArray(i);
        for (int j = 0; j < row.length(); j++) {
          int val = row.getInt(j);
          if (val >= 0) {
            colors.add(val);
            beads++;
          }
        }
      }
      return new int[] {colors.size(), beads};
    } catch (Exception e) {
      return new int[] {0, 0};
    }
  }

  /**
   * Clears first so swatches do not pile up on repeated calls. Indices arrive sorted ascending, so
   * swatches follow palette order; indices beyond the palette are skipped, so the row can hold
   * fewer swatches than the color count.
   */
  private void refreshColorList() {
    llColorList.removeAllViews();
    List<Integer> colorIndices = collectColorIndices(work.getPixelData());
    List<BeadColor> colors = DataProvider.getBeadColors();
    for (int index : colorIndices) {
      if (index >= 0 && index < colors.size()) {
        addColorSwatch(llColorList, colors.get(index).getColor());
      }
    }
  }

  /**
   * Each swatch is a 32dp circle with an 8dp right margin, converted to pixels for the screen
   * density.
   */
  private void addColorSwatch(LinearLayout parent, int color) {
    View swatch = new View(this);
    int size = QMUIDisplayHelper.dp2px(this, 32);
    int margin = QMUIDisplayHelper.dp2px(this, 8);
    LinearLayout.LayoutParams params =
        new LinearLayout.LayoutParams(size, size);
    params.setMargins(0, 0, margin, 0);
    swatch.setLayoutParams(params);
    GradientDrawable drawable = new GradientDrawable();
    drawable.setShape(GradientDrawable.OVAL);
    drawable.setColor(color);
    swatch.setBackground(drawable);
    parent.addView(swatch);
  }

  private void onBackClick(View view) {
    finish();
  }

  private void onMoreClick(View view) {
    showMoreMenu();
  }

  /**
   * Item positions map to the switch cases below, so reordering the array means reordering the
   * cases.
   */
  private void showMoreMenu() {
    String[] items =
        new String[] {
          "复制", "重命名", "删除",
        };
    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
    dialog.setItems(
        items,
        (d, which) -> {
          switch (which) {
            case 0:
              // 复制
              duplicateWork();
              break;
            case 1:
              // 重命名
              showRenameDialog();
              break;
            case 2:
              // 删除
              showDeleteConfirm();
              break;
          }
        });
    dialog.show();
  }

  /**
   * Prefills the current name with the cursor at its end; a null name leaves the field empty.
   */
  private void showRenameDialog() {
    EditText editText = new EditText(this);
    String name = work.getName();
    if (name != null) {
      editText.setText(name);
      editText.setSelection(name.length());
    }
    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
    dialog.setTitle("重命名");
    dialog.setView(editText);
    dialog.setPositiveButton("确定", (d, w) -> applyRename(editText, d, w));
    dialog.setNegativeButton("取消", null);
    dialog.show();
  }

  /**
   * Blank or whitespace-only input only shows a toast; the dialog still closes because the
   * positive button dismisses it.
   */
  private void applyRename(EditText editText, DialogInterface d, int w) {
    String newName = editText.getText().toString().trim();
    if (newName.isEmpty()) {
      showToast("名称不能为空");
    } else {
      work.setName(newName);
      work.setUpdateTime(System.currentTimeMillis());
      // Updates the existing row by ID and also bumps updateTime.
      work.update(work.getId());
      topBar.setTitle(newName);
      showSuccessTip(topBar, "已重命名");
    }
  }

  private void showDeleteConfirm() {
    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
    dialog.setTitle("删除作品");
    dialog.setMessage("确定删除该作品吗？删除后无法恢复。");
    dialog.setPositiveButton("删除", this::deleteWork);
    dialog.setNegativeButton("取消", null);
    dialog.show();
  }

  /**
   * Deletes by the intent ID, then closes the page because the loaded work no longer has a row.
   */
  private void deleteWork(DialogInterface d, int w) {
    LitePal.delete(WorkModel.class, workId);
    showSuccessTip(topBar, "已删除");
    finish();
  }

  /**
   * Saves a new row with the same size and pixel data; no ID is copied, so save inserts. Both
   * times are reset to now, draft is cleared and the source type is set to new.
   */
  private void duplicateWork() {
    WorkModel newWork = new WorkModel();
    newWork.setName(work.getName() + " 副本");
    newWork.setSize(work.getSize());
    newWork.setPixelData(work.getPixelData());
    newWork.setCreateTime(System.currentTimeMillis());
    newWork.setUpdateTime(System.currentTimeMillis());
    newWork.setDraft(false);
    newWork.setSourceType("new");
    if (newWork.save()) {
      showSuccessTip(topBar, "已复制");
    } else {
      showErrorTip(topBar, "复制失败");
    }
  }

  /**
   * Edit closes this page after launching the canvas, while the material list leaves it on the
   * back stack.
   */
  @OnClick({R.id.btn_edit, R.id.btn_material, R.id.btn_export})
  public void onClick(View view) {
    int id = view.getId();
    if (id == R.id.btn_edit) {
      // 编辑 - 带上作品ID跳转到画布
      CanvasActivity.startForWork(context, workId);
      finish();
    } else if (id == R.id.btn_material) {
      // 材料清单
      MaterialListActivity.start(context, workId);
    } else if (id == R.id.btn_export) {
      // 导出
      exportWithPermission();
    }
  }

  private void exportWithPermission() {
    requestStoragePermission("需要存储权限，用于保存图片到相册", this::saveToAlbum);
  }

  /**
   * Renders again from the stored pixel data rather than reusing the preview; each failure shows
   * its own error tip anchored to the export button.
   */
  private void saveToAlbum() {
    Bitmap bitmap = renderPixelBitmap(work.getPixelData(), work.getSize());
    if (bitmap == null) {
      showErrorTip(btnExport, "导出失败");
      return;
    }
    Uri uri = saveBitmapToGallery(bitmap, work.getName());
    if (uri != null) {
      showSuccessTip(btnExport, "已保存到相册");
    } else {
      showErrorTip(btnExport, "保存失败");
    }
  }

  // ==================== 权限 ====================

  private void requestStoragePermission(String reason, final Runnable action) {
    // The action runs only on grant; denial only shows a toast.
    PermissionHelper.request(
        activity,
        reason,
        new PermissionHelper.PermissionCallback() {
          @Override
          public void onGranted() {
            action.run();
          }

          @Override
          public void onDenied() {
            showToast("需要存储权限才能完成操作");
          }
        },
        Manifest.permission.WRITE_EXTERNAL_STORAGE);
  }

  // ==================== 渲染 ====================

  private Bitmap renderPixelBitmap(String pixelData, int size) {
    // Each cell is a 16px square holding a circle of radius 8, so size 20 gives a 320x320 bitmap
    // and row 1, column 2 is centered at (40, 24). Rows and columns past size are ignored, and
    // negative or out-of-palette indices leave the white background. Returns null on a parse error
    // or a non-positive size.
    try {
      JSONArray jsonArray = new JSONArray(pixelData);
      int cellSize = 16;
      int bitmapSize = size * cellSize;
      Bitmap bitmap = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      canvas.drawColor(Color.WHITE);

      List<BeadColor> colors = DataProvider.getBeadColors();
      Paint paint = new Paint();
      paint.setAntiAlias(true);

      for (int i = 0; i < jsonArray.length() && i < size; i++) {
        JSONArray row = jsonArray.getJSONArray(i);
        for (int j = 0; j < row.length() && j < size; j++) {
          int colorIndex = row.getInt(j);
          if (colorIndex >= 0 && colorIndex < colors.size()) {
            paint.setColor(colors.get(colorIndex).getColor());
            float cx = j * cellSize + cellSize / 2f;
            float cy = i * cellSize + cellSize / 2f;
            canvas.drawCircle(cx, cy, cellSize / 2f, paint);
          }
        }
      }
      return bitmap;
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Returns sorted distinct non-negative indices; on a parse error it returns whatever was
   * collected before the failure, possibly nothing.
   */
  private List<Integer> collectColorIndices(String pixelData) {
    Set<Integer> colors = new TreeSet<>();
    try {
      JSONArray jsonArray = new JSONArray(pixelData);
      for (int i = 0; i < jsonArray.length(); i++) {
        JSONArray row = jsonArray.getJSONArray(i);
        for (int j = 0; j < row.length(); j++) {
          int val = row.getInt(j);
          if (val >= 0) {
            colors.add(val);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return new ArrayList<>(colors);
  }

  // ==================== 保存 ====================

  private Uri saveBitmapToGallery(Bitmap bitmap, String displayName) {
    // On Android 10 and later the image goes into a subfolder of Pictures and is marked pending
    // while written, then the flag is cleared so the gallery shows it. Returns the new content
    // URI, or null if insert, opening the stream or any later step fails.
    try {
      ContentValues values = new ContentValues();
      values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName + ".png");
      values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        values.put(
            MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/豆猫拼豆儿");
        values.put(MediaStore.Images.Media.IS_PENDING, 1);
      }
      ContentResolver resolver = getContentResolver();
      Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
      if (uri != null) {
        OutputStream out = resolver.openOutputStream(uri);
        if (out == null) {
          return null;
        }
        // PNG is lossless, so the quality value has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
          // Cleared so that only the pending flag is sent in the update.
          values.clear();
          values.put(MediaStore.Images.Media.IS_PENDING, 0);
          resolver.update(uri, values, null, null);
        }
        return uri;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }
}
