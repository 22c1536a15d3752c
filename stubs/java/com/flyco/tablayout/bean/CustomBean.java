// Stand-in for com.flyco.tablayout.bean.CustomBean, the app's tab item for CustomSlidingTabLayout
// (a local extension of FlycoTabLayout, which is not served): a title and whether the tab sorts
// (the app gives the price tab an up/down arrow on reselect).
package com.flyco.tablayout.bean;

public class CustomBean {
    public String title;
    public boolean sortable;

    public CustomBean(String title, boolean sortable) {
        this.title = title;
        this.sortable = sortable;
    }
}
