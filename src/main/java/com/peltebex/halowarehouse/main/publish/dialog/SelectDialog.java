/*
 * A dialog that shows a single-choice list of SelectedItemBean rows with a cancel button. The
 * dialog owns the items list: setItems refills it in place, and the adapter built in applyLayout
 * displays it. Tapping a row clears every isSelected flag, marks that row, reports it to the
 * listener and closes the dialog.
 */
package com.peltebex.halowarehouse.main.publish.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.peltebex.app.util.ViewFinder;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.main.publish.adapter.SelectedItemAdapter;
import com.peltebex.halowarehouse.main.publish.bean.SelectedItemBean;

import java.util.ArrayList;
import java.util.List;

import library.base.dialog.BaseDialog;

/**
 * 类描述：单选列表 dialog
 */

public class SelectDialog extends BaseDialog {
    private OnItemSelectedListener listener;
    private ListView listView;
    private SelectedItemAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so setItems copies into it rather than
     * replacing it.
     */
    private List<SelectedItemBean> items = new ArrayList<>();
    private TextView cancelView;

    public SelectDialog(Activity context, int resId, OnItemSelectedListener listener) {
        super(context, resId);
        this.listener = listener;
    }

    @Override
    protected void initView(View contentView) {
        listView = contentView.findViewById(R.id.dialogListView);
        cancelView = ViewFinder.findView(contentView, R.id.tvCancel);
    }

    @Override
    protected void applyLayout() {
        adapter = new SelectedItemAdapter(activity, items);
        listView.setAdapter(adapter);

        bindListeners();
    }

    private void bindListeners() {
        // The dialog itself handles the cancel click, in onClick.
        cancelView.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every flag first keeps at most one row selected.
                for (SelectedItemBean item : items) {
                    item.isSelected = false;
                }
                items.get(position).isSelected = true;
                adapter.notifyDataSetChanged();

                // Without a listener the dialog stays open, with the tapped row shown as selected.
                if (listener != null) {
                    listener.onItemSelected(items.get(position));
                    dismiss();
                }
            }
        });
    }

    /**
     * 设置数据
     *
     * @param items
     */
    public void setItems(List<SelectedItemBean> items) {
        this.items.clear();
        this.items.addAll(items);

        // The adapter exists only after applyLayout, so setItems must be called after it.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancel:
                dismiss();
                break;
        }
    }

    public interface OnItemSelectedListener {
        /**
         * item点击事件
         * @param item
         */
        void onItemSelected(SelectedItemBean item);
    }
}
