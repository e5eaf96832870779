/*
 * Runs a bead-canvas editor: init reads Intent extras or a stored WorkModel, puts a BeadCanvasView
 * inside canvasContainer, builds the color palette and wires the tool, undo, redo and finish
 * actions. Palette clicks and the canvas picker both go through selectColor, which also puts the
 * canvas back in brush mode, and each edit path ends in updateUndoRedoState so the undo and redo
 * views follow canvasView. The finish action and the save choices offered on leaving all call
 * saveWork, which inserts or updates a WorkModel row through LitePal.
 */
package tai.mengzhu.circle.activty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gtdrf.nvdfg.tuher.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.litepal.LitePal;

import tai.mengzhu.circle.ad.BaseActivity;
import tai.mengzhu.circle.entity.BeadColor;
import tai.mengzhu.circle.entity.DataProvider;
import tai.mengzhu.circle.entity.WorkModel;
import tai.mengzhu.circle.view.BeadCanvasView;

/**
 * 画布编辑页面
 * 支持像素涂画、工具切换、颜色选择
 */
public class CanvasActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.canvas_container)
    FrameLayout canvasContainer;
    @BindView(R.id.iv_current_color)
    View ivCurrentColor;
    @BindView(R.id.tv_current_color_name)
    TextView tvCurrentColorName;
    @BindView(R.id.ll_color_palette)
    LinearLayout llColorPalette;
    @BindView(R.id.btn_eraser)
    View btnEraser;
    @BindView(R.id.btn_fill)
    View btnFill;
    @BindView(R.id.btn_picker)
    View btnPicker;
    @BindView(R.id.btn_grid_toggle)
    View btnGridToggle;
    @BindView(R.id.btn_clear)
    View btnClear;

    /**
     * Created once in init; every tool, undo and save path reads it.
     */
    private BeadCanvasView canvasView;
    /**
     * Grid size in cells; 16 matches the Intent default, and a stored work's size overwrites it.
     */
    private int canvasSize = 16;
    /**
     * Palette index of the ringed swatch; selectColor reads it to clear the old ring before moving
     * it.
     */
    private int currentColorIndex = 0;
    /**
     * Id of the WorkModel being edited; 0 means a new work, so saveWork inserts instead of
     * updating.
     */
    private long workId = 0;
    private String workName;
    /**
     * Source values are copied into the saved WorkModel; sourceId is held as text to match
     * WorkModel, while Intents carry it as an int.
     */
    private String sourceType = "new";
    private String sourceId = "0";
    /**
     * Both stay null until setupTopBar runs, which is why updateUndoRedoState checks them for
     * null.
     */
    private View undoButton;
    private View redoButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_canvas;
    }

    @Override
    protected void init() {
        canvasSize = getIntent().getIntExtra("size", 16);
        workId = getIntent().getLongExtra("work_id", 0);
        workName = getIntent().getStringExtra("work_name");
        sourceType = getIntent().getStringExtra("source_type");
        if (sourceType == null) {
            sourceType = "new";
        }
        // The int extra defaults to 0, so Intents from start or startForWork give "0", the same as
        // the field default.
        sourceId = String.valueOf(getIntent().getIntExtra("source_id", 0));
        String pixelData = getIntent().getStringExtra("pixel_data");

        // The canvas is built with the Intent size first, so a new canvas has a grid even when no
        // stored work is found.
        canvasView = new BeadCanvasView(context);
        canvasView.setSize(canvasSize);
        canvasContainer.addView(canvasView);

        // A stored work wins over the extras. Its size is set again before its pixel data, so the
        // data lands on a grid of matching size, and any pixel_data extra is ignored on this path.
        // If no row is found, the Intent size stays and the canvas starts empty.
        if (workId > 0) {
            WorkModel work = LitePal.find(WorkModel.class, workId);
            if (work != null) {
                workName = work.getName();
                sourceType = work.getSourceType();
                sourceId = work.getSourceId();
                canvasSize = work.getSize();
                canvasView.setSize(canvasSize);
                String data = work.getPixelData();
                canvasView.setPixelData(data);
            }
        } else if (pixelData != null && !pixelData.isEmpty()) {
            canvasView.setPixelData(pixelData);
        }

        // Order matters: the title uses workName after a stored work has replaced it, the palette
        // must exist before selectColor(0) can ring its first child, and updateUndoRedoState needs
        // the views that setupTopBar creates.
        setupTopBar();
        buildColorPalette();
        selectColor(0);
        canvasView.setOnColorPickedListener(this::onColorPicked);
        canvasView.setOnTouchListener(this::onCanvasTouch);
        updateUndoRedoState();
    }

    /**
     * Picker mode reports the picked index here; selectColor then also returns the canvas to brush
     * mode.
     */
    private void onColorPicked(int index) {
        selectColor(index);
    }

    /**
     * Returning false leaves the touch unconsumed, so BeadCanvasView still handles the stroke. The
     * refresh is posted on ACTION_UP so it runs after that handling, when the undo history already
     * holds the finished stroke.
     */
    private boolean onCanvasTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            view.post(this::updateUndoRedoState);
        }
        return false;
    }

    @OnClick({R.id.btn_eraser, R.id.btn_fill, R.id.btn_picker,
            R.id.btn_grid_toggle, R.id.btn_clear})
    public void onToolClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_eraser) {
            // 橡皮擦模式
            canvasView.setMode(1);
            highlightTool(R.id.btn_eraser);
        } else if (id == R.id.btn_fill) {
            // 填充模式
            canvasView.setMode(2);
            highlightTool(R.id.btn_fill);
        } else if (id == R.id.btn_picker) {
            // 取色模式
            canvasView.setMode(3);
            highlightTool(R.id.btn_picker);
        } else if (id == R.id.btn_grid_toggle) {
            // Grid toggle and clear leave the drawing mode unchanged, so they get no highlight.
            canvasView.setGridVisible(!canvasView.isGridVisible());
        } else if (id == R.id.btn_clear) {
            showClearConfirmDialog();
        }
    }

    /**
     * Clears all three tool backgrounds to transparent, then highlights the matching
     * one. An id that matches none, such as the -1 from selectColor, leaves all three cleared.
     */
    private void highlightTool(int selectedId) {
        btnEraser.setBackgroundColor(Color.TRANSPARENT);
        btnFill.setBackgroundColor(Color.TRANSPARENT);
        btnPicker.setBackgroundColor(Color.TRANSPARENT);

        int selectedColor = Color.parseColor("#33FF8C69");
        if (selectedId == R.id.btn_eraser) {
            btnEraser.setBackgroundColor(selectedColor);
        } else if (selectedId == R.id.btn_fill) {
            btnFill.setBackgroundColor(selectedColor);
        } else if (selectedId == R.id.btn_picker) {
            btnPicker.setBackgroundColor(selectedColor);
        }
    }

    private void setupTopBar() {
        // Falls back to a default title when neither the Intent nor a stored work gave a name.
        String title = (workName != null && !workName.isEmpty()) ? workName : "新建设计";
        topbar.setTitle(title);
        topbar.addLeftImageButton(R.drawable.ic_back_arrow, R.id.topbar_right_btn)
                .setOnClickListener(this::onBackClick);
        // The undo and redo views are kept in fields so their enabled state can follow canvasView;
        // generated ids keep them from clashing with other views.
        undoButton = topbar.addRightImageButton(R.drawable.ic_undo, View.generateViewId());
        undoButton.setOnClickListener(this::onUndoClick);
        redoButton = topbar.addRightImageButton(R.drawable.ic_redo, View.generateViewId());
        redoButton.setOnClickListener(this::onRedoClick);
        topbar.addRightTextButton("完成", View.generateViewId())
                .setOnClickListener(this::onFinishClick);
    }

    private void onBackClick(View view) {
        goBack();
    }

    @Override
    protected void goBack() {
        // canUndo stands in for unsaved edits. With nothing to undo the screen closes at once;
        // otherwise the choices are cancel, save draft (saveDraftAndExit) and save (saveAndExit).
        if (canvasView.canUndo()) {
            new QMUIDialog.MessageDialogBuilder(activity)
                    .setTitle("提示")
                    .setMessage("作品还未保存，确定离开吗？")
                    .addAction("取消", (dialog, which) -> dialog.dismiss())
                    .addAction("存草稿", this::saveDraftAndExit)
                    .addAction("保存", this::saveAndExit)
                    .create().show();
        } else {
            super.goBack();
        }
    }

    private void onUndoClick(View view) {
        canvasView.undo();
        updateUndoRedoState();
    }

    private void onRedoClick(View view) {
        canvasView.redo();
        updateUndoRedoState();
    }

    /**
     * Finishing saves and then shows the detail screen, while the leave prompt's save choices
     * close this screen directly.
     */
    private void onFinishClick(View view) {
        saveWork(true, false);
    }

    private void saveAndExit(QMUIDialog dialog, int index) {
        dialog.dismiss();
        saveWork(false, false);
    }

    private void saveDraftAndExit(QMUIDialog dialog, int index) {
        dialog.dismiss();
        saveWork(false, true);
    }

    /**
     * finish decides what follows a successful write: true shows a tip and opens
     * WorkDetailActivity after 1000 ms, false closes at once. saveAsDraft sets the draft flag, the
     * default name and the tip text. A failed write shows an error tip and keeps the screen open.
     */
    private void saveWork(boolean finish, boolean saveAsDraft) {
        String pixelData = canvasView.getPixelData();
        long now = System.currentTimeMillis();
        WorkModel work;
        // LitePal.find returns null when no row has this id, so a fresh WorkModel with a creation
        // time is used instead, and workId is cleared so that it is saved as a new row.
        if (workId > 0) {
            work = LitePal.find(WorkModel.class, workId);
            if (work == null) {
                work = new WorkModel();
                work.setCreateTime(now);
                workId = 0;
            }
        } else {
            work = new WorkModel();
            work.setCreateTime(now);
        }

        // A name is set only when the record has none, so saving a named work never renames it.
        // Drafts get a timestamp name from the pattern MMdd_HHmm (month, day, hour, minute); other
        // saves use workName or a default.
        if (work.getName() == null || work.getName().isEmpty()) {
            String name;
            if (saveAsDraft) {
                name = "草稿_" + new SimpleDateFormat("MMdd_HHmm", Locale.getDefault()).format(new Date(now));
            } else {
                name = (workName != null && !workName.isEmpty()) ? workName : "我的设计";
            }
            work.setName(name);
        }
        work.setSize(canvasSize);
        work.setPixelData(pixelData);
        work.setUpdateTime(now);
        work.setDraft(saveAsDraft);
        work.setSourceType(sourceType);
        work.setSourceId(sourceId);

        boolean result;
        long savedId;
        // LitePal's update(id) returns the count of rows changed, so success means at least one
        // row. save() returns a boolean and assigns the new id, which is read right after.
        if (workId > 0) {
            result = work.update(workId) > 0;
            savedId = workId;
        } else {
            result = work.save();
            savedId = work.getId();
        }

        if (result) {
            if (finish) {
                showSuccessTip(topbar, saveAsDraft ? "已存为草稿" : "保存成功");
                // Copied into a local so the delayed lambda captures a fixed id.
                long targetId = savedId;
                topbar.postDelayed(() -> {
                    openWorkDetail(targetId);
                }, 1000);
            } else {
                finish();
            }
        } else {
            showErrorTip(topbar, saveAsDraft ? "存草稿失败" : "保存失败");
        }
    }

    /**
     * Finishing after the launch removes the editor from the back stack.
     */
    private void openWorkDetail(long targetWorkId) {
        WorkDetailActivity.start(context, targetWorkId);
        finish();
    }

    /**
     * The old ring is cleared before currentColorIndex moves, so only one swatch stays ringed.
     * Passing -1 to highlightTool removes every tool highlight, since picking a color always
     * switches to brush mode.
     */
    private void selectColor(int index) {
        updateColorItemSelection(currentColorIndex, false);
        currentColorIndex = index;
        updateColorItemSelection(currentColorIndex, true);
        canvasView.setColor(index);
        // 画笔模式
        canvasView.setMode(0);
        BeadColor beadColor = DataProvider.getBeadColor(index);
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.OVAL);
        gd.setColor(beadColor.getColor());
        ivCurrentColor.setBackground(gd);
        tvCurrentColorName.setText(beadColor.getName());
        highlightTool(-1);
    }

    /**
     * Treats the palette child at position index as the swatch for color index, which holds when
     * getBeadColors lists colors in index order. Returns quietly when no such child exists, such
     * as before the palette is built.
     */
    private void updateColorItemSelection(int index, boolean selected) {
        View child = llColorPalette.getChildAt(index);
        if (child == null) return;
        BeadColor beadColor = DataProvider.getBeadColor(index);
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.OVAL);
        gd.setColor(beadColor.getColor());
        if (selected) {
            // A selected swatch gets a dp_2 stroke in #FF8C69; an unselected one is redrawn with
            // no stroke.
            int strokeWidth = (int) getResources().getDimension(R.dimen.dp_2);
            gd.setStroke(strokeWidth, Color.parseColor("#FF8C69"));
        }
        child.setBackground(gd);
    }

    /**
     * Adds one round dp_36 swatch per color, with a dp_8 end margin, in list order.
     */
    private void buildColorPalette() {
        List<BeadColor> colors = DataProvider.getBeadColors();
        int size = (int) getResources().getDimension(R.dimen.dp_36);
        int margin = (int) getResources().getDimension(R.dimen.dp_8);

        for (BeadColor color : colors) {
            View colorView = new View(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMarginEnd(margin);
            colorView.setLayoutParams(lp);

            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.OVAL);
            gd.setColor(color.getColor());
            colorView.setBackground(gd);

            // The click handler captures the color's own index, not its list position.
            int idx = color.getIndex();
            colorView.setOnClickListener(v -> onColorItemClick(idx, v));
            llColorPalette.addView(colorView);
        }
    }

    private void onColorItemClick(int colorIndex, View view) {
        selectColor(colorIndex);
    }

    private void showClearConfirmDialog() {
        new QMUIDialog.MessageDialogBuilder(activity)
                .setTitle("提示")
                .setMessage("确定要清空画布吗？")
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("确定", this::clearCanvasConfirmed)
                .create().show();
    }

    private void clearCanvasConfirmed(QMUIDialog dialog, int index) {
        dialog.dismiss();
        canvasView.clear();
        // Refreshes the undo and redo views after clearing, like the other edit paths.
        updateUndoRedoState();
    }

    private void updateUndoRedoState() {
        if (undoButton != null) undoButton.setEnabled(canvasView.canUndo());
        if (redoButton != null) redoButton.setEnabled(canvasView.canRedo());
    }

    public static void start(Context context, int size) {
        Intent intent = new Intent(context, CanvasActivity.class);
        intent.putExtra("size", size);
        context.startActivity(intent);
    }

    public static void startWithPixels(Context context, int size, String pixelData,
                                       String sourceType, int sourceId) {
        Intent intent = new Intent(context, CanvasActivity.class);
        intent.putExtra("size", size);
        intent.putExtra("pixel_data", pixelData);
        intent.putExtra("source_type", sourceType);
        intent.putExtra("source_id", sourceId);
        context.startActivity(intent);
    }

    /**
     * Only the work id is sent; init reads size, name and pixels from the stored row.
     */
    public static void startForWork(Context context, long workId) {
        Intent intent = new Intent(context, CanvasActivity.class);
        intent.putExtra("work_id", workId);
        context.startActivity(intent);
    }
}
