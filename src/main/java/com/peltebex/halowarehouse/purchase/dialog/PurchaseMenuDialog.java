/*
 * Three-option dialog (move, delete, cancel) built on BaseDialog from dialog_purchase_menu. All
 * three options share one click listener, so the listener has to tell them apart by the clicked
 * view. initView stores the views and applyLayout wires them.
 */
package com.peltebex.halowarehouse.purchase.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.peltebex.halowarehouse.R;

import library.base.dialog.BaseDialog;

public class PurchaseMenuDialog extends BaseDialog {
    private View.OnClickListener listener;
    private TextView moveView;
    private TextView deleteView;
    private TextView cancelView;

    public PurchaseMenuDialog(Activity activity,View.OnClickListener listener) {
        super(activity, R.layout.dialog_purchase_menu);
        this.listener = listener;
    }

    @Override
    protected void initView(View view) {
        moveView = view.findViewById(R.id.tv_move);
        deleteView = view.findViewById(R.id.tv_delete);
        cancelView = view.findViewById(R.id.tv_cancel);
    }

    @Override
    protected void applyLayout() {
        // With a null listener the options get no click handlers at all.
        if (listener!=null){
            // applyLayout reads the fields stored by initView, so it depends on initView running
            // first.
            moveView.setOnClickListener(listener);
            deleteView.setOnClickListener(listener);
            cancelView.setOnClickListener(listener);
        }
    }
}
