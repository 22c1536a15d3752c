/*
 * Opens the home activity, takes the list in the first tab's fragment and checks where each row
 * and its parts lead, using data seeded in the test server's store. row skips the list's first
 * adapter position, tap clicks a view and asserts which activity it started, and all collects
 * every view with an id by walking the tree depth first. The first test walks the header, the
 * second-hand row, the warehouse rows and the see-all row in that order. The second adds a
 * recommended warehouse to the store and pulls to refresh until the count in the see-all row
 * follows.
 */
package com.peltebex.halowarehouse.main.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.peltebex.app.pulltorefresh.xrecyclerview.XRecyclerView;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.main.HomePageActivity;
import com.peltebex.halowarehouse.main.fragment.fragment.HomepageFragVpFragment;
import com.peltebex.halowarehouse.main.fragment.fragment.adapter.HomepageFragVpPagerAdapter;
import com.peltebex.halowarehouse.main.fragment.fragment.bean.HomepageFragVpItem;
import com.peltebex.halowarehouse.main.homepage.activity.HomeDropListActivity;
import com.peltebex.halowarehouse.main.homepage.activity.WarehouseDetailActivity;
import com.peltebex.halowarehouse.main.homepage.search.SearchDropActivity;
import com.peltebex.halowarehouse.market.GoodsDetailActivity;
import com.peltebex.halowarehouse.secondhandmarket.SecondHandMarketActivity;
import com.peltebex.halowarehouse.warehouse.WareHouseListActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

import library.view.HorizontalListView;
import library.view.scrollview.NestGridView;
import stubserver.Store;
import testutil.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home tab: header (search, banner, category grid), second-hand goods, recommended warehouses, see all. */
public class HomeFragmentTest extends AppTest {
    private HomePageActivity home;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        home = home();
        // The home tab is tab 0, and its pull-to-refresh list holds every row.
        list = (RecyclerView) tab(home, 0, HomeFragment.class).getView().findViewById(R.id.mXRecyclerView);
    }

    private View row(int position) {
        // Adapter position 0 belongs to the pull-to-refresh header, so list row n is adapter
        // position n + 1; row(0) is the home header.
        return row(list, position + 1);
    }

    private Intent tap(View view, Class<?> opens) {
        later();
        view.performClick();
        Intent next = nextStarted(home);
        // Fails when the click started a different activity; the intent is returned so callers can
        // check its extras.
        assertEquals(opens.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Every view under root with this id. */
    private static List<View> all(View root, int id) {
        List<View> found = new ArrayList<>();
        // The root itself counts, so a matching leaf gives a one-element list; views that are not
        // groups end the recursion.
        if (root.getId() == id) found.add(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(all(((ViewGroup) root).getChildAt(i), id));
        }
        return found;
    }

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        View header = row(0);
        tap(header.findViewById(R.id.ll_search), SearchDropActivity.class);

        // 9 categories: 8 on the first page of the grid, 1 on the second
        ViewPager pager = (ViewPager) header.findViewById(R.id.viewPager);
        HomepageFragVpPagerAdapter pages = (HomepageFragVpPagerAdapter) pager.getAdapter();
        // Nine categories on pages of eight need two pages.
        assertEquals(2, pages.getCount());
        NestGridView grid = (NestGridView) pages.getFragment(0).getView().findViewById(R.id.ngv_goods);
        assertEquals(8, grid.getAdapter().getCount());
        // Position 1 on the first page is the 灯具 category, which travels as the serialized
        // "cate_bean" extra.
        grid.performItemClick(null, 1, 1);
        Intent category = nextStarted(home);
        assertEquals(HomeDropListActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("灯具", ((HomepageFragVpItem) category.getSerializableExtra("cate_bean")).name);
        // The second page holds the one category left over.
        assertEquals(1, ((HomepageFragVpFragment) pages.getFragment(1)).getView().<NestGridView>findViewById(R.id.ngv_goods).getAdapter().getCount());

        // the banners: type "1" opens the web page, type "2" the goods
        Set<String> opened = new HashSet<>();
        // Every banner image is clicked through its parent view; the set keeps the short class
        // name plus the "id" extra of each started intent, so repeats collapse.
        for (View image : all(header, R.id.auto_slider_image)) {
            later();
            ((View) image.getParent()).performClick();
            Intent next = nextStarted(home);
            opened.add(next.getComponent().getShortClassName() + " " + next.getStringExtra("id"));
        }
        // The whole set is the failure message, so a mismatch shows what was opened instead.
        assertTrue(opened.toString(), opened.contains(".market.GoodsDetailActivity 1002"));
        assertTrue(opened.toString(), opened.contains("library.special.webview.activity.TenCentWebViewActivity null"));

        // three recommended second-hand goods; a card opens the goods, the row the market
        View secondHand = row(1);
        HorizontalListView products = (HorizontalListView) secondHand.findViewById(R.id.listView);
        // The three cards are direct children of the horizontal list.
        assertEquals(3, products.getChildCount());
        assertEquals("2001", tap(products.getChildAt(0).findViewById(R.id.rLContent), GoodsDetailActivity.class).getStringExtra("id"));
        // Clicking the row itself, outside its cards, opens the market.
        tap(secondHand, SecondHandMarketActivity.class);

        // three of the four warehouses, then "see all"
        Store.Wareroom first = server.store.warerooms.values().iterator().next();
        View warehouse = row(2);
        assertEquals(first.name, text(warehouse, R.id.tv_title));
        assertEquals(first.id, tap(warehouse, WarehouseDetailActivity.class).getStringExtra("ware_house_id"));
        View seeAll = row(5);
        // The see-all count covers all four warehouses, though only three rows are listed.
        assertEquals("查看全部4家云仓", text(seeAll, R.id.tvSeeAll));
        tap(seeAll, WareHouseListActivity.class);
    }

    @Test
    public void pullToRefreshShowsTheNewData() throws Exception {
        // The new warehouse is added under the store's lock, the same monitor the other tests hold
        // when they change the store.
        synchronized (server.store) {
            Store.Wareroom w = new Store.Wareroom();
            w.id = server.store.newId();
            w.name = "新开云仓";
            w.region_name = "上海市";
            w.cover = "";
            w.recommend = true;
            server.store.warerooms.put(w.id, w);
        }
        ((XRecyclerView) list).refresh();
        // The reply is asynchronous; see-all stays at row 5 while its count rises from 4 to 5.
        await(() -> "查看全部5家云仓".equals(text(row(5), R.id.tvSeeAll)));
        assertEquals("查看全部5家云仓", text(row(5), R.id.tvSeeAll));
    }
}
