/*
 * Binds template grid cells: name, bead count with the suffix "颗", a difficulty tag whose
 * background follows the difficulty text, and a rounded preview whose fill color and icon both
 * depend on the category. Three private helpers map these strings to values, and each falls back
 * to a default for null or unknown input.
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

public class TemplateGridAdapter extends BaseQuickAdapter<TemplateModel, BaseViewHolder> {

    public TemplateGridAdapter() {
        super(R.layout.item_template_grid);
    }

    @Override
    protected void convert(BaseViewHolder helper, TemplateModel item) {
        helper.setText(R.id.tv_name, item.getName());
        // For example, a bead count of 256 shows "256颗".
        helper.setText(R.id.tv_bead_count, item.getBeadCount() + "颗");

        TextView tvDifficulty = helper.findView(R.id.tv_difficulty);
        tvDifficulty.setText(item.getDifficulty());
        // The background comes from difficultyBackground, so an unrecognized difficulty still gets
        // the easy tag style.
        tvDifficulty.setBackgroundResource(difficultyBackground(item.getDifficulty()));

        ImageView ivPreview = helper.findView(R.id.iv_template_preview);
        // The corner radius is the dp_12 dimension in pixels; a new GradientDrawable on every bind
        // keeps each cell's color separate.
        int radius = getContext().getResources().getDimensionPixelSize(R.dimen.dp_12);
        GradientDrawable previewBackground = new GradientDrawable();
        previewBackground.setCornerRadius(radius);
        previewBackground.setColor(categoryColor(item.getCategory()));
        ivPreview.setBackground(previewBackground);
        ivPreview.setImageResource(categoryIcon(item.getCategory()));
        // SRC_IN with white replaces the icon's own colors with white and keeps its shape, drawn
        // over the category fill.
        ivPreview.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.SRC_IN);
    }

    private int categoryColor(String category) {
        // A switch on a null String would throw NullPointerException, so null returns the same
        // fallback as the default case.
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
     * Uses the same category keys as categoryColor; null and unmatched categories both get
     * ic_category_animal.
     */
    private int categoryIcon(String category) {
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

    /**
     * Calling equals on the literal accepts null; null and any other text fall back to the easy
     * background.
     */
    private int difficultyBackground(String difficulty) {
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
