/*
 * Binds one order row of a recycler list: common info first, then a footer of two buttons whose
 * labels and click handlers depend on the order's status code. Most button actions go out through
 * OrderActionListener, but payment and order detail start activities directly. For unpaid orders a
 * CountDownTimer counts the pay button's label down to the expiry time. Timers live in a
 * caller-supplied map keyed by view holder, and every other footer state cancels that holder's
 * timer when a recycled holder is rebound.
 */
package com.peltebex.halowarehouse.usercenter.adapter;

import android.app.Activity;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.recyrule.ItemProvider;
import com.peltebex.halowarehouse.baserooter.recyrule.RecyclerItem;
import com.peltebex.halowarehouse.order.OrderDetailActivity;
import com.peltebex.halowarehouse.order.PayCenterActivity;
import com.peltebex.halowarehouse.usercenter.bean.MyOrderListGoodsBean;
import com.peltebex.halowarehouse.usercenter.bean.MyOrderListItem;
import com.peltebex.halowarehouse.usercenter.viewholder.OrderListViewHolder;
import com.peltebex.halowarehouse.view.ClickView;

import java.util.Map;

import library.util.TimeUtils;
import library.view.LoadingImageView;

public class OrderListAdapter extends ItemProvider {

    private Activity activity;
    private OrderActionListener listener;
    /**
     * Holds one countdown per holder. The caller supplies the map, so entries persist across binds
     * and a recycled holder's old timer can be found and cancelled before it overwrites btn2.
     */
    private Map<OrderListViewHolder, CountDownTimer> timers;

    public OrderListAdapter(Activity activity, OrderActionListener listener, Map<OrderListViewHolder, CountDownTimer> timers) {
        this.activity = activity;
        this.listener = listener;
        this.timers = timers;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                         @NonNull ViewGroup parent) {
        return createOrderHolder(inflater, parent);
    }

