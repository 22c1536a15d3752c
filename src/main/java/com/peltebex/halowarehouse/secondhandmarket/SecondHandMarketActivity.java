/*
 * Shows a product page in a two-column pull-to-refresh list. Its header holds a banner carousel
 * and a grid of recommended products, and the newest products fill the list below. Loading is a
 * fixed chain: requestGoodsTypes, then on each success requestBanner, requestRecommendList and
 * requestLatestList(true). Every reply arrives in onResultWithData, which sends the next request,
 * and a refusal stops the chain there. Categories, banners and recommended data wait in fields
 * until the first latest-list page arrives, and only then does bindHeader draw the header; later
 * pages are appended by load more.
 */
package com.peltebex.halowarehouse.secondhandmarket;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.peltebex.app.popup.CommonPopup;
import com.peltebex.app.util.ViewFinder;
import com.peltebex.app.pulltorefresh.xrecyclerview.XRecyclerView;
import com.peltebex.halowarehouse.HaloHouseApplication;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.BaseDialogActivity;
import com.peltebex.halowarehouse.baserooter.recyrule.HeaderFooterAdapter;
import com.peltebex.halowarehouse.baserooter.recyrule.RecyclerItem;
import com.peltebex.halowarehouse.main.fragment.bean.BannerBean;
import com.peltebex.halowarehouse.main.fragment.bean.BannerItem;
import com.peltebex.halowarehouse.main.fragment.bean.HomePageVpItemBean;
import com.peltebex.halowarehouse.main.fragment.fragment.bean.HomepageFragVpItem;
import com.peltebex.halowarehouse.main.homepage.activity.HomeChooseSecondDropListActivity;
import com.peltebex.halowarehouse.main.homepage.search.SearchSecondDropActivity;
import com.peltebex.halowarehouse.market.GoodsDetailActivity;
import com.peltebex.halowarehouse.secondhandmarket.adapter.ChooseMarketAdapter;
import com.peltebex.halowarehouse.secondhandmarket.adapter.ProductListAdapter;
import com.peltebex.halowarehouse.secondhandmarket.bean.Product;
import com.peltebex.halowarehouse.secondhandmarket.bean.SecondMarketBean;
import com.peltebex.halowarehouse.secondhandmarket.holder.BannerImageHolder;
import com.peltebex.halowarehouse.secondhandmarket.registry.ProductListRegistrar;
import com.peltebex.halowarehouse.session.ApiConfig;

import java.util.ArrayList;
import java.util.List;

import library.util.ToastUtil;
import library.base.bean.BaseHaloBean;
import library.http.HLRequestParamsEntity;
import library.http.HttpRequestManager;
import library.special.webview.activity.TenCentWebViewActivity;
import library.util.ClickUtil;
import library.util.DensityUtils;
import library.util.ListUtil;
import library.util.SizeUtil;
import library.view.scrollview.NestGridView;

/**
 * Title：SecondHandMarketActivity
 * Notes：二手优品页面
 */

public class SecondHandMarketActivity extends BaseDialogActivity {
    /**
     * overridePendingTransition is called after startActivity so the slide applies to this launch.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SecondHandMarketActivity.class));
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    @Override
    public void initBundle(Bundle savedInstanceState) {
        setContentView(R.layout.activity_second_market);
    }

    private XRecyclerView recyclerView;
    private HeaderFooterAdapter adapter;
    /**
     * Backing list of the HeaderFooterAdapter; it is cleared only when page "0" of the latest list
     * arrives and otherwise only grows.
     */
    private List<RecyclerItem> dataList = new ArrayList<>();
    private List<BannerItem> bannerList = new ArrayList<>();
    /**
     * Shared by reference with chooseAdapter, so refilling it and notifying updates the popup
     * grid; it also decides whether the menu button opens anything.
     */
    private List<HomepageFragVpItem> categoryList = new ArrayList<>();

    private View headerView;
    private NestGridView headerGridView;
    /**
     * Shared with headerGridAdapter and read by position in the grid click handler, so grid index
     * and list index stay aligned.
     */
    private List<Product> productList = new ArrayList<>();
    private ProductListAdapter headerGridAdapter;
    private ConvenientBanner bannerView;
    private LinearLayout headLayout;
    private ChooseMarketAdapter chooseAdapter;
    private NestGridView chooseGridView;
    private CommonPopup popupWindow;
    private ImageView menuButton;

