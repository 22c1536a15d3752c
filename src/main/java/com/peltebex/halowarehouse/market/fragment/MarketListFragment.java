/*
 * Shows a paged list of market goods in a pull-to-refresh recycler, in one of two modes chosen by
 * the "page_type" argument: recommended goods, or nearby goods filtered by an area code. Refresh
 * and load-more both go through loadData(boolean), which builds page and per_page parameters and
 * posts the request with this fragment as the callback. onResultWithData then resets or advances
 * the inherited page counter and hands the bean to showGoodsList. In nearby mode, a refresh or
 * first load waits for a location fix or a ten-second timer, whichever comes first. initEvent must
 * run before any load, because pageType is read only there and an unset type sends no request.
 */
package com.peltebex.halowarehouse.market.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.peltebex.halowarehouse.market.fragment.bean.GoodsListBean;
import com.peltebex.halowarehouse.market.fragment.registration.GoodsListBinderRegistry;
import com.peltebex.halowarehouse.session.AddressStorage;
import com.peltebex.halowarehouse.session.ApiConfig;
import com.peltebex.halowarehouse.session.LocationHelper;

import library.base.bean.BaseHaloBean;
import library.http.HLRequestParamsEntity;
import library.http.HttpRequestManager;
import library.util.ToastUtil;

public class MarketListFragment extends BaseRecyclerFragment {
    /**
     * Request keys passed to HttpRequestManager and switched on in onResultWithData, where both
     * keys share one result path.
     */
    private static final String REQUEST_MARKET_LIST = "request_market_list";
    private static final String REQUEST_MARKET_LIST_NEAR = "request_market_list_near";
    public static final String TYPE_RECOMMEND = "recommend";
    public static final String TYPE_NEAR = "near";
    private String pageType;
    public boolean loadEnabled = true;
    /**
     * Pending wait for a location fix in nearby mode; null when no wait is running, which is how
     * the location callback and onDestroy tell whether the timer already fired or was cancelled.
     */
    public CountDownTimer locationTimer;

