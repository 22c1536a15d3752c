/*
 * A settings screen that shows the cache size, clears the cache after the user confirms, opens the
 * store listing and the system app-details page, logs out, and offers a share sheet. Clicks from
 * every row and share button arrive at the single onClick switch. The share sheet is two views,
 * the dimmed contentLayout and the shareLayout panel. showWithAnimation shows them together, and
 * hideWithAnimation hides them together after a share button, the cancel button or a touch on the
 * dimmed layer. initView must run before initEvent, because initEvent and refreshCacheSize use
 * cacheTotalView and the logout row looked up there.
 */
package com.peltebex.halowarehouse.main.centre.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.BaseDialogActivity;
import com.peltebex.halowarehouse.session.BroadcastManager;
import com.peltebex.halowarehouse.session.LoginStorage;
import com.peltebex.halowarehouse.session.LogoutHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import library.util.ToastUtil;
import library.util.storage.CacheUtil;

/**
 * @Description:设置页面
 */
public class AppSetActivity extends BaseDialogActivity {
    /**
     * The link target of every share card; the same URL goes to all four platforms.
     */
    private String shareUrl = "http://college.example";
    private LinearLayout shareLayout;
    private LinearLayout contentLayout;
    private UMImage shareImage;
    private TextView cacheTotalView;

    @Override
    public void initBundle(Bundle savedInstanceState) {
        setContentView(R.layout.activity_app_set);
    }

    @Override
    public void initView() {
        super.initView();
        shareLayout = findViewById(R.id.ll_share);
        contentLayout = findViewById(R.id.ll_content);
        // A touch on the dimmed layer closes the share sheet; see contentTouchListener.
        contentLayout.setOnTouchListener(contentTouchListener);
        // All share buttons and settings rows route to onClick below, which dispatches on the view
        // id.
        findViewById(R.id.share_wei_chat).setOnClickListener(this);
        findViewById(R.id.share_wei_friends).setOnClickListener(this);
        findViewById(R.id.share_qq).setOnClickListener(this);
        findViewById(R.id.share_sina).setOnClickListener(this);
        findViewById(R.id.share_cancel).setOnClickListener(this);
        findViewById(R.id.rlCleanCache).setOnClickListener(this);
        findViewById(R.id.rlGivePraise).setOnClickListener(this);
        findViewById(R.id.rlRecommendFriend).setOnClickListener(this);
        findViewById(R.id.rlPushSetting).setOnClickListener(this);
        findViewById(R.id.rlLogout).setOnClickListener(this);
        // This must be looked up before initEvent calls refreshCacheSize, which writes into it.
        cacheTotalView = findViewById(R.id.tvCacheTotal);
    }

