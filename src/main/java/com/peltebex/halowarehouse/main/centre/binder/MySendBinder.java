/*
 * Binds MySendItem rows of the my-posts list. It inflates item_my_send into a MySendViewHolder and
 * passes each item to the holder with the activity, callback listener and category string fixed at
 * construction. Every row bound by one instance therefore shares the same listener and category.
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
import com.peltebex.halowarehouse.main.centre.bean.MySendItem;
import com.peltebex.halowarehouse.main.centre.viewholder.MySendViewHolder;

/**
 * 我的发布
 */
public class MySendBinder extends ItemProvider {

    private Activity activity;
    private MySendItemListener listener;
    private String category;

    public MySendBinder(Activity activity, MySendItemListener listener, String category) {
        this.activity = activity;
        this.listener = listener;
        this.category = category;
    }

    @NonNull
    protected MySendViewHolder inflateHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated with the parent for layout params but not attached; the RecyclerView adds the
        // row itself.
        return new MySendViewHolder(inflater.inflate(R.layout.item_my_send, parent, false));
    }

    protected void bindItem(@NonNull MySendViewHolder holder, @NonNull MySendItem item) {
        // A null item is skipped, leaving the holder with its previous content.
        if (item != null)
            holder.bind(activity, item, listener, category);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull RecyclerItem item) {
        // The casts rely on BinderRegistry.registerMySend pairing MySendItem with this binder; a
        // mismatched item throws ClassCastException.
        bindItem((MySendViewHolder) holder, (MySendItem) item);
    }

    /**
     * Callbacks the holder can raise for a row; each one receives the bound MySendItem so the
     * screen can act on that post.
     */
    public interface MySendItemListener {
        void onItemAction(MySendItem item);
        void onItemSecondaryAction(MySendItem item);
        void onItemTertiaryAction(MySendItem item);
    }
}
