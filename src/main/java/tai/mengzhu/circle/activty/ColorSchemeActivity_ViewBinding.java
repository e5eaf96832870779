/*
 * Assigns ColorSchemeActivity's three bound views from the inflated view into its fields. Unlike
 * CanvasActivity's binding, it attaches no listeners, because that activity wires its own clicks
 * in code.
 */
package tai.mengzhu.circle.activty;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gtdrf.nvdfg.tuher.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ColorSchemeActivity_ViewBinding implements Unbinder {
    public ColorSchemeActivity_ViewBinding(ColorSchemeActivity target, View source) {
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.ll_categories = Utils.findRequiredViewAsType(source, R.id.ll_categories, "field 'll_categories'", LinearLayout.class);
        target.rv_color_schemes = Utils.findRequiredViewAsType(source, R.id.rv_color_schemes, "field 'rv_color_schemes'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // No listeners were attached, so nothing needs releasing
    }
}
