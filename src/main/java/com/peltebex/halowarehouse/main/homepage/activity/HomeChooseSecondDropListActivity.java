/*
 * Shows a paged list of second-hand goods for one category, with three sort tabs: general, price
 * and sales. initEvent takes the category from the start extra, and initData builds the tabs,
 * registers row views on the adapter and wires refresh and load-more. Each tab selection, and each
 * price-tab reselect, rewrites the orderPrice/orderSales pair and refreshes the list.
 * Pull-to-refresh asks for page "0" and load-more asks for pageIndex + 1. onResultWithData reads
 * the sent page back from the reply to decide whether to clear or append. showDropData then
 * appends the rows and turns off load-more once the server's total is reached.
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
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.bean.CustomBean;
import com.peltebex.app.pulltorefresh.xrecyclerview.XRecyclerView;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.BaseListActivity;
import com.peltebex.halowarehouse.main.fragment.fragment.bean.HomepageFragVpItem;
import com.peltebex.halowarehouse.main.homepage.bean.DropBean;
import com.peltebex.halowarehouse.main.homepage.registrar.DropItemRegistrar;
import com.peltebex.halowarehouse.session.ApiConfig;

import java.util.ArrayList;
import java.util.List;

import library.util.ToastUtil;
import library.base.bean.BaseHaloBean;
import library.http.HLRequestParamsEntity;
import library.http.HttpRequestManager;
import library.util.DensityUtils;
import library.util.TextViewUtil;

/**
 * 描述：二手市场底层商品列表界面
 */

public class HomeChooseSecondDropListActivity extends BaseListActivity {
    /**
     * Compared in onResultWithData so only this list's replies are handled.
     */
    private static final String REQUEST_SECOND_DROP_TAG = "request_second_market_drop_data";
    /**
     * Used by both start and initEvent; the item only arrives if the two keys match.
     */
    private static final String CATE_BEAN_KEY = "cate_bean";
    private HomepageFragVpItem item;
    private String title;
    private CustomSlidingTabLayout tabLayout;
    private List<CustomBean> tabs = new ArrayList<>();
    /**
     * Set to true each time the price tab is selected; onTabReselect reads it to choose the order
     * and then flips it.
     */
    boolean priceDescending = true;
    /**
     * Together with orderSales, sent with every page request; orderPrice is "", "asc" or "desc",
     * and orderSales is "", "0" or "1".
     */
    private String orderPrice = "";
    private String orderSales = "0";
    /**
     * Replaced in initEvent by the id of the item passed to start, and sent as category_id with
     * every page request.
     */
    private String categoryId = "0";

