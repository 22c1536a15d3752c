/*
 * Serializable holder for the list of pager items, the same element type that
 * HomePageShopHeaderItem stores.
 */
package com.peltebex.halowarehouse.main.fragment.bean;

import com.peltebex.halowarehouse.main.fragment.fragment.bean.HomepageFragVpItem;

import java.io.Serializable;
import java.util.List;

public class HomePageVpItemData implements Serializable {

    public List<HomepageFragVpItem> list;
}
