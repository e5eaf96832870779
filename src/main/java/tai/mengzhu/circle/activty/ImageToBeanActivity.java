/*
 * Lets the user pick one image, reduces it to a square grid of bead colour indices, and shows a
 * circle-per-cell preview before handing the grid to the canvas screen. Picking goes through a
 * permission request and an activity-result launcher, and onImagePicked passes the path to
 * loadImage, which clears the cached bitmap and calls updatePreview. updatePreview runs
 * buildBeadJson and then renderBeadPreview. buildBeadJson decodes and caches a downsampled copy of
 * the image, matches each cell to the nearest bead colour and writes a nested JSON array.
 * renderBeadPreview parses that text back to draw the preview. imagePath, sourceBitmap and
 * beadJson are shared state: resetSelection clears them, and proceedWithImage needs beadJson to be
 * set.
 */
package tai.mengzhu.circle.activty;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gtdrf.nvdfg.tuher.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import lib.picker.media.model.ImagePickOptions;
import lib.media.dimens.util.permission.PermissionHelper;
import e.e.store.SelectedItems;
import lib.media.dimens.store.contract.PickImageContract;

import tai.mengzhu.circle.ad.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import tai.mengzhu.circle.entity.BeadColor;
import tai.mengzhu.circle.entity.DataProvider;

/**
 * 图片转拼豆界面
 */
public class ImageToBeanActivity extends BaseActivity {

