/*
 * Holds one list of shop items together with an int total delivered alongside it.
 */
package com.peltebex.halowarehouse.main.fragment.bean;

import java.io.Serializable;
import java.util.List;

public class RecommendHouseData implements Serializable {
    public List<HomePageShopItem> list;

    public int total;
}