    /**
     * Hides the share sheet when the dimmed layer is touched while the sheet is showing. It
     * returns false, so the touch is not consumed and the view's own touch handling still receives
     * it.
     */
    View.OnTouchListener contentTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (view.getId()) {
                case R.id.ll_content:
                    // The guard avoids replaying the hide animation on a sheet that is already
                    // gone.
                    if (AppSetActivity.this.isOverlayShowing()) {
                        hideWithAnimation(contentLayout, shareLayout);
                    }
                    break;
            }
            return false;
        }
    };

    /**
     * True when either half of the share sheet is visible. Both halves are shown and hidden
     * together, so this normally reflects the whole sheet.
     */
    public boolean isOverlayShowing() {
        if (contentLayout.getVisibility() == View.VISIBLE || shareLayout.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    @Override
    public void initEvent() {
        super.initEvent();
        centerTitle.setText("设置");
        refreshCacheSize();
        // The logout row is shown only for a logged-in user. The login state is read only here in
        // initEvent, not each time it changes.
        if (LoginStorage.isLogin(this)) {
            findViewById(R.id.rlLogout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rlLogout).setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rlCleanCache:
                // With cancelable(false), autoDismiss(false) and canceledOnTouchOutside(false),
                // the dialog closes only through the explicit dismiss calls in its two callbacks.
                new MaterialDialog.Builder(AppSetActivity.this).title(R.string.clear_cache).positiveText(R.string.dialog_ok).negativeText(R.string.dialog_cancel).negativeColorRes(R.color.app_theme_main_color).positiveColorRes(R.color.app_theme_main_color).cancelable(false).autoDismiss(false).canceledOnTouchOutside(false).onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The cache is cleared first and the size is read again after, so the
                        // label shows the value left after clearing.
                        CacheUtil.clearCache(AppSetActivity.this);
                        refreshCacheSize();
                        ToastUtil.show(AppSetActivity.this, AppSetActivity.this.getString(R.string.clear_cache_over));
                        dialog.dismiss();
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).show();
                break;
            case R.id.rlGivePraise:
                // The market: URI opens the store page for this package. If no app can handle it,
                // startActivity throws; the exception is caught and reported with a toast instead
                // of crashing the screen.
                try {
                    Intent mIntent = new Intent(Intent.ACTION_VIEW);
                    mIntent.setData(Uri.parse("market://details?id=" + AppSetActivity.this.getPackageName()));
                    AppSetActivity.this.startActivity(mIntent);
                } catch (Exception error) {
                    ToastUtil.show(this, "error -1045");
                }
                break;
            case R.id.rlRecommendFriend:
                // Opens the share sheet. It stays up until a share button, the cancel button or a
                // touch on the dimmed layer hides it.
                showWithAnimation(contentLayout, shareLayout);
                break;
            case R.id.rlPushSetting:
                // Sends the user to the system details page for this app's own package.
                openAppSettings(this, AppSetActivity.this.getPackageName());
                break;
            case R.id.rlLogout:
                new MaterialDialog.Builder(AppSetActivity.this).title(R.string.exit_login).positiveText(R.string.dialog_ok).negativeText(R.string.dialog_cancel).negativeColorRes(R.color.app_theme_main_color).positiveColorRes(R.color.app_theme_main_color).onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Other listeners are told about the logout before LogoutHelper ends the
                        // session and this screen closes.
                        BroadcastManager.getInstance().sendEmpty(AppSetActivity.this, "halo_houseexit_login_success");
                        LogoutHelper.logout(AppSetActivity.this);
                        finish();
                        dialog.dismiss();
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).show();
                break;
            case R.id.share_wei_friends: {//朋友圈
                // Each share case builds its own web card from shareUrl, the about-us title and
                // shareImage. QQ and Sina also set a description, and Sina adds a follow request.
                UMWeb web = new UMWeb(shareUrl);
                web.setTitle(getString(R.string.aboutus_content));
                web.setThumb(shareImage);
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener).withText("" + getString(R.string.share_content))
                        .withMedia(web).share();
                // The sheet is hidden right after share() is called, without waiting for any
                // shareListener callback.
                hideWithAnimation(contentLayout, shareLayout);
                break;
            }
            case R.id.share_wei_chat: {//微信
                UMWeb web = new UMWeb(shareUrl);
                web.setTitle(getString(R.string.aboutus_content));
                web.setThumb(shareImage);
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(shareListener).withText("" + getString(R.string.share_content))
                        .withMedia(web).share();
                hideWithAnimation(contentLayout, shareLayout);
                break;
            }
            case R.id.share_sina: {//分享到新浪微博
                UMWeb web = new UMWeb(shareUrl);
                web.setTitle(getString(R.string.aboutus_content));
                web.setDescription("" + getString(R.string.share_content));
                web.setThumb(shareImage);
                new ShareAction(this).setPlatform(SHARE_MEDIA.SINA)
                        .setCallback(shareListener).withText("" + getString(R.string.share_content))
                        .withMedia(web).withFollow("WEIBO_FOLLOW_UID").share();
                hideWithAnimation(contentLayout, shareLayout);
                break;
            }
            case R.id.share_qq: {//分享到QQ
                UMWeb web = new UMWeb(shareUrl);
                web.setTitle(getString(R.string.aboutus_content));
                web.setDescription("" + getString(R.string.share_content));
                web.setThumb(shareImage);
                new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(shareListener).withText("" + getString(R.string.share_content))
                        .withMedia(web).share();

                hideWithAnimation(contentLayout, shareLayout);
                break;
            }
            case R.id.share_cancel:
                hideWithAnimation(contentLayout, shareLayout);
                break;
            default:
                break;
        }
    }

    //系统设置
    public static void openAppSettings(Context context, String packageName) {
        //9及其以上调用应用详情页
        Intent intent = new Intent();
        // Builds an intent for the settings details page of packageName. On API 9 and above it
        // uses the standard details action with a package: URI. Below that it addresses the
        // settings app's InstalledAppDetails activity directly, and the extra key depends on the
        // level: API 8 reads pkg, and earlier levels read the longer key.
        final int apiLevel = Build.VERSION.SDK_INT;
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", packageName, null);
            intent.setData(uri);
        } else { // 9 以下版本
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra((apiLevel == 8 ? "pkg" : "com.android.settings.ApplicationPkgName"), packageName);
        }
        // This flag is required when context is not an Activity, because starting an activity from
        // such a context without a new task fails.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * 得到缓存的大小
     */
    private void refreshCacheSize() {
        // Any failure while reading or showing the size is printed and ignored, so the label keeps
        // its previous text.
        try {
            cacheTotalView.setText(CacheUtil.getCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showWithAnimation(View bg, View content) {
        // Fades in the dimmed layer and pops in the panel; each view is made visible right after
        // its animation starts.
        Animation bga = AnimationUtils.loadAnimation(AppSetActivity.this, R.anim.back_alpha_in);
        // 0xB0000000 is ARGB black at alpha 0xB0 (176 of 255), the translucent dim behind the
        // panel.
        bg.setBackgroundColor(0xB0000000);
        bg.startAnimation(bga);
        bg.setVisibility(View.VISIBLE);
        Animation ca = AnimationUtils.loadAnimation(AppSetActivity.this, R.anim.activity_pop_in);
        content.startAnimation(ca);
        content.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideWithAnimation(View bg, View content) {
        // The mirror of showWithAnimation using the out animations. Both views are set to GONE as
        // soon as their animations start.
        Animation bga = AnimationUtils.loadAnimation(AppSetActivity.this,
                R.anim.back_alpha_out);
        bg.setBackgroundColor(0xB0000000);
        bg.startAnimation(bga);
        bg.setVisibility(View.GONE);
        Animation ca = AnimationUtils.loadAnimation(AppSetActivity.this, R.anim.activity_pop_out);
        content.startAnimation(ca);
        content.setVisibility(View.GONE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * All four callbacks are empty, so success, failure and cancel of a share give no feedback on
     * this screen.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };
}
