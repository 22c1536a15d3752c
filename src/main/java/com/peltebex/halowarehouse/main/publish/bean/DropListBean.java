/*
 * Serializable option for a drop-down list, holding a name, an id, an optional sell type, a
 * selection flag and an icon.
 */
package com.peltebex.halowarehouse.main.publish.bean;

import java.io.Serializable;

public class DropListBean implements Serializable {
    public String name;
    public String id;
    public String sell_type;
    public boolean isSelected = false;
    public String icon;

    /**
     * Leaves sell_type and icon null; isSelected starts false in both constructors.
     */
    public DropListBean(String itemName, String itemId) {
        this.name = itemName;
        this.id = itemId;
    }

    /**
     * The middle argument is the sell type, not the id.
     */
    public DropListBean(String itemName, String sell_type, String itemId) {
        this.name = itemName;
        this.sell_type = sell_type;
        this.id = itemId;
    }

}
