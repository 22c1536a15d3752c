/*
 * Builds the home list from four requests run strictly one after another: banners, goods types,
 * recommended second-hand goods, then recommended warehouses. Each request names this fragment as
 * its callback, and onResultWithData starts the next step only when the previous one returned iRet
 * "1". A failure shows the server message and ends the refresh, leaving the list as it was. The
 * refresh flag travels along the chain by being sent as the isRefresh parameter and read back from
 * the response's request entity. Only the last step calls refreshList, which needs all four stored
 * responses.
 */
package com.peltebex.halowarehouse.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltebex.app.pulltorefresh.xrecyclerview.XRecyclerView;
import com.peltebex.halowarehouse.HaloHouseApplication;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.BaseRecyclerFragment;
import com.peltebex.halowarehouse.main.fragment.bean.BannerBean;
import com.peltebex.halowarehouse.main.fragment.bean.HomePageShopHeaderItem;
import com.peltebex.halowarehouse.main.fragment.bean.HomePageVpItemBean;
import com.peltebex.halowarehouse.main.fragment.bean.HouseCountItem;
import com.peltebex.halowarehouse.main.fragment.bean.RecommendHouseBean;
import com.peltebex.halowarehouse.main.fragment.registry.HomeProviderRegistry;
import com.peltebex.halowarehouse.secondhandmarket.bean.SecondMarketBean;
import com.peltebex.halowarehouse.session.ApiConfig;

import library.base.bean.BaseHaloBean;
import library.http.HLRequestParamsEntity;
import library.http.HttpRequestManager;
import library.util.ToastUtil;
import library.util.ListUtil;

/**
 * @desc 主界面fragment
 */
public class HomeFragment extends BaseRecyclerFragment {
    /**
     * Each request carries one of these tags, and onResultWithData switches on it to decide which
     * step just finished.
     */
    private static final String REQUEST_BANNER = "request_banner";//轮播图列表接口
    private static final String REQUEST_GOODS_TYPE_LIST = "request_goods_type_list";
    private static final String REQUEST_SECOND_MARKET_DATA = "request_second_market_data";//二手仓库数据
    /**
     * These fields hold the latest successful response of each step, and refreshList reads them
     * together.
     */
    private BannerBean banner;//轮播图列表json
    private HomePageVpItemBean homeVpItem;//商品类型列表json
    private SecondMarketBean secondMarket;//二手商品集合
    private RecommendHouseBean recommendHouse;
    /**
     * Rebuilt on every refreshList; onResume and onPause flip its auto_move flag to start and stop
     * the banner.
     */
    private HomePageShopHeaderItem shopHeaderItem;

    private static final String REQUEST_RECOMMEND_HOUSE = "request_recommend_house";//推荐仓库列表数据

