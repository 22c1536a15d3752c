/*
 * Shows a cart-like list of goods grouped by warehouse and lets the user buy or delete them. The
 * list is fetched with the session key from the launching intent and flattened into the shared
 * items list: each group adds a title row followed by its goods rows. Clicks on an item, a
 * warehouse title or the select-all icon change check flags on the goods held in goodsBean.
 * refreshCheckState then recomputes the title and select-all state and, outside edit mode, the
 * total. The submit button works in two modes: in buying mode it sends the checked purchasable
 * goods to the order screen, and in edit mode it deletes the checked goods on the server. Quantity
 * changes show on screen at once and are rolled back if the server rejects them, and a broadcast
 * marks the list stale so that onResume reloads it.
 */
package com.peltebex.halowarehouse.purchase;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.peltebex.app.pulltorefresh.xrecyclerview.XRecyclerView;
import com.peltebex.halowarehouse.HaloHouseApplication;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.BaseListActivity;
import com.peltebex.halowarehouse.order.WriteOrderActivity;
import com.peltebex.halowarehouse.purchase.adapter.PurchaseGoodsAdapter;
import com.peltebex.halowarehouse.purchase.adapter.PurchaseTitleAdapter;
import com.peltebex.halowarehouse.purchase.bean.PurchaseGoodsBean;
import com.peltebex.halowarehouse.purchase.bean.PurchaseGoodsChangeNumBean;
import com.peltebex.halowarehouse.purchase.bean.PurchaseGoodsItem;
import com.peltebex.halowarehouse.purchase.bean.PurchaseGoodsTitle;
import com.peltebex.halowarehouse.purchase.dialog.PurchaseMenuDialog;
import com.peltebex.halowarehouse.purchase.dialog.SureDeleteDialog;
import com.peltebex.halowarehouse.purchase.registry.PurchaseGoodsRegistrar;
import com.peltebex.halowarehouse.session.ApiConfig;
import com.peltebex.halowarehouse.session.BroadcastManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import library.base.bean.BaseHaloBean;
import library.http.HLRequestParamsEntity;
import library.http.HttpRequestManager;
import library.util.ToastUtil;

public class PurchaseGoodsActivity extends BaseListActivity {
    /**
     * These tags route responses in onResultWithData and onError2 back to the request that
     * produced them.
     */
    private static final String REQUEST_GOODS_LIST = "request_purchase_goods_list";
    private static final String REQUEST_LIST_DELETE = "request_purchase_list_delete";
    private static final String REQUEST_LIST_NUM_CHANGE = "request_purchase_list_num_change";
    /**
     * Holds the last successful list or delete response, and its data.list groups own every check
     * flag. Several methods read it without a null check, so they depend on a list having loaded
     * first.
     */
    private PurchaseGoodsBean goodsBean;
    /**
     * previousNum and editingItem are set in onNumChanged before the request goes out and are read
     * when it answers, to confirm or restore the quantity. Only one pending change is tracked, so
     * a second change made before the first answer replaces both fields.
     */
    private String previousNum = "0";
    private PurchaseGoodsItem editingItem;
    private String sessionKey;
    /**
     * Holds the result of the last refreshCheckState. The select-all click reads it to decide
     * whether to check or uncheck everything.
     */
    private boolean allChecked;
    private ImageView checkAllIcon;
    private TextView selectAllText;
    private TextView priceBeforeText;
    private TextView priceText;
    private TextView submitText;
    private PurchaseMenuDialog goodsHelper;
    private SureDeleteDialog goodsAdapterHelper;

    /**
     * Picks which flag a check click changes: isDeleteChecked in edit mode, isChecked in buying
     * mode.
     */
    private boolean editMode = false;
    private View.OnClickListener secondaryClickListener;
    private View.OnClickListener submitClickListener;
    private View.OnClickListener editClickListener;
    private View.OnClickListener checkClickListener;
    private View.OnClickListener placeholderClickListener;
    private HouseCarChangeReceiver houseCarReceiver;
    /**
     * Set by HouseCarChangeReceiver and consumed in onResume. A successful list load clears it
     * because the data is then current.
     */
    private boolean needsRefresh = false;
    private String pendingText;

    private void bindViews() {
        checkAllIcon = findViewById(R.id.iv_check);
        selectAllText = findViewById(R.id.tv_select_all);
        priceBeforeText = findViewById(R.id.tv_price_before);
        priceText = findViewById(R.id.tv_price);
        submitText = findViewById(R.id.tv_submit);
    }

