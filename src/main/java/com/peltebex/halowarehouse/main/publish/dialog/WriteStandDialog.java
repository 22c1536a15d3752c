/*
 * Dialog for entering a short text of up to 12 characters. As the user types, a counter shows how
 * many characters remain, counting the trimmed text, and switches to a warning color when the
 * limit is exceeded. Pressing Done, or sending an enter-key event, passes the trimmed text to the
 * TextCallback, hides the keyboard and closes the dialog. applyLayout uses the views bound in
 * initView, so it depends on initView having run first.
 */
package com.peltebex.halowarehouse.main.publish.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.peltebex.app.util.ViewFinder;
import com.peltebex.halowarehouse.R;

import library.util.ToastUtil;
import library.base.dialog.BaseDialog;
import library.util.KeyboardUtils;

public class WriteStandDialog extends BaseDialog {
    private EditText input;
    private TextView countView;

    private TextCallback callback;

    public WriteStandDialog(Activity activity, TextCallback callback) {
        super(activity, R.layout.dialog_write_stand);
        this.callback = callback;
    }

    @Override
    protected void initView(View view) {
        input = ViewFinder.find(view, R.id.etStand);
        countView = ViewFinder.find(view, R.id.tvCount);
    }

    /**
     * Has no effect until initView has bound the input, and it places the cursor after the last
     * character.
     */
    public void setText(String text) {
        if (input != null) {
            input.setText(text);
            input.setSelection(text.length());
        }
    }

    @Override
    protected void applyLayout() {
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, "abc  " trims to 3 characters and leaves 9, while a 14-character
                // text gives -2. A negative value shows a toast on every further change while the
                // text stays over the limit.
                int result = 12 - s.toString().trim().length();

                if (result >= 0) {
                    countView.setTextColor(Color.parseColor("#999999"));
                } else {
                    ToastUtil.show(activity, "字数超过12个字了");
                    countView.setTextColor(Color.parseColor("#ff5647"));
                }
                countView.setText("" + result);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        input.setOnEditorActionListener(editorActionListener);
    }

    private final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // IME_NULL covers an enter key sent as a key event. Without a callback, nothing is
            // submitted and the dialog stays open.
            if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE) {
                if (callback != null) {
                    callback.onTextEntered(v.getText().toString().trim());
                    KeyboardUtils.hideSoftInput((View) input);
                    dismiss();
                }
            }
            // Returning true consumes every editor action, including ones that are not handled
            // here.
            return true;
        }
    };

    public interface TextCallback {
        void onTextEntered(String text);
    }
}
