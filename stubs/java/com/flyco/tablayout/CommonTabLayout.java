// Stand-in for FlycoTabLayout's com.flyco.tablayout.CommonTabLayout (the library is not served):
// a row of tabs (title with the entity's selected/unselected icon above it) that, given a fragment
// container, adds every fragment there and shows only the selected tab's fragment.
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

/**
 * Adds every given fragment to the container hidden, then shows only the selected tab's fragment
 * after each tab change.
 */
public class CommonTabLayout extends TabStrip {
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private FragmentManager fragmentManager;
    private ArrayList<Fragment> fragments;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Private here, while the library also offers this tab-only form as a public method.
     */
    private void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        if (tabEntities == null || tabEntities.size() == 0) {
            throw new IllegalStateException("no tabs given");
        }
        this.tabEntities.clear();
        this.tabEntities.addAll(tabEntities);
        clearTabs();
        for (CustomTabEntity entity : tabEntities) {
            addTab(entity.getTabTitle());
        }
        updateTabs();
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities, FragmentActivity fa, int containerViewId,
                           ArrayList<Fragment> fragments) {
        this.fragmentManager = fa.getSupportFragmentManager();
        this.fragments = fragments;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.add(containerViewId, fragment).hide(fragment);
        }
        transaction.commit();
        setTabData(tabEntities);
    }

    @Override
    protected void updateTabs() {
        super.updateTabs();
        for (int i = 0; i < getChildCount() && i < tabEntities.size(); i++) {
            CustomTabEntity entity = tabEntities.get(i);
            int icon = i == currentTab ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            TextView tab = getTitleView(i);
            if (icon != 0) {
                tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
            }
        }
        if (fragmentManager != null && currentTab < fragments.size()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                if (i == currentTab) {
                    transaction.show(fragments.get(i));
                } else {
                    transaction.hide(fragments.get(i));
                }
            }
            transaction.commit();
        }
    }
}
