/*
 * Hosts the app's five-tab main screen. initView finds the tab layout, pager and publish button,
 * then initTabs builds one TabEntity per title and icon pair and gives those entries and the five
 * fragments to the CommonTabLayout, which swaps them into the fl_change container. Selecting a tab
 * stores its position in currentTab and moves the ViewPager to the same index; currentTab is also
 * the value saved to and restored from the instance-state Bundle. The publish button requires a
 * login, going through LoginActivity and resuming in onActivityResult. A receiver for login and
 * logout broadcasts is registered in initView and unregistered in onDestroy.
 */
package com.peltebex.halowarehouse.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.peltebex.app.util.ViewFinder;
import com.peltebex.halowarehouse.MiddleActivity;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.BaseDialogActivity;
import com.peltebex.halowarehouse.login.activity.LoginActivity;
import com.peltebex.halowarehouse.main.bean.TabEntity;
import com.peltebex.halowarehouse.main.fragment.HomeFragment;
import com.peltebex.halowarehouse.main.fragment.MarketFragment;
import com.peltebex.halowarehouse.main.fragment.MyCenterFragment;
import com.peltebex.halowarehouse.main.fragment.PublishFragment;
import com.peltebex.halowarehouse.main.fragment.PurchaseCarFragment;
import com.peltebex.halowarehouse.main.publish.activity.PublishDropActivity;
import com.peltebex.halowarehouse.session.BroadcastManager;
import com.peltebex.halowarehouse.session.LoginStorage;
import com.log.util.Logger;
import library.http.HttpRequestManager;
import library.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import library.util.ListUtil;

/**
 * @Description: 主页
 */
public class HomePageActivity extends BaseDialogActivity {
    /**
     * With a non-null saved Bundle, restoreState sets currentTab from it; selectTab skips the
     * visual switch while tabLayout is still null.
     */
    @Override
    public void initBundle(Bundle bundle) {
        setContentView(R.layout.activity_home);
        restoreState(bundle);
    }

    /**
     * 在 initEvent 中交给 MiddleActivity 处理的跳转参数
     **/
    public static String pendingMiddleId = null;
    public static String pendingMiddleExtra = null;

    private CommonTabLayout tabLayout;
    private ViewPager viewPager;
    private TextView sendDropView;

