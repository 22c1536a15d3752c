package com.peltebex.halowarehouse.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.session.BroadcastManager;

import org.junit.Test;

import java.util.Collections;

import stubserver.Store;
import testutil.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Writing an order from ticked list goods: the preview, the address it needs (default, then a chosen one), placing it and going on to pay. */
public class WriteOrderActivityTest extends AppTest {

    /** The total in the bottom bar (the goods rows have price views of the same id). */
    private static String total(WriteOrderActivity screen) {
        return text((View) screen.findViewById(R.id.tvGoToPay).getParent(), R.id.tvPrice);
    }

    @Test
    public void anOrderNeedsAnAddressThenIsPlacedAndGoesToPay() throws Exception {
        logIn(PHONE);
        Store.PurchaseList list = newList("婚礼", "1001", "1004");
        WriteOrderActivity screen = launch(WriteOrderActivity.class,
                new Intent().putExtra("good_id", "[1001,1004]").putExtra("list_id", list.id));
        await(() -> "¥\t295.00".equals(total(screen)));
        assertEquals("¥\t295.00", total(screen));
        assertEquals("添加新地址", text(screen, R.id.tvAddAddress));

        tap(screen.findViewById(R.id.tvGoToPay));
        assertEquals("您还未填写订单地址", toast());

        // a default address saved elsewhere makes the screen reload its head
        newAddress("家", true);
        BroadcastManager.getInstance().sendEmpty(screen, "halo_houserefresh_write_order_head_title");
        await(() -> "家\t\t\t13912345678".equals(text(screen, R.id.tvRecipients)));
        assertEquals("北京市北京城区海淀区\t家路1号", text(screen, R.id.tvReceiveAddress));

        // choose the office address instead, in the screen the head opens
        newAddress("公司", false);
        tap(screen.findViewById(R.id.llChooseAddress));
        ChooseOderAddressActivity choose = launch(ChooseOderAddressActivity.class, nextStarted(screen));
        RecyclerView addresses = choose.findViewById(R.id.mRecyclerView);
        await(() -> addresses.getAdapter().getItemCount() == 2);
        tap(row(addresses, 1));
        await(() -> "公司\t\t\t13912345678".equals(text(screen, R.id.tvRecipients)));

        tap(screen.findViewById(R.id.tvGoToPay));
        await(screen::isFinishing);
        Store.Order order = server.orders(PHONE).get(0);
        assertEquals("295.00", order.amount);
        assertEquals("公司", order.address_name);
        assertEquals(Collections.emptyMap(), list.goods);
        Intent next = nextStarted(screen);
        assertEquals(PayCenterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(order.id, next.getStringExtra("order_id"));
        assertTrue(screen.isFinishing());
    }
}
