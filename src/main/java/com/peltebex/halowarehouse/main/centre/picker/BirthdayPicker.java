/*
 * Shows a bottom popup with two wheels, one listing years and one listing constellations, both
 * filled from string-array resources. The constructor inflates the layout, wires the cancel and
 * confirm buttons, builds the popup and fills the wheels. show() dims the activity window and
 * opens the popup, and the dismiss callback restores it. On confirm, the selected indices from
 * both wheels index into the years and constellations fields, and the two strings go to the
 * OnPickListener.
 */
package com.peltebex.halowarehouse.main.centre.picker;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.peltebex.halowarehouse.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 年份与星座选择器
 */
public class BirthdayPicker implements View.OnClickListener, PopupWindow.OnDismissListener {
    private Activity activity;
    private List<String> years;
    private List<String> constellations;
    private View anchorView;
    private PopupWindow popupWindow;
    private OnPickListener listener;

    /**
     * setupWheels fills provinceWheel with years and cityWheel with constellations.
     */
    private WheelRecyclerView provinceWheel;
    private WheelRecyclerView cityWheel;
    private WheelRecyclerView wheel;

    public BirthdayPicker(Activity activity, View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.birthday_picker, null);
        provinceWheel = contentView.findViewById(R.id.wheel_province);
        cityWheel = contentView.findViewById(R.id.wheel_city);
        contentView.findViewById(R.id.tv_exit).setOnClickListener(this);
        contentView.findViewById(R.id.tv_ok).setOnClickListener(this);

        // The dismiss listener set here restores full window brightness however the popup closes.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.CityPickerAnim);
        popupWindow.setOnDismissListener(this);

        // Must run after activity is assigned, because the loaders read its resources.
        setupWheels();
    }

    private void setupWheels() {

        provinceWheel.setData(loadYears());

        cityWheel.setData(loadConstellations());

        provinceWheel.setOnSelectListener(new WheelRecyclerView.OnSelectListener() {
            @Override
            public void onSelect(int position, String value) {
                // Each year change reloads the constellation list, and setData sends that wheel
                // back to its first entry.
                onProvinceChanged(position);
            }
        });

        cityWheel.setOnSelectListener(new WheelRecyclerView.OnSelectListener() {
            @Override
            public void onSelect(int position, String value) {
                onCityChanged(position);
            }
        });
    }

    private void onProvinceChanged(int position) {
        cityWheel.setData(loadConstellations());
    }

    private void onCityChanged(int position) {

    }

    /**
     * Rebuilds the years field on every call. The wheel copies the list in setData, so this field
     * stays the list that onClick indexes.
     */
    private List<String> loadYears(){
        years = new ArrayList<>();
        for (String s : activity.getResources().getStringArray(R.array.year_selector)) {
            years.add(s);
        }
        return years;
    }

    /**
     * Rebuilds the constellations field on each call, which also happens on every year change;
     * onClick indexes this field.
     */
    private List<String> loadConstellations(){
        constellations = new ArrayList<>();
        for (String s : activity.getResources().getStringArray(R.array.constellation_selector)) {
            constellations.add(s);
        }
        return constellations;
    }


    private List<String> emptyList(int prev, int next) {
        return new ArrayList<>();
    }

    /**
     * Sets the activity window's alpha and adds the dim flag; show passes 0.5 and onDismiss passes
     * 1, so the dim lasts only while the popup is open.
     */
    private void setBackgroundAlpha(float alpha) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public BirthdayPicker setOnPickListener(OnPickListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        setBackgroundAlpha(0.5f);
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onDismiss() {
        setBackgroundAlpha(1f);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_exit:
                popupWindow.dismiss();
                break;
            case R.id.tv_ok:
                // With no listener set, confirm does nothing and the popup stays open.
                if (listener != null) {
                    // getSelected returns an index into the wheel's data, not the padded adapter
                    // position, so it can index years and constellations directly.
                    String year = years.get(provinceWheel.getSelected());
                    String constellation = constellations.get(cityWheel.getSelected());
                    listener.onPicked(year, constellation);
                    popupWindow.dismiss();
                }
                break;
        }
    }

    public interface OnPickListener {
        void onPicked(String year, String constellation);

    }
}
