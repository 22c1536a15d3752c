/*
 * Shows one order's details in a list screen. The order id arrives as an intent extra, loadData
 * requests the order, and onResultWithData routes each response by its request tag.
 * fillOrderDetail fills the header views, rebuilds the adapter items from the order, and chooses
 * the bottom buttons and their click actions from the order's status code. Delete, cancel and
 * confirm pass through showConfirmDialog and runDelayedRequest before their request is sent; "buy
 * again" loads the purchase-car lists, shows a popup and adds the order's goods to the chosen
 * list. A receiver registered at setup reloads the order and is unregistered in onDestroy.
 */
package com.peltebex.halowarehouse.order;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.peltebex.app.util.ViewFinder;
import com.peltebex.halowarehouse.HaloHouseApplication;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.BaseListActivity;
import com.peltebex.halowarehouse.main.homepage.dialog.PurchaseCarPopup;
import com.peltebex.halowarehouse.order.util.OrderAdapterRegistry;
import com.peltebex.halowarehouse.order.bean.CostOrderDetailBean;
import com.peltebex.halowarehouse.order.bean.OrderBean;
import com.peltebex.halowarehouse.purchase.PurchaseGoodsActivity;
import com.peltebex.halowarehouse.purchase.bean.PurchaseCarBean;
import com.peltebex.halowarehouse.purchase.bean.PurchaseCarItem;
import com.peltebex.halowarehouse.session.ApiConfig;
import com.peltebex.halowarehouse.session.BroadcastManager;
import com.peltebex.halowarehouse.usercenter.bean.AddPurchaseBean;

import java.util.ArrayList;
import java.util.List;

import library.base.bean.BaseHaloBean;
import library.http.HLRequestParamsEntity;
import library.http.HttpRequestManager;
import library.util.ToastUtil;
import library.util.ClickUtil;
import library.util.TextViewUtil;

public class OrderDetailActivity extends BaseListActivity {

