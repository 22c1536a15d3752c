/*
 * Progress dialog built from layout_loading_dialog: initView finds the pb_load ProgressBar and
 * replaces its indeterminate drawable with bg_loading, and applyLayout adds nothing.
 */
package com.peltebex.halowarehouse.baserooter;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;

import com.peltebex.app.util.ViewFinder;
import com.peltebex.halowarehouse.R;

import library.base.dialog.BaseDialog;

public class LoadingDialog extends BaseDialog {
    private ProgressBar progressBar;

    public LoadingDialog(Activity context) {
        super(context, R.layout.layout_loading_dialog);
    }

    @Override
    protected void applyLayout() {
    }

    @Override
    protected void initView(View view) {
        progressBar = ViewFinder.find(view, R.id.pb_load);
        progressBar.setIndeterminateDrawable(view.getResources().getDrawable(R.drawable.bg_loading));
    }
}
