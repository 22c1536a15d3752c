/*
 * Maps each row class of the home list to the provider that builds and binds it, all registered on
 * one multi-type adapter.
 */
package com.peltebex.halowarehouse.main.fragment.registry;

import android.support.v4.app.Fragment;

import com.peltebex.halowarehouse.baserooter.recyrule.MultiTypeAdapter;
import com.peltebex.halowarehouse.main.fragment.bean.HomePageShopHeaderItem;
import com.peltebex.halowarehouse.main.fragment.bean.HomePageShopItem;
import com.peltebex.halowarehouse.main.fragment.bean.HouseCountItem;
import com.peltebex.halowarehouse.main.fragment.recycprovider.HomeHeaderProvider;
import com.peltebex.halowarehouse.main.fragment.recycprovider.HomeShopProvider;
import com.peltebex.halowarehouse.main.fragment.recycprovider.SecondMarketProvider;
import com.peltebex.halowarehouse.main.fragment.recycprovider.SeeAllProvider;
import com.peltebex.halowarehouse.secondhandmarket.bean.SecondMarketBean;

/**
 * provider注册管理类
 */
public class HomeProviderRegistry {
    /**
     * The header provider receives the fragment itself, while the other three receive
     * fragment.getActivity(). Because getActivity() returns null while the fragment is not
     * attached, call this only after it is attached.
     */
    public static void registerProviders(MultiTypeAdapter multiTypeAdapter, Fragment fragment) {

        multiTypeAdapter.register(HomePageShopHeaderItem.class, new HomeHeaderProvider(fragment));
        multiTypeAdapter.register(SecondMarketBean.class, new SecondMarketProvider(fragment.getActivity()));
        multiTypeAdapter.register(HomePageShopItem.class, new HomeShopProvider(fragment.getActivity()));
        multiTypeAdapter.register(HouseCountItem.class, new SeeAllProvider(fragment.getActivity()));
    }
}
