/*
 * Renders a GoodsListItem as a goods card. The card shows the seller avatar and name, the region
 * and update time, the price, the description and a nested picture list. onCreateViewHolder
 * inflates item_goods_item into a GoodsCardViewHolder. onBindViewHolder refills the holder's
 * picUrls list in place and notifies its picAdapter. Taps on the card and on the picture area both
 * open GoodsDetailActivity with the item's id.
 */
package com.peltebex.halowarehouse.market.fragment.binder;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.recyrule.ItemProvider;
import com.peltebex.halowarehouse.baserooter.recyrule.RecyclerItem;
import com.peltebex.halowarehouse.market.GoodsDetailActivity;
import com.peltebex.halowarehouse.market.fragment.viewholder.GoodsCardViewHolder;
import com.peltebex.halowarehouse.market.fragment.bean.GoodsListItem;
import com.peltebex.halowarehouse.view.ClickView;

public class GoodsListItemBinder extends ItemProvider {
    private Activity activity;

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createListViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull RecyclerItem item) {
        // The casts assume this provider is registered only for GoodsListItem with holders from
        // createListViewHolder.
        bindListItem((GoodsCardViewHolder) holder, (GoodsListItem) item);
    }

    public GoodsListItemBinder(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    protected GoodsCardViewHolder createListViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new GoodsCardViewHolder(inflater.inflate(R.layout.item_goods_item, parent, false));
    }

    protected void bindListItem(@NonNull GoodsCardViewHolder holder, @NonNull final GoodsListItem item) {
        // Glide loads the avatar as a bitmap without animation, showing the default avatar
        // drawable while loading and on error, and caches it with DiskCacheStrategy.ALL. item.user
        // must be non-null here or the bind throws NullPointerException.
        Glide.with(activity).load(item.user.avatar)
        .asBitmap().placeholder(R.drawable.small_img_default_avatar).dontAnimate()
        .error(R.drawable.small_img_default_avatar)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.ivAvatar);
        holder.tvTitle.setText(item.user.username);
        // For example, region_name X and updated_at Y display as X | Y; a null part shows as the
        // text null.
        holder.tvAddress.setText(item.region_name + " | " + item.updated_at);
        holder.tvPrice.setText(item.sell_price);
        holder.tvContent.setText(item.content);
        // Clearing first matters because holders are recycled: without it, a reused card would
        // keep the previous item's picture URLs and add the new ones after them.
        holder.picUrls.clear();
        // item.images must be non-null; an empty list leaves picUrls empty, so the picture area
        // has nothing to show.
        for (int i = 0; i < item.images.size(); i++) {
            holder.picUrls.add(item.images.get(i).src);
        }
        // The URL list was changed in place, so the adapter is told to redraw everything instead
        // of being handed a new list.
        holder.picAdapter.notifyDataSetChanged();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoodsDetailActivity.start(activity,item.id);
            }
        });
        // The picture area has its own ClickView callback, so taps there also open the same detail
        // page as taps on the card.
        holder.rvPic.setOnClickViewClickListener(new ClickView.OnClickViewListener() {
            @Override
            public void onClickView() {
                GoodsDetailActivity.start(activity,item.id);
            }
        });
    }


}
