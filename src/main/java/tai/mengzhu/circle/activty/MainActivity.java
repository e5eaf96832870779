/*
 * The launcher: a tip of the day, the four tools (new canvas, image to bead, template library,
 * colour schemes), template categories, colour inspirations, tutorials and the saved works, which
 * are read again each time the screen comes back.
 */
package tai.mengzhu.circle.activty;

import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gtdrf.nvdfg.tuher.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.litepal.LitePal;

import tai.mengzhu.circle.ad.BaseActivity;
import tai.mengzhu.circle.adapter.CategoryAdapter;
import tai.mengzhu.circle.adapter.InspirationAdapter;
import tai.mengzhu.circle.adapter.TemplateSmallAdapter;
import tai.mengzhu.circle.adapter.TutorialAdapter;
import tai.mengzhu.circle.adapter.WorkAdapter;
import tai.mengzhu.circle.entity.DataProvider;
import tai.mengzhu.circle.entity.WorkModel;

public class MainActivity extends BaseActivity {

    /**
     * Kept as a field, unlike the other adapters, because onResume refills it after init.
     */
    private WorkAdapter workAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        ((QMUITopBarLayout) findViewById(R.id.topbar)).setTitle(R.string.app_name);
        // nextInt picks an index from 0 to size-1; an empty tip list makes nextInt throw, so at
        // least one tip is required.
        List<String> tips = DataProvider.getTips();
        ((TextView) findViewById(R.id.tv_tip)).setText(tips.get(new Random().nextInt(tips.size())));

        // Each tool button starts its screen through that screen's static start method, with this
        // screen as the context.
        findViewById(R.id.btn_new_canvas).setOnClickListener(v -> CanvasActivity.start(context, 16));
        findViewById(R.id.btn_image_to_bean).setOnClickListener(v -> ImageToBeanActivity.start(context));
        findViewById(R.id.btn_template_library).setOnClickListener(v -> TemplateLibraryActivity.start(context));
        findViewById(R.id.btn_color_scheme).setOnClickListener(v -> ColorSchemeActivity.start(context));

        List<CategoryAdapter.CategoryItem> categories = new ArrayList<>();
        for (String name : DataProvider.getCategories()) {
            // Each card's count comes from fetching the category's whole template list, once per
            // category.
            categories.add(new CategoryAdapter.CategoryItem(name, TemplateSmallAdapter.categoryIcon(name),
                    TemplateSmallAdapter.categoryColor(name), DataProvider.getTemplatesByCategory(name).size()));
        }
        CategoryAdapter categoryAdapter = new CategoryAdapter();
        categoryAdapter.setList(categories);
        categoryAdapter.setOnItemClickListener((a, view, position) ->
                TemplateLibraryActivity.startWithCategory(context, categoryAdapter.getItem(position).name));
        // Only the category list scrolls sideways; the other three scroll vertically.
        setUpList(R.id.rv_categories, categoryAdapter, RecyclerView.HORIZONTAL);

        List<InspirationAdapter.InspirationItem> inspirations = new ArrayList<>();
        for (String[] inspiration : DataProvider.getInspirations()) {
            // Index 0 is the name and index 1 a comma list of colours; for example,
            // "#FF0000,#0000FF" gives two ints. split does not trim the entries, and parseColor
            // throws on any entry it cannot read, which would stop init.
            String[] hex = inspiration[1].split(",");
            int[] colors = new int[hex.length];
            // One colour int per entry, in the written order.
            for (int i = 0; i < hex.length; i++) {
                colors[i] = Color.parseColor(hex[i]);
            }
            inspirations.add(new InspirationAdapter.InspirationItem(inspiration[0], colors));
        }
        InspirationAdapter inspirationAdapter = new InspirationAdapter();
        inspirationAdapter.setList(inspirations);
        setUpList(R.id.rv_inspirations, inspirationAdapter, RecyclerView.VERTICAL);

        TutorialAdapter tutorialAdapter = new TutorialAdapter();
        tutorialAdapter.setList(DataProvider.getTutorials());
        tutorialAdapter.setOnItemClickListener((a, view, position) ->
                TutorialDetailActivity.start(context, tutorialAdapter.getItem(position).getId()));
        setUpList(R.id.rv_tutorials, tutorialAdapter, RecyclerView.VERTICAL);

        workAdapter = new WorkAdapter();
        // The database id is passed rather than the row position, so the detail screen gets a key
        // that still holds if the list order changes.
        workAdapter.setOnItemClickListener((a, view, position) ->
                WorkDetailActivity.start(context, workAdapter.getItem(position).getId()));
        // Starts empty; onResume fills it, and onResume also runs after onCreate on the first
        // start.
        setUpList(R.id.rv_works, workAdapter, RecyclerView.VERTICAL);
    }

    /**
     * Gives one list a linear layout in the given orientation, not reversed, and attaches its
     * adapter.
     */
    private void setUpList(int id, RecyclerView.Adapter<?> adapter, int orientation) {
        RecyclerView recyclerView = findViewById(id);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, orientation, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The whole table is loaded and replaces the list in one call, in the order findAll
        // returns, with no paging.
        workAdapter.setList(LitePal.findAll(WorkModel.class));
    }
}
