/*
 * Shows the purchase car list fetched from the server in a pull-to-refresh list, with an edit mode
 * and per-item delete. initData sets up the titles, the edit toggle, the refresh listener and a
 * broadcast receiver, loadData sends the first list request, and onResultWithData routes each
 * response by its tag. The editing flag is shared by the toggle and the list response, and
 * needsRefresh links the receiver to onResume.
 */
package com.peltebex.halowarehouse.purchase;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.peltebex.app.pulltorefresh.xrecyclerview.XRecyclerView;
import com.peltebex.halowarehouse.HaloHouseApplication;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.BaseListActivity;
import com.peltebex.halowarehouse.purchase.bean.PurchaseCarBean;
import com.peltebex.halowarehouse.purchase.bean.PurchaseCarItem;
import com.peltebex.halowarehouse.purchase.adapter.PurchaseCarAdapter;
import com.peltebex.halowarehouse.purchase.registry.PurchaseCartRegistrar;
import com.peltebex.halowarehouse.session.ApiConfig;
import com.peltebex.halowarehouse.session.BroadcastManager;

import java.util.ArrayList;
import java.util.List;

import library.util.ToastUtil;
import library.base.bean.BaseHaloBean;
import library.http.HLRequestParamsEntity;
import library.http.HttpRequestManager;

public class PurchaseCarActivity extends BaseListActivity {

    /**
     * These tags route responses in onResultWithData and onError2, so they must match the case
     * labels there.
     */
    private static final String LIST_REQUEST_TAG = "request_purchase_car_list";
    private static final String DELETE_REQUEST_TAG = "request_purchase_car_delete";

    private HouseCarChangeReceiver carChangeReceiver;

