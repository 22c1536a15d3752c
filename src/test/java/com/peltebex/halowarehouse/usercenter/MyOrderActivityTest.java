package com.peltebex.halowarehouse.usercenter;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.BaseRecyclerFragment;
import com.peltebex.halowarehouse.main.adapter.FragmentTabAdapter;
import com.peltebex.halowarehouse.order.PayCenterActivity;
import com.peltebex.halowarehouse.purchase.PurchaseGoodsActivity;
import com.peltebex.halowarehouse.usercenter.bean.MyOrderListItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.BackendServer;
import stubserver.Store;
import testutil.GoodsSupport;
import testutil.OrderSupport;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My orders: four tabs each with its own list, and pay, cancel, confirm, delete and buy again from a row. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {
    private BackendServer server;
    private MyOrderActivity screen;
    private Store.Order unpaid, paid, shipped, closed;

    @Before
    public void setUp() throws Exception {
        server = GoodsSupport.startServer();
        GoodsSupport.logIn(server);
        closed = OrderSupport.newOrder(server, "4", "1001", "1004");
        shipped = OrderSupport.newOrder(server, "2", "1011");
        paid = OrderSupport.newOrder(server, "1", "1021");
        unpaid = OrderSupport.newOrder(server, "0", "1002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("page_index", 1);
        screen = Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
        GoodsSupport.await(() -> ids(3).size() == 1);
    }

    @After
    public void tearDown() {
        server.stop();
        OrderSupport.resetClickGuard();
    }

    private BaseRecyclerFragment tab(int index) {
        ViewPager pager = screen.findViewById(R.id.viewPager);
        return (BaseRecyclerFragment) ((FragmentTabAdapter) pager.getAdapter()).getFragment(index);
    }

    /** The order ids a tab lists, in order. */
    @SuppressWarnings("unchecked")
    private List<String> ids(int index) throws Exception {
        Field items = BaseRecyclerFragment.class.getDeclaredField("items");
        items.setAccessible(true);
        List<String> ids = new ArrayList<>();
        for (Object item : (List<Object>) items.get(tab(index))) ids.add(((MyOrderListItem) item).id);
        return ids;
    }

    /** Taps button 1 or 2 of a tab's row. */
    private void tap(int index, int row, int button) {
        RecyclerView list = tab(index).getView().findViewById(R.id.mXRecyclerView);
        GoodsSupport.layOut(list);
        View item = list.findViewHolderForAdapterPosition(row + 1).itemView;
        OrderSupport.click(item.findViewById(button));
    }

    private String buttonText(int index, int row, int button) {
        RecyclerView list = tab(index).getView().findViewById(R.id.mXRecyclerView);
        GoodsSupport.layOut(list);
        return ((TextView) list.findViewHolderForAdapterPosition(row + 1).itemView.findViewById(button)).getText().toString();
    }

    private void confirmAndWait() {
        OrderSupport.confirmDialog();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void eachTabListsItsOwnOrders() throws Exception {
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.viewPager)).getCurrentItem());
        GoodsSupport.await(() -> ids(0).size() == 4 && ids(1).size() == 1 && ids(2).size() == 1);
        assertEquals(List.of(unpaid.id, paid.id, shipped.id, closed.id), ids(0));
        assertEquals(List.of(unpaid.id), ids(1));
        assertEquals(List.of(paid.id), ids(2));
        assertEquals(List.of(shipped.id), ids(3));
        assertEquals("确认收货", buttonText(3, 0, R.id.tv_btn_2));
        assertEquals("删除订单", buttonText(0, 3, R.id.tv_btn_1));
    }

    @Test
    public void payAndCancelFromTheToPayTab() throws Exception {
        GoodsSupport.await(() -> ids(1).size() == 1);
        tap(1, 0, R.id.tv_btn_2);
        Intent pay = GoodsSupport.nextStarted(screen);
        assertEquals(PayCenterActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(unpaid.id, pay.getStringExtra("order_id"));

        tap(1, 0, R.id.tv_btn_1);
        confirmAndWait();
        GoodsSupport.await(() -> ids(1).isEmpty());
        assertEquals("4", unpaid.status);
        assertTrue(ids(1).isEmpty());
    }

    @Test
    public void confirmReceiptThenDeleteThenBuyAgain() throws Exception {
        tap(3, 0, R.id.tv_btn_2);
        confirmAndWait();
        GoodsSupport.await(() -> ids(3).isEmpty());
        assertEquals("3", shipped.status);

        GoodsSupport.await(() -> ids(0).size() == 4);
        tap(0, 3, R.id.tv_btn_1);   // the closed order: delete
        confirmAndWait();
        GoodsSupport.await(() -> ids(0).size() == 3);
        assertTrue(closed.deleted);

        Store.PurchaseList list = GoodsSupport.newList(server, "婚礼");
        tap(0, 2, R.id.tv_btn_2);   // the received order: buy again
        GoodsSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.listView) != null);
        ListView lists = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        lists.performItemClick(null, 1, 1);
        GoodsSupport.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals("[1011]", list.goods.keySet().toString());
        assertEquals(PurchaseGoodsActivity.class.getName(), GoodsSupport.nextStarted(screen).getComponent().getClassName());
    }
}
