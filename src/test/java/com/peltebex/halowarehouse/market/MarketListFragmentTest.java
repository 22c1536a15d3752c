/*
 * Robolectric tests of the market feed fragment, hosted alone in a bare activity the way its pager
 * adds it. show adds the fragment and waits for the first page of the expected size. ids turns the
 * loaded items into their ids for the assertions. The recommend feed is also paged past its first
 * 20 items, and the near feed's stored adcode is checked.
 */
package com.peltebex.halowarehouse.market;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.market.fragment.MarketListFragment;
import com.peltebex.halowarehouse.market.fragment.bean.GoodsListItem;
import com.peltebex.halowarehouse.session.AddressStorage;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testutil.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The market's "recommend" and "near" feeds (MarketListFragment) against the stand-in and the location stand-in. */
public class MarketListFragmentTest extends AppTest {

    /** Adds the feed the way MarketFragment's pager does and waits for its first page. */
    private MarketListFragment show(String type, int expected) throws Exception {
        FragmentActivity host = launch(FragmentActivity.class);
        MarketListFragment feed = MarketListFragment.newInstance(type);
        // commitNow attaches the fragment at once, so its view exists and its first request has
        // been made before the wait.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        await(() -> items(feed).size() == expected);
        return feed;
    }

    private static List<String> ids(MarketListFragment feed) throws Exception {
        List<String> out = new ArrayList<>();
        // Ids of the loaded items, in list order.
        for (GoodsListItem item : AppTest.<GoodsListItem>items(feed)) out.add(item.id);
        return out;
    }

    @Test
    public void recommendedFeedListsSecondHandGoodsRecommendedFirstAndPagesFromItsFirstLoad() throws Exception {
        addGoods("0", "1", "旧椅", 22);                   // 27 second-hand goods, 20 a page
        MarketListFragment feed = show(MarketListFragment.TYPE_RECOMMEND, 20);
        // Recommended goods 2001 to 2003 fill the first three places, in any order.
        assertTrue(ids(feed).subList(0, 3).containsAll(Arrays.asList("2001", "2002", "2003")));
        GoodsListItem first = AppTest.<GoodsListItem>items(feed).get(0);
        RecyclerView list = (RecyclerView) feed.getView().findViewById(R.id.mXRecyclerView);
        // Recycler row 1 shows item 0, so the list has one row ahead of the items.
        assertEquals(first.content, text(row(list, 1), R.id.tv_content));

        layOut(list);                                    // pulled up to the end: the next page
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layOut(list);
        // Scrolling to the last row and going idle asks for the next page: 20 + 7 = 27 items.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        await(() -> items(feed).size() == 27);
    }

    @Test
    public void nearbyFeedLocatesFirstAndSendsTheStoredAdcode() throws Exception {
        MarketListFragment feed = show(MarketListFragment.TYPE_NEAR, 2);   // the stand-in places the device in 440305
        // The feed locates first, storing adCode, and then asks for goods near it: 2003 and 2005.
        assertEquals("440305", AddressStorage.getAddressString(feed.getActivity(), "adCode"));
        assertTrue(ids(feed).containsAll(Arrays.asList("2003", "2005")));
    }
}
