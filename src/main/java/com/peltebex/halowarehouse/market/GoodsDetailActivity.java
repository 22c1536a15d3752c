/*
 * Shows one goods item, fetched by the "id" extra, as a pull-to-refresh list with a header row
 * followed by one row per image. A bottom bar offers favoriting, opening the cart, adding to a
 * cart list and calling the seller. Both loadData and pull-to-refresh call requestGoodsDetail, and
 * every network reply comes back through onResultWithData, onError2 or onResult2, told apart by a
 * tag string. A successful detail reply drives showGoodsDetail, which rebuilds the rows, the share
 * fields and all bar listeners; when logged in it also fetches the cart lists into cartItems for
 * the add-to-cart popup.
 */
package com.peltebex.halowarehouse.market;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.peltebex.app.pulltorefresh.xrecyclerview.XRecyclerView;
import com.peltebex.halowarehouse.HaloHouseApplication;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.BaseListActivity;
import com.peltebex.halowarehouse.login.activity.LoginActivity;
import com.peltebex.halowarehouse.main.dialog.ShareDialog;
import com.peltebex.halowarehouse.main.homepage.dialog.PurchaseCarPopup;
import com.peltebex.halowarehouse.market.fragment.binder.GoodsDetailImageBinder;
import com.peltebex.halowarehouse.market.fragment.bean.GoodsCollectionBean;
import com.peltebex.halowarehouse.market.fragment.bean.GoodsDetailBean;
import com.peltebex.halowarehouse.market.fragment.bean.GoodsDetailHeaderItem;
import com.peltebex.halowarehouse.market.fragment.registration.GoodsDetailBinderRegistry;
import com.peltebex.halowarehouse.purchase.PurchaseCarActivity;
import com.peltebex.halowarehouse.purchase.bean.PurchaseCarBean;
import com.peltebex.halowarehouse.purchase.bean.PurchaseCarItem;
import com.peltebex.halowarehouse.session.ApiConfig;
import com.peltebex.halowarehouse.session.BroadcastManager;
import com.peltebex.halowarehouse.session.LoginStorage;
import com.peltebex.halowarehouse.view.PhotoViewActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

import library.base.bean.BaseHaloBean;
import library.http.HLRequestParamsEntity;
import library.http.HttpRequestManager;
import library.util.ToastUtil;
import library.util.tools.BitmapUtil;
import library.util.ClickUtil;
import library.util.DensityUtils;
import library.util.TextViewUtil;

public class GoodsDetailActivity extends BaseListActivity {

    /**
     * Tags sent with each request and switched on in the result callbacks to tell replies apart,
     * so each value must stay distinct.
     */
    private static final String REQUEST_GOODS_DETAIL = "request_goods_detail";
    private static final String REQUEST_GOODS_COLLECTION = "request_goods_collection";
    private static final String REQUEST_PURCHASE_CAR_LIST = "request_purchase_car_list";
    private static final String REQUEST_ADD_TO_SHOP_CART = "request_good_add_to_shop_cart";

    /**
     * goods detail
     */
    private GoodsDetailBean goodsDetail;

    /**
     * Bar buttons looked up in initData; their click listeners are attached only in
     * showGoodsDetail, once a detail reply has been shown.
     */
    private TextView collectButton;
    private TextView carButton;
    private TextView addCarButton;
    private TextView connectButton;

    /**
     * phone
     */
    private String phone;
    /**
     * Container of the bar buttons; showGoodsDetail makes it visible and the login receiver hides
     * it again until the next detail reply.
     */
    private LinearLayout controlLayout;

    /**
     * Starts the screen with the goods id as the "id" extra and no custom transition.
     */
    public static void start(Context context, String id) {
        Intent starter = new Intent(context, GoodsDetailActivity.class);
        starter.putExtra("id", id);
        context.startActivity(starter);
    }


