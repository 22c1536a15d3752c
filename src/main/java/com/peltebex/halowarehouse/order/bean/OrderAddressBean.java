/*
 * Shipping address record whose fields are strings, is_default included; isSelected and isLast are
 * list state rather than address data.
 */
package com.peltebex.halowarehouse.order.bean;

import java.io.Serializable;

public class OrderAddressBean implements Serializable {

    public String city;
    public String address;
    public String id;
    public String name;
    public String is_default;
    public String district;
    public String province;
    public String phone;
    public String region_name;
    public boolean isSelected;
    public boolean isLast;

    /**
     * Accessor pair for isSelected, so a list can mark the chosen address.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Creates an address that holds only the two list flags, with every text field null.
     */
    public OrderAddressBean(boolean isSelected, boolean isLast) {
        this.isSelected = isSelected;
        this.isLast = isLast;
    }

    /**
     * The address-text form fills name, phone, region and street, and leaves city, province,
     * district, id and is_default null.
     */
    public OrderAddressBean(String name, String phone, String region_name, String address, boolean isSelected, boolean isLast) {
        this.name = name;
        this.phone = phone;
        this.region_name = region_name;
        this.address = address;
        this.isSelected = isSelected;
        this.isLast = isLast;
    }
}
