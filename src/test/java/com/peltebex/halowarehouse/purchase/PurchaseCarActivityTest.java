package com.peltebex.halowarehouse.purchase;

import android.content.Intent;
import android.widget.TextView;

import com.peltebex.halowarehouse.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static testutil.GoodsSupport.PHONE;
import static testutil.GoodsSupport.await;
import static testutil.GoodsSupport.later;
import static testutil.GoodsSupport.logIn;
import static testutil.GoodsSupport.newList;
import static testutil.GoodsSupport.nextStarted;
import static testutil.GoodsSupport.row;
import static testutil.GoodsSupport.startServer;

/** The purchase lists screen (purchase.PurchaseCarActivity) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseCarActivityTest {
    private BackendServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void browsesOpensAndDeletesAList() throws Exception {
        server = startServer();
        logIn(server);
        Store.PurchaseList party = newList(server, "年会", "1001");
        Store.PurchaseList wedding = newList(server, "婚礼", "1011", "1012");
        final PurchaseCarActivity screen = Robolectric.buildActivity(PurchaseCarActivity.class).setup().get();
        await(() -> screen.items.size() == 2);
        assertEquals("年会", ((TextView) row(screen, 0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2个道具", ((TextView) row(screen, 1).findViewById(R.id.tv_subtitle)).getText().toString());

        row(screen, 1).findViewById(R.id.ll_content).performClick();
        Intent open = nextStarted(screen);
        assertEquals(PurchaseGoodsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(wedding.id, open.getStringExtra(""));
        assertEquals("婚礼", open.getStringExtra("name"));

        screen.findViewById(R.id.topBarRightTitle).performClick();
        row(screen, 0).findViewById(R.id.iv_delete_left).performClick();
        later();
        row(screen, 0).findViewById(R.id.tv_delete_right).performClick();
        await(() -> "删除完成".equals(ShadowToast.getTextOfLatestToast()) && screen.items.size() == 1);
        assertFalse(server.store.purchaseLists.containsKey(party.id));
        assertEquals(1, server.purchaseLists(PHONE).size());
        assertEquals(8199, shadowOf(screen).getResultCode());
    }
}