    /**
     * Same as the Context overload but also plays a slide transition, which
     * overridePendingTransition applies only when called right after startActivity.
     */
    public static void start(Activity context, String id) {
        Intent starter = new Intent(context, GoodsDetailActivity.class);
        starter.putExtra("id", id);
        context.startActivity(starter);
        context.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    /**
     * Only sets the layout; the view lookups in initData need it set before them.
     */
    @Override
    public void initBundle(Bundle bundle) {
        setContentView(R.layout.activity_goods_detail);
    }

    /**
     * Goods id from the "id" extra; sent as the URL part for the detail and favorite requests and
     * as goods_id when adding to a cart list; null if the extra is absent.
     */
    private String goodsId;

    @Override
    public void initData() {
        super.initData();

        // Registered here and unregistered in onDestroy, so login broadcasts reach this screen for
        // its whole life.
        registerLoginReceiver();

        centerTitle.setText("道具详情");
        goodsId = getIntent().getStringExtra("id");
        //获取按钮
        collectButton = findViewById(R.id.tv_btn_collection);
        carButton = findViewById(R.id.tv_btn_car);
        addCarButton = findViewById(R.id.tv_btn_add_car);
        connectButton = findViewById(R.id.tv_btn_connect);
        controlLayout = findViewById(R.id.ll_control);
    }

    @Override
    public void initEvent() {
        super.initEvent();

        // The index passed in is the image's own position as set in showGoodsDetail, so the viewer
        // opens on the tapped image while still able to page through all of them.
        GoodsDetailBinderRegistry.registerDetailBinders(adapter, this, new GoodsDetailImageBinder.ImageClickListener() {
            @Override
            public void onImageClick(int index) {
                if (goodsDetail != null) {
                    List<String> url = new ArrayList<>();
                    // Collects the source URL of every image in order, so list index i matches
                    // image position i.
                    for (int j = 0; j < goodsDetail.data.images.size(); j++) {
                        url.add(goodsDetail.data.images.get(j).src);
                    }
                    // The viewer is opened only when there is at least one image URL.
                    if (url.size() != 0)
                        PhotoViewActivity.start(GoodsDetailActivity.this, url, index);
                }
            }
        });
        recyclerView.setAdapter(adapter);

        // Pull-to-refresh reloads the detail, and showGoodsDetail then clears and rebuilds the
        // rows.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                requestGoodsDetail();
            }

            @Override
            public void onLoadMore() {

            }
        });
        // The detail is a single page, so load-more is switched off and onLoadMore stays empty.
        recyclerView.setLoadingMoreEnabled(false);
    }

    @Override
    public void loadData() {
        super.loadData();
        // First load of the detail after the base class's own loading.
        requestGoodsDetail();
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        return manager;
    }


    /**
     * request goods detail
     */
    private void requestGoodsDetail() {
        // The goods id goes into the URL; the reply is tagged REQUEST_GOODS_DETAIL and handled in
        // onResultWithData.
        HLRequestParamsEntity entity = new HLRequestParamsEntity().
                addUrlPart("id", goodsId)
                .build();

        HttpRequestManager.getInstance(this).
                sendRequestWithCodes(2001, 4002,
                        3001, 5002,
                        REQUEST_GOODS_DETAIL, entity, ApiConfig.URL_GOODS_DETAIL, GoodsDetailBean.class, this
                );
    }

    /**
     * Guards the favorite toggle: set when the request is sent and cleared in onResultWithData,
     * onError2 and onResult2, so the click handler refuses a second toggle while one is pending.
     */
    private boolean collectRequesting = false;

    /**
     * like or not like
     */
    private void requestCollection() {
        // Set before sending, so a tap while the request is in flight shows the wait toast instead
        // of sending again.
        collectRequesting = true;
        // The id is sent both as a URL part and as a body parameter.
        HLRequestParamsEntity entity = new HLRequestParamsEntity().
                addUrlPart("id", goodsId)
                .add("id", goodsId)
                .build();
        // The reply carries the resulting is_favorite value, which updateCollectButton applies, so
        // the displayed state follows the server rather than a local flip.
        HttpRequestManager.getInstance(this).sendRequest(
                2003, 4001,
                REQUEST_GOODS_COLLECTION, entity, ApiConfig.URL_GOODS_LIKE, GoodsCollectionBean.class, this);
    }

    /**
     * get list
     */
    private void requestCartList(boolean withRefresh) {
        // No parameters; withRefresh only chooses the third code, 3001 or 3002, and every call
        // here passes true.
        HLRequestParamsEntity entity = new HLRequestParamsEntity().build();
        HttpRequestManager.getInstance(this)
                .sendRequestWithCodes(2001, 4002,
                        withRefresh ? 3001 : 3002, 5002,
                        REQUEST_PURCHASE_CAR_LIST, entity,
                        ApiConfig.URL_GET_GOODS_LIST, PurchaseCarBean.class,
                        this);
    }

    /**
     * Adds this goods item to the chosen cart list; called only from the popup, after both ids
     * were checked as non-empty.
     */
    private void addToCart(String goodId, String listId) {
        HLRequestParamsEntity entity = new HLRequestParamsEntity()
                .add("goods_id", goodId)
                .add("list_id", listId)
                .build();
        HttpRequestManager.getInstance(this).sendRequest(
                2002, 4001,
                REQUEST_ADD_TO_SHOP_CART, entity,
                ApiConfig.URL_ADD_GOODS_LIST,
                BaseHaloBean.class, this);
    }


    @Override
    public void onResultWithData(String tag, int code, String info, BaseHaloBean baseHaloBean) {
        super.onResultWithData(tag, code, info, baseHaloBean);
        switch (tag) {
            case REQUEST_GOODS_DETAIL:
                if ("1".equals(baseHaloBean.iRet)) {
                    goodsDetail = (GoodsDetailBean) baseHaloBean;
                    showGoodsDetail();
                    //登录后请求总的购物车
                    if (LoginStorage.isLogin(this)) {
                        requestCartList(true);
                    }
                } else if ("0".equals(baseHaloBean.iRet)) {
                    // An iRet of "0" means the item is sold out, so the list is replaced by an
                    // empty-state view; any other failing value just toasts the server message.
                    stateLayout.showEmpty(R.string.goods_sold_out, R.drawable.blank_img_soldout, 0);
                } else {
                    ToastUtil.show(this, baseHaloBean.info);
                }
                break;
            case REQUEST_GOODS_COLLECTION:
                // Cleared before checking the result, so a failing reply still re-enables the
                // favorite button.
                collectRequesting = false;
                if ("1".equals(baseHaloBean.iRet)) {
                    GoodsCollectionBean responseBean = (GoodsCollectionBean) baseHaloBean;
                    updateCollectButton(responseBean.data.is_favorite);
                } else {
                    ToastUtil.show(this, baseHaloBean.info);
                }
                break;
            case REQUEST_PURCHASE_CAR_LIST:
                if ("1".equals(baseHaloBean.iRet)) {
                    PurchaseCarBean bean = (PurchaseCarBean) baseHaloBean;
                    // The list is cleared and refilled in place rather than replaced, so repeated
                    // fetches do not pile up duplicates and the popup reads the current contents
                    // through updateItems.
                    if (bean != null && bean.data != null) {
                        cartItems.clear();
                        cartItems.addAll(bean.data.list);
                    }
                } else {
                    ToastUtil.show(this, baseHaloBean.info);
                }
                break;
            case REQUEST_ADD_TO_SHOP_CART:
                // Closes the progress shown in the popup callback, whatever the outcome.
                dismissProgress();
                if ("1".equals(baseHaloBean.iRet)) {
                    ToastUtil.show(this, baseHaloBean.info);
                    // Announces the cart change under the "halo_housecar_is_changed" action after
                    // a successful add.
                    BroadcastManager.getInstance().sendEmpty(this, "halo_housecar_is_changed");
                } else {
                    ToastUtil.show(this, baseHaloBean.info);
                }
                break;
        }
    }

    @Override
    public void onError2(String tag, int code, String message, BaseHaloBean baseHaloBean) {
        switch (tag) {
            case REQUEST_GOODS_COLLECTION:
                collectRequesting = false;
                if (code == -1001) {
                    ToastUtil.show(this, HaloHouseApplication.getInstance().getString(R.string.no_network_please_check));
                } else if (code == -1002) {
                    ToastUtil.show(this, HaloHouseApplication.getInstance().getString(R.string.no_network_please_check));
                } else {
                    ToastUtil.show(this, message);
                }
                break;
            case REQUEST_ADD_TO_SHOP_CART:
                // No break here, so after the progress is closed the add-to-cart error falls
                // through to the base handler like every other tag.
                dismissProgress();
            default:
                super.onError2(tag, code, message, baseHaloBean);
        }
    }

    @Override
    public void onResult2(String tag, int code, String message) {
        switch (tag) {
            case REQUEST_GOODS_COLLECTION:
                collectRequesting = false;
                break;
        }
        super.onResult2(tag, code, message);
    }

    /**
     * Share thumbnail, loaded once per activity; null until the image load delivers, and while
     * null the WEIXIN and WEIXIN_CIRCLE share taps do nothing.
     */
    private Bitmap shareBitmap = null;

    /**
     * show detail
     */
    private void showGoodsDetail() {
        // Rows are cleared first so a refresh replaces rather than appends to the header and image
        // rows.
        items.clear();
        // The cover is loaded only the first time, so later refreshes keep the thumbnail already
        // made.
        if (shareBitmap == null) {
            //get bitmap for share
            final Context context = getApplicationContext();
            Glide.with(context)
                    .load(goodsDetail.data.cover)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // Scaled to 300 by 300 before it is used as the share thumbnail.
                            shareBitmap = BitmapUtil.scale(resource, 300, 300, true);
                        }
                    });
        }
        // The header is added before the images, so images sit at adapter positions 1 and up while
        // their position field holds the 0-based index into images.
        GoodsDetailHeaderItem header = new GoodsDetailHeaderItem();
        header.name = goodsDetail.data.name;
        header.sell_price = goodsDetail.data.sell_price;
        header.inventory = goodsDetail.data.inventory;
        header.content = goodsDetail.data.content;
        header.sell_type = goodsDetail.data.sell_type;
        phone = goodsDetail.data.phone;
        // An is_wareroom of exactly "0" picks the contact-seller label below; any other value,
        // null included, picks the contact-warehouse-owner label.
        String wareRoom = goodsDetail.data.is_wareroom;
        items.add(header);

        // Stamps each image with its index in images, which the image click listener receives
        // back.
        for (int i = 0; i < goodsDetail.data.images.size(); i++) {
            goodsDetail.data.images.get(i).position = i;
        }
        items.addAll(goodsDetail.data.images);
        adapter.notifyDataSetChanged();
        //get share goods message
        shareTitle = goodsDetail.data.name;
        shareContent = goodsDetail.data.content;
        shareUrl = goodsDetail.data.share_url;

        //获取联系方式
        if ("0".equals(wareRoom)) {
            TextViewUtil.setTextOrHide(connectButton, "联系卖家");
        } else {
            TextViewUtil.setTextOrHide(connectButton, "联系仓主");
        }

        // The listener reads the phone field at click time, so it always dials the number from the
        // latest detail reply.
        connectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickUtil.isFastClick(800) flags are dropped, as in the other handlers
                // using it.
                if (ClickUtil.isFastClick(800)) {
                    return;
                }
                showCallDialog(GoodsDetailActivity.this, phone);
            }
        });
        // The bar is shown only after a successful detail reply.
        controlLayout.setVisibility(View.VISIBLE);
        updateCollectButton(goodsDetail.data.is_favorite);
        // Only the exact string "0" counts as out of stock: it greys the button and toasts on tap,
        // while "3" or null keep adding enabled.
        if ("0".equals(goodsDetail.data.inventory)) {
            addCarButton.setBackgroundColor(ContextCompat.getColor(this, R.color.b3b3b3));
            addCarButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.show(GoodsDetailActivity.this, "该道具没有库存了");
                }
            });
        } else {
            addCarButton.setBackgroundColor(ContextCompat.getColor(this, R.color.a333333));
            addCarButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The login check comes before the fast-click check, so a logged-out user is
                    // sent to LoginActivity on every tap.
                    if (!LoginStorage.isLogin(GoodsDetailActivity.this)) {
                        LoginActivity.startForResult(GoodsDetailActivity.this);
                    } else {
                        if (ClickUtil.isFastClick(800)) {
                            return;
                        }
                        // On selection, both ids must be non-empty before the progress is shown
                        // and the add request sent; the progress closes in onResultWithData or
                        // onError2.
                        PurchaseCarPopup purchaseCarDialog = new PurchaseCarPopup(GoodsDetailActivity.this, R.layout.dialog_add_shop_cart, new PurchaseCarPopup.OnPurchaseCarSelectListener() {
                            @Override
                            public void onItemSelected(PurchaseCarItem item) {
                                if (!TextUtils.isEmpty(goodsId) && !TextUtils.isEmpty(item.id)) {
                                    showProgress("正在加入购物车，请稍等");
                                    addToCart(goodsId, item.id);
                                }
                            }
                        });
                        // The popup is shown and then filled with cartItems as last fetched, so it
                        // is empty if the logged-in fetch has not returned yet.
                        purchaseCarDialog.showSized(true, true, true, R.style.dialog_slide_in_from_bottom, true, Gravity.BOTTOM, true);
                        purchaseCarDialog.updateItems(cartItems);
                    }
                }
            });
        }
        // A logged-in tap toggles the favorite only when no toggle is pending, otherwise asks the
        // user to wait.
        collectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginStorage.isLogin(GoodsDetailActivity.this)) {
                    LoginActivity.startForResult(GoodsDetailActivity.this);
                } else {
                    if (!collectRequesting) {
                        requestCollection();
                    } else {
                        ToastUtil.show(GoodsDetailActivity.this, "正在操作，请耐心等待");
                    }
                }
            }
        });
        // A logged-in tap opens the cart screen; otherwise the user is sent to log in.
        carButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginStorage.isLogin(GoodsDetailActivity.this)) {
                    LoginActivity.startForResult(GoodsDetailActivity.this);
                } else {
                    PurchaseCarActivity.start(GoodsDetailActivity.this);
                }
            }
        });

        // The share icon appears only once a detail reply has filled the share fields.
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastClick(800)) {
                    return;
                }
                if (TextUtils.isEmpty(shareTitle) || TextUtils.isEmpty(shareUrl)) {
                    return;
                }
                showShareDialog(shareTitle, shareContent, shareUrl);
            }
        });
    }

    /**
     * An isFavorite of exactly "1" gives the highlighted drawable, theme color and cancel text;
     * any other value, null included, gives the plain drawable, grey color and collect text.
     */
    private void updateCollectButton(String isFavorite) {
        Drawable drawableTop;
        if ("1".equals(isFavorite)) {
            drawableTop = ContextCompat.getDrawable(this, R.drawable.btn_collect_s);
            collectButton.setTextColor(ContextCompat.getColor(this, R.color.app_theme_main_color));
            collectButton.setText("取消");
        } else {
            drawableTop = ContextCompat.getDrawable(this, R.drawable.btn_collect);
            collectButton.setTextColor(ContextCompat.getColor(this, R.color.a666666));
            collectButton.setText("收藏");
        }

        // This method has to be called manually to let our drawable know which part we want to display
        drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
        // The drawable goes on top of the text, using the bounds set just above.
        collectButton.setCompoundDrawables(null, drawableTop, null, null);
    }


    /**
     * purchase car list
     */
    private List<PurchaseCarItem> cartItems = new ArrayList<>();


    /**
     * Shared object
     */
    private String shareTitle;
    private String shareContent;
    private String shareUrl;


    /**
     * Share
     */
    private void showShareDialog(final String title, final String content, final String url) {
        // The WEIXIN_CIRCLE and WEIXIN taps share a link card only when shareBitmap is ready, and
        // otherwise leave the dialog open; the SINA and QQ taps share text with the image and
        // always close it.
        ShareDialog shareDialog = new ShareDialog(this, R.layout.dialog_share_weixin, new ShareDialog.ShareListener() {
            @Override
            public void onWechatFriendsClick(ShareDialog shareDialog) {
                if (shareBitmap != null) {
                    UMImage image = new UMImage(GoodsDetailActivity.this, shareBitmap);
                    // Builds a link card for the goods share URL, with the title, description and
                    // scaled cover as thumbnail.
                    com.umeng.socialize.media.UMWeb web = new com.umeng.socialize.media.UMWeb(url);
                    web.setTitle("" + title);//标题
                    web.setDescription("" + content);//描述
                    web.setThumb(image);
                    new ShareAction(GoodsDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener)
                            .withText(title + "\n" + content)
                            .withMedia(web).share();
                    shareDialog.dismiss();
                }
            }

            @Override
            public void onWechatChatClick(ShareDialog shareDialog) {
                if (shareBitmap != null) {
                    UMImage image = new UMImage(GoodsDetailActivity.this, shareBitmap);
                    com.umeng.socialize.media.UMWeb web = new com.umeng.socialize.media.UMWeb(url);
                    web.setTitle("" + title);//标题
                    web.setDescription("" + content);//描述
                    web.setThumb(image);
                    new ShareAction(GoodsDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener)
                            .withText(title + "\n" + content)
                            .withMedia(web).share();
                    shareDialog.dismiss();
                }
            }

            @Override
            public void onSinaClick(ShareDialog shareDialog) {
                // The SINA text is the content followed directly by the URL, with no separator.
                new ShareAction(GoodsDetailActivity.this).setPlatform(SHARE_MEDIA.SINA).setCallback(shareListener)
                        .withText(content + url)
                        .withMedia(new UMImage(GoodsDetailActivity.this, shareBitmap)).withFollow("1000000000").share();
                shareDialog.dismiss();

            }

            @Override
            public void onQqClick(ShareDialog shareDialog) {
                // The QQ share sends only the content text and the image, without the URL.
                new ShareAction(GoodsDetailActivity.this).setPlatform(SHARE_MEDIA.QQ).setCallback(shareListener)
                        .withText(content)
                        .withMedia(new UMImage(GoodsDetailActivity.this, shareBitmap))
                        .share();
                shareDialog.dismiss();

            }
        });

        // Shown as a bottom sheet, 180 high, with the slide-in-from-bottom style.
        shareDialog.showCustom(DensityUtils.dip2px(this, DensityUtils.getScreenWidth(this)), 180, true, R.style.dialog_slide_in_from_bottom, true, Gravity.BOTTOM, true);
    }


    /**
     * Share Listeners
     */
    private UMShareListener shareListener = new UMShareListener() {

        // Every callback is empty, so the outcome of a share is not reported to the user.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9) {
            if (resultCode == 8193 || (resultCode == 8199)) {
                requestCartList(true);
            }
        }
    }

    /**
     * autoDismiss is off, so each button closes the dialog itself.
     */
    private void showCallDialog(final Context context, final String phone) {
        new com.afollestad.materialdialogs.MaterialDialog.Builder(context)
                .contentColorRes(R.color.black)
                .widgetColorRes(R.color.app_theme_main_color)
                .cancelable(true)
                .autoDismiss(false)
                .canceledOnTouchOutside(true)
                .title((CharSequence) "致电商家：")
                .content(phone)
                .positiveColor(ContextCompat.getColor(context, R.color.app_theme_main_color))
                .negativeColor(ContextCompat.getColor(context, R.color.app_theme_main_color))
                .positiveText("拨打电话")
                .negativeText("取消")
                .onPositive(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull com.afollestad.materialdialogs.MaterialDialog dialog, @NonNull DialogAction which) {
                        // ACTION_DIAL opens the dialer with the number filled in and leaves
                        // placing the call to the user.
                        Intent tel = new Intent(Intent.ACTION_DIAL);
                        tel.setData(Uri.parse("tel:" + phone));
                        context.startActivity(tel);
                        dialog.dismiss();
                    }

                })
                .onNegative(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull com.afollestad.materialdialogs.MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }

                }).build()
                .show();

    }


    @Override
    public void onDestroy() {
        // Runs the base teardown, then drops the login receiver registered in initData.
        super.onDestroy();
        unregisterLoginReceiver();

    }

    /**
     * Created and registered once in initData, and unregistered in onDestroy.
     */
    private LoginSuccessReceiver loginReceiver;

    /**
     * 注册账号登录成功的广播
     */
    private void registerLoginReceiver() {
        // The null check keeps repeated calls from registering a second receiver.
        if (loginReceiver == null) {
            loginReceiver = new LoginSuccessReceiver();
            List<String> actions = new ArrayList<>();
            actions.clear();
            actions.add("halo_houselogin_success");
            BroadcastManager.getInstance().registerAll(this, actions, loginReceiver);
        }
    }

    private void unregisterLoginReceiver() {
        // Unregisters only if registration happened.
        if (loginReceiver != null) {
            BroadcastManager.getInstance().unregister(this, loginReceiver);
        }
    }


    /**
     * On the login-success action, hides the bar and triggers a refresh; the detail reply then
     * shows the bar again with listeners that see the new login, and fetches the cart lists.
     */
    public class LoginSuccessReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Intents without an action are ignored.
            if (TextUtils.isEmpty(action)) {
                return;
            }
            switch (action) {
                case "halo_houselogin_success":
                    //响应登录成功
                    controlLayout.setVisibility(View.GONE);
                    recyclerView.refresh();
                    break;
            }
        }
    }
}
