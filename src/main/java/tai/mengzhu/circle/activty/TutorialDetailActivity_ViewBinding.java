/*
 * Binds TutorialDetailActivity's seven view fields from the given root and routes clicks on
 * btn_use_template to onUseTemplateClick, keeping that view so unbind can detach the listener.
 */
package tai.mengzhu.circle.activty;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gtdrf.nvdfg.tuher.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class TutorialDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held only for unbind, which sets it back to null so a second unbind call does nothing.
     */
    private View btnUseTemplate;

    public TutorialDetailActivity_ViewBinding(TutorialDetailActivity target, View source) {
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.iv_cover = Utils.findRequiredView(source, R.id.iv_cover, "field 'iv_cover'");
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_difficulty = Utils.findRequiredViewAsType(source, R.id.tv_difficulty, "field 'tv_difficulty'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_materials = Utils.findRequiredViewAsType(source, R.id.tv_materials, "field 'tv_materials'", TextView.class);
        target.ll_steps = Utils.findRequiredViewAsType(source, R.id.ll_steps, "field 'll_steps'", LinearLayout.class);
        // The description names the method, so an error about a missing view points to
        // onUseTemplateClick rather than a field.
        btnUseTemplate = Utils.findRequiredView(source, R.id.btn_use_template, "method 'onUseTemplateClick'");
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap starts
        // CanvasActivity once.
        btnUseTemplate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUseTemplateClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Release the click listener attached in the constructor
        if (btnUseTemplate != null) {
            btnUseTemplate.setOnClickListener(null);
            btnUseTemplate = null;
        }
    }
}
