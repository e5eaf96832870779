/*
 * Binds compact template rows: name, a difficulty tag, and a rounded preview colored and given an
 * icon by category. It uses the same mappings as TemplateGridAdapter but shows no bead count.
 */
package tai.mengzhu.circle.adapter;

import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gtdrf.nvdfg.tuher.R;

import tai.mengzhu.circle.entity.TemplateModel;

public class TemplateSmallAdapter extends BaseQuickAdapter<TemplateModel, BaseViewHolder> {

    public TemplateSmallAdapter() {
        super(R.layout.item_template_small);
    }

    @Override
    protected void convert(BaseViewHolder helper, TemplateModel item) {
        helper.setText(R.id.tv_name, item.getName());

        TextView tvDifficulty = helper.findView(R.id.tv_difficulty);
        tvDifficulty.setText(item.getDifficulty());
        // Unknown or null difficulty text still gets a background, the easy one.
        tvDifficulty.setBackgroundResource(difficultyBackground(item.getDifficulty()));

        ImageView ivPreview = helper.findView(R.id.iv_template_preview);
        // The dp_12 dimension, in pixels, rounds the preview corners; the fill drawable is created
        // anew on every bind.
        int radius = getContext().getResources().getDimensionPixelSize(R.dimen.dp_12);
        GradientDrawable previewBackground = new GradientDrawable();
        previewBackground.setCornerRadius(radius);
        previewBackground.setColor(categoryColor(item.getCategory()));
        ivPreview.setBackground(previewBackground);
        ivPreview.setImageResource(categoryIcon(item.getCategory()));
        // White with SRC_IN keeps only the icon's shape, drawn in white over the category fill.
        ivPreview.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.SRC_IN);
    }

    public static int categoryColor(String category) {
        // Guards the switch, which throws NullPointerException on a null String; null shares the
        // default color.
        if (category == null) {
            return 0xFFFF8C69;
        }
        switch (category) {
            case "字母":
                return 0xFF4169E1;
            case "卡通":
                return 0xFFFF69B4;
            case "植物":
                return 0xFF7EC8A4;
            case "节日":
                return 0xFFDC143C;
            case "食物":
                return 0xFFFFD93D;
            default:
                return 0xFFFF8C69;
        }
    }

    /**
     * Maps the five known categories to icons; anything else, including null, uses
     * ic_category_animal.
     */
    public static int categoryIcon(String category) {
        if (category == null) {
            return R.drawable.ic_category_animal;
        }
        switch (category) {
            case "字母":
                return R.drawable.ic_category_letter;
            case "卡通":
                return R.drawable.ic_category_cartoon;
            case "植物":
                return R.drawable.ic_category_plant;
            case "节日":
                return R.drawable.ic_category_holiday;
            case "食物":
                return R.drawable.ic_category_food;
            default:
                return R.drawable.ic_category_animal;
        }
    }

    private int difficultyBackground(String difficulty) {
        // equals called on the literal accepts null; the three known levels map to their tags and
        // all other text to the easy one.
        if ("简单".equals(difficulty)) {
            return R.drawable.bg_tag_difficulty_easy;
        } else if ("中等".equals(difficulty)) {
            return R.drawable.bg_tag_difficulty_medium;
        } else if ("困难".equals(difficulty)) {
            return R.drawable.bg_tag_difficulty_hard;
        }
        return R.drawable.bg_tag_difficulty_easy;
    }
}
