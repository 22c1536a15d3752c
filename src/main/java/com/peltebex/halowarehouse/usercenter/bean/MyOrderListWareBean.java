/*
 * The warehouse an order belongs to; the list shows only its name.
 */
package com.peltebex.halowarehouse.usercenter.bean;

import java.io.Serializable;

public class MyOrderListWareBean implements Serializable {

    public String id;
    public String name;

}
