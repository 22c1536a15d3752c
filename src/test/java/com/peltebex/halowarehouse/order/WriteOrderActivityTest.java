package com.peltebex.halowarehouse.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.session.BroadcastManager;
import com.peltebex.halowarehouse.session.OrderAddressCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import stubserver.BackendServer;
import stubserver.Store;
import testutil.GoodsSupport;
import testutil.OrderSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Writing an order from ticked list goods: the preview, the address it needs (default, then a chosen one), placing it and going on to pay. */
@RunWith(RobolectricTestRunner.class)
public class WriteOrderActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = GoodsSupport.startServer();
        GoodsSupport.logIn(server);
        OrderAddressCache.clearOrderAddress();
    }

    @After
    public void tearDown() {
        server.stop();
        OrderSupport.resetClickGuard();
    }

    private static String text(WriteOrderActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The total in the bottom bar (the goods rows have price views of the same id). */
    private static String total(WriteOrderActivity screen) {
        return ((TextView) ((View) screen.findViewById(R.id.tvGoToPay).getParent()).findViewById(R.id.tvPrice)).getText().toString();
    }

    @Test
    public void anOrderNeedsAnAddressThenIsPlacedAndGoesToPay() throws Exception {
        Store.PurchaseList list = GoodsSupport.newList(server, "婚礼", "1001", "1004");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WriteOrderActivity.class)
                .putExtra("good_id", "[1001,1004]").putExtra("list_id", list.id);
        WriteOrderActivity screen = Robolectric.buildActivity(WriteOrderActivity.class, intent).setup().get();
        GoodsSupport.await(() -> "¥\t295.00".equals(total(screen)));
        assertEquals("¥\t295.00", total(screen));
        assertEquals("添加新地址", text(screen, R.id.tvAddAddress));

        OrderSupport.click(screen.findViewById(R.id.tvGoToPay));
        assertEquals("您还未填写订单地址", OrderSupport.toast());

        // a default address saved elsewhere makes the screen reload its head
        OrderSupport.newAddress(server, "家", true);
        BroadcastManager.getInstance().sendEmpty(screen, "halo_houserefresh_write_order_head_title");
        GoodsSupport.await(() -> "家\t\t\t13912345678".equals(text(screen, R.id.tvRecipients)));
        assertEquals("北京市北京城区海淀区\t家路1号", text(screen, R.id.tvReceiveAddress));

        // choose the office address instead, in the screen the head opens
        OrderSupport.newAddress(server, "公司", false);
        OrderSupport.click(screen.findViewById(R.id.llChooseAddress));
        ChooseOderAddressActivity choose = Robolectric.buildActivity(ChooseOderAddressActivity.class,
                GoodsSupport.nextStarted(screen)).setup().get();
        RecyclerView addresses = choose.findViewById(R.id.mRecyclerView);
        GoodsSupport.await(() -> addresses.getAdapter().getItemCount() == 2);
        OrderSupport.click(OrderSupport.row(addresses, 1));
        GoodsSupport.await(() -> "公司\t\t\t13912345678".equals(text(screen, R.id.tvRecipients)));

        OrderSupport.click(screen.findViewById(R.id.tvGoToPay));
        GoodsSupport.await(screen::isFinishing);
        Store.Order order = server.orders(GoodsSupport.PHONE).get(0);
        assertEquals("295.00", order.amount);
        assertEquals("公司", order.address_name);
        assertEquals(Collections.emptyMap(), list.goods);
        Intent next = GoodsSupport.nextStarted(screen);
        assertEquals(PayCenterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(order.id, next.getStringExtra("order_id"));
        assertTrue(screen.isFinishing());
    }
}
