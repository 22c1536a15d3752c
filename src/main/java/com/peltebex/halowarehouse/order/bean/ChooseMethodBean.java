/*
 * One selectable option with a title and an int cover; PayMethodViewHolder sets isSelected on a
 * tap so that only the tapped option in its shown list is marked.
 */
package com.peltebex.halowarehouse.order.bean;

import java.io.Serializable;

public class ChooseMethodBean implements Serializable {
    public String title;
    public int cover;
    public boolean isSelected;
    public boolean isLast;

    /**
     * The three-argument form leaves isLast false.
     */
    public ChooseMethodBean(String title, int cover, boolean isSelected) {
        this.title = title;
        this.cover = cover;
        this.isSelected = isSelected;
    }

    public ChooseMethodBean(String title, int cover, boolean isSelected, boolean isLast) {
        this.title = title;
        this.cover = cover;
        this.isSelected = isSelected;
        this.isLast = isLast;
    }
}
