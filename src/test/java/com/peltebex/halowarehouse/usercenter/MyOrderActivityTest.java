/*
 * Tests the my-orders screen, whose ViewPager holds four tab fragments, each a
 * BaseRecyclerFragment listing orders from the stubserver Store. setUp seeds four orders with
 * different statuses, gives the closed one a refund status, and opens the screen on page 1. The
 * helpers read a tab's items through its fragment and find a row by item position, skipping the
 * list's header row. Tests check which orders each tab lists, and pay, cancel, confirm receipt,
 * delete and buy again from a row. Each action is followed by a wait on the tabs' item lists.
 */
package com.peltebex.halowarehouse.usercenter;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.BaseRecyclerFragment;
import com.peltebex.halowarehouse.main.adapter.FragmentTabAdapter;
import com.peltebex.halowarehouse.order.PayCenterActivity;
import com.peltebex.halowarehouse.purchase.PurchaseGoodsActivity;
import com.peltebex.halowarehouse.usercenter.bean.MyOrderListItem;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.Store;
import testutil.AppTest;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My orders: four tabs each with its own list, and pay, cancel, confirm, delete and buy again from a row. */
public class MyOrderActivityTest extends AppTest {
    private MyOrderActivity screen;
    private Store.Order unpaid, paid, shipped, closed;

    @Before
    public void setUp() throws Exception {
        logIn(PHONE);
        closed = newOrder("4", "1001", "1004");
        closed.refund_status = "已退款";                    // cancelled after payment
        shipped = newOrder("2", "1011");
        paid = newOrder("1", "1021");
        unpaid = newOrder("0", "1002");
        // page_index 1 opens on the second tab, as the first assertion of eachTabListsItsOwnOrders
        // checks.
        screen = launch(MyOrderActivity.class, new Intent().putExtra("page_index", 1));
        // Waiting on tab 3 to hold the shipped order means that tab has loaded before any test
        // runs.
        await(() -> ids(3).size() == 1);
    }

    private BaseRecyclerFragment tab(int index) {
        ViewPager pager = screen.findViewById(R.id.viewPager);
        // The fragment comes from the adapter by index, so an index maps straight to a tab.
        return (BaseRecyclerFragment) ((FragmentTabAdapter) pager.getAdapter()).getFragment(index);
    }

    /** The order ids a tab lists, in order. */
    private List<String> ids(int index) throws Exception {
        List<String> ids = new ArrayList<>();
        // Each item is cast to MyOrderListItem to read its id, keeping the list's order.
        for (Object item : items(tab(index))) ids.add(((MyOrderListItem) item).id);
        return ids;
    }

    /** The row of a tab's list item position. */
    private View orderRow(int index, int position) {
        // position + 1 skips the recycler's header row, so position 0 is the first order.
        return row((RecyclerView) tab(index).getView().findViewById(R.id.mXRecyclerView), position + 1);
    }

    private void confirmAndWait() {
        confirm();
        // The same 600 ms idle used on the order detail screen, so a delayed request can go out
        // before the test waits on the lists.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void eachTabListsItsOwnOrders() throws Exception {
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.viewPager)).getCurrentItem());
        // Tabs other than the current one load on their own, so the wait covers tabs 0 to 2 before
        // any assertion.
        await(() -> ids(0).size() == 4 && ids(1).size() == 1 && ids(2).size() == 1);
        // Tab 0 lists all four orders, while tabs 1 to 3 each hold only the status 0, 1 or 2
        // order, and the status 4 order appears only in tab 0.
        assertEquals(List.of(unpaid.id, paid.id, shipped.id, closed.id), ids(0));
        assertEquals(List.of(unpaid.id), ids(1));
        assertEquals(List.of(paid.id), ids(2));
        assertEquals(List.of(shipped.id), ids(3));
        assertEquals("确认收货", text(orderRow(3, 0), R.id.tv_btn_2));
        assertEquals("删除订单", text(orderRow(0, 3), R.id.tv_btn_1));
        assertEquals(View.GONE, orderRow(0, 0).findViewById(R.id.tv_goods_backpay_1).getVisibility());   // nothing refunded
        assertEquals("已退款", text(orderRow(0, 3), R.id.tv_goods_backpay_2));
    }

    @Test
    public void payAndCancelFromTheToPayTab() throws Exception {
        await(() -> ids(1).size() == 1);
        // On an unpaid row, tv_btn_2 opens payment and tv_btn_1 cancels.
        tap(orderRow(1, 0).findViewById(R.id.tv_btn_2));
        Intent pay = nextStarted(screen);
        assertEquals(PayCenterActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(unpaid.id, pay.getStringExtra("order_id"));

        tap(orderRow(1, 0).findViewById(R.id.tv_btn_1));
        confirmAndWait();
        await(() -> ids(1).isEmpty());
        // The cancelled order moves to status 4 and drops out of the to-pay tab.
        assertEquals("4", unpaid.status);
        assertTrue(ids(1).isEmpty());
    }

    @Test
    public void confirmReceiptThenDeleteThenBuyAgain() throws Exception {
        tap(orderRow(3, 0).findViewById(R.id.tv_btn_2));
        confirmAndWait();
        await(() -> ids(3).isEmpty());
        // Confirming receipt moves the order to status 3, which drops it from tab 3 but keeps it
        // in tab 0.
        assertEquals("3", shipped.status);

        // Tab 0 still has four orders; the closed one is fourth, and after it is deleted the
        // received order is at position 2.
        await(() -> ids(0).size() == 4);
        tap(orderRow(0, 3).findViewById(R.id.tv_btn_1));   // the closed order: delete
        confirmAndWait();
        await(() -> ids(0).size() == 3);
        assertTrue(closed.deleted);

        Store.PurchaseList list = newList("婚礼");
        tap(orderRow(0, 2).findViewById(R.id.tv_btn_2));   // the received order: buy again
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.listView) != null);
        ListView lists = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        // Row 0 of the dialog is the new-list header, so row 1 picks the wedding list just
        // created.
        lists.performItemClick(null, 1, 1);
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals("[1011]", list.goods.keySet().toString());
        assertEquals(PurchaseGoodsActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }
}
