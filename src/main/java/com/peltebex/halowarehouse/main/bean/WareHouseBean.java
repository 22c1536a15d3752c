/*
 * Response model whose data payload carries a list of DropListBean entries, on top of the fields
 * inherited from BaseHaloBean.
 */
package com.peltebex.halowarehouse.main.bean;

import com.peltebex.halowarehouse.main.publish.bean.DropListBean;

import java.io.Serializable;
import java.util.List;

import library.base.bean.BaseHaloBean;

public class WareHouseBean extends BaseHaloBean {

    public WareHouseBeanData data ;
    public class WareHouseBeanData implements Serializable {
        public List<DropListBean> list ;
    }
}
