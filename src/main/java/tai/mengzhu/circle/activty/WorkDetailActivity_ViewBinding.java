/*
 * Connects the activity's annotated fields to views found by ID in the given root view, failing
 * with the field name if a required view is missing, and sends clicks on the edit, material and
 * export buttons to the activity's onClick.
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

public class WorkDetailActivity_ViewBinding implements Unbinder {
  /**
   * Local references to the three buttons that receive click listeners below.
   */
  private View viewBtnEdit;
  private View viewBtnMaterial;
  private View viewBtnExport;

  public WorkDetailActivity_ViewBinding(final WorkDetailActivity target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.ivWorkPreview = Utils.findRequiredView(source, R.id.iv_work_preview, "field 'ivWorkPreview'");
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.tvColorCount = Utils.findRequiredViewAsType(source, R.id.tv_color_count, "field 'tvColorCount'", TextView.class);
    target.tvBeadCount = Utils.findRequiredViewAsType(source, R.id.tv_bead_count, "field 'tvBeadCount'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.llColorList = Utils.findRequiredViewAsType(source, R.id.ll_color_list, "field 'llColorList'", LinearLayout.class);
    // The view is stored in both the target field and this reference in one expression; the
    // debouncing listener ignores clicks that follow too quickly, so a double tap triggers one
    // action.
    viewBtnEdit = target.btnEdit = Utils.findRequiredView(source, R.id.btn_edit, "field 'btnEdit' and method 'onClick'");
    viewBtnEdit.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    viewBtnMaterial = target.btnMaterial = Utils.findRequiredView(source, R.id.btn_material, "field 'btnMaterial' and method 'onClick'");
    viewBtnMaterial.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    viewBtnExport = target.btnExport = Utils.findRequiredView(source, R.id.btn_export, "field 'btnExport' and method 'onClick'");
    viewBtnExport.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Leaves every field and listener in place.
   */
  @Override
  public void unbind() {
  }
}
