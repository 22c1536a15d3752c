/*
 * Warehouse page payload: goods grouped by category in list, plus the warehouse's basic info.
 */
package com.peltebex.halowarehouse.main.homepage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 整个仓库页面数据
 */

public class WareHouseData implements Serializable {

    public List<WareHouseLeftItemBean> list;   //具体商品列表
    public WareRoomInfo wareroom_info; //仓库基本信息
    public String num;
    public String share_url;
}
