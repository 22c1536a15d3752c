/*
 * One wanted-list entry: who left it (name, phone and a nested UserInfo), the attached ImageBean
 * images, the goods id, text, time, price and region. The is_deleted and is_wareroom flags are
 * strings, not booleans, so compare them as text.
 */
package com.peltebex.halowarehouse.main.centre.bean;

import com.peltebex.halowarehouse.baserooter.recyrule.RecyclerItem;

import java.io.Serializable;
import java.util.List;

// item 数据模型
public class MyWantItem implements RecyclerItem, Serializable {
    public String id;                       //ID
    public List<ImageBean> images;      //留言图片
    public String goods_id;             //留言物品id
    public String name;                 //留言人姓名
    public String phone;                //留言人手机号
    public UserInfo user;               //user信息
    public String content;              //想要描述
    public String updated_at;           //想要时间
    public String sell_price;           //售价
    public String is_deleted;           //是否已删除
    public String is_wareroom;          //仓库留言
    public String region_name;          //地区名字
    public boolean isLast;
}
