/*
 * Checks the my-centre tab, tab 4 of the home activity. The first test logs in, then seeds one
 * unpaid order and one second-hand post. It waits for the counts to arrive and reads the order
 * badges by reflection. It then logs out and checks that the header and the badge are cleared. The
 * second test clicks every entry twice, first logged out and then logged in, and checks which
 * activity each click starts.
 */
package com.peltebex.halowarehouse.main.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.session.LogoutHelper;
import com.peltebex.halowarehouse.login.activity.LoginActivity;
import com.peltebex.halowarehouse.main.HomePageActivity;
import com.peltebex.halowarehouse.main.centre.activity.AboutUsActivity;
import com.peltebex.halowarehouse.main.centre.activity.AdviceActivity;
import com.peltebex.halowarehouse.main.centre.activity.AppSetActivity;
import com.peltebex.halowarehouse.main.centre.activity.MySendActivity;
import com.peltebex.halowarehouse.main.centre.activity.MyWantActivity;
import com.peltebex.halowarehouse.main.centre.activity.PersonalInfoActivity;
import com.peltebex.halowarehouse.order.ManagerOderAddressActivity;
import com.peltebex.halowarehouse.usercenter.MyOrderActivity;

import org.junit.Test;

import java.lang.reflect.Field;

import stubserver.Store;
import testutil.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** My centre: the header and counts from URL_USER_COUNT, and each entry opening its screen. */
public class MyCenterFragmentTest extends AppTest {

    /** The number on the order entry's badge (StatusView beside it), null when none. */
    private static Object badge(View page, int id) throws Exception {
        // The badge is taken as the second child of the entry's parent, so this depends on that
        // layout; its private badgeText field is read by reflection.
        View statusView = ((ViewGroup) page.findViewById(id).getParent()).getChildAt(1);
        Field text = statusView.getClass().getDeclaredField("badgeText");
        text.setAccessible(true);
        return text.get(statusView);
    }

    @Test
    public void countsAndBadgesAfterAPurchaseAndAPost() throws Exception {
        Store.User me = logIn(PHONE, "小王", "1");
        // One order in status "0" shows as badge "1" on pending payment and no badge on the two
        // shipping entries.
        newOrder("0", "1001");
        synchronized (server.store) {
            Store.Goods post = new Store.Goods();
            post.id = server.store.newId();
            post.uid = me.id;
            post.name = "九成新餐椅";
            // is_second "1" marks the post as second-hand; it is counted under 我发布的.
            post.is_second = "1";
            server.store.goods.put(post.id, post);
        }
        View page = tab(home(), 4, MyCenterFragment.class).getView();
        // The counts come from a request, so wait for them; a tab character separates each label
        // from its number.
        await(() -> text(page, R.id.tvMySend).equals("我发布的\t1"));
        assertEquals("我发布的\t1", text(page, R.id.tvMySend));
        assertEquals("我想要的\t0", text(page, R.id.tvMyWant));
        assertEquals("小王", text(page, R.id.tvUserName));
        assertEquals("1", badge(page, R.id.tvPendingPayment));
        assertNull(badge(page, R.id.tvShipmentPending));
        assertNull(badge(page, R.id.tvShipped));

        LogoutHelper.logout(app());              // the next user must not see these counts
        later();
        // After logout the header falls back to the need-login text.
        assertEquals(app().getString(R.string.need_login), text(page, R.id.tvUserName));
        assertNull(badge(page, R.id.tvPendingPayment));
    }

    @Test
    public void entriesOpenTheirScreensAskingLoginWhereTheCodeDoes() throws Exception {
        HomePageActivity home = home();
        View page = tab(home, 4, MyCenterFragment.class).getView();
        assertEquals(home.getString(R.string.need_login), text(page, R.id.tvUserName));
        // ids and loggedIn are parallel arrays: entry i must open loggedIn[i] once logged in.
        int[] ids = {R.id.frameLayout, R.id.tvMySend, R.id.tvMyWant, R.id.tvOrder, R.id.tvPendingPayment, R.id.tvShipmentPending,
                R.id.tvShipped, R.id.rlAddressManager, R.id.rlAdvice, R.id.rlAppSet, R.id.rlAboutUs};
        Class<?>[] loggedIn = {PersonalInfoActivity.class, MySendActivity.class, MyWantActivity.class, MyOrderActivity.class,
                MyOrderActivity.class, MyOrderActivity.class, MyOrderActivity.class, ManagerOderAddressActivity.class,
                AdviceActivity.class, AppSetActivity.class, AboutUsActivity.class};
        // Pass 0 runs logged out and pass 1 runs after logIn.
        for (int pass = 0; pass < 2; pass++) {
            if (pass == 1) logIn(PHONE);
            for (int i = 0; i < ids.length; i++) {
                later();
                page.findViewById(ids[i]).performClick();
                Intent next = nextStarted(home);
                // Logged out, the first nine entries (indexes 0 to 8, up to rlAdvice) lead to
                // login; app settings and about-us open directly in both passes.
                Class<?> expected = pass == 0 && i < 9 ? LoginActivity.class : loggedIn[i];
                assertEquals(expected.getName(), next.getComponent().getClassName());
                // The four order entries sit at indexes 3 to 6 and pass page_index 0 to 3 in that
                // order: tvOrder 0, pending payment 1, pending shipment 2, shipped 3.
                if (expected == MyOrderActivity.class) assertEquals(i - 3, next.getIntExtra("page_index", -1));
            }
        }
    }
}
