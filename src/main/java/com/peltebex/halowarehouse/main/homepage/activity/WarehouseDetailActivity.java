/*
 * Shows one warehouse's details and its goods as a two-pane list: categories in a left column and,
 * on the right, every category's items in order under sticky headers. loadData requests the detail
 * using the id from the launching intent, and onResultWithData routes that response and the cart
 * responses by tag, either to bindWareHouse or to the add-to-cart flow. The two lists stay in step
 * through shared state: tapping a category scrolls the right list to that group, and scrolling the
 * right list re-selects the category at its top. scrollPending and pendingScrollOffset finish any
 * jump that a single scroll can't complete. Adding an item first fetches the user's purchase
 * lists, shows them in a bottom popup, and then posts the add request; the header also offers
 * calling the warehouse and sharing its page.
 */
package com.peltebex.halowarehouse.main.homepage.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.BaseDialogActivity;
import com.peltebex.halowarehouse.baserooter.recyrule.HeaderFooterAdapter;
import com.peltebex.halowarehouse.baserooter.recyrule.RecyclerItem;
import com.peltebex.halowarehouse.login.activity.LoginActivity;
import com.peltebex.halowarehouse.main.dialog.ShareDialog;
import com.peltebex.halowarehouse.main.homepage.adapter.LeftMenuAdapter;
import com.peltebex.halowarehouse.main.homepage.provider.LeftMenuAdapter.OnMenuClickListener;
import com.peltebex.halowarehouse.main.homepage.provider.RightMenuAdapter;
import com.peltebex.halowarehouse.main.homepage.dialog.PurchaseCarPopup;
import com.peltebex.halowarehouse.main.homepage.viewholder.LeftMenuViewHolder;
import com.peltebex.halowarehouse.main.homepage.bean.WareHouseBean;
import com.peltebex.halowarehouse.main.homepage.bean.WareHouseDropList;
import com.peltebex.halowarehouse.main.homepage.bean.WareHouseLeftItemBean;
import com.peltebex.halowarehouse.main.homepage.search.SearchDropActivity;
import com.peltebex.halowarehouse.main.homepage.registrar.HomepageRegistrar;
import com.peltebex.halowarehouse.main.homepage.wiget.BezierEvaluator;
import com.peltebex.halowarehouse.main.homepage.wiget.FakeAddImageView;
import com.peltebex.halowarehouse.purchase.PurchaseCarActivity;
import com.peltebex.halowarehouse.purchase.bean.PurchaseCarBean;
import com.peltebex.halowarehouse.purchase.bean.PurchaseCarItem;
import com.peltebex.halowarehouse.session.ApiConfig;
import com.peltebex.halowarehouse.session.BroadcastManager;
import com.peltebex.halowarehouse.session.LoginStorage;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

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
import library.util.StringUtils;
import library.view.LoadingImageView;
import library.view.badge.StatusView;

public class WarehouseDetailActivity extends BaseDialogActivity {

    /**
     * Intent extra key under which both start methods pass the warehouse id and loadData reads it
     * back.
     */
    private static final String EXTRA_WARE_HOUSE_ID = "ware_house_id";

    /**
     * Each request is sent under one of these tags and onResultWithData switches on the tag to
     * route the response, so the values must stay distinct.
     */
    private static final String TAG_WARE_HOUSE_DETAIL = "request_ware_house_detail";  //请求仓库详情
    private static final String TAG_PURCHASE_CAR_LIST = "request_purchase_car_list";  //请求购物车列表
    private static final String TAG_ADD_TO_SHOP_CART = "request_good_add_to_shop_cart";  //将木家添加到购物车
    /**
     * Gap in dp left above a group when it is scrolled to the top of the right list, also used to
     * lift the fly-to-cart start point; at a density of 2 it becomes 50 px.
     */
    private static final int DEFAULT_OFFSET_DP = 25;

    public static int PAGE_SIZE = 10;

    private RelativeLayout mainLayout;
    private StatusView badgeHelper;
    private FrameLayout cartLayout;         //购物车
    private ImageView cartIcon;
    private LoadingImageView logoView;
    private TextView callPersonView;        //联系人
    private TextView titleView;             //仓库标题
    private TextView locationView;          //仓库位置
    private TextView dropCountView;         //木架数量

    public HeaderFooterAdapter leftAdapter;
    public LeftMenuAdapter rightAdapter;


