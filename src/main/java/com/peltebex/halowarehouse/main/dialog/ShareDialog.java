/*
 * Dialog offering four share targets. initView registers the dialog itself as the click listener
 * for each target view, and onClick maps the clicked id to one ShareListener method, passing this
 * dialog to the callback. applyLayout adds nothing here.
 */
package com.peltebex.halowarehouse.main.dialog;

import android.app.Activity;
import android.view.View;

import com.peltebex.halowarehouse.R;

import library.base.dialog.BaseDialog;

/**
 * 分享dialog
 */
public class ShareDialog extends BaseDialog {
    /**
     * May be null, in which case every click is ignored.
     */
    private ShareListener shareListener;

    public ShareDialog(Activity activity, int theme, ShareListener shareListener) {
        super(activity, theme);
        this.shareListener = shareListener;
    }

    @Override
    protected void applyLayout() {
    }

    @Override
    protected void initView(View contentView) {
        // Each target's clicks come back to onClick below through the dialog's own listener.
        contentView.findViewById(R.id.share_wei_friends).setOnClickListener(this);
        contentView.findViewById(R.id.share_wei_chat).setOnClickListener(this);
        contentView.findViewById(R.id.share_sina).setOnClickListener(this);
        contentView.findViewById(R.id.share_qq).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (shareListener != null) {
            // A click on a view whose id is not listed calls nothing.
            switch (v.getId()) {
                case R.id.share_wei_friends:
                    shareListener.onWechatFriendsClick(ShareDialog.this);
                    break;
                case R.id.share_wei_chat:
                    shareListener.onWechatChatClick(ShareDialog.this);
                    break;
                case R.id.share_sina:
                    shareListener.onSinaClick(ShareDialog.this);
                    break;
                case R.id.share_qq:
                    shareListener.onQqClick(ShareDialog.this);
                    break;
            }
        }
    }

    /**
     * Exactly one of these methods is called per click, the one matching the clicked target view,
     * and it receives the dialog that was clicked.
     */
    public interface ShareListener {
        /**
         * 微信朋友圈分享
         *
         * @param dialog
         */
        void onWechatFriendsClick(ShareDialog dialog);

        /**
         * 微信好友分享
         *
         * @param dialog
         */
        void onWechatChatClick(ShareDialog dialog);

        /**
         * 新浪微博分享
         *
         * @param dialog
         */
        void onSinaClick(ShareDialog dialog);

        /**
         * qq分享
         *
         * @param dialog
         */
        void onQqClick(ShareDialog dialog);
    }
}
