/*
 * Binds a color scheme row: name, category, a filled or outline favorite icon, and one swatch view
 * for each color in the item's list.
 */
package tai.mengzhu.circle.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gtdrf.nvdfg.tuher.R;

import java.util.List;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import tai.mengzhu.circle.entity.ColorSchemeModel;

public class ColorSchemeAdapter extends BaseQuickAdapter<ColorSchemeModel, BaseViewHolder> {

    public ColorSchemeAdapter() {
        super(R.layout.item_color_scheme);
    }

    @Override
    protected void convert(BaseViewHolder helper, ColorSchemeModel item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_category, item.getCategory());

        ImageView ivFavorite = helper.findView(R.id.iv_favorite);
        ivFavorite.setImageResource(item.isFavorite() ? R.drawable.ic_favorite_filled : R.drawable.ic_favorite_outline);

        LinearLayout llColors = helper.findView(R.id.ll_colors);
        // Rows are reused, so swatches from the previously bound scheme are removed before new
        // ones are added.
        llColors.removeAllViews();

        List<Integer> colors = item.getColors();
        // A null list leaves the strip empty.
        if (colors != null) {
            for (int color : colors) {
                View colorView = new View(getContext());
                // Width 0 with weight 1 splits the strip equally: four colors each take a quarter
                // of the width minus their 2dp side margins, so neighbors sit 4dp apart; height is
                // 40dp.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        0,
                        QMUIDisplayHelper.dp2px(getContext(), 40));
                params.weight = 1;
                params.setMargins(QMUIDisplayHelper.dp2px(getContext(), 2), 0, QMUIDisplayHelper.dp2px(getContext(), 2), 0);
                colorView.setLayoutParams(params);
                colorView.setBackgroundColor(color);
                llColors.addView(colorView);
            }
        }
    }
}
