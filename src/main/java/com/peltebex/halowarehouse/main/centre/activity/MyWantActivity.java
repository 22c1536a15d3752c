/*
 * Shows the user's wanted items as a paged list from URL_MY_FAVORITE, and lets each row be deleted
 * after confirmation. requestList sends page requests, onResultWithData routes replies by tag, and
 * showData appends rows and controls load-more. Tapping a row stores it in selectedItem and shows
 * a dialog. Confirming shows a progress dialog and sends the delete 500 ms later. On success that
 * row is removed locally without reloading.
 */
package com.peltebex.halowarehouse.main.centre.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.peltebex.app.pulltorefresh.xrecyclerview.XRecyclerView;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.BaseListActivity;
import com.peltebex.halowarehouse.main.centre.bean.MyWantBean;
import com.peltebex.halowarehouse.main.centre.bean.MyWantItem;
import com.peltebex.halowarehouse.main.centre.binder.MyWantBinder;
import com.peltebex.halowarehouse.main.centre.register.BinderRegistry;
import com.peltebex.halowarehouse.session.ApiConfig;

import library.util.ToastUtil;
import library.base.bean.BaseHaloBean;
import library.http.HLRequestParamsEntity;
import library.http.HttpRequestManager;
import library.util.ListUtil;

/**
 *
 *description:我想要的道具
 */
public class MyWantActivity extends BaseListActivity {

    /**
     * Request tags: onResultWithData compares each reply's tag with these to pick its handler.
     */
    private static final String requestMyWantData = "request_my_want_data";
    public static final String REQUEST_DELETE_WANT = "request_delete_want";
    /**
     * Set by the binder callback before the dialog opens; removed from items when a delete reply
     * succeeds.
     */
    private MyWantItem selectedItem;

    @Override
    public void initBundle(Bundle savedInstanceState) {
        setContentView(R.layout.activity_custom_pull_to_refresh);

    }

    @Override
    public void initData() {
        super.initData();
        // per_page is sent as "999". showData turns load-more off once the item count reaches
        // total.
        pageSize = 999;
        BinderRegistry.registerMyWant(adapter, this, new MyWantBinder.MyWantItemListener() {
            @Override
            public void onItemAction(MyWantItem item) {
                selectedItem = item;
                showDeleteDialog(selectedItem.id);

            }
        });

        recyclerView.setAdapter(adapter);
        // Installs the pull-to-refresh and load-more listener after the adapter is set.
        initRecyclerView();
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }

    @Override
    public void initEvent() {
        super.initEvent();
        centerTitle.setText("我想要的");
    }

    @Override
    public void loadData() {
        // The first load goes through the load-more path, so it asks for page pageIndex + 1 rather
        // than "0".
        loadData(false);
    }

    /**
     * onRefresh() reloads from page "0". onLoadMore() requests page pageIndex + 1.
     */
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

    private void loadData(boolean isRefresh) {
        requestList(isRefresh);
    }

