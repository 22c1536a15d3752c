/*
 * A dialog built around VirtualKeyboardView that edits a number with an on-screen keypad instead
 * of the system keyboard. initView takes the text field, title and unit views from the keyboard
 * view and wires up the delete key, the key grid and the finish listener. applyLayout then loads
 * the key labels, suppresses the soft keyboard and sets the title and unit for the current mode.
 * setMode and setInitialValue are read only in applyLayout, so they take effect only if called
 * before it runs. The finished text goes to the OnFinishListener, and then the dialog closes.
 */
package com.peltebex.halowarehouse.main.publish.dialog;

import android.app.Activity;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.main.publish.view.VirtualKeyboardView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

import library.base.dialog.BaseDialog;

/**
 * 类描述：虚拟键盘
 */
public class KeyboardDialog extends BaseDialog {

    /**
     * The modes choose the title and unit text in applyLayout; mode defaults to 0, which matches
     * none of them and leaves the layout's own text.
     */
    public static final int MODE_RENT = 0x2000;

    public static final int MODE_SELL = 0x2001;

    public static final int MODE_STOCK = 0x2002;

    private OnFinishListener callback;
    private VirtualKeyboardView keyboard;
    private EditText priceEdit;
    private ArrayList<Map<String, String>> valueList;
    private int mode; // MODE_RENT 租金，MODE_SELL 售价，MODE_STOCK 库存
    private TextView titleView;
    private TextView unitView;
    /**
     * Prefilled into the field with the cursor at the end when it is not empty.
     */
    private String initialValue;

    public KeyboardDialog(Activity context, int resId, OnFinishListener callback) {
        super(context, resId);
        this.callback = callback;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setInitialValue(String initialValue) {
        this.initialValue = initialValue;
    }

    @Override
    protected void initView(View contentView) {
        keyboard = contentView.findViewById(R.id.virtualKeyboardView);
        priceEdit = keyboard.getEtPrice();
        titleView = keyboard.getTvTitle();
        unitView = keyboard.getTvMoney();

        bindEvents();
    }

    private void bindEvents() {
        // 绑定键盘删除按钮
        keyboard.getDelete().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trims before deleting, so "12 " becomes "1", not "12".
                String str = priceEdit.getText().toString().trim();
                if (str.length() > 0) {
                    String newStr = str.substring(0, str.length() - 1);
                    priceEdit.setText(newStr);

                    Editable editable = priceEdit.getText();
                    // Setting the text moves the cursor, so it is put back at the end for the next
                    // key press.
                    priceEdit.setSelection(editable.length());

                }
            }
        });
        //绑定点击事件
        keyboard.getGridView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("position", "position:" + position);
                // Grid positions 0–10 other than 9 append that key's label, 9 is the decimal
                // point, 11 closes the dialog, and higher positions do nothing.
                if (position < 11 && position != 9) { //点击的不是  .
                    String str = priceEdit.getText().toString().trim();

                    // valueList is filled in applyLayout, so that method must have run before a
                    // key is tapped.
                    String newStr = str + valueList.get(position).get("name");

                    priceEdit.setText(newStr);

                    Editable editable = priceEdit.getText();
                    priceEdit.setSelection(editable.length());
                } else {
                    if (position == 9) {//点击的是.
                        String str = priceEdit.getText().toString().trim();
                        // The point is skipped when the text already holds one, so "12.5" stays
                        // unchanged.
                        if (!str.contains(".")) {
                            String newStr = str + valueList.get(position).get("name");
                            priceEdit.setText(newStr);

                            Editable editable = priceEdit.getText();
                            priceEdit.setSelection(editable.length());
                        }
                    }
                    if (position == 11) {//点击返回键，关闭键盘
                        dismiss();
                    }
                }

            }
        });
        keyboard.setOnFinishListener(new VirtualKeyboardView.OnFinishListener() {
            @Override
            public void onFinish(String value) {
                if (callback != null) {
                    callback.onFinish(value);
                }

                // The dialog closes whether or not a callback was given.
                dismiss();
            }
        });
    }

    @Override
    protected void applyLayout() {
        priceEdit.requestFocus(); // 需要获取焦点否则控件的点击事件无效
        valueList = keyboard.getValueList();
        //设置不能出现软键盘
        if (Build.VERSION.SDK_INT <= 10) { //Android3.0以下
            priceEdit.setInputType(InputType.TYPE_NULL);
        } else {
            // Keeps the window from showing the soft keyboard. The reflective call below also
            // stops the field from opening it on focus, while the field can still keep focus and a
            // cursor.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                // Any failure of the reflective call is only printed; the window setting above
                // still applies.
                setShowSoftInputOnFocus.invoke(priceEdit, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        switch (mode) {
            case MODE_RENT:
                titleView.setText("你想租多少钱?");
                unitView.setText("¥");
                break;
            case MODE_SELL:
                unitView.setText("¥");
                titleView.setText("你想售多少钱?");
                break;
            case MODE_STOCK:
                unitView.setText("数量");
                titleView.setText("库存个数?");
                break;
        }

        // Applied after the mode text, so the field opens with the old value and the cursor at its
        // end.
        if (!TextUtils.isEmpty(initialValue)) {
            priceEdit.setText(initialValue);
            priceEdit.setSelection(priceEdit.getText().length());
        }
    }

    public interface OnFinishListener {

        /**
         * 完成编辑回调
         *
         * @param value 编辑的值
         */
        void onFinish(String value);
    }
}
