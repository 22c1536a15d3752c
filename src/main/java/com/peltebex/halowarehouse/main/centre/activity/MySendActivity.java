/*
 * Shows the user's own listed goods in one of two modes, chosen by the "type" extra: the online
 * list (state "1") or the offline list (any other type, state "0"). Pages come from URL_USER_GOODS
 * through requestList. onResultWithData routes every reply by its tag, either into showData or
 * into the delete, forbid and resume handlers. Each row action stores the row in selectedItem and
 * asks for confirmation, then shows a progress dialog and sends its request 500 ms later. On
 * success that row is removed locally. After a delete or resume, the offline list broadcasts
 * "halo_housemy_send_changed", and an online instance that receives it reloads on its next
 * onResume.
 */
package com.peltebex.halowarehouse.main.centre.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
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
import com.peltebex.halowarehouse.main.centre.bean.MySendBean;
import com.peltebex.halowarehouse.main.centre.bean.MySendItem;
import com.peltebex.halowarehouse.main.centre.bean.SendOfflineBean;
import com.peltebex.halowarehouse.main.centre.binder.MySendBinder;
import com.peltebex.halowarehouse.main.centre.register.BinderRegistry;
import com.peltebex.halowarehouse.session.ApiConfig;
import com.peltebex.halowarehouse.session.BroadcastManager;

import java.util.ArrayList;
import java.util.List;

import library.util.ToastUtil;
import library.base.bean.BaseHaloBean;
import library.http.HLRequestParamsEntity;
import library.http.HttpRequestManager;
import library.util.ListUtil;

/**
 * description:我发布的列表页。type=[online=发布的,offline=下架的]
 */
public class MySendActivity extends BaseListActivity {
    /**
     * Values for type. TYPE_ONLINE selects the online title and state "1". Any other value,
     * including TYPE_OFFLINE or null, takes the offline path in initEvent and requestList.
     */
    public static final String TYPE_OFFLINE = "offline";
    public static final String TYPE_ONLINE = "online";
    /**
     * Request tags: onResultWithData compares each reply's tag with these to pick its handler.
     */
    public static final String REQUEST_GOODS_FORBID = "request_goods_forbid";
    public static final String REQUEST_GOODS_RESUME = "request_goods_resume";
    public static final String REQUEST_DELETE_SEND = "request_delete_send";
    public String type;
    /**
     * Row whose action was tapped last; each new tap overwrites it. The delete, forbid and resume
     * success handlers remove this object from items.
     */
    private MySendItem selectedItem;
    /**
     * SendChangedReceiver sets this only in the online list. onResume then clears the items and
     * calls recyclerView.refresh().
     */
    private boolean needsReload = false;

    /**
     * Tag for list page requests; its replies are handled by the first branch of onResultWithData.
     */
    private static final String REQUEST_MY_SEND_DATA = "request_my_send_data";
    /**
     * Created once in registerChangeReceiver and unregistered through initRecyclerView in
     * onDestroy.
     */
    private SendChangedReceiver changeReceiver;

    /**
     * Passes type as the "type" extra, which initBundle reads back, and slides the new screen in
     * from the right.
     */
    public static void launch(Activity activity, String type) {
        Intent intent = new Intent(activity, MySendActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needsReload) {
            needsReload = false;
            // The old rows are cleared and the adapter notified before refresh(), so stale rows
            // are not shown while refresh() goes through onRefresh to a page "0" request.
            items.clear();
            adapter.notifyDataSetChanged();
            recyclerView.refresh();
        }
    }

    @Override
    public void initBundle(Bundle savedInstanceState) {
        setContentView(R.layout.activity_custom_pull_to_refresh);
        // type is set here and read later by the binder registration, the title, the request state
        // and showData.
        type = getIntent().getStringExtra("type");
    }

