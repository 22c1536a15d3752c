/*
 * Binds the second-hand market row of the homepage RecyclerView. It inflates
 * item_home_page_second_market into a SecondMarketHolder and leaves all filling and click wiring
 * to the holder's bind, which receives the stored activity.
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
import com.peltebex.halowarehouse.main.fragment.holder.SecondMarketHolder;
import com.peltebex.halowarehouse.secondhandmarket.bean.SecondMarketBean;

/**
 * 描述：二手市场
 */

public class SecondMarketProvider extends ItemProvider {

    private Activity activity;

    public SecondMarketProvider(Activity activity) {
        this.activity=activity;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateHolder(inflater,parent);
    }

    @NonNull
    protected SecondMarketHolder inflateHolder(@NonNull LayoutInflater inflater,
                                                  @NonNull ViewGroup parent) {
        return new SecondMarketHolder(inflater.inflate(R.layout.item_home_page_second_market, parent, false));
    }

    @Override
    protected void bindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull RecyclerItem item) {
        // The cast needs this provider to receive only SecondMarketBean rows; any other item type
        // fails here with ClassCastException.
        bindItem((SecondMarketHolder) holder, (SecondMarketBean) item);
    }

    protected void bindItem(@NonNull SecondMarketHolder holder, @NonNull SecondMarketBean item){
        // A null item skips binding, so the holder keeps whatever it showed before.
        if (item!=null) {
            holder.bind(activity,item);
        }
    }
}
