/*
 * Shows one DropBeanDataList as a row with a cover image, a name, a price, a subtitle built from
 * the warehouse name, the inventory and the region, and a divider. The constructor fixes the image
 * size once from the screen width. bind() refills the text, the image and the divider and sets a
 * tap handler that opens GoodsDetailActivity for the item's id. Because bind() replaces each of
 * these on every call, a recycled holder shows only the current item.
 */
package com.peltebex.halowarehouse.main.homepage.viewholder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.main.homepage.bean.DropBeanDataList;
import com.peltebex.halowarehouse.market.GoodsDetailActivity;

import library.util.ClickUtil;
import library.util.DensityUtils;
import library.util.SizeUtil;
import library.util.TextViewUtil;
import library.view.LoadingImageView;

public class DropItemViewHolder extends RecyclerView.ViewHolder {

    private View            rootView;
    private LoadingImageView image;
    private TextView        title;
    private TextView        subtitle;
    private TextView        price;

    /**
     * Built once per holder and reused for the image, since the size depends only on the screen.
     */
    private LinearLayout.LayoutParams layoutParams;

    private View line;

    public DropItemViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        image = itemView.findViewById(R.id.ivMain);
        title = itemView.findViewById(R.id.tvTitle);
        subtitle = itemView.findViewById(R.id.tvSubtitle);
        price = itemView.findViewById(R.id.tvPrice);
        line = itemView.findViewById(R.id.line);
        // Image width is 159/1125 of the screen width; for example, a 1080 px wide screen gives
        // 1080 * 159 / 1125 = 152.64, which becomes 152 px after the cast below. Height comes from
        // SizeUtil given a 159 by 159 reference size and that width.
        float width = DensityUtils.getScreenWidth(itemView.getContext()) * 159 / 1125;
        int height = SizeUtil.getScaledHeight(159, 159, (int) width);
        layoutParams = new LinearLayout.LayoutParams((int) width, height);
        image.setLayoutParams(layoutParams);
    }

    public void bind(final Activity activity, DropBeanDataList data) {
        int position = getLayoutPosition();
        final String id = data.id;
        final String name = data.name;
        String region_name = data.region_name;
        String sell_price = data.sell_price;
        String inventory = data.inventory;
        // With no warerooms the warehouse part is empty, so the subtitle then begins with the tab
        // separator.
        String warehouseName = data.warerooms != null ? data.warerooms.name : "";
        String cover = data.cover;
        boolean isLast = data.isLast;
        TextViewUtil.setTextOrHide(title, name);
        TextViewUtil.setTextOrHide(price, "¥" + sell_price);
        TextViewUtil.setTextOrHide(subtitle, warehouseName + "\t库存:\t" + inventory + " \t" + region_name);
        image.loadGlideImage(cover, LoadingImageView.Type.SMALLER);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickUtil.isFastClick(800) reports as rapid repeats are dropped, so a
                // quick double tap does not open the detail screen twice.
                if (ClickUtil.isFastClick(800)) {
                    return;
                }
                // id and name are captured at bind time; a row missing either stays tappable but
                // navigates nowhere.
                if (TextUtils.isEmpty(id) || TextUtils.isEmpty(name)) {
                    return;
                }
                GoodsDetailActivity.start(activity, id);
            }
        });

        // The last row hides its divider; others must set it visible again, since the holder may
        // come from a row that was last.
        if (isLast) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
    }
}
