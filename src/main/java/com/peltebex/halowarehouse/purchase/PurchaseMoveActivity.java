/*
 * Lets the user pick another purchase list to move one goods item into. start passes the source
 * list id and the goods id. The screen loads all lists, drops the source list, and a tap on a
 * remaining list sends the move request with the goods, source and target ids. On success it
 * broadcasts "halo_housecar_is_changed", which makes PurchaseListActivity reload on resume, and
 * then finishes. The top-bar right button opens AddNewPurchaseActivity; if a change broadcast
 * arrives meanwhile, onResume reloads the choices.
 */
package com.peltebex.halowarehouse.purchase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.peltebex.app.pulltorefresh.xrecyclerview.XRecyclerView;
import com.peltebex.halowarehouse.HaloHouseApplication;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.BaseListActivity;
import com.peltebex.halowarehouse.main.homepage.activity.AddNewPurchaseActivity;
import com.peltebex.halowarehouse.purchase.adapter.PurchaseCarAdapter2;
import com.peltebex.halowarehouse.purchase.bean.PurchaseCarBean;
import com.peltebex.halowarehouse.purchase.registry.PurchaseCarAdapterRegistrar;
import com.peltebex.halowarehouse.session.ApiConfig;
import com.peltebex.halowarehouse.session.BroadcastManager;

import java.util.ArrayList;
import java.util.List;

import library.base.bean.BaseHaloBean;
import library.http.HLRequestParamsEntity;
import library.http.HttpRequestManager;
import library.util.ToastUtil;

/**
 * 商品移动
 */
public class PurchaseMoveActivity extends BaseListActivity {

    /**
     * These tags route responses in onResultWithData and onError2 and must stay distinct.
     */
    private static final String REQUEST_CAR_LIST_TAG = "request_purchase_car_list";
    private static final String REQUEST_MOVE_TAG = "request_purchase_move_goods";

    // 返回按钮
    private TextView backText;

    /**
     * Both are set from intent extras in initEvent. They are read when the fetched lists are
     * filtered and when the move is sent.
     */
    private String goodsId;
    private String oldListId;

    /**
     * oldCarId is the source list and goodsId the goods to move; they map to "old_car_id" and
     * "goods_id".
     */
    public static void start(Context context, String oldCarId, String goodsId) {
        Intent intent = new Intent(context, PurchaseMoveActivity.class);
        intent.putExtra("old_car_id", oldCarId);
        intent.putExtra("goods_id", goodsId);
        context.startActivity(intent);
    }

