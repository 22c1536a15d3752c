/*
 * Shows goods rows (PurchaseGoodsItem) in item_purchase_goods views and forwards check and
 * quantity changes through GoodsActionListener. The item's editmode flag chooses between two
 * layouts. The delete-selection layout shows a check bound to isDeleteChecked and ignores row
 * taps. The normal layout shows one of three cases: invalid (is_deleted "1"), offline (sell_type
 * "0"), or buyable, with a quantity selector and a check bound to isChecked. Every branch sets the
 * visibility of the selector, check icon, status badge, price and low-stock text, so a recycled
 * holder never keeps the previous row's state.
 */
package com.peltebex.halowarehouse.purchase.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.recyrule.ItemProvider;
import com.peltebex.halowarehouse.baserooter.recyrule.RecyclerItem;
import com.peltebex.halowarehouse.market.GoodsDetailActivity;
import com.peltebex.halowarehouse.purchase.PurchaseViewHelper;
import com.peltebex.halowarehouse.purchase.holder.PurchaseGoodsHolder;
import com.peltebex.halowarehouse.purchase.bean.PurchaseGoodsItem;
import com.peltebex.halowarehouse.view.QuantitySelector;

import library.util.StringUtils;
import library.view.LoadingImageView;

public class PurchaseGoodsAdapter extends ItemProvider {
    private Activity activity;
    private GoodsActionListener listener;

    /**
     * The adapter never writes item fields itself. Both callbacks receive the item, so the host
     * can update its flags or count and then refresh the list.
     */
    public interface GoodsActionListener {
        void onItemCheck(PurchaseGoodsItem item);
        void onNumChanged(PurchaseGoodsItem item, int num);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createGoodsHolder(inflater, parent);
    }

    @Override
    protected void bindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull RecyclerItem item) {
        // Both casts assume this provider only receives PurchaseGoodsItem rows and holders it
        // created.
        bindGoodsItem((PurchaseGoodsHolder) holder, (PurchaseGoodsItem) item);
    }

    public PurchaseGoodsAdapter(Activity activity, GoodsActionListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @NonNull
    protected PurchaseGoodsHolder createGoodsHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_purchase_goods, parent, false);
        return new PurchaseGoodsHolder(view);
    }

    protected void bindGoodsItem(@NonNull final PurchaseGoodsHolder holder, @NonNull final PurchaseGoodsItem item) {
        holder.mainImage.loadGlideImage(item.cover, LoadingImageView.Type.SMALL);
        holder.titleText.setText(item.name);
        // In edit mode the quantity selector and status badge are hidden. The check reflects
        // isDeleteChecked, a selection kept apart from the purchase selection in isChecked.
        if (item.editmode) {
            holder.selectorLayout.setVisibility(View.GONE);
            PurchaseViewHelper.setCheckIcon(holder.checkIcon, item.isDeleteChecked);
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.statusLayout.setVisibility(View.GONE);
            holder.checkIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemCheck (item);
                }
            });
            // Unsellable rows show the remark in place of the price label. For example, is_deleted
            // "0" with sell_type "0" still takes this branch.
            if ("1".equals(item.is_deleted) || "0".equals(item.sell_type)) {//不可销售
                holder.priceText.setVisibility(View.GONE);
                holder.priceBeforeText.setText(item.remark);
            } else {
                PurchaseViewHelper.setPriceLabel(holder.priceBeforeText, item.sell_type);
                holder.priceText.setVisibility(View.VISIBLE);
                holder.priceText.setText("¥" + item.sell_price);
            }
            // The low-stock hint shows at five or fewer: inventory "5" shows it and "6" hides it.
            if (StringUtils.toInt(item.inventory) <= 5) {
                holder.lessNumText.setVisibility(View.VISIBLE);
                holder.lessNumText.setText("仅剩" + item.inventory + "件");
            } else {
                holder.lessNumText.setVisibility(View.GONE);
            }
            // The row-tap handler is removed so that tapping while selecting for deletion cannot
            // open a detail page set by an earlier bind.
            holder.mainLayout.setOnClickListener(null);
        } else {
            // is_deleted is tested before sell_type, so an item with is_deleted "1" and sell_type
            // "0" shows the invalid badge rather than the offline one.
            if ("1".equals(item.is_deleted)) { // 失效
                holder.selectorLayout.setVisibility(View.GONE);
                holder.checkIcon.setOnClickListener(null);
                holder.checkIcon.setVisibility(View.GONE);
                holder.statusLayout.setVisibility(View.VISIBLE);
                showInvalidStatus(holder.statusText);
                holder.priceText.setVisibility(View.GONE);
                holder.priceBeforeText.setText(item.remark);
                holder.lessNumText.setVisibility(View.GONE);
            } else if ("0".equals(item.sell_type)) {//线下销售
                // Same settings as the invalid case, but with the offline badge. No check icon is
                // shown, so an offline item cannot be picked for purchase.
                holder.selectorLayout.setVisibility(View.GONE);
                holder.checkIcon.setOnClickListener(null);
                holder.checkIcon.setVisibility(View.GONE);
                holder.statusLayout.setVisibility(View.VISIBLE);
                showOfflineStatus(holder.statusText);
                holder.priceText.setVisibility(View.GONE);
                holder.priceBeforeText.setText(item.remark);
                holder.lessNumText.setVisibility(View.GONE);
            } else {
                holder.selectorLayout.setVisibility(View.VISIBLE);
                PurchaseViewHelper.setCheckIcon(holder.checkIcon, item.isChecked);
                holder.checkIcon.setVisibility(View.VISIBLE);
                holder.statusLayout.setVisibility(View.GONE);
                holder.checkIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemCheck(item);
                    }
                });
                PurchaseViewHelper.setPriceLabel(holder.priceBeforeText, item.sell_type);
                holder.priceText.setVisibility(View.VISIBLE);
                holder.priceText.setText("¥" + item.sell_price);
                // The selector is capped at the inventory and starts from the stored num. For
                // example, inventory "3" and num "2" show 2 with a limit of 3.
                holder.numSelector.setMaxCount(StringUtils.toInt(item.inventory));// 限制最多选择个数
                holder.numSelector.setCount(StringUtils.toInt(item.num));
                // A new listener is attached on every bind, so count changes from a recycled
                // selector report against the item now shown.
                holder.numSelector.setOnCountChangeListener(new QuantitySelector.OnCountChangeListener() {
                    @Override
                    public void onCountChanged(int count, int amount) {
                        // 通知更新数量
                        listener.onNumChanged(item, count);
                    }
                });
                if (StringUtils.toInt(item.inventory) <= 5) {
                    holder.lessNumText.setVisibility(View.VISIBLE);
                    holder.lessNumText.setText("仅剩" + item.inventory + "件");
                } else {
                    holder.lessNumText.setVisibility(View.GONE);
                }
            }
            // This runs for all three normal-mode cases, so invalid and offline rows still open
            // the detail page.
            holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoodsDetailActivity.start(activity, item.id);
                }
            });
        }
    }

    /**
     * Sets the grey badge for invalid goods. The caller makes statusLayout visible beforehand.
     */
    private void showInvalidStatus(TextView statusText) {
        statusText.setText("失效");
        statusText.setBackgroundResource(R.drawable.shape_purchase_goods_status_bg_grey);
    }

    /**
     * Sets the green badge for goods sold offline. The caller makes statusLayout visible as for
     * the invalid badge.
     */
    private void showOfflineStatus(TextView statusText) {
        statusText.setText("线下");
        statusText.setBackgroundResource(R.drawable.shape_purchase_goods_status_bg_green);
    }
}
