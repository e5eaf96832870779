/*
 * Editable square grid of beads where each cell holds a palette index or -1 for empty. A touch is
 * mapped to a cell and handed to applyModeAt, which paints, erases, flood-fills or reports the
 * cell's colour depending on the mode. Each edit first pushes a snapshot onto an undo stack capped
 * at 20 entries. onDraw centres the grid using cellSize and offsets from updateCellSize, so those
 * must be set by onSizeChanged before drawing or touch mapping makes sense. getPixelData and
 * setPixelData save and restore the grid as a JSON array of rows.
 */
package tai.mengzhu.circle.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Stack;

import org.json.JSONArray;

import tai.mengzhu.circle.entity.DataProvider;

public class BeadCanvasView extends View {
    private static final int GRID_COLOR = Color.parseColor("#F0E8D8");  // 米白色格子线
    private Paint backgroundPaint;  // 背景画笔（固定白色）
    private Paint gridPaint;        // 格子线画笔（米白色）
    private Paint beadPaint;        // 珠子画笔
    private Paint highlightPaint;   // 高光画笔

    private int size = 16;  // 网格尺寸
    /**
     * This is a palette index written straight into pixels and looked up through DataProvider, not
     * an ARGB value.
     */
    private int color = 0;  // 当前颜色
    private int mode = 0;   // 当前模式：0=画笔，1=橡皮擦，2=油漆桶，3=吸管
    private boolean gridVisible = true;

    /**
     * These three stay 0 until updateCellSize runs on the first layout or on a size change.
     */
    private float cellSize;
    private float offsetX;
    private float offsetY;
    private OnColorPickedListener colorPickedListener;
    /**
     * Both stacks hold whole-grid copies, never the live pixels array.
     */
    private Stack<int[][]> undoStack = new Stack<>();
    private Stack<int[][]> redoStack = new Stack<>();
    /**
     * The last cell handled in the current gesture, used to skip repeat moves. -1 means no cell.
     */
    private int touchRow = -1;
    private int touchCol = -1;
    private int[][] pixels;  // -1=空，其余为颜色索引
    public BeadCanvasView(Context context) {
        super(context);
        initPaints();
    }

