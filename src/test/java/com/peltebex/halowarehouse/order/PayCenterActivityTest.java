/*
 * Drives PayCenterActivity for an unpaid order in the stubserver Store and checks which channel
 * the pay call records and which result view appears. open waits for three entries in the
 * activity's items, then lays out its recyclerView so views inside its rows can be found and
 * clicked. The Pingpp answer decides whether payment reports success. The first test keeps the
 * default answer and gets the failure view. The second sets success and must advance the looper
 * through the progress delay to see it.
 */
package com.peltebex.halowarehouse.order;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.peltebex.halowarehouse.R;
import com.pingplusplus.android.Pingpp;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;

import stubserver.Store;
import testutil.AppTest;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying an order: the pay call records the channel, the Ping++ stand-in answers unpaid unless a test says paid. */
public class PayCenterActivityTest extends AppTest {

    @Before
    public void setUp() {
        logIn(PHONE);
    }

    private PayCenterActivity open(Store.Order order) throws Exception {
        PayCenterActivity screen = launch(PayCenterActivity.class, new Intent().putExtra("order_id", order.id));
        // Three items is the loaded state both tests rely on. layOut follows so the recyclerView
        // has child views before any findViewById.
        await(() -> screen.items.size() == 3);
        layOut(screen.recyclerView);
        return screen;
    }

    @Test
    public void weChatPaymentIsRecordedAndTheStandInAnswersUnpaid() throws Exception {
        Store.Order order = newOrder("0", "1001");
        PayCenterActivity screen = open(order);
        TextView confirm = screen.findViewById(R.id.tvConfirmPay);
        // 35.00 is the price of goods 1001, the only goods in this order; a tab separates the
        // currency sign from the amount.
        assertEquals("确认支付¥\t35.00元", confirm.getText().toString());

        // "more" shows WeChat under Alipay; pick it
        View more = screen.findViewById(R.id.frameSeeMorePay);
        more.performClick();
        // The channel list is looked up through the more view's parent, not from the whole screen.
        ListView methods = ((ViewGroup) more.getParent()).findViewById(R.id.listView);
        assertEquals(2, methods.getAdapter().getCount());
        // Position 1 is the second of the two entries, WeChat. A real row view from the adapter is
        // passed instead of null.
        methods.performItemClick(methods.getAdapter().getView(1, null, methods), 1, 1);

        confirm.performClick();
        await(() -> screen.findViewById(R.id.llPayFailed).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llPayFailed).getVisibility());
        // A failed payment has already recorded the channel as wx. The order stays at status 0 and
        // the confirm button stays enabled, so the user can try again.
        assertEquals("wx", order.pay_channel);
        assertEquals("0", order.status);
        assertTrue(confirm.isEnabled());

        // From the failure view, the see-order link opens OrderDetailActivity for the same order
        // id.
        tap(screen.findViewById(R.id.tvFailedSeeOrder));
        Intent next = nextStarted(screen);
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(order.id, next.getStringExtra("order_id"));
    }

    @Test
    public void alipayIsTheDefaultAndAPaidAnswerShowsSuccess() throws Exception {
        Store.Order order = newOrder("0", "1002");
        PayCenterActivity screen = open(order);
        Pingpp.answer = charge -> new Intent().putExtra("pay_result", "success");   // paid, in this test only

        screen.findViewById(R.id.tvConfirmPay).performClick();
        // the success view comes after the 3 s "do not leave" progress
        await(() -> {
            // Advancing the main looper by half a second on each poll is what moves the clock past
            // the 3 s progress; the condition alone would not.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
            return screen.findViewById(R.id.llPaySuccess).getVisibility() == View.VISIBLE;
        });
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llPaySuccess).getVisibility());
        // No channel was picked in this test, so the recorded alipay shows the default selection.
        assertEquals("alipay", order.pay_channel);
    }
}
