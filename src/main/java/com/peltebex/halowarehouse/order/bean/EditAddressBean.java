/*
 * Response wrapper whose data holds a single OrderAddressBean under address.
 */
package com.peltebex.halowarehouse.order.bean;

import java.io.Serializable;

import library.base.bean.BaseHaloBean;

public class EditAddressBean extends BaseHaloBean {

    public EditAddressBeanData data;

    public class EditAddressBeanData implements Serializable {

        public OrderAddressBean address;
    }
}
