/*
 * Region picker dialog view. The constructor reads the district_type and title attributes,
 * inflates the wheel layout into the inherited content container, and hands the wheel area to a
 * DistrictWheelController, which loads the data and tracks the selection. Clicking submit pulls
 * the selected names and ids from that controller and passes them to the OnDistrictSelectListener
 * before dismissing; cancel only dismisses. The other setters restyle the top bar buttons and
 * title, or forward type and cyclic settings to the controller, so they rely on the constructor
 * having found those views and created the controller.
 */
package com.bigkoo.pickerview.districtchoose.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.base.BasePickerView;

import java.util.List;

public class DistrictPickerView extends BasePickerView implements View.OnClickListener {

    // 控件
    private String title;
    private TextView titleView;
    private TextView cancelButton;
    private TextView submitButton;
    protected RelativeLayout confirmLayout;
    com.bigkoo.pickerview.districtchoose.view.DistrictWheelController districtController;
    private int districtType ;
    private OnDistrictSelectListener listener;

    /**
     * These are the integer values accepted by the district_type attribute, and the constructor
     * maps each one to a Type.
     */
    private static final int DISTRICT_TYPE_ALL = 6;//显示：省、市、区
    private static final int DISTRICT_TYPE_PROVINCE_CITY = 7;//仅显示：省、市
    private static final int DISTRICT_TYPE_CITY_DISTRICT = 8;//仅显示：市、区
    public enum Type{
        ALL,
        PROVINCE_CITY,
        CITY_DISTRICT
    }

    public void setOnDistrictSelectListener(OnDistrictSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Submit calls onDistrictNamesSelected first, with the tab-separated names, then
     * onDistrictIdsSelected with the province, city and district ids in that order.
     */
    public interface OnDistrictSelectListener{
        void onDistrictNamesSelected(String names);
        void onDistrictIdsSelected(List<String> ids);
    }

    public DistrictPickerView(Context context) {
        this(context, null, 0);
    }

    public DistrictPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DistrictPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.DistrictPickerView);
        // A view without district_type defaults to showing province, city and district.
        districtType = typedArray.getInt(R.styleable.DistrictPickerView_district_type,DISTRICT_TYPE_ALL);
        title = typedArray.getString(R.styleable.DistrictPickerView_picker_district_title);
        typedArray.recycle();

        // This stays null when district_type holds any value other than 6, 7 or 8, and in that
        // case districtController is never assigned.
        Type type = null;
        switch (districtType){
            case DISTRICT_TYPE_ALL:
                type = Type.ALL;
                break;
            case DISTRICT_TYPE_PROVINCE_CITY:
                type = Type.PROVINCE_CITY;
                break;
            case DISTRICT_TYPE_CITY_DISTRICT:
                type = Type.CITY_DISTRICT;
                break;
        }

        LayoutInflater.from(context).inflate(R.layout.pickerview_districts, contentContainer);
        // -----确定和取消按钮
        confirmLayout = (RelativeLayout) findView(R.id.rl_confirm);
        submitButton = (TextView) findView(R.id.btnSubmit);
        // The tags let onClick tell the two buttons apart by a string rather than by view id.
        submitButton.setTag("submit");
        cancelButton = (TextView) findView(R.id.btnCancel);
        cancelButton.setTag("cancel");
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        titleView = (TextView) contentContainer.findViewById(R.id.tvTitle);
        // An empty or missing title attribute keeps whatever title text the layout already has.
        if(!TextUtils.isEmpty(title)){
            titleView.setText(title);
        }
        //城市选择器
        View districtView = findView(R.id.district_picker);
        if (type != null) {
            // init runs before setType because init is what finds the wheel views, and setType
            // skips hiding any wheel that has not been found yet.
            districtController = new DistrictWheelController(districtView,type);
            districtController.init();
            districtController.setType(type);
        }
    }

    @Override
    public void onClick(View v) {
        // Any tag other than "cancel" is handled as submit.
        String tag = (String) v.getTag();
        if (tag.equals("cancel")) {
            dismiss();
        } else {
            if (listener!=null){

                // Exceptions from the controller or the listener are printed and swallowed, so the
                // picker still dismisses. If the names call throws, the ids callback is skipped.
                try {
                    listener.onDistrictNamesSelected(districtController.getSelectedAddress());
                    listener.onDistrictIdsSelected(districtController.getSelectedIds());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            dismiss();
        }
    }



    @Override
    public void setTopViewIsShow(boolean isShow) {
        // GONE rather than INVISIBLE, so the hidden bar takes up no space in the layout.
        confirmLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置选择模式
     *
     * @param type
     */
    public void setType(Type type) {
        // This only hides a wheel for PROVINCE_CITY or CITY_DISTRICT. Passing ALL leaves
        // visibility as it is, so a wheel hidden earlier stays hidden.
        districtController.setType(type);
    }

    /**
     * 设置地区选择标题
     *
     * @param title 地区选择标题
     */
    public void setMiddleTitle(String title) {
        // Empty or null titles are ignored, and the current text is kept.
        if (!TextUtils.isEmpty(title)){
            titleView.setText(title);
        }
    }

    /**
     * 设置是否循环滚动
     *
     * @param cyclic 是否循环滚动
     */
    public void setCyclicRolling(boolean cyclic){
        districtController.setCyclic(cyclic);
    }

    /**
     * 设置确定和取消文本的颜色/style/res
     * @param confirmAndCancelTextColor
     */
    @Override
    public void setConfirmAndCancelTextColor(int confirmAndCancelTextColor) {
        // The id is resolved as a color state list, so the text color can change with the button's
        // pressed or enabled state.
        submitButton.setTextColor(getResources().getColorStateList(confirmAndCancelTextColor));//设置单色变化的TextView
        cancelButton.setTextColor(getResources().getColorStateList(confirmAndCancelTextColor));
    }

    /**
     * 设置确定和取消文本的颜色选择器
     * @param confirmAndCancelTextColor
     */
    @Override
    public void setConfirmAndCancelTextBgSelector(int confirmAndCancelTextColor) {
        submitButton.setTextColor(getResources().getColorStateList(confirmAndCancelTextColor));//设置单色变化的TextView
        cancelButton.setTextColor(getResources().getColorStateList(confirmAndCancelTextColor));
    }

    /**
     * 设置确定和取消文本点击的背景色
     * @param confirmAndCancelTextColor
     */
    @Override
    public void setConfirmAndCancelBgSelector(int confirmAndCancelTextColor) {
        // The same drawable resource id is applied as the background of both buttons.
        submitButton.setBackgroundDrawable(getResources().getDrawable(confirmAndCancelTextColor));
        cancelButton.setBackgroundDrawable(getResources().getDrawable(confirmAndCancelTextColor));
    }

    @Override
    public void setConfirmAndCancelText(String submitText, String cancelText) {
        // Each label changes only when its argument is non-empty, so one label can be replaced
        // while the other keeps its text.
        if(!TextUtils.isEmpty(submitText)){
            submitButton.setText(submitText);
        }
        if(!TextUtils.isEmpty(cancelText)){
            cancelButton.setText(cancelText);
        }
    }

    @Override
    public void setConfirmAndCancelTextSize(int textSize) {
        // Sizes are read as scaled pixels, so they follow the user's font scale.
        submitButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);
    }

    @Override
    public void setWheelViewContentTextSize(int textSize) {
    }

    public void setWheelViewPadding(int paddingLeft, int paddingRight) {
    }

    public void setWheelViewDividerColor(int wheelViewDividerColor) {
    }
}
