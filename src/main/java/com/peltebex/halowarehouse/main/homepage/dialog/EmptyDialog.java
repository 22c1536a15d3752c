/*
 * Dialog that shows any given layout with no views wired and no layout changes applied.
 */
package com.peltebex.halowarehouse.main.homepage.dialog;

import android.app.Activity;
import android.view.View;

import library.base.dialog.BaseDialog;

public class EmptyDialog extends BaseDialog {
    public EmptyDialog(Activity context, int res_layout) {
        super(context, res_layout);
    }

    @Override
    protected void initView(View mainView) {

    }

    @Override
    protected void applyLayout() {

    }
}
