/*
 * Checks goods search and second-hand search, which share the search box, the results list and the
 * search-history database. searchAndOpen types a keyword and waits for the tip list. It then
 * presses search, waits for exactly one full result and clicks it. It joins the thread that writes
 * history before checking which screen was started. Tests read history straight from
 * DropHistoryDbHelper, newest first and at most three. They use it to see repeats move to the top,
 * the clear button empty it, digit-only names survive, and emptying the box bring the history list
 * back.
 */
package com.peltebex.halowarehouse.main.homepage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.main.homepage.bean.DropBeanDataList;
import com.peltebex.halowarehouse.main.homepage.search.SearchDropActivity;
import com.peltebex.halowarehouse.main.homepage.search.SearchSecondDropActivity;
import com.peltebex.halowarehouse.main.homepage.search.db.DropHistoryDbHelper;
import com.peltebex.halowarehouse.market.GoodsDetailActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import testutil.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Searching goods and second-hand goods, with the search history database. */
public class SearchTest extends AppTest {

    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        // The adapter's count bounds the walk, and each item must be a DropBeanDataList.
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.add(((DropBeanDataList) list.getAdapter().getItem(i)).name);
        return out;
    }

    private static List<String> history() {
        List<String> out = new ArrayList<>();
        // getLatest(3) returns at most the newest three records, so older searches drop out of
        // this view.
        for (DropBeanDataList d : DropHistoryDbHelper.getInstance(app()).getLatest(3)) out.add(d.name);
        return out;
    }

    /** Types a keyword, presses the keyboard's search key and taps the first result. */
    private static void searchAndOpen(Activity screen, String keyword, String found) throws Exception {
        EditText box = (EditText) screen.findViewById(R.id.et_search_hotel);
        ListView results = (ListView) screen.findViewById(R.id.lv_hotel_info);
        box.setText(keyword);                                   // typing asks for tips
        // Tips are a broader match; wait until they are visible and include the expected name.
        await(() -> results.getVisibility() == View.VISIBLE && names(results).contains(found));
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);      // the full search
        awaitReplies();                                         // its list may look like the tips' list
        // Tag 1 on the results list marks a full-search result, which tells it apart from tips
        // that may hold the same names; only then must the list be exactly the one name.
        await(() -> Integer.valueOf(1).equals(results.getTag()) && names(results).equals(Arrays.asList(found)));
        later();
        // Threads alive before the click are recorded, so only the threads the click started are
        // joined.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        results.performItemClick(null, 0, 0);
        for (Thread t : Thread.getAllStackTraces().keySet()) {   // the history write runs on a plain new thread
            // Only new threads with default names are joined, each for up to 5 seconds, so the
            // history is written before it is read.
            if (!before.contains(t) && t.getName().startsWith("Thread-")) t.join(5000);
        }
        Intent detail = nextStarted(screen);
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void searchesGoodsKeepsHistoryNewestFirstAndClearsIt() throws Exception {
        // A plain activity to start from, so the search screen's intent comes from
        // startWithEditMode.
        Activity home = launch(Activity.class);
        SearchDropActivity.startWithEditMode(home, true);
        // The intent that startWithEditMode started is launched as the screen under test.
        SearchDropActivity screen = launch(SearchDropActivity.class, nextStarted(home));

        searchAndOpen(screen, "水晶", "水晶吊灯");              // the second-hand 水晶烛台 is not among the goods
        assertEquals(Arrays.asList("水晶吊灯"), history());
        searchAndOpen(screen, "地毯", "红色地毯（10米）");
        assertEquals(Arrays.asList("红色地毯（10米）", "水晶吊灯"), history());
        later();
        // A repeat search moves the name to the top without a second entry.
        searchAndOpen(screen, "吊灯", "水晶吊灯");              // searched again: back to the top, once
        assertEquals(Arrays.asList("水晶吊灯", "红色地毯（10米）"), history());

        SearchDropActivity again = launch(SearchDropActivity.class);
        ListView records = (ListView) again.findViewById(R.id.lv_hotel_search_record);
        // A new screen lists the stored history in the same order.
        assertEquals(Arrays.asList("水晶吊灯", "红色地毯（10米）"), names(records));
        later();
        again.findViewById(R.id.imageDeleteRecord).performClick();
        // Clearing needs the confirmation; afterwards the table is empty and the records section
        // is hidden.
        confirm();
        assertTrue(history().isEmpty());
        assertEquals(View.GONE, again.findViewById(R.id.ll_search_records).getVisibility());
    }

    @Test
    public void searchesSecondHandGoodsOnly() throws Exception {
        SearchSecondDropActivity screen = launch(SearchSecondDropActivity.class);
        // For the same keyword, the second-hand screen finds only the second-hand candlestick.
        searchAndOpen(screen, "水晶", "二手水晶烛台（一对）");
        assertEquals(Arrays.asList("二手水晶烛台（一对）"), history());
    }

    @Test
    public void aNameOfDigitsOnlyComesBackFromHistoryAsItWasWritten() throws Exception {
        // Adds one goods named 0071; history must return "0071" unchanged.
        addGoods("101", "1", "007", 1);
        searchAndOpen(launch(SearchDropActivity.class), "007", "0071");
        assertEquals(Arrays.asList("0071"), history());
    }

    @Test
    public void typingTheBoxEmptyBringsBackTheHistoryOnBothScreens() throws Exception {
        // A history record written straight to the database, so no search is needed before the
        // test.
        DropBeanDataList record = new DropBeanDataList();
        record.name = "水晶吊灯";
        record.id = "1";
        record.searchTime = "1";
        DropHistoryDbHelper.getInstance(app()).insert(record);
        for (Activity screen : new Activity[]{launch(SearchDropActivity.class), launch(SearchSecondDropActivity.class)}) {
            EditText box = (EditText) screen.findViewById(R.id.et_search_hotel);
            ListView results = (ListView) screen.findViewById(R.id.lv_hotel_info);
            box.setText("水晶");
            await(() -> results.getVisibility() == View.VISIBLE && results.getAdapter().getCount() > 0);
            box.setText("");
            // Waits out the tip request made while typing, so a late reply cannot land after the
            // checks.
            awaitReplies();
            later();
            // Emptying the box must show the records section again on each screen.
            assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_search_records).getVisibility());
            assertEquals(Arrays.asList("水晶吊灯"), names((ListView) screen.findViewById(R.id.lv_hotel_search_record)));
        }
    }
}
