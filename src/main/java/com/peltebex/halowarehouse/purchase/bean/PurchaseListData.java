/*
 * Payload holding the list of entries.
 */
package com.peltebex.halowarehouse.purchase.bean;

import java.io.Serializable;
import java.util.List;

public class PurchaseListData implements Serializable {
    public List<PurchaseListItem> list;
}
