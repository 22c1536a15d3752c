/*
 * Checks the purchase lists screen against two lists seeded in the stubserver Store. The rows show
 * each list's title and goods count, and a row tap opens PurchaseGoodsActivity with the list's id
 * and name. The right top-bar title switches to editing, where deleting a list takes two taps: a
 * left icon, then the right delete button. later() runs between those taps.
 */
package com.peltebex.halowarehouse.purchase;

import android.content.Intent;

import com.peltebex.halowarehouse.R;

import org.junit.Test;

import stubserver.Store;
import testutil.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The purchase lists screen (purchase.PurchaseCarActivity) against the backend stand-in. */
public class PurchaseCarActivityTest extends AppTest {

    @Test
    public void browsesOpensAndDeletesAList() throws Exception {
        logIn(PHONE);
        Store.PurchaseList party = newList("年会", "1001");
        Store.PurchaseList wedding = newList("婚礼", "1011", "1012");
        final PurchaseCarActivity screen = launch(PurchaseCarActivity.class);
        // Row 0 is the party list, the one deleted at the end; row 1 is the wedding list with two
        // goods.
        await(() -> screen.items.size() == 2);
        assertEquals("年会", text(row(screen, 0), R.id.tv_title));
        assertEquals("2个道具", text(row(screen, 1), R.id.tv_subtitle));

        // The click goes to ll_content inside the row, not to the row itself.
        row(screen, 1).findViewById(R.id.ll_content).performClick();
        Intent open = nextStarted(screen);
        assertEquals(PurchaseGoodsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(wedding.id, open.getStringExtra(""));
        assertEquals("婚礼", open.getStringExtra("name"));

        screen.findViewById(R.id.topBarRightTitle).performClick();
        row(screen, 0).findViewById(R.id.iv_delete_left).performClick();
        later();
        row(screen, 0).findViewById(R.id.tv_delete_right).performClick();
        await(() -> "删除完成".equals(toast()) && screen.items.size() == 1);
        // The list must be gone from the raw store map and from the per-phone listing alike.
        assertFalse(server.store.purchaseLists.containsKey(party.id));
        assertEquals(1, server.purchaseLists(PHONE).size());
        // Deleting also sets the activity result, checked here by its exact code.
        assertEquals(8199, shadowOf(screen).getResultCode());
    }
}
