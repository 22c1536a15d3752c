/*
 * Shows the goods of one category as a paged, pull-to-refresh list that can be re-sorted by a
 * three-tab bar (overall, price, sales). Tab taps change the order_price and order_sales fields,
 * then restart the list. Refresh and load-more both go through requestDropData. The result comes
 * back in onResultWithData, which reads the page sent with the request to decide whether to reset
 * or append to the shared items list. showList then appends rows and turns off load-more once the
 * server's total is reached.
 */
package com.peltebex.halowarehouse.main.homepage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.log.util.Logger;
import com.flyco.tablayout.CustomSlidingTabLayout;
import com.flyco.tablayout.bean.CustomBean;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.peltebex.app.pulltorefresh.xrecyclerview.XRecyclerView;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.BaseListActivity;
import com.peltebex.halowarehouse.main.fragment.fragment.bean.HomepageFragVpItem;
import com.peltebex.halowarehouse.main.homepage.bean.DropBean;
import com.peltebex.halowarehouse.main.homepage.registrar.DropItemRegistrar;
import com.peltebex.halowarehouse.session.ApiConfig;

import java.util.ArrayList;
import java.util.List;

import library.base.bean.BaseHaloBean;
import library.http.HLRequestParamsEntity;
import library.http.HttpRequestManager;
import library.util.ToastUtil;
import library.util.DensityUtils;
import library.util.TextViewUtil;

/**
 * 按分类展示商品列表，可按综合、价格、销量排序
 */

public class HomeDropListActivity extends BaseListActivity {

    /**
     * Intent extra key for the category bean passed in by start.
     */
    private static final String CATE_BEAN_KEY = "cate_bean";
    /**
     * Request tag, used to match the HTTP result in onResultWithData.
     */
    private static final String REQUEST_DROP_DATA_KEY = "request_drop_data";

    private CustomSlidingTabLayout tabLayout;
    private HomepageFragVpItem cateBean;
    private String categoryName;
    /**
     * Stays "0" until initEvent copies the id from the intent's category bean.
     */
    private String categoryId = "0";
    /**
     * Sent as order_price: empty for no price sort, otherwise "asc" or "desc".
     */
    private String orderPrice = "";
    /**
     * Sent as order_sales: empty, "0" or "1", depending on the last tab action.
     */
    private String orderSales = "";

    private List<CustomBean> tabItems = new ArrayList<>();
    //记录价格tab的排序切换状态
    boolean priceDescending = true;

    /**
     * The category bean travels as a Serializable extra and is read back with getSerializableExtra
     * in initEvent.
     */
    public static void start(Activity activity, HomepageFragVpItem cateBean) {
        Intent intent = new Intent(activity, HomeDropListActivity.class);
        intent.putExtra(CATE_BEAN_KEY, cateBean);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    @Override
    public void initBundle(Bundle savedInstanceState) {
        setContentView(R.layout.activity_choose_second_drop_list);
    }

    @Override
    public void initData() {
        super.initData();
        tabItems.clear();
        tabItems.add(new CustomBean("综合", false));
        tabItems.add(new CustomBean("价格", true));
        tabItems.add(new CustomBean("销量", false));
        tabLayout = this.findViewById(R.id.tabLayout);
        tabLayout.setTabData(this, tabItems);
        // Each branch sets both sort fields, so a tab switch never keeps a sort from the previous
        // tab.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    orderSales = "";
                    orderPrice = "";
                } else if (position == 1) {
                    priceDescending = true;
                    orderSales = "0";
                    orderPrice = "asc"; //默认价格由低到高
                    Logger.e("isSelect", "价格由低到高");
                } else if (position == 2) {
                    orderSales = "1";
                    orderPrice = "";
                }
                // Restarts the list from page 0 with the new sort through the refresh listener.
                recyclerView.refresh();
            }

            // Only a repeat tap on the price tab does anything; it flips the direction on each
            // tap.
            @Override
            public void onTabReselect(int position) {
                if (position == 1) {
                    TextView _view = tabLayout.getTitleView(position);
                    // Adds the arrow drawable whose selected state shows the current price
                    // direction.
                    _view.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.selector_choose_drop_title), null);
                    _view.setCompoundDrawablePadding(DensityUtils.dip2px(HomeDropListActivity.this, 6.0f));

