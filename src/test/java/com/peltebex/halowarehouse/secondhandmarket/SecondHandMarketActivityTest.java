/*
 * Tests the second-hand market screen against the stubserver Store, plus twelve extra goods added
 * in setUp; no login is done. The screen is started through SecondHandMarketActivity.start from a
 * plain activity, so the intent that method builds is the one launched. Its RecyclerView holds a
 * pull header, a market header, the latest goods and a footer, and rows() subtracts the three
 * extra items. The tests cover paging of latest goods, the banner and grid targets, the category
 * menu popup, search and the in-app web page.
 */
package com.peltebex.halowarehouse.secondhandmarket;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.main.homepage.activity.HomeChooseSecondDropListActivity;
import com.peltebex.halowarehouse.main.homepage.bean.DropBeanDataList;
import com.peltebex.halowarehouse.main.homepage.search.SearchSecondDropActivity;
import com.peltebex.halowarehouse.market.GoodsDetailActivity;

import org.junit.Before;
import org.junit.Test;

import library.special.webview.activity.TenCentWebViewActivity;
import testutil.AppTest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The second-hand market (SecondHandMarketActivity), its category goods and the in-app web page, against the stand-in. */
public class SecondHandMarketActivityTest extends AppTest {
    private SecondHandMarketActivity screen;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        addGoods("0", "4", "旧桌布", 12);   // 17 second-hand goods in all, 3 recommended
        Activity home = launch(Activity.class);
        SecondHandMarketActivity.start(home);
        screen = launch(SecondHandMarketActivity.class, nextStarted(home));
        list = (RecyclerView) screen.findViewById(R.id.mXRecyclerView);
        // The first page shows 10 of the 17 latest goods.
        await(() -> rows() == 10);
    }

    /** Latest goods shown: the list minus the pull header, the market header and the footer. */
    private int rows() {
        return list.getAdapter().getItemCount() - 3;
    }

    @Test
    public void showsBannerRecommendedAndLatestGoodsPagedAndOpensThem() throws Exception {
        assertEquals("二手优品", text(screen, R.id.topBarCenterTitle));
        GridView recommended = (GridView) screen.findViewById(R.id.gridView);
        assertEquals(3, recommended.getAdapter().getCount());

        layOut(list);
        // Scrolling to the last adapter item and then reporting an idle scroll state asks for the
        // next page. The layOut calls around the scroll give the RecyclerView real children.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layOut(list);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // The second page brings the remaining seven, 17 in all.
        await(() -> rows() == 17);

        later();
        // Recommended item 0 is goods 2001, the same goods banner page 0 opens below.
        recommended.performItemClick(null, 0, 0);
        assertEquals("2001", nextStarted(screen).getStringExtra("id"));
        later();
        row(screen, 1).performClick();                            // the first latest goods
        Intent detail = nextStarted(screen);
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());

        layOut(list);
        // The banner's ViewPager sits at an unknown depth inside convenientBanner, so pager
        // searches for it.
        ViewPager banner = (ViewPager) pager(screen.findViewById(R.id.convenientBanner));
        banner.getChildAt(0).performClick();                      // type 2: 九成新婚礼拱门's detail
        assertEquals("2001", nextStarted(screen).getStringExtra("id"));
        banner.getChildAt(1).performClick();                      // type 1: a web page
        Intent page = nextStarted(screen);
        assertEquals(TenCentWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The web address is the server base URL followed by the share path for goods 2003.
        assertEquals(server.getBaseUrl() + "/share/goods/2003", page.getStringExtra("web_site"));

        TenCentWebViewActivity web = launch(TenCentWebViewActivity.class, page);
        // The wait needs the webView to exist and to have loaded exactly the URL that was passed
        // in.
        await(() -> web.webView != null && page.getStringExtra("web_site").equals(web.webView.getUrl()));
        assertEquals("二手好物", text(web, R.id.topBarCenterTitle));
    }

    /**
     * Depth-first search through view groups, returning the first ViewPager found, or null when
     * none exists. A non-group view that is not a ViewPager ends its branch.
     */
    private static View pager(View v) {
        if (v instanceof ViewPager) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = pager(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void aCategoryFromTheMenuListsItsSecondHandGoodsAndSearchOpens() throws Exception {
        screen.findViewById(R.id.btnMenu).performClick();
        // The menu is a PopupWindow, so it is read from the application shadow rather than from
        // the dialogs.
        PopupWindow menu = shadowOf(app()).getLatestPopupWindow();
        GridView categories = (GridView) menu.getContentView().findViewById(R.id.gridView);
        // Nine categories; the title of position 3 is asserted on the list it opens below.
        assertEquals(9, categories.getAdapter().getCount());
        later();
        categories.performItemClick(null, 3, 3);                  // 布艺
        Intent intent = nextStarted(screen);
        HomeChooseSecondDropListActivity drops = launch(HomeChooseSecondDropListActivity.class, intent);
        // The category list shows ten goods on its first load. The first is one of the twelve
        // goods added in setUp.
        await(() -> drops.items.size() == 10);
        assertEquals("布艺", text(drops, R.id.topBarCenterTitle));
        assertEquals(true, ((DropBeanDataList) drops.items.get(0)).name.startsWith("旧桌布"));

        later();
        screen.findViewById(R.id.llSearch).performClick();
        assertEquals(SearchSecondDropActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }
}
