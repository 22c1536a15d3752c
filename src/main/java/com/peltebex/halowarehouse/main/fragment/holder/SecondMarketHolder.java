/*
 * View holder for the second-hand market row, which shows up to three products in a horizontal
 * list and opens the market screen when the row is tapped. The constructor builds the adapter over
 * the holder's own product list and sets the list height from the screen width. bind refills that
 * same list in place and then notifies the adapter.
 */
package com.peltebex.halowarehouse.main.fragment.holder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.peltebex.app.util.ViewFinder;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.main.fragment.adapter.ProductAdapter;
import com.peltebex.halowarehouse.secondhandmarket.SecondHandMarketActivity;
import com.peltebex.halowarehouse.secondhandmarket.bean.Product;
import com.peltebex.halowarehouse.secondhandmarket.bean.SecondMarketBean;

import java.util.ArrayList;
import java.util.List;

import library.util.DensityUtils;
import library.util.ClickUtil;
import library.util.SizeUtil;
import library.view.HorizontalListView;

/**
 * 二手市场的holder
 */
public class SecondMarketHolder extends RecyclerView.ViewHolder {
    private List<Product> products = new ArrayList<>();
    private HorizontalListView listView;
    private ProductAdapter adapter;
    private LinearLayout.LayoutParams layoutParams;

    public SecondMarketHolder(View itemView) {
        super(itemView);
        listView = ViewFinder.findView(itemView, R.id.listView);
        // The cast to Activity needs the item view to carry an Activity context; any other context
        // throws ClassCastException.
        adapter = new ProductAdapter((Activity) itemView.getContext(), products);
        int screenWidth = DensityUtils.getScreenWidth((Activity) itemView.getContext());
        // This cast only works when the list view sits inside a LinearLayout parent.
        layoutParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
        // height scaled from a 1125x210 design
        layoutParams.height = SizeUtil.getScaledHeight(1125, 210, screenWidth);
        listView.setLayoutParams(layoutParams);
        listView.setAdapter(adapter);


    }

    public void bind(final Activity activity, SecondMarketBean bean) {
        products.clear();
        // At most the first three products are kept. With 5 items, indices 0 to 2 are copied; with
        // 2 items, both are copied. A null data or list throws.
        if (bean.data.list.size() >= 3) {
            products.addAll(bean.data.list.subList(0, 3));
        } else {
            products.addAll(bean.data.list);
        }
        adapter.notifyDataSetChanged();
        // Each bind sets a new listener that replaces the old one, so a tap always uses the
        // activity from the most recent bind.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastClick(800)) {
                    SecondHandMarketActivity.start(activity);
                }
            }
        });
    }
}