    @Override
    protected void bindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                  @NonNull RecyclerItem item) {
        // The casts assume this provider only gets holders from onCreateViewHolder and
        // MyOrderListItem rows; any other item type throws ClassCastException.
        bindOrderItem((OrderListViewHolder) holder, (MyOrderListItem) item);
    }


    @NonNull
    protected OrderListViewHolder createOrderHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new OrderListViewHolder(inflater.inflate(R.layout.item_my_order_list, parent, false));
    }

    /**
     * Common fields are bound for every status, and the status string then picks the footer.
     * Statuses "4" and "5" share the closed footer, and any other value gets only the common info.
     */
    protected void bindOrderItem(@NonNull final OrderListViewHolder holder, @NonNull final MyOrderListItem item) {
        bindCommonInfo(holder, item);
        if ("0".equals(item.status)) {
            bindUnpaidState(holder, item);
        } else if ("1".equals(item.status)) {
            bindPaidState(holder, item);
        } else if ("2".equals(item.status)) {
            bindShippedState(holder, item);
        } else if ("3".equals(item.status)) {
            bindCompletedState(holder, item);
        } else if ("4".equals(item.status) || "5".equals(item.status)) {
            bindClosedState(holder, item);
        }
    }

    private void bindCommonInfo(@NonNull OrderListViewHolder holder, @NonNull final MyOrderListItem item) {
        holder.warehouseName.setText(item.wareroom.name);
        holder.status.setText(item.status_title);

        bindGoodsSection(holder, item);

        // For example, goods_num "3" and amount "59.00" give "共3件道具 合计：" and "¥59.00". Values are
        // joined exactly as received, with no formatting or rounding.
        holder.totalNum.setText("共" + item.goods_num + "件道具 合计：");
        holder.totalPrice.setText("¥" + item.amount);
        holder.freight.setText("(含运费¥" + item.freight + ")");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDetailActivity.start(activity, item.id);
            }
        });

        // The nested goods list gets the same handler as the row, so tapping the thumbnails also
        // opens the order detail.
        holder.goodsList.setOnClickViewClickListener(new ClickView.OnClickViewListener() {
            @Override
            public void onClickView() {
                OrderDetailActivity.start(activity, item.id);
            }
        });
    }

    private void bindUnpaidState(@NonNull final OrderListViewHolder holder, @NonNull final MyOrderListItem item) {
        holder.btnLine.setVisibility(View.VISIBLE);
        holder.btnLayout.setVisibility(View.VISIBLE);
        holder.btn1.setText("取消订单");

        //根据过期时间计算出倒计时
        if (timers.get(holder) == null) {
            // exp_time is in seconds and is scaled to milliseconds before now is subtracted. An
            // expiry 900 s from now gives 900000 ms, ticking once per second. An expiry already
            // past gives a non-positive length, and CountDownTimer then calls onFinish as soon as
            // it starts.
            CountDownTimer timer = new CountDownTimer(1000 * item.exp_time - System.currentTimeMillis(), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    holder.btn2.setText("付款" + TimeUtils.formatCountdown(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    // Expiry is only reported to the listener; this row's labels are not changed
                    // here.
                    listener.onCountdownFinished();
                }
            };
            // Registering the timer before it starts keeps the map in step with the running timer
            // for the next rebind.
            timers.put(holder, timer);
            timer.start();
        } else {
            // The holder is being rebound, possibly to a different order, so its previous timer is
            // stopped first; otherwise two timers would write to the same btn2.
            timers.get(holder).cancel();
            CountDownTimer timer = new CountDownTimer(1000 * item.exp_time - System.currentTimeMillis(), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    holder.btn2.setText("付款" + TimeUtils.formatCountdown(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    listener.onCountdownFinished();
                }
            };
            // Replaces the cancelled timer in the map, so each holder keeps at most one live
            // entry.
            timers.put(holder, timer);
            timer.start();
        }

        holder.btn1.setOnClickListener(new View.OnClickListener() {//取消订单
            @Override
            public void onClick(View v) {
                listener.onCancelOrder(item.id);
            }
        });
        holder.btn2.setOnClickListener(new View.OnClickListener() {//支付
            @Override
            public void onClick(View v) {
                // Payment opens the pay screen directly with the order id instead of going through
                // the listener.
                PayCenterActivity.start(activity, item.id);
            }
        });
    }

    /**
     * Paid orders show no buttons. The holder's timer is cancelled so that a countdown from an
     * earlier unpaid binding stops rewriting the hidden btn2.
     */
    private void bindPaidState(@NonNull final OrderListViewHolder holder, @NonNull final MyOrderListItem item) {
        holder.btnLine.setVisibility(View.GONE);
        holder.btnLayout.setVisibility(View.GONE);

        if (timers.get(holder) != null) {
            timers.get(holder).cancel();
        }
    }

    private void bindShippedState(@NonNull final OrderListViewHolder holder, @NonNull final MyOrderListItem item) {
        holder.btnLine.setVisibility(View.VISIBLE);
        holder.btnLayout.setVisibility(View.VISIBLE);

        // This cancel, like the ones in the completed and closed states, stops a countdown left by
        // an earlier unpaid binding of this recycled holder from overwriting btn2's new label.
        if (timers.get(holder) != null) {
            timers.get(holder).cancel();
        }

        holder.btn1.setText("再次购买");
        holder.btn2.setText("确认收货");
        holder.btn1.setOnClickListener(new View.OnClickListener() {//再次购买
            @Override
            public void onClick(View v) {
                // Rebuy hands the listener the whole item; the other actions pass only the order
                // id.
                listener.onRebuy(item);
            }
        });
        holder.btn2.setOnClickListener(new View.OnClickListener() {//确认收货
            @Override
            public void onClick(View v) {
                listener.onConfirmReceipt(item.id);
            }
        });
    }

    private void bindCompletedState(@NonNull final OrderListViewHolder holder, @NonNull final MyOrderListItem item) {
        holder.btnLine.setVisibility(View.VISIBLE);
        holder.btnLayout.setVisibility(View.VISIBLE);

        if (timers.get(holder) != null) {
            timers.get(holder).cancel();
        }


        holder.btn1.setText("删除订单");
        holder.btn2.setText("再次购买");
        holder.btn1.setOnClickListener(new View.OnClickListener() {//删除订单
            @Override
            public void onClick(View v) {
                listener.onDeleteOrder(item.id);
            }
        });
        holder.btn2.setOnClickListener(new View.OnClickListener() {//再次购买
            @Override
            public void onClick(View v) {
                listener.onRebuy(item);
            }
        });
    }

    /**
     * Closed orders (status "4" or "5") get the same buttons and handlers as completed ones.
     */
    private void bindClosedState(@NonNull final OrderListViewHolder holder, @NonNull final MyOrderListItem item) {
        holder.btnLine.setVisibility(View.VISIBLE);
        holder.btnLayout.setVisibility(View.VISIBLE);

        if (timers.get(holder) != null) {
            timers.get(holder).cancel();
        }

        holder.btn1.setText("删除订单");
        holder.btn2.setText("再次购买");
        holder.btn1.setOnClickListener(new View.OnClickListener() {//删除订单
            @Override
            public void onClick(View v) {
                listener.onDeleteOrder(item.id);
            }
        });
        holder.btn2.setOnClickListener(new View.OnClickListener() {//再次购买
            @Override
            public void onClick(View v) {
                listener.onRebuy(item);
            }
        });
    }

    /**
     * Exactly one goods entry shows the detailed single-item layout; zero or several entries show
     * the horizontal thumbnail list instead. The refund status goes to backPay1 in the single
     * layout or to backPay2 in the list layout. TextUtils.isEmpty treats null and "" alike and
     * hides the label for both.
     */
    private void bindGoodsSection(@NonNull OrderListViewHolder holder, @NonNull final MyOrderListItem item) {
        if (item.goods.size() == 1) {
            holder.oneGoodsLayout.setVisibility(View.VISIBLE);
            holder.goodsList.setVisibility(View.GONE);
            holder.backPay2.setVisibility(View.GONE);
            MyOrderListGoodsBean inData = item.goods.get(0);
            holder.goodsImage.loadGlideImage(inData.goods_cover, LoadingImageView.Type.SMALL);
            holder.goodsName.setText(inData.goods_name);
            holder.goodsPrice.setText("¥" + inData.goods_price);
            holder.goodsNum.setText("x" + inData.goods_num);
            if (!TextUtils.isEmpty(item.refund_status)) {
                holder.backPay1.setVisibility(View.VISIBLE);
                holder.backPay1.setText(item.refund_status);
            } else {
                holder.backPay1.setVisibility(View.GONE);
            }
        } else {
            holder.oneGoodsLayout.setVisibility(View.GONE);
            holder.goodsList.setVisibility(View.VISIBLE);
            // holder.goods is the same list instance that the inner GoodsAdapter reads, so it is
            // refilled in place and the adapter is notified, not replaced.
            holder.goods.clear();
            holder.goods.addAll(item.goods);
            holder.goodsAdapter.notifyDataSetChanged();
            if (!TextUtils.isEmpty(item.refund_status)) {
                holder.backPay2.setVisibility(View.VISIBLE);
                holder.backPay2.setText(item.refund_status);
            } else {
                holder.backPay2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Callbacks for the row actions the adapter hands to its host. onCountdownFinished fires when
     * an unpaid order's payment countdown ends.
     */
    public interface OrderActionListener {

        void onRebuy(MyOrderListItem item);

        void onCancelOrder(String id);

        void onDeleteOrder(String id);

        void onConfirmReceipt(String id);

        void onCountdownFinished();
    }
}
