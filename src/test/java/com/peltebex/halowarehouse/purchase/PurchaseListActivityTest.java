package com.peltebex.halowarehouse.purchase;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.main.homepage.activity.AddNewPurchaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BackendServer;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.GoodsSupport.await;
import static testutil.GoodsSupport.logIn;
import static testutil.GoodsSupport.newList;
import static testutil.GoodsSupport.nextStarted;
import static testutil.GoodsSupport.row;
import static testutil.GoodsSupport.startServer;

/** A list's items (purchase.PurchaseListActivity, opened from the list's goods) and PurchaseMoveActivity. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseListActivityTest {
    private BackendServer server;
    private Store.PurchaseList party;
    private Store.PurchaseList wedding;
    private PurchaseListActivity screen;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        logIn(server);
        party = newList(server, "年会", "1001", "1002");
        wedding = newList(server, "婚礼");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchaseGoodsActivity.class)
                .putExtra("", party.id).putExtra("name", party.name);
        PurchaseGoodsActivity goods = Robolectric.buildActivity(PurchaseGoodsActivity.class, intent).setup().get();
        goods.findViewById(R.id.topBarRightImage).performClick();
        Intent items = nextStarted(goods);
        assertEquals(PurchaseListActivity.class.getName(), items.getComponent().getClassName());
        screen = Robolectric.buildActivity(PurchaseListActivity.class, items).setup().get();
        await(() -> screen.items.size() == 2);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the row's menu and taps one of its entries. */
    private Dialog menu(int position, int entry) {
        row(screen, position).findViewById(R.id.iv_menu).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(entry).performClick();
        assertFalse(menu.isShowing());
        return menu;
    }

    @Test
    public void listsTheItemsAndRemovesOne() throws Exception {
        assertEquals("年会", ((TextView) screen.findViewById(R.id.topBarCenterTitle)).getText().toString());
        assertEquals("欧式金色餐椅", ((TextView) row(screen, 0).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("¥35.00", ((TextView) row(screen, 0).findViewById(R.id.tv_price)).getText().toString());

        Dialog menu = menu(0, R.id.tv_delete);
        Dialog sure = ShadowDialog.getLatestDialog();
        assertTrue(sure != menu && sure.isShowing());
        sure.findViewById(R.id.tv_delete).performClick();
        await(() -> screen.items.size() == 1);
        assertFalse(party.goods.containsKey("1001"));
    }

    @Test
    public void movesAnItemToAnotherListOrANewOne() throws Exception {
        menu(1, R.id.tv_move);
        Intent intent = nextStarted(screen);
        assertEquals("1002", intent.getStringExtra("goods_id"));
        final PurchaseMoveActivity move = Robolectric.buildActivity(PurchaseMoveActivity.class, intent).setup().get();
        await(() -> move.items.size() == 1);               // every list but the item's own
        assertEquals("婚礼", ((TextView) row(move, 0).findViewById(R.id.tv_title)).getText().toString());

        move.findViewById(R.id.topBarRightTitle).performClick();
        assertEquals(AddNewPurchaseActivity.class.getName(),
                shadowOf(move).getNextStartedActivityForResult().intent.getComponent().getClassName());

        row(move, 0).performClick();
        await(move::isFinishing);
        assertEquals(Integer.valueOf(1), wedding.goods.get("1002"));
        assertFalse(party.goods.containsKey("1002"));
    }
}
