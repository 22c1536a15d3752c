/*
 * Binds a purchase card row: it inflates item_purchase_car into a ShopCardHolder, shows a cover
 * image and forwards taps on the whole row to an optional PurchaseCarListener. No field of the
 * bound PurchaseCarItem is read during binding, so every card shows the same content.
 */
package com.peltebex.halowarehouse.main.fragment.recycprovider;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.recyrule.ItemProvider;
import com.peltebex.halowarehouse.baserooter.recyrule.RecyclerItem;
import com.peltebex.halowarehouse.main.fragment.bean.PurchaseCarItem;
import com.peltebex.halowarehouse.main.fragment.holder.ShopCardHolder;

import library.view.LoadingImageView;

public class PurchaseCarProvider extends ItemProvider {

    private Activity activity;
    /**
     * May be null; rows then get no click listener.
     */
    private PurchaseCarListener listener;

    public PurchaseCarProvider(Activity activity,PurchaseCarListener listener) {
        this.activity = activity;
        this.listener=listener;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateHolder(inflater, parent);
    }

    @NonNull
    protected ShopCardHolder inflateHolder(@NonNull LayoutInflater inflater,
                                           @NonNull ViewGroup parent) {
        return new ShopCardHolder(inflater.inflate(R.layout.item_purchase_car, parent, false));
    }

    @Override
    protected void bindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull RecyclerItem item) {
        // The casts assume this provider receives only PurchaseCarItem rows and ShopCardHolder
        // holders.
        bindItem((ShopCardHolder) holder, (PurchaseCarItem) item);
    }

    protected void bindItem(@NonNull ShopCardHolder holder, @NonNull PurchaseCarItem item) {
        // The image address is a constant, not taken from the item.
        holder.coverImage.loadGlideImage("http://img4.duitang.com/uploads/item/201611/07/20161107212823_YAUfV.thumb.700_0.png", LoadingImageView.Type.SMALL);
        if (listener != null) {
            // The whole row is the tap target. onAction takes no argument, so the listener cannot
            // tell which card was tapped.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAction();
                }
            });
        }
    }

    /**
     * Callback for a tap on any purchase card.
     */
    public interface PurchaseCarListener {
        void onAction();
    }
}