    /**
     * The arguments are an empty Bundle, and this class reads none.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //fragment的view
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    //————————————————————————————初始化—————————————————————————————————//

    @Override
    public void initData() {
        super.initData();
    }

    //绑定事件
    @Override
    public void initEvent() {
        super.initEvent();
        //注册列表条目类型
        HomeProviderRegistry.registerProviders(adapter, this);
        recyclerView.setAdapter(adapter);

        // Pull-to-refresh is switched off here; the listener still defines a refresh as restarting
        // the chain with isRefresh true.
        setRefreshEnabled(false);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //下拉刷新时重新请求数据
                //依次请求轮播图、商品类型、二手商品、推荐仓库接口
                requestBanner(true);
            }

            @Override
            public void onLoadMore() {
                //当前界面不使用加载更多
            }
        });
        // Load-more is off as well, matching the empty onLoadMore.
        recyclerView.setLoadingMoreEnabled(false);
    }

    //首次加载数据
    @Override
    public void loadData() {
        // The first load starts the chain with isRefresh false, so each request sends "0" and
        // passes 3002 as its third code.
        super.loadData();
        //先加载轮播图列表数据
        requestBanner(false);
    }

    //设置recyclerView的布局管理
    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        return layoutManager;
    }
    //————————————————————————————接口网络请求—————————————————————————————//

    //轮播图列表接口
    private void requestBanner(boolean isRefresh) {
        // The flag is sent as "1" or "0" so the next step can read it back from the response.
        // Apart from that it only picks the third code: 3001 for a refresh and 3002 otherwise,
        // while the other three codes are fixed.
        HLRequestParamsEntity entity = new HLRequestParamsEntity()
                .add("isRefresh", isRefresh ? "1" : "0")
                .add("location", "1")
                .build();
        //code==》afterCode
        HttpRequestManager.getInstance(getActivity()).sendRequestWithCodes(
                2001,
                4002,
                isRefresh ? 3001 : 3002,
                5002,
                REQUEST_BANNER,//标志
                entity,//参数
                ApiConfig.URL_BANNER,//接口URL
                BannerBean.class,//bean
                this  //接口UI回调方法  返回数据接收
        );
    }

    //请求商品种类列表
    private void requestGoodsTypes(boolean isRefresh) {
        HLRequestParamsEntity entity = new HLRequestParamsEntity()
                .add("isRefresh", isRefresh ? "1" : "0")
                .build();
        //code==》afterCode
        HttpRequestManager.getInstance(getActivity()).sendRequestWithCodes(
                2001,
                4002,
                isRefresh ? 3001 : 3002,
                5002,
                REQUEST_GOODS_TYPE_LIST,//标志
                entity,//参数
                ApiConfig.URL_CATEGORY,//接口URL
                HomePageVpItemBean.class,//bean
                this  //接口UI回调方法  返回数据接收
        );
    }

    //请求推荐的二手商品列表，每页3条
    private void requestSecondMarket(boolean isRefresh) {
        // is_recommend is sent as "1" alongside the page size.
        HLRequestParamsEntity entity = new HLRequestParamsEntity()
                .add("isRefresh", isRefresh ? "1" : "0")
                .add("per_page", String.valueOf(3))
                .add("is_recommend", String.valueOf(1))
                .build();
        //code==》afterCode
        HttpRequestManager.getInstance(getActivity()).sendRequestWithCodes(
                2001,
                4002,
                isRefresh ? 3001 : 3002,
                5002,
                REQUEST_SECOND_MARKET_DATA,//标志
                entity,//参数
                ApiConfig.URL_SECOND_HAND_GOODS,//接口URL
                SecondMarketBean.class,//bean
                this  //接口UI回调方法  返回数据接收
        );
    }

    //请求推荐仓库列表
    private void requestRecommendHouse(boolean isRefresh) {
        // No parameters are sent here; this is the last step, so its flag only selects the third
        // code and is never read back.
        HLRequestParamsEntity entity = new HLRequestParamsEntity()
                .build();
        //code==》afterCode
        HttpRequestManager.getInstance(getActivity()).sendRequestWithCodes(
                2001,
                4002,
                isRefresh ? 3001 : 3002,
                5002,
                REQUEST_RECOMMEND_HOUSE,//标志
                entity,//参数
                ApiConfig.URL_WAREROOMS_RECOMMEND,//接口URL
                RecommendHouseBean.class,//bean
                this  //接口UI回调方法  返回数据接收
        );
    }

    /**
     * 接口请求成功的回调
     * @param tag 标识
     * @param code
     * @param msg
     * @param fiu 具体的bean
     */
    @Override
    public void onResultWithData(String tag, int code, String msg, BaseHaloBean fiu) {
        super.onResultWithData(tag, code, msg, fiu);
        switch (tag) {
            case REQUEST_BANNER: {
                //获取轮播图列表返回的数据
                if ("1".equals(fiu.iRet)) {
                    banner = (BannerBean) fiu;
                    // On a refresh the banner request sent "1", so paramsMap yields "1" and the
                    // goods-type request also runs as a refresh.
                    requestGoodsTypes("1".equals(banner.requestParamsEntity.paramsMap.get("isRefresh")));
                    return;
                }
                // A failed step ends the chain here: later requests are not sent and the list
                // keeps its previous items.
                ToastUtil.show(HaloHouseApplication.getInstance(), fiu.info);
                finishRefresh();
                return;
            }
            case REQUEST_GOODS_TYPE_LIST:
//            获取商品类型列表返回的数据
                if ("1".equals(fiu.iRet)) {
                    homeVpItem = (HomePageVpItemBean) fiu;
                    //请求二手商品列表数据
                    requestSecondMarket("1".equals(homeVpItem.requestParamsEntity.paramsMap.get("isRefresh")));
                    return;
                }
                ToastUtil.show(HaloHouseApplication.getInstance(), fiu.info);
                finishRefresh();
                return;
            case REQUEST_SECOND_MARKET_DATA:
                //获取二手货商品列表数据，存储3个二手货商品对象
                if ("1".equals(fiu.iRet)) {
                    secondMarket = (SecondMarketBean) fiu;
                    // The flag is taken from the goods-type response, which carries the
                    // refresh state of the chain.
                    requestRecommendHouse("1".equals(homeVpItem.requestParamsEntity.paramsMap.get("isRefresh")));
                    return;
                }
                ToastUtil.show(HaloHouseApplication.getInstance(), fiu.info);
                finishRefresh();
                return;
            case REQUEST_RECOMMEND_HOUSE:
                //获取推荐仓库列表
                finishRefresh();
                // finishRefresh has already run just above, so the indicator stops whether this
                // last step succeeds or fails.
                if ("1".equals(fiu.iRet)) {
                    recommendHouse = (RecommendHouseBean) fiu;
                    //向界面数据中添加
                    refreshList();
                    return;
                }
                ToastUtil.show(HaloHouseApplication.getInstance(), fiu.info);
                return;
        }
    }

