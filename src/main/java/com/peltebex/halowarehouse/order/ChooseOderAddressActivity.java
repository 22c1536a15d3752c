/*
 * Shows the user's delivery addresses in a vertical list and lets them edit one, flip its default
 * flag or delete it. Each change goes to the server and is followed by a fresh list request. Every
 * server reply comes back through onResultWithData, which tells the three requests apart by their
 * request keys. The list reply refills the addressList that the adapter shares and saves or clears
 * the cached default address in OrderAddressCache. A registered receiver reloads the list whenever
 * the refresh-choose-address action is broadcast, and the title-bar button opens
 * ManagerOderAddressActivity once a non-empty list has loaded.
 */
package com.peltebex.halowarehouse.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.peltebex.app.util.ViewFinder;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.BaseDialogActivity;
import com.peltebex.halowarehouse.order.adapter.OrderAddressAdapter;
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
import library.util.ClickUtil;
import library.util.ListUtil;

/**
 * 选择收货地址页面
 */
public class ChooseOderAddressActivity extends BaseDialogActivity {

    private RecyclerView recyclerView;
    private TextView addNewAddressView;
    private OrderAddressAdapter adapter;
    private ChooseAddressReceiver addressReceiver;
    /**
     * Handed to the adapter in initData and also read by position in onEdit; the list reply clears
     * and refills this same instance rather than assigning a new one.
     */
    private List<OrderAddressBean> addressList = new ArrayList<>();
    /**
     * Set from the tapped item's is_default on every delete tap, before the network check, so a
     * value from an earlier delete never carries over; read when the delete reply arrives.
     */
    private boolean deletingDefault = false; // 正在删除默认地址

    @Override
    public void initBundle(Bundle bundle) {
        // Registering during initBundle means refresh broadcasts are heard for the whole life of
        // the screen, until onDestroy unregisters the receiver.
        setContentView(R.layout.activity_order_adress_manage);
        registerAddressReceiver();
    }

    @Override
    public void initData() {
        recyclerView = ViewFinder.findView(decorView, R.id.mRecyclerView);
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        addNewAddressView = ViewFinder.findView(decorView, R.id.tvAddNewAddress);
        adapter = new OrderAddressAdapter(this, addressList, recyclerView);
        recyclerView.setAdapter(adapter);

        addNewAddressView.setOnClickListener(this);
        // The item callbacks are attached to adapter, so this must run after the adapter is
        // created above.
        setItemListener();
    }



    private void setItemListener() {
        adapter.setListener(new OrderAddressAdapter.OrderAddressListener() {

            @Override
            public void onEdit(OrderAddressBean customerAddressBean, int position) {
                // Opens the editor with the element at position in addressList, not the passed
                // bean, so position must be a valid index into that list.
                AddNewAddressActivity.start(ChooseOderAddressActivity.this, addressList.get(position));
            }

            @Override
            public void onSetDefault(OrderAddressBean customerAddressBean, int position) {

                // The loading dialog opened here closes only when a later reply arrives: an edit
                // failure, or the list reload that follows a successful edit.
                if (NetworkUtil.isNetworkAvailable(ChooseOderAddressActivity.this)) {
                    showLoadingDialog();
                    toggleDefault(customerAddressBean);
                } else {
                    ToastUtil.show(ChooseOderAddressActivity.this, getString(R.string.no_network_please_check));
                }

            }

            @Override
            public void onDelete(OrderAddressBean customerAddressBean, int position) {
                String id = customerAddressBean.id;
                deletingDefault = "1".equals(customerAddressBean.is_default);
                if (NetworkUtil.isNetworkAvailable(ChooseOderAddressActivity.this)) {
                    showLoadingDialog();
                    requestDeleteAddress(id);
                } else {
                    ToastUtil.show(ChooseOderAddressActivity.this, getString(R.string.no_network_please_check));
                }
            }

        });
    }

    /**
     * 切换默认地址
     */
    private void toggleDefault(OrderAddressBean customerAddressBean) {
          // Sends every field back unchanged except is_default, which is flipped: "1" becomes "0",
          // and any other value, including null or "0", becomes "1".
          requestEditAddress(customerAddressBean.id, customerAddressBean.name, customerAddressBean.phone, customerAddressBean.province, customerAddressBean.city, customerAddressBean.district, customerAddressBean.address, ("1".equals(customerAddressBean.is_default) ? "0" : "1"));
    }

