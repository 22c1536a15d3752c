/*
 * Lets the user manage delivery addresses: list them, flip the default flag, edit or add one, or
 * delete one after confirming in a dialog. Edits and deletes go to the server. On success this
 * screen broadcasts the refresh-choose-address action so the choose screen reloads, then reloads
 * its own list. Replies arrive in onResultWithData and are told apart by request key; the list
 * reply refills the addressList the adapter shares and syncs the cached default in
 * OrderAddressCache. A delete runs through confirmDelete, then deleteAddress with a short delay,
 * then requestDeleteAddress, in that order.
 */
package com.peltebex.halowarehouse.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.peltebex.app.util.ViewFinder;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.BaseDialogActivity;
import com.peltebex.halowarehouse.order.adapter.ManagerOrderAddressAdapter;
import com.peltebex.halowarehouse.order.bean.AddressBean;
import com.peltebex.halowarehouse.order.bean.EditAddressBean;
import com.peltebex.halowarehouse.order.bean.OrderAddressBean;
import com.peltebex.halowarehouse.session.ApiConfig;
import com.peltebex.halowarehouse.session.BroadcastManager;
import com.peltebex.halowarehouse.session.OrderAddressCache;

import java.util.ArrayList;
import java.util.List;

import library.util.ToastUtil;
import library.util.net.NetworkUtil;
import library.base.bean.BaseHaloBean;
import library.http.HLRequestParamsEntity;
import library.http.HttpRequestManager;
import library.util.ListUtil;

/**
 * 管理地址页面
 */
public class ManagerOderAddressActivity extends BaseDialogActivity {

    private RecyclerView recyclerView;
    private TextView addNewAddressView;
    private ManagerOrderAddressAdapter adapter;
    private ManagerAddressReceiver addressReceiver;
    /**
     * Set from the tapped item on every delete tap, even if the user then cancels the dialog, and
     * reset to false once a successful delete of the default has been handled.
     */
    private boolean deletingDefault = false; // 正在删除默认地址

    /**
     * Shared with the adapter and read by position in onEdit; the list reply clears and refills
     * this instance in place.
     */
    private List<OrderAddressBean> addressList = new ArrayList<>();

    @Override
    public void initBundle(Bundle bundle) {
        setContentView(R.layout.activity_order_adress_manage);
        registerAddressReceiver();
    }

    @Override
    public void initData() {
        recyclerView = ViewFinder.findView(decorView, R.id.mRecyclerView);
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        addNewAddressView = ViewFinder.findView(decorView, R.id.tvAddNewAddress);

        adapter = new ManagerOrderAddressAdapter(this, addressList, recyclerView);
        recyclerView.setAdapter(adapter);

        addNewAddressView.setOnClickListener(this);
        // The add button is made visible explicitly on this screen.
        addNewAddressView.setVisibility(View.VISIBLE);
        setItemListener();
    }

    private void setItemListener() {
        adapter.setListener(new ManagerOrderAddressAdapter.ManagerOrderAddressListener() {

            @Override
            public void onEdit(OrderAddressBean customerAddressBean, int position) {
                // Uses the element at position in addressList, so position must be a valid index
                // into that list.
                AddNewAddressActivity.start(ManagerOderAddressActivity.this, addressList.get(position));
            }

            @Override
            public void onSetDefault(OrderAddressBean customerAddressBean, int position) {

                if (NetworkUtil.isNetworkAvailable(ManagerOderAddressActivity.this)) {
                    // Closed either by an edit failure or by the list reload after a successful
                    // edit; deletes use a separate progress indicator instead.
                    showLoadingDialog();
                    toggleDefault(customerAddressBean);
                } else {
                    ToastUtil.show(ManagerOderAddressActivity.this, getString(R.string.no_network_please_check));
                }

            }

            @Override
            public void onDelete(OrderAddressBean customerAddressBean, int position) {
                String id = customerAddressBean.id;
                String is_default = customerAddressBean.is_default;
                // Only the id and the default flag are taken here; the network check and the
                // confirmation happen in confirmDelete.
                deletingDefault = "1".equals(is_default);
                confirmDelete(id);
            }

        });
    }

