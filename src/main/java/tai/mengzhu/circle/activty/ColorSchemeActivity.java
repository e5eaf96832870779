/*
 * Shows color schemes under a row of category tabs. init builds the tabs, attaches
 * ColorSchemeAdapter to a vertical list and loads the schemes for selectedCategory. A tab click
 * goes through selectCategory, which moves the selected style between tabs and reloads the list.
 * Row clicks open a fresh 16-cell canvas, and taps on a row's iv_favorite flip that scheme's
 * favorite flag and show a tip. selectedCategory and selectedCategoryView must change together so
 * the styled tab matches the loaded list.
 */
package tai.mengzhu.circle.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gtdrf.nvdfg.tuher.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.List;

import tai.mengzhu.circle.ad.BaseActivity;
import tai.mengzhu.circle.adapter.ColorSchemeAdapter;
import tai.mengzhu.circle.entity.ColorSchemeModel;
import tai.mengzhu.circle.entity.DataProvider;

/**
 * 配色方案页面
 * 展示颜色分类和配色方案，支持收藏
 */
public class ColorSchemeActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.ll_categories)
    LinearLayout ll_categories;
    @BindView(R.id.rv_color_schemes)
    RecyclerView rv_color_schemes;

    private ColorSchemeAdapter colorSchemeAdapter;
    /**
     * "全部" is the all-categories value: loadColorSchemes treats it as no filter, and
     * buildCategoryTabs marks the tab with that text as selected at start.
     */
    private String selectedCategory = "全部";
    private TextView selectedCategoryView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_color_scheme;
    }

    @Override
    protected void init() {
        topbar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        topbar.setTitle("配色方案");
        buildCategoryTabs();
        colorSchemeAdapter = new ColorSchemeAdapter();
        colorSchemeAdapter.addChildClickViewIds(R.id.iv_favorite);
        rv_color_schemes.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        rv_color_schemes.setAdapter(colorSchemeAdapter);
        colorSchemeAdapter.setOnItemClickListener(this::onItemClick);
        colorSchemeAdapter.setOnItemChildClickListener(this::onItemChildClick);
        loadColorSchemes();
    }

    /**
     * Removes the old tabs first so a rebuild adds no duplicates. Styles are applied in a second
     * pass, after every tab exists and selectedCategoryView has been found. If no category equals
     * "全部", no tab starts selected.
     */
    private void buildCategoryTabs() {
        ll_categories.removeAllViews();
        for (String category : DataProvider.getColorCategories()) {
            TextView tab = new TextView(this);
            // setTextSize(13) is in sp.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMarginEnd(QMUIDisplayHelper.dp2px(this, 8));
            tab.setLayoutParams(lp);
            int horizontalPadding = QMUIDisplayHelper.dp2px(this, 14);
            int verticalPadding = QMUIDisplayHelper.dp2px(this, 6);
            tab.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            tab.setText(category);
            tab.setTextSize(13);
            tab.setOnClickListener(v -> onCategoryClick(category, tab, v));
            if ("全部".equals(category)) {
                selectedCategoryView = tab;
            }
            ll_categories.addView(tab);
        }

        for (int i = 0; i < ll_categories.getChildCount(); i++) {
            View child = ll_categories.getChildAt(i);
            if (child instanceof TextView) {
                styleCategoryTab((TextView) child, child == selectedCategoryView);
            }
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onCategoryClick(String category, TextView tab, View v) {
        selectCategory(category, tab);
    }

    /**
     * The scheme only has to exist at that position; its colors are not passed on, and the canvas
     * always opens at 16 cells.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ColorSchemeModel scheme = colorSchemeAdapter.getItemOrNull(position);
        if (scheme != null) {
            CanvasActivity.start(context, 16);
        }
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Child clicks from views other than iv_favorite are ignored.
        if (view.getId() == R.id.iv_favorite) {
            ColorSchemeModel scheme = colorSchemeAdapter.getItemOrNull(position);
            if (scheme != null) {
                // The flag is flipped on the model object the adapter returned, and the tip text
                // follows the new value.
                scheme.setFavorite(!scheme.isFavorite());
                adapter.notifyItemChanged(position);
                showSuccessTip(view, scheme.isFavorite() ? "已收藏" : "已取消收藏");
            }
        }
    }

    private void loadColorSchemes() {
        List<ColorSchemeModel> schemes;
        if ("全部".equals(selectedCategory)) {
            schemes = DataProvider.getColorSchemes();
        } else {
            schemes = DataProvider.getColorSchemesByCategory(selectedCategory);
        }
        colorSchemeAdapter.setList(schemes);
    }

    /**
     * The previous tab is reset before the new one is styled, so tapping the already selected tab
     * leaves it selected; the list reloads on every tap.
     */
    private void selectCategory(String category, TextView tab) {
        selectedCategory = category;
        if (selectedCategoryView != null) {
            styleCategoryTab(selectedCategoryView, false);
        }
        selectedCategoryView = tab;
        styleCategoryTab(tab, true);
        loadColorSchemes();
    }

    /**
     * A selected tab gets the primary background with white text; others get the card background
     * with bean_text_sub text.
     */
    private void styleCategoryTab(TextView tab, boolean selected) {
        if (selected) {
            tab.setBackgroundResource(R.drawable.bg_button_primary);
            tab.setTextColor(ContextCompat.getColor(this, R.color.white));
            return;
        }
        tab.setBackgroundResource(R.drawable.bg_card_white);
        tab.setTextColor(ContextCompat.getColor(this, R.color.bean_text_sub));
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ColorSchemeActivity.class));
    }
}
