/*
 * Renders a RecyclerView list of saved delivery addresses, each row showing recipient and phone,
 * the address text, a default toggle, and edit and delete actions. inflateViewHolder creates rows
 * and bindAddress fills them. bindPayloads handles partial rebinds that only update the default
 * toggle from a Bundle payload. Edit, delete and set-default taps go out through the
 * ManagerOrderAddressListener given to setListener, and nothing is reported while no listener is
 * set. refreshSelection finds the first selected entry of a list and then redraws every row.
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

import java.util.List;

import library.util.ClickUtil;
import library.util.ListUtil;
import library.util.TextViewUtil;

public class ManagerOrderAddressAdapter extends RecyclerView.Adapter {
    private       Activity       activity;        // 上下文页面
    private       ManagerOrderAddressListener listener;
    private       LayoutInflater inflater;
    private       List<OrderAddressBean> addresses;
    private       RecyclerView recyclerView;
    /**
     * Index of the first selected entry found by refreshSelection. It is -1 until one is found,
     * and a later scan that finds none leaves it unchanged.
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
     * Routes RecyclerView's payload-aware binds to bindPayloads, which falls back to a full bind
     * when the payload list is empty.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindPayloads((AddressViewHolder) holder, position, payloads);
    }

    public ManagerOrderAddressAdapter(Activity activity, RecyclerView recyclerView) {
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
        this.recyclerView = recyclerView;
    }

    public ManagerOrderAddressAdapter(Activity activity, List<OrderAddressBean> addresses, RecyclerView recyclerView) {
        this.addresses = addresses;
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
        this.recyclerView = recyclerView;
    }

    /**
     * Scans the given list, not the adapter's own, and stores the index of the first bean whose
     * isSelected() is true; flags [false, true, true] give 1. Either way the whole list is
     * redrawn, and addresses is not replaced.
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

    public void setListener(ManagerOrderAddressListener listener) {
        this.listener = listener;
    }

    public AddressViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_manager_order_address, parent, false);
        return new AddressViewHolder(v);
    }

    public void bindAddress(AddressViewHolder holder, final int position) {
        Log.d("TAG", "onBindViewHolder() called with: holder = [" + holder + "], position = [" + position + "]");
        final OrderAddressBean bean = addresses.get(position);
        boolean isLast = bean.isLast;
        // Only the exact string "1" marks the default; null or any other value, such as "0", gives
        // a non-default row.
        final boolean isDefault = "1".equals(bean.is_default);
        String name = bean.name;
        String phone = bean.phone;
        String region_name = bean.region_name;
        String address = bean.address;
        // The toggle's text and selected state are always set together, here and in bindPayloads,
        // because the set-default tap handler reads the selected state.
        holder.setDefault.setText(isDefault ? "默认地址" : "设为默认");
        holder.setDefault.setSelected(isDefault);
        // The result is never empty: name "A" and phone "138" give "A\t\t\t138", and a null field
        // prints as "null".
        TextViewUtil.setTextOrHide(holder.recipients, name + "\t\t\t" + phone);
        TextViewUtil.setTextOrHide(holder.address, region_name + "\t" + address);
        holder.divider.setVisibility(isLast ? View.GONE : View.VISIBLE);
        // Each handler re-reads addresses at the position captured when the row was bound, so it
        // passes whatever entry sits at that index at tap time.
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickUtil.isFastClick(800) flags are dropped.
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
        // The toggle's current selected state marks the default row, so a row shown as default
        // ignores this tap.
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
    }

    /**
     * An empty payload list means a full bind. Otherwise only the first payload is read. It must
     * be a Bundle or the cast throws, and a Bundle without "KEY_BOOLEAN" changes nothing.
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
        private TextView recipients;
        private TextView address;
        private TextView setDefault;
        private TextView edit;
        private TextView delete;
        private View     divider;

        public AddressViewHolder(View itemView) {
            super(itemView);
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
    public interface ManagerOrderAddressListener {
        void onDelete(OrderAddressBean bean, int position);

        void onEdit(OrderAddressBean bean, int position);

        void onSetDefault(OrderAddressBean bean, int position);
    }
}
