/*
 * Base list screen: initData finds the XRecyclerView in the fragment's view, configures it through
 * setupRecyclerView and the subclass's createLayoutManager, and builds a HeaderFooterAdapter over
 * the fragment's own items list, so later changes to items are what the adapter counts and binds.
 * The load, result and error callbacks from BaseStateFragment are extended to reset page and to
 * stop the pull-to-refresh indicator.
 */
package com.peltebex.halowarehouse.baserooter;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

import com.peltebex.app.pulltorefresh.xrecyclerview.XRecyclerView;
import com.peltebex.halowarehouse.HaloHouseApplication;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.recyrule.HeaderFooterAdapter;
import com.peltebex.halowarehouse.baserooter.recyrule.RecyclerItem;

import java.util.ArrayList;
import java.util.List;

import library.util.ToastUtil;
import library.base.bean.BaseHaloBean;

/**
 * 列表界面基类
 */

public abstract class BaseRecyclerFragment extends BaseStateFragment {

    protected XRecyclerView recyclerView;
    protected HeaderFooterAdapter adapter;
    protected List<RecyclerItem> items;

    /**
     * Reset to 0 by every loadData call.
     */
    public int page = 0;
    public int pageSize = 20;  // 一页加载20条数据
    /**
     * Only gates refreshComplete in onResultWithData and onError2; finishRefresh and onResult2
     * stop the indicator regardless of this flag.
     */
    private boolean refreshEnabled = true;

    public BaseRecyclerFragment() {
        items = new ArrayList<>();
    }

    @Override
    public void initData() {
        // getView() must already return the inflated layout, so initData has to run after the
        // fragment's view exists.
        recyclerView = getView().findViewById(R.id.mXRecyclerView);
        setupRecyclerView();
        adapter = new HeaderFooterAdapter<>(getActivity(), items);
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.setHasFixedSize(true);
        recyclerView.setRefreshProgressStyle(23);//设置刷新样式
        recyclerView.setLoadingMoreProgressStyle(25);
        recyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLoadingMoreEnabled(false);//关闭加载更多
    }

    /**
     * 子类初始化RecyclerView的layoutManager
     */
    public abstract RecyclerView.LayoutManager createLayoutManager();

    @Override
    public void loadData() {
        super.loadData();
        // Zeroed after super.loadData(), so code run inside the superclass load still sees the
        // previous page value.
        page = 0;
    }

    @Override
    public void onResultWithData(String event, int what, String message, BaseHaloBean model) {
        super.onResultWithData(event, what, message, model);
        if (recyclerView != null && refreshEnabled) {
            recyclerView.refreshComplete();
        }
    }

    @Override
    public void onError2(String event, int what, String message, BaseHaloBean t) {
        dismissProgress();
        if (recyclerView != null && refreshEnabled) {
            recyclerView.refreshComplete();
        }
        // With rows already on screen, the error is only toasted so the list stays visible; an
        // empty list falls back to the superclass error handling. Codes -1001 and -1002 both show
        // the no_network_please_check string, and any other code shows the message passed in.
        if (items.size() != 0) {
            switch (what) {
                case -1001:
                    ToastUtil.showToast(getActivity(), HaloHouseApplication.getInstance().getString(R.string.no_network_please_check));
                    break;
                case -1002:
                    ToastUtil.showToast(getActivity(), HaloHouseApplication.getInstance().getString(R.string.no_network_please_check));
                    break;
                default:
                    ToastUtil.showToast(getActivity(), message);
                    break;
            }
        } else super.onError2(event, what, message, t);
    }

    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }

    public void finishRefresh() {
        if (recyclerView != null) {
            recyclerView.refreshComplete();
        }
    }

    @Override
    public void onResult2(String event, int what, String message) {
        finishRefresh();
        super.onResult2(event, what, message);
    }
}
