/*
 * Shows a bottom popup holding a wheel of options from the sex_selector string array and hands the
 * chosen string to a listener. The constructor builds the whole popup and fills the wheel, so
 * sexList exists before any button can be clicked. show() halves the activity window's alpha and
 * onDismiss sets it back to 1, so every way the popup closes undoes the dimming.
 */
package com.peltebex.halowarehouse.main.centre.picker;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.peltebex.halowarehouse.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 性别选择器
 */
public class SexPicker implements View.OnClickListener, PopupWindow.OnDismissListener {

  //    wheelPicker的初始化数据
    private List<String> sexList;
    private Activity activity;
    private PopupWindow popupWindow;
    private WheelRecyclerView wheelPicker;
    private View anchorView;
    private OnSexSelectListener listener; //选择监听
    /**
     * 构造器，anchorView作为弹窗显示时的锚点
     */
    public SexPicker(Activity activity, View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;
        View view = LayoutInflater.from(activity).inflate(R.layout.sex_picker, null);
        wheelPicker = view.findViewById(R.id.wheel_province);
        view.findViewById(R.id.tv_exit).setOnClickListener(this);
        view.findViewById(R.id.tv_ok).setOnClickListener(this);
        popupWindow = new PopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.CityPickerAnim);//弹窗出现效果
        popupWindow.setOnDismissListener(this);
        populateWheel(); //设置sex
    }


    private void populateWheel() {
        wheelPicker.setData(loadSexOptions());
    }

    /**
     * 从资源数组加载性别选项
     */
    private List<String> loadSexOptions() {
        // A new list is built on each call, in the order of the array resource, and the wheel's
        // selected index is later read against it.
        sexList = new ArrayList<>();
        String[] sexSelector = activity.getResources().getStringArray(R.array.sex_selector);//字符串数组
        for (String s:
                sexSelector) {
            sexList.add(s);
        }
        return sexList;
    }

    private void setWindowAlpha(float alpha) {
        final Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        // The alpha of 0.5 from show and 1 from onDismiss is written to the activity window's
        // attributes, not to the popup's.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//使得背景区域生效
        window.setAttributes(params);
    }


    /**
     * Returns this, so setting the listener and calling show() can be chained.
     */
    public SexPicker setOnSexSelectListener(OnSexSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        setWindowAlpha(0.5f);
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }


    @Override
    public void onDismiss() {
        setWindowAlpha(1f);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_exit:
                popupWindow.dismiss();
                break;
            case R.id.tv_ok:
                // Without a listener the OK button does nothing and the popup stays open.
                if (listener != null) {
                    // getSelected is used as an index into sexList, which holds the same items in
                    // the same order that populateWheel gave the wheel.
                    String sex = sexList.get(wheelPicker.getSelected());
                    listener.onSexSelected(sex);
                    popupWindow.dismiss();
                }
                break;
        }
    }

    public interface OnSexSelectListener {
        void onSexSelected(String sex);
    }
}
