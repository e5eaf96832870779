/*
 * Subclasses supply only getLayoutId and init. context and activity are set before setContentView,
 * so init can use them, and ButterKnife binds after the layout exists so that the bound views are
 * found. Back presses go through goBack, which subclasses can override. Only one tip dialog is
 * tracked: a new tip dismisses the previous one, and onDestroy dismisses the last one before the
 * screen goes.
 */
package tai.mengzhu.circle.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import butterknife.ButterKnife;

/**
 * Base of every screen: sets the layout from getLayoutId(), binds its views with ButterKnife, then
 * calls init(). Tips show over the screen and go after a moment.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context context;
    protected Activity activity;
    private QMUITipDialog tipDialog;

    protected abstract int getLayoutId();

    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        init();
    }

    protected void goBack() {
        finish();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    protected void showSuccessTip(View view, String text) {
        showTip(view, text, QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
    }

    protected void showErrorTip(View view, String text) {
        showTip(view, text, QMUITipDialog.Builder.ICON_TYPE_FAIL);
    }

    protected void showTip(View view, String text) {
        showTip(view, text, QMUITipDialog.Builder.ICON_TYPE_INFO);
    }

    private void showTip(View view, String text, int iconType) {
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
        QMUITipDialog dialog = new QMUITipDialog.Builder(this)
                .setIconType(iconType)
                .setTipWord(text)
                .create();
        tipDialog = dialog;
        dialog.show();
        // The dismissal is posted on the passed view and closes this dialog after 1500 ms, whether
        // or not a newer tip has since taken its place.
        view.postDelayed(dialog::dismiss, 1500);
    }

    protected void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    protected void showMessage(String text) {
        // Unlike the tips, this message stays until its single button is pressed.
        new QMUIDialog.MessageDialogBuilder(this)
                .setMessage(text)
                .addAction("确定", (dialog, index) -> dialog.dismiss())
                .create().show();
    }

    @Override
    protected void onDestroy() {
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
        super.onDestroy();
    }
}
