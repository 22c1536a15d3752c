/*
 * Shows the logged-in user's purchase cart as a pull-to-refresh list, with an edit mode toggled
 * from the top bar's right title. loadData checks login and either requests the cart list or shows
 * a login prompt. The list response replaces the inherited items and redraws the adapter, and a
 * delete started from the adapter's listener reloads the list on success. A broadcast receiver,
 * registered in initData and unregistered in onDestroy, marks the list stale on cart changes so
 * onResume reloads it, and reruns loadData on login or logout. The editing flag is shared by the
 * toggle, loadData, the list response and onResume.
 */
package com.peltebex.halowarehouse.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltebex.app.pulltorefresh.xrecyclerview.XRecyclerView;
import com.peltebex.halowarehouse.HaloHouseApplication;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.BaseRecyclerFragment;
import com.peltebex.halowarehouse.purchase.bean.PurchaseCarBean;
import com.peltebex.halowarehouse.purchase.bean.PurchaseCarItem;
import com.peltebex.halowarehouse.purchase.adapter.PurchaseCarAdapter;
import com.peltebex.halowarehouse.purchase.registry.PurchaseCartRegistrar;
import com.peltebex.halowarehouse.session.ApiConfig;
import com.peltebex.halowarehouse.session.BroadcastManager;
import com.peltebex.halowarehouse.session.LoginStorage;

import java.util.ArrayList;
import java.util.List;

import library.util.ToastUtil;
import library.base.bean.BaseHaloBean;
import library.http.HLRequestParamsEntity;
import library.http.HttpRequestManager;

public class PurchaseCarFragment extends BaseRecyclerFragment {
    /**
     * Set in initData; rightTitle doubles as the edit/cancel toggle and is hidden when logged out
     * or when the cart is empty.
     */
    public TextView centerTitle, rightTitle;
    /**
     * Set by the receiver on a cart-change broadcast and consumed in onResume, so a change made
     * elsewhere reloads the list only when this fragment next resumes.
     */
    private boolean pendingRefresh = false;
    /**
     * Request tags; onResultWithData and onError2 switch on them to route each response to its
     * handling.
     */
    private static final String REQUEST_PURCHASE_CAR_LIST = "request_purchase_car_list";
    private static final String REQUEST_PURCHASE_CAR_DELETE = "request_purchase_car_delete";
    /**
     * True while the list is in edit mode; copied into each item's isEditable whenever a new list
     * arrives.
     */
    private boolean editing = false;
    /**
     * Created once in registerReceivers; the null check there keeps a repeated initData from
     * registering a second receiver.
     */
    private CarStateReceiver carStateReceiver;

