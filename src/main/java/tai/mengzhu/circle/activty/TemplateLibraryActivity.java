/*
 * Shows a two-column grid of templates that the user narrows by one category tab and an optional
 * name keyword, and opens the detail screen for a tapped item. init builds the tabs first, so a
 * category passed in the launch Intent is already in selectedCategory, then wires the grid and the
 * text watcher, then runs the first filter. selectedCategory and searchKeyword are the shared
 * filter state, and every change to either goes through filterTemplates, which rebuilds the whole
 * list from DataProvider.
 */
package tai.mengzhu.circle.activty;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gtdrf.nvdfg.tuher.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import tai.mengzhu.circle.ad.AdActivity;
import tai.mengzhu.circle.adapter.TemplateGridAdapter;
import tai.mengzhu.circle.decoration.GridSpacingItemDecoration;
import tai.mengzhu.circle.entity.DataProvider;
import tai.mengzhu.circle.entity.TemplateModel;

public class TemplateLibraryActivity extends AdActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.layout_search)
    View layout_search;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.ll_categories)
    LinearLayout ll_categories;
    @BindView(R.id.rv_templates)
    RecyclerView rv_templates;

    private TemplateGridAdapter adapter;
    /**
     * "全部" is both the label of the unfiltered tab and the marker filterTemplates checks to skip
     * the category lookup.
     */
    private String selectedCategory = "全部";
    private String searchKeyword = "";
    /**
     * Points at the one highlighted tab so a later selection can return that tab to the plain
     * style.
     */
    private TextView selectedCategoryView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_template_library;
    }

    @Override
    protected void init() {
        topbar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        topbar.setTitle("模板库");

        // Search button in topbar
        View searchBtn = topbar.addRightImageButton(R.drawable.ic_search, View.generateViewId());
        searchBtn.setOnClickListener(this::toggleSearchBar);

        // Build category tabs
        buildCategoryTabs();

        // Setup RecyclerView with 2-column grid
        adapter = new TemplateGridAdapter();
        // The decoration below gets the same column count of 2 as the layout manager, so change
        // both together.
        rv_templates.setLayoutManager(new GridLayoutManager(context, 2));
        rv_templates.addItemDecoration(new GridSpacingItemDecoration(2,
                QMUIDisplayHelper.dp2px(context, 10), QMUIDisplayHelper.dp2px(context, 10)));
        rv_templates.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onTemplateClick);

        // Search listener
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming turns a query of only spaces into an empty keyword, which shows the
                // unfiltered category list; the filter reruns on every keystroke.
                searchKeyword = s.toString().trim();
                filterTemplates();
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });

        // Fills the grid before any typing, since the watcher only fires on edits; it must follow
        // buildCategoryTabs so a category from the Intent applies.
        filterTemplates();
    }

    private void buildCategoryTabs() {
        ll_categories.removeAllViews();
        List<String> categories = new ArrayList<>();
        categories.add("全部");
        categories.addAll(DataProvider.getCategories());

        // Check if a category was passed via Intent
        String passedCategory = getIntent().getStringExtra("category");

        for (String cat : categories) {
            TextView tab = new TextView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMarginEnd(QMUIDisplayHelper.dp2px(this, 8));
            tab.setLayoutParams(params);
            tab.setPadding(QMUIDisplayHelper.dp2px(this, 14), QMUIDisplayHelper.dp2px(this, 6),
                    QMUIDisplayHelper.dp2px(this, 14), QMUIDisplayHelper.dp2px(this, 6));
            tab.setText(cat);
            tab.setTextSize(13);
            // Each listener captures its own label and view, so a click hands exactly that tab to
            // selectCategory.
            tab.setOnClickListener(v -> onCategoryClick(cat, tab, v));

            // Check if this category should be pre-selected
            if (passedCategory != null && passedCategory.equals(cat)) {
                selectedCategory = cat;
                selectedCategoryView = tab;
            }

            ll_categories.addView(tab);
        }

        // Apply styles after all created
        for (int i = 0; i < ll_categories.getChildCount(); i++) {
            View child = ll_categories.getChildAt(i);
            if (child instanceof TextView) {
                updateCategoryStyle((TextView) child, child == selectedCategoryView);
            }
        }

        // Fallback: select first
        if (selectedCategoryView == null && ll_categories.getChildCount() > 0) {
            View first = ll_categories.getChildAt(0);
            if (first instanceof TextView) {
                selectedCategoryView = (TextView) first;
                selectedCategory = "全部";
                updateCategoryStyle(selectedCategoryView, true);
            }
        }
    }

    private void updateCategoryStyle(TextView tab, boolean selected) {
        if (selected) {
            tab.setBackgroundResource(R.drawable.bg_button_primary);
            tab.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else {
            tab.setBackgroundResource(R.drawable.bg_card_white);
            tab.setTextColor(ContextCompat.getColor(this, R.color.bean_text_sub));
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    private void toggleSearchBar(View v) {
        // Any state other than VISIBLE, including INVISIBLE, turns the row on. Hiding it leaves
        // the typed text and searchKeyword unchanged, so the keyword filter stays applied.
        if (layout_search.getVisibility() == View.VISIBLE) {
            layout_search.setVisibility(View.GONE);
        } else {
            layout_search.setVisibility(View.VISIBLE);
        }
    }

    private void onCategoryClick(String category, TextView tv, View v) {
        selectCategory(category, tv);
    }

    private void selectCategory(String category, TextView tab) {
        selectedCategory = category;
        // The previous tab is restyled first; tapping the already selected tab unstyles and
        // restyles the same view, so it ends highlighted and the list is filtered again.
        if (selectedCategoryView != null) {
            updateCategoryStyle(selectedCategoryView, false);
        }
        selectedCategoryView = tab;
        updateCategoryStyle(tab, true);
        filterTemplates();
    }

    private void filterTemplates() {
        List<TemplateModel> templates;
        // Category narrows first, keyword second: with keyword "猫", a category holding "A猫" and
        // "B狗" shows only "A猫".
        if ("全部".equals(selectedCategory)) {
            templates = DataProvider.getTemplates();
        } else {
            templates = DataProvider.getTemplatesByCategory(selectedCategory);
        }

        // Apply search filter
        if (!searchKeyword.isEmpty()) {
            List<TemplateModel> filtered = new ArrayList<>();
            for (TemplateModel tm : templates) {
                // Case-sensitive substring match on the name.
                if (tm.getName().contains(searchKeyword)) {
                    filtered.add(tm);
                }
            }
            templates = filtered;
        }

        adapter.setList(templates);
    }

    // ========== Navigation ==========

    private void onTemplateClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from the field adapter rather than the callback parameter of the same name, and
        // does nothing when no item comes back for the position.
        TemplateModel template = this.adapter.getItemOrNull(position);
        if (template != null) {
            TemplateDetailActivity.start(context, template.getId());
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, TemplateLibraryActivity.class);
        context.startActivity(intent);
    }

    public static void startWithCategory(Context context, String category) {
        Intent intent = new Intent(context, TemplateLibraryActivity.class);
        // The key must equal the one read in buildCategoryTabs, and the value must match a tab
        // label exactly to preselect that tab.
        intent.putExtra("category", category);
        context.startActivity(intent);
    }
}
