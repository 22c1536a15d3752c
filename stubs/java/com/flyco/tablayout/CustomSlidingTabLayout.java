// Stand-in for com.flyco.tablayout.CustomSlidingTabLayout, the app's own tab strip kept in the
// FlycoTabLayout package (not served): a row of tab titles built from CustomBean items; the app
// reads a tab's TextView back to put its sort arrow on it.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import com.flyco.tablayout.bean.CustomBean;

import java.util.List;

public class CustomSlidingTabLayout extends TabStrip {

    public CustomSlidingTabLayout(Context context) {
        this(context, null);
    }

    public CustomSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(Context context, List<CustomBean> tabs) {
        clearTabs();
        for (CustomBean bean : tabs) {
            addTab(bean.title);
        }
        updateTabs();
    }
}