    public RecyclerView leftMenu, rightMenu;
    private LinearLayoutManager leftLayoutManager, rightLayoutManager;
    private StickyRecyclerHeadersDecoration itemDecoration;

    /**
     * Backing lists owned by the two adapters; each bind clears and refills these same list
     * objects rather than replacing them, because the adapters keep references to them.
     */
    private List<RecyclerItem> leftItems = new ArrayList<>();
    private List<RecyclerItem> rightItems = new ArrayList<>();
    /**
     * Holds the same category objects that leftItems holds, so changing selection here changes
     * what the left adapter draws.
     */
    private List<WareHouseLeftItemBean> leftCategories = new ArrayList<>();
    /**
     * Purchase lists from the latest cart response, handed to the popup for choosing where an item
     * goes.
     */
    private List<PurchaseCarItem> purchaseItems = new ArrayList<>();

    /**
     * 记录当前选中的item
     */
    private int selectedIndex = 0;

    /**
     * 判断是否需要记录位置
     */
    private boolean scrollPending = false;
    /**
     * Target adapter position for a deferred scroll; scrollToGroup first uses it for the summed
     * offset, and scrollToPositionInstant stores the final position here when it sets
     * scrollPending.
     */
    private int pendingScrollOffset;    //等待滑动的位置

    private String wareHouseId;
    private String phoneNumber;             //电话号码
    /**
     * Set when an item's add button is tapped and kept across a login round trip, so the add can
     * continue once the cart list arrives.
     */
    private String selectedDropId;          //选中的木架ID
    private String wareHouseName;
    private String shareDescription;        //分享描述
    private String shareUrl;

    private View clickedView;

    /**
     * Created during construction, so it is bound to the main thread's looper; DelayedLoadTask
     * sends it message 0, which handleMessage reads into msgId.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int msgId = msg.what;
        }
    };

    /**
     * This overload also applies a slide transition, which overridePendingTransition only allows
     * on an Activity; the Context overload starts the screen without one.
     */
    public static void start(Activity activity, String wareHouseId) {
        Intent intent = new Intent(activity, WarehouseDetailActivity.class);
        intent.putExtra(EXTRA_WARE_HOUSE_ID, wareHouseId);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    public static void start(Context context, String wareHouseId) {
        Intent intent = new Intent(context, WarehouseDetailActivity.class);
        intent.putExtra(EXTRA_WARE_HOUSE_ID, wareHouseId);
        context.startActivity(intent);
    }

    /**
     * Only sets the layout; the findViewById lookups in initData depend on this layout being set
     * first.
     */
    @Override
    public void initBundle(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ware_house_detail);
    }

