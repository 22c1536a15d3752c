/*
 * Payload holding the list of cart rows.
 */
package com.peltebex.halowarehouse.purchase.bean;

import java.io.Serializable;
import java.util.List;

public class PurchaseCarData implements Serializable {
    public List<PurchaseCarItem> list;
}
