/*
 * Shows payment options from a PayMethodBean in a nested list with single selection. bind copies
 * either all options or only the first into chooseList, which the adapter holds by reference. The
 * see-more frame appends the second option and records isShowMore on the bean, so later binds show
 * the full list. A tap clears isSelected on each shown option, marks the tapped one and forwards
 * positions 0 and 1 to the listener.
 */
package com.peltebex.halowarehouse.order.viewholder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltebex.app.util.ViewFinder;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.order.adapter.PayMethodAdapter;
import com.peltebex.halowarehouse.order.bean.ChooseMethodBean;
import com.peltebex.halowarehouse.order.bean.PayMethodBean;

import java.util.ArrayList;
import java.util.List;

import library.view.scrollview.NestListView;

/**
 * 支付方式
 */

public class PayMethodViewHolder extends RecyclerView.ViewHolder {
    private TextView titleText;
    private TextView moreText;
    private NestListView listView;
    private PayMethodAdapter chooseAdapter;
    private List<ChooseMethodBean> chooseList = new ArrayList<>();
    private LinearLayout moreLayout;
    private LinearLayout layout;
    private FrameLayout seeMoreFrame;

    public PayMethodViewHolder(View itemView) {
        super(itemView);
        seeMoreFrame = ViewFinder.findView(itemView, R.id.frameSeeMorePay);
        listView = ViewFinder.findView(itemView, R.id.listView);
        // The cast needs an Activity context; chooseList is handed to the adapter once and
        // afterwards only cleared and refilled.
        chooseAdapter = new PayMethodAdapter((Activity) itemView.getContext(), chooseList);
        listView.setAdapter(chooseAdapter);
    }

    public void bind(final Activity mContext, final PayMethodBean payMethod, final com.peltebex.halowarehouse.order.provider.PayMethodAdapter.OnItemClickListener listener) {
        chooseList.clear();
        if (payMethod.isShowMore) {
            chooseList.addAll(payMethod.data);
            seeMoreFrame.setVisibility(View.GONE);
        } else {
            // The collapsed view needs payMethod.data to hold at least one entry, or get(0)
            // throws.
            chooseList.add(payMethod.data.get(0));
            seeMoreFrame.setVisibility(View.VISIBLE);
        }
        // Each bind replaces the click listener, so it acts on the current payMethod. The tap
        // reads index 1, so data needs at least two entries; with two, the collapsed view shows
        // the first and a tap shows both.
        seeMoreFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payMethod.isShowMore = true;
                chooseList.add(payMethod.data.get(1));
                chooseAdapter.notifyDataSetChanged();
                seeMoreFrame.setVisibility(View.GONE);
            }
        });
        chooseAdapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // These are the same ChooseMethodBean objects as in payMethod.data, so the
                // selection marks stay on the bean across rebinds.
                for (int i = 0; i < chooseList.size(); i++) {
                    chooseList.get(i).isSelected = false;
                }
                chooseList.get(position).isSelected = true;
                chooseAdapter.notifyDataSetChanged();
                if (listener != null) {
                    // Positions above 1 update the selection but produce no listener call.
                    if (position == 0) {
                        listener.onItemClick(0, view);
                    } else if (position == 1) {
                        listener.onItemClick(1, view);
                    }
                }
            }
        });
    }
}
