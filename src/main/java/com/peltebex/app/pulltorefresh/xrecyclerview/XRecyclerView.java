/*
 * Wraps the caller's adapter so the refresh header and footer are list items, and keeps two flags
 * shared by the touch and scroll handlers. refreshState drives the header's arrow, spinner and
 * text. The header's layout-param height is both what is drawn and the pull distance read back on
 * each move. isLoadingData blocks further load-more calls until refreshComplete clears it.
 * setAdapter must be called for the wrapper to exist, and header views added before or after it
 * appear in the order added.
 */
package com.peltebex.app.pulltorefresh.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.peltebex.halowarehouse.R;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView with pull-to-refresh and load-more. The list is wrapped as: refresh header, the
 * added header views, the adapter's items, and a load-more footer. Pulling down at the top past
 * the header's height and letting go calls {@link LoadingListener#onRefresh()}; coming to rest on
 * the last item calls {@link LoadingListener#onLoadMore()}. Both stay in progress until
 * refreshComplete() (or reset()).
 */
public class XRecyclerView extends RecyclerView {
    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_FOOTER = 10001;
    private static final int TYPE_HEADER_FIRST = 10002;
    /**
     * Finger travel is divided by this before growing the header: a 90 px drag adds 30 px.
     */
    private static final float DRAG_RATE = 3;

    private static final int STATE_NORMAL = 0;
    private static final int STATE_RELEASE_TO_REFRESH = 1;
    private static final int STATE_REFRESHING = 2;

    private final List<View> headerViews = new ArrayList<>();
    private View refreshHeader;
    private View refreshContent;
    private ImageView arrowView;
    private ProgressBar refreshProgress;
    private TextView refreshStatus;
    private int refreshState = STATE_NORMAL;
    private View footerView;

    private WrapAdapter wrapAdapter;
    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    /**
     * Set when onLoadMore is called and cleared only by refreshComplete, so resting at the bottom
     * again does not repeat the call.
     */
    private boolean isLoadingData;
    /**
     * −1 means no drag position is recorded yet.
     */
    private float lastY = -1;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent: this list has no LayoutManager yet to make layout params.
        refreshHeader = inflater.inflate(R.layout.layout_xrecyclerview_header, null);
        refreshContent = refreshHeader.findViewById(R.id.ll_refresh_content);
        arrowView = refreshHeader.findViewById(R.id.iv_refresh_arrow);
        refreshProgress = refreshHeader.findViewById(R.id.pb_refresh);
        refreshStatus = refreshHeader.findViewById(R.id.tv_refresh_status);
        // Height 0 keeps the header item in the list but invisible until pulled.
        setRefreshHeight(0);
        footerView = inflater.inflate(R.layout.layout_xrecyclerview_footer, null);
        // Explicit RecyclerView params are needed because inflating without a parent drops the
        // root's XML layout params.
        footerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The footer row always exists in the wrapper but stays hidden until a load-more starts.
        footerView.setVisibility(GONE);
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        // With the adapter already set, the whole list is refreshed because every item position
        // after the headers shifts by one.
        if (wrapAdapter != null) wrapAdapter.notifyDataSetChanged();
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        // Hiding here also ends a footer shown for a load-more still running.
        if (!enabled) footerView.setVisibility(GONE);
    }

    /**
     * Callers pass the upstream loader styles (23 LineSpinFadeLoader, 25 Pacman). Both indicators
     * here are plain progress bars, so the style changes nothing.
     */
    public void setRefreshProgressStyle(int style) {
    }

    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setArrowImageView(int resId) {
        arrowView.setImageResource(resId);
    }

    /**
     * Shows the refreshing header and calls onRefresh, as a pull would.
     */
    public void refresh() {
        if (pullRefreshEnabled && loadingListener != null) {
            // Jumps to the top first so the header is in view while it shows the refresh.
            scrollToPosition(0);
            setRefreshState(STATE_REFRESHING);
            // The header is opened to exactly its content's natural height, the same height a pull
            // settles at.
            setRefreshHeight(contentHeight());
            loadingListener.onRefresh();
        }
    }

    /**
     * Ends a refresh and a load-more alike: the header folds away and the footer hides.
     */
    public void refreshComplete() {
        setRefreshState(STATE_NORMAL);
        setRefreshHeight(0);
        // Clearing this lets the next idle stop at the bottom start another load-more.
        isLoadingData = false;
        footerView.setVisibility(GONE);
    }

    public void reset() {
        refreshComplete();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
        // The observer sits on the caller's adapter, so the caller keeps notifying its own adapter
        // and the changes reach the wrapper shifted.
        adapter.registerAdapterDataObserver(new DataObserver());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no recorded down starts from the current point, giving a delta of 0
                // instead of a jump.
                if (lastY == -1) lastY = ev.getRawY();
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (pullRefreshEnabled && isOnTop() && refreshState != STATE_REFRESHING) {
                    // New height = old height + delta/3, never below 0. For example, 120 + 90/3 =
                    // 150, and an upward drag shrinks the header back to 0.
                    int height = Math.max(0, refreshHeader.getLayoutParams().height + (int) (deltaY / DRAG_RATE));
                    setRefreshHeight(height);
                    // Past the content height, for example 151 against 150, lifting the finger
                    // will refresh; at or below it, lifting collapses the header.
                    setRefreshState(height > contentHeight() ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
                    // Returning without calling super keeps the list from scrolling while the drag
                    // is resizing the header.
                    if (height > 0) return false;
                }
                break;
            // Any action other than down and move ends the drag here, including up and cancel.
            default:
                lastY = -1;
                if (pullRefreshEnabled && isOnTop() && refreshState != STATE_REFRESHING) {
                    // Only a release past the threshold starts a refresh; the header then stays at
                    // content height until refreshComplete.
                    if (refreshState == STATE_RELEASE_TO_REFRESH) {
                        setRefreshState(STATE_REFRESHING);
                        setRefreshHeight(contentHeight());
                        if (loadingListener != null) loadingListener.onRefresh();
                    } else {
                        // A short pull snaps closed with no callback.
                        setRefreshHeight(0);
                    }
                }
                break;
        }
        // The list's own scrolling still gets every event that was not taken by the header above.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Load-more is checked only when scrolling comes to rest and nothing else is loading.
        // GridLayoutManager extends LinearLayoutManager, so grids pass this check too.
        if (state != SCROLL_STATE_IDLE || loadingListener == null || isLoadingData || !loadingMoreEnabled
                || refreshState == STATE_REFRESHING || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        // The layout manager counts wrapper rows, so the last position is the footer. With 1
        // header view and 20 items, the count is 23, and the call fires once position 22 is
        // visible.
        if (layoutManager.getChildCount() > 0
                && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
            isLoadingData = true;
            footerView.setVisibility(VISIBLE);
            loadingListener.onLoadMore();
        }
    }

    private boolean isOnTop() {
        // The header view has a parent only while the list has it attached as a child, which is
        // when position 0 is laid out near the top.
        return refreshHeader.getParent() != null;
    }

    private int contentHeight() {
        // Measured unconstrained on every call; its natural height is both the release threshold
        // and the height held during a refresh.
        refreshContent.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return refreshContent.getMeasuredHeight();
    }

    private void setRefreshHeight(int height) {
        ViewGroup.LayoutParams params = refreshHeader.getLayoutParams();
        // Only the first call, from the constructor, finds no params; it creates full-width
        // RecyclerView params that later calls reuse.
        if (params == null) {
            params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        // The same params object is changed and set again so the list lays the header out at the
        // new height.
        params.height = height;
        refreshHeader.setLayoutParams(params);
    }

    private void setRefreshState(int state) {
        refreshState = state;
        arrowView.setVisibility(state == STATE_REFRESHING ? GONE : VISIBLE);
        // The arrow flips 180° once releasing would refresh, and is hidden while the spinner
        // shows.
        arrowView.setRotation(state == STATE_RELEASE_TO_REFRESH ? 180 : 0);
        refreshProgress.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
        refreshStatus.setText(state == STATE_REFRESHING ? R.string.xrecyclerview_refreshing
                : state == STATE_RELEASE_TO_REFRESH ? R.string.xrecyclerview_release_to_refresh
                : R.string.xrecyclerview_pull_to_refresh);
    }

    /**
     * Adds the refresh header, the header views and the footer around the caller's adapter.
     */
    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        int headersCount() {
            // The 1 is the refresh header, always at position 0.
            return 1 + headerViews.size();
        }

        boolean isWrapper(int position) {
            // True for the refresh header, the added header views, and the footer after the last
            // caller item.
            return position < headersCount() || position >= headersCount() + adapter.getItemCount();
        }

        @Override
        public int getItemCount() {
            // The footer is always an item; it is only visible while loading more.
            return headersCount() + adapter.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) return TYPE_REFRESH_HEADER;
            // Each header view gets its own type, 10002 and up, so its holder is never reused for
            // another header. The caller's adapter must keep its own types out of 10000 onward, or
            // they would be taken as wrapper rows.
            if (position < headersCount()) return TYPE_HEADER_FIRST + position - 1;
            if (position >= headersCount() + adapter.getItemCount()) return TYPE_FOOTER;
            // Caller positions are shifted by the header count. With 2 header views, wrapper
            // position 3 is caller item 0.
            return adapter.getItemViewType(position - headersCount());
        }

        @Override
        public long getItemId(int position) {
            // Wrapper rows report NO_ID, so only caller items carry stable ids.
            return isWrapper(position) ? NO_ID : adapter.getItemId(position - headersCount());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) return new SimpleViewHolder(refreshHeader);
            if (viewType == TYPE_FOOTER) return new SimpleViewHolder(footerView);
            // The range check keeps a type beyond the current header views going to the caller's
            // adapter.
            if (viewType >= TYPE_HEADER_FIRST && viewType - TYPE_HEADER_FIRST < headerViews.size()) {
                return new SimpleViewHolder(headerViews.get(viewType - TYPE_HEADER_FIRST));
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Wrapper rows need no binding; their views are the stored ones.
            if (!isWrapper(position)) {
                adapter.onBindViewHolder(holder, position - headersCount());
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                final GridLayoutManager gridManager = (GridLayoutManager) recyclerView.getLayoutManager();
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // In a grid, wrapper rows take the full width; with 3 spans, the header
                        // and footer each use all 3, while every caller item uses 1.
                        return isWrapper(position) ? gridManager.getSpanCount() : 1;
                    }
                });
            }
            // The caller's adapter is told as well, so its own attach logic still runs.
            adapter.onAttachedToRecyclerView(recyclerView);
        }
    }

    private static class SimpleViewHolder extends ViewHolder {
        SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Passes the caller's adapter changes on to the wrapper, shifted past the headers.
     */
    private class DataObserver extends AdapterDataObserver {
        @Override
        public void onChanged() {
            wrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // Each range is moved past the refresh header and header views. For example, with one
            // header view, an insert at 0 becomes an insert at 2.
            wrapAdapter.notifyItemRangeChanged(positionStart + wrapAdapter.headersCount(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            wrapAdapter.notifyItemRangeChanged(positionStart + wrapAdapter.headersCount(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeInserted(positionStart + wrapAdapter.headersCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeRemoved(positionStart + wrapAdapter.headersCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Only the start positions are shifted, and a move is passed on as one item moving.
            wrapAdapter.notifyItemMoved(fromPosition + wrapAdapter.headersCount(), toPosition + wrapAdapter.headersCount());
        }
    }

    /**
     * 下拉刷新与加载更多的回调
     */
    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }
}