                    Logger.e("isSelect", priceDescending ? "价格由高到低 " : "价格由低到高");
                    // Trace: the price tab is selected with "asc" and the flag true; the first
                    // repeat tap sends "desc" and sets the flag false; the next tap sends "asc"
                    // and sets it true again.
                    orderPrice = priceDescending ? "desc" : "asc";
                    orderSales = "";
                    _view.setSelected(!priceDescending);
                    priceDescending = !priceDescending;
                    recyclerView.refresh();

                }
            }
        });
        // Registers the row types on the adapter before it is attached to the recycler view.
        DropItemRegistrar.register(adapter, this);
        recyclerView.setAdapter(adapter);
        initRecyclerView();
        setRefreshEnabled(true);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        cateBean = (HomepageFragVpItem) getIntent().getSerializableExtra(CATE_BEAN_KEY);
        categoryName = cateBean.name;
        // Replaces the default "0" category id, so requests after this point filter by the chosen
        // category.
        categoryId = cateBean.id;
        TextViewUtil.setTextOrHide(centerTitle, categoryName);
        recyclerView.setLoadingMoreEnabled(true);
    }

    /**
     * The plain load goes through the load-more path, so results are appended and the list is not
     * cleared.
     */
    @Override
    public void loadData() {
        loadData(false);
    }

    //请求下拉数据的借口
    private void requestDropData(boolean isRefresh) {
        // A refresh always asks for page "0". Load-more asks for pageIndex+1; for example, when
        // pageIndex is 2 it asks for page 3.
        HLRequestParamsEntity entity = new HLRequestParamsEntity()
                .add("is_recommend", String.valueOf(0))
                .add("category_id", categoryId)
                .add("page", isRefresh ? "0" : (pageIndex + 1) + "")
                .add("per_page", pageSize + "")
                .add("order_price", orderPrice)           //价格排序（asc：升序，desc：降序）
                .add("order_sales", orderSales)
                .build();
        // Refresh and load-more pass different request codes, so the two kinds of request stay
        // distinct. The tag routes the reply back to onResultWithData.
        HttpRequestManager.getInstance(this).sendRequestWithCodes(2001, 4002, isRefresh ? 3001 : 3002, 5002, REQUEST_DROP_DATA_KEY, entity, ApiConfig.URL_CATEGORY_GOODS, DropBean.class, HomeDropListActivity.this);
    }

    private void loadData(boolean isRefresh) {
        requestDropData(isRefresh);

    }

    private void initRecyclerView() {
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
    public RecyclerView.LayoutManager createLayoutManager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return linearLayoutManager;
    }

    @Override
    public void onResultWithData(String tag, int statusCode, String message, BaseHaloBean baseBean) {
        super.onResultWithData(tag, statusCode, message, baseBean);
        switch (tag) {
            case REQUEST_DROP_DATA_KEY:

                if ("1".equals(baseBean.iRet)) {
                    DropBean dropBean = (DropBean) baseBean;
                    // Uses the page value that was sent with the request to tell a refresh reply
                    // from a load-more reply, whatever the current state is.
                    if (dropBean.requestParamsEntity.paramsMap.get("page").equals("0")) {
                        // After a refresh, page 0 counts as pageIndex 1. Load-more is turned back
                        // on in case an earlier last page had turned it off.
                        pageIndex = 1;
                        recyclerView.setLoadingMoreEnabled(true);
                        items.clear();
                    } else {
                        // Moves forward one page only when a load-more succeeds, so a failed
                        // load-more asks for the same page again.
                        pageIndex++;
                    }
                    showList(dropBean);
                } else {
                    // Any iRet other than "1" leaves the list unchanged and shows the server's
                    // info text.
                    ToastUtil.show(this, baseBean.info);
                }
                break;
        }
    }


    private void showList(DropBean dropBean) {
        if (null != dropBean) {
            // With no data block, the method returns without notifying the adapter or showing the
            // empty state.
            if (dropBean.data == null) {
                return;
            }
            // A total of 0 shows the empty-goods view. On a refresh the items were already
            // cleared, so the list is emptied too.
            if (dropBean.data.total == 0) {
                adapter.notifyDataSetChanged();
                stateLayout.showEmpty(R.drawable.my_default_publish, R.string.no_goods, false);
            } else {

                items.addAll(dropBean.data.list);
                // Example: with a total of 25 and 10 rows per page, the third page brings items to
                // 25, and load-more is switched off.
                if (dropBean.data.total <= items.size()) {
                    recyclerView.setLoadingMoreEnabled(false);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }
}
