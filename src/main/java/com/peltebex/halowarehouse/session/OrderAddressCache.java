/*
 * Holds one order address in a static field shared by every caller, whether reached statically or
 * through getInstance. The field is null until something is saved and after clearing, and it
 * exists only in memory for the life of the process.
 */
package com.peltebex.halowarehouse.session;

import com.peltebex.halowarehouse.order.bean.OrderAddressBean;

/**
 * 填写订单时使用的默认收货地址（内存缓存）；方法是静态的，也可以通过 getInstance() 调用
 */
public class OrderAddressCache {
    private static OrderAddressCache instance;
    private static OrderAddressBean orderAddress;

    public static synchronized OrderAddressCache getInstance() {
        if (instance == null) {
            instance = new OrderAddressCache();
        }
        return instance;
    }

    public static synchronized void saveOrderAddress(OrderAddressBean bean) {
        orderAddress = bean;
    }

    public static synchronized OrderAddressBean loadOrderAddress() {
        return orderAddress;
    }

    public static synchronized void clearOrderAddress() {
        orderAddress = null;
    }
}