    /**
     * initEvent reads the item back with getSerializableExtra, so it travels through the intent as
     * a Serializable.
     */
    public static void start(Activity activity, HomepageFragVpItem item) {
        Intent intent = new Intent(activity, HomeChooseSecondDropListActivity.class);
        intent.putExtra(CATE_BEAN_KEY, item);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    @Override
    public void initBundle(Bundle bundle) {
        setContentView(R.layout.activity_choose_second_drop_list);
    }

    @Override
    public void initData() {
        super.initData();
        // Clearing first keeps a repeated initData call from adding the three tabs twice.
        tabs.clear();
        tabs.add(new CustomBean("综合", false));
        tabs.add(new CustomBean("价格", true));
        tabs.add(new CustomBean("销量", false));
        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setTabData(this, tabs);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The general tab sends both sort fields empty.
                if (position == 0) {
                    orderSales = "";
                    orderPrice = "";
                } else if (position == 1) {
                    // Choosing price from another tab always starts ascending and resets the flag,
                    // so the first reselect moves to descending.
                    priceDescending = true;
                    orderSales = "0";
                    orderPrice = "asc";
                    Logger.e("isSelect", "价格由低到高");
                } else if (position == 2) {
                    orderSales = "1";
                    orderPrice = "";
                }
                // Reloads the list so the new sort order takes effect.
                recyclerView.refresh();
            }

            @Override
            public void onTabReselect(int position) {
                // Only the price tab toggles on reselect. The first reselect switches to desc and
                // leaves the title unselected (down arrow), the next back to asc.
                if (position == 1) {
                    // The selector drawable follows the title's selected state, set below, and
                    // sits 6 dp from the text.
                    TextView titleView = tabLayout.getTitleView(position);
                    titleView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getResources().getDrawable(R.drawable.selector_choose_drop_title), null);
                    titleView.setCompoundDrawablePadding(DensityUtils.dip2px(HomeChooseSecondDropListActivity.this, 6.0F));
                    Logger.e("isSelect", priceDescending ? "价格由高到低 " : "价格由低到高");
                    // Worked through: after the price tab is selected the flag is true, so the
                    // first reselect sends "desc", clears selected and sets the flag false; the
                    // second sends "asc", sets selected and sets the flag back to true.
                    orderPrice = priceDescending ? "desc" : "asc";
                    orderSales = "";
                    titleView.setSelected(!priceDescending);
                    priceDescending = !priceDescending;
                    recyclerView.refresh();
                }
            }
        });
        // Row view types are registered on the adapter before it is attached to the list.
        DropItemRegistrar.register(adapter, this);
        recyclerView.setAdapter(adapter);
        initRecyclerView();
        setRefreshEnabled(true);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // Expects the extra put by start; the item's name becomes the title and its id filters
        // every request.
        item = (HomepageFragVpItem) getIntent().getSerializableExtra(CATE_BEAN_KEY);
        title = item.name;
        categoryId = item.id;
        TextViewUtil.setTextOrHide(centerTitle, title);
        recyclerView.setLoadingMoreEnabled(true);
    }


    //加载数据
    @Override
    public void loadData() {
         // The no-argument load asks for the next page rather than page "0".
         loadData(false);
    }

    /**
     * The page number comes from the refresh flag: a refresh sends "0", a load-more sends
     * pageIndex + 1. For example, after a refresh pageIndex is 1, so the next load-more asks for
     * page "2".
     */
    private void requestDropData(boolean refresh) {
        HLRequestParamsEntity entity = new HLRequestParamsEntity().add("is_recommend", String
                .valueOf(0))
                .add("category_id",categoryId)
                .add("page", refresh ? "0" : (pageIndex + 1) + "")
                .add("per_page", pageSize + "")
                .add("order_price", orderPrice)
                .add("order_sales", orderSales)
                .build();
        // Refresh and load-more pass different third codes to the manager; DropBean names the
        // reply type and this activity gets the callback.
        HttpRequestManager
                .getInstance(this).sendRequestWithCodes(2001, 4002, refresh ? 3001 : 3002, 5002,
                REQUEST_SECOND_DROP_TAG, entity, ApiConfig
                .URL_SECOND_HAND_GOODS, DropBean.class, this);
    }

    private void loadData(boolean refresh) {
        requestDropData(refresh);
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
        LinearLayoutManager linearManager = new LinearLayoutManager(this);
        linearManager.setOrientation(LinearLayoutManager.VERTICAL);
        return linearManager;
    }

    @Override
    public void onResultWithData(String tag, int code, String message, BaseHaloBean baseHaloBean) {
        super.onResultWithData(tag, code, message, baseHaloBean);
        switch (tag) {
            case REQUEST_SECOND_DROP_TAG:
                if ("1".equals(baseHaloBean.iRet)) {
                    DropBean data = (DropBean) baseHaloBean;
                    // The page that was sent is read back from the reply's request parameters,
                    // which tells a refresh from a load-more without keeping separate state.
                    if (data.requestParamsEntity.paramsMap.get("page").equals("0")) {
                        // A first page clears old rows and re-enables load-more, which an earlier
                        // full load may have switched off.
                        pageIndex = 1;
                        recyclerView.setLoadingMoreEnabled(true);
                        items.clear();
                    } else {
                        pageIndex++;
                    }
                    showDropData(data);
                } else {
                    // Only a failed reply shows the server's info text; the list is left as it
                    // was.
                    ToastUtil.show(this, baseHaloBean.info);
                }
                break;
        }
    }

    private void showDropData(DropBean data) {
        // A reply without a data body leaves the list and its state as they are.
        if (data == null || data.data == null)
            return;
        // With a total of 0 the adapter is notified first, so rows cleared for page "0" disappear,
        // and then the empty state is shown.
        if (data.data.total == 0) {
            adapter.notifyDataSetChanged();
            // 总数为0，展示无数据提示
            stateLayout.showEmpty(R.drawable.my_default_publish, R.string
                    .no_goods, false);
        } else {
            items.addAll(data.data.list);
            // For example, with a total of 25 and 10 rows per page, the third page brings items to
            // 25; 25 <= 25, so load-more turns off.
            if (data.data.total <= items.size()) {
                //全部数据加载完成
                recyclerView.setLoadingMoreEnabled(false);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
