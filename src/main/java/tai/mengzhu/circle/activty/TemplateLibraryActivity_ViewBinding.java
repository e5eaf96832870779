/*
 * Binds the five annotated view fields of TemplateLibraryActivity to views found by id under the
 * given root view, and attaches no click handlers.
 */
package tai.mengzhu.circle.activty;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gtdrf.nvdfg.tuher.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class TemplateLibraryActivity_ViewBinding implements Unbinder {
    /**
     * Each lookup carries a description naming its field, so a missing or wrongly typed view is
     * reported against that field; layout_search has no type check because the field is a plain
     * View.
     */
    public TemplateLibraryActivity_ViewBinding(TemplateLibraryActivity target, View source) {
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.layout_search = Utils.findRequiredView(source, R.id.layout_search, "field 'layout_search'");
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        target.ll_categories = Utils.findRequiredViewAsType(source, R.id.ll_categories, "field 'll_categories'", LinearLayout.class);
        target.rv_templates = Utils.findRequiredViewAsType(source, R.id.rv_templates, "field 'rv_templates'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // No listeners were attached, so nothing needs releasing
    }
}
