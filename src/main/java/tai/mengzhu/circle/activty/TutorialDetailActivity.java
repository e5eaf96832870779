/*
 * Shows one tutorial chosen by the id in the launch Intent: a colored cover, title, difficulty
 * tag, time, a fixed materials line and one card per step built in code. init loads the tutorial,
 * stops early if it is missing, fills the header views, then builds the steps and sets the
 * favorite icon. The favorite flag lives only in isFavorite, so it starts false whenever the
 * screen opens.
 */
package tai.mengzhu.circle.activty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.gtdrf.nvdfg.tuher.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.List;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import tai.mengzhu.circle.ad.AdActivity;
import tai.mengzhu.circle.entity.DataProvider;
import tai.mengzhu.circle.entity.TutorialModel;
import tai.mengzhu.circle.entity.TutorialModel.TutorialStep;

public class TutorialDetailActivity extends AdActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.iv_cover)
    View iv_cover;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_difficulty)
    TextView tv_difficulty;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_materials)
    TextView tv_materials;
    @BindView(R.id.ll_steps)
    LinearLayout ll_steps;

    private TutorialModel tutorial;
    private boolean isFavorite = false;
    /**
     * Lets updateFavoriteIcon and the tip in toggleFavorite reach the icon added in init; null
     * until then.
     */
    private ImageView btnFavorite;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tutorial_detail;
    }

    @Override
    protected void init() {
        // Without the extra the id is -1, which goes to the lookup like any other id.
        int id = getIntent().getIntExtra("tutorial_id", -1);
        tutorial = DataProvider.getTutorialById(id);
        // Returning here skips everything below, so steps, icon and listeners are never set up for
        // an unknown id.
        if (tutorial == null) {
            showToast("教程不存在");
            finish();
            return;
        }

        // TopBar
        topbar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        topbar.setTitle(tutorial.getTitle());
        // The outline icon matches the starting value false of isFavorite.
        btnFavorite = topbar.addRightImageButton(R.drawable.ic_favorite_outline, View.generateViewId());
        btnFavorite.setOnClickListener(this::onFavoriteClick);

        // Cover
        iv_cover.setBackgroundColor(tutorial.getCoverColor());

        // Info
        tv_title.setText(tutorial.getTitle());
        tv_difficulty.setText(tutorial.getDifficulty());
        tv_difficulty.setBackgroundResource(getDifficultyBackground(tutorial.getDifficulty()));
        // Plain concatenation, so a time string such as "30分钟" shows as "预计30分钟".
        tv_time.setText("预计" + tutorial.getEstimatedTime());

        String materials = "所需材料: 拼豆、模板板、镊子、熨斗";
        tv_materials.setText(materials);

        // Render steps
        renderSteps();
        updateFavoriteIcon();
    }

    private int getDifficultyBackground(String difficulty) {
        // Exact match only; any unlisted label, null included, gets the hard style.
        if ("简单".equals(difficulty)) return R.drawable.bg_tag_difficulty_easy;
        if ("中等".equals(difficulty)) return R.drawable.bg_tag_difficulty_medium;
        return R.drawable.bg_tag_difficulty_hard;
    }

    private void renderSteps() {
        // Clearing first keeps a repeated call from appending a second copy of every step.
        ll_steps.removeAllViews();
        List<TutorialStep> steps = tutorial.getSteps();
        // A null step list leaves the section empty instead of failing.
        if (steps == null) return;

        for (TutorialStep step : steps) {
            ll_steps.addView(createStepView(step));
        }
    }

    private View createStepView(TutorialStep step) {
        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundResource(R.drawable.bg_card_white);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = QMUIDisplayHelper.dp2px(this, 12);
        container.setLayoutParams(params);

        int pad = QMUIDisplayHelper.dp2px(this, 16);
        container.setPadding(pad, pad, pad, pad);

        // Step header: number + title
        LinearLayout header = new LinearLayout(this);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);

        TextView stepNum = new TextView(this);
        // The badge shows getStepIndex rather than the card's position, so numbering follows the
        // data even when the list order differs.
        stepNum.setText(String.valueOf(step.getStepIndex()));
        stepNum.setTextColor(Color.WHITE);
        stepNum.setGravity(Gravity.CENTER);
        stepNum.setTextSize(14);
        stepNum.setTypeface(Typeface.DEFAULT_BOLD);
        // Equal width and height make the OVAL background draw as a circle.
        LinearLayout.LayoutParams numParams = new LinearLayout.LayoutParams(
                QMUIDisplayHelper.dp2px(this, 28), QMUIDisplayHelper.dp2px(this, 28));
        numParams.setMarginEnd(QMUIDisplayHelper.dp2px(this, 12));
        stepNum.setLayoutParams(numParams);
        GradientDrawable numBg = new GradientDrawable();
        numBg.setShape(GradientDrawable.OVAL);
        // The badge and the illustration block below share the step's color.
        numBg.setColor(step.getIllustrationColor());
        stepNum.setBackground(numBg);
        header.addView(stepNum);

        TextView stepTitle = new TextView(this);
        stepTitle.setText(step.getTitle());
        stepTitle.setTextSize(17);
        stepTitle.setTypeface(Typeface.DEFAULT_BOLD);
        stepTitle.setTextColor(ContextCompat.getColor(this, R.color.bean_text_main));
        header.addView(stepTitle);
        container.addView(header);

        // Description
        TextView desc = new TextView(this);
        desc.setText(step.getDescription());
        desc.setTextSize(15);
        desc.setTextColor(ContextCompat.getColor(this, R.color.bean_text_sub));
        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        descParams.topMargin = QMUIDisplayHelper.dp2px(this, 8);
        desc.setLayoutParams(descParams);
        container.addView(desc);

        // Illustration block in the step's color
        View illustration = new View(this);
        LinearLayout.LayoutParams illParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, QMUIDisplayHelper.dp2px(this, 80));
        illParams.topMargin = QMUIDisplayHelper.dp2px(this, 12);
        illustration.setLayoutParams(illParams);
        GradientDrawable illBg = new GradientDrawable();
        illBg.setCornerRadius(QMUIDisplayHelper.dp2px(this, 12));
        illBg.setColor(step.getIllustrationColor());
        illustration.setBackground(illBg);
        container.addView(illustration);

        return container;
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onFavoriteClick(View v) {
        toggleFavorite();
    }

    /**
     * Flips first, then redraws the icon and shows the tip for the new state; from false, one tap
     * gives the filled icon and "已收藏".
     */
    private void toggleFavorite() {
        isFavorite = !isFavorite;
        updateFavoriteIcon();
        showTip(btnFavorite, isFavorite ? "已收藏" : "已取消收藏");
    }

    private void updateFavoriteIcon() {
        // Guards calls made before btnFavorite is assigned in init.
        if (btnFavorite != null) {
            btnFavorite.setImageResource(
                    isFavorite ? R.drawable.ic_favorite_filled : R.drawable.ic_favorite_outline);
        }
    }

    /**
     * Reached through TutorialDetailActivity_ViewBinding, which forwards clicks on
     * btn_use_template here.
     */
    @OnClick(R.id.btn_use_template)
    public void onUseTemplateClick() {
        CanvasActivity.start(context, 16);
    }

    public static void start(Context context, int tutorialId) {
        Intent intent = new Intent(context, TutorialDetailActivity.class);
        // Stored under "tutorial_id", the key init reads.
        intent.putExtra("tutorial_id", tutorialId);
        context.startActivity(intent);
    }
}
