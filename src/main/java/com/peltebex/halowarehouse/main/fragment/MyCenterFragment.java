/*
 * Runs the user-centre screen: a pull-to-zoom scroll view with a user header, order shortcuts with
 * count badges, and menu rows. initData registers the login broadcast receiver, binds the header
 * and content views, sizes the header and creates the three badges. initEvent then fills the
 * header through loadAvatar, whose logged-out path resets those badges. Each onResume fetches
 * counts while logged in, and onResultWithData writes them into the header labels and badges.
 * Broadcasts for login, logout and avatar change all go back through loadAvatar, and most entries
 * open their screen only when logged in, otherwise the login screen.
 */
package com.peltebex.halowarehouse.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.peltebex.halowarehouse.HaloHouseApplication;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.BaseStateFragment;
import com.peltebex.halowarehouse.login.activity.LoginActivity;
import com.peltebex.halowarehouse.main.centre.activity.AboutUsActivity;
import com.peltebex.halowarehouse.main.centre.activity.AdviceActivity;
import com.peltebex.halowarehouse.main.centre.activity.AppSetActivity;
import com.peltebex.halowarehouse.main.centre.activity.MySendActivity;
import com.peltebex.halowarehouse.main.centre.activity.MyWantActivity;
import com.peltebex.halowarehouse.main.centre.activity.PersonalInfoActivity;
import com.peltebex.halowarehouse.main.fragment.bean.CountBean;
import com.peltebex.halowarehouse.order.ManagerOderAddressActivity;
import com.peltebex.halowarehouse.session.ApiConfig;
import com.peltebex.halowarehouse.session.BroadcastManager;
import com.peltebex.halowarehouse.session.LoginStorage;
import com.peltebex.halowarehouse.usercenter.MyOrderActivity;
import com.zww.pulltozoomview.PullToZoomScrollViewEx;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import library.base.bean.BaseHaloBean;
import library.http.HLRequestParamsEntity;
import library.http.HttpRequestManager;
import library.util.ToastUtil;
import library.util.TextViewUtil;
import library.util.convert.NumberUtil;
import library.view.badge.StatusView;

public class MyCenterFragment extends BaseStateFragment {

    /**
     * Tag that routes the count response in onResultWithData.
     */
    private static final String REQUEST_COUNT_DATA = "request_count_data";
    private PullToZoomScrollViewEx scrollView;
    private CircleImageView avatarView;
    private TextView userNameView;
    private TextView mySendView;
    private TextView myWantView;
    private TextView orderView;
    private TextView pendingPaymentView;
    private TextView shipmentPendingView;
    private TextView shippedView;

    /**
     * Non-null once registered, which stops registerLoginReceiver from adding a second receiver.
     */
    private LoginStateReceiver loginReceiver;
    /**
     * Created in initData after bindHeaderViews, because each badge is bound to one of the order
     * TextViews found there.
     */
    private StatusView payBadge;
    private StatusView sendBadge;
    private StatusView confirmBadge;