    @Override
    public void initBundle(Bundle bundle) {
        setContentView(R.layout.activity_purchase_move);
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

        registerCarChangeReceiver();

        // The back button simply finishes, and no result is returned to the caller.
        centerTitle.setText("移动到");
        backText = findViewById(R.id.tvBarBack);
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.topBarRightTitle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A list created there shows up here only after a reload, which onResume performs
                // if a change broadcast has been received.
                AddNewPurchaseActivity.start(PurchaseMoveActivity.this);
            }
        });
        initRecyclerView();
    }

    @Override
    public void initEvent() {
        super.initEvent();

        oldListId = getIntent().getStringExtra("old_car_id");
        goodsId = getIntent().getStringExtra("goods_id");

        //注册列表适配器
        PurchaseCarAdapterRegistrar.register(adapter, this, new PurchaseCarAdapter2.OnCarItemClickListener() {
            @Override
            public void onItemClick(String newListId) {
                // Tapping a list sends the move at once, with no confirmation step.
                moveGoods(newListId);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        super.loadData();
        requestCarList(false);
    }

    //region recyclerView
    private void reloadList(boolean isRefresh) {
        requestCarList(isRefresh);
    }

    private void initRecyclerView() {
        // Refresh and load-more both refetch the full set of lists. Load-more is disabled right
        // after.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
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
    private void requestCarList(boolean isRefresh) {
        // The list request carries no parameters. The third code is 3001 on a pull refresh and
        // 3002 otherwise.
        HLRequestParamsEntity entity = new HLRequestParamsEntity()
                .build();
        HttpRequestManager.getInstance(this)
                .sendRequestWithCodes(
                        2001,
                        4001,
                        isRefresh ? 3001 : 3002,
                        5002,
                        REQUEST_CAR_LIST_TAG,
                        entity, ApiConfig.URL_GET_GOODS_LIST, PurchaseCarBean.class, this);
    }

    //移动商品
    private void moveGoods(String newListId) {
        // The progress is dismissed in both the result branch and the error branch for
        // REQUEST_MOVE_TAG.
        showWaitProgress();
        HLRequestParamsEntity entity = new HLRequestParamsEntity()
                .add("goods_id", goodsId)
                .add("from_list_id", oldListId)
                .add("to_list_id", newListId)
                .build();

        HttpRequestManager.getInstance(this)
                .sendRequest(2004, 4001, REQUEST_MOVE_TAG, entity, ApiConfig.URL_MOVE_GOODS_LIST_ITEM, BaseHaloBean.class, this);
    }
    //endregion

    //region result
    @Override
    public void onResultWithData(String tag, int status, final String message, BaseHaloBean baseBean) {
        super.onResultWithData(tag, status, message, baseBean);

        switch (tag) {
            //获取用户购物车列表
            case REQUEST_CAR_LIST_TAG:
                if ("1".equals(baseBean.iRet)) {

                    PurchaseCarBean carBean = (PurchaseCarBean) baseBean;
                    items.clear();
                    // Drops the source list so goods cannot be moved onto the list they are
                    // already in. Only the first match is removed, and the loop stops at once, so
                    // removing during the indexed walk skips nothing. Example: ids A, B, C with
                    // oldListId B leave A, C.
                    for (int i = 0; i < carBean.data.list.size(); i++) {
                        if (oldListId.equals(carBean.data.list.get(i).id)) {
                            carBean.data.list.remove(i);
                            break;
                        }
                    }
                    items.addAll(carBean.data.list);
                    adapter.notifyDataSetChanged();
                    // carChanged is cleared because this fresh load already includes any pending
                    // change.
                    carChanged = false;

                    // The list is empty when the user has no list besides the source one.
                    if (items.size() == 0) {
                        //设置content区的缺省信息
                        stateLayout.showEmpty(R.string.no_null, R.drawable.purchase_blank_img_list, R.string.no_car);
                    }
                } else {
                    ToastUtil.show(HaloHouseApplication.getInstance(), baseBean.info);
                }
                break;

            //移动商品
            case REQUEST_MOVE_TAG:
                dismissProgress();
                if ("1".equals(baseBean.iRet)) {
                    // Broadcasts before finishing so PurchaseListActivity sees the change when it
                    // resumes. On failure the screen stays open and shows a toast.
                    BroadcastManager.getInstance().sendEmpty(this, "halo_housecar_is_changed");
                    finish();
                } else {
                    ToastUtil.show(HaloHouseApplication.getInstance(), baseBean.info);
                }
                break;
        }
    }

    @Override
    public void onError2(String tag, int status, String message, BaseHaloBean baseBean) {
        super.onError2(tag, status, message, baseBean);

        // Only the move request shows the wait progress, so only it is dismissed here.
        switch (tag) {
            case REQUEST_MOVE_TAG:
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
        // Reloads once per resume, and only after a change broadcast arrived. Clearing the flag
        // prevents repeat reloads.
        if (carChanged) {
            if (adapter != null) {
                recyclerView.refresh();
                carChanged = false;
            }
        }
    }

    //region RECEIVER

    private boolean carChanged = false;
    private MoveCarChangeReceiver carChangeReceiver;

    private void registerCarChangeReceiver() {
        if (carChangeReceiver == null) {
            carChangeReceiver = new MoveCarChangeReceiver();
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
     * Only sets the flag; onResume performs the reload.
     */
    public class MoveCarChangeReceiver extends BroadcastReceiver {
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
