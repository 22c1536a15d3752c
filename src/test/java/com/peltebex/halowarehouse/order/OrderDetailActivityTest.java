/*
 * Drives OrderDetailActivity through Robolectric against the stubserver Store. Each test creates
 * an order in the store, opens the screen with its id, and checks either the bottom bar or the
 * stored order after tapping a button. setUp logs in before every test. open returns only once the
 * head layout shows, so assertions run on a loaded order. Taps that change an order pass through a
 * confirm dialog and a delayed request, and tapAndConfirm drains these by idling the main looper
 * past 500 ms before the test awaits the outcome.
 */
package com.peltebex.halowarehouse.order;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.purchase.PurchaseGoodsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.Store;
import testutil.AppTest;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One order: the bottom buttons by status, and cancel, delete, confirm receipt and buy again. */
public class OrderDetailActivityTest extends AppTest {

    @Before
    public void setUp() {
        logIn(PHONE);
    }

    /**
     * The order id goes under the "order_id" extra. Waiting for llHeadData to become visible lets
     * callers read the status text and bottom bar without racing the load.
     */
    private OrderDetailActivity open(Store.Order order) throws Exception {
        OrderDetailActivity screen = launch(OrderDetailActivity.class, new Intent().putExtra("order_id", order.id));
        await(() -> screen.findViewById(R.id.llHeadData).getVisibility() == View.VISIBLE);
        return screen;
    }

    /** The bottom bar as "cancel-button-text|other-button-text", or "" when hidden. */
    private static String buttons(OrderDetailActivity screen) {
        if (screen.findViewById(R.id.llBottom).getVisibility() != View.VISIBLE) return "";
        return text(screen, R.id.tvCancel) + "|" + text(screen, R.id.tvSeeOrder);
    }

    /** Taps a bottom button, confirms the dialog and lets the 500 ms delay and the reply pass. */
    private static void tapAndConfirm(OrderDetailActivity screen, int id) throws Exception {
        tap(screen.findViewById(id));
        confirm();
        // 600 ms passes the 500 ms delay with a margin. A shorter idle could leave the request
        // unsent when the caller starts awaiting its effect.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void buttonsFollowTheStatus() throws Exception {
        // Each pair is a status and its expected buttons string. Statuses 1 and 3 expect "",
        // meaning the bottom bar is hidden. Status 4 is not listed here but is reached by
        // cancelling in the next test.
        String[][] cases = {{"0", "取消订单|去支付"}, {"1", ""}, {"2", "取消订单|确认收货"}, {"3", ""}, {"5", "删除订单|再次购买"}};
        for (String[] c : cases) {
            // A fresh order and screen per case, so one status's bar cannot carry over into the
            // next check.
            OrderDetailActivity screen = open(newOrder(c[0], "1001"));
            assertEquals("status " + c[0], c[1], buttons(screen));
        }
    }

    @Test
    public void cancelThenDeleteAnUnpaidOrder() throws Exception {
        Store.Order order = newOrder("0", "1001");
        OrderDetailActivity screen = open(order);
        assertEquals("待付款", text(screen, R.id.tvOrderStatus));

        // The same tvCancel view is tapped twice. The first tap cancels the unpaid order; once
        // status 4 swaps the bar to the labels awaited below, the second tap deletes.
        tapAndConfirm(screen, R.id.tvCancel);
        await(() -> "删除订单|再次购买".equals(buttons(screen)));
        assertEquals("4", order.status);
        assertEquals("订单已取消", toast());

        tapAndConfirm(screen, R.id.tvCancel);
        // Deleting finishes the screen, so the wait is on isFinishing rather than on a view.
        await(screen::isFinishing);
        assertTrue(order.deleted);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void confirmReceiptOfAShippedOrder() throws Exception {
        Store.Order order = newOrder("2", "1001");
        OrderDetailActivity screen = open(order);
        tapAndConfirm(screen, R.id.tvSeeOrder);
        await(screen::isFinishing);
        assertEquals("3", order.status);
        assertEquals("已确认收货", toast());
    }

    @Test
    public void closingTheConfirmReceiptDialogWithBackLeavesTheButtonUsable() throws Exception {
        OrderDetailActivity screen = open(newOrder("2", "1001"));
        tap(screen.findViewById(R.id.tvSeeOrder));
        // cancel() closes the dialog without either of its buttons. The check below requires the
        // confirm-receipt button to stay enabled afterwards, so it can be tapped again.
        ShadowDialog.getLatestDialog().cancel();
        later();
        assertTrue(screen.findViewById(R.id.tvSeeOrder).isEnabled());
    }

    @Test
    public void buyAgainPutsTheGoodsIntoAChosenList() throws Exception {
        Store.PurchaseList list = newList("婚礼");
        OrderDetailActivity screen = open(newOrder("5", "1001", "1004"));
        tap(screen.findViewById(R.id.tvSeeOrder));
        // The wait needs both a latest dialog and a listView inside it before the row can be
        // clicked.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.listView) != null);

        ListView lists = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        lists.performItemClick(null, 1, 1);   // row 0 is the "new list" header
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // Both goods of the order land in the chosen list, and keySet prints them as 1001 then
        // 1004.
        assertEquals("[1001, 1004]", list.goods.keySet().toString());
        Intent next = nextStarted(screen);
        assertEquals(PurchaseGoodsActivity.class.getName(), next.getComponent().getClassName());
    }
}
