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
     * Returns the builder unbuilt so the caller can add further settings before building it.
     */
    public static MaterialDialog.Builder createBuilder(Context context) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        // These two setters get the theme color here; showConfirmDialogTinted passes its own color
        // to the same two.
        builder.x(R.color.app_theme_main_color);
        builder.B(R.color.app_theme_main_color);
        builder.b(true);
        return builder;
    }

    /**
     * 信息Dialog
     *
     * @param context
     * @param msg     信息框
     */
    public static MaterialDialog showMessage(Context context, String msg) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.l(R.color.app_theme_main_color);
        builder.O(R.color.app_theme_main_color);
        // b(false) and b(msg) below are separate overloads of b, chosen by argument type.
        builder.b(false);
        builder
                .b(msg)
                .a(true, 0);

        return builder.h();


    }


    /**
     * Same as showMessage, except the boolean given to b comes from the caller instead of being
     * fixed to false.
     */
    public static MaterialDialog showMessageOption(Context context, String msg, boolean isCancleable) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.l(R.color.app_theme_main_color);
        builder.O(R.color.app_theme_main_color);
        builder.b(isCancleable);
        builder
                .b(msg)
                .a(true, 0);

        return builder.h();


    }


    public static MaterialDialog showColoredMessage(Context context, final String msg, int progress_Color) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        // progress_Color goes where the other methods pass R.color.app_theme_main_color, so
        // callers should pass a value of the same kind.
        builder.l(progress_Color);
        builder.O(progress_Color);
        builder.b(true);
        builder
                .b(msg)
                .a(true, 0);

        return builder.h();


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
        // Same as showConfirmDialog, plus the caller's color given to B and x after the theme
        // color calls.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder
                .l(R.color.app_theme_main_color)
                .O(R.color.app_theme_main_color)
                .b(true)
                .d(false)
                .c(true)
                .a(title)
                .c(TextUtils.isEmpty(positiveText) ? "" : positiveText)
                .e(TextUtils.isEmpty(negtiveText) ? "" : negtiveText)
                .B(color)
                .x(color)
                .a(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .b(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                });
        return builder.h();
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
        builder
                .l(R.color.app_theme_main_color)
                .O(R.color.app_theme_main_color)
                .b(true)
                .d(false)
                .c(true)
                .a(title)
                .c(TextUtils.isEmpty(positiveText) ? "" : positiveText)
                .e(TextUtils.isEmpty(negtiveText) ? "" : negtiveText)
                .a(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .b(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                });

        return builder.h();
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
        // Unlike showConfirmDialog, c gets the caller's flag, and it comes before d(false);
        // c(boolean) and c(String) are separate overloads.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder
                .l(R.color.app_theme_main_color)
                .O(R.color.app_theme_main_color)
                .b(true)
                .c(isSetCancleble)
                .d(false)
                .a(title)
                .c(TextUtils.isEmpty(positiveText) ? "" : positiveText)
                .e(TextUtils.isEmpty(negtiveText) ? "" : negtiveText)
                .a(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .b(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                });


        return builder.h();
    }


}
