/*
 * Serializable selectable option pairing a display title with a type id and its current selection
 * state.
 */
package com.peltebex.halowarehouse.main.publish.bean;

import java.io.Serializable;

public class SelectedItemBean implements Serializable {
    public String title;// 标题
    public String typeId;
    public boolean isSelected;//选中状态
    /**
     * The type argument is stored as typeId.
     */
    public SelectedItemBean(String title, String type, boolean isSel) {
        this.title = title;
        this.typeId = type;
        this.isSelected = isSel;
    }
}
