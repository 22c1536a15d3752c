package com.peltebex.halowarehouse.main.centre.bean;

import com.peltebex.halowarehouse.baserooter.recyrule.RecyclerItem;

import java.io.Serializable;

/**
 * 占位数据模板
 */
public class SendOfflineBean implements RecyclerItem, Serializable {
}
