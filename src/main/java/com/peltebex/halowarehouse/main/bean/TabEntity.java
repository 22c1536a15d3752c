/*
 * Holds a tab's title and its selected and unselected icon resource ids, and hands them back
 * unchanged through the CustomTabEntity getters the tab layout calls for each tab.
 */
package com.peltebex.halowarehouse.main.bean;

public class TabEntity implements com.flyco.tablayout.listener.CustomTabEntity {
    public String title ;
    public int selectedIcon ;
    public int unselectedIcon ;

    public TabEntity(String title, int selectedIcon, int unselectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }
}
