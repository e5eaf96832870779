/*
 * Binds a keyword row with a strip of fixed-size rounded swatches, one for each entry in the
 * item's color array.
 */
package tai.mengzhu.circle.adapter;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gtdrf.nvdfg.tuher.R;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class InspirationAdapter extends BaseQuickAdapter<InspirationAdapter.InspirationItem, BaseViewHolder> {

    public InspirationAdapter() {
        super(R.layout.item_inspiration);
    }

    @Override
    protected void convert(BaseViewHolder helper, InspirationItem item) {
        helper.setText(R.id.tv_keyword, item.keyword);

        LinearLayout llColors = helper.findView(R.id.ll_colors);
        // Clearing first keeps a recycled row from showing the swatches of the item it bound
        // before; a null array leaves the strip empty.
        llColors.removeAllViews();

        int[] colors = item.colors;
        if (colors != null) {
            for (int color : colors) {
                View colorView = new View(getContext());
                // Each swatch is 24dp square with a 4dp right margin, so five colors need 5 × 28 =
                // 140dp of width.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        QMUIDisplayHelper.dp2px(getContext(), 24),
                        QMUIDisplayHelper.dp2px(getContext(), 24));
                params.setMargins(0, 0, QMUIDisplayHelper.dp2px(getContext(), 4), 0);
                colorView.setLayoutParams(params);

                // A new GradientDrawable for each swatch gives 4dp rounded corners and lets each
                // swatch hold its own color.
                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(QMUIDisplayHelper.dp2px(getContext(), 4));
                drawable.setColor(color);
                colorView.setBackground(drawable);
                llColors.addView(colorView);
            }
        }
    }

    public static class InspirationItem {
        public String keyword;
        public int[] colors;

        public InspirationItem(String keyword, int[] colors) {
            this.keyword = keyword;
            this.colors = colors;
        }
    }
}
