/*
 * Shows a fixed row in the my-posts list that opens the offline posts screen. It inflates
 * item_mysend_to_offline into a BlankViewHolder and, on bind, gives the row a click handler that
 * launches MySendActivity with the "offline" category. The bound SendOfflineBean carries no data;
 * only its type selects this binder.
 */
package com.peltebex.halowarehouse.main.centre.binder;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.recyrule.ItemProvider;
import com.peltebex.halowarehouse.baserooter.recyrule.RecyclerItem;
import com.peltebex.halowarehouse.main.centre.activity.MySendActivity;
import com.peltebex.halowarehouse.main.centre.bean.SendOfflineBean;
import com.peltebex.halowarehouse.main.centre.viewholder.BlankViewHolder;

import library.util.ClickUtil;

/**
 * 跳转到线下发布列表
 */
public class SendOfflineBinder extends ItemProvider {

    private Activity activity;

    public SendOfflineBinder(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    protected BlankViewHolder inflateHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated with the parent for layout params but not attached; the RecyclerView adds the
        // row itself.
        return new BlankViewHolder(inflater.inflate(R.layout.item_mysend_to_offline, parent, false));
    }

    protected void bindItem(@NonNull BlankViewHolder holder, @NonNull SendOfflineBean item) {
        // A new listener replaces the old one on every bind, so a recycled holder keeps only one,
        // and it captures the activity from the constructor.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks for which ClickUtil.isFastClick(800) returns true are dropped before the
                // launch.
                if (ClickUtil.isFastClick(800)) {
                    return;
                }
                MySendActivity.launch(activity, "offline");
            }
        });
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull RecyclerItem item) {
        // The casts rely on registerMySend pairing SendOfflineBean with this binder; the item
        // itself is not read.
        bindItem((BlankViewHolder) holder, (SendOfflineBean) item);
    }
}
