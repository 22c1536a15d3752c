/*
 * Two-option confirm dialog (cancel, delete) built on BaseDialog from dialog_sure_delete. Both
 * options share one click listener, which has to tell them apart by the clicked view.
 */
package com.peltebex.halowarehouse.purchase.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.peltebex.halowarehouse.R;

import library.base.dialog.BaseDialog;

public class SureDeleteDialog extends BaseDialog {
    private TextView cancelView;
    private TextView deleteView;
    private View.OnClickListener listener;

    public SureDeleteDialog(Activity activity, View.OnClickListener listener) {
        super(activity, R.layout.dialog_sure_delete);
        this.listener = listener;
    }

    @Override
    protected void initView(View view) {
        cancelView = view.findViewById(R.id.tv_cancel);
        deleteView = view.findViewById(R.id.tv_delete);
    }

    @Override
    protected void applyLayout() {
        // With a null listener neither option responds. The fields used here are set in initView,
        // which must run first.
        if (listener != null) {
            cancelView.setOnClickListener(listener);
            deleteView.setOnClickListener(listener);
        }
    }
}