    /**
     * autoDismiss(false) stops either button from closing the dialog by itself, so each callback
     * calls dismiss(). Confirming starts delayDelete with the captured id.
     */
    private void showDeleteDialog(final String id) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.contentColorRes(R.color.app_theme_main_color).widgetColorRes(R.color.app_theme_main_color)
                .cancelable(true).autoDismiss(false).canceledOnTouchOutside(false).title("确定删除该收藏吗?")
                .positiveText("确定").negativeText("取消").negativeColorRes(R.color.app_theme_main_color)
                .positiveColorRes(R.color.app_theme_main_color)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        delayDelete(id);
                        dialog.dismiss();
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
            }
        });
        MaterialDialog dialog = builder.build();
        dialog.show();
    }

    /**
     * Shows a cancelable progress dialog at once and sends the delete 500 ms later. An empty or
     * null id sends nothing. dismissProgress is called when the reply reaches onResultWithData.
     */
    private void delayDelete(final String id) {
        showProgressCancelable("正在删除,请稍等···", true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(id)) {
                    requestDelete(id);
                }
            }
        }, 500);
    }

    private void requestList(boolean isRefresh) {
        // Example: a refresh sends page "0", and a load-more after the first page (pageIndex 1)
        // sends "2". per_page is "999".
        HLRequestParamsEntity entity = new HLRequestParamsEntity()
                .add("page", isRefresh ? "0" : ((pageIndex + 1) + ""))
                .add("per_page", pageSize + "")
                .build();
        // The reply arrives in onResultWithData with tag requestMyWantData, parsed as MyWantBean.
        // The third code is 3001 on a refresh and 3002 otherwise.
        HttpRequestManager.getInstance(this).sendRequestWithCodes(2001, 4001, isRefresh ? 3001 : 3002, 5002, requestMyWantData, entity, ApiConfig.URL_MY_FAVORITE, MyWantBean.class, this);
    }

    private void requestDelete(String id) {
        // Sends the id as a URL part, plus a "zhb" field, to URL_GOODS_LIKE. The reply is tagged
        // REQUEST_DELETE_WANT.
        HLRequestParamsEntity entity = new HLRequestParamsEntity().addUrlPart("id",id).add("zhb","zhb").build();
        HttpRequestManager.getInstance(this).sendRequest(2003, 4001, REQUEST_DELETE_WANT, entity, ApiConfig.URL_GOODS_LIKE, BaseHaloBean.class, this);

    }

    @Override
    public void onResultWithData(String tag, int code, String message, BaseHaloBean baseBean) {
        super.onResultWithData(tag, code, message, baseBean);
        if (tag.equals(requestMyWantData)) {
            if ("1".equals(baseBean.iRet)) {
                MyWantBean myWantBean = (MyWantBean) baseBean;
                // The page that was sent is read back from the reply's request entity. Page "0"
                // resets pageIndex to 1, re-enables load-more and empties items. Any other page
                // increments pageIndex. Example: after a refresh pageIndex is 1, so the next
                // load-more sends "2" and then sets pageIndex to 2.
                if (myWantBean.requestParamsEntity.paramsMap.get("page").equals("0")) {
                    pageIndex = 1;
                    recyclerView.setLoadingMoreEnabled(true);
                    items.clear();
                } else {
                    pageIndex++;
                }
                showData(myWantBean);
            } else {
                ToastUtil.show(this, baseBean.info);
            }
        }
        else if (tag.equals(REQUEST_DELETE_WANT)) {
            // dismissProgress runs on both branches. Success removes selectedItem and shows the
            // empty state once no rows remain.
            if ("1".equals(baseBean.iRet)) {
                dismissProgress();
                if (selectedItem != null && items.size() > 0) {
                    items.remove(selectedItem);
                    ToastUtil.show(this, baseBean.info);
                    adapter.notifyDataSetChanged();
                    if (items.size() == 0) {
                        stateLayout.showEmpty(R.string.no_null, R.drawable.my_default_want, R.string.no_want);
                        }
                }
            } else {
                dismissProgress();
                ToastUtil.show(this, baseBean.info);
            }

        }
    }

    private void showData(MyWantBean myWantBean) {
        if (myWantBean != null && myWantBean.data != null) {
            // A zero total shows the empty view, adds no rows and refreshes the adapter.
            if (myWantBean.data.total==0) {
                adapter.notifyDataSetChanged();
                stateLayout.showEmpty(R.drawable.my_default_publish, R.string.no_want, false);
                }
            else {
                // Marks the last row of this page with isLast, then appends the page. Example:
                // total 5 with 5 rows now in items disables load-more.
                myWantBean.data.list.get(ListUtil.size(myWantBean.data.list) - 1).isLast = true;
                items.addAll(myWantBean.data.list);
                if (myWantBean.data.total <= items.size()) {
                    recyclerView.setLoadingMoreEnabled(false);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

}
