/*
 * One page of orders: the total count as a string, plus the rows.
 */
package com.peltebex.halowarehouse.usercenter.bean;

import java.io.Serializable;
import java.util.List;

public class MyOrderListData implements Serializable {

    public String total;//总数
    public List<MyOrderListItem> list;

}