    @Override
    public void loadData() {
        // Runs the base loading step first and then asks for the list; this is also the refresh
        // path used after edits, deletes and broadcasts.
        super.loadData();
        requestAddressList();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        centerTitle.setText("收货地址");
        rightTitle.setText("管理");
        // Stays hidden until a list reply with at least one address makes it visible.
        rightTitle.setVisibility(View.INVISIBLE);
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(ChooseOderAddressActivity.this);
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
        // Posted to the list URL with the address id added as a URL part; the reply is parsed as
        // EditAddressBean and routed back under requestEditAddressKey.
        HttpRequestManager.getInstance(this).sendRequest(2004, 4001, requestEditAddressKey, entity, ApiConfig.URL_ADDRESS_LIST, EditAddressBean.class, this);

    }

    /**
     * 删除地址
     */
    public static final String requestDeleteAddressKey = "request_delete_address";

    private void requestDeleteAddress(String order_id) {
        HLRequestParamsEntity entity = new HLRequestParamsEntity().addUrlPart("id", order_id).build();
        // Only the id is sent, as a URL part; the reply is read only for iRet and info, so the
        // base bean type is enough.
        HttpRequestManager.getInstance(this).sendRequest(2005, 4001, requestDeleteAddressKey, entity, ApiConfig.URL_ADDRESS_DELETE, BaseHaloBean.class, this);
    }




    @Override
    public void onResultWithData(String requestKey, int requestCode, String resultJson, BaseHaloBean assistObj) {
        super.onResultWithData(requestKey, requestCode, resultJson, assistObj);
        switch (requestKey) {
            case requestOrderAddressKey:
                // Dismissed before the result is checked, so a loading dialog left open by an edit
                // or delete closes whether the list succeeds or fails.
                dismissLoadingDialog();
                if ("1".equals(assistObj.iRet)) {   // 请求成功
                    AddressBean bean = (AddressBean) assistObj;
                    if (bean != null && bean.data != null) {
                        addressList.clear();
                        // ListUtil.size lets a null list count as empty; for example, a null or
                        // zero-length list shows the empty state and hides the manage button.
                        if (ListUtil.size(bean.data.list) > 0) {
                            rightTitle.setVisibility(View.VISIBLE);
                            addressList.addAll(bean.data.list);
                            adapter.refreshSelection(addressList);
                            recyclerView.scrollToPosition(0);
                        } else {
                            rightTitle.setVisibility(View.INVISIBLE);
                            stateLayout.showEmpty(R.drawable.ico_default_address, R.string.no_address, false);
                        }

                        // The cache follows the server: it holds bean.data.def only when that
                        // entry is flagged "1", and is cleared otherwise, including when def is
                        // null.
                        if (bean.data.def != null && "1".equals(bean.data.def.is_default)) {
                            OrderAddressCache.getInstance().saveOrderAddress(bean.data.def);
                        } else {
                            OrderAddressCache.getInstance().clearOrderAddress();
                        }


                               /*跳转到管理界面*/
                        rightTitle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // 限制快速重复点击
                                if (ClickUtil.isFastClick(800)) {
                                    return;
                                }
                                // The listener is reassigned on every successful list reply,
                                // replacing the earlier one, and taps within 800 ms of the
                                // previous one are dropped before this runs.
                                openActivity(ManagerOderAddressActivity.class);
                            }
                        });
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
                        // Only the address broadcast is sent here; no choose-list refresh is
                        // broadcast, because this screen reloads itself on the next line.
                        BroadcastManager.getInstance().sendOrderAddress(this, "halo_houserefresh_address_list", editAddressBean.data.address);
                    }
                    // The loading dialog stays open across this reload and is closed by the list
                    // reply.
                    loadData();
                } else {
                    dismissLoadingDialog();
                    ToastUtil.show(this, assistObj.info);
                }
                break;
            case requestDeleteAddressKey:
                if ("1".equals(assistObj.iRet)) {   // 请求成功
                    // The flag was captured at tap time because the deleted item is gone from the
                    // reloaded list; the cache cleared here is set again by the list reply if the
                    // server reports a new default.
                    if (deletingDefault) { // 删除的是默认地址，刷新订单地址
                        BroadcastManager.getInstance().sendEmpty(this, "halo_houserefresh_write_order_head_title");
                        OrderAddressCache.getInstance().clearOrderAddress();
                    }
                    // The loading dialog stays up until the reloaded list dismisses it.
                    loadData();
                    // Shows the server's delete message while the list reload is still in flight.
                    ToastUtil.show(this, assistObj.info);
                } else {
                    dismissLoadingDialog();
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
            addressReceiver = new ChooseAddressReceiver();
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

    class ChooseAddressReceiver extends BroadcastReceiver {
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
