/*
 * Binds category cards: each row gets a copy of bg_card_white recolored with the item's color,
 * plus the name and a count label.
 */
package tai.mengzhu.circle.adapter;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gtdrf.nvdfg.tuher.R;

public class CategoryAdapter extends BaseQuickAdapter<CategoryAdapter.CategoryItem, BaseViewHolder> {


    public CategoryAdapter() {
        super(R.layout.item_category);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryItem item) {

        View view = helper.findView(R.id.root);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.bg_card_white);

        if (drawable != null) {
            // mutate() gives this row its own drawable state, so setColor does not recolor other
            // rows loaded from the same resource; the cast requires the resource to be a
            // GradientDrawable.
            GradientDrawable tintedRadiusDrawable = (GradientDrawable) drawable.mutate();
            tintedRadiusDrawable.setColor(item.color);
            view.setBackground(tintedRadiusDrawable);
        }

        helper.setText(R.id.tv_name, item.name);
        // The count is followed by the suffix "个模板", e.g. 12 gives "12个模板".
        helper.setText(R.id.tv_count, item.count + "个模板");
    }

    public static class CategoryItem {
        public String name;
        public int color;
        public int count;

        public CategoryItem(String name, int drawable, int color, int count) {
            this.name = name;
            this.color = color;
            this.count = count;
        }
    }
}
