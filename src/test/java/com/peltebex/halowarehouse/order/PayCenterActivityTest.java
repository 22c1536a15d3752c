package com.peltebex.halowarehouse.order;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.peltebex.halowarehouse.R;
import com.pingplusplus.android.Pingpp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.BackendServer;
import stubserver.Store;
import testutil.GoodsSupport;
import testutil.OrderSupport;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying an order: the pay call records the channel, the Ping++ stand-in answers unpaid unless a test says paid. */
@RunWith(RobolectricTestRunner.class)
public class PayCenterActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = GoodsSupport.startServer();
        GoodsSupport.logIn(server);
    }

    @After
    public void tearDown() {
        Pingpp.answerPaidForTests(false);
        server.stop();
        OrderSupport.resetClickGuard();
    }

    private PayCenterActivity open(Store.Order order) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayCenterActivity.class).putExtra("order_id", order.id);
        PayCenterActivity screen = Robolectric.buildActivity(PayCenterActivity.class, intent).setup().get();
        GoodsSupport.await(() -> screen.items.size() == 3);
        GoodsSupport.layOut(screen.recyclerView);
        return screen;
    }

    @Test
    public void weChatPaymentIsRecordedAndTheStandInAnswersUnpaid() throws Exception {
        Store.Order order = OrderSupport.newOrder(server, "0", "1001");
        PayCenterActivity screen = open(order);
        TextView confirm = screen.findViewById(R.id.tvConfirmPay);
        assertEquals("确认支付¥\t35.00元", confirm.getText().toString());

        // "more" shows WeChat under Alipay; pick it
        View more = screen.findViewById(R.id.frameSeeMorePay);
        more.performClick();
        ListView methods = ((ViewGroup) more.getParent()).findViewById(R.id.listView);
        assertEquals(2, methods.getAdapter().getCount());
        methods.performItemClick(methods.getAdapter().getView(1, null, methods), 1, 1);

        confirm.performClick();
        GoodsSupport.await(() -> screen.findViewById(R.id.llPayFailed).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llPayFailed).getVisibility());
        assertEquals("wx", order.pay_channel);
        assertEquals("0", order.status);
        assertTrue(confirm.isEnabled());

        OrderSupport.click(screen.findViewById(R.id.tvFailedSeeOrder));
        Intent next = GoodsSupport.nextStarted(screen);
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(order.id, next.getStringExtra("order_id"));
    }

    @Test
    public void alipayIsTheDefaultAndAPaidAnswerShowsSuccess() throws Exception {
        Store.Order order = OrderSupport.newOrder(server, "0", "1002");
        PayCenterActivity screen = open(order);
        Pingpp.answerPaidForTests(true);

        screen.findViewById(R.id.tvConfirmPay).performClick();
        // the success view comes after the 3 s "do not leave" progress
        GoodsSupport.await(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
            return screen.findViewById(R.id.llPaySuccess).getVisibility() == View.VISIBLE;
        });
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llPaySuccess).getVisibility());
        assertEquals("alipay", order.pay_channel);
    }
}