    /**
     * Passes the session key under the extra key "" and the title under "name". initEvent and
     * initData read them back with those same keys.
     */
    public static void start(Activity activity, String sessionKey, String placeholderText) {
        Intent intent = new Intent(activity, PurchaseGoodsActivity.class);
        intent.putExtra("", sessionKey);
        intent.putExtra("name", placeholderText);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    @Override
    public void initBundle(Bundle savedInstanceState) {
        setContentView(R.layout.activity_purchase_goods);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }

    /**
     * Registers the change receiver, uses the "name" extra as the title when it is non-empty, and
     * looks up the footer views. bindClickListeners reads checkAllIcon, submitText and the other
     * footer views, so bindViews must have run before it.
     */
    @Override
    public void initData() {
        super.initData();
        registerHouseCarReceiver();
        String placeholderText = getIntent().getStringExtra("name");
        if (!TextUtils.isEmpty(placeholderText)) {
            centerTitle.setText(placeholderText);
        }
        bindViews();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // Every request in this class adds sessionKey as a URL part, so it must be read before the
        // first request is sent.
        sessionKey = getIntent().getStringExtra("");
        bindClickListeners();
        // Wires the adapter with two callbacks: one for goods rows (check toggles and quantity
        // edits) and one for warehouse title rows.
        PurchaseGoodsRegistrar.register(adapter, this, new PurchaseGoodsAdapter.GoodsActionListener() {
            @Override
            public void onItemCheck(PurchaseGoodsItem item) {
                // Each mode keeps its own flag, so the purchase selection survives a trip through
                // edit mode untouched.
                if (editMode) {
                    item.isDeleteChecked = !item.isDeleteChecked;
                } else {
                    item.isChecked = !item.isChecked;
                }
                refreshCheckState();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onNumChanged(PurchaseGoodsItem item, int newNum) {
                // Applies the new quantity optimistically so the row shows it at once. The old
                // value is saved for rollback in onResultWithData or onError2.
                previousNum = item.num;
                editingItem = item;
                item.num = newNum + "";
                requestChangeNum(item.id, item.num);
            }
        }, new PurchaseTitleAdapter.TitleClickListener() {
            @Override
            public void onTitleClick(PurchaseGoodsTitle title) {
                toggleTitleChecked(title);
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);
        setupRefresh();
        // The right title acts as the edit toggle. The right image opens PurchaseListActivity with
        // the same session key and the title currently shown.
        rightTitle.setVisibility(View.VISIBLE);
        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PurchaseListActivity.start(PurchaseGoodsActivity.this, sessionKey, centerTitle.getText().toString());
            }
        });
        // Puts the footer into buying mode at start. goodsBean is still null here, which
        // exitEditMode and refreshCheckState both tolerate.
        exitEditMode();
        PurchaseViewHelper.setCheckIcon(checkAllIcon, allChecked);
    }

    private void bindClickListeners() {
        // Each listener is created once and reused if this method runs again.
        if (submitClickListener == null) {
            submitClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same button deletes in edit mode and orders in buying mode.
                    if (editMode) {
                        showDeleteDialog();
                    } else {
                        submitOrder();
                    }
                }
            };
        }
        if (editClickListener == null) {
            editClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleEditMode();
                }
            };
        }
        if (checkClickListener == null) {
            checkClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks everything or unchecks everything, depending on allChecked, then
                    // redraws.
                    initRecyclerView();
                    adapter.notifyDataSetChanged();
                }
            };
        }
        checkAllIcon.setOnClickListener(checkClickListener);
        rightTitle.setOnClickListener(editClickListener);
        submitText.setOnClickListener(submitClickListener);
    }

    /**
     * Scans the delete flags first. If nothing is selected it shows a toast and no dialog.
     * Otherwise it opens a confirmation dialog that the back key can cancel but a touch outside
     * cannot.
     */
    private void showDeleteDialog() {
        boolean hasSelection = false;
        for (int i = 0; i < goodsBean.data.list.size(); i++) {
            for (int j = 0; j < goodsBean.data.list.get(i).goods.size(); j++) {
                if (goodsBean.data.list.get(i).goods.get(j).isDeleteChecked) {
                    hasSelection = true;
                    // This break leaves only the inner loop. The outer loop keeps scanning, but
                    // hasSelection is already true and stays true.
                    break;
                }
            }
        }
        if (!hasSelection) {
            ToastUtil.showToast(HaloHouseApplication.getInstance(), "请选择要删除的商品");
        } else {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.contentColorRes(R.color.app_theme_main_color)
                    .widgetColorRes(R.color.app_theme_main_color)
                    .cancelable(true)
                    .autoDismiss(false)
                    .canceledOnTouchOutside(false)
                    .title((CharSequence) "")
                    .positiveText("")
                    .negativeText("")
                    .negativeColorRes(R.color.app_theme_main_color)
                    .positiveColorRes(R.color.app_theme_main_color)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        // autoDismiss(false) is set on the builder, so each callback must dismiss
                        // the dialog itself.
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            deleteSelectedGoods();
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
    }

    @Override
    public void loadData() {
        // The first load uses the non-refresh branch of requestGoodsList.
        super.loadData();
        requestGoodsList(false);
    }

    private void loadPage(boolean isRefresh) {
        requestGoodsList(isRefresh);
    }

    /**
     * Pull-to-refresh and load-more both reissue the whole list request and differ only in the
     * isRefresh flag. Load-more is turned off, since the list is not paged.
     */
    private void setupRefresh() {
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadPage(true);
            }

            @Override
            public void onLoadMore() {
                loadPage(false);
            }
        });
        recyclerView.setLoadingMoreEnabled(false);
    }

    private void requestGoodsList(boolean isRefresh) {
        HLRequestParamsEntity params = new HLRequestParamsEntity()
                .addUrlPart("", sessionKey)
                .build();
        // The third code depends on isRefresh, and the other codes are fixed. The answer arrives
        // in the REQUEST_GOODS_LIST case as a PurchaseGoodsBean.
        HttpRequestManager.getInstance(this).sendRequestWithCodes(
                2001, 4001, isRefresh ? 3001 : 3002, 5002,
                REQUEST_GOODS_LIST, params, ApiConfig.URL_GOODS_LIST_FILTER,
                PurchaseGoodsBean.class, this);
    }

    /**
     * Shows a progress indicator that the REQUEST_LIST_NUM_CHANGE case in onResultWithData or
     * onError2 dismisses.
     */
    private void requestChangeNum(String goodsId, String num) {
        showWaitProgress();
        HLRequestParamsEntity params = new HLRequestParamsEntity()
                .add("goods_id", goodsId)
                .add("num", num)
                .addUrlPart("", sessionKey)
                .build();
        HttpRequestManager.getInstance(this).sendRequest(
                2003, 4001,
                REQUEST_LIST_NUM_CHANGE, params, ApiConfig.URL_GOODS_LIST_NUM,
                PurchaseGoodsChangeNumBean.class, this);
    }

    /**
     * Sends the server the ids of all delete-checked goods. The answer carries the updated list in
     * the same shape as a list load.
     */
    private void deleteSelectedGoods() {
        if (goodsBean == null) {
            return;
        }
        // Ids are joined with commas, the trailing comma is removed and the result is wrapped in
        // brackets. For example, ids 12 and 34 give "12,34," then "12,34" and then "[12,34]".
        StringBuffer selectedIds = new StringBuffer();
        for (int i = 0; i < goodsBean.data.list.size(); i++) {
            for (int j = 0; j < goodsBean.data.list.get(i).goods.size(); j++) {
                if (goodsBean.data.list.get(i).goods.get(j).isDeleteChecked) {
                    selectedIds.append(goodsBean.data.list.get(i).goods.get(j).id);
                    selectedIds.append(",");
                }
            }
        }
        if (selectedIds.length() <= 0) {
            ToastUtil.showToast(HaloHouseApplication.getInstance(), "请选择要删除的商品");
        } else {
            showWaitProgress();
            // At least one id was appended here, so a trailing comma is present to remove.
            selectedIds.deleteCharAt(selectedIds.length() - 1);
            selectedIds = new StringBuffer("[" + selectedIds.toString() + "]");
            HLRequestParamsEntity params = new HLRequestParamsEntity()
                    .add("goods_id", selectedIds.toString())
                    .addUrlPart("", sessionKey)
                    .build();
            HttpRequestManager.getInstance(this).sendRequest(
                    2005, 4001,
                    REQUEST_LIST_DELETE, params, ApiConfig.URL_GOODS_LIST_REMOVE,
                    PurchaseGoodsBean.class, this);
        }
    }

    /**
     * For each request, an iRet of "1" means success. Otherwise the server's info text is shown as
     * a toast and state is left unchanged, except for the quantity rollback.
     */
    @Override
    public void onResultWithData(String responseTag, int errorCode, String errorMessage,
                                 BaseHaloBean response) {
        super.onResultWithData(responseTag, errorCode, errorMessage, response);
        switch (responseTag) {
            case REQUEST_GOODS_LIST:
                if ("1".equals(response.iRet)) {
                    // The cast holds because this request was sent with PurchaseGoodsBean.class.
                    goodsBean = (PurchaseGoodsBean) response;
                    // Rebuilds the flat row list, with each group's title followed by its goods.
                    // For example, groups holding 2 and 3 goods give 7 rows.
                    items.clear();
                    for (int i = 0; i < goodsBean.data.list.size(); i++) {
                        // Recomputes clickability for every group. Running it inside the loop
                        // repeats the work, but the result is the same.
                        updateClickableState();
                        items.add(goodsBean.data.list.get(i).wareroom);
                        items.addAll(goodsBean.data.list.get(i).goods);
                    }
                    adapter.notifyDataSetChanged();
                    needsRefresh = false;
                    // Fresh goods carry their own flags from the response, so the select-all state
                    // restarts as unchecked.
                    allChecked = false;
                    PurchaseViewHelper.setCheckIcon(checkAllIcon, allChecked);
                    // With no groups at all the list is empty and the empty-cart placeholder is
                    // shown instead.
                    if (items.size() == 0) {
                        stateLayout.showEmpty(R.string.no_null, R.drawable.purchase_blank_img_list, R.string.no_shop_cart);
                    }
                } else {
                    ToastUtil.showToast(HaloHouseApplication.getInstance(), response.info);
                }
                break;
            case REQUEST_LIST_DELETE:
                dismissProgress();
                if ("1".equals(response.iRet)) {
                    // The delete answer already holds the remaining goods, so the list is rebuilt
                    // from it directly, as in the list case.
                    recyclerView.refresh();
                    goodsBean = (PurchaseGoodsBean) response;
                    items.clear();
                    updateClickableState();
                    for (int i = 0; i < goodsBean.data.list.size(); i++) {
                        items.add(goodsBean.data.list.get(i).wareroom);
                        items.addAll(goodsBean.data.list.get(i).goods);
                    }
                    adapter.notifyDataSetChanged();
                    allChecked = false;
                    PurchaseViewHelper.setCheckIcon(checkAllIcon, allChecked);
                    if (items.size() == 0) {
                        stateLayout.showEmpty(R.string.no_null, R.drawable.purchase_blank_img_list, R.string.no_shop_cart);
                    }
                    // Sent with the same action that this activity's own receiver is registered
                    // for.
                    BroadcastManager.getInstance().sendEmpty(this, "halo_housecar_is_changed");
                } else {
                    ToastUtil.showToast(HaloHouseApplication.getInstance(), response.info);
                }
                break;
            case REQUEST_LIST_NUM_CHANGE:
                dismissProgress();
                if ("1".equals(response.iRet)) {
                    PurchaseGoodsChangeNumBean changeNumBean = (PurchaseGoodsChangeNumBean) response;
                    // The quantity confirmed by the server replaces the optimistic one before the
                    // total is recomputed.
                    editingItem.num = changeNumBean.data.num;
                    updateTotal();
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(HaloHouseApplication.getInstance(), response.info);
                    // Restores the quantity saved in onNumChanged so the row matches the server
                    // again.
                    editingItem.num = previousNum;
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onError2(String responseTag, int errorCode, String errorMessage, BaseHaloBean response) {
        super.onError2(responseTag, errorCode, errorMessage, response);
        switch (responseTag) {
            case REQUEST_LIST_DELETE:
                dismissProgress();
                break;
            case REQUEST_LIST_NUM_CHANGE:
                dismissProgress();
                editingItem.num = previousNum;
                adapter.notifyDataSetChanged();
                break;
        }
    }

    // Outside edit mode a warehouse title is clickable only if it holds a purchasable item
    private void updateClickableState() {
        // In edit mode every title is clickable, since any good can be deleted. Otherwise a good
        // is purchasable when is_deleted is not "1" and sell_type is not "0". For example, a group
        // whose goods all have sell_type "0" gets a title that cannot be clicked.
        if (goodsBean != null) {
            if (editMode) {
                for (int i = 0; i < goodsBean.data.list.size(); i++) {
                    goodsBean.data.list.get(i).wareroom.isClickable = true;
                }
            } else {
                for (int i = 0; i < goodsBean.data.list.size(); i++) {
                    boolean isClickable = false;
                    for (int j = 0; j < goodsBean.data.list.get(i).goods.size(); j++) {
                        if (!"1".equals(goodsBean.data.list.get(i).goods.get(j).is_deleted)
                                && !"0".equals(goodsBean.data.list.get(i).goods.get(j).sell_type)) {
                            isClickable = true;
                            break;
                        }
                    }
                    goodsBean.data.list.get(i).wareroom.isClickable = isClickable;
                }
            }
        }
    }

    private void toggleEditMode() {
        if (editMode) {
            exitEditMode();
        } else {
            enterEditMode();
        }
    }

    /**
     * Cancels this activity's pending requests and turns off pull-to-refresh so the list cannot be
     * replaced while the user is selecting goods to delete. It clears every delete flag so each
     * edit session starts with nothing selected. It reads goodsBean without a null check, so a
     * list must have loaded.
     */
    private void enterEditMode() {
        editMode = true;
        rightTitle.setText("");
        priceBeforeText.setVisibility(View.GONE);
        priceText.setVisibility(View.GONE);
        submitText.setText("");
        HttpRequestManager.getInstance(this).cancelRequests(this);
        recyclerView.reset();
        recyclerView.setPullRefreshEnabled(false);
        for (int i = 0; i < goodsBean.data.list.size(); i++) {
            for (int j = 0; j < goodsBean.data.list.get(i).goods.size(); j++) {
                goodsBean.data.list.get(i).goods.get(j).isDeleteChecked = false;
                goodsBean.data.list.get(i).goods.get(j).editmode = editMode;
            }
        }
        priceText.setVisibility(View.GONE);
        priceBeforeText.setVisibility(View.GONE);
        updateClickableState();
        refreshCheckState();
        adapter.notifyDataSetChanged();
    }

    /**
     * Restores the footer and pull-to-refresh. isChecked is left alone, so the purchase selection
     * made before editing comes back. Delete flags are kept until the next enterEditMode clears
     * them.
     */
    private void exitEditMode() {
        editMode = false;
        rightTitle.setText("");
        priceBeforeText.setVisibility(View.VISIBLE);
        priceText.setVisibility(View.VISIBLE);
        recyclerView.setPullRefreshEnabled(true);
        if (goodsBean != null) {
            for (int i = 0; i < goodsBean.data.list.size(); i++) {
                for (int j = 0; j < goodsBean.data.list.get(i).goods.size(); j++) {
                    goodsBean.data.list.get(i).goods.get(j).editmode = editMode;
                }
            }
        }
        priceText.setVisibility(View.VISIBLE);
        priceBeforeText.setVisibility(View.VISIBLE);
        updateClickableState();
        refreshCheckState();
        adapter.notifyDataSetChanged();
    }

    /**
     * title.isChecked holds the state computed by refreshCheckState, so a click inverts it across
     * the group whose warehouse id matches. In buying mode only purchasable goods change, and the
     * rest keep their flags.
     */
    public void toggleTitleChecked(PurchaseGoodsTitle title) {
        if (editMode) {
            for (int i = 0; i < goodsBean.data.list.size(); i++) {
                if (goodsBean.data.list.get(i).wareroom.id.equals(title.id)) {
                    if (title.isChecked) {
                        for (int j = 0; j < goodsBean.data.list.get(i).goods.size(); j++) {
                            goodsBean.data.list.get(i).goods.get(j).isDeleteChecked = false;
                        }
                    } else {
                        for (int j = 0; j < goodsBean.data.list.get(i).goods.size(); j++) {
                            goodsBean.data.list.get(i).goods.get(j).isDeleteChecked = true;
                        }
                    }
                }
            }
        } else {
            for (int i = 0; i < goodsBean.data.list.size(); i++) {
                if (goodsBean.data.list.get(i).wareroom.id.equals(title.id)) {
                    if (title.isChecked) {
                        for (int j = 0; j < goodsBean.data.list.get(i).goods.size(); j++) {
                            if (!"1".equals(goodsBean.data.list.get(i).goods.get(j).is_deleted)
                                    && !"0".equals(goodsBean.data.list.get(i).goods.get(j).sell_type)) {
                                goodsBean.data.list.get(i).goods.get(j).isChecked = false;
                            }
                        }
                    } else {
                        for (int j = 0; j < goodsBean.data.list.get(i).goods.size(); j++) {
                            if (!"1".equals(goodsBean.data.list.get(i).goods.get(j).is_deleted)
                                    && !"0".equals(goodsBean.data.list.get(i).goods.get(j).sell_type)) {
                                goodsBean.data.list.get(i).goods.get(j).isChecked = true;
                            }
                        }
                    }
                }
            }
        }
        refreshCheckState();
    }

    /**
     * Applies the select-all click. If allChecked is true it clears the flag for the current mode
     * on every good; otherwise it sets it. In buying mode goods that are not purchasable are
     * skipped.
     */
    public void initRecyclerView() {
        if (editMode) {
            if (allChecked) {
                for (int i = 0; i < goodsBean.data.list.size(); i++) {
                    for (int j = 0; j < goodsBean.data.list.get(i).goods.size(); j++) {
                        goodsBean.data.list.get(i).goods.get(j).isDeleteChecked = false;
                    }
                }
            } else {
                for (int i = 0; i < goodsBean.data.list.size(); i++) {
                    for (int j = 0; j < goodsBean.data.list.get(i).goods.size(); j++) {
                        goodsBean.data.list.get(i).goods.get(j).isDeleteChecked = true;
                    }
                }
            }
        } else {
            if (allChecked) {
                for (int i = 0; i < goodsBean.data.list.size(); i++) {
                    for (int j = 0; j < goodsBean.data.list.get(i).goods.size(); j++) {
                        if (!"1".equals(goodsBean.data.list.get(i).goods.get(j).is_deleted)
                                && !"0".equals(goodsBean.data.list.get(i).goods.get(j).sell_type)) {
                            goodsBean.data.list.get(i).goods.get(j).isChecked = false;
                        }
                    }
                }
            } else {
                for (int i = 0; i < goodsBean.data.list.size(); i++) {
                    for (int j = 0; j < goodsBean.data.list.get(i).goods.size(); j++) {
                        if (!"1".equals(goodsBean.data.list.get(i).goods.get(j).is_deleted)
                                && !"0".equals(goodsBean.data.list.get(i).goods.get(j).sell_type)) {
                            goodsBean.data.list.get(i).goods.get(j).isChecked = true;
                        }
                    }
                }
            }
        }
        refreshCheckState();
    }

    // Syncs the warehouse titles and the select-all icon with the item check states
    public void refreshCheckState() {
        // In edit mode a group is checked when every good in it is delete-checked, so a group with
        // no goods counts as checked. allChecked is the AND over all groups.
        if (goodsBean != null) {
            if (editMode) {
                allChecked = true;
                for (int i = 0; i < goodsBean.data.list.size(); i++) {
                    boolean allItemsChecked = true;
                    for (int j = 0; j < goodsBean.data.list.get(i).goods.size(); j++) {
                        if (!goodsBean.data.list.get(i).goods.get(j).isDeleteChecked) {
                            goodsBean.data.list.get(i).wareroom.isChecked = false;
                            allItemsChecked = false;
                            allChecked = false;
                            break;
                        }
                    }
                    if (allItemsChecked) {
                        goodsBean.data.list.get(i).wareroom.isChecked = true;
                    }
                }
                PurchaseViewHelper.setCheckIcon(checkAllIcon, allChecked);
            } else {
                // In buying mode only purchasable goods count. A group with none of them is
                // neither marked nor cleared and keeps its previous title state. If no purchasable
                // good exists anywhere, hasChecked stays false and the icon keeps its last look
                // even though allChecked ends true.
                allChecked = true;
                boolean hasChecked = false;
                for (int i = 0; i < goodsBean.data.list.size(); i++) {
                    boolean allItemsChecked = true;
                    boolean hasItems = false;
                    for (int j = 0; j < goodsBean.data.list.get(i).goods.size(); j++) {
                        if (!"1".equals(goodsBean.data.list.get(i).goods.get(j).is_deleted)
                                && !"0".equals(goodsBean.data.list.get(i).goods.get(j).sell_type)) {
                            if (!goodsBean.data.list.get(i).goods.get(j).isChecked) {
                                goodsBean.data.list.get(i).wareroom.isChecked = false;
                                allItemsChecked = false;
                                allChecked = false;
                                hasItems = true;
                                hasChecked = true;
                                break;
                            }
                            hasItems = true;
                            hasChecked = true;
                        }
                    }
                    if (hasItems && allItemsChecked) {
                        goodsBean.data.list.get(i).wareroom.isChecked = true;
                    }
                }
                if (hasChecked) {
                    PurchaseViewHelper.setCheckIcon(checkAllIcon, allChecked);
                }
                // The total is refreshed after every check change in buying mode.
                updateTotal();
            }
        }
    }

    /**
     * Adds sell_price times num for every checked purchasable good, using BigDecimal built from
     * the string fields so no binary rounding creeps in. For example, 12.50 × 2 plus 3 × 1 gives
     * 28.00 with a count of 2. A field that is not numeric makes the BigDecimal constructor throw
     * NumberFormatException.
     */
    public void updateTotal() {
        BigDecimal total = new BigDecimal(0);
        int count = 0;
        for (int i = 0; i < goodsBean.data.list.size(); i++) {
            for (int j = 0; j < goodsBean.data.list.get(i).goods.size(); j++) {
                if (!"1".equals(goodsBean.data.list.get(i).goods.get(j).is_deleted)
                        && !"0".equals(goodsBean.data.list.get(i).goods.get(j).sell_type)
                        && goodsBean.data.list.get(i).goods.get(j).isChecked) {
                    total = total.add(new BigDecimal(goodsBean.data.list.get(i).goods.get(j).sell_price)
                            .multiply(new BigDecimal(goodsBean.data.list.get(i).goods.get(j).num)));
                    count++;
                }
            }
        }
        priceText.setText("" + total.toString());
        submitText.setText("" + count + "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterHouseCarReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only when a change broadcast arrived while the screen was away, then clears the
        // flag so the reload happens once.
        if (needsRefresh && adapter != null) {
            recyclerView.refresh();
            needsRefresh = false;
        }
    }

    /**
     * Registered at most once, guarded by the null check. onDestroy unregisters it.
     */
    private void registerHouseCarReceiver() {
        if (houseCarReceiver == null) {
            houseCarReceiver = new HouseCarChangeReceiver();
            List<String> actions = new ArrayList<>();
            actions.clear();
            actions.add("halo_housecar_is_changed");
            BroadcastManager.getInstance().registerAll(this, actions, houseCarReceiver);
        }
    }

    private void unregisterHouseCarReceiver() {
        if (houseCarReceiver != null) {
            BroadcastManager.getInstance().unregister(this, houseCarReceiver);
        }
    }

    /**
     * Collects checked purchasable goods in buying mode and passes their ids to the order screen,
     * in the same bracketed comma format as deletion. With no goods selected it shows a toast and
     * opens nothing. With goodsBean null it does nothing.
     */
    private void submitOrder() {
        if (goodsBean != null) {
            StringBuffer selectedIds = new StringBuffer();
            for (int i = 0; i < goodsBean.data.list.size(); i++) {
                for (int j = 0; j < goodsBean.data.list.get(i).goods.size(); j++) {
                    if (goodsBean.data.list.get(i).goods.get(j).isChecked
                            && !"1".equals(goodsBean.data.list.get(i).goods.get(j).is_deleted)
                            && !"0".equals(goodsBean.data.list.get(i).goods.get(j).sell_type)) {
                        selectedIds.append(goodsBean.data.list.get(i).goods.get(j).id);
                        selectedIds.append(",");
                    }
                }
            }
            if (selectedIds.length() <= 0) {
                ToastUtil.showToast(HaloHouseApplication.getInstance(), "请选择要购买的商品");
            } else {
                selectedIds.deleteCharAt(selectedIds.length() - 1);
                selectedIds = new StringBuffer("[" + selectedIds.toString() + "]");
                openWriteOrder(selectedIds.toString(), sessionKey);
            }
        }
    }

    private void openWriteOrder(String goodsIds, String sessionKey) {
        WriteOrderActivity.start(this, goodsIds, sessionKey);
    }

    /**
     * Only marks the list as stale. The reload itself waits for onResume, so no request is made
     * while the screen is in the background.
     */
    public class HouseCarChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)
                    && "halo_housecar_is_changed".equals(action)) {
                needsRefresh = true;
            }
        }
    }
}