    public BeadCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public BeadCanvasView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Pen and eraser return early when the cell already has the target value, so no empty undo
     * entry is recorded. Fill always saves first. The picker only reports a non-empty cell and
     * never touches the grid or history. Any mode outside 0 to 3 does nothing.
     */
    private void applyModeAt(int row, int col) {
        int i = this.mode;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3)
                        return;
                    i = this.pixels[row][col];
                    if (i >= 0 && this.colorPickedListener != null) {
                        this.colorPickedListener.onColorPicked(i);
                    }
                    return;
                }
                saveUndoState();
                floodFill(row, col, this.pixels[row][col]);
                invalidate();
                return;
            }
            if (this.pixels[row][col] == -1)
                return;
            saveUndoState();
            this.pixels[row][col] = -1;
            invalidate();
            return;
        }
        if (this.pixels[row][col] == this.color)
            return;
        saveUndoState();
        this.pixels[row][col] = this.color;
        invalidate();
    }

    private void clearPixels() {
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                pixels[i][j] = -1;
            }
        }
    }

    /**
     * The result rows are clones, so later edits to the live grid cannot change a saved snapshot.
     * Source must have at least size rows.
     */
    private int[][] copyPixels(int[][] source) {
        int[][] copy = new int[size][size];
        for (int i = 0; i < size; i++) {
            copy[i] = source[i].clone();
        }
        return copy;
    }

    /**
     * Each RGB channel is scaled by factor. For example, 200 at 0.75 becomes 150. Color.rgb makes
     * the result opaque.
     */
    private int darkenColor(int color, float factor) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        return Color.rgb((int)(r * factor), (int)(g * factor), (int)(b * factor));
    }

    /**
     * Radius is 85% of half a cell, leaving a gap between neighbouring beads. With a 40px cell the
     * radius is 17px.
     */
    private void drawBead(Canvas canvas, int row, int col, int colorIndex) {
        int beadColor = DataProvider.getBeadColor(colorIndex).getColor();
        float centerX = this.offsetX + col * this.cellSize + this.cellSize / 2.0F;
        float centerY = this.offsetY + row * this.cellSize + this.cellSize / 2.0F;
        float radius = this.cellSize / 2.0F * 0.85F;
        this.beadPaint.setColor(beadColor);
        canvas.drawCircle(centerX, centerY, radius, this.beadPaint);
        int shadowColor = darkenColor(beadColor, 0.75F);
        this.beadPaint.setColor(shadowColor);
        // Android measures angles clockwise from 3 o'clock, so 0 to 180 covers the lower half. The
        // filled chord, partly covered by the smaller circle drawn next, leaves a darker rim along
        // the bottom.
        canvas.drawArc(centerX - radius, centerY - radius, centerX + radius, centerY + radius, 0.0F, 180.0F, false, this.beadPaint);
        this.beadPaint.setColor(beadColor);
        canvas.drawCircle(centerX, centerY, 0.82F * radius, this.beadPaint);
        int highlightColor = lightenColor(beadColor, 0.5F);
        this.highlightPaint.setColor(highlightColor);
        // The highlight is drawn translucent, then alpha is restored because the paint is reused
        // for every bead.
        this.highlightPaint.setAlpha(140);
        canvas.drawCircle(centerX - radius * 0.28F, centerY - radius * 0.28F, radius * 0.3F, this.highlightPaint);
        this.highlightPaint.setAlpha(255);
    }

    /**
     * Iterative four-way fill with an explicit stack instead of recursion, so large regions cannot
     * overflow the call stack. Neighbours outside the grid are pushed and then discarded by the
     * bounds check when popped. Empty cells (-1) can be filled too.
     */
    private void floodFill(int startRow, int startCol, int targetColor) {
        // Nothing would change if the region already has the current colour.
        if (targetColor == this.color)
            return;
        boolean[][] visited = new boolean[this.size][this.size];
        Stack<int[]> stack = new Stack<>();
        stack.push(new int[] { startRow, startCol });
        while (!stack.isEmpty()) {
            int[] cell = stack.pop();
            int row = cell[0];
            int col = cell[1];
            if (row >= 0 && row < this.size && col >= 0 && col < this.size && !visited[row][col] && this.pixels[row][col] == targetColor) {
                visited[row][col] = true;
                this.pixels[row][col] = this.color;
                stack.push(new int[] { row + 1, col });
                stack.push(new int[] { row - 1, col });
                stack.push(new int[] { row, col + 1 });
                stack.push(new int[] { row, col - 1 });
            }
        }
    }

    private void initPaints() {
        // The grid is built and emptied here at the default size of 16, so it exists before any
        // layout or data load.
        this.pixels = new int[this.size][this.size];
        clearPixels();
        this.backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.backgroundPaint.setColor(Color.WHITE);
        this.backgroundPaint.setStyle(Paint.Style.FILL);
        this.gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.gridPaint.setColor(GRID_COLOR);
        this.gridPaint.setStyle(Paint.Style.STROKE);
        this.gridPaint.setStrokeWidth(1.0F);
        this.beadPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.beadPaint.setStyle(Paint.Style.FILL);
        this.highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.highlightPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Moves each channel a fraction of the way toward 255. For example, 100 at 0.5 becomes 100 +
     * 77 = 177.
     */
    private int lightenColor(int color, float factor) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        int k = (int)((255 - r) * factor);
        int m = (int)((255 - g) * factor);
        int n = (int)((255 - b) * factor);
        return Color.rgb(r + k, g + m, b + n);
    }

    /**
     * Call before mutating pixels. Beyond 20 snapshots the oldest (bottom) entry is dropped. Redo
     * is cleared because a new edit breaks the redo chain.
     */
    private void saveUndoState() {
        undoStack.push(copyPixels(pixels));
        if (undoStack.size() > 20) {
            undoStack.remove(0);
        }
        redoStack.clear();
    }

    /**
     * The grid is a square fitted to the shorter side and centred. Example: 1080x1500 at size 16
     * gives cellSize 67.5, offsetX 0 and offsetY 210.
     */
    private void updateCellSize(int width, int height) {
        this.cellSize = (float) Math.min(width, height) / this.size;
        this.offsetX = (width - this.size * this.cellSize) / 2.0F;
        this.offsetY = (height - this.size * this.cellSize) / 2.0F;
    }

    public boolean canRedo() {
        return !redoStack.isEmpty();
    }

    public boolean canUndo() {
        return !undoStack.isEmpty();
    }

    public void clear() {
        saveUndoState();
        clearPixels();
        invalidate();
    }

    public int getColor() {
        return color;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Output is the same row-array shape that setPixelData reads back, for example [[-1,3],[0,-1]]
     * for a 2x2 grid.
     */
    public String getPixelData() {
        JSONArray rows = new JSONArray();
        try {
            for (int i = 0; i < size; i++) {
                JSONArray row = new JSONArray();
                for (int j = 0; j < size; j++) {
                    row.put(pixels[i][j]);
                }
                rows.put(row);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return rows.toString();
    }

    public boolean isGridVisible() {
        return gridVisible;
    }

    /**
     * Unlike saveUndoState, this push does not apply the 20-entry limit.
     */
    public void redo() {
        if (!redoStack.isEmpty()) {
            undoStack.push(copyPixels(pixels));
            pixels = redoStack.pop();
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float gridLength = this.cellSize * size;
        float left = this.offsetX;
        float top = this.offsetY;
        // The white square covers only the grid area, not the whole view.
        canvas.drawRect(left, top, left + gridLength, top + gridLength, this.backgroundPaint);
        if (this.gridVisible) {
            // The loop runs size + 1 times so both outer borders are drawn along with the inner
            // lines.
            for (int i = 0; i <= this.size; i++) {
                float step = this.cellSize * i;
                canvas.drawLine(left + step, top, left + step, top + gridLength, this.gridPaint);
                canvas.drawLine(left, top + step, left + gridLength, top + step, this.gridPaint);
            }
        }
        // Beads are drawn after the lines so they sit on top of them. Cells with -1 are left
        // blank.
        for (int i = 0; i < this.size; i++) {
            for (int j = 0; j < this.size; j++) {
                int k = this.pixels[i][j];
                if (k >= 0) {
                    drawBead(canvas, i, j, k);
                }
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateCellSize(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int col = (int)((event.getX() - this.offsetX) / this.cellSize);
        // Truncating the offset position by cellSize gives the cell. For example, with cellSize
        // 67.5 and offsetY 210, y = 400 gives row 2.
        int row = (int)((event.getY() - this.offsetY) / this.cellSize);
        // Touches outside the grid are still consumed but change nothing.
        if (row < 0 || row >= this.size || col < 0 || col >= this.size)
            return true;
        // Down always applies the mode, and up forgets the last cell.
        int action = event.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP) {
                this.touchRow = -1;
                this.touchCol = -1;
                return true;
            }
            if (action != MotionEvent.ACTION_MOVE)
                return true;
            // 拖动时只有画笔和橡皮擦连续生效，同一格不重复处理
            if (this.mode != 0 && this.mode != 1)
                return true;
            if (row == this.touchRow && col == this.touchCol)
                return true;
        }
        applyModeAt(row, col);
        this.touchRow = row;
        this.touchCol = col;
        // Returning true on every event, down included, keeps the rest of the gesture coming to
        // this view.
        return true;
    }

    /**
     * Changing the colour or the mode does not redraw, since neither alters what is shown.
     */
    public void setColor(int color) {
        this.color = color;
    }

    public void setGridVisible(boolean gridVisible) {
        this.gridVisible = gridVisible;
        invalidate();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOnColorPickedListener(OnColorPickedListener listener) {
        this.colorPickedListener = listener;
    }

    /**
     * A null or empty string is ignored. The grid size becomes the number of rows, and each row is
     * read for that many entries. History is cleared only after a full successful load, so undo
     * cannot restore a grid of another size.
     */
    public void setPixelData(String data) {
        if (data != null && !data.isEmpty())
            try {
                JSONArray rows = new JSONArray(data);
                int length = rows.length();
                if (length != this.size) {
                    this.size = length;
                    this.pixels = new int[this.size][this.size];
                    updateCellSize(getWidth(), getHeight());
                }
                for (int i = 0; i < length; i++) {
                    JSONArray row = rows.getJSONArray(i);
                    for (int j = 0; j < length; j++) {
                        this.pixels[i][j] = row.getInt(j);
                    }
                }
                undoStack.clear();
                redoStack.clear();
                invalidate();
                return;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
    }

    /**
     * Starts an empty grid. History is dropped because snapshots of the old dimension would no
     * longer match size.
     */
    public void setSize(int size) {
        this.size = size;
        this.pixels = new int[size][size];
        clearPixels();
        undoStack.clear();
        redoStack.clear();
        updateCellSize(getWidth(), getHeight());
        invalidate();
    }

    /**
     * The current grid goes onto redo before the previous snapshot replaces it, so redo can step
     * forward again.
     */
    public void undo() {
        if (!undoStack.isEmpty()) {
            redoStack.push(copyPixels(pixels));
            pixels = undoStack.pop();
            invalidate();
        }
    }

    /**
     * Receives the palette index of the picked cell, not a colour value.
     */
    public interface OnColorPickedListener {
        void onColorPicked(int colorIndex);
    }
}