    /**
     * Filled in by the generated binding class, which assigns these fields directly, so they must
     * not be private.
     */
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.iv_selected_image)
    ImageView ivSelectedImage;

    @BindView(R.id.layout_empty)
    View layoutEmpty;

    @BindView(R.id.btn_select_image)
    View btnSelectImage;

    @BindView(R.id.layout_params)
    View layoutParams;

    @BindView(R.id.btn_pixel_16)
    TextView btnPixel16;

    @BindView(R.id.btn_pixel_24)
    TextView btnPixel24;

    @BindView(R.id.btn_pixel_32)
    TextView btnPixel32;

    @BindView(R.id.btn_pixel_48)
    TextView btnPixel48;

    @BindView(R.id.seekbar_color_count)
    SeekBar seekbarColorCount;

    @BindView(R.id.tv_color_count_value)
    TextView tvColorCountValue;

    @BindView(R.id.seekbar_simplify)
    SeekBar seekbarSimplify;

    @BindView(R.id.tv_simplify_value)
    TextView tvSimplifyValue;

    @BindView(R.id.iv_preview)
    View ivPreview;

    @BindView(R.id.btn_reselect)
    View btnReselect;

    @BindView(R.id.btn_use_image)
    View btnUseImage;

    /**
     * Registered in init and launched only from the permission callback's onGranted.
     */
    private ActivityResultLauncher<ImagePickOptions> pickImageLauncher;
    /**
     * Null means no image is selected, which turns updatePreview into a no-op.
     */
    private String imagePath;
    /**
     * Side length in cells of the square bead grid; the pixel buttons set it to 16, 24, 32 or 48,
     * and it starts at 16.
     */
    private int gridSize = 16;
    /**
     * Row-major grid text; for a 2x2 grid it looks like [[3,0],[1,2]], with the outer array
     * holding rows. It stays null until a preview succeeds, and proceedWithImage refuses to
     * continue while it is null.
     */
    private String beadJson;
    /**
     * Downsampled decode of imagePath, kept so that changing the grid size or colour count does
     * not read the file again; it must be nulled whenever imagePath changes.
     */
    private Bitmap sourceBitmap;

    /**
     * Starts this screen from any Context with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ImageToBeanActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_to_bean;
    }

    /**
     * registerForActivityResult must be called while the activity is being created, before it
     * starts, which is why the launcher is set up here rather than on click.
     */
    @Override
    protected void init() {
        // 初始化顶部栏
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClicked);
        topBar.setTitle("图片转拼豆");

        // 注册相册选择器
        pickImageLauncher = registerForActivityResult(
            new PickImageContract(),
            this::onImagePicked
        );

        // 初始化状态
        ivSelectedImage.setVisibility(View.GONE);
        // Starts in the empty state, with only the pick prompt visible until an image loads.
        layoutEmpty.setVisibility(View.VISIBLE);
        layoutParams.setVisibility(View.GONE);

        // 初始化像素选择按钮
        updatePixelButtons();

        // 设置颜色数量滑动监听
        tvColorCountValue.setText((seekbarColorCount.getProgress() + 10) + "色");
        // The label shows progress plus 10, so progress 6 reads "16色". The preview is rebuilt only
        // when the thumb is released, so one drag causes one full decode-match-render pass instead
        // of one per step.
        seekbarColorCount.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvColorCountValue.setText((progress + 10) + "色");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                updatePreview();
            }
        });

        // 设置简化程度滑动监听
        tvSimplifyValue.setText("中");
        // progress is used directly as an index into three labels, so the seekbar's maximum must
        // be at most 2 or this throws ArrayIndexOutOfBoundsException. Releasing the thumb also
        // rebuilds the preview.
        seekbarSimplify.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                String[] labels = {"低", "中", "高"};
                tvSimplifyValue.setText(labels[progress]);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                updatePreview();
            }
        });
    }

    /**
     * A single handler serves every bound button and dispatches on the view id. The pixel buttons
     * set gridSize first, so both the button styling and the preview see the new size.
     */
    @OnClick
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_select_image) {
            pickImageWithPermission();
        } else if (id == R.id.btn_pixel_16) {
            gridSize = 16;
            updatePixelButtons();
            updatePreview();
        } else if (id == R.id.btn_pixel_24) {
            gridSize = 24;
            updatePixelButtons();
            updatePreview();
        } else if (id == R.id.btn_pixel_32) {
            gridSize = 32;
            updatePixelButtons();
            updatePreview();
        } else if (id == R.id.btn_pixel_48) {
            gridSize = 48;
            updatePixelButtons();
            updatePreview();
        } else if (id == R.id.btn_reselect) {
            resetSelection();
        } else if (id == R.id.btn_use_image) {
            proceedWithImage();
        }
    }

    /**
     * 返回按钮点击
     */
    private void onBackClicked(View view) {
        finish();
    }

    /**
     * 图片选择回调
     */
    private void onImagePicked(SelectedItems items) {
        // A cancelled pick, or one that returns an empty path, leaves the current image and
        // preview as they are.
        if (items.hasData()) {
            String path = items.getFirstPath();
            if (path != null && !path.isEmpty()) {
                loadImage(path);
            }
        }
    }

    /**
     * 加载图片
     */
    private void loadImage(String path) {
        // sourceBitmap is cleared before updatePreview runs, so buildBeadJson decodes the new file
        // instead of reusing the previous image's cache.
        imagePath = path;
        sourceBitmap = null; // 清除之前的缓存
        ivSelectedImage.setVisibility(View.VISIBLE);
        layoutEmpty.setVisibility(View.GONE);
        // Glide only displays the original file; the bead grid comes from a separate BitmapFactory
        // decode in buildBeadJson.
        layoutParams.setVisibility(View.VISIBLE);

        // 使用Glide加载图片
        Glide.with(this)
            .load(new File(path))
            .into(ivSelectedImage);

        // 生成初始预览
        updatePreview();
    }

    /**
     * 重新选择图片
     */
    private void resetSelection() {
        // Clearing all three state fields makes proceedWithImage refuse until a new pick, and
        // makes the next pick decode from scratch.
        imagePath = null;
        beadJson = null;
        sourceBitmap = null;
        ivSelectedImage.setVisibility(View.GONE);
        ivSelectedImage.setImageDrawable(null);
        layoutEmpty.setVisibility(View.VISIBLE);
        layoutParams.setVisibility(View.GONE);
        ivPreview.setBackground(null);
    }

    /**
     * 权限检查后打开图片选择器
     */
    private void pickImageWithPermission() {
        // Asks for READ_EXTERNAL_STORAGE with a rationale text; a denial only shows a message.
        PermissionHelper.request(activity, 
            "需要存储权限，用于图片获取和保存",
            new PermissionHelper.PermissionCallback() {
                @Override
                public void onDenied() {
                    showMessage("需要存储权限才能选择图片");
                }

                @Override
                public void onGranted() {
                    // Both the minimum and the maximum count are 1, so exactly one image comes
                    // back.
                    ImagePickOptions options = new ImagePickOptions();
                    options.imageOnly();
                    options.setMaxCount(1);
                    options.setMinCount(1);
                    options.setMode(0);
                    pickImageLauncher.launch(options);
                }
            },
            Manifest.permission.READ_EXTERNAL_STORAGE
        );
    }

    /**
     * 处理图片并跳转到编辑页
     */
    private void proceedWithImage() {
        // beadJson is non-null only after a successful preview, so this check also catches images
        // that failed to decode.
        if (beadJson == null) {
            showMessage("请先选择图片");
            return;
        }

        // 跳转到画布页面
        CanvasActivity.startWithPixels(context, gridSize, beadJson, "image", 0);
        // Finishing after the hand-off means that backing out of the canvas does not return to
        // this screen.
        finish();
    }



    /**
     * 更新预览
     */
    private void updatePreview() {
        // Guards against slider or pixel-button events that arrive before any image is picked.
        if (imagePath == null) return;

        // Uses the same +10 offset as the label.
        int colorCount = seekbarColorCount.getProgress() + 10;
        beadJson = buildBeadJson(imagePath, gridSize, colorCount);
        // On failure the previous preview background is left in place.
        if (beadJson == null) return;
        
        // 使用 Bitmap 渲染预览
        Bitmap bitmap = renderBeadPreview(beadJson, gridSize);
        if (bitmap != null) {
            ivPreview.setBackground(new BitmapDrawable(getResources(), bitmap));
        }
    }

    /**
     * 更新像素按钮状态
     */
    private void updatePixelButtons() {
        // Bold marks the currently selected grid size.
        btnPixel16.setTypeface(null, gridSize == 16 ? Typeface.BOLD : Typeface.NORMAL);
        btnPixel24.setTypeface(null, gridSize == 24 ? Typeface.BOLD : Typeface.NORMAL);
        btnPixel32.setTypeface(null, gridSize == 32 ? Typeface.BOLD : Typeface.NORMAL);
        btnPixel48.setTypeface(null, gridSize == 48 ? Typeface.BOLD : Typeface.NORMAL);
    }

    /**
     * 用像素颜色索引生成 beadJson（防止内存溢出，使用采样解码大图）
     */
    private String buildBeadJson(String path, int gridSz, int colorCount) {
        // Any exception, including a failed decode, makes this return null.
        try {
            // 缓存源图，避免每次重新解码
            if (sourceBitmap == null) {
                // Decoded once per image, with a target size of 256.
                sourceBitmap = decodeSampledBitmap(path, 256);
            }
            Bitmap original = sourceBitmap;
            if (original == null) return null;
            // With filtering off this is a nearest-neighbour shrink to exactly gridSz by gridSz.
            // Aspect ratio is ignored, so a non-square image is stretched. Each output pixel
            // becomes one bead.
            Bitmap scaled = Bitmap.createScaledBitmap(original, gridSz, gridSz, false);

            List<BeadColor> allColors = DataProvider.getBeadColors();
            int[][] colorIds = new int[gridSz][gridSz];

            for (int y = 0; y < gridSz; y++) {
                for (int x = 0; x < gridSz; x++) {
                    // 找最接近的拼豆颜色
                    // Indexed as [row][column], which matches the JSON row order below.
                    colorIds[y][x] = closestColorIndex(scaled.getPixel(x, y), allColors);
                }
            }

            // 只保留用得最多的 colorCount 种颜色（同样多时按色板顺序），每颗豆子再从中找最接近的
            int[] uses = new int[allColors.size()];
            for (int[] row : colorIds) {
                for (int id : row) uses[id]++;
            }
            List<BeadColor> kept = new ArrayList<>(allColors);
            kept.sort((a, b) -> uses[b.getIndex()] - uses[a.getIndex()]);
            kept = kept.subList(0, Math.min(colorCount, kept.size()));
            for (int y = 0; y < gridSz; y++) {
                for (int x = 0; x < gridSz; x++) {
                    colorIds[y][x] = closestColorIndex(scaled.getPixel(x, y), kept);
                }
            }

            // 构建 beadJson
            StringBuilder sb = new StringBuilder("[");
            // Commas go only between elements, so gridSz 2 gives [[a,b],[c,d]], the shape that
            // JSONArray parses back in renderBeadPreview.
            for (int y = 0; y < gridSz; y++) {
                sb.append("[");
                for (int x = 0; x < gridSz; x++) {
                    sb.append(colorIds[y][x]);
                    if (x < gridSz - 1) sb.append(",");
                }
                sb.append("]");
                if (y < gridSz - 1) sb.append(",");
            }
            sb.append("]");
            return sb.toString();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Index of the colour in colors nearest to pixel.
     */
    private int closestColorIndex(int pixel, List<BeadColor> colors) {
        int r = Color.red(pixel);
        int g = Color.green(pixel);
        int b = Color.blue(pixel);
        int closestId = 0;
        // Squared RGB distance with alpha ignored. For example, pixel (200,10,10) against
        // (255,0,0) gives 55²+10²+10²=3225. The strict < keeps the earlier list entry on ties, and
        // an empty list leaves closestId at 0.
        double minDist = Double.MAX_VALUE;
        for (BeadColor c : colors) {
            int cr = Color.red(c.getColor());
            int cg = Color.green(c.getColor());
            int cb = Color.blue(c.getColor());
            double dist = (r - cr) * (r - cr) + (g - cg) * (g - cg) + (b - cb) * (b - cb);
            if (dist < minDist) {
                minDist = dist;
                closestId = c.getIndex();
            }
        }
        return closestId;
    }

    /**
     * 采样解码大图，避免内存溢出
     */
    private Bitmap decodeSampledBitmap(String path, int reqSize) {
        // The first pass reads only the dimensions; the second decodes with a power-of-two sample
        // size.
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);

            int inSampleSize = 1;
            // Trace for 4000x3000 with reqSize 256: halves are 2000 and 1500. Size 1 passes, 2
            // gives 1000 and 750, 4 gives 500 and 375, and 8 gives 250, which stops the loop, so
            // the decode is about 500x375. A 300x300 image halves to 150 and stays at 1. If the
            // bounds pass fails, outWidth is -1, the half becomes 0, and the sample size stays 1.
            int w = options.outWidth / 2;
            int h = options.outHeight / 2;
            while (w / inSampleSize >= reqSize && h / inSampleSize >= reqSize) {
                inSampleSize *= 2;
            }

            BitmapFactory.Options loadOptions = new BitmapFactory.Options();
            loadOptions.inSampleSize = inSampleSize;
            // Returns null when the file cannot be decoded, and buildBeadJson then returns null
            // too.
            return BitmapFactory.decodeFile(path, loadOptions);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 从 beadJson 渲染拼豆预览图
     */
    private Bitmap renderBeadPreview(String json, int gridSz) {
        try {
            JSONArray jsonArray = new JSONArray(json);
            // Each cell is 16 px, so a 48-cell grid draws a 768x768 ARGB bitmap.
            int cellSize = 16;
            int bitmapSize = gridSz * cellSize;

            Bitmap bitmap = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The white fill shows between circles and wherever a cell is skipped.
            canvas.drawColor(Color.WHITE);

            List<BeadColor> allColors = DataProvider.getBeadColors();
            Paint paint = new Paint();
            paint.setAntiAlias(true);

            // Bounding by both the JSON length and gridSz keeps short or long rows from
            // overrunning the bitmap.
            for (int y = 0; y < jsonArray.length() && y < gridSz; y++) {
                JSONArray rowArray = jsonArray.getJSONArray(y);
                for (int x = 0; x < rowArray.length() && x < gridSz; x++) {
                    int colorId = rowArray.getInt(x);
                    // The id is used as a list position here; ids outside the palette are skipped.
                    if (colorId >= 0 && colorId < allColors.size()) {
                        paint.setColor(allColors.get(colorId).getColor());
                        // Cell (2,1) is centred at (40,24) with radius 8, so neighbouring circles
                        // touch.
                        int cx = x * cellSize + cellSize / 2;
                        int cy = y * cellSize + cellSize / 2;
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
}
