/*
 * Binds MyWantItem rows of the wanted list. It inflates item_my_want into a MyWantViewHolder and
 * gives each item to the holder with the activity and the listener fixed at construction, so all
 * rows report to the same listener.
 */
package com.peltebex.halowarehouse.main.centre.binder;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.recyrule.ItemProvider;
import com.peltebex.halowarehouse.baserooter.recyrule.RecyclerItem;
import com.peltebex.halowarehouse.main.centre.bean.MyWantItem;
import com.peltebex.halowarehouse.main.centre.viewholder.MyWantViewHolder;

/**
 * 我想要的
 */
public class MyWantBinder extends ItemProvider {

    private Activity activity;

    private MyWantItemListener listener;

    public MyWantBinder(Activity activity, MyWantItemListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @NonNull
    protected MyWantViewHolder inflateHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated with the parent for layout params but not attached; the RecyclerView adds the
        // row itself.
        return new MyWantViewHolder(inflater.inflate(R.layout.item_my_want, parent, false));
    }

    protected void bindItem(@NonNull MyWantViewHolder holder, @NonNull MyWantItem item) {
        // A null item is skipped, leaving the holder with its previous content.
        if (item != null) {
            holder.bind(activity, item, listener);
        }
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull RecyclerItem item) {
        // The casts rely on BinderRegistry.registerMyWant pairing MyWantItem with this binder;
        // another item type here throws ClassCastException.
        bindItem((MyWantViewHolder) holder, (MyWantItem) item);
    }

    /**
     * Single callback the holder can raise, carrying the bound MyWantItem.
     */
    public interface MyWantItemListener {
        void onItemAction(MyWantItem item);
    }
}