    public static void start(Activity context) {
        Intent intent = new Intent(context, PurchaseCarActivity.class);
        // Request code 9 means the caller's onActivityResult sees the 8199 result set after a
        // successful delete.
        context.startActivityForResult(intent, 9);
        context.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    @Override
    public void initBundle(Bundle bundle) {
        setContentView(R.layout.activity_purchase_car);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }

    @Override
    public void initData() {
        super.initData();
        // Stays registered until onDestroy, so broadcasts arriving while the screen is in the
        // background still set needsRefresh.
        registerCarChangeReceiver();
        centerTitle.setText("采购车");
        rightTitle.setText("编辑");
        // Toggles edit mode: flips editing, sets isEditable on every item to the new mode and
        // resets canDelete to false either way, swaps the title label, ends any running refresh,
        // disables pull-to-refresh while editing, then redraws all rows.
        rightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editing) {
                    editing = false;
                    for (int i = 0; i < items.size(); i++) {
                        PurchaseCarItem item = (PurchaseCarItem) items.get(i);
                        item.isEditable = false;
                        item.canDelete = false;
                    }
                    rightTitle.setText("编辑");
                    stopRefresh();
                    recyclerView.setPullRefreshEnabled(true);
                } else {
                    editing = true;
                    for (int i = 0; i < items.size(); i++) {
                        PurchaseCarItem item = (PurchaseCarItem) items.get(i);
                        item.isEditable = true;
                        item.canDelete = false;
                    }
                    rightTitle.setText("取消");
                    stopRefresh();
                    recyclerView.setPullRefreshEnabled(false);
                }
                adapter.notifyDataSetChanged();
            }
        });
        initRecyclerView();
    }

    @Override
    public void loadData() {
        super.loadData();
        // The first load passes pull as false, so it sends the 3002 code rather than 3001.
        requestList(false);
    }

    private void refreshList(boolean pull) {
        requestList(pull);
    }

    private void initRecyclerView() {
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshList(true);
            }

            @Override
            public void onLoadMore() {
                // Load-more is switched off below, and requestList sends no page value, so this
                // path would only fetch the whole list again.
                refreshList(false);
            }
        });
        recyclerView.setLoadingMoreEnabled(false);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // Edit-mode and cancel callbacks only redraw the list; a delete click sends the delete
        // request for that item's id.
        PurchaseCartRegistrar.register(adapter, this, new PurchaseCarAdapter.CarActionListener() {
            @Override
            public void onEditMode() {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onDeleteClick(String id) {
                requestDelete(id);
            }

            @Override
            public void onCancelDelete() {
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void requestList(boolean pull) {
        HLRequestParamsEntity requestParams = new HLRequestParamsEntity().build();
        // The pull flag changes only one code, 3001 for a pull refresh and 3002 otherwise; the
        // other codes and the empty parameter set are the same for both.
        HttpRequestManager.getInstance(this).sendRequestWithCodes(2001, 4001,
                pull ? 3001 : 3002, 5002,
                LIST_REQUEST_TAG, requestParams, ApiConfig.URL_GET_GOODS_LIST, PurchaseCarBean.class, this);
    }

    private void requestDelete(String id) {
        // The progress shown here is dismissed in both the success and the error path for
        // DELETE_REQUEST_TAG.
        showWaitProgress();
        HLRequestParamsEntity requestParams = new HLRequestParamsEntity()
                .addUrlPart("id", id).build();

        HttpRequestManager.getInstance(this).sendRequest(2005, 4001, DELETE_REQUEST_TAG, requestParams, ApiConfig.URL_DEL_GOODS_LIST, BaseHaloBean.class, this);
    }

    @Override
    public void onResultWithData(String tag, int requestType, String resultCode, BaseHaloBean baseHaloBean) {
        super.onResultWithData(tag, requestType, resultCode, baseHaloBean);
        switch (tag) {
            case LIST_REQUEST_TAG:
                // An iRet of "1" marks success; any other value shows the server's info text as a
                // toast and leaves the list unchanged.
                if ("1".equals(baseHaloBean.iRet)) {
                    PurchaseCarBean dataBean = (PurchaseCarBean) baseHaloBean;
                    items.clear();
                    // Each fresh item takes the current editing value before display, so a reload
                    // during edit mode keeps rows editable: with editing true, a delete triggers
                    // requestList(true) and the new items arrive with isEditable true. canDelete
                    // is not set here.
                    for (int i = 0; i < dataBean.data.list.size(); i++) {
                        dataBean.data.list.get(i).isEditable = editing;
                    }
                    items.addAll(dataBean.data.list);
                    adapter.notifyDataSetChanged();
                    // An empty reply shows the empty state and hides the title button, so deleting
                    // the last item removes the edit toggle; a non-empty reply shows it again.
                    if (items.size() == 0) {
                        stateLayout.showEmpty(R.string.no_null, R.drawable.car_no_data, R.string.no_car);
                        rightTitle.setVisibility(View.GONE);
                    } else {
                        rightTitle.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtil.show(HaloHouseApplication.getInstance(), baseHaloBean.info);
                }
                break;
            case DELETE_REQUEST_TAG:
                dismissProgress();
                if ("1".equals(baseHaloBean.iRet)) {
                    // Reloads with pull set to true, then broadcasts
                    // halo_housecar_is_changed_frag, an action this activity does not listen for,
                    // so its own needsRefresh stays unset; 8199 is the result the caller receives.
                    requestList(true);
                    BroadcastManager.getInstance().sendEmpty(this, "halo_housecar_is_changed_frag");
                    setResult(8199);
                    ToastUtil.show(HaloHouseApplication.getInstance(), "删除完成");
                } else {
                    ToastUtil.show(HaloHouseApplication.getInstance(), baseHaloBean.info);
                }
                break;
        }
    }

    @Override
    public void onError2(String tag, int requestType, String resultCode, BaseHaloBean baseHaloBean) {
        super.onError2(tag, requestType, resultCode, baseHaloBean);
        switch (tag) {
            // Only a delete failure is handled here, to close the progress opened by
            // requestDelete.
            case DELETE_REQUEST_TAG:
                dismissProgress();
                break;
        }
    }

    private List<PurchaseCarItem> carItems = new ArrayList<>();
    /**
     * Shared by the edit toggle and the list response, which copies it onto every loaded item.
     */
    private boolean editing = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterCarChangeReceiver();
    }

    /**
     * Set by HouseCarChangeReceiver and consumed in onResume.
     */
    private boolean needsRefresh = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag after refresh means any number of broadcasts while away cause one
        // reload; nothing happens while adapter is null.
        if (needsRefresh && adapter != null) {
            recyclerView.refresh();
            needsRefresh = false;
        }
    }

    //    购物车有变化时会回调这个广播
    public class HouseCarChangeReceiver extends BroadcastReceiver {
        /**
         * Receives broadcast intents. A {@link //IntentFilter} is responsible for filtering
         * the Intents for which a BroadcastReceiver should be triggered.
         *
         * @param context The Context in which the receiver is running.
         * @param intent  The Intent being received.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action) && "halo_housecar_is_changed".equals(action)) {
                // Only marks the list stale; the reload waits for the next onResume instead of
                // running while the screen is in the background.
                needsRefresh = true;
            }
        }
    }

    private void registerCarChangeReceiver() {
        // The null check keeps repeated calls from registering a second receiver.
        if (carChangeReceiver == null) {
            carChangeReceiver = new HouseCarChangeReceiver();
            List<String> actions = new ArrayList<>();
            actions.clear();
            actions.add("halo_housecar_is_changed");
            BroadcastManager.getInstance().registerAll(this, actions, carChangeReceiver);
        }
    }

    private void unregisterCarChangeReceiver() {
        if (carChangeReceiver != null) {
            BroadcastManager.getInstance().unregister(this, carChangeReceiver);
        }
    }

}
