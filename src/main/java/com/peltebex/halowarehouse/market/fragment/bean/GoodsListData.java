/*
 * Holds a total count together with a list of GoodsListItem rows.
 */
package com.peltebex.halowarehouse.market.fragment.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsListData implements Serializable {
    public int total;
    public List<GoodsListItem> list;

}