    @Override
    public void initData() {
        mainLayout = findViewById(R.id.main_layout);
        cartIcon = findViewById(R.id.shopping_cart);
        logoView = findViewById(R.id.userIcon);
        cartLayout = findViewById(R.id.shopping_cart_layout);
        callPersonView = findViewById(R.id.tvCallPerson);
        titleView = findViewById(R.id.tvTitle);
        locationView = findViewById(R.id.tvLocation);
        dropCountView = findViewById(R.id.tvDropCount);

        // The cart layout and the share button go through this activity's onClick switch, while
        // the inherited rightImage gets its own listener that opens the drop search.
        cartLayout.setOnClickListener(this);
        findViewById(R.id.topBarShare).setOnClickListener(this);
        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastClick(800)) {
                    //库存管理搜索
                    SearchDropActivity.start(WarehouseDetailActivity.this);
                }
            }
        });

        // Badge drawn at the top-end corner of the cart layout; flyToCart sets its text when the
        // flight animation lands.
        badgeHelper = new StatusView(this);
        badgeHelper.bindTarget(cartLayout).setBadgeGravity(Gravity.END | Gravity.TOP).setGravityOffset(30.0F, 4.0F, true).setBadgePadding(7.0F, true).setBadgeBackgroundColor(0xFFFF5647);
        initMenus();
    }

    /**
     * 初始化左右两个菜单列表
     */
    private void initMenus() {
        //初始化布局管理器
        leftLayoutManager = new LinearLayoutManager(this);
        rightLayoutManager = new LinearLayoutManager(this);

        /**
         * 设置左边menu
         */
        leftMenu = findViewById(R.id.leftMenu);
        leftMenu.setLayoutManager(leftLayoutManager);
        // A fixed size lets RecyclerView skip re-measuring itself when the adapter contents
        // change.
        leftMenu.setHasFixedSize(true);

        leftAdapter = new HeaderFooterAdapter(this, leftItems);
        // Tapping a category both highlights it and jumps the right list to that category's first
        // item.
        HomepageRegistrar.register(leftAdapter, new OnMenuClickListener() {
            @Override
            public void onMenuClick(Integer integer, LeftMenuViewHolder holder) {
                selectLeftItem(integer);
                scrollToGroup(integer);
            }
        });
        leftMenu.setAdapter(leftAdapter);

        /**
         * 设置右边menu
         */
        rightMenu = findViewById(R.id.rightMenu);
        rightMenu.setLayoutManager(rightLayoutManager);
        rightMenu.setHasFixedSize(true);

        // Besides drawing the items, the right adapter answers the section lookups getSectionIndex
        // and getSections, which keep both lists in step.
        rightAdapter = new LeftMenuAdapter(this, rightItems);
        HomepageRegistrar.register(rightAdapter, this, new RightMenuAdapter.OnDropClickListener() {
            @Override
            public void onDropClick(View view, WareHouseDropList item) {
                // The drop id is stored before the login check, so after login onActivityResult
                // can re-request the cart list and carry on with this same item.
                clickedView = view;
                selectedDropId = item.id;
                if (LoginStorage.isLogin(WarehouseDetailActivity.this)) {
                    //加入购物车
                    requestPurchaseCarList();
                } else {
                    //跳转到登录页面
                    LoginActivity.startForResult(WarehouseDetailActivity.this);
                }
            }
        });
        rightMenu.setAdapter(rightAdapter);
        // Sticky headers come from the right adapter's sections; the decoration caches header
        // views, so it is invalidated after data changes and on every scroll.
        itemDecoration = new StickyRecyclerHeadersDecoration(rightAdapter);
        rightMenu.addItemDecoration(itemDecoration);
        /**
         * 监听右边菜单RecyclerView的滑动
         */
        if (Build.VERSION.SDK_INT >= 23) {
            rightMenu.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    //获得当前屏幕里显示的第一条
                    int position = rightLayoutManager.findFirstVisibleItemPosition();
                    // Once the list is scrolled to its very end, the last category's items may
                    // never reach the top, so the last left entry is selected outright instead of
                    // being looked up from the top item's section.
                    if (rightLayoutManager.findLastVisibleItemPosition() != rightLayoutManager.getItemCount() - 1) {
                        //当前屏幕顶部的索引
                        int index = rightAdapter.getSectionIndex(position);
                        //选择当前行
                        selectLeftItem(index);
                    } else {
                        //选中Left的倒数第一个条目
                        selectLeftItem(leftAdapter.getItemCount() - 1);
                    }
                    // Second half of a jump started in scrollToPositionInstant: scrollToPosition
                    // only brought the target into view at the bottom, and this pass moves it up
                    // to the gap. The flag is cleared before scrollBy because scrollBy fires this
                    // listener again.
                    if (scrollPending) {
                        scrollPending = false;
                        // Converts the adapter position into an index among the children on
                        // screen; for target 12 with first visible 10 it is child 2, and an index
                        // outside the laid-out children skips the adjustment.
                        int n = pendingScrollOffset - rightLayoutManager.findFirstVisibleItemPosition();
                        if (n >= 0 && n < rightMenu.getChildCount()) {
                            // The child's top minus the gap: with a top of 400 px and a 50 px gap
                            // the list scrolls 350 px, leaving room for the sticky header.
                            int top = rightMenu.getChildAt(n).getTop() - DensityUtils.dpToPx(WarehouseDetailActivity.this, DEFAULT_OFFSET_DP);
                            rightMenu.scrollBy(0, top);
                        }
                    }
                }
            });

        } else {
            rightMenu.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    //获得当前屏幕里显示的第一条
                    int position = rightLayoutManager.findFirstVisibleItemPosition();
                    if (rightLayoutManager.findLastVisibleItemPosition() != rightLayoutManager.getItemCount() - 1) {
                        //当前屏幕顶部的索引
                        int index = rightAdapter.getSectionIndex(position);
                        //选择当前行
                        selectLeftItem(index);
                    } else {
                        //选中Left的倒数第一个条目
                        selectLeftItem(leftAdapter.getItemCount() - 1);
                    }
                    // Same deferred finish as the API 23 branch, with the flag again cleared
                    // before scrollBy re-enters this callback.
                    if (scrollPending) {
                        scrollPending = false;
                        int n = pendingScrollOffset - rightLayoutManager.findFirstVisibleItemPosition();
                        if (n >= 0 && n < rightMenu.getChildCount()) {
                            int top = rightMenu.getChildAt(n).getTop() - DensityUtils.dpToPx(WarehouseDetailActivity.this, DEFAULT_OFFSET_DP);
                            rightMenu.scrollBy(0, top);
                        }
                    }
                }
            });
        }

        // Added alongside whichever listener was set above; it refreshes the cached sticky headers
        // on every scroll.
        rightMenu.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                itemDecoration.invalidateHeaders();
                com.log.util.Logger.e("count", "");
            }
        });


    }

    /**
     * 顺序累加左边
     */
    private void scrollToGroup(int groupIndex) {
        // Reset on each call because the field may still hold a position from an earlier deferred
        // scroll.
        pendingScrollOffset = 0;
        // Sums the item counts of all earlier sections to get the group's first position in the
        // right list; with sections of 3, 5 and 2 items, group 2 starts at 8 and group 0 at 0.
        for (int i = 0; i < groupIndex; i++) {
            pendingScrollOffset += ((WareHouseLeftItemBean) rightAdapter.getSections().get(i)).getItem().size();
        }

        //使用滑动定位算法
        scrollToPositionInstant(pendingScrollOffset);
    }


    /**
     * 快速滑动就是用跳转的方式
     */
    private void scrollToPositionInstant(int position) {
        //获得当前显示的第一个视图
        int firstVisibleItemPosition = rightLayoutManager.findFirstVisibleItemPosition();
        //获得当前最后一个可见的Item位置
        int lastVisibleItemPosition = rightLayoutManager.findLastVisibleItemPosition();

        // Three cases. A target at or above the first visible row is brought to the top by
        // scrollToPosition. A target already on screen is scrolled to by its top. A target below
        // the screen is only revealed at the bottom by scrollToPosition, so the rest of the move
        // is left to the scroll listener.
        if (position <= firstVisibleItemPosition) { //当要置顶的项，在当前显示的第一个项的前面时
            rightMenu.scrollToPosition(position);
        } else if (position <= lastVisibleItemPosition) {//当要置顶的项已经在屏幕上显示时，
            //通过View的getTop获得要置顶的项距离RecyclerView顶部的距离
            int top = rightMenu.getChildAt(position - firstVisibleItemPosition).getTop();
            //减去dp
            top -= DensityUtils.dpToPx(this, DEFAULT_OFFSET_DP);
            //最后实现滑动效果
            rightMenu.scrollBy(0, top);
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            rightMenu.scrollToPosition(position);
            //记录当前需要在RecyclerView滚动监听里面继续执行执行的项
            pendingScrollOffset = position;
            // Read by the scroll listener when it fires after the scroll above, which then
            // finishes moving the target up.
            scrollPending = true;
        }
    }

    /**
     * 平滑操作就是用滑动的方式（滑动是由快自动变慢，直到停止 ）
     */
    private void smoothScrollToGroup(int position) {
        //获得当前第一个可以完全显示的Item的位置
        int firstComplateItemPosition = rightLayoutManager.findFirstCompletelyVisibleItemPosition();
        //获得当前最后一个可见的Item位置
        int lastVisibleItemPosition = rightLayoutManager.findLastVisibleItemPosition();

        // Uses the same three cases as scrollToPositionInstant, but with smooth scrolls so the
        // move is animated, and takes the first completely visible row as its reference.
        if (position <= firstComplateItemPosition) { //当要置顶的项，在当前显示的第一个项的前面时
            rightMenu.smoothScrollToPosition(position);
        } else if (position <= lastVisibleItemPosition) {//当要置顶的项已经在屏幕上显示时，
            //通过View的getTop获得要置顶的项距离RecyclerView顶部的距离
            int top = rightMenu.getChildAt(position - firstComplateItemPosition).getTop();
            com.log.util.Logger.e("mytop", "" + top);
            //减去dp
            top -= DensityUtils.dpToPx(this, DEFAULT_OFFSET_DP);
            //最后实现滑动效果
            rightMenu.smoothScrollBy(0, top);
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            rightMenu.smoothScrollToPosition(position);
            //记录当前需要在RecyclerView滚动监听里面继续执行执行的项
            pendingScrollOffset = position;
            // Handled by the same deferred step in the scroll listener once the smooth scroll
            // moves the list.
            scrollPending = true;
        }

    }

    /**
     * 左边item选中
     */
    private void selectLeftItem(int index) {
        // Skips all work when the index is already selected, which matters because the scroll
        // listener calls this on every scroll event; both index and selectedIndex must be valid
        // positions in leftCategories.
        if (selectedIndex != index) {
            leftCategories.get(selectedIndex).setSelected(false);
            leftCategories.get(index).setSelected(true);
            // Keeps the newly highlighted entry visible in the left column.
            leftMenu.scrollToPosition(index);
            selectedIndex = index;
            //需要找到找到leftMenu中的选中条目,刷新
            leftMenu.post(new Runnable() {
                @Override
                public void run() {
                    // Posted instead of called directly so the refresh runs after the current
                    // scroll callback returns, since RecyclerView rejects adapter updates while it
                    // is scrolling or laying out.
                    leftAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        wareHouseId = getIntent().getStringExtra(EXTRA_WARE_HOUSE_ID);
        // The loading state is shown only for a non-empty id, while the request below is sent
        // either way.
        if (!TextUtils.isEmpty(wareHouseId)) {
            stateLayout.showLoading();
        }
        requestWareHouseDetail(wareHouseId);
    }

    /**
     * Cached share thumbnail; it is filled once from the cover image and kept on later binds.
     */
    private Bitmap shareBitmap = null;

    /**
     * 绑定仓库数据
     */
    private void bindWareHouse(WareHouseBean wareHouseBean) {
        // A null response or null data leaves the current screen untouched.
        if (wareHouseBean != null && wareHouseBean.data != null) {
            //防止每次刷新之后，数据都会累加的问题
            leftItems.clear();
            // Both backing lists are emptied first so that a rebind replaces the old entries
            // instead of appending to them.
            rightItems.clear();
            //绑定仓库信息
            if (wareHouseBean.data.wareroom_info != null) {
                String title_name = wareHouseBean.data.wareroom_info.name;
                String cover = wareHouseBean.data.wareroom_info.cover;
                String location_name = wareHouseBean.data.wareroom_info.region_name;
                String drop_count_name = wareHouseBean.data.num;
                phoneNumber = wareHouseBean.data.wareroom_info.phone;
                wareHouseName = wareHouseBean.data.wareroom_info.name;
                // Share description is the drop count followed by the region name.
                shareDescription = "" + drop_count_name + "" + location_name;
                logoView.loadGlideImage(cover, LoadingImageView.Type.SMALL);
                TextViewUtil.setTextOrHide(titleView, title_name);
                TextViewUtil.setTextOrHide(locationView, location_name);
                TextViewUtil.setTextOrHide(dropCountView, "" + drop_count_name + "");
                //将LOGO转成Bitmap
                if (!TextUtils.isEmpty(cover) && shareBitmap == null) {
                    // The cover is fetched as a bitmap only while no thumbnail exists, and the
                    // callback scales it to 300 by 300 for the share card; until it arrives,
                    // shareBitmap stays null.
                    Glide.with(this)
                            .load(cover).asBitmap()
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    shareBitmap = BitmapUtil.scale(resource, 300, 300, true);
                                }
                            });
                }
            }

            //保存分享网页的URL
            shareUrl = wareHouseBean.data.share_url;

            // An empty category list shows the empty state, and the lists and contact click are
            // not set up.
            List<WareHouseLeftItemBean> categoryList = wareHouseBean.data.list;
            if (categoryList.size() == 0) {
                stateLayout.showEmpty(R.drawable.icon_default_search, R.string.no_drops, false);
            } else {
                //绑定左边分类条目和右边数据
                leftCategories.clear();
                for (int i = 0; i < categoryList.size(); i++) {
                    // Categories with no items are skipped, and each kept one gets
                    // leftCategories.size() as its index so the indexes stay contiguous: for item
                    // counts 2, 0 and 3 the kept categories get 0 and 1. Each kept category's
                    // final item is flagged with setIs_last.
                    if (categoryList.get(i).item.size() > 0) {
                        WareHouseLeftItemBean category = new WareHouseLeftItemBean(categoryList.get(i).cate, leftCategories.size());
                        categoryList.get(i).item.get(categoryList.get(i).item.size() - 1).setIs_last(true);
                        category.setItem(categoryList.get(i).item);
                        leftCategories.add(category);
                    }
                }
                //判断是否为空，不为空才选中，并更新UI
                if (leftCategories.size() > 0) {
                    // The first category starts highlighted, matching the initial selectedIndex of
                    // 0.
                    leftCategories.get(0).setSelected(true);        //选中高亮第一个
                    leftItems.addAll(leftCategories);
                    // Fills rightItems from the categories in the same order that the summed
                    // offset in scrollToGroup relies on.
                    rightAdapter.addSectionItems(rightItems, leftCategories);
                    // Headers and the left list refresh on a later main-thread pass, after the
                    // right list holds the new items.
                    rightMenu.post(new Runnable() {
                        @Override
                        public void run() {
                            itemDecoration.invalidateHeaders(); //更新分类标题
                            leftAdapter.notifyDataSetChanged();
                        }
                    });
                }

                //添加点击事件
                callPersonView.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.topBarShare:
                // Sharing needs both a name and a share URL from the last bind; otherwise the tap
                // does nothing.
                if (!TextUtils.isEmpty(wareHouseName) && !TextUtils.isEmpty(shareUrl)) {
                    //分享
                    showShareDialog(wareHouseName, shareDescription, shareUrl);
                }
                break;
            case R.id.shopping_cart_layout:
                // Guests are sent to login for a result; the cart opens only when the user is
                // logged in.
                if (LoginStorage.isLogin(this)) {
                    openActivity(PurchaseCarActivity.class);
                } else {
                    LoginActivity.startForResult(this);
                }
                break;
            case R.id.tvCallPerson:         //弹出联系电话对话框
                showCallDialog(this, phoneNumber);
                break;
            default:
                break;
        }
    }

    /**
     * 拨打电话
     */
    private void showCallDialog(final Context context, final String phone) {
        // autoDismiss is off, so each button callback dismisses the dialog itself.
        new MaterialDialog.Builder(context)
                .contentColorRes(R.color.black)
                .widgetColorRes(R.color.app_theme_main_color)
                .cancelable(true)
                .autoDismiss(false)
                .canceledOnTouchOutside(true)
                .title((CharSequence) "")
                .content(phone)
                .positiveColor(ContextCompat.getColor(context, R.color.app_theme_main_color))
                .negativeColor(ContextCompat.getColor(context, R.color.app_theme_main_color))
                .positiveText("")
                .negativeText("")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("" + phone);
                        intent.setData(data);
                        context.startActivity(intent);
                        dialog.dismiss();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the share library can deliver results from the target app to shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // On the request and result codes checked here the cart list is fetched again, and because
        // selectedDropId is still set from the tap, the add flow continues.
        if (requestCode == 9 && resultCode == 8193) {
            //重新请求数据
            requestPurchaseCarList();
        }
    }

    /**
     * 动画设置购物车位置
     *
     * @param iv       购物车图标，动画终点
     * @param cartView 动画起点的视图
     */
    public void flyToCart(final ImageView iv, View cartView) {

        int[] clickedCart = new int[2];
        int[] cartIcon = new int[2];
        int[] listLoc = new int[2];

        // Start and end of the flight come from window coordinates of the tapped view and the cart
        // icon.
        cartView.getLocationInWindow(clickedCart);
        iv.getLocationInWindow(cartIcon);
        rightMenu.getLocationInWindow(listLoc);

        final FakeAddImageView item = new FakeAddImageView(this);
        PointF startP = new PointF();
        PointF endP = new PointF();
        PointF controlP = new PointF();
        startP.x = clickedCart[0];
        // The start point is lifted by the dp gap above the tapped view, which is 50 px at a
        // density of 2.
        startP.y = clickedCart[1] - DensityUtils.dpToPx(this, DEFAULT_OFFSET_DP);
        endP.x = cartIcon[0];
        endP.y = cartIcon[1];

        // Putting the control point at the end's x and the start's y makes the quadratic path
        // leave sideways and arrive moving vertically onto the cart.
        controlP.x = endP.x;
        controlP.y = startP.y;
        com.log.util.Logger.e("", "startP.x :" + startP.x + "\n" + "startP.y" + startP.y);
        // The fake view is added to the main layout only for the flight and removed when the
        // animation ends.
        mainLayout.addView(item);
        item.setImageResource(R.drawable.shop_details_btn_add);
        item.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.item_dish_circle_size);
        item.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.item_dish_circle_size);
        item.setVisibility(View.VISIBLE);
        // ObjectAnimator finds the setter on FakeAddImageView from the property name "mPointF",
        // and BezierEvaluator turns each fraction into a point on the curve through controlP.
        ObjectAnimator mAnimator = ObjectAnimator.ofObject(item, "mPointF",
                new BezierEvaluator(controlP), startP, endP);

        mAnimator.setInterpolator(new AccelerateInterpolator());//加速
        mAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                item.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                item.setVisibility(View.GONE);
                mainLayout.removeView(item);

                // The badge text is updated only once the flying view has landed and been removed.
                badgeHelper.setBadgeText(StringUtils.format(""));
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });

        /**
         * 购物车放大效果
         */
        ObjectAnimator scaleX = new ObjectAnimator();
        // The cart icon scales from 60% back to full size on both axes, giving a bounce on
        // arrival.
        scaleX = ObjectAnimator.ofFloat(iv, "scaleX", 0.6f, 1);
        ObjectAnimator scaleY = new ObjectAnimator();
        scaleY = ObjectAnimator.ofFloat(iv, "scaleY", 0.6f, 1);
        scaleX.setInterpolator(new AccelerateInterpolator());
        scaleY.setInterpolator(new AccelerateInterpolator());

        AnimatorSet set = new AnimatorSet();
        // The flight runs first, then both scales run together; setDuration on the set gives each
        // child 800 ms, so the whole effect lasts about 1600 ms.
        set.play(scaleX).with(scaleY).after(mAnimator);
        set.setDuration(800);
        set.start();
    }

    /**
     * Sleeps 200 ms off the main thread, then signals the handler with message 0.
     */
    private class DelayedLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            SystemClock.sleep(200);
            handler.sendEmptyMessage(0);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * 请求仓库分类列表
     */
    private void requestWareHouseDetail(String wareHouseId) {
        // Builds the URL from the warehouse id and the "goods" part; the response returns to
        // onResultWithData under TAG_WARE_HOUSE_DETAIL, parsed as WareHouseBean.
        HLRequestParamsEntity entity = new HLRequestParamsEntity()
                .addUrlPart("", wareHouseId)
                .addUrlPart("goods")
                .build();
        HttpRequestManager.getInstance(this).sendRequest(2001, 4002, TAG_WARE_HOUSE_DETAIL, entity, ApiConfig.URL_WAREROOM_GOODS, WareHouseBean.class, this);
    }

    /**
     * 购物车列表
     */
    private void requestPurchaseCarList() {
        HLRequestParamsEntity entity = new HLRequestParamsEntity()
                .build();
        // Parsed as PurchaseCarBean and routed under TAG_PURCHASE_CAR_LIST, where it opens the
        // list-picking popup.
        HttpRequestManager.getInstance(this).sendRequest(2001, 4001, TAG_PURCHASE_CAR_LIST, entity, ApiConfig.URL_GET_GOODS_LIST, PurchaseCarBean.class, this);
    }

    /**
     * 木架加入购物车
     */
    private void requestAddToCart(String drop_id, String purchaseId) {
        // Sends the item id as goods_id and the chosen purchase list's id as list_id.
        HLRequestParamsEntity entity = new HLRequestParamsEntity()
                .add("goods_id", drop_id)
                .add("list_id", purchaseId)
                .build();
        HttpRequestManager.getInstance(this).sendRequest(2002, 4001, TAG_ADD_TO_SHOP_CART, entity, ApiConfig.URL_ADD_GOODS_LIST, BaseHaloBean.class, this);
    }

    @Override
    public void onResultWithData(String tag, int code, String message, BaseHaloBean result) {
        super.onResultWithData(tag, code, message, result);
        // Routes by tag, and a tag without a case is ignored; an iRet of "1" counts as success,
        // and any other value shows result.info as a toast.
        switch (tag) {
            case TAG_WARE_HOUSE_DETAIL:     //仓库详情列表
                if ("1".equals(result.iRet)) {
                    // The cast holds because the detail request declared WareHouseBean as its
                    // response class.
                    bindWareHouse((WareHouseBean) result);
                } else {
                    ToastUtil.showToast(WarehouseDetailActivity.this, result.info);
                }
                break;
            case TAG_ADD_TO_SHOP_CART:
                // Ends the progress shown when a purchase list was picked, whether the add
                // succeeded or not.
                dismissProgress();
                // On success the broadcast halo_housecar_is_changed lets other screens refresh
                // their cart state.
                if ("1".equals(result.iRet)) {

                    /**
                     * 发送广播，通知更新数量变化
                     */
                    BroadcastManager.getInstance().sendEmpty(this, "halo_housecar_is_changed");
                    ToastUtil.showToast(WarehouseDetailActivity.this, result.info);

                } else {
                    ToastUtil.showToast(WarehouseDetailActivity.this, result.info);
                }
                break;
            case TAG_PURCHASE_CAR_LIST:
                if ("1".equals(result.iRet)) {
                    PurchaseCarBean purchaseCarBean = (PurchaseCarBean) result;
                    if (purchaseCarBean != null && purchaseCarBean.data != null) {
                        // Replaces the kept lists with this response's lists before opening the
                        // popup for choosing one.
                        purchaseItems.clear();
                        purchaseItems.addAll(purchaseCarBean.data.list);
                        // Picking a list shows progress and, when a drop id is held, sends the add
                        // request, whose result closes that progress.
                        final PurchaseCarPopup purchasePop = new PurchaseCarPopup(this, R.layout.dialog_add_shop_cart, new PurchaseCarPopup.OnPurchaseCarSelectListener() {
                            @Override
                            public void onItemSelected(PurchaseCarItem item) {
                                showProgress("" + item.name + "清单中,请稍等...");
                                if (!TextUtils.isEmpty(selectedDropId)) {
                                    //将木架添加到清单中
                                    requestAddToCart(selectedDropId, item.id);
                                }
                            }
                        });
                        //设置从屏幕底部弹出
                        purchasePop.showSized(true, true, true, R.style.dialog_slide_in_from_bottom, true, Gravity.BOTTOM, true);
                        // The items are handed to the popup after showSized has opened it.
                        purchasePop.updateItems(purchaseItems);
                    }
                } else {
                    ToastUtil.showToast(WarehouseDetailActivity.this, result.info);
                }
                break;
        }
    }


    /**
     * Every share outcome leaves this screen unchanged.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    /**
     * 分享仓库
     */
    private void showShareDialog(final String title, final String content, final String url) {

        // Each option builds its own share action. The two chat options send a web card titled
        // with the warehouse name and use shareBitmap as its thumbnail; while that bitmap is null
        // they return without sharing or dismissing.
        new ShareDialog(WarehouseDetailActivity.this, R.layout.dialog_share_weixin, new ShareDialog.ShareListener() {
            @Override
            public void onWechatFriendsClick(ShareDialog dialog) {
                if (shareBitmap == null) {
                    return;
                }
                UMImage image = new UMImage(WarehouseDetailActivity.this, shareBitmap);
                UMWeb web = new UMWeb(url);
                web.setTitle("" + title);
                web.setDescription("" + content);
                web.setThumb(image);
                new ShareAction(WarehouseDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener)
                        .withText(title + "\n" + content)
                        .withMedia(web)
                        .share();
                dialog.dismiss();
            }

            @Override
            public void onWechatChatClick(ShareDialog dialog) {
                if (shareBitmap == null) {
                    return;
                }
                UMImage image = new UMImage(WarehouseDetailActivity.this, shareBitmap);
                UMWeb web = new UMWeb(url);
                web.setTitle("" + title);
                web.setDescription("" + content);
                web.setThumb(image);
                new ShareAction(WarehouseDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(shareListener)
                        .withText(title + "\n" + content)
                        .withMedia(web)
                        .share();
                dialog.dismiss();
            }

            // The SINA and QQ options send text with the image instead of a web card, and the SINA
            // text appends the share URL to the description.
            @Override
            public void onSinaClick(ShareDialog dialog) {
                // 分享到新浪微博
                new ShareAction(WarehouseDetailActivity.this).setPlatform(SHARE_MEDIA.SINA)
                        .setCallback(shareListener)
                        .withText(content + url)
                        .withMedia(new UMImage(WarehouseDetailActivity.this, shareBitmap))
                        .withFollow("")
                        .share();
                dialog.dismiss();
            }

            @Override
            public void onQqClick(ShareDialog dialog) {
                new ShareAction(WarehouseDetailActivity.this).setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(shareListener)
                        .withText(content)
                        .withMedia(new UMImage(WarehouseDetailActivity.this, shareBitmap))
                        .share();
                dialog.dismiss();
            }
        }).showCustom(DensityUtils.pxToDp(WarehouseDetailActivity.this, DensityUtils.getScreenWidth(WarehouseDetailActivity.this)), 180, true, R.style.dialog_slide_in_from_bottom, true, Gravity.BOTTOM, true);
    }

}
