/*
 * Fills CanvasActivity's bound fields from the inflated view and carries out its @OnClick list.
 * Each of the five tool views is stored both in the target field and in a field here, then gets an
 * anonymous DebouncingOnClickListener whose doClick passes the clicked view to onToolClick. Because it writes target's fields
 * directly, those fields must not be private, and the ids used here must match the ones
 * onToolClick compares.
 */
package tai.mengzhu.circle.activty;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gtdrf.nvdfg.tuher.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class CanvasActivity_ViewBinding implements Unbinder {
    /**
     * These fields keep hold of the five views this binding attached listeners to.
     */
    private View btnEraserView;
    private View btnFillView;
    private View btnPickerView;
    private View btnGridToggleView;
    private View btnClearView;

    public CanvasActivity_ViewBinding(final CanvasActivity target, View source) {
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.canvasContainer = Utils.findRequiredViewAsType(source, R.id.canvas_container, "field 'canvasContainer'", FrameLayout.class);
        target.ivCurrentColor = Utils.findRequiredView(source, R.id.iv_current_color, "field 'ivCurrentColor'");
        target.tvCurrentColorName = Utils.findRequiredViewAsType(source, R.id.tv_current_color_name, "field 'tvCurrentColorName'", TextView.class);
        target.llColorPalette = Utils.findRequiredViewAsType(source, R.id.ll_color_palette, "field 'llColorPalette'", LinearLayout.class);
        // The description names both the field and onToolClick because this view is used for both.
        btnEraserView = Utils.findRequiredView(source, R.id.btn_eraser, "field 'btnEraser' and method 'onToolClick'");
        target.btnEraser = btnEraserView;
        // Every tool view gets the same forwarding; onToolClick tells them apart by view id.
        btnEraserView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onToolClick(clickedView);
            }
        });
        btnFillView = Utils.findRequiredView(source, R.id.btn_fill, "field 'btnFill' and method 'onToolClick'");
        target.btnFill = btnFillView;
        btnFillView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onToolClick(clickedView);
            }
        });
        btnPickerView = Utils.findRequiredView(source, R.id.btn_picker, "field 'btnPicker' and method 'onToolClick'");
        target.btnPicker = btnPickerView;
        btnPickerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onToolClick(clickedView);
            }
        });
        btnGridToggleView = Utils.findRequiredView(source, R.id.btn_grid_toggle, "field 'btnGridToggle' and method 'onToolClick'");
        target.btnGridToggle = btnGridToggleView;
        btnGridToggleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onToolClick(clickedView);
            }
        });
        btnClearView = Utils.findRequiredView(source, R.id.btn_clear, "field 'btnClear' and method 'onToolClick'");
        target.btnClear = btnClearView;
        btnClearView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onToolClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        btnEraserView.setOnClickListener(null);
        btnEraserView = null;
        btnFillView.setOnClickListener(null);
        btnFillView = null;
        btnPickerView.setOnClickListener(null);
        btnPickerView = null;
        btnGridToggleView.setOnClickListener(null);
        btnGridToggleView = null;
        btnClearView.setOnClickListener(null);
        btnClearView = null;
    }
}
