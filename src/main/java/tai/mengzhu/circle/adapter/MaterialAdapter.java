/*
 * Binds bead material rows with a recolored circle, the color name, the bead model and a count
 * that minus and plus buttons change in place.
 */
package tai.mengzhu.circle.adapter;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gtdrf.nvdfg.tuher.R;

public class MaterialAdapter extends BaseQuickAdapter<MaterialAdapter.MaterialItem, BaseViewHolder> {

    public MaterialAdapter() {
        super(R.layout.item_material);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialItem item) {

        View colorView = helper.findView(R.id.iv_color);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.bg_color_circle);

        if (drawable != null) {
            // mutate() keeps the color change to this row's drawable instead of the shared
            // resource state; the resource must be a GradientDrawable for the cast.
            GradientDrawable tintedRadiusDrawable = (GradientDrawable) drawable.mutate();
            tintedRadiusDrawable.setColor(item.color);
            colorView.setBackground(tintedRadiusDrawable);
        }

        helper.setText(R.id.tv_color_name, item.name);
        helper.setText(R.id.tv_bead_model, item.beadModel);
        helper.setText(R.id.tv_count, String.valueOf(item.count));

        // 减少按钮
        helper.findView(R.id.btn_minus).setOnClickListener(v -> {
            // Listeners are set again on every bind, so they act on the item now shown in this
            // holder; the count never goes below zero, so a tap at 0 does nothing.
            if (item.count > 0) {
                item.count--;
                helper.setText(R.id.tv_count, String.valueOf(item.count));
            }
        });

        // 增加按钮
        helper.findView(R.id.btn_plus).setOnClickListener(v -> {
            // The count is stored on the item itself, so a later rebind shows the changed value;
            // there is no upper bound.
            item.count++;
            helper.setText(R.id.tv_count, String.valueOf(item.count));
        });
    }

    public static class MaterialItem {
        public int color;
        public String name;
        public int count;
        public String beadModel;

        public MaterialItem(int color, String name, int count, String beadModel) {
            this.color = color;
            this.name = name;
            this.count = count;
            this.beadModel = beadModel;
        }
    }
}
