/*
 * Renders WareHouseDropList items as DropSellViewHolder rows inflated from item_right_menu.
 * Binding delegates all view work to the holder, passing along the Activity, which the holder uses
 * for image loading and navigation. It also passes the OnDropClickListener, which receives taps on
 * the row's add control. HomepageRegistrar builds it with the two-argument constructor.
 */
package com.peltebex.halowarehouse.main.homepage.provider;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltebex.app.PrintTextView;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.recyrule.ItemProvider;
import com.peltebex.halowarehouse.main.homepage.bean.WareHouseDropList;
import com.peltebex.halowarehouse.main.homepage.listener.OnItemActionListener;

public class RightMenuAdapter extends ItemProvider<WareHouseDropList, com.peltebex.halowarehouse.main.homepage.viewholder.DropSellViewHolder> {

    /**
     * Needed by the holder for Glide requests and for starting GoodsDetailActivity.
     */
    private Activity activity;

    @NonNull
    @Override
    protected com.peltebex.halowarehouse.main.homepage.viewholder.DropSellViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        com.peltebex.halowarehouse.main.homepage.viewholder.DropSellViewHolder rightMenuViewHolder = createViewHolder(inflater, parent);
        return rightMenuViewHolder;
    }

    /**
     * Leaves listener null; the holder checks for null, so taps on the add control then do
     * nothing.
     */
    public RightMenuAdapter(Activity activity) {
        this.activity = activity;
    }

    public RightMenuAdapter(Activity activity, OnDropClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @NonNull
    protected com.peltebex.halowarehouse.main.homepage.viewholder.DropSellViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View itemView = inflater.inflate(R.layout.item_right_menu, parent, false);
        return new com.peltebex.halowarehouse.main.homepage.viewholder.DropSellViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull com.peltebex.halowarehouse.main.homepage.viewholder.DropSellViewHolder holder, @NonNull WareHouseDropList item) {
        bindRightMenuItem(holder, item);
    }

    protected void bindRightMenuItem(@NonNull com.peltebex.halowarehouse.main.homepage.viewholder.DropSellViewHolder dropSellViewHolder, @NonNull WareHouseDropList item) {
        // A null item skips binding, leaving the recycled row's previous content and handlers in
        // place.
        if (item != null) {
            dropSellViewHolder.bind(activity, item, listener);
        }
    }

    private OnItemActionListener itemActionListener;
    /**
     * Read at every bind, so each holder receives whichever listener is set at that moment.
     */
    private OnDropClickListener  listener;


    private void printText(PrintTextView printTextView, String text) {
        printTextView.print(text);
    }

    /**
     * Receives the tapped view and the item behind the row.
     */
    public interface OnDropClickListener {
        void onDropClick(View v, WareHouseDropList item);
    }
}
