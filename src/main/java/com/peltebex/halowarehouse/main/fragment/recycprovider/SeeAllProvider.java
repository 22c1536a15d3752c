/*
 * Binds the see-all row of a RecyclerView. It inflates item_see_all_data into a SeeAllHolder, then
 * passes a HouseCountItem and the stored activity to the holder's bind, which fills the row and
 * wires its clicks.
 */
package com.peltebex.halowarehouse.main.fragment.recycprovider;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.recyrule.ItemProvider;
import com.peltebex.halowarehouse.baserooter.recyrule.RecyclerItem;
import com.peltebex.halowarehouse.main.fragment.bean.HouseCountItem;
import com.peltebex.halowarehouse.main.fragment.holder.SeeAllHolder;

public class SeeAllProvider extends ItemProvider {

    private Activity activity;

    public SeeAllProvider(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateHolder(inflater, parent);
    }

    @NonNull
    protected SeeAllHolder inflateHolder(@NonNull LayoutInflater inflater,
                                             @NonNull ViewGroup parent) {
        return new SeeAllHolder(inflater.inflate(R.layout.item_see_all_data, parent, false));
    }

    @Override
    protected void bindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull RecyclerItem item) {
        // The cast needs this provider to receive only HouseCountItem rows; any other type fails
        // here with ClassCastException.
        bindItem((SeeAllHolder) holder, (HouseCountItem) item);
    }

    protected void bindItem(@NonNull SeeAllHolder holder, @NonNull HouseCountItem item) {
        // A null item skips binding, so a recycled holder keeps its previous content.
        if (item!=null) {
            holder.bind(activity,item);
        }
    }
}
