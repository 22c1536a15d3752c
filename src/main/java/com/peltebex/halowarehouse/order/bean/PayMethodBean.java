/*
 * List of payment options; PayMethodViewHolder's see-more tap sets isShowMore to true, and the
 * flag stays on the bean.
 */
package com.peltebex.halowarehouse.order.bean;

import com.peltebex.halowarehouse.baserooter.recyrule.RecyclerItem;

import java.io.Serializable;
import java.util.List;

public class PayMethodBean implements RecyclerItem, Serializable {
    public List<ChooseMethodBean> data;
    public boolean isShowMore;
}
