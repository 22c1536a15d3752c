/*
 * Warehouse id and name; the order holders show name as the group title.
 */
package com.peltebex.halowarehouse.order.bean;

import java.io.Serializable;

/**
 * 仓库信息
 */

public class WareRoom implements Serializable {
    public String id;
    public String name;
}
