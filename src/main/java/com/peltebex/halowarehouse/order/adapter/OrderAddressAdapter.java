/*
 * Renders the address list used to choose an order's delivery address. Each row shows recipient
 * and phone, address text, a default badge and toggle, and edit and delete actions. bindAddress
 * fills rows and sends edit, delete and set-default taps to the OrderAddressListener from
 * setListener. Tapping the row itself sends that address through BroadcastManager and closes the
 * hosting activity. bindPayloads applies partial rebinds that update only the default toggle.
 * refreshSelection finds the first selected entry of a list and then redraws every row.
 */
package com.peltebex.halowarehouse.order.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltebex.app.util.ViewUtil;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.order.bean.OrderAddressBean;
import com.peltebex.halowarehouse.session.BroadcastManager;

import java.util.List;

import library.util.ClickUtil;
import library.util.ListUtil;
import library.util.TextViewUtil;

public class OrderAddressAdapter extends RecyclerView.Adapter {
    private       Activity       activity;        // 上下文页面
    private       OrderAddressListener listener;
    private       LayoutInflater inflater;
    private       List<OrderAddressBean> addresses;
    private       RecyclerView recyclerView;
    /**
     * Index of the first selected entry found by refreshSelection. It stays -1 until a scan finds
     * one, and a later scan that finds none leaves it unchanged.
     */
    private       int selectedPosition = -1;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAddress((AddressViewHolder) holder, position);
    }

    /**
     * Routes payload-aware binds to bindPayloads. A bind with an empty payload list still becomes
     * a full bindAddress.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindPayloads((AddressViewHolder) holder, position, payloads);
    }

    public OrderAddressAdapter(Activity activity, RecyclerView recyclerView) {
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
        this.recyclerView = recyclerView;
    }

    public OrderAddressAdapter(Activity activity, List<OrderAddressBean> addresses, RecyclerView recyclerView) {
        this.addresses = addresses;
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
        this.recyclerView = recyclerView;
    }

    /**
     * Scans the given list, not the adapter's addresses, and stores the index of the first bean
     * whose isSelected() is true; flags [false, true, true] give 1. Either way
     * notifyDataSetChanged redraws every row, and addresses is left as it was.
     */
    public void refreshSelection(List<OrderAddressBean> addresses) {
        for (int i = 0; i < addresses.size(); i++) {
            OrderAddressBean bean = addresses.get(i);
            if (bean.isSelected()) {
                selectedPosition = i;
                notifyDataSetChanged();
                return;
            }
        }
        notifyDataSetChanged();
    }

    public void setListener(OrderAddressListener listener) {
        this.listener = listener;
    }

    public OrderAddressAdapter.AddressViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_choose_order_address, parent, false);
        return new AddressViewHolder(v);
    }

    public void bindAddress(AddressViewHolder holder, final int position) {
        Log.d("TAG", "onBindViewHolder() called with: holder = [" + holder + "], position = [" + position + "]");
        final OrderAddressBean bean = addresses.get(position);
        boolean isLast = bean.isLast;
        // Only the exact string "1" counts as default; null, "0" or any other value gives a
        // non-default row. The badge below uses the same test.
        final boolean isDefault = "1".equals(bean.is_default);
        String name = bean.name;
        String phone = bean.phone;
        String region_name = bean.region_name;
        String address = bean.address;
        String is_default = bean.is_default;
        holder.isDefaultLabel.setVisibility("1".equals(is_default) ? View.VISIBLE : View.GONE);
        // Text and selected state are always set together, here and in bindPayloads, because the
        // set-default tap handler decides by the selected state.
        holder.setDefault.setText(isDefault ? "默认地址" : "设为默认");
        holder.setDefault.setSelected(isDefault);
        // Concatenation never gives an empty string: name "A" and phone "138" yield "A\t\t\t138",
        // and null fields print as "null".
        TextViewUtil.setTextOrHide(holder.recipients, name + "\t\t\t" + phone);
        TextViewUtil.setTextOrHide(holder.address, region_name + "\t" + address);
        // The bean's isLast flag hides the divider beneath the final row.
        holder.divider.setVisibility(isLast ? View.GONE : View.VISIBLE);
        // The edit, delete and set-default handlers re-read addresses at the position captured at
        // bind time. They pass the entry at that index when tapped, along with the index.
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps flagged by ClickUtil.isFastClick(800) are dropped, and nothing is reported
                // while no listener is set.
                if (!ClickUtil.isFastClick(800) && null != listener) {
                    listener.onEdit(addresses.get(position), position);
                }
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastClick(800) && null != listener) {
                    listener.onDelete(addresses.get(position), position);
                }
            }
        });
        // The toggle's selected state is read at tap time, so a row currently shown as default
        // ignores the set-default tap.
        holder.setDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastClick(800)) {
                    if (!v.isSelected() && null != listener) {
                        listener.onSetDefault(addresses.get(position), position);
                    }
                }
            }
        });
        // Unlike the other handlers, this one sends the bean captured at bind time rather than
        // re-reading the list. The broadcast goes out under "halo_houserefresh_address_list"
        // before finish() closes the activity.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!ClickUtil.isFastClick(800)){
                    BroadcastManager.getInstance().sendOrderAddress(  activity, "halo_houserefresh_address_list",   bean );
                    activity.finish();
                }
            }
        });
    }

    /**
     * An empty payload list means a full rebind. Otherwise only the first payload is read. It must
     * be a Bundle or the cast throws, and a Bundle without "KEY_BOOLEAN" leaves the row unchanged.
     * KEY_BOOLEAN true marks the toggle selected and switches it to the default label.
     */
    public void bindPayloads(AddressViewHolder holder, int position, List<Object> payloads) {
        Log.d("TAG", "onBindViewHolder() called with: holder = [" + holder + "], position = [" + position + "], payloads = [" + payloads + "]");
        if (payloads.isEmpty()) {
            bindAddress(holder, position);
        } else {
            Bundle payload = (Bundle) payloads.get(0);
            if (payload.containsKey("KEY_BOOLEAN")) {
                boolean isDefault = payload.getBoolean("KEY_BOOLEAN");
                holder.setDefault.setSelected(isDefault);
                holder.setDefault.setText(isDefault?"默认地址":"设为默认");
            }
        }
    }

    @Override
    public int getItemCount() {
        return ListUtil.getSize(addresses);
    }

    public static class AddressViewHolder extends RecyclerView.ViewHolder {

        private TextView isDefaultLabel;
        private TextView recipients;
        private TextView address;
        private TextView setDefault;
        private TextView edit;
        private TextView delete;
        private View     divider;

        public AddressViewHolder(View itemView) {
            super(itemView);
            isDefaultLabel = ViewUtil.findView(itemView, R.id.tvIsDefault);
            recipients = ViewUtil.findView(itemView, R.id.tvRecipients);
            address = ViewUtil.findView(itemView, R.id.tvReceiveAddress);
            setDefault = ViewUtil.findView(itemView, R.id.tvSetDefault);
            edit = ViewUtil.findView(itemView, R.id.tvEdit);
            delete = ViewUtil.findView(itemView, R.id.tvDelete);
            divider = ViewUtil.findView(itemView, R.id.line);
        }

    }

    /**
     * Each callback receives the bean at the tapped index and that index.
     */
    public interface OrderAddressListener {
        void onDelete(OrderAddressBean bean, int position);

        void onEdit(OrderAddressBean bean, int position);

        void onSetDefault(OrderAddressBean bean, int position);
    }
}
