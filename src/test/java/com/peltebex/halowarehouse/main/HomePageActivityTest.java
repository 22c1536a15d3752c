/*
 * Exercises HomePageActivity: switching among its five tab pages, keeping the selected tab across
 * recreation, sending the publish shortcut through login when logged out, leaving on a double back
 * press, and opening a goods detail from the static pending id at launch. assertShown links each
 * fragment class in PAGES to its tab index and checks that only that page is visible and its tab
 * title is selected. The publish test plays both sides of the login round trip: it launches
 * LoginActivity from the captured intent and feeds its result back to the home page.
 */
package com.peltebex.halowarehouse.main;

import android.content.Intent;
import android.support.v4.app.Fragment;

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

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import testutil.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page: its five tabs, the publish shortcut, back to leave and the pending jump. */
public class HomePageActivityTest extends AppTest {
    /**
     * Index i in this array is the page for tab i, which is how assertShown matches fragments to
     * tabs.
     */
    private static final Class<?>[] PAGES = {HomeFragment.class, MarketFragment.class, PublishFragment.class,
            PurchaseCarFragment.class, MyCenterFragment.class};

    private static void assertShown(HomePageActivity home, int index) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            for (int i = 0; i < PAGES.length; i++) {
                // Only fragments whose class is listed are checked; the message names the fragment
                // that is wrongly shown or hidden.
                if (PAGES[i] == f.getClass()) assertEquals(f.getClass().getSimpleName(), i == index, f.getView().isShown());
            }
        }
        // The tab strip must agree with the page: the title at the same index is selected.
        assertTrue(((CommonTabLayout) home.findViewById(R.id.commonTabLayout)).getTitleView(index).isSelected());
    }

    @Test
    public void tabsSwitchPagesAndTheTabIsKeptAcrossRecreation() throws Exception {
        // setup() takes the activity through create, start and resume, so the first page is
        // already shown.
        ActivityController<HomePageActivity> controller = Robolectric.buildActivity(HomePageActivity.class).setup();
        assertShown(controller.get(), 0);
        // The sequence goes back to tabs 0 and 3 as well, so switching back to a page already
        // created is covered.
        for (int i : new int[]{1, 2, 3, 4, 0, 3}) {
            tab(controller.get(), i, Fragment.class);
            assertShown(controller.get(), i);
        }
        // the market tab's two feeds
        assertNotNull(shown(tab(controller.get(), 1, MarketFragment.class).getView(), "附近"));
        tab(controller.get(), 3, Fragment.class);
        // recreate rebuilds the activity from its saved state, and later runs queued work; tab 3
        // must still be the one shown afterwards.
        controller.recreate();
        later();
        assertShown(controller.get(), 3);
    }

    @Test
    public void publishWhenLoggedOutLogsInFirst() throws Exception {
        HomePageActivity home = home();
        home.findViewById(R.id.sendDrop).performClick();
        // The first click only asks for login: the home page starts LoginActivity for a result.
        ShadowActivity.IntentForResult login = nextForResult(home);
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());

        // Set up like a user with a profile, so login finishes without the profile dialog.
        server.issueToken(PHONE);
        server.user(PHONE).sex = "1";
        // Launching from the captured intent keeps any extras the home page put on it.
        LoginActivity screen = launch(LoginActivity.class, login.intent);
        type(screen, R.id.et_phone, PHONE);
        screen.findViewById(R.id.tv_btn_version_code).performClick();
        await(() -> server.lastSmsCode(PHONE) != null);
        type(screen, R.id.et_ver_code, server.lastSmsCode(PHONE));
        screen.findViewById(R.id.tv_submit).performClick();
        await(screen::isFinishing);

        // The login screen's result is handed to the home page by hand, and on success the home
        // page goes on to publishing.
        shadowOf(home).receiveResult(login.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals(PublishDropActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        // logged in now: the shortcut opens publishing at once
        later();
        home.findViewById(R.id.sendDrop).performClick();
        assertEquals(PublishDropActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void twoBackPressesWithinTwoSecondsLeave() throws Exception {
        HomePageActivity home = launch(HomePageActivity.class);
        // The first press only shows the warning toast and starts the two-second window.
        home.onBackPressed();
        assertEquals(home.getString(R.string.exist_two_click), toast());
        assertFalse(home.isFinishing());
        // A second press inside that window finishes the activity.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void thePendingJumpOpensItsDetailOnce() throws Exception {
        // The static pending id is read when the home page starts.
        HomePageActivity.pendingMiddleId = "1001";
        HomePageActivity home = launch(HomePageActivity.class);
        Intent detail = nextStarted(home);
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("id"));
        // The launch clears the id, so a later launch does not open the detail again.
        assertEquals(null, HomePageActivity.pendingMiddleId);
    }
}
