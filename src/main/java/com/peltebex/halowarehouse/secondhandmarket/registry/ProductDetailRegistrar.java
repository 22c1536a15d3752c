/*
 * Binds Product items in a MultiTypeAdapter to ProductGridRule, built with the given activity;
 * ProductListRegistrar binds the same Product class to ProductListRule instead, so the registrar
 * chosen decides how products are drawn.
 */
package com.peltebex.halowarehouse.secondhandmarket.registry;

import android.app.Activity;

import com.peltebex.halowarehouse.baserooter.recyrule.MultiTypeAdapter;
import com.peltebex.halowarehouse.secondhandmarket.bean.Product;
import com.peltebex.halowarehouse.secondhandmarket.recycler.ProductGridRule;

/**
 * 商品注册类
 * 将商品数据和其网格展示方式一并注册到 MultiTypeAdapter 对象中
 */
public class ProductDetailRegistrar {
    /**
     * 注册
     *
     * @param adapter 数据展示对象
     */
    public static void register(MultiTypeAdapter adapter, Activity activity) {
        adapter.register(Product.class, new ProductGridRule(activity));
    }
}
