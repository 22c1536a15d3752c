/*
 * One goods row in the category list, usable as a recycler item and passable in intents. It
 * carries the name, cover, price, stock, warehouse and coordinates.
 */
package com.peltebex.halowarehouse.main.homepage.bean;

import com.peltebex.halowarehouse.baserooter.recyrule.RecyclerItem;
import com.peltebex.halowarehouse.main.fragment.fragment.bean.HomepageFragVpItem;

import java.io.Serializable;

public class DropBeanDataList implements RecyclerItem,Serializable{

    public String name;  //名字
    public String cover;   //图片地址
    public String id;
    public HomepageFragVpItem warerooms;    //所属仓库信息
    public  String wareroom_id;
    public  String sell_price;
    public  String inventory;
    public  String region_name;
    public  String lng;
    public  String lat;
    public  int searchNumber;//搜索num
    public  String searchTime;//搜索time

    /**
     * The no-argument constructor leaves every field unset. The other constructors fill only id,
     * name and cover, or cover alone.
     */
    public DropBeanDataList(){}
    public DropBeanDataList(String id,String name,String cover){
        this.id=id;
        this.cover=cover;
        this.name=name;
    }
    public DropBeanDataList(String cover){
        this.cover=cover;
    }

    /**
     * Starts false and is not set by the constructors.
     */
    public boolean isLast=false;
}
