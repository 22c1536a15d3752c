// Shared part of the FlycoTabLayout stand-ins (com.flyco.tablayout.*; the library is not served):
// a horizontal row of plain TextViews, one per tab, of equal width. A tap on another tab selects it
// and reports onTabSelect, a tap on the current tab reports onTabReselect.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * Lays out equal-width TextView tabs and reports taps to the listener.
 */
abstract class TabStrip extends LinearLayout {
    static final int SELECTED_COLOR = 0xFFFF5647;
    static final int UNSELECTED_COLOR = 0xFF666666;

    protected int currentTab;
    protected OnTabSelectListener listener;

    /**
     * The attributes reach only LinearLayout: the library's tl_ styling attributes are not read,
     * and the text colours come from the two fixed constants.
     */
    TabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public TextView getTitleView(int position) {
        return (TextView) getChildAt(position);
    }

    protected void clearTabs() {
        removeAllViews();
        currentTab = 0;
    }

    protected TextView addTab(String title) {
        final int position = getChildCount();
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == currentTab) {
                    if (listener != null) {
                        listener.onTabReselect(position);
                    }
                } else {
                    setCurrentTab(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                }
            }
        });
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        return tab;
    }

    public void setCurrentTab(int position) {
        currentTab = position;
        updateTabs();
    }

    protected void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = getTitleView(i);
            tab.setSelected(i == currentTab);
            tab.setTextColor(i == currentTab ? SELECTED_COLOR : UNSELECTED_COLOR);
        }
    }
}
