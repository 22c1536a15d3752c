/*
 * Success dialog with a single button. Tapping tvKnown passes the dialog itself to the caller's
 * listener, so the caller decides what happens next.
 */
package com.peltebex.halowarehouse.main.homepage.dialog;

import android.app.Activity;
import android.view.View;

import com.peltebex.halowarehouse.R;
import library.base.dialog.BaseDialog;

public class AddPurchaseSuccessDialog extends BaseDialog {

    private OnDialogConfirmListener listener;
    public AddPurchaseSuccessDialog(Activity context,OnDialogConfirmListener listener) {
        super(context, R.layout.dialog_add_purchase_success);
        this.listener=listener;
    }

    @Override
    protected void initView(View mainView) {
        mainView.findViewById(R.id.tvKnown).setOnClickListener(this);
    }

    @Override
    protected void applyLayout() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tvKnown:
                // A null listener makes the button a no-op in this method.
                if(listener!=null)
                    listener.onConfirm(this);
                break;
        }
    }

    public interface OnDialogConfirmListener {
        void onConfirm(BaseDialog dialog);
    }


}
