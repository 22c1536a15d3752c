package com.peltebex.halowarehouse.main.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.main.homepage.bean.DropBeanDataList;
import com.peltebex.halowarehouse.main.homepage.search.SearchDropActivity;
import com.peltebex.halowarehouse.main.homepage.search.SearchSecondDropActivity;
import com.peltebex.halowarehouse.main.homepage.search.db.DropHistoryDbHelper;
import com.peltebex.halowarehouse.market.GoodsDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubserver.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testutil.BrowseSupport.forgetHistory;
import static testutil.GoodsSupport.await;
import static testutil.GoodsSupport.later;
import static testutil.GoodsSupport.nextStarted;
import static testutil.GoodsSupport.startServer;

/** Searching goods and second-hand goods, with the search history database. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        forgetHistory();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.add(((DropBeanDataList) list.getAdapter().getItem(i)).name);
        return out;
    }

    private static List<String> history(Context context) {
        List<String> out = new ArrayList<>();
        for (DropBeanDataList d : DropHistoryDbHelper.getInstance(context).getLatest(3)) out.add(d.name);
        return out;
    }

    /** Types a keyword, presses the keyboard's search key and taps the first result. */
    private static void searchAndOpen(Activity screen, String keyword, String found) throws Exception {
        EditText box = (EditText) screen.findViewById(R.id.et_search_hotel);
        ListView results = (ListView) screen.findViewById(R.id.lv_hotel_info);
        box.setText(keyword);                                   // typing asks for tips
        await(() -> results.getVisibility() == View.VISIBLE && names(results).contains(found));
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);      // the full search
        await(() -> Integer.valueOf(1).equals(results.getTag()) && names(results).equals(Arrays.asList(found)));
        later();
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        results.performItemClick(null, 0, 0);
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(t)) t.join(5000);            // the history write runs on its own thread
        }
        Intent detail = nextStarted(screen);
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void searchesGoodsKeepsHistoryNewestFirstAndClearsIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        SearchDropActivity.start2(home);
        Intent intent = nextStarted(home);
        SearchDropActivity screen = Robolectric.buildActivity(SearchDropActivity.class, intent).setup().get();

        searchAndOpen(screen, "水晶", "水晶吊灯");              // the second-hand 水晶烛台 is not among the goods
        assertEquals(Arrays.asList("水晶吊灯"), history(app));
        searchAndOpen(screen, "地毯", "红色地毯（10米）");
        assertEquals(Arrays.asList("红色地毯（10米）", "水晶吊灯"), history(app));
        later();
        searchAndOpen(screen, "吊灯", "水晶吊灯");              // searched again: back to the top, once
        assertEquals(Arrays.asList("水晶吊灯", "红色地毯（10米）"), history(app));

        SearchDropActivity again = Robolectric.buildActivity(SearchDropActivity.class).setup().get();
        ListView records = (ListView) again.findViewById(R.id.lv_hotel_search_record);
        assertEquals(Arrays.asList("水晶吊灯", "红色地毯（10米）"), names(records));
        later();
        again.findViewById(R.id.imageDeleteRecord).performClick();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(history(app).isEmpty());
        assertEquals(View.GONE, again.findViewById(R.id.ll_search_records).getVisibility());
    }

    @Test
    public void searchesSecondHandGoodsOnly() throws Exception {
        SearchSecondDropActivity screen = Robolectric.buildActivity(SearchSecondDropActivity.class).setup().get();
        searchAndOpen(screen, "水晶", "二手水晶烛台（一对）");
        assertEquals(Arrays.asList("二手水晶烛台（一对）"), history(RuntimeEnvironment.getApplication()));
    }
}
