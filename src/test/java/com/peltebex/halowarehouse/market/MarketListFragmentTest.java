package com.peltebex.halowarehouse.market;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.BaseRecyclerFragment;
import com.peltebex.halowarehouse.market.fragment.MarketListFragment;
import com.peltebex.halowarehouse.market.fragment.bean.GoodsListItem;
import com.peltebex.halowarehouse.session.AddressStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testutil.GoodsSupport.await;
import static testutil.GoodsSupport.layOut;
import static testutil.GoodsSupport.startServer;

/** The market's "recommend" and "near" feeds (MarketListFragment) against the stand-in and the location stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MarketListFragmentTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Adds the feed the way MarketFragment's pager does and waits for its first page. */
    private MarketListFragment show(String type, int expected) throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MarketListFragment feed = MarketListFragment.newInstance(type);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        await(() -> items(feed).size() == expected);
        return feed;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> items(MarketListFragment feed) throws Exception {
        Field items = BaseRecyclerFragment.class.getDeclaredField("items");
        items.setAccessible(true);
        return (List<Object>) items.get(feed);
    }

    private static List<String> ids(MarketListFragment feed) throws Exception {
        List<String> out = new ArrayList<>();
        for (Object o : items(feed)) out.add(((GoodsListItem) o).id);
        return out;
    }

    @Test
    public void recommendedFeedListsSecondHandGoodsRecommendedFirst() throws Exception {
        MarketListFragment feed = show(MarketListFragment.TYPE_RECOMMEND, 5);
        assertTrue(ids(feed).subList(0, 3).containsAll(Arrays.asList("2001", "2002", "2003")));
        RecyclerView list = (RecyclerView) feed.getView().findViewById(R.id.mXRecyclerView);
        layOut(list);
        GoodsListItem first = (GoodsListItem) items(feed).get(0);
        TextView content = (TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_content);
        assertEquals(first.content, content.getText().toString());
    }

    @Test
    public void nearbyFeedLocatesFirstAndSendsTheStoredAdcode() throws Exception {
        MarketListFragment feed = show(MarketListFragment.TYPE_NEAR, 2);   // the stand-in places the device in 440305
        assertEquals("440305", AddressStorage.getAddressString(feed.getActivity(), "adCode"));
        assertTrue(ids(feed).containsAll(Arrays.asList("2003", "2005")));
    }
}
