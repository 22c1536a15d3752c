/*
 * Response wrapper whose data carries a default address in def and the full address list, both as
 * OrderAddressBean.
 */
package com.peltebex.halowarehouse.order.bean;

import java.io.Serializable;
import java.util.List;

import library.base.bean.BaseHaloBean;

public class AddressBean extends BaseHaloBean {

    public AddressBeanData data;

    public class AddressBeanData implements Serializable {
        public OrderAddressBean def;
        public List<OrderAddressBean> list;

    }
}
