/*
 * Screen that takes a purchase-list name, sends it to the server and closes itself when the server
 * accepts it. The title bar's left text cancels and its right text submits. Submitting trims the
 * input and rejects an empty name. Otherwise it disables the right text and shows a progress
 * dialog before the request goes out. Both reply callbacks re-enable the right text for replies
 * carrying REQUEST_TAG. On success the screen sends a change broadcast at once, then after 800 ms
 * dismisses the dialog, sets a result code and finishes.
 */
package com.peltebex.halowarehouse.main.homepage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.peltebex.app.util.ViewFinder;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.BaseDialogActivity;
import com.peltebex.halowarehouse.session.BroadcastManager;
import com.peltebex.halowarehouse.session.ApiConfig;

import library.util.ToastUtil;
import library.base.bean.BaseHaloBean;
import library.http.HLRequestParamsEntity;
import library.http.HttpRequestManager;

/**
 * 新建采购界面
 */

public class AddNewPurchaseActivity extends BaseDialogActivity {
    /**
     * Sent with the request and compared in both callbacks, so replies to other requests reaching
     * this activity are ignored here.
     */
    private static final String REQUEST_TAG = "request_add_new_purchase";
    private EditText contentEdit;

    /**
     * Opened with startActivityForResult and request code 9, so the caller receives the result
     * code set on success.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AddNewPurchaseActivity.class);
        activity.startActivityForResult(intent, 9);
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    @Override
    public void initBundle(Bundle bundle) {
        setContentView(R.layout.activity_add_new_purchase);
    }

    @Override
    public void initData() {
        contentEdit = ViewFinder.findView(decorView, R.id.etContent);

    }

    @Override
    public void initEvent() {
        super.initEvent();
        // The back arrow is hidden because the left title text takes over as the cancel control.
        backButton.setVisibility(View.GONE);
        leftTitle.setText("取消");
        centerTitle.setText("新建采购清单");
        leftTitle.setOnClickListener(this);
        rightTitle.setText("完成");
        rightTitle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.topBarLeftTitle:
                finish();
                break;
            case R.id.topBarRightTitle:
                // Trimming turns whitespace-only input such as "   " into an empty string, which
                // the check below rejects with a toast.
                String name = contentEdit.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.show(this, "清单不能为空");
                } else {
                    // Disabling the submit text before sending stops a second tap from sending a
                    // duplicate request while the first is pending.
                    rightTitle.setEnabled(false);
                    showProgress("正在创建，请稍等...");
                    requestAddNewPurchase(name);
                }
                break;
        }
    }

    /**
     * 获取 新建的 采购单  接口
     * 请求
     *
     * @param name
     */
    private void requestAddNewPurchase(String name) {
        //添加新的 采购清单
        // 请求参数
        HLRequestParamsEntity entity = new HLRequestParamsEntity()
                .add("name", name)
                .build();
        // The tag is handed to the manager so the callbacks below can pick out this request's
        // reply; this activity is passed as the listener.
        HttpRequestManager.getInstance(this).sendRequest(2002, 4001, REQUEST_TAG, entity, ApiConfig.URL_GOODS_LIST, BaseHaloBean.class, this);

    }

    @Override
    public void onResultWithData(String tag, int code, String message, BaseHaloBean baseHaloBean) {
        super.onResultWithData(tag, code, message, baseHaloBean);
        if (REQUEST_TAG.equals(tag)) {
            rightTitle.setEnabled(true);
            // Only iRet "1" counts as success; any other value dismisses the progress dialog at
            // once and shows the server's info text.
            if ("1".equals(baseHaloBean.iRet)) {
                ToastUtil.show(this, baseHaloBean.info);
                // The 800 ms delay keeps the success toast on screen before the dialog closes and
                // the activity finishes with its result.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        //向界面一层返回数据回调距
                        setResult(8193);
                        finish();
                    }
                }, 800);
                //发送广播
                BroadcastManager.getInstance().sendEmpty(this, "halo_housecar_is_changed");

            } else {
                dismissProgress();
                ToastUtil.show(this, baseHaloBean.info);
            }
        }
    }

    @Override
    public void onError2(String tag, int code, String info, BaseHaloBean baseHaloBean) {
        super.onError2(tag, code, info, baseHaloBean);
        // Re-enables the submit text after a failed request so the user can try again.
        if (tag.equals(REQUEST_TAG)) {
            rightTitle.setEnabled(true);
        }
    }
}
