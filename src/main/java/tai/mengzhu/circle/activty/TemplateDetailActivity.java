/*
 * Shows one built-in template: its bead preview, size, colour and bead counts and difficulty, a
 * button that opens it on the canvas, and the other templates of its category below.
 */
package tai.mengzhu.circle.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gtdrf.nvdfg.tuher.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.List;

import tai.mengzhu.circle.ad.BaseActivity;
import tai.mengzhu.circle.adapter.TemplateSmallAdapter;
import tai.mengzhu.circle.entity.DataProvider;
import tai.mengzhu.circle.entity.TemplateModel;
import tai.mengzhu.circle.view.BeadCanvasView;

public class TemplateDetailActivity extends BaseActivity {

    /**
     * Kept as a field because the use button's handler reads it after init.
     */
    private TemplateModel template;

    public static void start(Context context, int templateId) {
        Intent intent = new Intent(context, TemplateDetailActivity.class);
        intent.putExtra("template_id", templateId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_template_detail;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topbar = findViewById(R.id.topbar);
        topbar.addLeftBackImageButton().setOnClickListener(v -> finish());

        // A missing extra gives -1; when DataProvider returns null the screen closes with a toast,
        // and the return stops init here.
        template = DataProvider.getTemplateById(getIntent().getIntExtra("template_id", -1));
        if (template == null) {
            showToast("模板不存在");
            finish();
            return;
        }
        // The title waits until the template is known to exist.
        topbar.setTitle(template.getName());

        BeadCanvasView canvasView = findViewById(R.id.canvas_preview);
        canvasView.setGridVisible(false);
        canvasView.setSize(template.getSize());
        // The pixel data is handed over as the template's unparsed JSON string.
        canvasView.setPixelData(template.getPixelData());
        ((TextView) findViewById(R.id.tv_size)).setText("尺寸 " + template.getSize() + "x" + template.getSize());
        ((TextView) findViewById(R.id.tv_color_count)).setText("颜色 " + template.getColorCount());
        ((TextView) findViewById(R.id.tv_bead_count)).setText("豆子 " + template.getBeadCount());
        ((TextView) findViewById(R.id.tv_difficulty)).setText(template.getDifficulty());
        findViewById(R.id.btn_use_template).setOnClickListener(this::onUseClick);

        TemplateSmallAdapter adapter = new TemplateSmallAdapter();
        List<TemplateModel> related = DataProvider.getTemplatesByCategory(template.getCategory());
        // remove uses equals, which TemplateModel does not override, so the current template
        // leaves the list only if getTemplatesByCategory holds the very instance that
        // getTemplateById returned.
        related.remove(template);
        adapter.setList(related);
        adapter.setOnItemClickListener((a, view, position) ->
                start(context, adapter.getItem(position).getId()));
        RecyclerView rvRelated = findViewById(R.id.rv_related);
        // The related templates scroll sideways.
        rvRelated.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        rvRelated.setAdapter(adapter);
    }

    private void onUseClick(View view) {
        // Passes the template's size and pixel data, then the string "template" and the template's
        // id; this screen stays open beneath the canvas.
        CanvasActivity.startWithPixels(context, template.getSize(), template.getPixelData(),
                "template", template.getId());
    }
}
