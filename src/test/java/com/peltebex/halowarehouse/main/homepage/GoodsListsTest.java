package com.peltebex.halowarehouse.main.homepage;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.flyco.tablayout.CustomSlidingTabLayout;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.main.fragment.bean.HomePageShopItem;
import com.peltebex.halowarehouse.main.homepage.activity.HomeDropListActivity;
import com.peltebex.halowarehouse.main.homepage.activity.WarehouseDetailActivity;
import com.peltebex.halowarehouse.main.homepage.bean.DropBeanDataList;
import com.peltebex.halowarehouse.market.GoodsDetailActivity;
import com.peltebex.halowarehouse.warehouse.WareHouseListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.BackendServer;

import static org.junit.Assert.assertEquals;
import static testutil.BrowseSupport.addGoods;
import static testutil.BrowseSupport.category;
import static testutil.GoodsSupport.await;
import static testutil.GoodsSupport.later;
import static testutil.GoodsSupport.layOut;
import static testutil.GoodsSupport.nextStarted;
import static testutil.GoodsSupport.row;
import static testutil.GoodsSupport.startServer;

/** A home-page category's goods (sorted, paged) and the "see all" warehouse list, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GoodsListsTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static List<String> names(List<?> items) {
        List<String> out = new ArrayList<>();
        for (Object o : items) out.add(((DropBeanDataList) o).name);
        return out;
    }

    /** Scrolls the list to its end and lets it settle, which asks for the next page. */
    private static void scrollToEnd(RecyclerView list) {
        layOut(list);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layOut(list);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    @Test
    public void categoryGoodsSortByPriceAndSalesAndPage() throws Exception {
        addGoods(server, "101", "1", "椅子", 11);   // with 1001 (35.00, 56 sold) and 1031 (450.00): 13 in 桌椅
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeDropListActivity.class)
                .putExtra("cate_bean", category("1", "桌椅"));
        HomeDropListActivity screen = Robolectric.buildActivity(HomeDropListActivity.class, intent).setup().get();
        await(() -> screen.items.size() == 10);
        assertEquals("桌椅", ((TextView) screen.findViewById(R.id.topBarCenterTitle)).getText().toString());

        scrollToEnd(screen.recyclerView);           // page 2 brings the last 3, then paging stops
        await(() -> screen.items.size() == 13);
        scrollToEnd(screen.recyclerView);
        later();
        assertEquals(13, screen.items.size());

        CustomSlidingTabLayout tabs = (CustomSlidingTabLayout) screen.findViewById(R.id.tabLayout);
        tabs.getTitleView(1).performClick();        // 价格: cheapest first
        await(() -> "椅子1".equals(names(screen.items).get(0)) && screen.items.size() == 10);
        assertEquals("椅子2", names(screen.items).get(1));
        later();
        tabs.getTitleView(1).performClick();        // 价格 again: dearest first
        await(() -> "复古木质长桌".equals(names(screen.items).get(0)));
        later();
        tabs.getTitleView(2).performClick();        // 销量: best sellers first
        await(() -> "欧式金色餐椅".equals(names(screen.items).get(0)));
        assertEquals("椅子1", names(screen.items).get(1));

        row(screen, 0).performClick();
        Intent detail = nextStarted(screen);
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(((DropBeanDataList) screen.items.get(0)).id, detail.getStringExtra("id"));
    }

    @Test
    public void seeAllListsEveryWarehouseAndOpensOne() throws Exception {
        WareHouseListActivity screen = Robolectric.buildActivity(WareHouseListActivity.class).setup().get();
        await(() -> screen.items.size() == 4);
        assertEquals("全部云仓", ((TextView) screen.findViewById(R.id.topBarCenterTitle)).getText().toString());
        assertEquals("深圳南山道具仓", ((TextView) row(screen, 0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("上海浦东道具仓", ((HomePageShopItem) screen.items.get(3)).name);

        row(screen, 1).performClick();
        Intent opened = nextStarted(screen);
        assertEquals(WarehouseDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("102", opened.getStringExtra("ware_house_id"));
    }
}
