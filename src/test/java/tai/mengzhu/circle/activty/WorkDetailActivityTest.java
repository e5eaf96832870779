/*
 * Checks WorkDetailActivity and MaterialListActivity against one small stored work. saveWork runs
 * before each test and stores a 3 by 3 grid, and openFromLauncher reaches it through the
 * launcher's works list so the real intent is used. moreMenuItem opens the top bar's overflow
 * menu, picks an item by position and returns the dialog that item opened. Renames, copies and
 * deletes are confirmed by reading the rows back through LitePal, and export is confirmed through
 * the content resolver's recorded inserts.
 */
package tai.mengzhu.circle.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.gtdrf.nvdfg.tuher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import tai.mengzhu.circle.Screens;
import tai.mengzhu.circle.entity.WorkModel;

@RunWith(RobolectricTestRunner.class)
public class WorkDetailActivityTest {

    /**
     * JUnit makes a new instance for each test, so this always holds the row saved just before it.
     */
    private WorkModel work;

    @Before
    public void saveWork() {
        work = new WorkModel();
        work.setName("小猫");
        work.setSize(3);
        // -1 marks an empty cell, so four beads remain using colours 0 and 2. That gives the 颜色 2
        // and 豆子 4 expected below, and colour 2 alone covers three cells.
        work.setPixelData("[[0,-1,2],[2,2,-1],[-1,-1,-1]]");
        work.setSourceType("new");
        assertTrue(work.save());
    }

    /** Opens the saved work from the launcher's list of works. */
    private WorkDetailActivity openFromLauncher() {
        MainActivity launcher = Robolectric.setupActivity(MainActivity.class);
        Screens.row(launcher, R.id.rv_works, 0).performClick();
        return Screens.open(Screens.next(launcher), WorkDetailActivity.class);
    }

    /**
     * The last touchable with a click listener wins, and if none has one, more stays null and
     * performClick throws. The list position is passed as both position and id. The returned
     * dialog is the latest one shown, which the callers use after rename and delete.
     */
    private static android.app.Dialog moreMenuItem(WorkDetailActivity detail, int which) {
        ViewGroup topbar = detail.findViewById(R.id.topbar);
        View more = null;
        for (View view : topbar.getTouchables()) {
            if (view.hasOnClickListeners()) {
                more = view;
            }
        }
        more.performClick();
        AlertDialog menu = (AlertDialog) Screens.dialogWindow();
        menu.getListView().performItemClick(null, which, which);
        Screens.dialog();
        return ShadowDialog.getLatestDialog();
    }

    private static EditText field(AlertDialog dialog) {
        // Returns the first EditText in the dialog's focus order, or fails the test if there is
        // none.
        for (View view : dialog.getWindow().getDecorView().getFocusables(View.FOCUS_DOWN)) {
            if (view instanceof EditText) {
                return (EditText) view;
            }
        }
        throw new AssertionError("no text field");
    }

    @Test
    public void detailShowsStatsAndRenameCopyDeleteChangeTheRows() {
        WorkDetailActivity detail = openFromLauncher();
        assertEquals("颜色 2", ((TextView) detail.findViewById(R.id.tv_color_count)).getText().toString());
        assertEquals("豆子 4", ((TextView) detail.findViewById(R.id.tv_bead_count)).getText().toString());

        AlertDialog rename = (AlertDialog) moreMenuItem(detail, 1);
        // Surrounding spaces are trimmed before saving, so "  大猫 " is stored as 大猫.
        field(rename).setText("  大猫 ");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.dialog();
        assertEquals("大猫", LitePal.find(WorkModel.class, work.getId()).getName());

        moreMenuItem(detail, 0);
        // Menu item 0 copies the work. Rows come back in id order, so the copy is at index 1 and
        // carries the current name plus 副本.
        assertEquals(2, LitePal.findAll(WorkModel.class).size());
        assertEquals("大猫 副本", LitePal.findAll(WorkModel.class).get(1).getName());

        AlertDialog delete = (AlertDialog) moreMenuItem(detail, 2);
        delete.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.dialog();
        // find gives null once the row is gone, and deleting also closes the detail screen.
        assertNull(LitePal.find(WorkModel.class, work.getId()));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void blankRenameKeepsTheName() {
        WorkDetailActivity detail = openFromLauncher();
        AlertDialog rename = (AlertDialog) moreMenuItem(detail, 1);
        // A name that is blank after trimming is ignored and the old name stays.
        field(rename).setText("   ");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.dialog();
        assertEquals("小猫", LitePal.find(WorkModel.class, work.getId()).getName());
    }

    @Test
    public void editAndMaterialListOpenTheirScreens() {
        WorkDetailActivity detail = openFromLauncher();
        Screens.click(detail.findViewById(R.id.btn_material));
        MaterialListActivity materials = Screens.open(Screens.next(detail), MaterialListActivity.class);
        RecyclerView rows = materials.findViewById(R.id.rv_materials);
        // One row per colour used: colour 0 with 1 bead and colour 2 with 3.
        assertEquals(2, rows.getAdapter().getItemCount());
        View second = Screens.row(materials, R.id.rv_materials, 1);
        TextView count = second.findViewById(R.id.tv_count);
        assertEquals("3", count.getText().toString());
        Screens.click(second.findViewById(R.id.btn_plus));
        assertEquals("4", count.getText().toString());
        View first = Screens.row(materials, R.id.rv_materials, 0);
        // Two minus clicks on a count of 1 stop at 0 instead of going below zero.
        Screens.click(first.findViewById(R.id.btn_minus));
        Screens.click(first.findViewById(R.id.btn_minus));
        assertEquals("0", ((TextView) first.findViewById(R.id.tv_count)).getText().toString());
        Screens.back(materials);

        Screens.click(detail.findViewById(R.id.btn_edit));
        CanvasActivity canvas = Screens.open(Screens.next(detail), CanvasActivity.class);
        // The canvas opened for editing shows the work's name as its title.
        assertEquals("小猫", ((com.qmuiteam.qmui.widget.QMUITopBarLayout) canvas.findViewById(R.id.topbar))
                .getTopBar().getTitleView().getText().toString());
        Screens.back(detail);
    }

    @Test
    public void unknownWorkClosesItsScreens() {
        // No row has id 99, so both screens finish during setup.
        assertTrue(Robolectric.buildActivity(WorkDetailActivity.class, new android.content.Intent()
                .putExtra("work_id", 99L)).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(MaterialListActivity.class, new android.content.Intent()
                .putExtra("work_id", 99L)).setup().get().isFinishing());
    }

    @Test
    public void exportWritesAPngToTheAlbumOnceAllowed() {
        Application app = RuntimeEnvironment.getApplication();
        // With write permission already granted, the export click saves at once instead of asking.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WorkDetailActivity detail = openFromLauncher();
        Screens.click(detail.findViewById(R.id.btn_export));
        // The first recorded insert is the exported image, tagged with the PNG MIME type.
        assertEquals("image/png", shadowOf(app.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString("mime_type"));
        assertTrue(Screens.find(Screens.dialog(), "已保存到相册") != null);
    }
}