    public static MyCenterFragment newInstance() {
        MyCenterFragment fragment = new MyCenterFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my, container, false);
    }

    @Override
    public void initData() {
        //注册监听器
        registerLoginReceiver();
        //绑定UI
        bindHeaderViews();
        DisplayMetrics metric = new DisplayMetrics();
        //获取屏幕尺寸数据到DisplayMetrics
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        //获取屏幕的宽高
        int height = metric.heightPixels;
        int width = metric.widthPixels;
        // The header is as wide as the screen and 12.5/16 as tall: a 1080 px width gives 1080 / 16
        // = 67.5, times 12.5 = 843.75, which the cast turns into 843 px.
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(width, (int) (12.5F * (width / 16.0F)));

        // Parallax and zoom are both turned off below, so the header keeps this fixed size while
        // scrolling.
        scrollView.setHeaderLayoutParams(headerParams);
        //禁止视差滚动
        scrollView.setParallax(false);
        //放大的头部禁用了
        scrollView.setZoomEnabled(false);
        // The three badges get identical styling and differ only in their target: pending payment,
        // pending shipment and shipped.
        payBadge = new StatusView(getActivity());
        sendBadge = new StatusView(getActivity());
        confirmBadge = new StatusView(getActivity());
        payBadge.bindTarget(pendingPaymentView)// 设置要显示在哪个控件上
                .setBadgeGravity(Gravity.END | Gravity.TOP)// 设置显示的位置
                .setGravityOffset(20.0F, 4.0F, true)
                .setBadgeTextSize(8.0F, true)// 设置字体大小
                .setBadgeBackgroundColor(0xFFFF5647)// 设置徽章背景的颜色
                .setShowShadow(true)
                .setStroke(0xFFFF5647, 1.0F, true)// 设置描边属性,颜色，宽度，是否是dp单位
                .setBadgeTextColor(0xFFFFFFFF);//设置字体颜色
        sendBadge.bindTarget(shipmentPendingView)// 设置要显示在哪个控件上
                .setBadgeGravity(Gravity.END | Gravity.TOP)// 设置显示的位置
                .setGravityOffset(20.0F, 4.0F, true)
                .setBadgeTextSize(8.0F, true)// 设置字体大小
                .setBadgeBackgroundColor(0xFFFF5647)// 设置徽章背景的颜色
                .setShowShadow(true)
                .setStroke(0xFFFF5647, 1.0F, true)// 设置描边属性,颜色，宽度，是否是dp单位
                .setBadgeTextColor(0xFFFFFFFF);//设置字体颜色
        confirmBadge.bindTarget(shippedView)// 设置要显示在哪个控件上
                .setBadgeGravity(Gravity.END | Gravity.TOP)// 设置显示的位置
                .setGravityOffset(20.0F, 4.0F, true)
                .setBadgeTextSize(8.0F, true)// 设置字体大小
                .setBadgeBackgroundColor(0xFFFF5647)// 设置徽章背景的颜色
                .setShowShadow(true)
                .setStroke(0xFFFF5647, 1.0F, true)// 设置描边属性,颜色，宽度，是否是dp单位
                .setBadgeTextColor(0xFFFFFFFF);//设置字体颜色
    }

    private void bindHeaderViews() {
        // scrollView must be found first; the header, zoom and content views are inflated with no
        // parent and handed to it.
        scrollView = getView().findViewById(R.id.scroll_view);
        // 加载HeadView
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_scroll_head,null,false);
        // 加载缩放的View
        View zoomView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_scroll_zoom_view,null,false);
        // 加载ContentView
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_scroll_content,null,false);
        // 加载View
        scrollView.setHeaderView(headView);
        scrollView.setZoomView(zoomView);
        scrollView.setScrollContentView(contentView);
        // Tapping the header opens personal info only when logged in.
        scrollView.getHeaderView().findViewById(R.id.frameLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityIfLogin(PersonalInfoActivity.class);
            }
        });

        avatarView = headView.findViewById(R.id.userIcon);
        userNameView = headView.findViewById(R.id.tvUserName);
        ((ScrollView) scrollView.getPullRootView()).findViewById(R.id.rlAddressManager).setOnClickListener(this);
        ((ScrollView) scrollView.getPullRootView()).findViewById(R.id.rlAppSet).setOnClickListener(this);
        ((ScrollView) scrollView.getPullRootView()).findViewById(R.id.rlAboutUs).setOnClickListener(this);
        ((ScrollView) scrollView.getPullRootView()).findViewById(R.id.rlAdvice).setOnClickListener(this);

        // The menu rows above are found through the pull root view, cast to ScrollView, while
        // these count labels come from the header; all of them route to onClick.
        mySendView = headView.findViewById(R.id.tvMySend);
        myWantView = headView.findViewById(R.id.tvMyWant);

        orderView = headView.findViewById(R.id.tvOrder);
        pendingPaymentView = headView.findViewById(R.id.tvPendingPayment);
        shipmentPendingView = headView.findViewById(R.id.tvShipmentPending);
        shippedView = headView.findViewById(R.id.tvShipped);


        mySendView.setOnClickListener(this);
        myWantView.setOnClickListener(this);

        orderView.setOnClickListener(this);
        pendingPaymentView.setOnClickListener(this);
        shipmentPendingView.setOnClickListener(this);
        shippedView.setOnClickListener(this);
    }


    /**
     * 如果已经登录直接打开，如果没登陆就先登录
     * @param clazz
     */
    private void startActivityIfLogin(Class<?> clazz) {
        // When logged in the target opens directly; otherwise the login screen is started for a
        // result in its place.
        if (LoginStorage.isLogin(getActivity())) {
            openActivity(clazz);
        } else {
            LoginActivity.startForResult(getActivity());
        }
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs before the switch, so the base class sees every click first.
        super.onClick(v);
        switch (v.getId()) {
            // Address management and customer advice go through startActivityIfLogin.
            case R.id.rlAddressManager: //地址管理
                startActivityIfLogin(ManagerOderAddressActivity.class);
                break;
            case R.id.rlAppSet: //设置
                // Settings and about-us open without a login check.
                openActivity(AppSetActivity.class);
                break;
            case R.id.rlAboutUs:
                openActivity(AboutUsActivity.class);
                break;
            case R.id.rlAdvice: //客服咨询
                startActivityIfLogin(AdviceActivity.class);
                break;
            case R.id.tvOrder://全部订单
                // The four order entries pass tab index 0 for all orders, 1 for pending payment, 2
                // for pending shipment and 3 for shipped, and send a logged-out user to login
                // instead.
                if (LoginStorage.isLogin(getActivity())) {
                    MyOrderActivity.start(getActivity(), 0);
                } else {
                    LoginActivity.startForResult(getActivity());
                }
                break;
            case R.id.tvPendingPayment://待付款
                if (LoginStorage.isLogin(getActivity())) {
                    MyOrderActivity.start(getActivity(), 1);
                } else {
                    LoginActivity.startForResult(getActivity());
                }
                break;
            case R.id.tvShipmentPending://待发货
                if (LoginStorage.isLogin(getActivity())) {
                    MyOrderActivity.start(getActivity(), 2);
                } else {
                    LoginActivity.startForResult(getActivity());
                }
                break;
            case R.id.tvShipped://已发货
                if (LoginStorage.isLogin(getActivity())) {
                    MyOrderActivity.start(getActivity(), 3);
                } else {
                    LoginActivity.startForResult(getActivity());
                }
                break;
            case R.id.tvMySend://我发布的
                if (LoginStorage.isLogin(getActivity())) {
                    // My-published opens with the "online" key under the same login check.
                    MySendActivity.launch(getActivity(),"online");
                } else {
                    LoginActivity.startForResult(getActivity());
                }
                break;
            case R.id.tvMyWant://我想要的
                startActivityIfLogin(MyWantActivity.class);
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Counts are requested again each time the screen resumes while logged in; when logged
        // out, no request is sent.
        if (LoginStorage.isLogin(getActivity())) {
            requestCountData();
        }
    }

    private void requestCountData() {
        HLRequestParamsEntity entity = new HLRequestParamsEntity()
                .build();
        // Unlike the home requests, this one uses two fixed codes and no refresh flag.
        HttpRequestManager.getInstance(getActivity()).sendRequest(
                2001,
                4001,
                REQUEST_COUNT_DATA,
                entity,
                ApiConfig.URL_USER_COUNT,
                CountBean.class,
                this
        );
    }

    @Override
    public void onResultWithData(String tag, int code, String msg, BaseHaloBean fiu) {
        super.onResultWithData(tag, code, msg, fiu);
        switch (tag) {
            case REQUEST_COUNT_DATA:
                if ("1".equals(fiu.iRet)) {
                    // Only iRet "1" reaches here, and each part of data is checked before use, so
                    // a missing data or order block leaves those views unchanged.
                    CountBean fiu_result = (CountBean) fiu;

                    if (fiu_result!=null){
                        if (fiu_result.data!=null){
                            String goods_count = fiu_result.data.goods_count;
                            String favorite_count = fiu_result.data.favorite_count;

                            // Each label is its fixed text, a tab, then the count string, so a
                            // count of "5" ends the text with a tab and 5.
                            mySendView.setText("我发布的" + "\t" + goods_count);
                            myWantView.setText("我想要的" + "\t" + favorite_count);
                        }

                        // The badges are updated only when the order block is present as well.
                        if (fiu_result.data != null && fiu_result.data.order != null){
                            String wait_pay = fiu_result.data.order.wait_pay;
                            String wait_send = fiu_result.data.order.wait_send;
                            String wait_confirm = fiu_result.data.order.wait_confirm;
                            // The order counts arrive as strings and are converted with NumberUtil
                            // before being set on the badges.
                            payBadge.setBadgeNumber(NumberUtil.toNumber(wait_pay));
                            sendBadge.setBadgeNumber(NumberUtil.toNumber(wait_send));
                            confirmBadge.setBadgeNumber(NumberUtil.toNumber(wait_confirm));
                        }
                    }
                    return;
                }
                // Any other iRet shows the server's info message and leaves the views unchanged.
                ToastUtil.show(getActivity(), fiu.info);
                break;
        }
    }

    @Override
    public void initEvent() {
        // With a null URL, loadAvatar falls back to the saved avatar, so the header is filled from
        // stored login data.
        super.initEvent();
        //设置头像
        loadAvatar(null);
    }

    //移除监听器
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerLoginReceiver in initData, so the receiver stops getting broadcasts
        // once the fragment is destroyed.
        unregisterLoginReceiver();//移除注册
    }

    /**
     * loadAvatar calls this with true when the user is not logged in. It then sets the name to the
     * need-login text, the count entries to labels without numbers and clears the order badges.
     * With false nothing changes.
     */
    public void refreshUserInfo(boolean isLogin) {
        if (isLogin) {
            // The default avatar is loaded by resource id, and the same image serves as the error
            // fallback.
            Glide.with(HaloHouseApplication.getInstance())
                    .load(Integer.valueOf(R.drawable.small_img_default_avatar))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .dontAnimate()
                    .error(R.drawable.small_img_default_avatar)
                    .into(avatarView);
            TextViewUtil.setTextOrHide(userNameView, getResources().getString(R.string.need_login));
            TextViewUtil.setTextOrHide(mySendView, "我发布的");
            TextViewUtil.setTextOrHide(myWantView, "我想要的");
            payBadge.setBadgeNumber(0);
            sendBadge.setBadgeNumber(0);
            confirmBadge.setBadgeNumber(0);
        }
    }

    /*
   * 注册广播接收，退出、登录、头像更改的监听
   */
    private void registerLoginReceiver() {
        // Because of the null check, a second initData call registers nothing more.
        if (loginReceiver == null) {
            loginReceiver = new LoginStateReceiver();
            List<String> actions = new ArrayList<>();
            actions.clear();
            // These action strings must match what senders broadcast; onReceive compares against
            // the same three values.
            actions.add("halo_houselogin_success");
            actions.add("halo_houseexit_login_success");
            actions.add("halo_houseicon_change_success");
            // All three actions go to the same receiver through the app's BroadcastManager.
            BroadcastManager.getInstance().registerAll(getActivity(), actions, loginReceiver);//添加监听器和接受方法
        }
    }

    /*
     * 注销广播
     */
    protected void unregisterLoginReceiver() {
        if (loginReceiver != null) {
            // Only a receiver that was created is passed on for unregistering.
            BroadcastManager.getInstance().unregister(getActivity(), loginReceiver);
        }
    }

    /*
     * 登录、退出、头像更改的监听接收
     */
    public class LoginStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Broadcasts with a null or empty action are ignored.
            if (!TextUtils.isEmpty(action)) {//广播action有效
                //登录成功或退出登录
                if ("halo_houselogin_success".equals(action) || "halo_houseexit_login_success".equals(action)) {
                    // Login and logout share one path because loadAvatar checks the current login
                    // state itself.
                    loadAvatar(null);
                } else if ("halo_houseicon_change_success".equals(action)) { //头像修改成功
                    // The new avatar URL comes in the "result" extra and is passed on, so it is
                    // shown in place of the stored one.
                    String faceUrl = (String) intent.getExtras().getSerializable("result");//result是字符串
                    loadAvatar(faceUrl);
                }
            }
        }
    }

    //加载头像到headerView
    private void loadAvatar(String face_url) {
        if (LoginStorage.isLogin(getActivity())) {
            String url;
            // An empty or null face_url falls back to the stored user_avatar value; a non-empty
            // one, as from an avatar-change broadcast, is used as it is.
            if (TextUtils.isEmpty(face_url)) {
                url = LoginStorage.getUserValue(getActivity(), "user_avatar");//头像url
            } else {
                url = face_url;
            }
            //用户名称
            String name = LoginStorage.getUserValue(getActivity(), "user_name");

            // The avatar is loaded as a bitmap, cached on disk and center-cropped; on failure the
            // default avatar is shown.
            Glide.with(HaloHouseApplication.getInstance())
                    .load(url)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存截取的图片
                    .centerCrop()
                    .dontAnimate()
                    .error(R.drawable.small_img_default_avatar)//设置默认图片
                    .into(avatarView);


            TextViewUtil.setTextOrHide(userNameView, name);//设置userName
        } else {
            // Logged out: passing true resets the header to its logged-out state.
            refreshUserInfo(true);
        }
    }
}
