/*
 * Shows one tab of the user's orders, filtered by the page_type argument, as a paged
 * pull-to-refresh list, and runs the row actions cancel, delete, confirm receipt and rebuy. Every
 * request goes through HttpRequestManager with this fragment as the callback, and onResultWithData
 * dispatches on the request code string. Delete, cancel and confirm pass through a confirmation
 * dialog and a 500 ms delayed request. On success they broadcast the order-changed action, which
 * this list and every other registered order list answer with a refresh. Rebuy fetches the cart
 * list, lets the user pick a cart in a popup, and then adds the goods to that cart.
 */
package com.peltebex.halowarehouse.usercenter.orderlist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.peltebex.app.pulltorefresh.xrecyclerview.XRecyclerView;
import com.peltebex.halowarehouse.HaloHouseApplication;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.BaseRecyclerFragment;
import com.peltebex.halowarehouse.main.homepage.dialog.PurchaseCarPopup;
import com.peltebex.halowarehouse.purchase.PurchaseGoodsActivity;
import com.peltebex.halowarehouse.purchase.bean.PurchaseCarBean;
import com.peltebex.halowarehouse.purchase.bean.PurchaseCarItem;
import com.peltebex.halowarehouse.session.ApiConfig;
import com.peltebex.halowarehouse.session.BroadcastManager;
import com.peltebex.halowarehouse.session.LocationHelper;
import com.peltebex.halowarehouse.usercenter.adapter.OrderListAdapter;
import com.peltebex.halowarehouse.usercenter.bean.AddPurchaseBean;
import com.peltebex.halowarehouse.usercenter.bean.MyOrderListBean;
import com.peltebex.halowarehouse.usercenter.bean.MyOrderListItem;
import com.peltebex.halowarehouse.usercenter.order.OrderListRegistrar;
import com.peltebex.halowarehouse.usercenter.viewholder.OrderListViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import library.base.bean.BaseHaloBean;
import library.http.HLRequestParamsEntity;
import library.http.HttpRequestManager;
import library.util.ToastUtil;
import library.util.convert.NumberUtil;

/**
 * 订单列表
 */
public class OrderListFragment extends BaseRecyclerFragment {

    private static final String EMPTY_ARG = "";
    /**
     * Sent as the type parameter of every list request; it is read from the arguments in onAttach.
     */
    private String pageType;
    /**
     * Holds the order id for cancel, delete and confirm. During rebuy it holds instead the
     * bracketed goods id list, which is later sent as goods_id once a cart is picked.
     */
    private String selectedOrderId;
    /**
     * Name of the cart picked in the popup, kept until the add succeeds so it can be handed to
     * PurchaseGoodsActivity.
     */
    private String selectedGoodsName;
    /**
     * Running countdown timers keyed by row view holder and shared with the row rules through
     * OrderListRegistrar. The fragment cancels and empties the map on every refresh and in
     * onDestroy, so no timer outlives its rows.
     */
    private Map<OrderListViewHolder, CountDownTimer> countDownTimers;

    /**
     * 初始化
     *
     * @param pageType
     * @return
     */
    public static OrderListFragment newInstance(String pageType) {
        // Instances must be made here, because onAttach reads page_type from these arguments;
        // without them getArguments() returns null.
        OrderListFragment fragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("page_type", pageType);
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
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return linearLayoutManager;
    }

