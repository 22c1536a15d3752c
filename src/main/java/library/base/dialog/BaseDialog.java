/*
 * Wraps an Android Dialog that a subclass fills from its layout. The three public show methods all
 * call the private show: showCustom converts dp to pixels, showSized picks match or wrap sizes,
 * and showFullscreen fills the window. The first show builds the Dialog and runs initView and then
 * applyLayout once. Each later show reuses that Dialog and only reapplies the cancel rules,
 * gravity, size and dimming.
 */
package library.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 公共 - 对话框
 * The layout is inflated and the dialog built on the first show: initView gets the content view,
 * then applyLayout runs, so both can use what the subclass was given after its constructor. The
 * style passed to a show method is the dialog's theme (its window animation included).
 */
public abstract class BaseDialog implements View.OnClickListener {
    protected Activity activity;
    /**
     * Null until the first show; it is public, so callers can reach the window directly.
     */
    public Dialog dialog;
    protected View contentView;
    private final int layoutRes;

    public BaseDialog(Activity activity, int layoutRes) {
        this.activity = activity;
        this.layoutRes = layoutRes;
    }

    /**
     * 查找控件
     */
    protected abstract void initView(View contentView);

    /**
     * 设置数据与事件
     */
    protected abstract void applyLayout();

    /**
     * Does nothing by default; subclasses that use this dialog as a click listener override it.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * 指定宽高(dp)显示
     */
    public void showCustom(int widthDp, int heightDp, boolean cancelable, int styleRes, boolean canceledOnTouchOutside,
                           int gravity, boolean dimBehind) {
        float density = activity.getResources().getDisplayMetrics().density;
        // Pixels are truncated: 300 dp at density 3.0 is 900 px, and 101 dp at density 1.5 is
        // 151.5, which becomes 151.
        show(styleRes, (int) (widthDp * density), (int) (heightDp * density), cancelable, canceledOnTouchOutside, gravity, dimBehind);
    }

    /**
     * 按内容显示：宽度铺满或包裹内容，高度包裹内容或铺满
     */
    public void showSized(boolean matchWidth, boolean wrapHeight, boolean cancelable, int styleRes,
                          boolean canceledOnTouchOutside, int gravity, boolean dimBehind) {
        show(styleRes, matchWidth ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                wrapHeight ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT,
                cancelable, canceledOnTouchOutside, gravity, dimBehind);
    }

    /**
     * 全屏显示，hideStatusBar 时盖住状态栏
     */
    public void showFullscreen(boolean cancelable, int styleRes, boolean canceledOnTouchOutside, boolean hideStatusBar,
                               boolean dimBehind) {
        show(styleRes, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, cancelable,
                canceledOnTouchOutside, Gravity.CENTER, dimBehind);
        if (hideStatusBar) {
            // The flag is added after show and show never clears it, so a later show through
            // another method keeps the status bar hidden.
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    private void show(int styleRes, int width, int height, boolean cancelable, boolean canceledOnTouchOutside,
                      int gravity, boolean dimBehind) {
        // Once built, the dialog keeps its first theme; the styleRes passed to any later show call
        // is not used.
        if (dialog == null) {
            dialog = new Dialog(activity, styleRes);
            contentView = LayoutInflater.from(activity).inflate(layoutRes, null);
            dialog.setContentView(contentView);
            initView(contentView);
            applyLayout();
        }
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = dialog.getWindow();
        window.setGravity(gravity);
        window.setLayout(width, height);
        // Dimming is set or cleared on every show, so the flag always follows this call's
        // argument.
        if (dimBehind) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        // Does nothing before the first show or when the dialog is already hidden.
        if (isShowing()) {
            dialog.dismiss();
        }
    }
}