    @Override
    public void initData() {
        super.initData();
        // per_page is sent as "999". showData still turns load-more off once the item count
        // reaches total.
        pageSize = 999;
        // The binder also receives type. Each of the three callbacks (delete, take offline,
        // resume) stores the tapped row before opening its dialog.
        BinderRegistry.registerMySend(adapter, this, new MySendBinder.MySendItemListener() {

            @Override
            public void onItemAction(MySendItem item) {
                selectedItem = item;
                showDeleteDialog(selectedItem.id);

            }

            @Override
            public void onItemSecondaryAction(MySendItem item) {
                selectedItem = item;
                showOfflineDialog(item.id);

            }

            @Override
            public void onItemTertiaryAction(MySendItem item) {
                selectedItem = item;
                showResumeDialog(item.id);
            }
        }, type);

        recyclerView.setAdapter(adapter);
        initLoadingListener();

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
        // Only the exact TYPE_ONLINE value gets the online title; every other type gets the
        // offline title.
        if (TYPE_ONLINE.equals(type)) {
            centerTitle.setText("我发布的");
        } else {
            centerTitle.setText("已下架道具");
        }
        // Registered in both modes, but only the online mode acts on the broadcast.
        registerChangeReceiver();

    }

    @Override
    public void loadData() {
        loadData(false);
    }