    @Override
    public void initData() {
        super.initData();
        // Created before registration because this same map instance is handed to
        // OrderListRegistrar below.
        countDownTimers = new HashMap<>();
        //注册数据适配规则
        OrderListRegistrar.register(adapter, getActivity(), new OrderListAdapter.OrderActionListener() {
            @Override
            public void onCountdownFinished() {//倒计时结束 刷新
                // There is no direct reload here: the broadcast reaches every order list's
                // receiver, and each one refreshes itself.
                BroadcastManager.getInstance().sendEmpty(getActivity(), "halo_houseorder_list_is_changed");
            }

            @Override
            public void onCancelOrder(String orderId) {//取消订单
                // The id is stored and also passed to the dialog, whose positive button runs the
                // action through runOrderAction.
                selectedOrderId = orderId;
                showConfirmDialog("", "request_cancel_order", selectedOrderId);
            }

            @Override
            public void onDeleteOrder(String orderId) {//删除订单
                selectedOrderId = orderId;
                showConfirmDialog("", REQUEST_DELETE_ORDER, selectedOrderId);
            }

            @Override
            public void onConfirmReceipt(String orderId) {//确认收货
                selectedOrderId = orderId;
                showConfirmDialog("是否要确认收货", REQUEST_CONFIRM_DETAIL, selectedOrderId);
            }

            @Override
            public void onRebuy(MyOrderListItem item) {//再次购买
                // Joins the goods ids into a bracketed list. For example, ids 7 and 9 give "7,9,"
                // then "7,9" once the last comma is removed, and finally "[7,9]".
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < item.goods.size(); i++) {
                    sb.append(item.goods.get(i).goods_id);
                    sb.append(",");
                }
                sb.deleteCharAt(sb.length() - 1);
                selectedOrderId = "[" + sb + "]";
                // Only fetches the carts; the user makes the choice in the popup that
                // onResultWithData shows.
                loadPurchaseCarList(true);
            }
        }, countDownTimers);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {//刷新
                // Pull-to-refresh asks for page 0, while load-more asks for the page after the
                // last one loaded.
                loadOrderList(true);
            }

            @Override
            public void onLoadMore() {//加载更多
                loadOrderList(false);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        pageType = getArguments().getString("page_type");
    }

    @Override
    public void initEvent() {
        // Registers the order-changed receiver once; onDestroy removes it again through
        // setupRecyclerView.
        super.initEvent();
        //注册本地广播
        registerReceiver();
    }

    @Override
    public void loadData() {
        super.loadData();
        // The first load goes through the load-more path, requesting page + 1 from the base
        // class's starting page value.
        loadOrderList(false);
    }

    /**
     * Request code string that routes the cart list response in onResultWithData.
     */
    private static final String REQUEST_PURCHASE_CAR_LIST = "request_purchase_car_list";

    /**
     * 请求订单列表
     *
     * @param refresh
     */
    private void loadOrderList(boolean refresh) {
        // Example: with page 2 and refresh false, "3" is sent; with refresh true, "0" is sent.
        // onResultWithData reads this page value back from the response to tell a refresh from a
        // load-more.
        HLRequestParamsEntity mRequestParams = new HLRequestParamsEntity().add("page", refresh ? "0" : (page + 1) + "").add("per_page", pageSize + "").add("type", pageType).build();
        // Only the third code depends on refresh, 3001 when refreshing and 3002 otherwise; the
        // other codes are fixed.
        HttpRequestManager.getInstance(getActivity())
                .sendRequestWithCodes(
                        2001,
                        4002,
                        refresh ? 3001 : 3002,
                        5002,
                        "request_my_orderlist",
                        mRequestParams,
                        ApiConfig.URL_ORDER_DETAIL,
                        MyOrderListBean.class,
                        this);
    }

    /**
     * 加载购物车列表
     */
    private void loadPurchaseCarList(boolean refresh) {
        // The wait progress stays up until the cart list response arrives in onResultWithData.
        showWaitProgress();
        final HLRequestParamsEntity mRequestParams = new HLRequestParamsEntity().build();
        HttpRequestManager.getInstance(getActivity())
                .sendRequestWithCodes(
                        2001,
                        4002,
                        refresh ? 3001 : 3002,
                        5002,
                        REQUEST_PURCHASE_CAR_LIST,
                        mRequestParams,
                        ApiConfig.URL_GET_GOODS_LIST,
                        PurchaseCarBean.class,
                        this);
    }

    public static final String REQUEST_DELETE_ORDER = "request_delete_order";

