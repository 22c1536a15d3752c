/*
 * Shows the paged warehouse list. initData registers the row provider and wires pull-to-refresh
 * and load-more to requestWareHouseList, and loadData fetches the first load. Every reply comes
 * back to onResultWithData, which tells a refresh from a load-more by the page value echoed in the
 * reply's request parameters. pageIndex, items and the load-more switch are state shared between
 * the request and the reply.
 */
package com.peltebex.halowarehouse.warehouse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.peltebex.app.pulltorefresh.xrecyclerview.XRecyclerView;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.BaseListActivity;
import com.peltebex.halowarehouse.main.fragment.bean.HomePageShopItem;
import com.peltebex.halowarehouse.main.fragment.bean.RecommendHouseBean;
import com.peltebex.halowarehouse.main.fragment.recycprovider.HomeShopProvider;
import com.peltebex.halowarehouse.session.ApiConfig;

import library.base.bean.BaseHaloBean;
import library.http.HLRequestParamsEntity;
import library.http.HttpRequestManager;
import library.util.ToastUtil;

/**
 * 全部云仓：首页“查看全部”打开，分页列出所有仓库，点击一项进入仓库详情
 */
public class WareHouseListActivity extends BaseListActivity {

    private static final String REQUEST_WARE_HOUSE_LIST = "request_ware_house_list";

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, WareHouseListActivity.class));
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    @Override
    public void initBundle(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ware_house_list);
    }

    @Override
    public void initData() {
        super.initData();
        // The same warehouse rows as the home page, each opening its warehouse.
        adapter.register(HomePageShopItem.class, new HomeShopProvider(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                requestWareHouseList(true);
            }

            @Override
            public void onLoadMore() {
                requestWareHouseList(false);
            }
        });
    }

    @Override
    public void initEvent() {
        super.initEvent();
        centerTitle.setText("全部云仓");
        recyclerView.setLoadingMoreEnabled(true);
    }

    @Override
    public void loadData() {
        requestWareHouseList(false);
    }

    //请求仓库列表，下拉刷新请求第"0"页，加载更多请求下一页
    private void requestWareHouseList(boolean isRefresh) {
        // A refresh asks for page "0"; any other request asks for pageIndex + 1, so the index only
        // advances when a reply arrives, not when the request is sent.
        HLRequestParamsEntity entity = new HLRequestParamsEntity()
                .add("page", isRefresh ? "0" : (pageIndex + 1) + "")
                .add("per_page", pageSize + "")
                .build();
        // The third code argument is the only one that differs between refresh and load-more; the
        // tag routes the reply back to onResultWithData.
        HttpRequestManager.getInstance(this).sendRequestWithCodes(2001, 4002, isRefresh ? 3001 : 3002, 5002, REQUEST_WARE_HOUSE_LIST, entity, ApiConfig.URL_WAREROOMS_RECOMMEND, RecommendHouseBean.class, this);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public void onResultWithData(String tag, int code, String message, BaseHaloBean baseBean) {
        super.onResultWithData(tag, code, message, baseBean);
        // Replies carrying other tags are handled only by super.
        if (!REQUEST_WARE_HOUSE_LIST.equals(tag)) return;
        // Any iRet other than "1" shows the server's info as a toast and leaves the list
        // untouched.
        if (!"1".equals(baseBean.iRet)) {
            ToastUtil.show(this, baseBean.info);
            return;
        }
        RecommendHouseBean bean = (RecommendHouseBean) baseBean;
        // After a refresh pageIndex becomes 1, so the next load-more asks for page 2; every other
        // reply counts one more page.
        if ("0".equals(bean.requestParamsEntity.paramsMap.get("page"))) {
            pageIndex = 1;
            recyclerView.setLoadingMoreEnabled(true);
            items.clear();
        } else {
            pageIndex++;
        }
        if (bean.data == null) return;
        if (bean.data.total == 0) {
            // The adapter is told first, so a list just emptied by a refresh is redrawn behind the
            // empty state.
            adapter.notifyDataSetChanged();
            stateLayout.showEmpty(R.drawable.icon_default_search, R.string.no_ware_house, false);
            return;
        }
        items.addAll(bean.data.list);
        // 已加载数量达到总数时停止加载更多
        if (bean.data.total <= items.size()) {
            // With 10 per page and a total of 25, the third reply brings items to 25 and load-more
            // is switched off until the next refresh turns it back on.
            recyclerView.setLoadingMoreEnabled(false);
        }
        adapter.notifyDataSetChanged();
    }
}
