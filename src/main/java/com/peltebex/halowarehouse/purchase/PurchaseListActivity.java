/*
 * Shows the goods in one purchase list, fetched by the list id passed to start, and lets the user
 * move or remove a goods item. Tapping an item stores its goodsId and opens an options menu. The
 * move choice opens PurchaseMoveActivity, and the delete choice opens a confirmation dialog that
 * sends the removal request. Both requests answer through onResultWithData, told apart by their
 * tags. A receiver for "halo_housecar_is_changed" only raises carChanged, and onResume reloads the
 * list when that flag is set, so changes made elsewhere, such as a move, appear on return.
 */
package com.peltebex.halowarehouse.purchase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.peltebex.app.pulltorefresh.xrecyclerview.XRecyclerView;
import com.peltebex.halowarehouse.HaloHouseApplication;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.BaseListActivity;
import com.peltebex.halowarehouse.purchase.adapter.PurchaseListAdapter;
import com.peltebex.halowarehouse.purchase.bean.PurchaseListBean;
import com.peltebex.halowarehouse.purchase.dialog.PurchaseMenuDialog;
import com.peltebex.halowarehouse.purchase.dialog.SureDeleteDialog;
import com.peltebex.halowarehouse.purchase.registry.PurchaseListRegistrar;
import com.peltebex.halowarehouse.session.ApiConfig;
import com.peltebex.halowarehouse.session.BroadcastManager;

import java.util.ArrayList;
import java.util.List;

import library.base.bean.BaseHaloBean;
import library.http.HLRequestParamsEntity;
import library.http.HttpRequestManager;
import library.util.ToastUtil;

/**
 * 商品清单列表
 */
public class PurchaseListActivity extends BaseListActivity {

    /**
     * These tags route each response in onResultWithData and onError2 to its own branch, so they
     * must stay distinct.
     */
    private static final String REQUEST_LIST_TAG = "request_purchase_list_list";
    private static final String REQUEST_DELETE_TAG = "request_purchase_list_delete";

    /**
     * listId comes from the "id" extra. goodsId holds the item last tapped, and both menu actions
     * use it.
     */
    private String listId;
    private String goodsId;
    private SureDeleteDialog deleteDialog;
    private PurchaseMenuDialog optionsDialog;
    private View.OnClickListener deleteClickListener;
    private View.OnClickListener optionsClickListener;