    /**
     * 删除订单
     *
     * @param orderId
     */
    private void deleteOrder(String orderId) {
        // The order id is added as a URL part on the order-list URL, and the response is read only
        // for iRet and info.
        HLRequestParamsEntity requestParams = new HLRequestParamsEntity().addUrlPart(EMPTY_URL_PART, orderId).build();
        HttpRequestManager.getInstance(getActivity()).sendRequest(2005, 4001, REQUEST_DELETE_ORDER, requestParams, ApiConfig.URL_ORDER_LIST, BaseHaloBean.class, this);
    }

    /**
     * 取消订单
     *
     * @param orderId
     */
    private void cancelOrder(String orderId) {
        // URL parts are added in order: first the order id, then the cancel segment, plus a body
        // field. confirmOrder builds the same shape with the confirm segment, its own URL constant
        // and the confirm request code.
        final HLRequestParamsEntity mRequestParams = new HLRequestParamsEntity()
                .addUrlPart(EMPTY_URL_PART, orderId)
                .addUrlPart("cancel")
                .add("body", "body")
                .build();
        HttpRequestManager.getInstance(getActivity()).sendRequest(2003, 4001, "request_cancel_order", mRequestParams, ApiConfig.URL_ORDER_LIST, BaseHaloBean.class, this);
    }

    public static final String REQUEST_ADD_PURCHASE = "request_add_purchase";

    private void addPurchase(String goodsId, String purchaseId) {
        // goodsId is the bracketed list built in onRebuy, and purchaseId is the id of the picked
        // cart, sent as a URL part.
        HLRequestParamsEntity mRequestParams = new HLRequestParamsEntity().add("goods_id", goodsId).addUrlPart(EMPTY_URL_PART, purchaseId).build();
        HttpRequestManager.getInstance(getActivity())
                .sendRequest(2002, 4001, REQUEST_ADD_PURCHASE, mRequestParams, ApiConfig.URL_ADD_PURCHASE, AddPurchaseBean.class, this);
    }

    public static final String REQUEST_CONFIRM_DETAIL = "request_confirm_detail";

    /**
     * 确认收货
     *
     * @param orderId
     */
    private void confirmOrder(String orderId) {
        final HLRequestParamsEntity mRequestParams = new HLRequestParamsEntity()
                .addUrlPart(EMPTY_URL_PART, orderId)
                .addUrlPart("confirm")
                .add("body", "body")
                .build();
        HttpRequestManager.getInstance(getActivity()).sendRequest(2003, 4001, REQUEST_CONFIRM_DETAIL, mRequestParams, ApiConfig.URL_ORDER_CONFIRM, BaseHaloBean.class, this);
    }

