/*
 * Checks MyWantActivity's list of a user's favourites: it shows each favourite, dials the seller
 * after a confirm, and removes a favourite after a confirm, which also updates the user's list on
 * the server.
 */
package com.peltebex.halowarehouse.main.centre;

import android.content.Intent;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.main.centre.activity.MyWantActivity;

import org.junit.Test;

import stubserver.Store;
import testutil.AppTest;

import static org.junit.Assert.assertEquals;

/** My wanted goods (main.centre.activity.MyWantActivity) against the backend stand-in. */
public class MyWantActivityTest extends AppTest {

    @Test
    public void listsCallsTheSellerAndRemovesAFavourite() throws Exception {
        Store.User me = logIn(SELLER);
        // 1001 is added before 1011, yet row 0 shows 1011, the one added last.
        me.favorites.add("1001");
        me.favorites.add("1011");
        MyWantActivity screen = launch(MyWantActivity.class);
        await(() -> screen.items.size() == 2);
        assertEquals(server.store.goods.get("1011").content, text(row(screen, 0), R.id.tvDescription));
        assertEquals("联系仓主", text(row(screen, 0), R.id.tvCallPerson));

        later();
        row(screen, 0).findViewById(R.id.tvCallPerson).performClick();
        confirm();
        Intent dial = nextStarted(screen);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number dialled is the phone on the goods record.
        assertEquals("tel:" + server.store.goods.get("1011").phone, dial.getDataString());

        later();
        row(screen, 0).findViewById(R.id.tvDoNotWant).performClick();
        confirm();
        later();
        await(() -> screen.items.size() == 1);
        assertEquals("已取消收藏", toast());
        // Removing row 0 drops 1011 and leaves only 1001.
        assertEquals("[1001]", me.favorites.toString());
    }
}
