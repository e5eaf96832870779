/*
 * Drives CanvasActivity under Robolectric and checks its three exits. paintedCanvas opens a fresh
 * canvas from the launcher, lays it out and taps one bead, so the grid has an edit. The tests then
 * check that the finish button stores a named WorkModel and passes its id to WorkDetailActivity,
 * that back with edits stores a draft once the dialog choice is made, and that back without edits
 * closes with nothing stored. Results are read back through LitePal, so the row counts assume each
 * test starts with no stored works.
 */
package tai.mengzhu.circle.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.gtdrf.nvdfg.tuher.R;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

import tai.mengzhu.circle.Screens;
import tai.mengzhu.circle.entity.WorkModel;
import tai.mengzhu.circle.view.BeadCanvasView;

@RunWith(RobolectricTestRunner.class)
public class CanvasActivityTest {

    /** Opens a new 16x16 canvas from the launcher and paints its top-left bead with colour 0. */
    private static CanvasActivity paintedCanvas() {
        CanvasActivity canvas = Screens.fromLauncher(R.id.btn_new_canvas, CanvasActivity.class);
        Screens.layout(canvas);
        BeadCanvasView view = (BeadCanvasView) ((ViewGroup) canvas.findViewById(R.id.canvas_container)).getChildAt(0);
        // The grid is taken to be a square centred in the view, and the tap lands 5 pixels inside
        // its top-left corner. For a 1080 by 1500 view, min is 1080, so x = 0 + 5 = 5 and y = 210
        // + 5 = 215.
        float x = (view.getWidth() - Math.min(view.getWidth(), view.getHeight())) / 2f + 5;
        float y = (view.getHeight() - Math.min(view.getWidth(), view.getHeight())) / 2f + 5;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time form a single tap with no drag in between.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // The pixel data is JSON rows of colour indexes, so this prefix means the first cell of
        // the first row now holds index 0.
        assertTrue(view.getPixelData().startsWith("[[0,"));
        return canvas;
    }

    @Test
    public void finishSavesTheWorkAndOpensItsDetail() {
        CanvasActivity canvas = paintedCanvas();
        Screens.clickText(canvas.getWindow().getDecorView(), "完成");
        // Idling the main looper lets any work the click posted with a delay of up to a second run
        // before the saved row and the next intent are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent detail = Screens.next(canvas);
        WorkModel work = LitePal.find(WorkModel.class, detail.getLongExtra("work_id", -1));
        assertEquals("我的设计", work.getName());
        // Only the tapped cell changed. Its neighbour is still -1, which the detail screen does
        // not count as a bead, so that screen shows 豆子 1.
        assertTrue(work.getPixelData().startsWith("[[0,-1"));
        assertTrue(canvas.isFinishing());
        WorkDetailActivity screen = Screens.open(detail, WorkDetailActivity.class);
        assertEquals("豆子 1", ((android.widget.TextView) screen.findViewById(R.id.tv_bead_count)).getText().toString());
    }

    @Test
    public void leavingWithEditsSavesADraftWhenAsked() {
        CanvasActivity canvas = paintedCanvas();
        // Back with an edit opens a choice dialog instead of closing, and its 存草稿 button stores
        // the work and finishes.
        canvas.onBackPressed();
        Screens.clickText(Screens.dialog(), "存草稿");

        assertTrue(canvas.isFinishing());
        List<WorkModel> works = LitePal.findAll(WorkModel.class);
        assertEquals(1, works.size());
        assertTrue(works.get(0).getName().startsWith("草稿_"));
        // The draft flag is read straight from the table, where a true boolean is stored as 1.
        android.database.Cursor cursor = LitePal.getDatabase(WorkModel.class)
                .rawQuery("SELECT draft FROM WorkModel", null);
        assertTrue(cursor.moveToFirst());
        assertEquals(1, cursor.getInt(0));
        cursor.close();
    }

    @Test
    public void leavingWithoutEditsClosesAtOnce() {
        CanvasActivity canvas = Screens.fromLauncher(R.id.btn_new_canvas, CanvasActivity.class);
        // Nothing is laid out or tapped here, so the canvas has no edits and back finishes without
        // a dialog or a saved row.
        canvas.onBackPressed();
        assertTrue(canvas.isFinishing());
        assertEquals(0, LitePal.findAll(WorkModel.class).size());
    }
}