    @Override
    public void onResultWithData(String requestCode, int resultCode, String errorInfo, BaseHaloBean bean) {
        // The base class handles the result first; after that, the request code string picks the
        // branch.
        super.onResultWithData(requestCode, resultCode, errorInfo, bean);
        switch (requestCode) {
            case "request_my_orderlist":
                // Success means an iRet of "1"; any other value shows the server's info as a
                // toast.
                if ("1".equals(bean.iRet)) {
                    MyOrderListBean data = (MyOrderListBean) bean;
                    // A response for page "0" is a refresh: page becomes 1, load-more is
                    // re-enabled, all row timers are cancelled and the old items are dropped
                    // before the new ones are added. Any other page just advances page by one, for
                    // example from 1 to 2, so after a refresh the next load-more sends 2.
                    if (data.requestParamsEntity.paramsMap.get("page").equals("0")) {
                        page = 1;
                        recyclerView.setLoadingMoreEnabled(true);
                        for (OrderListViewHolder holder : countDownTimers.keySet()) {
                            countDownTimers.get(holder).cancel();
                        }
                        countDownTimers.clear();
                        items.clear();
                    } else {
                        page = page + 1;
                    }
                    showOrderList(data);
                } else {
                    ToastUtil.show(HaloHouseApplication.getInstance(), bean.info);
                }
                break;
            case REQUEST_PURCHASE_CAR_LIST:
                // Closes the wait progress from loadPurchaseCarList whatever the outcome.
                dismissProgress();
                if ("1".equals(bean.iRet)) {
                    PurchaseCarBean purchaseCarBean = (PurchaseCarBean) bean;
                    PurchaseCarPopup popup = new PurchaseCarPopup(getActivity(), R.layout.dialog_add_shop_cart, new PurchaseCarPopup.OnPurchaseCarSelectListener() {
                        @Override
                        public void onItemSelected(PurchaseCarItem item) {
                            // The pick is ignored unless both the stored goods list and the cart
                            // id are present.
                            if (!TextUtils.isEmpty(selectedOrderId) && !TextUtils.isEmpty(item.id)) {
                                showProgress("");
                                selectedGoodsName = item.name;
                                addPurchase(selectedOrderId, item.id);
                            }
                        }
                    });
                    popup.showSized(true, true, true, R.style.dialog_slide_in_from_bottom, true, Gravity.BOTTOM, true);
                    popup.updateItems(purchaseCarBean.data.list);
                } else {
                    ToastUtil.show(HaloHouseApplication.getInstance(), bean.info);
                }
                break;
            case REQUEST_ADD_PURCHASE:
                dismissProgress();
                if ("1".equals(bean.iRet)) {
                    AddPurchaseBean addPurchaseBean = (AddPurchaseBean) bean;
                    // Opens the chosen cart with the id returned by the server and the name
                    // remembered at pick time, then broadcasts so the order lists reload.
                    PurchaseGoodsActivity.start(getActivity(), addPurchaseBean.data.id, selectedGoodsName);
                    //发送广播通知更新订单
                    BroadcastManager.getInstance().sendEmpty(getActivity(), "halo_houseorder_list_is_changed");
                } else {
                    ToastUtil.show(HaloHouseApplication.getInstance(), bean.info);
                }
                break;
            case REQUEST_DELETE_ORDER:
                // Closes the progress shown by runOrderAction. Delete, cancel and confirm all
                // toast the server's info on success and on failure alike, and only a success
                // broadcasts.
                dismissProgress();
                if ("1".equals(bean.iRet)) {
                    ToastUtil.show(getActivity(), bean.info);
                    //发送广播通知更新订单
                    BroadcastManager.getInstance().sendEmpty(getActivity(), "halo_houseorder_list_is_changed");
                } else {
                    ToastUtil.show(getActivity(), bean.info);
                }
                break;
            case "request_cancel_order":
                dismissProgress();
                if ("1".equals(bean.iRet)) {
                    ToastUtil.show(getActivity(), bean.info);
                    //发送广播通知更新订单
                    BroadcastManager.getInstance().sendEmpty(getActivity(), "halo_houseorder_list_is_changed");
                } else {
                    ToastUtil.show(getActivity(), bean.info);
                }
                break;
            case REQUEST_CONFIRM_DETAIL:
                dismissProgress();
                if ("1".equals(bean.iRet)) {
                    ToastUtil.show(getActivity(), bean.info);
                    //发送广播通知更新订单
                    BroadcastManager.getInstance().sendEmpty(getActivity(), "halo_houseorder_list_is_changed");
                } else {
                    ToastUtil.show(getActivity(), bean.info);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示订单列表
     *
     * @param data
     */
    private void showOrderList(MyOrderListBean data) {
        // Nothing is shown or changed when the response has no data.
        if (null == data || null == data.data) {
            return;
        }
        // A total of "0" shows the empty state instead of the list; on a refresh, items were
        // already cleared in onResultWithData.
        if ("0".equals(data.data.total)) {
            adapter.notifyDataSetChanged();
            stateLayout.showEmpty(R.drawable.my_ico_default_order, R.string.no_order, false);//没有订单
        } else {
            items.addAll(data.data.list);
            // Load-more stops once every order is loaded. With a total of 25, it stays on after 20
            // items and turns off after 25.
            if (NumberUtil.parse(data.data.total) <= items.size()) {
                recyclerView.setLoadingMoreEnabled(false);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the LocationHelper singleton.
        LocationHelper.getInstance().destroy();
        // Cancels every remaining row timer so none fires after the fragment is gone.
        for (OrderListViewHolder holder : countDownTimers.keySet()) {
            countDownTimers.get(holder).cancel();
        }
        countDownTimers.clear();
        // setupRecyclerView unregisters the order-changed receiver that was registered in
        // initEvent.
        setupRecyclerView();
    }

    /**
     * Created once by registerReceiver; it stays null until then, and setupRecyclerView checks for
     * that before unregistering.
     */
    OrderRefreshReceiver orderRefreshReceiver;

    /**
     * 二次弹窗确认按钮
     *
     * @param title
     * @param action
     * @param orderId
     */
    private void showConfirmDialog(final String title, final String action, final String orderId) {
        // With autoDismiss off, each button closes the dialog itself. Touches outside do not
        // cancel it, but back does, since cancelable is true.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.contentColorRes(R.color.app_theme_main_color)
                .widgetColorRes(R.color.app_theme_main_color)
                .cancelable(true)
                .autoDismiss(false)
                .canceledOnTouchOutside(false)
                .title(title)
                .positiveText("")
                .negativeText("")
                .negativeColorRes(R.color.app_theme_main_color)
                .positiveColorRes(R.color.app_theme_main_color)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Starts the action before dismissing the dialog; the request itself is
                        // sent later by runOrderAction.
                        runOrderAction(title, action, orderId);
                        dialog.dismiss();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                });
        builder.build().show();
    }

    /**
     * 显示进度后延迟执行订单操作请求
     *
     * @param title
     * @param action
     * @param orderId
     */
    private void runOrderAction(final String title, final String action, final String orderId) {
        // Shows progress only for the three known actions, and the matching branch of
        // onResultWithData dismisses it.
        switch (action) {
            case REQUEST_DELETE_ORDER:
                showProgress("");
                break;
            case "request_cancel_order":
                showProgress("");
                break;
            case REQUEST_CONFIRM_DETAIL:
                showProgress("");
                break;
            default:
                break;
        }
        // After 500 ms the same action string picks which request to send; an unknown action sends
        // nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (action) {
                    case REQUEST_DELETE_ORDER:
                        deleteOrder(orderId);
                        break;
                    case "request_cancel_order":
                        cancelOrder(orderId);
                        break;
                    case REQUEST_CONFIRM_DETAIL:
                        confirmOrder(orderId);
                        break;
                    default:
                        break;
                }
            }
        }, 500);
    }

    /**
     * 注册一个receiver
     */
    private void registerReceiver() {
        // The null check means repeated initEvent calls register only one receiver.
        if (orderRefreshReceiver == null) {
            orderRefreshReceiver = new OrderRefreshReceiver();
            List<String> filters = new ArrayList<>();
            filters.clear();
            filters.add("halo_houseorder_list_is_changed");
            BroadcastManager.getInstance().registerAll(getActivity(), filters, orderRefreshReceiver);
        }
    }

    protected void setupRecyclerView() {
        if (orderRefreshReceiver != null) {
            // Unregisters only when a receiver was actually registered.
            BroadcastManager.getInstance().unregister(getActivity(), orderRefreshReceiver);
        }
    }

    /**
     * Receives the order-changed broadcast sent after a successful order action, an added purchase
     * or a finished countdown. Every order list that has registered, including the other tabs,
     * gets it.
     */
    public class OrderRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Broadcasts that carry no action are ignored.
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if ("halo_houseorder_list_is_changed".equals(action)) {
                // Starts the list's refresh, which goes through the loading listener's onRefresh
                // and reloads from page 0.
                recyclerView.refresh();
            }
        }
    }

    /**
     * Key passed to addUrlPart for the order and cart ids in the request builders above.
     */
    public static final String EMPTY_URL_PART = "";
}