    /**
     * 切换默认地址
     */
    private void toggleDefault(OrderAddressBean customerAddressBean) {
        // Every field is sent back unchanged except is_default, which flips: "1" becomes "0", and
        // null, "0" or any other value becomes "1".
        requestEditAddress(customerAddressBean.id, customerAddressBean.name, customerAddressBean.phone, customerAddressBean.province, customerAddressBean.city, customerAddressBean.district, customerAddressBean.address, ("1".equals(customerAddressBean.is_default) ? "0" : "1"));
    }

    @Override
    public void loadData() {
        super.loadData();
        requestAddressList();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        centerTitle.setText("管理地址");
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(ManagerOderAddressActivity.this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return mLayoutManager;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvAddNewAddress:
                openActivityForResult(AddNewAddressActivity.class, 9);
                break;
        }
    }

    /**
     * 删除地址确认
     */
    private void confirmDelete(final String addressId) {

        // Checked before the dialog is built, so no confirmation is shown while offline.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.show(this, getString(R.string.no_network_please_check));
            return;
        }

        MaterialDialog.Builder mBuilder;
        mBuilder = new MaterialDialog.Builder(this);
        // With autoDismiss(false) a button tap does not close the dialog by itself, so each
        // callback below dismisses it; tapping outside or pressing back cancels without deleting.
        mBuilder.contentColorRes(R.color.app_theme_main_color)
                .widgetColorRes(R.color.app_theme_main_color)
                .cancelable(true).autoDismiss(false).canceledOnTouchOutside(true).title((CharSequence) "确定删除该地址吗?")
                .positiveText("确定").negativeText("取消").negativeColorRes(R.color.app_theme_main_color)
                .positiveColorRes(R.color.app_theme_main_color)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        // Starts the delayed delete first and only then closes the dialog.
                        deleteAddress(addressId);
                        materialDialog.dismiss();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        materialDialog.dismiss();
                    }
                });

        MaterialDialog dialog = mBuilder.build();
        // A dialog that has just been built is not showing yet, so this check lets the show go
        // ahead.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 删除地址
     */
    private void deleteAddress(final String addressId) {
        // A progress indicator separate from the loading dialog; dismissProgress closes it when
        // the delete reply arrives.
        showProgressCancelable("正在删除请稍等···", true);
        // The request is posted 800 ms later on a Handler bound to the calling thread's looper,
        // which is the main thread here because this runs from a dialog click.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 发起网络请求
                if (!TextUtils.isEmpty(addressId)) {
                    requestDeleteAddress(addressId);
                }
            }
        }, 800);
    }

    /**
     * 请求地址列表
     */
    public static final String requestOrderAddressKey = "request_order_address_data";

    private void requestAddressList() {
        // The list request carries no parameters.
        HLRequestParamsEntity entity = new HLRequestParamsEntity().build();
        HttpRequestManager.getInstance(this).sendRequest(2001, 4001, requestOrderAddressKey, entity, ApiConfig.URL_ADDRESS_LIST, AddressBean.class, this);
    }

    /**
     * 编辑收货地址
     */
    public static final String requestEditAddressKey = "request_edit_order_address";

    private void requestEditAddress(String order_id, String name, String phone, String area_id, String city_id, String street_id, String address, String is_default) {
        HLRequestParamsEntity entity = new HLRequestParamsEntity().
                addUrlPart("id", order_id).
                add("name", name).
                add("phone", phone).
                add("province", area_id).
                add("city", city_id).
                add("district", street_id).
                add("address", address).
                add("is_default", is_default).
                build();
        // Posted to the list URL with the id as a URL part; the reply is parsed as EditAddressBean
        // under requestEditAddressKey.
        HttpRequestManager.getInstance(this).sendRequest(2004, 4001, requestEditAddressKey, entity, ApiConfig.URL_ADDRESS_LIST, EditAddressBean.class, this);

    }

    /**
     * 删除地址
     */
    public static final String requestDeleteAddressKey = "request_delete_address";

    private void requestDeleteAddress(String order_id) {
        HLRequestParamsEntity entity = new HLRequestParamsEntity().addUrlPart("id", order_id).build();
        // Only the id is sent, as a URL part; the reply is read only for iRet and info.
        HttpRequestManager.getInstance(this).sendRequest(2005, 4001, requestDeleteAddressKey, entity, ApiConfig.URL_ADDRESS_DELETE, BaseHaloBean.class, this);
    }

    @Override
    public void onResultWithData(String requestKey, int requestCode, String resultJson, BaseHaloBean assistObj) {
        super.onResultWithData(requestKey, requestCode, resultJson, assistObj);
        switch (requestKey) {
            case requestOrderAddressKey:
                // Dismissed before the result is checked, so a loading dialog left open by a
                // default toggle closes on success or failure.
                dismissLoadingDialog();
                if ("1".equals(assistObj.iRet)) {   // 请求成功
                    AddressBean bean = (AddressBean) assistObj;
                    if (bean != null && bean.data != null) {
                        addressList.clear();
                        // ListUtil.size counts a null list as empty, so a null or zero-length list
                        // shows the empty state.
                        if (ListUtil.size(bean.data.list) > 0) {
                            addressList.addAll(bean.data.list);
                            adapter.refreshSelection(addressList);
                            recyclerView.scrollToPosition(0);
                        } else {
                            // Unlike the choose screen, no title-bar button is shown or hidden
                            // here.
                            stateLayout.showEmpty(R.drawable.ico_default_address, R.string.no_address, false);
                        }

                        // The cache keeps bean.data.def only when it is flagged "1"; a null def or
                        // any other flag clears it.
                        if (bean.data.def != null && "1".equals(bean.data.def.is_default)) {
                            OrderAddressCache.getInstance().saveOrderAddress(bean.data.def);
                        } else {
                            OrderAddressCache.getInstance().clearOrderAddress();
                        }
                    }
                } else {
                    ToastUtil.show(this, assistObj.info);
                }
                break;
            case requestEditAddressKey:
                if ("1".equals(assistObj.iRet)) {   // 请求成功
                    EditAddressBean editAddressBean = (EditAddressBean) assistObj;
                    if (editAddressBean != null && editAddressBean.data != null
                            && addressList != null && editAddressBean.data.address != null) {
                        // Tells the choose screen to reload; the receiver registered below also
                        // listens for this same action.
                        BroadcastManager.getInstance().sendEmpty(this, "halo_houserefresh_choose_address_list");
                        // Sent only when the reply carries an address, and after the choose-list
                        // refresh broadcast.
                        BroadcastManager.getInstance().sendOrderAddress(this, "halo_houserefresh_address_list", editAddressBean.data.address);
                    }
                    // The loading dialog opened in onSetDefault stays up until this reload's reply
                    // dismisses it.
                    loadData();
                } else {
                    dismissLoadingDialog();
                    ToastUtil.show(this, assistObj.info);
                }
                break;
            case requestDeleteAddressKey:
                // Closes the delete progress first, on success and on failure alike.
                dismissProgress();
                if ("1".equals(assistObj.iRet)) {   // 请求成功
                    // Sent on any successful delete so the choose screen reloads without the
                    // removed address.
                    BroadcastManager.getInstance().sendEmpty(this, "halo_houserefresh_choose_address_list");
                    if (deletingDefault) { // 删除的是默认地址，删除选中地址
                        // When the deleted address was the default, the order header is told to
                        // refresh and the cached default is cleared; the reload below may then set
                        // it again from the server's answer.
                        BroadcastManager.getInstance().sendEmpty(this, "halo_houserefresh_write_order_head_title");
                        OrderAddressCache.getInstance().clearOrderAddress();
                        // Reset here so the flag does not outlive the delete it belonged to.
                        deletingDefault = false;
                    }
                    loadData();
                    ToastUtil.show(this, assistObj.info);
                } else {
                    // On failure the list is not reloaded; the next delete tap sets
                    // deletingDefault afresh.
                    ToastUtil.show(this, assistObj.info);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in initBundle.
        unregisterAddressReceiver();
    }

    /**
     * 注册地址列表刷新广播接收者
     */
    protected void registerAddressReceiver() {
        // The null check keeps a repeated call from registering a second receiver.
        if (addressReceiver == null) {
            List<String> actionList = new ArrayList<>();
            actionList.add("halo_houserefresh_choose_address_list");
            addressReceiver = new ManagerAddressReceiver();
            BroadcastManager.getInstance().registerAll(this, actionList, addressReceiver);
        }
    }

    /**
     * 解绑
     */
    protected void unregisterAddressReceiver() {
        if (addressReceiver != null) {
            BroadcastManager.getInstance().unregister(this, addressReceiver);
        }
    }

    class ManagerAddressReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads only for the refresh-choose-address action; any other action delivered here
            // is ignored.
            if ("halo_houserefresh_choose_address_list".equals(intent.getAction())) {
                loadData();
            }
        }
    }
}
