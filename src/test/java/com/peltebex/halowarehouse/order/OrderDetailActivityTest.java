package com.peltebex.halowarehouse.order;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.purchase.PurchaseGoodsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.BackendServer;
import stubserver.Store;
import testutil.GoodsSupport;
import testutil.OrderSupport;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One order: the bottom buttons by status, and cancel, delete, confirm receipt and buy again. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = GoodsSupport.startServer();
        GoodsSupport.logIn(server);
    }

    @After
    public void tearDown() {
        server.stop();
        OrderSupport.resetClickGuard();
    }

    private OrderDetailActivity open(Store.Order order) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("order_id", order.id);
        OrderDetailActivity screen = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        GoodsSupport.await(() -> screen.findViewById(R.id.llHeadData).getVisibility() == View.VISIBLE);
        return screen;
    }

    /** The bottom bar as "cancel-button-text|other-button-text", or "" when hidden. */
    private static String buttons(OrderDetailActivity screen) {
        if (screen.findViewById(R.id.llBottom).getVisibility() != View.VISIBLE) return "";
        return ((TextView) screen.findViewById(R.id.tvCancel)).getText() + "|" + ((TextView) screen.findViewById(R.id.tvSeeOrder)).getText();
    }

    /** Taps a bottom button, confirms the dialog and lets the 500 ms delay and the reply pass. */
    private static void tapAndConfirm(OrderDetailActivity screen, int id) throws Exception {
        OrderSupport.click(screen.findViewById(id));
        OrderSupport.confirmDialog();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void buttonsFollowTheStatus() throws Exception {
        String[][] cases = {{"0", "取消订单|去支付"}, {"1", ""}, {"2", "取消订单|确认收货"}, {"3", ""}, {"5", "删除订单|再次购买"}};
        for (String[] c : cases) {
            OrderDetailActivity screen = open(OrderSupport.newOrder(server, c[0], "1001"));
            assertEquals("status " + c[0], c[1], buttons(screen));
        }
    }

    @Test
    public void cancelThenDeleteAnUnpaidOrder() throws Exception {
        Store.Order order = OrderSupport.newOrder(server, "0", "1001");
        OrderDetailActivity screen = open(order);
        assertEquals("待付款", ((TextView) screen.findViewById(R.id.tvOrderStatus)).getText().toString());

        tapAndConfirm(screen, R.id.tvCancel);
        GoodsSupport.await(() -> "删除订单|再次购买".equals(buttons(screen)));
        assertEquals("4", order.status);
        assertEquals("订单已取消", OrderSupport.toast());

        tapAndConfirm(screen, R.id.tvCancel);
        GoodsSupport.await(screen::isFinishing);
        assertTrue(order.deleted);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void confirmReceiptOfAShippedOrder() throws Exception {
        Store.Order order = OrderSupport.newOrder(server, "2", "1001");
        OrderDetailActivity screen = open(order);
        tapAndConfirm(screen, R.id.tvSeeOrder);
        GoodsSupport.await(screen::isFinishing);
        assertEquals("3", order.status);
        assertEquals("已确认收货", OrderSupport.toast());
    }

    @Test
    public void buyAgainPutsTheGoodsIntoAChosenList() throws Exception {
        Store.PurchaseList list = GoodsSupport.newList(server, "婚礼");
        OrderDetailActivity screen = open(OrderSupport.newOrder(server, "5", "1001", "1004"));
        OrderSupport.click(screen.findViewById(R.id.tvSeeOrder));
        GoodsSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.listView) != null);

        ListView lists = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        lists.performItemClick(null, 1, 1);   // row 0 is the "new list" header
        GoodsSupport.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals("[1001, 1004]", list.goods.keySet().toString());
        Intent next = GoodsSupport.nextStarted(screen);
        assertEquals(PurchaseGoodsActivity.class.getName(), next.getComponent().getClassName());
    }
}