    private static final String REQUEST_GOODS_TYPE_LIST = "request_goods_type_list";//二手优品分类请求
    private static final String REQUEST_SECOND_MARKET_BANNER = "request_second_market_banner";//二手优品banner图请求
    private static final String REQUEST_RECOMMEND_LIST = "request_recommend_list";//推荐商品列表请求
    private static final String REQUEST_LATEST_LIST = "request_latest_list";//最新商品列表请求

    /**
     * Number of the last latest-list page taken in: set to 1 when page "0" arrives and raised by
     * one for each later page, so load more asks for pageIndex + 1.
     */
    public int pageIndex = 0;
    public int pageSize = 10;

    /**
     * Kept from the recommended-list reply until page "0" of the latest list, where bindHeader
     * reads its product list; load-more replies don't use it.
     */
    private SecondMarketBean recommendData;
    /**
     * Sent as category_id with every latest-list request.
     */
    private String categoryId = "0";

    @Override
    public void initData() {
        recyclerView = findViewById(R.id.mXRecyclerView);
        menuButton = findViewById(R.id.btnMenu);
        initRecyclerView();
        // The layout manager is set in initRecyclerView, and the header and ProductListRegistrar's
        // row types are added before setAdapter, so the first layout can build every row.
        adapter = new HeaderFooterAdapter(this, dataList);
        // Inflated against the content view with attachToRoot false, so it gets layout params from
        // that view but is attached only as the list header.
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_second_market_title,
                (ViewGroup) findViewById(android.R.id.content), false);
        recyclerView.addHeaderView(headerView);
        initHeader(headerView);
        ProductListRegistrar.register(adapter, this);
        recyclerView.setAdapter(adapter);
        initListeners();
        // initPopup has to run here because it creates chooseAdapter, which the category reply
        // notifies.
        initPopup();
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastDoubleClick(800)) {
                    // Until the category reply fills categoryList, taps on the menu do nothing.
                    if (ListUtil.isEmpty(categoryList)) {
                        return;
                    }
                    showPopup(v);
                }
            }
        });
        ViewFinder.findView(decorView, R.id.llSearch).setOnClickListener(this);
    }

    private void initPopup() {
        popupWindow = new CommonPopup(this).setContentView(R.layout.layout_choose_data, -1, -2).
                setFocusAndOutsideEnable(true).
                setBackgroundDimEnable(true).
                setDimValue(0.5f)
                .setDimView(stateLayout)
                .setDimColor(Color.parseColor("#80000000")).
                        createPopup();
        chooseGridView = (NestGridView) popupWindow.getView(R.id.gridView);
        chooseAdapter = new ChooseMarketAdapter(this, categoryList);
        chooseGridView.setAdapter(chooseAdapter);
        chooseGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!ClickUtil.isFastDoubleClick(800)) {
                    // Opens the list for the tapped category, then closes the popup; taps that
                    // ClickUtil reports as repeats within 800 ms are ignored.
                    HomeChooseSecondDropListActivity.start(SecondHandMarketActivity.this, categoryList.get(position));
                    popupWindow.dismiss();
                }
            }
        });


    }


    private void showPopup(View view) {
        popupWindow.showAtAnchorView(view, 2, 0);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.setHasFixedSize(true);
        recyclerView.setRefreshProgressStyle(23);
        recyclerView.setLoadingMoreProgressStyle(25);
        recyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void initListeners() {
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            // Refresh restarts the whole chain from categories, so banners and recommendations
            // reload too; load more skips the chain and asks only for the next latest-list page.
            @Override
            public void onRefresh() {
                //下拉刷新
                requestGoodsTypes();
            }

            @Override
            public void onLoadMore() {
                //上拉加载
                requestLatestList(false);
            }
        });

    }

    private void initHeader(View view) {
        bannerView = ViewFinder.findView(view, R.id.convenientBanner);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
        linearParams.height = SizeUtil.getHeightByRatio(1125, 360, DensityUtils.getScreenWidth(this));
        bannerView.setLayoutParams(linearParams);
        headerGridView = ViewFinder.findView(view, R.id.gridView);
        headLayout = ViewFinder.findView(view, R.id.llHead);
        headerGridAdapter = new ProductListAdapter(this, productList);
        headerGridView.setAdapter(headerGridAdapter);
        headerGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!ClickUtil.isFastDoubleClick(800)) {
                    // Indexing productList works because it is the same list the grid adapter
                    // displays.
                    GoodsDetailActivity.start(SecondHandMarketActivity.this, productList.get(position).id);
                }
            }
        });

    }

    public RecyclerView.LayoutManager createLayoutManager() {
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 2);
        return layoutManager;
    }

    @Override
    public void loadData() {
        super.loadData();
        // The dialog stays up across the whole chain and is dismissed on any refusal, on error, or
        // when the latest-list reply arrives.
        showLoadingDialog();
        requestGoodsTypes();

    }

    /**
     * 请求商品分类
     */
    private void requestGoodsTypes() {
        HLRequestParamsEntity entity = new HLRequestParamsEntity().build();
        HttpRequestManager.getInstance(this).sendRequestWithCode(2001, 4002, 3001, REQUEST_GOODS_TYPE_LIST, entity, ApiConfig.URL_CATEGORY, HomePageVpItemBean.class, this);
    }

    /**
     * 请求优品轮播图
     */
    private void requestBanner(boolean isRefresh) {
        HLRequestParamsEntity entity = new HLRequestParamsEntity().add("isRefresh", isRefresh ? "1" : "0").
                add("location", "2").build();
        // The third status code follows isRefresh, as in requestLatestList; the chain always calls
        // this with true.
        HttpRequestManager.getInstance(this).sendRequestWithCodes(2001, 4002, isRefresh ? 3001 : 3002, 5002, REQUEST_SECOND_MARKET_BANNER, entity, ApiConfig.URL_BANNER, BannerBean.class, this);
    }

    /**
     * 请求推荐商品列表、
     */
    private void requestRecommendList() {
        HLRequestParamsEntity entity = new HLRequestParamsEntity()
                .add("is_recommend", String.valueOf(1))
                .build();
        // No paging parameters are sent, so the recommended grid comes from this single reply.
        HttpRequestManager.getInstance(this).sendRequest(2001, 4002, REQUEST_RECOMMEND_LIST, entity, ApiConfig.URL_SECOND_HAND_GOODS, SecondMarketBean.class, this);
    }

    /**
     * 请求最新发布的商品列表
     */
    private void requestLatestList(boolean isRefresh) {
        // Refresh sends page "0", and load more sends pageIndex + 1: after page "0", pageIndex is
        // 1, so the next request sends "2", then "3". The page sent here is read back in
        // onResultWithData to tell a refresh from load more.
        HLRequestParamsEntity entity = new HLRequestParamsEntity()
                .add("is_recommend", String.valueOf(0))
                .add("category_id", categoryId)
                .add("page", isRefresh ? "0" : (pageIndex + 1) + "")
                .add("per_page", pageSize + "")
                .build();
        HttpRequestManager.getInstance(this).sendRequestWithCodes(2001, 4002, isRefresh ? 3001 : 3002, 5002, REQUEST_LATEST_LIST, entity, ApiConfig.URL_SECOND_HAND_GOODS, SecondMarketBean.class, this);
    }

    @Override
    public void onResultWithData(String requestCode, int result, String msg, BaseHaloBean data) {
        super.onResultWithData(requestCode, result, msg, data);
        if (recyclerView != null) {
            // reset runs on the reply to every step of the chain, not only on list replies.
            recyclerView.reset();
        }
        // A refusal at any step ends the chain, so the loading dialog goes with it.
        if (!"1".equals(data.iRet)) dismissLoadingDialog();
        // Each success case sends the next request, so replies arrive in the order categories,
        // banner, recommended, latest. A failed step shows data.info as a toast and sends nothing
        // further.
        switch (requestCode) {
            case REQUEST_GOODS_TYPE_LIST:
                if ("1".equals(data.iRet)) {
                    requestBanner(true);
                    HomePageVpItemBean bean = (HomePageVpItemBean) data;
                    categoryList.clear();
                    categoryList.addAll(bean.data.list);
                    chooseAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.show(HaloHouseApplication.getInstance(), data.info);
                }
                break;
            case REQUEST_SECOND_MARKET_BANNER:
                if ("1".equals(data.iRet)) {
                    BannerBean bannerBean = (BannerBean) data;
                    requestRecommendList();
                    bannerList.clear();
                    // Banners are only stored here; bindHeader draws them once page "0" of the
                    // latest list arrives.
                    bannerList.addAll(bannerBean.data.list);
                } else {
                    ToastUtil.show(HaloHouseApplication.getInstance(), data.info);
                }
                break;
            case REQUEST_RECOMMEND_LIST:
                if ("1".equals(data.iRet)) {
                    recommendData = (SecondMarketBean) data;
                    // recommendData is set before requestLatestList(true) is sent, so bindHeader
                    // has it when page "0" comes back.
                    requestLatestList(true);

                } else {
                    ToastUtil.show(HaloHouseApplication.getInstance(), data.info);
                }
                break;
            case REQUEST_LATEST_LIST:
                // This is the last step of the chain, so the dialog closes on this reply whether
                // it succeeded or not.
                dismissLoadingDialog();
                if ("1".equals(data.iRet)) {
                    SecondMarketBean bean = (SecondMarketBean) data;
                    // The page value is taken from the request parameters carried back on the
                    // bean. "0" means a refresh: the header is redrawn, load more is turned on
                    // again and the old rows are dropped before new ones are appended. Any other
                    // page only advances pageIndex.
                    if (bean.requestParamsEntity.paramsMap.get("page").equals("0")) {
                        pageIndex = 1;
                        bindHeader(recommendData);
                        recyclerView.setLoadingMoreEnabled(true);
                        dataList.clear();
                    } else {
                        pageIndex++;
                    }
                    bindLatestProducts(bean);
                } else {
                    ToastUtil.show(this, data.info);
                }
                break;
        }
    }

    @Override
    public void onError2(String requestCode, int result, String msg, BaseHaloBean data) {
        super.onError2(requestCode, result, msg, data);
        // A failed request at any step closes the dialog, and the chain goes no further.
        dismissLoadingDialog();
    }


    /**
     * 绑定最近发布商品
     */
    private void bindLatestProducts(SecondMarketBean bean) {
        if (bean != null && bean.data != null) {
            // Only a total of exactly "0" shows the empty state. dataList was already cleared on
            // page "0", so the notify shows an empty list beneath it.
            if ("0".equals(bean.data.total)) {
                adapter.notifyDataSetChanged();
                stateLayout.showEmpty(R.drawable.my_default_publish, R.string.no_goods, false);
            } else {
                dataList.addAll(bean.data.list);
                // Load more stops once the rows held reach the reported total. For example, with
                // total "25" and pageSize 10, pages of 10, 10 and 5 rows bring dataList to 25, and
                // loading more is turned off.
                if (library.util.StringUtils.toInt(bean.data.total) <= dataList.size()) {
                    recyclerView.setLoadingMoreEnabled(false);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // Sets the page title shown in the shared title bar.
        centerTitle.setText("二手优品");
    }


    /**
     * 绑定头部信息
     */
    private void bindHeader(SecondMarketBean bean) {
        headLayout.setVisibility(View.VISIBLE);
        // With no banners the carousel is hidden. One banner is shown without looping, and two or
        // more loop, turning every 4000 ms.
        if (ListUtil.getSize(bannerList) > 0) {
            bannerView.setVisibility(View.VISIBLE);
            bannerView.setPages(new CBViewHolderCreator() {
                @Override
                public Object createHolder() {
                    return newBannerHolder();
                }

                public BannerImageHolder newBannerHolder() {
                    return new BannerImageHolder();
                }
            }, bannerList).setPageIndicator(new int[]{R.drawable.icon_page_indicator, R.drawable.icon_page_indicator_focused});
            if (ListUtil.getSize(bannerList) == 1) {
                bannerView.setCanLoop(false);
            } else {
                bannerView.setCanLoop(true);
                bannerView.startTurning(4000L);
            }
            // Banner taps act on the banner's type string: "1" opens its url in the web view with
            // its title, "2" opens goods detail for its id, and "0" or any other value does
            // nothing.
            bannerView.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    String type = bannerList.get(position).type;
                    String title = bannerList.get(position).title;
                    String url = bannerList.get(position).url;
                    String id = bannerList.get(position).id;
                    switch (type) {
                        case "0":
                            break;
                        case "1":
                            TenCentWebViewActivity.startWithActivity(SecondHandMarketActivity.this, url, title);
                            break;
                        case "2":
                            GoodsDetailActivity.start(SecondHandMarketActivity.this, id);
                            break;
                    }
                }
            });
        } else {
            bannerView.setVisibility(View.GONE);
        }
        // The header grid is filled from the recommended reply passed in, replacing any earlier
        // products.
        productList.clear();
        productList.addAll(bean.data.list);
        headerGridAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // llSearch gets this activity as its click listener in initData; a tap opens the
            // search page.
            case R.id.llSearch:
                openActivity(SearchSecondDropActivity.class);
                break;
        }
    }
}