    @Override
    public void onError2(String tag, int code, String msg, BaseHaloBean fiu) {
        // An error callback at any step ends the refresh before the base class handles it, and no
        // further request is sent from here.
        finishRefresh();
        super.onError2(tag, code, msg, fiu);
    }

    //————————————————————————————数据解析——————————————————————————————//
    //数据集合刷新
    private void refreshList() {
        //数据源清空
        items.clear();
        if (shopHeaderItem != null) {
            shopHeaderItem.auto_move = true;
            adapter.notifyDataSetChanged();
        }
        // The header combines the goods-type list and the banner list, so both responses from this
        // chain must be present.
        shopHeaderItem = new HomePageShopHeaderItem(homeVpItem.data.list, banner.data.list);
        //数据源添加
        items.add(shopHeaderItem);
        // Row order is the header, the second-hand block, up to three warehouses, then the count
        // row.
        items.add(secondMarket);

        //最多只添加3个推荐仓库list数据给数据源
        if (ListUtil.size(recommendHouse.data.list) > 3) {
            // With 5 warehouses, subList(0, 3) adds the first three; with 3 or fewer, the else
            // branch adds all of them.
            items.addAll(recommendHouse.data.list.subList(0, 3));
        } else {
            items.addAll(recommendHouse.data.list);
        }
        // The count row shows the server's total, not how many warehouses were added; a total of
        // 12 becomes "12".
        items.add(new HouseCountItem("" + recommendHouse.data.total));
        // A single notify after all rows are added redraws the whole list.
        adapter.notifyDataSetChanged();
    }

    /**
     * 恢复时打开轮播
     */
    @Override
    public void onResume() {
        super.onResume();
        // This field is null until the first full load succeeds, so resuming before that leaves
        // the list untouched.
        if (shopHeaderItem != null) {
            shopHeaderItem.auto_move = true;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 暂停时关闭轮播
     */
    @Override
    public void onPause() {
        super.onPause();
        if (shopHeaderItem != null) {
            shopHeaderItem.auto_move = false;
            adapter.notifyDataSetChanged();
        }
    }
}
