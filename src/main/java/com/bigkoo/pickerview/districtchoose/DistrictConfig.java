/*
 * Exposes one constant, the number of items each wheel should show, through a static getter.
 */
package com.bigkoo.pickerview.districtchoose;

/**
 * 地区选择器的配置
 */
public class DistrictConfig {

    private static final int VISIBLE_ITEMS = 5;  //每个滚轮可见条目的数量

    public static int getVisibleItems() {
        return VISIBLE_ITEMS;
    }
}
