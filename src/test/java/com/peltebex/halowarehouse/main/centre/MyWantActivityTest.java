package com.peltebex.halowarehouse.main.centre;

import android.content.Intent;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.main.centre.activity.MyWantActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static testutil.GoodsSupport.await;
import static testutil.GoodsSupport.later;
import static testutil.GoodsSupport.nextStarted;
import static testutil.GoodsSupport.row;
import static testutil.GoodsSupport.startServer;
import static testutil.PublishSupport.logIn;
import static testutil.PublishSupport.tapDialog;

/** My wanted goods (main.centre.activity.MyWantActivity) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyWantActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsCallsTheSellerAndRemovesAFavourite() throws Exception {
        logIn(server, "13800000002");
        Store.User me = server.user("13800000002");
        me.favorites.add("1001");
        me.favorites.add("1011");
        MyWantActivity screen = Robolectric.buildActivity(MyWantActivity.class).setup().get();
        await(() -> screen.items.size() == 2);
        assertEquals(server.store.goods.get("1011").content, ((TextView) row(screen, 0).findViewById(R.id.tvDescription)).getText().toString());
        assertEquals("联系仓主", ((TextView) row(screen, 0).findViewById(R.id.tvCallPerson)).getText().toString());

        later();
        row(screen, 0).findViewById(R.id.tvCallPerson).performClick();
        tapDialog(DialogAction.POSITIVE);
        Intent dial = nextStarted(screen);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + server.store.goods.get("1011").phone, dial.getDataString());

        later();
        row(screen, 0).findViewById(R.id.tvDoNotWant).performClick();
        tapDialog(DialogAction.POSITIVE);
        later();
        await(() -> screen.items.size() == 1);
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertEquals("[1001]", me.favorites.toString());
    }
}
