/*
 * Supplies list rows for DropBeanDataList items: it inflates item_drop into a DropItemViewHolder,
 * and on each bind hands the item and the stored Activity to that holder. The holder fills the
 * views and wires the tap that opens the goods detail screen. The provider keeps no per-row state,
 * so one instance serves every row of its type.
 */
package com.peltebex.halowarehouse.main.homepage.provider;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.recyrule.ItemProvider;
import com.peltebex.halowarehouse.main.homepage.bean.DropBeanDataList;

public class DropItemAdapter extends ItemProvider<DropBeanDataList, com.peltebex.halowarehouse.main.homepage.viewholder.DropItemViewHolder> {

    /**
     * Passed to each holder on bind so the row's click handler can start GoodsDetailActivity from
     * it.
     */
    private Activity activity;

    public DropItemAdapter(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    protected com.peltebex.halowarehouse.main.homepage.viewholder.DropItemViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        com.peltebex.halowarehouse.main.homepage.viewholder.DropItemViewHolder dropItemViewHolder = createViewHolder(inflater, parent);
        return dropItemViewHolder;
    }

    @NonNull
    protected com.peltebex.halowarehouse.main.homepage.viewholder.DropItemViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches rows itself, while passing parent
        // still lets the layout's own size attributes resolve.
        View itemView = inflater.inflate(R.layout.item_drop, parent, false);
        return new com.peltebex.halowarehouse.main.homepage.viewholder.DropItemViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull com.peltebex.halowarehouse.main.homepage.viewholder.DropItemViewHolder holder, @NonNull DropBeanDataList item) {
        bindDropItem(holder, item);
    }

    protected void bindDropItem(@NonNull com.peltebex.halowarehouse.main.homepage.viewholder.DropItemViewHolder holder, @NonNull DropBeanDataList item) {
        // A null item skips binding entirely, so the holder's views and click handler are left as
        // they were.
        if (item != null) {
            holder.bind(activity, item);
        }
    }
}
