/*
 * Wraps MultiTypeAdapter so the RecyclerView sees three bands of positions: headers, then the data
 * list, then footers. Data positions have headers.size() subtracted before the superclass does its
 * provider lookup and binding. Header and footer positions resolve to ViewTypeHolder objects that
 * carry a prebuilt ViewHolder. Counts are read live from the list given to the constructor, and
 * when an empty view is set, each getItemCount call also sets its visibility. As a gesture
 * listener it only reacts to onScroll, setting scrollingFast.
 */
package com.peltebex.halowarehouse.baserooter.recyrule;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class HeaderFooterAdapter<V extends RecyclerView.ViewHolder> extends MultiTypeAdapter implements GestureDetector.OnGestureListener {

    public static final int TYPE_HEADER = 101;
    public static final int TYPE_FOOTER = 102;
    private final Context context;
    private final List<ViewTypeHolder> headers;
    private final List<ViewTypeHolder> footers;
    private View emptyView;
    /**
     * Set to true once a single scroll step moves more than 4000 pixels vertically; nothing in
     * this class sets it back to false.
     */
    private boolean scrollingFast;
    private List<RecyclerItem> dataItems;

    public boolean isScrollingFast() {
        return scrollingFast;
    }

    public void setScrollingFast(boolean scrollingFast) {
        this.scrollingFast = scrollingFast;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (Math.abs(distanceY) > 4000)
            setScrollingFast(true);
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    public HeaderFooterAdapter(final Context context, List<RecyclerItem> items) {
        super(items);
        dataItems = items;
        this.context = context;
        headers = new ArrayList<>();
        footers = new ArrayList<>();
    }

    public Context getContext() {
        return context;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        emptyView.setVisibility(getDataCount() == 0 ? View.VISIBLE : View.GONE);
    }

    public int getDataCount() {
        return dataItems.size();
    }

    @Override
    public final int getItemCount() {
        // Example: 2 headers, 5 data items and 1 footer give 8, with the headers at 0-1, the data
        // at 2-6 and the footer at 7.
        int count = headers.size() + getDataCount();
        count += footers.size();
        if (emptyView != null) {
            emptyView.setVisibility(getDataCount() == 0 ? View.VISIBLE : View.GONE);
        }
        return count;
    }

    public ViewTypeHolder createHeader(int viewType, V v) {
        ViewTypeHolder holder = new ViewTypeHolder(viewType, v);
        addHeaderHolder(holder);
        return holder;
    }

    public void addHeaderHolder(ViewTypeHolder v) {
        headers.add(v);
        // An appended header lands at the end of the header band, just before the first data row,
        // so its position is headers.size() - 1 after the add.
        notifyItemInserted(headers.size() - 1);
    }

    public void removeHeaders(int viewType) {
        // Matches are collected first and removed afterwards, so the list is not changed while it
        // is being walked. Each index is looked up again because every removal shifts the later
        // headers down.
        List<ViewTypeHolder> push = new ArrayList<>();
        for (int i = 0; i < headers.size(); i++) {
            ViewTypeHolder vth = headers.get(i);
            if (vth.viewType == viewType) push.add(vth);
        }
        for (ViewTypeHolder vth : push) {
            int index = headers.indexOf(vth);
            headers.remove(vth);
            notifyItemRemoved(index);
        }
    }

    public void removeHeader(ViewTypeHolder v) {
        int index = headers.indexOf(v);
        if (index >= 0) {
            headers.remove(index);
            notifyItemRemoved(index);
        }
    }

    public ViewTypeHolder createFooter(int viewType, V v) {
        ViewTypeHolder holder = new ViewTypeHolder(viewType, v);
        addFooterHolder(holder);
        return holder;
    }

    public void addFooterHolder(ViewTypeHolder v) {
        footers.add(v);
        notifyItemInserted(getItemCount() - 1);
    }

    public void removeFooters(int viewType) {
        List<ViewTypeHolder> push = new ArrayList<>();
        for (int i = 0; i < footers.size(); i++) {
            ViewTypeHolder vth = footers.get(i);
            if (vth.viewType == viewType) push.add(vth);
        }
        for (ViewTypeHolder vth : push) {
            int index = footers.indexOf(vth);
            footers.remove(vth);
            // A footer's adapter position is its index plus the count of all header and data rows
            // before it.
            notifyItemRemoved(headers.size() + getDataCount() + index);
        }
    }

    public void removeFooter(ViewTypeHolder v) {
        int index = footers.indexOf(v);
        if (index >= 0) {
            footers.remove(index);
            notifyItemRemoved(headers.size() + getDataCount() + index);
        }
    }

    /**
     * Passes the position to the superclass unchanged, so the argument is read as an index into
     * the data list, not as an adapter position.
     */
    public int getBaseItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public ViewTypeHolder getHeader(int index) {
        if (this.headers != null && headers.size() > index)
            return headers.get(index);
        return null;
    }

    /**
     * Example with 2 headers and 3 data items: position 1 gives header 1's type, position 5 gives
     * footer 0's type, and position 3 gives the provider type of data item 1.
     */
    @Override
    public final int getItemViewType(int position) {
        // Header and footer positions get the view type of their holder. Data positions map to
        // provider indices once the header offset is removed.
        if (position < headers.size()) {
            return headers.get(position).viewType;
        } else if (position >= headers.size() + dataItems.size()) {
            return footers.get(position - headers.size() - dataItems.size()).viewType;
        }
        return super.getItemViewType(position - headers.size());
    }

    /**
     * Headers and footers are checked before the providers and the first match wins. Their view
     * types must therefore differ from each other and from every provider index, or data rows
     * would receive a header's single holder.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e("viewType", viewType + "");
        for (ViewTypeHolder vth : headers) {
            if (viewType == vth.viewType) {
                return vth.holder;
            }
        }
        for (ViewTypeHolder vth : footers) {
            if (viewType == vth.viewType) {
                return vth.holder;
            }
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only positions inside the data band reach the superclass, shifted by the header count;
        // every other position is a header or a footer.
        if (position >= headers.size() && position - headers.size() < getDataCount()) {
            super.onBindViewHolder(holder, position - headers.size());
        } else {
            // headers and footers span the full width in a staggered grid
            try {
                // The cast succeeds only under a StaggeredGridLayoutManager; with other layout
                // managers it throws, the exception is printed, and the row's layout params are
                // left unchanged.
                StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
                params.setFullSpan(true);
                holder.itemView.setLayoutParams(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static class ViewTypeHolder<V extends RecyclerView.ViewHolder> {
        public final V holder;
        public final int viewType;

        public ViewTypeHolder(int vt, V v) {
            viewType = vt;
            holder = v;
        }
    }
}
