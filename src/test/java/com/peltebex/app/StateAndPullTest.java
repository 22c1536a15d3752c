/*
 * Tests the pull-to-refresh list and the state layout in a bare activity. Every listener call is
 * appended to calls, so both which calls happen and their order are asserted. The first test gives
 * the list a three-item adapter, pulls it with synthetic touch streams, and drives load-more by
 * calling onScrollStateChanged directly. The second puts a visible and a hidden child into the
 * state layout, switches between the error, action-tip and content states, and clicks the action
 * text.
 */
package com.peltebex.app;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltebex.app.layoutview.StateLayout;
import com.peltebex.app.pulltorefresh.xrecyclerview.XRecyclerView;
import com.peltebex.halowarehouse.R;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testutil.AppTest;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The list screens' pull-to-refresh and load-more, and the state views' retry and login actions. */
public class StateAndPullTest extends AppTest {
    private Activity activity;
    /**
     * A new list for each test, since JUnit makes a fresh instance for every test method.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = launch(Activity.class);
    }

    @Test
    public void pullPastHeaderRefreshesAndRestingAtTheEndLoadsMoreOnce() {
        XRecyclerView list = new XRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("item " + position);
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore() {
                calls.add("more");
            }
        });
        activity.setContentView(list);
        shadowOf(getMainLooper()).idle();

        drag(list, 60); // a short pull springs back
        // The 60 px drag stays short of the refresh point, while 600 px passes it, so exactly one
        // "refresh" is recorded.
        drag(list, 600);
        assertEquals(Arrays.asList("refresh"), calls);
        // Ends the refresh so that the next idle scroll state can start a load-more.
        list.refreshComplete();

        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // A second idle while the load is still running adds nothing. After refreshComplete, a
        // third idle loads again, giving two "more" entries.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE); // still loading
        list.refreshComplete();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(Arrays.asList("refresh", "more", "more"), calls);
    }

    @Test
    public void stateActionsCallTheirListenerAndTheContentComesBackAsItWas() {
        StateLayout layout = new StateLayout(activity);
        TextView content = new TextView(activity);
        View hiddenPart = new View(activity);
        hiddenPart.setVisibility(View.GONE);
        layout.addView(content);
        layout.addView(hiddenPart);
        layout.setRefreshListener(new StateLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                calls.add("refresh");
            }

            @Override
            public void onLogin() {
                calls.add("login");
            }
        });
        activity.setContentView(layout);

        layout.showErrorView();
        assertEquals(View.GONE, content.getVisibility());
        activity.findViewById(R.id.tv_state_action).performClick();
        layout.showActionTip(R.string.state_load_error, R.drawable.state_img_error, R.string.state_retry);
        // The same action text reaches onRefresh from the error view and onLogin after
        // showActionTip, so which callback runs depends on the show method that set the view up.
        activity.findViewById(R.id.tv_state_action).performClick();
        assertEquals(Arrays.asList("refresh", "login"), calls);

        // Showing the content restores each child's earlier visibility, so the hidden part stays
        // GONE, and it hides the state view's container.
        layout.showContentView();
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, hiddenPart.getVisibility());
        assertEquals(View.GONE, ((View) activity.findViewById(R.id.tv_state_action).getParent()).getVisibility());
    }

    /**
     * Sends a down event, ten moves 10 ms apart in equal tenths of the distance, and an up event
     * at the full distance. For 600 px each move adds 60 px.
     */
    private static void drag(View view, float distance) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, 10, 10 + distance * step / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 110, MotionEvent.ACTION_UP, 10, 10 + distance, 0));
    }
}
