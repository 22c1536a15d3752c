/*
 * Shows an order's cost summary with a choice of Alipay or WeChat, gets a payment charge from the
 * server, hands it to Pingpp, and shows a success or failure panel for the outcome. initEvent
 * reads the order id from the intent, loadData fetches the order detail, and showOrderDetail fills
 * the list with three rows. The confirm button sends a pay request for the selected method index.
 * Its response feeds Pingpp.createPayment, whose outcome comes back through onActivityResult. Both
 * network callbacks branch on the action string given to sendRequest, and the confirm button is
 * disabled while a payment is in flight.
 */
package com.peltebex.halowarehouse.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltebex.app.util.ViewFinder;
import com.peltebex.halowarehouse.HaloHouseApplication;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.BaseListActivity;
import com.peltebex.halowarehouse.order.provider.PayMethodAdapter;
import com.peltebex.halowarehouse.order.bean.ChooseMethodBean;
import com.peltebex.halowarehouse.order.bean.CostDetailBean;
import com.peltebex.halowarehouse.order.bean.OrderBean;
import com.peltebex.halowarehouse.order.bean.PayMethodBean;
import com.peltebex.halowarehouse.order.bean.PayOrderBean;
import com.peltebex.halowarehouse.order.util.OrderAdapterRegistry;
import com.peltebex.halowarehouse.session.ApiConfig;
import com.peltebex.halowarehouse.session.BroadcastManager;
import com.pingplusplus.android.Pingpp;

import java.util.ArrayList;
import java.util.List;

import library.util.ToastUtil;
import library.util.ClickUtil;
import library.util.TextViewUtil;
import library.base.bean.BaseHaloBean;
import library.http.HLRequestParamsEntity;
import library.http.HttpRequestManager;

/**
 * 支付中心
 */
public class PayCenterActivity extends BaseListActivity {
    private LinearLayout paySuccessLayout;
    private LinearLayout payFailedLayout;
    private TextView confirmPayButton;
    /**
     * Action tags passed to sendRequest and switched on in onResultWithData and onError2, so each
     * must stay distinct from the other.
     */
    public static final String ORDER_DETAIL_REQUEST = "request_order_detail_data";
    public static final String PAY_ORDER_REQUEST = "request_pay_order";
    private static final String ORDER_ID_EXTRA = "order_id";
    /**
     * Payment type values sent as the "type" field of the pay request; onClick maps selected index
     * 0 to ALIPAY_METHOD and index 1 to WECHAT_METHOD.
     */
    private static final String ALIPAY_METHOD = "alipay";
    private static final String WECHAT_METHOD = "wx";
    /**
     * Set from the intent extra in initEvent; loadData skips the detail request while it is null
     * or empty.
     */
    private String orderId;
    private TextView seeOrderButton;
    private TextView failedSeeOrderButton;

    /**
     * Puts orderId under ORDER_ID_EXTRA, which initEvent reads back, and slides the new screen in
     * from the right.
     */
    public static void start(Activity activity, String orderId) {
        Intent intent = new Intent(activity, PayCenterActivity.class);
        intent.putExtra(ORDER_ID_EXTRA, orderId);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }


    @Override
    public void initBundle(Bundle bundle) {
        setContentView(R.layout.activity_pay_center);
    }

