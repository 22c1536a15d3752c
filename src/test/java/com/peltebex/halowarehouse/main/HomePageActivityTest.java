package com.peltebex.halowarehouse.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.flyco.tablayout.CommonTabLayout;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.login.activity.LoginActivity;
import com.peltebex.halowarehouse.main.fragment.HomeFragment;
import com.peltebex.halowarehouse.main.fragment.MarketFragment;
import com.peltebex.halowarehouse.main.fragment.MyCenterFragment;
import com.peltebex.halowarehouse.main.fragment.PublishFragment;
import com.peltebex.halowarehouse.main.fragment.PurchaseCarFragment;
import com.peltebex.halowarehouse.main.publish.activity.PublishDropActivity;
import com.peltebex.halowarehouse.market.GoodsDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;
import testutil.GoodsSupport;
import testutil.HomeSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page: its five tabs, the publish shortcut, back to leave and the pending jump. */
@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {
    private static final Class<?>[] PAGES = {HomeFragment.class, MarketFragment.class, PublishFragment.class,
            PurchaseCarFragment.class, MyCenterFragment.class};
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = GoodsSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void assertShown(HomePageActivity home, int index) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            for (int i = 0; i < PAGES.length; i++) {
                if (PAGES[i] == f.getClass()) assertEquals(f.getClass().getSimpleName(), i == index, f.getView().isShown());
            }
        }
        assertTrue(((CommonTabLayout) home.findViewById(R.id.commonTabLayout)).getTitleView(index).isSelected());
    }

    @Test
    public void tabsSwitchPagesAndTheTabIsKeptAcrossRecreation() throws Exception {
        ActivityController<HomePageActivity> controller = Robolectric.buildActivity(HomePageActivity.class).setup();
        assertShown(controller.get(), 0);
        for (int i : new int[]{1, 2, 3, 4, 0, 3}) {
            HomeSupport.tab(controller.get(), i, Fragment.class);
            assertShown(controller.get(), i);
        }
        // the market tab's two feeds
        assertNotNull(HomeSupport.text(HomeSupport.tab(controller.get(), 1, MarketFragment.class).getView(), "附近"));
        HomeSupport.tab(controller.get(), 3, Fragment.class);
        controller.recreate();
        GoodsSupport.later();
        assertShown(controller.get(), 3);
    }

    @Test
    public void publishWhenLoggedOutLogsInFirst() throws Exception {
        HomePageActivity home = HomeSupport.home();
        home.findViewById(R.id.sendDrop).performClick();
        ShadowActivity.IntentForResult login = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());

        server.issueToken(GoodsSupport.PHONE);
        server.user(GoodsSupport.PHONE).sex = "1";
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login.intent).setup().get();
        ((EditText) screen.findViewById(R.id.et_phone)).setText(GoodsSupport.PHONE);
        screen.findViewById(R.id.tv_btn_version_code).performClick();
        GoodsSupport.await(() -> server.lastSmsCode(GoodsSupport.PHONE) != null);
        ((EditText) screen.findViewById(R.id.et_ver_code)).setText(server.lastSmsCode(GoodsSupport.PHONE));
        screen.findViewById(R.id.tv_submit).performClick();
        GoodsSupport.await(screen::isFinishing);

        shadowOf(home).receiveResult(login.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals(PublishDropActivity.class.getName(), GoodsSupport.nextStarted(home).getComponent().getClassName());
        // logged in now: the shortcut opens publishing at once
        GoodsSupport.later();
        home.findViewById(R.id.sendDrop).performClick();
        assertEquals(PublishDropActivity.class.getName(), GoodsSupport.nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void twoBackPressesWithinTwoSecondsLeave() throws Exception {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.onBackPressed();
        assertEquals(home.getString(R.string.exist_two_click), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void thePendingJumpOpensItsDetailOnce() throws Exception {
        HomePageActivity.pendingMiddleId = "1001";
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        Intent detail = GoodsSupport.nextStarted(home);
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("id"));
        assertEquals(null, HomePageActivity.pendingMiddleId);
    }
}
