/*
 * Binds one shop row of the homepage RecyclerView: it inflates item_homepage_fragment into a
 * ShopItemHolder and fills it from a HomePageShopItem. The cast in bindViewHolder relies on this
 * provider receiving only HomePageShopItem rows.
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
import com.peltebex.halowarehouse.main.fragment.bean.HomePageShopItem;
import com.peltebex.halowarehouse.main.fragment.holder.ShopItemHolder;

import library.view.LoadingImageView;

public class HomeShopProvider extends ItemProvider {

    /**
     * Passed to the holder's click binding, so taps can start screens from this activity.
     */
    private Activity activity;

    public HomeShopProvider(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateHolder(inflater, parent);
    }

    @NonNull
    protected ShopItemHolder inflateHolder(@NonNull LayoutInflater inflater,
                                           @NonNull ViewGroup parent) {
        return new ShopItemHolder(inflater.inflate(R.layout.item_homepage_fragment, parent, false));
    }

    @Override
    protected void bindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull RecyclerItem item) {
        bindItem((ShopItemHolder) holder, (HomePageShopItem) item);
    }

    protected void bindItem(@NonNull ShopItemHolder holder, @NonNull HomePageShopItem item) {
        holder.coverImage.loadGlideImage(item.cover, LoadingImageView.Type.SMALLER);
        holder.titleView.setText(item.name);
        // Builds the subtitle from the item count; for example, num 5 gives 已有5种道具.
        holder.subtitleView.setText("已有" + item.num + "种道具");
        holder.addressView.setText(item.region_name);
        // Click handling is left to the holder, which receives the activity and the whole item.
        holder.bindClick(activity, item);
    }
}
