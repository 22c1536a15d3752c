/*
 * Response for adding a purchase list; data carries the new entry's id.
 */
package com.peltebex.halowarehouse.usercenter.bean;

import java.io.Serializable;

import library.base.bean.BaseHaloBean;

/*
* 添加购物单返回
* */
public class AddPurchaseBean extends BaseHaloBean {

    public AddPurchaseData data;
    public class AddPurchaseData implements Serializable{
        public String id;

    }

}
