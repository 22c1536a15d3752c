/*
 * Builds MaterialDialog instances in the app's theme color: a bare builder for callers to finish,
 * indeterminate progress dialogs that show a message, and two-button confirm dialogs. Each method
 * starts a fresh builder from the given context, sets colors and cancel behaviour, then returns
 * either the builder or the built dialog. No method calls show(), so the caller must show the
 * returned dialog. The confirm dialogs keep their button callbacks internal, so pressing either
 * button only dismisses the dialog.
 */
package library.special.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.peltebex.halowarehouse.R;

/** MaterialDialog Helper */
public class DialogHelper {


    /**
     * Returns the builder unbuilt so the caller can add title, content and callbacks; both button
     * labels get the theme color and the dialog can be cancelled.
     */
    public static MaterialDialog.Builder createBuilder(Context context) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.positiveColorRes(R.color.app_theme_main_color);
        builder.negativeColorRes(R.color.app_theme_main_color);
        builder.cancelable(true);
        return builder;
    }

    /**
     * 信息Dialog
     *
     * @param context
     * @param msg     信息框
     */
    public static MaterialDialog showMessage(Context context, String msg) {
        // Starts a new builder instead of using createBuilder, so the button colors set there are
        // not applied; only the content text and the progress widget get the theme color.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.contentColorRes(R.color.app_theme_main_color);
        builder.widgetColorRes(R.color.app_theme_main_color);
        // The message dialog cannot be cancelled by the user.
        builder.cancelable(false);
        // progress(true, 0) asks for an indeterminate progress indicator, so msg appears beside a
        // spinner with no percentage.
        builder
                .content(msg)
                .progress(true, 0);

        // The dialog is built but not displayed; it has no buttons and cannot be cancelled, so the
        // caller both shows it and later dismisses it.
        return builder.build();


    }


    /**
     * Same as showMessage, except the cancelable flag comes from the caller instead of being
     * fixed to false.
     */
    public static MaterialDialog showMessageOption(Context context, String msg, boolean isCancleable) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.contentColorRes(R.color.app_theme_main_color);
        builder.widgetColorRes(R.color.app_theme_main_color);
        // Because the dialog has no buttons, passing false leaves it open until code dismisses it.
        builder.cancelable(isCancleable);
        builder
                .content(msg)
                .progress(true, 0);

        return builder.build();


    }


    public static MaterialDialog showColoredMessage(Context context, final String msg, int progress_Color) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        // progress_Color goes to the ...ColorRes setters, so it must be a color resource id such
        // as R.color.app_theme_main_color, not a packed ARGB value.
        builder.contentColorRes(progress_Color);
        builder.widgetColorRes(progress_Color);
        // Unlike showMessage, this spinner dialog can always be cancelled by the user.
        builder.cancelable(true);
        builder
                .content(msg)
                .progress(true, 0);

        return builder.build();


    }

    /**
     * 自定义颜色通用Dialog
     *
     * @param context
     * @param title            标题
     * @param positiveText     正选项
     * @param negtiveText      反选项
     * @param color            自定义颜色
     *
     */
    public static MaterialDialog showConfirmDialogTinted(Context context, final String title, final String positiveText, final String negtiveText, int color) {
        // Same as showConfirmDialog, plus the caller's color given to the negative and positive
        // buttons after the theme color calls.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        // color is passed to the ...ColorRes setters, so it is read as a color resource id rather
        // than as a raw ARGB value.
        builder
                .contentColorRes(R.color.app_theme_main_color)
                .widgetColorRes(R.color.app_theme_main_color)
                .cancelable(true)
                .autoDismiss(false)
                .canceledOnTouchOutside(true)
                .title(title)
                .positiveText(TextUtils.isEmpty(positiveText) ? "" : positiveText)
                .negativeText(TextUtils.isEmpty(negtiveText) ? "" : negtiveText)
                .negativeColorRes(color)
                .positiveColorRes(color)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // autoDismiss(false) stops button presses from closing the dialog on their
                        // own, so each callback must dismiss explicitly; without it the dialog
                        // would stay open after a press.
                        dialog.dismiss();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                });
        return builder.build();
    }

    /**
     * 通用Dialog
     *
     * @param context
     * @param title        标题
     * @param positiveText 正选项
     * @param negtiveText  反选项
     *
     */
    public static MaterialDialog showConfirmDialog(Context context, final String title, final String positiveText, final String negtiveText) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        // TextUtils.isEmpty is also true for null, so a null label is passed on as an empty string
        // rather than as null.
        builder
                .contentColorRes(R.color.app_theme_main_color)
                .widgetColorRes(R.color.app_theme_main_color)
                .cancelable(true)
                .autoDismiss(false)
                .canceledOnTouchOutside(true)
                .title(title)
                .positiveText(TextUtils.isEmpty(positiveText) ? "" : positiveText)
                .negativeText(TextUtils.isEmpty(negtiveText) ? "" : negtiveText)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                });

        // The returned dialog reports no button choice back to the caller; both callbacks only
        // dismiss it.
        return builder.build();
    }

    /**
     * 通用可选项Dialog
     *
     * @param context
     * @param title          标题
     * @param positiveText   正选项
     * @param negtiveText    反选项
     * @param isSetCancleble
     */
    public static MaterialDialog showConfirmDialogOption(Context context, final String title, final String positiveText, final String negtiveText, boolean isSetCancleble) {
        // Unlike showConfirmDialog, canceledOnTouchOutside gets the caller's flag.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        // cancelable stays true whatever isSetCancleble is, so the flag only decides whether a
        // touch outside the dialog cancels it.
        builder
                .contentColorRes(R.color.app_theme_main_color)
                .widgetColorRes(R.color.app_theme_main_color)
                .cancelable(true)
                .canceledOnTouchOutside(isSetCancleble)
                .autoDismiss(false)
                .title(title)
                .positiveText(TextUtils.isEmpty(positiveText) ? "" : positiveText)
                .negativeText(TextUtils.isEmpty(negtiveText) ? "" : negtiveText)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                });


        return builder.build();
    }


}
