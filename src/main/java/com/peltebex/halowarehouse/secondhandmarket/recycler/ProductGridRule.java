/*
 * ItemProvider that creates ProductGridHolder instances from item_second_market and binds Product
 * items to them. The rule keeps the activity it was given and passes it on to every bind.
 */
package com.peltebex.halowarehouse.secondhandmarket.recycler;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.recyrule.ItemProvider;
import com.peltebex.halowarehouse.baserooter.recyrule.RecyclerItem;
import com.peltebex.halowarehouse.secondhandmarket.bean.Product;
import com.peltebex.halowarehouse.secondhandmarket.holder.ProductGridHolder;

public class ProductGridRule extends ItemProvider {

    private Activity activity;

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // This and bindViewHolder cast blindly, so only Product items may be routed to this rule;
        // any other RecyclerItem or holder type throws ClassCastException.
        return createGridHolder(inflater, parent);
    }

    @Override
    protected void bindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull RecyclerItem item) {
        bindProduct((ProductGridHolder) holder, (Product) item);
    }

    public ProductGridRule(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    protected ProductGridHolder createGridHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The parent is passed only for layout parameters; with attach set to false, the
        // RecyclerView adds the view itself.
        return new ProductGridHolder(inflater.inflate(R.layout.item_second_market, parent, false));
    }

    protected void bindProduct(@NonNull ProductGridHolder holder, @NonNull Product item) {
        // A null item skips binding, so the holder keeps whatever the previous item put into it.
        if (item != null) {
            holder.bind(activity, item);
        }
    }

}