    /**
     * Pass TYPE_RECOMMEND or TYPE_NEAR; any other value makes loadData send nothing.
     */
    public static MarketListFragment newInstance(String type) {
        MarketListFragment fragment = new MarketListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("page_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_market_list, container, false);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }

    @Override
    public void initData() {
        super.initData();
        GoodsListBinderRegistry.registerListBinders(adapter, getActivity());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        pageType = getArguments().getString("page_type");
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }

            @Override
            public void onLoadMore() {
                loadData(false);
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        // The initial load is treated as load-more, so it asks for page + 1 rather than "0": with
        // page at 0 it sends "1", and success takes the page++ branch, raising page to 1.
        loadData(false);
    }

    private void loadData(boolean isRefreshing) {
        if (TYPE_RECOMMEND.equals(pageType)) {
            requestRecommend(isRefreshing);
        } else if (TYPE_NEAR.equals(pageType)) {
            // Nearby mode turns off both gestures until a request is actually sent, so no second
            // refresh or load-more can start during the location wait; each send path turns them
            // back on.
            recyclerView.setLoadingMoreEnabled(false);
            recyclerView.setPullRefreshEnabled(false);
            requestNear(isRefreshing);
        }
    }

    private void requestRecommend(boolean isRefreshing) {
        // A refresh always asks for "0"; otherwise it asks for the next page, e.g. page 2 sends
        // "3". onResultWithData reads this value back to choose between replacing and appending.
        HLRequestParamsEntity entity = new HLRequestParamsEntity()
                .add("page", isRefreshing ? "0" : (page + 1) + "")
                .add("per_page", pageSize + "")
                .build();
        HttpRequestManager.getInstance(getActivity()).sendRequestWithCodes(2001,
                4002,
                isRefreshing ? 3001 : 3002,
                5002,
                REQUEST_MARKET_LIST, entity, ApiConfig.URL_MARKET_RECOMMEND, GoodsListBean.class, this);
    }

    private void requestNear(final boolean isRefreshing) {
        // Only a refresh or the very first load waits for a new location; later pages reuse the
        // adCode already held by AddressStorage.
        if (isRefreshing || page == 0) {
            // If no location arrives within 10 seconds, request the list without an adcode
            locationTimer = new CountDownTimer(10 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // Clearing the field first makes a late onLocationSuccess return early, so at
                    // most one request goes out per wait.
                    locationTimer = null;
                    ToastUtil.show(HaloHouseApplication.getInstance(), "定位失败，请检查是否开启GPS定位");
                    recyclerView.setLoadingMoreEnabled(true);
                    recyclerView.setPullRefreshEnabled(true);
                    HLRequestParamsEntity entity = new HLRequestParamsEntity()
                            .add("page", isRefreshing ? "0" : (page + 1) + "")
                            .add("per_page", pageSize + "")
                            .build();
                    HttpRequestManager.getInstance(getActivity()).sendRequestWithCodes(2001,
                            4002,
                            isRefreshing ? 3001 : 3002,
                            5002,
                            REQUEST_MARKET_LIST_NEAR, entity, ApiConfig.URL_MARKET_NEARBY,
                            GoodsListBean.class, MarketListFragment.this);
                }
            };
            locationTimer.start();
            LocationHelper.getInstance().requestLocation(new LocationHelper.LocationCallback() {
                @Override
                public void onLocationSuccess() {
                    // Null means the timer already finished and sent the request without an
                    // adcode, or the fragment was destroyed; sending again would load the same
                    // page twice.
                    if (locationTimer == null) {
                        return;
                    }
                    locationTimer.cancel();
                    locationTimer = null;
                    recyclerView.setLoadingMoreEnabled(true);
                    recyclerView.setPullRefreshEnabled(true);
                    // The callback carries no data; the adCode is read from AddressStorage after
                    // the fix arrives.
                    String adCode = AddressStorage.getAddressString(getActivity(), "adCode");
                    HLRequestParamsEntity entity = new HLRequestParamsEntity()
                            .add("page", isRefreshing ? "0" : (page + 1) + "")
                            .add("per_page", pageSize + "")
                            .add("adcode", adCode)
                            .build();
                    HttpRequestManager.getInstance(getActivity()).sendRequestWithCodes(2001,
                            4002,
                            isRefreshing ? 3001 : 3002,
                            5002,
                            REQUEST_MARKET_LIST_NEAR, entity, ApiConfig.URL_MARKET_NEARBY,
                            GoodsListBean.class, MarketListFragment.this);
                }

                @Override
                public void onLocationFailure() {

                }
            });
        } else {
            recyclerView.setLoadingMoreEnabled(true);
            recyclerView.setPullRefreshEnabled(true);
            String adCode = AddressStorage.getAddressString(getActivity(), "adCode");
            HLRequestParamsEntity entity = new HLRequestParamsEntity()
                    .add("page", isRefreshing ? "0" : (page + 1) + "")
                    .add("per_page", pageSize + "")
                    .add("adcode", adCode)
                    .build();
            HttpRequestManager.getInstance(getActivity()).sendRequestWithCodes(2001,
                    4002,
                    isRefreshing ? 3001 : 3002,
                    5002,
                    REQUEST_MARKET_LIST_NEAR, entity, ApiConfig.URL_MARKET_NEARBY, GoodsListBean.class, this);
        }
    }

    @Override
    public void onResultWithData(String key, int status, String msg, BaseHaloBean baseBean) {
        super.onResultWithData(key, status, msg, baseBean);
        switch (key) {
            case REQUEST_MARKET_LIST:
            case REQUEST_MARKET_LIST_NEAR:
                // Any iRet other than "1" only shows the server's info text, leaving page and
                // items unchanged.
                if ("1".equals(baseBean.iRet)) {
                    GoodsListBean bean = (GoodsListBean) baseBean;
                    // The page parameter sent with the request comes back on the bean. "0" marks a
                    // refresh, so page becomes 1, load-more is turned back on and old items are
                    // dropped before the new ones are added. Any other value appends and advances
                    // page by one.
                    if (bean.requestParamsEntity.paramsMap.get("page").equals("0")) {
                        page = 1;
                        recyclerView.setLoadingMoreEnabled(true);
                        items.clear();
                    } else {
                        page++;
                    }
                    showGoodsList(bean);
                } else {
                    ToastUtil.show(HaloHouseApplication.getInstance(), baseBean.info);
                }
                break;
        }
    }

    @Override
    public void onError2(String key, int status, String msg, BaseHaloBean baseBean) {
        super.onError2(key, status, msg, baseBean);
    }

    private void showGoodsList(GoodsListBean bean) {
        if (bean != null && bean.data != null) {
            // A total of zero shows the empty state without clearing items here; on a refresh they
            // were already cleared in onResultWithData.
            if (bean.data.total == 0) {
                adapter.notifyDataSetChanged();
                stateLayout.showEmpty(R.drawable.blank_img_market_xxhdpi, R.string.no_recommend, false);
            } else {
                items.addAll(bean.data.list);
                // Load-more stops once the loaded items reach the server total: with a total of 25
                // and pages of 10, it stays on after 20 items and turns off at 25.
                if (bean.data.total <= items.size()) {
                    recyclerView.setLoadingMoreEnabled(false);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling keeps onFinish from touching recyclerView and sending a request once the
        // fragment is gone.
        if (locationTimer != null) {
            locationTimer.cancel();
            locationTimer = null;
        }
        super.onDestroy();
        // Releases the shared LocationHelper after the base teardown.
        LocationHelper.getInstance().destroy();
    }
}