    @Override
    public void initData() {
        super.initData();
        confirmPayButton = ViewFinder.findView(decorView, R.id.tvConfirmPay);
        seeOrderButton = ViewFinder.findView(decorView, R.id.tvSeeOrder);
        failedSeeOrderButton = ViewFinder.findView(decorView, R.id.tvFailedSeeOrder);


        //关闭下拉刷新和上拉加载更多
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        paySuccessLayout = ViewFinder.findView(decorView, R.id.llPaySuccess);
        payFailedLayout = ViewFinder.findView(decorView, R.id.llPayFailed);
        initSeeOrderClick();

        // Registers the row providers for the summary, cost and pay-method rows; the pay-method
        // callback only stores the tapped position, and onClick reads it when the confirm button
        // is pressed.
        OrderAdapterRegistry.registerSummaryCostPay(adapter, this, new PayMethodAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                selectedMethodIndex = position;
            }
        });
        recyclerView.setAdapter(adapter);
        confirmPayButton.setOnClickListener(this);

    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }

    @Override
    public void loadData() {
        super.loadData();
        // Guards against a missing extra; because orderId is only read in initEvent, a loadData
        // call before initEvent would also skip the request.
        if (!TextUtils.isEmpty(orderId)) {
            requestOrderDetail(orderId);
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();
        orderId = getIntent().getStringExtra(ORDER_ID_EXTRA);
        centerTitle.setText("支付中心");

    }

    /**
     * Index of the chosen payment method. It starts at 0, so Alipay is used if no row is tapped,
     * and any value other than 0 or 1 makes onClick show a toast instead of paying.
     */
    private int selectedMethodIndex = 0;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvConfirmPay:

                // The button is disabled before sending so repeat taps do not start a second pay
                // request; a rejected response, a network error or a payment result re-enables it.
                switch (selectedMethodIndex) {
                    case 0:
                        confirmPayButton.setEnabled(false);
                        requestPayOrder(orderId, ALIPAY_METHOD);
                        break;
                    case 1:
                        confirmPayButton.setEnabled(false);
                        requestPayOrder(orderId, WECHAT_METHOD);
                        break;
                    default:
                        ToastUtil.show(this, "您尚未选择支付方式");
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Installs a placeholder handler that only shows a toast; after a successful payment,
     * onActivityResult replaces it with one that opens the order detail.
     */
    private void initSeeOrderClick() {
        seeOrderButton = ViewFinder.findView(decorView, R.id.tvSeeOrder);
        seeOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.show(PayCenterActivity.this, "查看订单");
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Receives the outcome of the Pingpp payment screen started from onResultWithData; any other
     * request code only gets the confirm listener reset below.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        confirmPayButton.setOnClickListener(this);
        // 支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息
                // 0 成功, 1 失败, 2 取消, 3 无效, -1 其他
                int payResult = -1;
                // Maps Pingpp's result string to the local code listed above, so "cancel" becomes
                // 2. Any other string keeps -1, which matches no case in the next switch, so the
                // screen is left as it is.
                switch (result) {
                    case "success":
                        payResult = 0;
                        break;
                    case "cancel":
                        payResult = 2;
                        break;
                    case "invalid":
                        payResult = 3;
                        break;
                    case "fail":
                        payResult = 1;
                        break;
                    default:
                        break;
                }
                switch (payResult) {
                    case 0:
                        // On success a progress dialog stays up for 3000 ms. Then the success
                        // panel appears, broadcasts tell the order list and order detail that this
                        // order changed, and the see-order button is rewired to open
                        // OrderDetailActivity.
                        showProgress("正在支付,请勿做其他操作");
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                confirmPayButton.setEnabled(true);
                                stateLayout.showCustomView(paySuccessLayout);
                                BroadcastManager.getInstance().sendEmpty(PayCenterActivity.this, "halo_houseorder_list_is_changed");
                                BroadcastManager.getInstance().sendValue(PayCenterActivity.this, "halo_houseorder_detail_is_changed", orderId);
                                dismissProgress();
                                seeOrderButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Proceeds only when ClickUtil.isFastClick(800) returns
                                        // false; finish() closes the pay center after the detail
                                        // screen is opened, so back does not return here.
                                        if (!ClickUtil.isFastClick(800)) {
                                            com.log.util.Logger.e("orderId", orderId);
                                            OrderDetailActivity.start(PayCenterActivity.this, orderId);
                                            finish();
                                        }
                                    }
                                });
                            }
                        }, 3000);
                        break;
                    case 1:
                        // Failure, cancel (case 2) and invalid (case 3) all take the same path.
                        // The button is re-enabled so the user can retry, the failure panel is
                        // shown, and the same two change broadcasts go out.
                        confirmPayButton.setEnabled(true);
                        stateLayout.showCustomView(payFailedLayout);

                        BroadcastManager.getInstance().sendEmpty(PayCenterActivity.this, "halo_houseorder_list_is_changed");
                        BroadcastManager.getInstance().sendValue(PayCenterActivity.this, "halo_houseorder_detail_is_changed", orderId);
                        failedSeeOrderButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!ClickUtil.isFastClick(800)) {
                                    com.log.util.Logger.e("orderId", orderId);
                                    OrderDetailActivity.start(PayCenterActivity.this, orderId);
                                    finish();
                                }
                            }
                        });
                        break;
                    case 2:
                        confirmPayButton.setEnabled(true);
                        stateLayout.showCustomView(payFailedLayout);
                        BroadcastManager.getInstance().sendEmpty(PayCenterActivity.this, "halo_houseorder_list_is_changed");
                        BroadcastManager.getInstance().sendValue(PayCenterActivity.this, "halo_houseorder_detail_is_changed", orderId);
                        failedSeeOrderButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!ClickUtil.isFastClick(800)) {
                                    com.log.util.Logger.e("orderId", orderId);
                                    OrderDetailActivity.start(PayCenterActivity.this, orderId);
                                    finish();
                                }
                            }
                        });
                        break;
                    case 3:
                        confirmPayButton.setEnabled(true);
                        stateLayout.showCustomView(payFailedLayout);
                        BroadcastManager.getInstance().sendEmpty(PayCenterActivity.this, "halo_houseorder_list_is_changed");
                        BroadcastManager.getInstance().sendValue(PayCenterActivity.this, "halo_houseorder_detail_is_changed", orderId);
                        failedSeeOrderButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!ClickUtil.isFastClick(800)) {
                                    com.log.util.Logger.e("orderId", orderId);
                                    OrderDetailActivity.start(PayCenterActivity.this, orderId);
                                    finish();
                                }
                            }
                        });
                        break;
                }

            }
        }
    }

    /**
     * Fetches the order detail by adding the id as a URL part on ApiConfig.URL_ORDER_LIST; the
     * reply is parsed as OrderBean and arrives in onResultWithData under ORDER_DETAIL_REQUEST.
     */
    private void requestOrderDetail(String orderId) {
        HLRequestParamsEntity entity = new HLRequestParamsEntity()
                .addUrlPart("id", orderId)
                .build();

        HttpRequestManager.getInstance(this).
                sendRequest(2001,
                        4001,
                        ORDER_DETAIL_REQUEST,
                        entity,
                        ApiConfig.URL_ORDER_LIST,
                        OrderBean.class,
                        this);
    }

    /**
     * Asks the server for a payment charge. The order id and "pay" go in as URL parts on
     * ApiConfig.URL_ORDER_CREATE, and the method goes as the "type" field, so "alipay" or "wx"
     * picks the channel; the reply is parsed as PayOrderBean.
     */
    private void requestPayOrder(String orderId, String method) {
        HLRequestParamsEntity entity = new HLRequestParamsEntity()
                .addUrlPart("id", orderId)
                .addUrlPart("pay")
                .add("type", method)
                .build();

        HttpRequestManager.getInstance(this).
                sendRequest(2002,
                        4001,
                        PAY_ORDER_REQUEST,
                        entity,
                        ApiConfig.URL_ORDER_CREATE,
                        PayOrderBean.class,
                        this);
    }


    @Override
    public void onResultWithData(String action, int uid, String url, BaseHaloBean data) {
        super.onResultWithData(action, uid, url, data);

        // Both branches treat iRet "1" as success; otherwise they show the server's info text.
        switch (action) {
            case ORDER_DETAIL_REQUEST:
                if ("1".equals(data.iRet)) {
                    showOrderDetail((OrderBean) data);
                } else {
                    ToastUtil.show(this, data.info);
                }
                break;
            case PAY_ORDER_REQUEST:
                if ("1".equals(data.iRet)) {
                    PayOrderBean bean = (PayOrderBean) data;
                    // The charge string is passed to Pingpp.createPayment, which opens the payment
                    // flow; its outcome returns through onActivityResult with
                    // Pingpp.REQUEST_CODE_PAYMENT.
                    if (bean.data != null && !TextUtils.isEmpty(bean.data.charge)) {
                        Pingpp.createPayment(this, bean.data.charge);
                    }
                } else {
                    // A rejected pay request re-enables the button so the user can try again.
                    confirmPayButton.setEnabled(true);
                    ToastUtil.show(this, data.info);
                }
                break;
        }

    }

    /**
     * Rebuilds the list from scratch with three rows in a fixed order: the order data, a
     * CostDetailBean made from price and deposit, and a PayMethodBean holding the two methods. A
     * null model or model.data leaves the list untouched.
     */
    private void showOrderDetail(OrderBean model) {
        if (model == null || model.data == null) return;

        String amount = model.data.amount;
        // For an amount of "99.00" the button reads "确认支付¥\t99.00元".
        TextViewUtil.setTextOrHide(confirmPayButton, "确认支付¥\t" + amount + "元");

        items.clear();
        items.add(model.data);

        String price = model.data.price;
        String deposit = model.data.deposit;

        items.add(new CostDetailBean(price, deposit, false));

        PayMethodBean chooseTypeBean = new PayMethodBean();
        List<ChooseMethodBean> beans = new ArrayList<>();

        // This order, Alipay then WeChat, must match the indices 0 and 1 that onClick maps to
        // "alipay" and "wx".
        ChooseMethodBean aliPayMethod = new ChooseMethodBean("支付宝", R.drawable.img_ali_pay, true, false);
        ChooseMethodBean weChatMethod = new ChooseMethodBean("微信", R.drawable.img_pay_wechat, false, true);
        beans.add(aliPayMethod);
        beans.add(weChatMethod);

        chooseTypeBean.isShowMore = false;
        chooseTypeBean.data = beans;
        items.add(chooseTypeBean);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError2(String action, int uid, String url, BaseHaloBean data) {
        // Detail failures go to the base class handling; pay failures instead re-enable the
        // confirm button and show the no-network message.
        switch (action){
            case ORDER_DETAIL_REQUEST:
                super.onError2(action, uid, url, data);

                break;

            case PAY_ORDER_REQUEST:
                confirmPayButton.setEnabled(true);
                ToastUtil.show(this, HaloHouseApplication.getInstance().getString(R.string.no_network_please_check));
                break;
        }
    }
}
