/*
 * Walks the template library, template detail, colour schemes and tutorial detail screens. It
 * compares list sizes with DataProvider's static data to check each filter, and follows the
 * intents each screen starts. count reads the adapter's item count, so it measures the filtered
 * list and not the rows on screen. The favourite checks read DataProvider objects after a click,
 * which shows the screens change those shared objects directly.
 */
package tai.mengzhu.circle.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.gtdrf.nvdfg.tuher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tai.mengzhu.circle.Screens;
import tai.mengzhu.circle.entity.DataProvider;
import tai.mengzhu.circle.entity.TemplateModel;

/** Template library and detail, colour schemes and tutorials, each opened from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class LibraryScreensTest {

    /**
     * Fails with a ClassCastException or NullPointerException if the id is not a RecyclerView with
     * an adapter set.
     */
    private static int count(android.app.Activity activity, int listId) {
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
    }

    @Test
    public void libraryFiltersByCategoryAndKeywordAndOpensADetail() throws Exception {
        TemplateLibraryActivity library = Screens.fromLauncher(R.id.btn_template_library, TemplateLibraryActivity.class);
        assertEquals(DataProvider.getTemplates().size(), count(library, R.id.rv_templates));
        // Every template's grid is square, of its own size.
        for (TemplateModel template : DataProvider.getTemplates()) {
            // A grid of size n must be n rows of n cells. The template name is the failure
            // message, so a bad entry can be found.
            org.json.JSONArray rows = new org.json.JSONArray(template.getPixelData());
            assertEquals(template.getSize(), rows.length());
            for (int r = 0; r < rows.length(); r++) {
                assertEquals(template.getName(), template.getSize(), rows.getJSONArray(r).length());
            }
        }
        // Category tabs are found by their label text inside the tab strip.
        Screens.clickText(library.findViewById(R.id.ll_categories), "植物");
        assertEquals(DataProvider.getTemplatesByCategory("植物").size(), count(library, R.id.rv_templates));
        TemplateModel first = DataProvider.getTemplatesByCategory("植物").get(0);
        ((EditText) library.findViewById(R.id.et_search)).setText(first.getName());
        // The keyword filter narrows the chosen category. The full name of its first template
        // leaves exactly one row, and a phrase in no name leaves none.
        assertEquals(1, count(library, R.id.rv_templates));
        ((EditText) library.findViewById(R.id.et_search)).setText("没有这个");
        assertEquals(0, count(library, R.id.rv_templates));

        ((EditText) library.findViewById(R.id.et_search)).setText("");
        // Clearing the search restores the whole category, so row 0 is again the template named
        // first.
        Screens.row(library, R.id.rv_templates, 0).performClick();
        TemplateDetailActivity detail = Screens.open(Screens.next(library), TemplateDetailActivity.class);
        // Related templates are the rest of the same category, which is the category size minus
        // the template shown.
        assertEquals(DataProvider.getTemplatesByCategory("植物").size() - 1, count(detail, R.id.rv_related));
        Screens.click(detail.findViewById(R.id.btn_use_template));
        Intent canvas = Screens.next(detail);
        // Using a template hands the canvas its grid unchanged, plus the source type and id the
        // saved work will record.
        assertEquals(first.getPixelData(), canvas.getStringExtra("pixel_data"));
        assertEquals("template", canvas.getStringExtra("source_type"));
        assertEquals(first.getId(), canvas.getIntExtra("source_id", 0));
        CanvasActivity editor = Screens.open(canvas, CanvasActivity.class);
        assertNotNull(editor.findViewById(R.id.canvas_container));
        // Backs out of the detail screen once its canvas intent has been checked.
        Screens.back(detail);
    }

    @Test
    public void launcherCategoryPreselectsItsTab() {
        MainActivity launcher = Robolectric.setupActivity(MainActivity.class);
        // The launcher's third category row is expected to open the library already filtered to
        // 食物.
        Screens.row(launcher, R.id.rv_categories, 2).performClick();
        TemplateLibraryActivity library = Screens.open(Screens.next(launcher), TemplateLibraryActivity.class);
        // The list size must equal the 食物 category's count, which shows the tab came from the
        // launcher's choice.
        assertEquals(DataProvider.getTemplatesByCategory("食物").size(), count(library, R.id.rv_templates));
        Screens.back(library);
    }

    @Test
    public void unknownTemplateClosesItsDetail() {
        // An id that matches no template makes the screen finish during setup instead of showing
        // an empty page.
        assertTrue(Robolectric.buildActivity(TemplateDetailActivity.class,
                new Intent().putExtra("template_id", -5)).setup().get().isFinishing());
    }

    @Test
    public void schemesFilterFavouriteAndOpenACanvas() {
        ColorSchemeActivity schemes = Screens.fromLauncher(R.id.btn_color_scheme, ColorSchemeActivity.class);
        Screens.clickText(schemes.findViewById(R.id.ll_categories), "冷色系");
        assertEquals(DataProvider.getColorSchemesByCategory("冷色系").size(), count(schemes, R.id.rv_color_schemes));
        View row = Screens.row(schemes, R.id.rv_color_schemes, 0);
        // The favourite icon marks the shared DataProvider scheme object itself and shows the 已收藏
        // message.
        row.findViewById(R.id.iv_favorite).performClick();
        assertTrue(DataProvider.getColorSchemesByCategory("冷色系").get(0).isFavorite());
        assertNotNull(Screens.find(Screens.dialog(), "已收藏"));
        Screens.row(schemes, R.id.rv_color_schemes, 0).performClick();
        // Opening a scheme starts a canvas of size 16.
        assertEquals(16, Screens.next(schemes).getIntExtra("size", 0));
        Screens.back(schemes);
    }

    @Test
    public void tutorialShowsStepsTogglesFavouriteAndUsesATemplate() {
        MainActivity launcher = Robolectric.setupActivity(MainActivity.class);
        // Row 1 is opened, so the step count is compared with the second tutorial.
        Screens.row(launcher, R.id.rv_tutorials, 1).performClick();
        TutorialDetailActivity tutorial = Screens.open(Screens.next(launcher), TutorialDetailActivity.class);
        assertEquals(DataProvider.getTutorials().get(1).getSteps().size(),
                ((android.view.ViewGroup) tutorial.findViewById(R.id.ll_steps)).getChildCount());
        View topbar = tutorial.findViewById(R.id.topbar);
        // The favourite button is taken to be the last touchable view in the top bar, so adding a
        // touchable after it would break this lookup.
        View favourite = topbar.getTouchables().get(topbar.getTouchables().size() - 1);
        favourite.performClick();
        assertNotNull(Screens.find(Screens.dialog(), "已收藏"));
        // Idling lets anything the message posted finish before the next click.
        shadowOf(Looper.getMainLooper()).idle();
        Screens.click(tutorial.findViewById(R.id.btn_use_template));
        assertEquals(CanvasActivity.class.getName(), Screens.next(tutorial).getComponent().getClassName());
        Screens.back(tutorial);
    }
}
