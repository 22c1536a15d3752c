/*
 * Adds an XRecyclerView list to the dialog activity, backed by the items list and a
 * HeaderFooterAdapter. initData finds the list, configures it with the subclass's
 * createLayoutManager and builds the adapter over items. Each request callback ends the
 * pull-to-refresh spinner; for results and errors this is gated by refreshEnabled. An error while
 * items are shown only toasts and keeps the list, and with an empty list it falls through to the
 * parent's toast and error view.
 */
package com.peltebex.halowarehouse.baserooter;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

import com.peltebex.app.pulltorefresh.xrecyclerview.XRecyclerView;
import com.peltebex.halowarehouse.HaloHouseApplication;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.recyrule.HeaderFooterAdapter;
import com.peltebex.halowarehouse.baserooter.recyrule.RecyclerItem;
import library.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import library.base.bean.BaseHaloBean;

/**
 * 公共  有列表的 Activity
 */

public abstract class BaseListActivity extends BaseDialogActivity {

    /**
     * Found by R.id.mXRecyclerView in initData; initRecyclerView dereferences it at once, so the
     * layout must contain that id.
     */
    public XRecyclerView recyclerView;
    public HeaderFooterAdapter adapter;
    /**
     * Passed to the adapter in initData; its size decides in onError2 whether an error keeps the
     * list on screen or shows the error view.
     */
    public List<RecyclerItem> items = new ArrayList<>();
    public int pageIndex = 0;
    public int pageSize = 10;

    /**
     * 请求结束后是否停止列表刷新
     */
    private boolean refreshEnabled = true;

    @Override
    public void initData() {
        // The list must be configured before the adapter is built, since initRecyclerView reads
        // recyclerView directly.
        recyclerView = findViewById(R.id.mXRecyclerView);
        initRecyclerView();
        adapter = new HeaderFooterAdapter<>(this, items);
    }

    /**
     * 初始化 recyclerLayout
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.setHasFixedSize(true);
        recyclerView.setRefreshProgressStyle(23);
        recyclerView.setLoadingMoreProgressStyle(25);
        recyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // 禁用加载更多
        recyclerView.setLoadingMoreEnabled(false);
    }


    /**
     * The parent runs first to show the content view, then the refresh ends unless
     * setRefreshEnabled(false) was called.
     */
    @Override
    public void onResultWithData(String tag, int status, String resultMsg, BaseHaloBean resultData) {
        super.onResultWithData(tag, status, resultMsg, resultData);
        if (recyclerView != null && refreshEnabled) recyclerView.refreshComplete();
    }


    /**
     * With 3 items loaded and code -1001, only the no-network toast appears and the list stays;
     * with 0 items the parent's onError2 shows its toast and the error view instead.
     */
    @Override
    public void onError2(String tag, int errorCode, String errorMsg, BaseHaloBean resultData) {
        dismissLoadingDialog();
        if (recyclerView != null && refreshEnabled) recyclerView.refreshComplete();
        if (items.size() != 0) {
            if (errorCode == -1001) {
                ToastUtil.show(BaseListActivity.this, HaloHouseApplication.getInstance().getString(R.string.no_network_please_check));
            } else if (errorCode == -1002) {
                ToastUtil.show(BaseListActivity.this, HaloHouseApplication.getInstance().getString(R.string.no_network_please_check));
            } else {
                ToastUtil.show(BaseListActivity.this, errorMsg);
            }
        } else {
            super.onError2(tag, errorCode, errorMsg, resultData);
        }

    }

    /**
     * 设置请求结束后是否停止刷新
     */
    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }

    /**
     * 停止刷新
     */
    public void stopRefresh() {
        // Ends the refresh even when refreshEnabled is false.
        if (recyclerView != null) recyclerView.refreshComplete();
    }

    /**
     * Stops the refresh before the parent handles -1003 or logs the code.
     */
    @Override
    public void onResult2(String tag, int errorCode, String errorMsg) {
        stopRefresh();
        super.onResult2(tag, errorCode, errorMsg);
    }

    /**
     * Supplied by each subclass and used once, in initRecyclerView.
     */
    public abstract RecyclerView.LayoutManager createLayoutManager();

}