    private void initLoadingListener() {
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            // onRefresh() reloads from page "0". onLoadMore() fetches the next page.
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
                .cancelable(true).autoDismiss(false).canceledOnTouchOutside(false).title("确定删除该发布吗?")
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
     * Same dialog setup as the delete dialog; confirming starts delayOffline, which takes the row
     * off the online list.
     */
    private void showOfflineDialog(final String id) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.contentColorRes(R.color.app_theme_main_color).widgetColorRes(R.color.app_theme_main_color)
                .cancelable(true).autoDismiss(false).canceledOnTouchOutside(false).title("确定下架该商品吗?")
                .positiveText("确定").negativeText("取消").negativeColorRes(R.color.app_theme_main_color)
                .positiveColorRes(R.color.app_theme_main_color)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        delayOffline(id);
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
     * Same dialog setup as the delete dialog; confirming starts delayResume, which puts an offline
     * row back online.
     */
    private void showResumeDialog(final String id) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.contentColorRes(R.color.app_theme_main_color).widgetColorRes(R.color.app_theme_main_color)
                .cancelable(true).autoDismiss(false).canceledOnTouchOutside(false).title("确定重新上架该商品吗?")
                .positiveText("确定").negativeText("取消").negativeColorRes(R.color.app_theme_main_color)
                .positiveColorRes(R.color.app_theme_main_color)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        delayResume(id);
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

    /**
     * Same sequence as delayDelete, ending in requestForbid.
     */
    private void delayOffline(final String id) {
        showProgressCancelable("正在下架,请稍等···", true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(id)) {
                    requestForbid(id);
                }
            }
        }, 500);
    }

    /**
     * Same sequence as delayDelete, ending in requestResume.
     */
    private void delayResume(final String id) {
        showProgressCancelable("正在重新上架,请稍等···", true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(id)) {
                    requestResume(id);
                }
            }
        }, 500);
    }


    private void requestList(boolean isRefresh) {
        // Example: a refresh sends page "0". A load-more after the first page (pageIndex 1) sends
        // "2". per_page is "999", and state is "1" for the online list, otherwise "0".
        HLRequestParamsEntity entity = new HLRequestParamsEntity()
                .add("page", isRefresh ? "0" : ((pageIndex + 1) + ""))
                .add("per_page", pageSize + "")
                .add("state", TYPE_ONLINE.equals(type) ? "1" : "0")
                .build();
        // The reply arrives in onResultWithData with tag REQUEST_MY_SEND_DATA, parsed as
        // MySendBean. The third code is 3001 on a refresh and 3002 otherwise.
        HttpRequestManager.getInstance(this).sendRequestWithCodes(2001, 4001, isRefresh ? 3001 : 3002, 5002, REQUEST_MY_SEND_DATA, entity, ApiConfig.URL_USER_GOODS, MySendBean.class, this);

    }

    private void requestDelete(String id) {
        com.log.util.Logger.e("id", "" + id);
        // The id goes into the URL path rather than the parameters. The reply is tagged
        // REQUEST_DELETE_SEND.
        HLRequestParamsEntity entity = new HLRequestParamsEntity().addUrlPart("id", id).build();
        HttpRequestManager.getInstance(this).sendRequest(2005, 4001, REQUEST_DELETE_SEND, entity, ApiConfig.URL_DEL_GOODS_LIST, BaseHaloBean.class, this);

    }

    private void requestForbid(String id) {
        // The URL path gets the id followed by "forbid", and a "body" field is added. The reply is
        // tagged REQUEST_GOODS_FORBID.
        HLRequestParamsEntity entity = new HLRequestParamsEntity().addUrlPart("id", id).addUrlPart("forbid").add("body", "body").build();
        HttpRequestManager.getInstance(this).sendRequest(2003, 4001, REQUEST_GOODS_FORBID, entity, ApiConfig.URL_GOODS_FORBID, BaseHaloBean.class, this);

    }

    private void requestResume(String id) {
        // The URL path gets the id followed by "resume", and a "body" field is added. The reply is
        // tagged REQUEST_GOODS_RESUME.
        HLRequestParamsEntity entity = new HLRequestParamsEntity().addUrlPart("id", id).addUrlPart("resume").add("body", "body").build();
        HttpRequestManager.getInstance(this).sendRequest(2003, 4001, REQUEST_GOODS_RESUME, entity, ApiConfig.URL_GOODS_RESUME, BaseHaloBean.class, this);

    }

    @Override
    public void onResultWithData(String tag, int code, String message, BaseHaloBean baseBean) {
        super.onResultWithData(tag, code, message, baseBean);
        // Only a reply with iRet "1" changes the list; any other reply shows its info as a toast.
        if (tag.equals(REQUEST_MY_SEND_DATA)) {
            if ("1".equals(baseBean.iRet)) {
                MySendBean mySendBean = (MySendBean) baseBean;
                // The page that was sent is read back from the request entity carried on the
                // reply. Page "0" resets pageIndex to 1, re-enables load-more and empties items
                // before showData appends. Any other page increments pageIndex. Example: after a
                // refresh pageIndex is 1, so the next load-more sends "2" and then sets pageIndex
                // to 2.
                if (mySendBean.requestParamsEntity.paramsMap.get("page").equals("0")) {
                    pageIndex = 1;
                    recyclerView.setLoadingMoreEnabled(true);
                    items.clear();
                } else {
                    pageIndex++;
                }
                showData(mySendBean);
            } else {
                ToastUtil.show(this, baseBean.info);
            }
        } else if (tag.equals(REQUEST_DELETE_SEND)) {
            // The progress dialog is closed on both success and failure.
            dismissProgress();
            if ("1".equals(baseBean.iRet)) {
                // The row is removed locally instead of reloading. The broadcast from the offline
                // list lets an online instance reload when it resumes. Once no rows remain, the
                // empty state is shown.
                if (selectedItem != null && items.size() > 0) {
                    items.remove(selectedItem);
                    if (TYPE_OFFLINE.equals(type)) {
                        BroadcastManager.getInstance().sendEmpty(MySendActivity.this,
                                "halo_housemy_send_changed");
                    }
                    ToastUtil.show(this, baseBean.info);
                    adapter.notifyDataSetChanged();
                    if (items.size() == 0) {
                        stateLayout.showEmpty(R.string.no_null, R.drawable.my_default_publish, R.string.no_send);
                    }
                }
            } else {
                ToastUtil.show(this, baseBean.info);
            }

        } else if (tag.equals(REQUEST_GOODS_FORBID)) {
            dismissProgress();
            if ("1".equals(baseBean.iRet)) {
                // Taking a row offline removes it from this list; no broadcast is sent in this
                // branch.
                if (selectedItem != null && items.size() > 0) {
                    items.remove(selectedItem);
                    ToastUtil.show(this, baseBean.info);
                    adapter.notifyDataSetChanged();
                    if (items.size() == 0) {
                        stateLayout.showEmpty(R.string.no_null, R.drawable.my_default_publish, R.string.no_send);
                    }
                }
            } else {
                ToastUtil.show(this, baseBean.info);
            }

        } else if (tag.equals(REQUEST_GOODS_RESUME)) {
            dismissProgress();
            if ("1".equals(baseBean.iRet)) {
                if (selectedItem != null && items.size() > 0) {
                    items.remove(selectedItem);
                    ToastUtil.show(this, baseBean.info);
                    // As with delete, the broadcast is sent only from the offline list, so the
                    // online list picks up the resumed row.
                    if (TYPE_OFFLINE.equals(type)) {
                        BroadcastManager.getInstance().sendEmpty(MySendActivity.this,
                                "halo_housemy_send_changed");
                    }
                    adapter.notifyDataSetChanged();
                    if (items.size() == 0) {
                        stateLayout.showEmpty(R.string.no_null, R.drawable.my_default_publish, R.string.no_send);
                    }
                }
            } else {
                ToastUtil.show(this, baseBean.info);
            }
        }
    }

    private void showData(MySendBean mySendBean) {
        // A null bean or null data leaves the list and adapter untouched.
        if (mySendBean != null && mySendBean.data != null) {
            if (TYPE_OFFLINE.equals(type)) {
                // On the offline list with total 0, the adapter is notified over the current items
                // and the empty view is shown; nothing is appended.
                if (mySendBean.data.total == 0) {
                    adapter.notifyDataSetChanged();
                    stateLayout.showEmpty(R.drawable.my_default_publish, R.string.no_send, false);
                    return;
                }
                // Marks the last row of this page with isLast before the rows are appended.
                mySendBean.data.list.get(ListUtil.size(mySendBean.data.list) - 1).isLast = true;

            }

            items.addAll(mySendBean.data.list);
            // 发布中的列表末尾追加一个 SendOfflineBean 项，计数时不算在内
            if (TYPE_ONLINE.equals(type)) {
                items.add(new SendOfflineBean());

            }
            // Load-more is turned off once total is reached. The online list leaves its appended
            // SendOfflineBean row out of the count. Example: online with total 3, three rows plus
            // one extra give size 4, and 3 <= 3 disables load-more.
            if (mySendBean.data.total <= (TYPE_ONLINE.equals(type) ? (items.size() - 1) : items.size())) {
                recyclerView.setLoadingMoreEnabled(false);
            }

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only this request and result pair causes a full reload. The list is emptied and
            // redrawn before recyclerView.refresh() is called.
            case 9:
                if (resultCode == 8198) {
                    items.clear();
                    adapter.notifyDataSetChanged();
                    recyclerView.refresh();
                }
                break;
        }
    }

    private void registerChangeReceiver() {
        // The null check means at most one receiver is registered, even if initEvent runs again.
        if (changeReceiver == null) {
            changeReceiver = new SendChangedReceiver();
            List<String> actions = new ArrayList<>();
            actions.clear();
            actions.add("halo_housemy_send_changed");
            BroadcastManager.getInstance().registerAll(this, actions, changeReceiver);
        }
    }

    /**
     * Unregisters the change receiver if one was registered; onDestroy calls it.
     */
    protected void initRecyclerView() {
        if (changeReceiver != null) {
            BroadcastManager.getInstance().unregister(MySendActivity.this, changeReceiver);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        initRecyclerView();
    }

    /**
     * Flags instead of reloading, so the reload waits until this activity is in front again.
     * Offline instances ignore the action.
     */
    public class SendChangedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                switch (action) {
                    case "halo_housemy_send_changed":
                        if (TYPE_ONLINE.equals(type)) {
                            needsReload = true;
                        }
                        break;

                }
            }
        }

    }
}
