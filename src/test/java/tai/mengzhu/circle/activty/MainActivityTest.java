/*
 * Starts the launcher, renders its laid-out window into a PNG under target, then checks where each
 * entry leads. click and clickRow tap a view or list row and return the intent the launcher
 * started. The second test stores a work directly through LitePal while the screen is open, then
 * pauses and resumes it to show the works list is reloaded on return.
 */
package tai.mengzhu.circle.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gtdrf.nvdfg.tuher.R;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import tai.mengzhu.circle.Screens;
import tai.mengzhu.circle.entity.DataProvider;
import tai.mengzhu.circle.entity.WorkModel;

/** Starts the app's launcher, writes its screen to target/launcher.png and follows each entry. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    /**
     * The launcher stays open after each click, so one activity can be clicked through several
     * entries in a row.
     */
    private static Intent click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        return Screens.next(activity);
    }

    private static Intent clickRow(MainActivity activity, int listId, int position) {
        Screens.row(activity, listId, position).performClick();
        return Screens.next(activity);
    }

    @Test
    public void launcherShowsItsScreenAndReachesEveryScreen() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Screens.layout(activity);
        View root = activity.getWindow().getDecorView();
        // A fixed 1080 by 1920 canvas; the decor view draws at its own laid-out size, and any area
        // it does not cover stays transparent.
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if target
        // does not exist there.
        try (OutputStream out = new FileOutputStream("target/launcher.png")) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }

        Intent canvas = click(activity, R.id.btn_new_canvas);
        assertEquals(CanvasActivity.class.getName(), canvas.getComponent().getClassName());
        // A new canvas from the launcher is 16 beads wide.
        assertEquals(16, canvas.getIntExtra("size", 0));
        assertEquals(ImageToBeanActivity.class.getName(),
                click(activity, R.id.btn_image_to_bean).getComponent().getClassName());
        assertEquals(TemplateLibraryActivity.class.getName(),
                click(activity, R.id.btn_template_library).getComponent().getClassName());
        assertEquals(ColorSchemeActivity.class.getName(),
                click(activity, R.id.btn_color_scheme).getComponent().getClassName());

        // Category rows pass their label as the category extra, here the second entry of
        // DataProvider's list.
        Intent category = clickRow(activity, R.id.rv_categories, 1);
        assertEquals(DataProvider.getCategories().get(1), category.getStringExtra("category"));
        Intent tutorial = clickRow(activity, R.id.rv_tutorials, 0);
        assertEquals(DataProvider.getTutorials().get(0).getId(), tutorial.getIntExtra("tutorial_id", -1));
    }

    @Test
    public void savedWorksListIsReadAgainOnReturn() {
        // The controller is kept so that later lifecycle steps can be driven on the same activity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        RecyclerView works = activity.findViewById(R.id.rv_works);
        // No work is stored yet, so the list starts empty.
        assertEquals(0, works.getAdapter().getItemCount());

        WorkModel work = new WorkModel();
        work.setName("小猫");
        work.setSize(16);
        work.setPixelData("[[0]]");
        // The row is stored while the activity is already open, so only a reload can make it
        // appear.
        assertTrue(work.save());
        // The RecyclerView fetched before the pause is checked again, so the reload must refresh
        // this same view's adapter.
        controller.pause().resume();

        assertEquals(1, works.getAdapter().getItemCount());
        Intent detail = clickRow(activity, R.id.rv_works, 0);
        assertEquals(WorkDetailActivity.class.getName(), detail.getComponent().getClassName());
        // save assigns the row id, and the detail intent must carry that id as a long.
        assertEquals(work.getId(), detail.getLongExtra("work_id", -1));
    }
}