    /**
     * Attaches an empty argument Bundle so getArguments() is non-null.
     */
    public static PurchaseCarFragment newInstance() {
        PurchaseCarFragment fragment = new PurchaseCarFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_purchase_car, container, false);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }

    @Override
    public void initData() {
        super.initData();
        // The view lookups below need the view returned by onCreateView, so getView() must already
        // be non-null when initData runs.
        registerReceivers();
        centerTitle = getView().findViewById(R.id.topBarCenterTitle);
        rightTitle = getView().findViewById(R.id.topBarRightTitle);
        // Hides the top bar's back button.
        getView().findViewById(R.id.topBarBack).setVisibility(View.GONE);
        centerTitle.setText("采购车");
        rightTitle.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View view) {
                                              // Leaving edit mode clears both flags on every item,
                                              // restores the 编辑 label and re-enables
                                              // pull-to-refresh.
                                              if (editing) {
                                                  editing = false;
                                                  // Every entry in items must be a PurchaseCarItem, or
                                                  // the cast throws ClassCastException.
                                                  for (int i = 0; i < items.size(); i++) {
                                                      ((PurchaseCarItem) items.get(i)).isEditable = false;
                                                      ((PurchaseCarItem) items.get(i)).canDelete = false;
                                                  }
                                                  rightTitle.setText("编辑");
                                                  finishRefresh();
                                                  recyclerView.setPullRefreshEnabled(true);
                                              } else {
                                                  // Entering edit mode makes every item editable but
                                                  // none deletable yet, switches the label to 取消, and
                                                  // disables pull-to-refresh while editing.
                                                  editing = true;
                                                  for (int i = 0; i < items.size(); i++) {
                                                      ((PurchaseCarItem) items.get(i)).isEditable = true;
                                                      ((PurchaseCarItem) items.get(i)).canDelete = false;
                                                  }
                                                  rightTitle.setText("取消");
                                                  finishRefresh();
                                                  recyclerView.setPullRefreshEnabled(false);
                                              }
                                              // One full redraw after either branch, since the
                                              // flags of every item may have changed.
                                              adapter.notifyDataSetChanged();
                                          }
                                      }
        );
        initPullRefresh();
    }

    @Override
    public void loadData() {
        super.loadData();
        // Logged in: resets to non-edit mode and fetches without the progress variant (false).
        // Logged out: the toggle becomes INVISIBLE, which keeps its space in the top bar unlike
        // the GONE used for an empty cart, and a tip with a login action is shown.
        if (LoginStorage.isLogin(getActivity())) {
            rightTitle.setVisibility(View.VISIBLE);
            editing = false;
            recyclerView.setPullRefreshEnabled(true);
            rightTitle.setText("编辑");
            requestCarList(false);
        } else {
            rightTitle.setVisibility(View.INVISIBLE);
            stateLayout.showActionTip(R.string.not_login, R.drawable.car_no_data, R.string.click_to_login);
        }
    }

    /**
     * Wrapper used by onLoadMore; it only forwards to requestCarList.
     */
    private void refreshList(boolean showProgress) {
        requestCarList(showProgress);
    }

    private void initPullRefresh() {
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull asks for the progress variant (true); when logged out, the login tip is
                // shown instead of sending a request.
                if (LoginStorage.isLogin(getActivity())) {
                    requestCarList(true);
                } else {
                    stateLayout.showActionTip(R.string.not_login, R.drawable.car_no_data, R.string.click_to_login);
                }
            }

            @Override
            public void onLoadMore() {
                refreshList(false);
            }
        });
        // Turns off load-more; the list arrives whole from one request and replaces items on each
        // response.
        recyclerView.setLoadingMoreEnabled(false);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // Edit-mode and cancel-delete events only redraw the list, while a delete click passes
        // that item's id to deleteCarItem.
        PurchaseCartRegistrar.register(adapter, getActivity(), new PurchaseCarAdapter.CarActionListener() {
            @Override
            public void onEditMode() {
                /**
                 * 数据改变刷新
                 */
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelDelete() {

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onDeleteClick(String itemId) {
                deleteCarItem(itemId);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void requestCarList(boolean showProgress) {
        // No parameters are added before build() for the list request.
        HLRequestParamsEntity entity = new HLRequestParamsEntity().build();
        // The third code is 3001 or 3002 depending on showProgress; the response returns to
        // onResultWithData under REQUEST_PURCHASE_CAR_LIST.
        HttpRequestManager.getInstance(getActivity()).sendRequestWithCodes(2001, 4001, showProgress ? 3001 : 3002, 5002, REQUEST_PURCHASE_CAR_LIST, entity, ApiConfig.URL_GET_GOODS_LIST, PurchaseCarBean.class, this);
    }

    private void deleteCarItem(String itemId) {
        // The wait progress shown here is dismissed under the delete tag, in onResultWithData on
        // any result and in onError2 on failure.
        showWaitProgress();
        HLRequestParamsEntity entity = new HLRequestParamsEntity()
                .addUrlPart("id", itemId)
                .build();
        HttpRequestManager.getInstance(getActivity()).sendRequest(2005, 4001, REQUEST_PURCHASE_CAR_DELETE, entity, ApiConfig.URL_DEL_GOODS_LIST, BaseHaloBean.class, this);
    }

    @Override
    public void onResultWithData(String tag, int requestCode, String msg, BaseHaloBean data) {
        super.onResultWithData(tag, requestCode, msg, data);
        switch (tag) {
            case REQUEST_PURCHASE_CAR_LIST:
                // Only iRet "1" counts as success; any other value toasts data.info and leaves the
                // current items untouched. The cast to PurchaseCarBean matches the class named in
                // the list request.
                if ("1".equals(data.iRet)) {
                    PurchaseCarBean bean = (PurchaseCarBean) data;
                    // The list is replaced, not appended; each new item's isEditable copies
                    // editing, so a reload during edit mode keeps the new items editable.
                    items.clear();
                    for (int i = 0; i < bean.data.list.size(); i++) {
                        bean.data.list.get(i).isEditable = editing;
                    }
                    items.addAll(bean.data.list);
                    adapter.notifyDataSetChanged();
                    // An empty cart shows the empty state and removes the edit toggle (GONE); a
                    // non-empty cart shows the toggle again.
                    if (items.size() == 0) {
                        stateLayout.showEmpty(R.string.no_null, R.drawable.car_no_data, R.string.no_car);
                        rightTitle.setVisibility(View.GONE);
                    } else {
                        rightTitle.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtil.show(HaloHouseApplication.getInstance(), data.info);
                }
                break;
            case REQUEST_PURCHASE_CAR_DELETE:
                // Dismisses the progress from deleteCarItem before branching; on success the list
                // is reloaded with the progress variant and the 删除完成 toast shows.
                dismissProgress();
                if ("1".equals(data.iRet)) {
                    requestCarList(true);
                    ToastUtil.show(HaloHouseApplication.getInstance(), "删除完成");
                } else {
                    ToastUtil.show(HaloHouseApplication.getInstance(), data.info);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError2(String requestUrlKey, int what, String error, BaseHaloBean baseHaloBean) {
        super.onError2(requestUrlKey, what, error, baseHaloBean);
        // Only the delete request needs extra cleanup here: its wait progress is dismissed. List
        // errors get only what super.onError2 does.
        switch (requestUrlKey) {
            case REQUEST_PURCHASE_CAR_DELETE:
                dismissProgress();
                break;
            default:
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        /**
         * 如果采购车数据发生了变化需要重新刷新列表
         */
        if (pendingRefresh && adapter != null && items != null) {
            /**
             * 采购车变化后重新加载数据
             */
            recyclerView.refresh();
            // Clears the flag so the next resume does nothing, then forces the page out of edit
            // mode: every item's flags cleared, label back to 编辑, pull-to-refresh re-enabled.
            pendingRefresh = false;
            editing = false;
            for (int i = 0; i < items.size(); i++) {
                ((PurchaseCarItem) items.get(i)).isEditable = false;
                ((PurchaseCarItem) items.get(i)).canDelete = false;
            }
            rightTitle.setText("编辑");
            finishRefresh();
            recyclerView.setPullRefreshEnabled(true);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceivers, which initData calls.
        unregisterReceivers();
    }

    private void registerReceivers() {
        if (carStateReceiver == null) {
            carStateReceiver = new CarStateReceiver();
            List<String> actionList = new ArrayList<>();
            actionList.clear();
            // Two actions mark the cart as changed and two report login and logout; onReceive
            // matches these same strings.
            actionList.add("halo_housecar_is_changed");
            actionList.add("halo_housecar_is_changed_frag");
            actionList.add("halo_houselogin_success");
            actionList.add("halo_houseexit_login_success");
            BroadcastManager.getInstance().registerAll(getActivity(), actionList, carStateReceiver);
        }
    }

    private void unregisterReceivers() {
        if (carStateReceiver != null) {
            BroadcastManager.getInstance().unregister(getActivity(), carStateReceiver);
        }
    }

    /**
     * Reruns loadData at once on login or logout, but for cart changes only sets pendingRefresh
     * and leaves the reload to onResume; broadcasts with a null or empty action are ignored.
     */
    public class CarStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                if ("halo_housecar_is_changed".equals(action) || "halo_housecar_is_changed_frag".equals(action)) {
                    pendingRefresh = true;
                } else if ("halo_houselogin_success".equals(action) || "halo_houseexit_login_success".equals(action)) {
                    /**
                     * 刷新整个页面
                     */
                    loadData();
                }
            }
        }
    }


}
