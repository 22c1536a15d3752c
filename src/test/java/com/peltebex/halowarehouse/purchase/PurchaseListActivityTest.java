/*
 * Tests the items screen of a purchase list and moving an item to another list, using two lists
 * from the stubserver Store. setUp reaches PurchaseListActivity through the top-bar image of
 * PurchaseGoodsActivity and relaunches the captured intent, so the items screen gets the extras
 * the goods screen passes. Row actions go through a menu dialog. menu checks that the menu closes
 * when an entry is tapped, before the test handles whatever that entry opened.
 */
package com.peltebex.halowarehouse.purchase;

import android.app.Dialog;
import android.content.Intent;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.main.homepage.activity.AddNewPurchaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;
import testutil.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A list's items (purchase.PurchaseListActivity, opened from the list's goods) and PurchaseMoveActivity. */
public class PurchaseListActivityTest extends AppTest {
    private Store.PurchaseList party;
    private Store.PurchaseList wedding;
    private PurchaseListActivity screen;

    @Before
    public void setUp() throws Exception {
        logIn(PHONE);
        party = newList("年会", "1001", "1002");
        wedding = newList("婚礼");
        PurchaseGoodsActivity goods = launch(PurchaseGoodsActivity.class,
                new Intent().putExtra("", party.id).putExtra("name", party.name));
        // Capturing the started intent checks that the image opens PurchaseListActivity, and
        // reuses the extras it carries.
        goods.findViewById(R.id.topBarRightImage).performClick();
        Intent items = nextStarted(goods);
        assertEquals(PurchaseListActivity.class.getName(), items.getComponent().getClassName());
        screen = launch(PurchaseListActivity.class, items);
        await(() -> screen.items.size() == 2);
    }

    /** Opens the row's menu and taps one of its entries. */
    private Dialog menu(int position, int entry) {
        row(screen, position).findViewById(R.id.iv_menu).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(entry).performClick();
        // Tapping an entry must close the menu; for delete, a separate confirm dialog follows.
        assertFalse(menu.isShowing());
        return menu;
    }

    @Test
    public void listsTheItemsAndRemovesOne() throws Exception {
        assertEquals("年会", text(screen, R.id.topBarCenterTitle));
        assertEquals("欧式金色餐椅", text(row(screen, 0), R.id.tvTitle));
        assertEquals("¥35.00", text(row(screen, 0), R.id.tv_price));

        Dialog menu = menu(0, R.id.tv_delete);
        // The latest dialog is now the delete confirmation, a different dialog from the menu, and
        // its own tv_delete confirms the removal.
        Dialog sure = ShadowDialog.getLatestDialog();
        assertTrue(sure != menu && sure.isShowing());
        sure.findViewById(R.id.tv_delete).performClick();
        await(() -> screen.items.size() == 1);
        assertFalse(party.goods.containsKey("1001"));
    }

    @Test
    public void movesAnItemToAnotherListOrANewOne() throws Exception {
        // Row 1 is goods 1002, whose id reaches the move screen as goods_id.
        menu(1, R.id.tv_move);
        Intent intent = nextStarted(screen);
        assertEquals("1002", intent.getStringExtra("goods_id"));
        final PurchaseMoveActivity move = launch(PurchaseMoveActivity.class, intent);
        await(() -> move.items.size() == 1);               // every list but the item's own
        assertEquals("婚礼", text(row(move, 0), R.id.tv_title));

        move.findViewById(R.id.topBarRightTitle).performClick();
        // The right title opens AddNewPurchaseActivity for a result, as a way to make a new target
        // list.
        assertEquals(AddNewPurchaseActivity.class.getName(), nextForResult(move).intent.getComponent().getClassName());

        // Tapping the wedding row moves 1002 with quantity 1 out of the party list, and the move
        // screen then finishes.
        row(move, 0).performClick();
        await(move::isFinishing);
        assertEquals(Integer.valueOf(1), wedding.goods.get("1002"));
        assertFalse(party.goods.containsKey("1002"));
    }
}