    /**
     * The extra keys "id" and "name" must match the keys read in initEvent and initData.
     */
    public static void start(Context context, String listId, String name) {
        Intent intent = new Intent(context, PurchaseListActivity.class);
        intent.putExtra("id", listId);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    public void initBundle(Bundle bundle) {
        setContentView(R.layout.activity_purchase_list);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        LinearLayoutManager mRecyclerViewLayoutManager = new LinearLayoutManager(this);
        mRecyclerViewLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return mRecyclerViewLayoutManager;
    }

    @Override
    public void initData() {
        super.initData();

        // The receiver is registered here and unregistered in onDestroy. The null check in
        // registerCarChangeReceiver stops a second call from adding another receiver.
        registerCarChangeReceiver();

        String name = getIntent().getStringExtra("name");
        centerTitle.setText(name);
    }

    @Override
    public void initEvent() {
        super.initEvent();

        listId = getIntent().getStringExtra("id");

        // Handles the confirmation dialog: delete sends the removal for the stored goodsId and
        // closes the dialog, while cancel only closes it. deleteDialog is assigned before this
        // listener can fire, because the listener is only handed to the SureDeleteDialog created
        // in optionsClickListener.
        deleteClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_delete:
                        deleteGoods(goodsId);
                        deleteDialog.dismiss();
                        break;
                    case R.id.tv_cancel:
                        deleteDialog.dismiss();
                        break;
                }
            }
        };

        // Handles the options menu, and each choice closes it. Delete opens a centred confirmation
        // dialog instead of deleting at once. Move hands listId and goodsId to
        // PurchaseMoveActivity.
        optionsClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_move:
                        PurchaseMoveActivity.start(PurchaseListActivity.this, listId, goodsId);
                        optionsDialog.dismiss();
                        break;
                    case R.id.tv_delete:
                        deleteDialog = new SureDeleteDialog(PurchaseListActivity.this, deleteClickListener);
                        deleteDialog.showSized(true, true, true, R.style.dialog_slide_in_from_bottom, true, Gravity.CENTER, true);
                        optionsDialog.dismiss();
                        break;
                    case R.id.tv_cancel:
                        optionsDialog.dismiss();
                        break;
                }
            }
        };

        //注册列表适配器
        PurchaseListRegistrar.register(adapter, this, new PurchaseListAdapter.OnListItemClickListener() {
            @Override
            public void onItemClick(String goodsId) {
                // The id is stored before the menu opens so the menu actions act on this item. A
                // new menu dialog is built on every tap.
                PurchaseListActivity.this.goodsId = goodsId;
                optionsDialog = new PurchaseMenuDialog(PurchaseListActivity.this, optionsClickListener);
                optionsDialog.showSized(true, true, true, R.style.dialog_slide_in_from_bottom, true, Gravity.BOTTOM, true);
            }
        });
        recyclerView.setAdapter(adapter);
        //初始化列表
        initRecyclerView();
    }

    @Override
    public void loadData() {
        super.loadData();

        requestPurchaseList(false);
    }


    private void reloadList(boolean isRefresh) {
        requestPurchaseList(isRefresh);
    }

    //region recyclerView
    private void initRecyclerView() {
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh and load-more both reload the whole list. Load-more is switched
                // off by setLoadingMoreEnabled(false) below.
                reloadList(true);
            }

            @Override
            public void onLoadMore() {
                reloadList(false);
            }
        });
        recyclerView.setLoadingMoreEnabled(false);
    }
    //endregion

    //region request
    private void requestPurchaseList(boolean isRefresh) {
        // The list id goes in as a URL part, not a body field. isRefresh only chooses the third
        // code passed: 3001 for a pull refresh and 3002 for the first load.
        HLRequestParamsEntity entity = new HLRequestParamsEntity()
                .addUrlPart("id", listId)
                .build();
        HttpRequestManager.getInstance(this)
                .sendRequestWithCodes(
                        2001,
                        4001,
                        isRefresh ? 3001 : 3002,
                        5002,
                        REQUEST_LIST_TAG,
                        entity, ApiConfig.URL_GOODS_LIST_ITEMS, PurchaseListBean.class, this);
    }

    //移出商品
    private void deleteGoods(String goodsId) {
        // The wait progress is dismissed in both the result branch and the error branch for
        // REQUEST_DELETE_TAG.
        showWaitProgress();
        HLRequestParamsEntity entity = new HLRequestParamsEntity()
                .add("goods_id", goodsId)
                .add("list_id", listId)
                .build();
        HttpRequestManager.getInstance(this)
                .sendRequest(2005, 4001, REQUEST_DELETE_TAG, entity, ApiConfig.URL_GOODS_LIST_REMOVE, BaseHaloBean.class, this);
    }
    //endregion

    //region result
    @Override
    public void onResultWithData(String tag, int status, final String message, BaseHaloBean baseBean) {
        super.onResultWithData(tag, status, message, baseBean);

        switch (tag) {
            case REQUEST_LIST_TAG:
                // Only an iRet of "1" counts as success. Anything else shows the server's info
                // text as a toast.
                if ("1".equals(baseBean.iRet)) {

                    PurchaseListBean purchaseBean = (PurchaseListBean) baseBean;
                    // The items are replaced wholesale, not appended. carChanged is cleared
                    // because this load already reflects any pending change.
                    items.clear();
                    items.addAll(purchaseBean.data.list);
                    adapter.notifyDataSetChanged();
                    carChanged = false;

                    // When the server returns zero goods, the empty-state view is shown in the
                    // content area instead of a bare list.
                    if (items.size() == 0) {
                        //设置content区的缺省信息
                        stateLayout.showEmpty(R.string.no_null, R.drawable.purchase_blank_img_list, R.string.no_shop_cart);
                    }

                } else {
                    ToastUtil.show(HaloHouseApplication.getInstance(), baseBean.info);
                }
                break;

            //移出商品
            case REQUEST_DELETE_TAG:
                dismissProgress();
                if ("1".equals(baseBean.iRet)) {
                    //刷新购物车列表（刷新当前Activity、购物车模块的列表）
                    recyclerView.refresh();
                    BroadcastManager.getInstance().sendEmpty(this, "halo_housecar_is_changed");
                } else {
                    ToastUtil.show(HaloHouseApplication.getInstance(), baseBean.info);
                }
                break;
        }
    }

    @Override
    public void onError2(String tag, int status, String message, BaseHaloBean baseBean) {
        super.onError2(tag, status, message, baseBean);

        // Only the delete request shows the wait progress, so only it needs dismissing here. List
        // errors are left to the superclass.
        switch (tag) {
            case REQUEST_DELETE_TAG:
                dismissProgress();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterCarChangeReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads at most once per resume, and only if a change broadcast arrived while the screen
        // was away. Clearing the flag stops repeated reloads.
        if (carChanged) {
            if (adapter != null) {
                recyclerView.refresh();
                carChanged = false;
            }
        }
    }

    //region RECEIVER

    private boolean carChanged = false;
    private ListCarChangeReceiver carChangeReceiver;

    private void registerCarChangeReceiver() {
        // The null check means each instance registers its receiver only once.
        if (carChangeReceiver == null) {
            carChangeReceiver = new ListCarChangeReceiver();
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

    /**
     * Only records that a change happened. The reload is deferred to onResume.
     */
    public class ListCarChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                if ("halo_housecar_is_changed".equals(action)) {
                    carChanged = true;
                }
            }
        }
    }

    //endregion
}
