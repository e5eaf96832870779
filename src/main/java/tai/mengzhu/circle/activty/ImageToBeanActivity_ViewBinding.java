/*
 * Connects the activity's annotated fields to the views in its layout and routes the clicks of
 * seven buttons to ImageToBeanActivity.onClick. The constructor looks up each view by id through
 * the library's Utils, which fail if a required view is missing or has the wrong type. It keeps
 * its own references to the clickable views so that unbind can detach their listeners and drop
 * them. Each listener is a DebouncingOnClickListener, which filters out rapid repeat clicks before
 * forwarding them.
 */
package tai.mengzhu.circle.activty;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gtdrf.nvdfg.tuher.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ImageToBeanActivity_ViewBinding implements Unbinder {
  /**
   * These references exist only for unbind; the activity's fields point at the same view objects.
   */
  private View viewSelectImage;
  private View viewPixel16;
  private View viewPixel24;
  private View viewPixel32;
  private View viewPixel48;
  private View viewReselect;
  private View viewUseImage;

  /**
   * The quoted description strings appear only in the error raised when a lookup fails.
   */
  public ImageToBeanActivity_ViewBinding(final ImageToBeanActivity target, View source) {
    View view;
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.ivSelectedImage = Utils.findRequiredViewAsType(source, R.id.iv_selected_image, "field 'ivSelectedImage'", ImageView.class);
    target.layoutEmpty = Utils.findRequiredView(source, R.id.layout_empty, "field 'layoutEmpty'");
    // A clickable view is stored both in the target field and locally, and then gets its listener.
    view = Utils.findRequiredView(source, R.id.btn_select_image, "field 'btnSelectImage' and method 'onClick'");
    target.btnSelectImage = view;
    viewSelectImage = view;
    // Passes the clicked view on, so that onClick can dispatch by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.layoutParams = Utils.findRequiredView(source, R.id.layout_params, "field 'layoutParams'");
    view = Utils.findRequiredView(source, R.id.btn_pixel_16, "field 'btnPixel16' and method 'onClick'");
    // castView checks that the view is a TextView, because this field's type is narrower than
    // View.
    target.btnPixel16 = Utils.castView(view, R.id.btn_pixel_16, "field 'btnPixel16'", TextView.class);
    viewPixel16 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pixel_24, "field 'btnPixel24' and method 'onClick'");
    target.btnPixel24 = Utils.castView(view, R.id.btn_pixel_24, "field 'btnPixel24'", TextView.class);
    viewPixel24 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pixel_32, "field 'btnPixel32' and method 'onClick'");
    target.btnPixel32 = Utils.castView(view, R.id.btn_pixel_32, "field 'btnPixel32'", TextView.class);
    viewPixel32 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pixel_48, "field 'btnPixel48' and method 'onClick'");
    target.btnPixel48 = Utils.castView(view, R.id.btn_pixel_48, "field 'btnPixel48'", TextView.class);
    viewPixel48 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The seekbars and their labels get no listeners here; the activity attaches those itself in
    // init.
    target.seekbarColorCount = Utils.findRequiredViewAsType(source, R.id.seekbar_color_count, "field 'seekbarColorCount'", SeekBar.class);
    target.tvColorCountValue = Utils.findRequiredViewAsType(source, R.id.tv_color_count_value, "field 'tvColorCountValue'", TextView.class);
    target.seekbarSimplify = Utils.findRequiredViewAsType(source, R.id.seekbar_simplify, "field 'seekbarSimplify'", SeekBar.class);
    target.tvSimplifyValue = Utils.findRequiredViewAsType(source, R.id.tv_simplify_value, "field 'tvSimplifyValue'", TextView.class);
    target.ivPreview = Utils.findRequiredView(source, R.id.iv_preview, "field 'ivPreview'");
    view = Utils.findRequiredView(source, R.id.btn_reselect, "field 'btnReselect' and method 'onClick'");
    target.btnReselect = view;
    viewReselect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_use_image, "field 'btnUseImage' and method 'onClick'");
    target.btnUseImage = view;
    viewUseImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Detaches every click listener and nulls the local references; the target's view fields are
   * left assigned.
   */
  @Override
  public void unbind() {
    viewSelectImage.setOnClickListener(null);
    viewSelectImage = null;
    viewPixel16.setOnClickListener(null);
    viewPixel16 = null;
    viewPixel24.setOnClickListener(null);
    viewPixel24 = null;
    viewPixel32.setOnClickListener(null);
    viewPixel32 = null;
    viewPixel48.setOnClickListener(null);
    viewPixel48 = null;
    viewReselect.setOnClickListener(null);
    viewReselect = null;
    viewUseImage.setOnClickListener(null);
    viewUseImage = null;
  }
}
