/*
 * Dialog with a text field and cancel and submit buttons. initView finds the three views, and
 * applyLayout attaches click handlers to them, so it relies on initView having run first. Cancel
 * hides the soft keyboard and dismisses. Submit passes the text to the listener only when it has
 * non-blank content, then hides the keyboard and dismisses. Blank text leaves the dialog open and
 * shows a toast.
 */
package com.peltebex.halowarehouse.main.centre.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.peltebex.halowarehouse.R;

import library.util.ToastUtil;
import library.base.dialog.BaseDialog;

/**
 * 意见反馈dialog
 */
public class FeedbackDialog extends BaseDialog {

    /**
     * Receives submitted text. This class calls only onSubmit, never onCancel.
     */
    private FeedbackListener listener;
    private TextView cancelView;
    private TextView submitView;
    private EditText adviceInput;

    public FeedbackDialog(Activity activity, int theme, FeedbackListener listener) {
        super(activity, theme);
        this.listener = listener;
    }

    @Override
    protected void initView(View contentView) {
        adviceInput = contentView.findViewById(R.id.et_advice_content);
        cancelView = contentView.findViewById(R.id.tv_advice_cancel);
        submitView = contentView.findViewById(R.id.tv_advice_submit);
    }

    @Override
    protected void applyLayout() {
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden through the content view's window token before the dialog
                // closes.
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(contentView.getWindowToken(), 0);
                dialog.dismiss();
            }
        });
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAdvice(adviceInput.getText().toString());
            }
        });
    }

    private void submitAdvice(String adviceContent) {
        // The first check rejects null and empty text, the second rejects whitespace-only text.
        // The listener still receives the untrimmed text: "  " shows the toast, while " ok " is
        // passed on as " ok ".
        if (!TextUtils.isEmpty(adviceContent) && !TextUtils.isEmpty(adviceContent.trim())) {
            // The listener runs before dismiss, so it receives a dialog that is still showing.
            listener.onSubmit(dialog, adviceContent);
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(contentView.getWindowToken(), 0);
            dialog.dismiss();
        } else {
            ToastUtil.show(activity, "建议内容不能为空");
        }
    }

    public interface FeedbackListener {
        void onCancel(Dialog dialog);

        /**
         * 提交按钮点击
         *
         * @param dialog
         * @param content
         */
        void onSubmit(Dialog dialog, String content);
    }
}