    /**
     * Each request tag is passed to HttpRequestManager and matched again in onResultWithData and
     * onError2, so every tag value must stay distinct.
     */
    private static final String PURCHASE_CAR_LIST_TAG = "request_purchase_car_list";
    /**
     * Compared against data.status in the switch in fillOrderDetail; a status matching none of
     * these leaves the bottom bar and its listeners as they were.
     */
    private static final String STATUS_UNPAID = "0";
    private static final String STATUS_SHIPPED = "1";
    private static final String STATUS_TO_SHIP = "2";
    private static final String STATUS_COMPLETED = "3";
    private static final String STATUS_EXPIRED = "4";
    private static final String STATUS_CLOSED = "5";
    /**
     * Each of these public tags is also a case label in both result callbacks, so renaming one
     * changes which branch handles its response.
     */
    public static final String ADD_PURCHASE_TAG = "request_add_purchase";
    public static final String ORDER_DETAIL_TAG = "request_order_detail_data";
    public static final String DELETE_ORDER_TAG = "request_delete_order";
    public static final String CANCEL_ORDER_TAG = "request_cancel_order";
    public static final String CONFIRM_DETAIL_TAG = "request_confirm_detail";
    /**
     * Written by start and read back in initEvent; both must use this same key.
     */
    private static final String ORDER_ID_EXTRA = "order_id";
    private LinearLayout headDataLayout;
    private TextView orderStatusView;
    private TextView recipientsView;
    private TextView receiveAddressView;
    private LinearLayout bottomLayout;
    private TextView cancelButton;
    private TextView confirmButton;
    private String orderId;
    /**
     * Built by the buy-again click as a bracketed, comma-separated list of goods ids, then read by
     * the purchase-car popup listener when a list is chosen.
     */
    private String goodsIdsParam;
    /**
     * Holds the chosen list's name between the add request and its response, where it is passed on
     * to PurchaseGoodsActivity.
     */
    private String selectedGoodsName;
    private View headerView;
    /**
     * Created once in initRecyclerView; the null check there keeps the receiver from being
     * registered twice.
     */
    private OrderChangedReceiver changeReceiver;

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        return manager;
    }

    /**
     * The order id travels as an intent extra, and the slide animation is applied right after the
     * activity is started.
     */
    public static void start(Activity activity, String orderId) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtra(ORDER_ID_EXTRA, orderId);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    @Override
    public void initBundle(Bundle savedInstanceState) {
        // Besides setting the layout, this registers the change receiver through initRecyclerView,
        // so detail-changed broadcasts are heard from the start.
        setContentView(R.layout.activty_order_detail);
        initRecyclerView();
    }


    @Override
    public void initData() {
        // The base setup runs first; decorView, recyclerView and adapter used below come from the
        // base class.
        super.initData();
        bottomLayout = ViewFinder.findView(decorView, R.id.llBottom);
        cancelButton = ViewFinder.findView(decorView, R.id.tvCancel);
        confirmButton = ViewFinder.findView(decorView, R.id.tvSeeOrder);
        // Refresh and load-more are off because the screen shows one order from a single request,
        // with no paging.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);

        //添加头布局
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_order_detail_title, (ViewGroup) findViewById(android.R.id.content), false);
        recyclerView.addHeaderView(headerView);
        bindHeaderViews(headerView);

        // The order's view types are registered on the adapter before it is attached to the list.
        OrderAdapterRegistry.registerMyOrder(adapter, this);
        recyclerView.setAdapter(adapter);
    }

    private void bindHeaderViews(View view) {
        headDataLayout = ViewFinder.findView(view, R.id.llHeadData);
        orderStatusView = ViewFinder.findView(view, R.id.tvOrderStatus);
        recipientsView = ViewFinder.findView(view, R.id.tvRecipients);
        receiveAddressView = ViewFinder.findView(view, R.id.tvReceiveAddress);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        centerTitle.setText("订单详情");
        // loadData sends no request while orderId is empty, so the id must be read before that
        // runs.
        orderId = getIntent().getStringExtra(ORDER_ID_EXTRA);
    }

    @Override
    public void loadData() {
        super.loadData();
        // A null or empty id sends no request.
        if (!TextUtils.isEmpty(orderId)) {
            requestOrderDetail(orderId);
        }
    }

    private void requestPurchaseCarList(boolean refresh) {
        // The wait progress is dismissed in both onResultWithData and onError2 for this tag.
        showWaitProgress();
        HLRequestParamsEntity entity = new HLRequestParamsEntity().build();
        // The third code depends on refresh: 3001 when true, 3002 when false.
        HttpRequestManager.getInstance(this).sendRequestWithCodes(2001, 4002, refresh ? 3001 : 3002, 5002, PURCHASE_CAR_LIST_TAG, entity, ApiConfig.PURCHASE_CAR_LIST_URL, PurchaseCarBean.class, this);
    }

    /**
     * goodsId is the bracketed id list, sent as a parameter; listId goes into the URL path.
     */
    private void requestAddPurchase(String goodsId, String listId) {
        HLRequestParamsEntity entity = new HLRequestParamsEntity().
                add("goods_id", goodsId).
                addUrlPart("list_id", listId).
                build();
        HttpRequestManager.getInstance(this).sendRequest(2002, 4001, ADD_PURCHASE_TAG, entity, ApiConfig.ADD_PURCHASE_URL, AddPurchaseBean.class, this);
    }

    private void requestOrderDetail(String orderId) {
        // Delete, cancel and confirm post to the same ORDER_URL with the id as a path part; cancel
        // and confirm add their own extra path part.
        HLRequestParamsEntity entity = new HLRequestParamsEntity().addUrlPart("id", orderId).build();
        HttpRequestManager.getInstance(this).sendRequest(2001, 4001, ORDER_DETAIL_TAG,
                entity, ApiConfig.ORDER_URL, OrderBean.class, this);
    }

    private void requestDeleteOrder(String orderId) {
        // Kept disabled until the response or error handler turns it back on, which blocks repeat
        // taps meanwhile.
        cancelButton.setEnabled(false);
        HLRequestParamsEntity entity = new HLRequestParamsEntity().
                addUrlPart("id", orderId).build();
        HttpRequestManager.getInstance(this).sendRequest(2005, 4001,
                DELETE_ORDER_TAG, entity, ApiConfig.ORDER_URL, BaseHaloBean.class, this);
    }

    private void requestCancelOrder(String orderId) {
        cancelButton.setEnabled(false);
        HLRequestParamsEntity entity = new HLRequestParamsEntity().
                addUrlPart("id", orderId).addUrlPart("cancel").add("zhb", "zhb").build();
        HttpRequestManager.getInstance(this).sendRequest(2003, 4001,
                CANCEL_ORDER_TAG, entity, ApiConfig.ORDER_URL, BaseHaloBean.class, this);
    }

    private void requestConfirmOrder(String orderId) {
        // The confirm button is not disabled here because its click handler already did that
        // before the dialog was shown.
        HLRequestParamsEntity entity = new HLRequestParamsEntity().
                addUrlPart("id", orderId).addUrlPart("confirm").add("zhb", "zhb").build();
        HttpRequestManager.getInstance(this).sendRequest(2003, 4001,
                CONFIRM_DETAIL_TAG, entity, ApiConfig.ORDER_URL, BaseHaloBean.class, this);
    }

    @Override
    public void onResultWithData(String tag, int code, String msg, BaseHaloBean result) {
        super.onResultWithData(tag, code, msg, result);
        switch (tag) {
            case ORDER_DETAIL_TAG:
                if ("1".equals(result.iRet)) {
                    fillOrderDetail((OrderBean) result);
                } else {
                    ToastUtil.show(this, result.info);
                }
                break;
            case DELETE_ORDER_TAG:
                dismissProgress();
                cancelButton.setEnabled(true);
                if ("1".equals(result.iRet)) {
                    // After a delete the order is gone, so the list-changed action is sent and the
                    // screen closes.
                    BroadcastManager.getInstance().sendEmpty(this, "halo_houseorder_list_is_changed");
                    ToastUtil.show(this, result.info);
                    finish();
                } else {
                    ToastUtil.show(this, result.info);
                }
                break;
            case CANCEL_ORDER_TAG:
                dismissProgress();
                cancelButton.setEnabled(true);
                if ("1".equals(result.iRet)) {
                    BroadcastManager.getInstance().sendEmpty(this, "halo_houseorder_list_is_changed");
                    ToastUtil.show(this, result.info);
                    // After a cancel the screen stays open and reloads, so the new status rebuilds
                    // the bottom buttons.
                    loadData();
                } else {
                    ToastUtil.show(this, result.info);
                }
                break;
            case CONFIRM_DETAIL_TAG:
                dismissProgress();
                confirmButton.setEnabled(true);
                if ("1".equals(result.iRet)) {
                    BroadcastManager.getInstance().sendEmpty(this, "halo_houseorder_list_is_changed");
                    ToastUtil.show(this, result.info);
                    finish();
                } else {
                    ToastUtil.show(this, result.info);
                }
                break;
            case PURCHASE_CAR_LIST_TAG:
                dismissProgress();
                if ("1".equals(result.iRet)) {
                    PurchaseCarBean bean = (PurchaseCarBean) result;
                    // The listener sends the add request only when both the goods id list and the
                    // chosen item's id are non-empty.
                    PurchaseCarPopup purchaseCarPopup = new PurchaseCarPopup(this, R.layout.dialog_add_shop_cart, new PurchaseCarPopup.OnPurchaseCarSelectListener() {
                        @Override
                        public void onItemSelected(PurchaseCarItem item) {
                            if (!TextUtils.isEmpty(goodsIdsParam) && !TextUtils.isEmpty(item.id)) {
                                showProgress("正在加入购物车，请稍等");
                                selectedGoodsName = item.name;
                                requestAddPurchase(goodsIdsParam, item.id);
                            }
                        }
                    });
                    purchaseCarPopup.showSized(true, true, true, R.style.dialog_slide_in_from_bottom, true, Gravity.BOTTOM, true);
                    // The popup is shown first, then filled with the lists returned by the
                    // request.
                    purchaseCarPopup.updateItems(bean.data.list);
                } else {
                    ToastUtil.show(HaloHouseApplication.getInstance(), result.info);
                }

                break;
            case ADD_PURCHASE_TAG:
                dismissProgress();
                if ("1".equals(result.iRet)) {
                    // The id returned by the add call and the name kept in selectedGoodsName open
                    // the purchase goods screen.
                    PurchaseGoodsActivity.start(this, ((AddPurchaseBean) result).data.id, selectedGoodsName);
                    BroadcastManager.getInstance().sendEmpty(this, "halo_houseorder_list_is_changed");
                } else {
                    ToastUtil.show(HaloHouseApplication.getInstance(), result.info);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError2(String tag, int code, String msg, BaseHaloBean result) {
        // Both buttons are re-enabled first, whatever the tag, so a failed request never leaves
        // them disabled.
        cancelButton.setEnabled(true);
        confirmButton.setEnabled(true);
        switch (tag) {
            case ORDER_DETAIL_TAG:
                // Only order-detail errors go to the base handler; the action requests dismiss
                // their progress and show the network message.
                super.onError2(tag, code, msg, result);
                break;
            case DELETE_ORDER_TAG:
            case CANCEL_ORDER_TAG:
            case CONFIRM_DETAIL_TAG:
            case ADD_PURCHASE_TAG:
                dismissProgress();
                ToastUtil.show(this, HaloHouseApplication.getInstance().getString(R.string.no_network_please_check));
                break;
            case PURCHASE_CAR_LIST_TAG:
                dismissProgress();
                break;
            default:
                break;
        }

    }

    /**
     * A null result or null data returns at once and changes nothing on screen.
     */
    private void fillOrderDetail(final OrderBean result) {
        if (result == null || result.data == null)
            return;

        headDataLayout.setVisibility(View.VISIBLE);
        // Clearing first keeps reloads from duplicating rows: the list always holds the order data
        // followed by the cost summary.
        items.clear();
        items.add(result.data);

        String orderNumber = result.data.order_no;
        String shopId = result.data.wareroom_id;
        String orderStatus = result.data.status;
        String text = result.data.status_title;
        String allCount = result.data.amount;
        String goodsFee = result.data.price;
        String freightFee = result.data.freight;
        String deposit = result.data.deposit;
        String refundDeposit = result.data.refund_status;
        String gressTime = result.data.exp_time;
        String orderTime = result.data.created_at;
        String recipients = result.data.address_name;
        String phoneNumber = result.data.address_phone;
        String detailAddress = result.data.address_region_name;
        String addresssName = result.data.address;
        String postageType = result.data.postage_type;

        TextViewUtil.setTextOrHideOrInvisible(orderStatusView, text, false);
        TextViewUtil.setTextOrHideOrInvisible(recipientsView, recipients + "\t\t" + phoneNumber, false);
        TextViewUtil.setTextOrHideOrInvisible(receiveAddressView, detailAddress + "\t" + addresssName, false);
        items.add(new CostOrderDetailBean(orderTime, orderNumber, allCount, goodsFee, deposit, freightFee, postageType));

        // Each status case sets the status icon and the bottom bar; button listeners are replaced
        // on every fill because setOnClickListener keeps only the last one.
        switch (orderStatus) {
            // Completed and shipped orders have no actions, so the bottom bar is hidden.
            case STATUS_COMPLETED:
                orderStatusView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.my_list_ico_finish), null, null, null);
                bottomLayout.setVisibility(View.GONE);
                break;
            // Closed and expired orders share one case: delete the order or buy its goods again.
            case STATUS_CLOSED:
            case STATUS_EXPIRED:
                orderStatusView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.my_list_ico_notice), null, null, null);
                bottomLayout.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.VISIBLE);
                cancelButton.setText("删除订单");
                confirmButton.setText("再次购买");

                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps that ClickUtil.isFastClick(800) reports as too quick are dropped,
                        // here and in every button handler below.
                        if (!ClickUtil.isFastClick(800)) {
                            showConfirmDialog("确认删除该订单吗?", DELETE_ORDER_TAG, orderId);
                        }
                    }
                });

                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ClickUtil.isFastClick(800)) {
                            // The ids are joined with a trailing comma that is then removed; goods
                            // ids 12 and 34 give "12,34," and then "[12,34]".
                            StringBuffer stringBuffer = new StringBuffer();
                            for (int i = 0; i < result.data.goods.size(); i++) {
                                stringBuffer.append(result.data.goods.get(i).goods_id);
                                stringBuffer.append(",");
                            }
                            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                            goodsIdsParam = "[" + stringBuffer.toString() + "]";
                            // The flow continues in the PURCHASE_CAR_LIST_TAG branch, which opens
                            // the popup for choosing a list.
                            requestPurchaseCarList(true);
                        }
                    }
                });

                break;
            case STATUS_SHIPPED:
                orderStatusView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.my_list_ico_sent), null, null, null);
                bottomLayout.setVisibility(View.GONE);
                break;
            // Orders waiting to ship offer cancel and confirm receipt.
            case STATUS_TO_SHIP:
                orderStatusView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.my_list_ico_waitsend), null, null, null);
                bottomLayout.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.VISIBLE);
                cancelButton.setText("取消订单");
                confirmButton.setText("确认收货");

                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ClickUtil.isFastClick(800)) {
                            showConfirmDialog("确认取消该订单吗?", CANCEL_ORDER_TAG, orderId);
                        }
                    }
                });

                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ClickUtil.isFastClick(800)) {
                            // Disabled before the dialog opens; the negative button, the cancel
                            // listener or the confirm response turns it back on.
                            confirmButton.setEnabled(false);
                            showConfirmDialog("是否要确认收货?", CONFIRM_DETAIL_TAG, orderId);
                        }
                    }
                });
                break;
            // Unpaid orders offer cancel and pay; pay opens PayCenterActivity with the order id
            // and sends no request here.
            case STATUS_UNPAID:
                orderStatusView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.my_list_ico_wallet), null, null, null);
                bottomLayout.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.VISIBLE);
                cancelButton.setText("取消订单");
                confirmButton.setText("去支付");

                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!ClickUtil.isFastClick(800)) {
                            showConfirmDialog("确认取消该订单吗?", CANCEL_ORDER_TAG, orderId);
                        }
                    }
                });

                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ClickUtil.isFastClick(800)) {
                            PayCenterActivity.start(OrderDetailActivity.this, orderId);
                        }
                    }
                });

                break;
            default:
                break;
        }
        // One notify after the items and views are rebuilt refreshes the whole list.
        adapter.notifyDataSetChanged();
    }

    /**
     * autoDismiss is off, so each button callback dismisses the dialog itself; back still cancels
     * the dialog, and the cancel listener then re-enables confirm.
     */
    private void showConfirmDialog(final String message, final String requestTag, final String orderId) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.contentColorRes(R.color.app_theme_main_color).widgetColorRes(R.color.app_theme_main_color).cancelable(true).autoDismiss(false).canceledOnTouchOutside(false).title((CharSequence) message).positiveText("确定").negativeText("取消").negativeColorRes(R.color.app_theme_main_color).positiveColorRes(R.color.app_theme_main_color).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // The request is scheduled before dismissing; the progress shown by
                // runDelayedRequest is dismissed only by the result or error callback.
                runDelayedRequest(message, requestTag, orderId);
                dialog.dismiss();
            }
        }).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                confirmButton.setEnabled(true);
                dialog.dismiss();
            }
        });
        MaterialDialog confirmDialog = builder.build();
        confirmDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                confirmButton.setEnabled(true);
            }
        });
        confirmDialog.show();
    }


    /**
     * Shows a progress message for the tag, then sends the matching request 500 ms later with the
     * captured order id; an unknown tag does neither.
     */
    private void runDelayedRequest(final String message, final String requestTag, final String orderId) {
        switch (requestTag) {
            case DELETE_ORDER_TAG:
                showProgress("正在删除,请稍等···");
                break;
            case CANCEL_ORDER_TAG:
                showProgress("正在取消,请稍等···");
                break;
            case CONFIRM_DETAIL_TAG:
                showProgress("正在确认,请稍等···");
                break;
            default:
                break;
        }
        // new Handler() binds to the calling thread's looper; this is called from a dialog button
        // callback, so the request is sent from that same thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (requestTag) {
                    case DELETE_ORDER_TAG:
                        requestDeleteOrder(orderId);
                        break;
                    case CANCEL_ORDER_TAG:
                        requestCancelOrder(orderId);
                        break;
                    case CONFIRM_DETAIL_TAG:
                        // Confirm uses the captured argument, like delete and cancel, so a
                        // detail-changed broadcast while the dialog or delay was pending has no
                        // effect on it.
                        requestConfirmOrder(orderId);
                        break;
                    default:
                        break;
                }
            }
        }, 500);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration made in initBundle.
        unregisterChangeReceiver();
    }

    /**
     * 添加观察者
     */
    protected void initRecyclerView() {
        // The null check makes registration happen at most once per activity.
        if (changeReceiver == null) {
            List<String> actionList = new ArrayList<>();
            actionList.add("halo_houseorder_detail_is_changed");
            changeReceiver = new OrderChangedReceiver();
            BroadcastManager.getInstance().registerAll(this, actionList, changeReceiver);
        }
    }

    /**
     * 移除观察者
     */
    protected void unregisterChangeReceiver() {
        // With no receiver registered, nothing is done.
        if (changeReceiver != null) {
            BroadcastManager.getInstance().unregister(this, changeReceiver);
        }
    }

    /**
     * Reloads the order whenever the detail-changed action arrives.
     */
    class OrderChangedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("halo_houseorder_detail_is_changed".equals(intent.getAction())) {
                Bundle bundle = intent.getExtras();
                // An optional "result" extra replaces orderId, so a broadcast can switch the
                // screen to another order; without it the current order is reloaded.
                if (bundle != null && bundle.getSerializable("result") != null) {
                    orderId = (String) bundle.getSerializable("result");
                }
                loadData();
            }
        }
    }
}
