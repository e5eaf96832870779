/*
 * Binds tutorial rows: title, estimated time prefixed with "预计", a difficulty tag, and a rounded
 * cover block filled with the item's cover color.
 */
package tai.mengzhu.circle.adapter;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gtdrf.nvdfg.tuher.R;

import tai.mengzhu.circle.entity.TutorialModel;

public class TutorialAdapter extends BaseQuickAdapter<TutorialModel, BaseViewHolder> {

    public TutorialAdapter() {
        super(R.layout.item_tutorial);
    }

    @Override
    protected void convert(BaseViewHolder helper, TutorialModel item) {
        helper.setText(R.id.tv_title, item.getTitle());
        // The prefix is joined directly to getEstimatedTime(), with no separator.
        helper.setText(R.id.tv_time, "预计" + item.getEstimatedTime());

        TextView tvDifficulty = helper.findView(R.id.tv_difficulty);
        tvDifficulty.setText(item.getDifficulty());
        tvDifficulty.setBackgroundResource(difficultyBackground(item.getDifficulty()));

        View coverView = helper.findView(R.id.iv_tutorial_cover);
        // Cover corners use the dp_12 dimension in pixels; a new drawable on every bind keeps each
        // row's color independent.
        int radius = getContext().getResources().getDimensionPixelSize(R.dimen.dp_12);
        GradientDrawable coverBackground = new GradientDrawable();
        coverBackground.setCornerRadius(radius);
        coverBackground.setColor(item.getCoverColor());
        coverView.setBackground(coverBackground);
    }

    private int difficultyBackground(String difficulty) {
        // Null and unrecognized difficulty text fall back to the easy tag background.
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