    /**
     * tabTitles, normalIcons and selectedIcons are parallel arrays where index i describes tab i.
     * initTabs reads all three with the same index, so they must keep the same length and order as
     * the fragments added in setupFragments.
     */
    private String[] tabTitles = new String[]{"首页", "市集", "发布", "采购", "我的"};
    /**
     * Index of the selected tab, 0 to 4; it is updated on each tab selection and written to the
     * saved state under SELECT_INDEX_KEY.
     */
    private int currentTab = 0;
    private int[] normalIcons =
            new int[]{R.drawable.tab_btn_home_n, R.drawable.tab_btn_market_n, R.drawable.tab_btn_release
            , R.drawable.tab_btn_purchase_n, R.drawable.tab_btn_my_n};
    private int[] selectedIcons =
            new int[]{R.drawable.tab_btn_home_pre, R.drawable.tab_btn_market_pre, R.drawable.tab_btn_release
            , R.drawable.tab_btn_purchase_pre, R.drawable.tab_btn_my_pre};
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, HomePageActivity.class);
        context.startActivity(intent);
    }

    private static final String SELECT_INDEX_KEY = "prv_select_index";

    private static final String DATA_FRAGMENT_KEY = "data_fragment";

    private static final String DATA_TAB_KEY = "data_tab";

    private static final String[] FRAGMENT_TAGS = {"home_tag", "business_tag", "group_tag", "degree_tag", "set_tag"};

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            restoreSelectedTab(savedInstanceState);
        }
    }

    /**
     * The framework calls this after onStart with the same Bundle, so the saved tab is applied
     * again once the tab layout can take it.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        restoreSelectedTab(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only currentTab reaches the outState Bundle; nothing else about the tabs is saved.
        outState.putInt(SELECT_INDEX_KEY, currentTab);
        Bundle fragmentsBundle = new Bundle();
        fragmentsBundle.putInt(SELECT_INDEX_KEY, currentTab);
    }

    private void restoreSelectedTab(Bundle savedInstanceState) {
        // getInt yields 0 when SELECT_INDEX_KEY is missing, which falls back to the first tab.
        currentTab = savedInstanceState
                .getInt(SELECT_INDEX_KEY);
        selectTab(currentTab);
    }

    @Override
    public void initView() {
        // The receiver registered here is unregistered in onDestroy.
        registerLoginReceiver();
        // The views must be found before initTabs, which uses tabLayout and viewPager.
        tabLayout = ViewFinder.findView(rootView, R.id.commonTabLayout);
        viewPager = ViewFinder.findView(rootView, R.id.viewPager);
        sendDropView = ViewFinder.findView(rootView, R.id.sendDrop);
        sendDropView.setOnClickListener(this);
        initTabs();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // Passes the static pending id and extra to MiddleActivity.navigateToDetail, then clears
        // the id so that a later initEvent does not repeat the same navigation.
        MiddleActivity.navigateToDetail(pendingMiddleId, pendingMiddleExtra, this);
        pendingMiddleId = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only replaces the activity's Intent so that later getIntent calls see the new one;
        // nothing here acts on it right away.
        setIntent(intent);
    }

    @Override
    public void loadData() {
        super.loadData();
    }

    private void initTabs() {
        Random random = new Random();
        tabEntities.clear();
        // Each title is paired with selectedIcons[i] and normalIcons[i], so the five titles give
        // five entries.
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(tabTitles[i], selectedIcons[i], normalIcons[i]));
        }
        // The fragments must exist before setTabData, which takes the fragments list together with
        // the entries and the fl_change container id.
        setupFragments();
        tabLayout.setTabData(tabEntities, this, R.id.fl_change, fragments);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Keeping currentTab in step here lets onSaveInstanceState save the last choice,
                // and the pager follows to the same index.
                currentTab = position;
                viewPager.setCurrentItem(currentTab);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * The order here is the tab order: index 2 is PublishFragment under "发布" and index 4 is
     * MyCenterFragment under "我的". Each call also creates a new HomePageAdapter over the
     * activity's fragment manager.
     */
    private void setupFragments() {
        fragments.clear();
        fragments.add(HomeFragment.newInstance());
        fragments.add(MarketFragment.newInstance());
        fragments.add(PublishFragment.newInstance());
        fragments.add(PurchaseCarFragment.newInstance());
        fragments.add(MyCenterFragment.newInstance());
        pagerAdapter = new HomePageAdapter(getSupportFragmentManager());

    }

    private HomePageAdapter pagerAdapter;


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.sendDrop:
                // Publishing requires a login. Without one, LoginActivity starts with request code
                // 0x1006, which onActivityResult checks before opening PublishDropActivity.
                if (LoginStorage.isLogin(this)) {
                    this.openActivity(PublishDropActivity.class);
                } else {
                    LoginActivity.startForResultWithCode(this, 0x1006);
                }
                break;
        }
    }

    /**
     * A call made before initView has found tabLayout is ignored rather than failing.
     */
    public void selectTab(int index) {
        if (tabLayout != null) {
            tabLayout.setCurrentTab(index);
        }
    }

    /**
     * Serves the activity's fragments list by position and records the tag that
     * FragmentPagerAdapter uses for each item, so getFragments can look up the live instances in
     * the FragmentManager.
     */
    private class HomePageAdapter extends FragmentPagerAdapter {
        private List<String> itemTags = new ArrayList<>();

        private FragmentManager fragmentManager;

        public HomePageAdapter(FragmentManager fm) {
            super(fm);
            fragmentManager = fm;
            itemTags.clear();
        }

        @Override
        public int getCount() {
            return ListUtil.getSize(fragments);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The tag has the makeTag format: for container id C and position 1 it is
            // "android:switcher:C:1", because getItemId returns the position by default. A tag is
            // added on every call, so the same tag can appear more than once.
            itemTags.add(makeTag(container.getId(), (int) getItemId(position)));
            Logger.e("android:switcher", "android:switcher:" + container.getId() + ":"
                    + (int) getItemId(position));
            return super.instantiateItem(container, position);
        }

        public String makeTag(int viewId, int index) {
            return "android:switcher:" + viewId + ":" + index;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Returns null, not an empty list, when no item has been instantiated. Otherwise it
         * returns one entry per recorded tag, and an entry is null when the manager holds no
         * fragment under that tag.
         */
        public List<Fragment> getFragments() {
            List<Fragment> fs = null;
            if (!ListUtil.isEmpty(itemTags)) {
                fs = new ArrayList<>();
                for (int i = 0; i < itemTags.size(); i++) {
                    fs.add(fragmentManager.findFragmentByTag(itemTags.get(i)));
                }
            }
            return fs;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 0x1006 with result code 0x2000 opens the publish screen; any other result
        // leaves the user on this screen.
        if (requestCode == 0x1006 && resultCode == 0x2000) {
            openActivity(PublishDropActivity.class);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending HTTP requests tagged "background" before the login receiver is dropped.
        HttpRequestManager.getInstance(this).cancelRequests("background");
        unregisterLoginReceiver();
    }

    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint.
     */
    private long exitTime;

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit. For example, a press at t=10000 shows the toast and
        // sets exitTime; a second press at t=11500 (1500 ms later) moves the task back and
        // finishes, while one at t=12500 shows the toast again.
        if (System.currentTimeMillis() - exitTime > 2000) {
            ToastUtil.show(this, getString(R.string.exist_two_click));
            exitTime = System.currentTimeMillis();
        } else {
            moveTaskToBack(false);
            super.onBackPressed();
        }
    }

    private LoginStateReceiver loginReceiver;

    private void registerLoginReceiver() {
        // The null check keeps the receiver from being registered twice for the same instance.
        if (loginReceiver == null) {
            loginReceiver = new LoginStateReceiver();
            List<String> broadcasts = new ArrayList<>();

            broadcasts.add("halo_houselogin_success");
            broadcasts.add("halo_houseexit_login_success");
            BroadcastManager.getInstance().registerAll(this, broadcasts, loginReceiver);
        }
    }

    private void unregisterLoginReceiver() {
        if (loginReceiver != null) {
            BroadcastManager.getInstance().unregister(this, loginReceiver);
        }
    }

    public class LoginStateReceiver extends BroadcastReceiver {

        /**
         * Returns early on a null intent or an empty action; the two login actions are matched but
         * lead to no work here.
         */
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            } else if ("halo_houselogin_success".equals(action)) {
            } else if ("halo_houseexit_login_success".equals(action)) {
            }
        }
    }
}
