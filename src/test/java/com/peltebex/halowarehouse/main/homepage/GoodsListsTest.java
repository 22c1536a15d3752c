/*
 * Checks the category goods screen and the all-warehouses screen against goods and warehouses in
 * the store. For the category, eleven goods are added so that thirteen match, and pages come ten
 * at a time. Scrolling to the end asks for the next page, and a scroll after the last page adds
 * nothing. The sort tabs reload by price, by price reversed and by sales, and a row opens the
 * goods detail with its id. The warehouse test checks the list order and that a row opens that
 * warehouse's detail.
 */
package com.peltebex.halowarehouse.main.homepage;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.flyco.tablayout.CustomSlidingTabLayout;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.main.fragment.fragment.bean.HomepageFragVpItem;
import com.peltebex.halowarehouse.main.fragment.bean.HomePageShopItem;
import com.peltebex.halowarehouse.main.homepage.activity.HomeDropListActivity;
import com.peltebex.halowarehouse.main.homepage.activity.WarehouseDetailActivity;
import com.peltebex.halowarehouse.main.homepage.bean.DropBeanDataList;
import com.peltebex.halowarehouse.market.GoodsDetailActivity;
import com.peltebex.halowarehouse.warehouse.WareHouseListActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import testutil.AppTest;

import static org.junit.Assert.assertEquals;

/** A home-page category's goods (sorted, paged) and the "see all" warehouse list, against the backend stand-in. */
public class GoodsListsTest extends AppTest {

    private static List<String> names(List<?> items) {
        List<String> out = new ArrayList<>();
        // Every item is cast to DropBeanDataList, so any other item type throws.
        for (Object o : items) out.add(((DropBeanDataList) o).name);
        return out;
    }

    /** Scrolls the list to its end and lets it settle, which asks for the next page. */
    private static void scrollToEnd(RecyclerView list) {
        // Laid out first so the scroll has rows to reach, and again so the last row is placed
        // before the idle state fires.
        layOut(list);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layOut(list);
        // Calling the idle callback directly is what makes the list check whether it has reached
        // its end.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    @Test
    public void categoryGoodsSortByPriceAndSalesAndPage() throws Exception {
        // The added goods are named 椅子1 to 椅子11, as the sort assertions below expect.
        addGoods("101", "1", "椅子", 11);   // with 1001 (35.00, 56 sold) and 1031 (450.00): 13 in 桌椅
        HomepageFragVpItem category = new HomepageFragVpItem();
        category.id = "1";
        category.name = "桌椅";
        HomeDropListActivity screen = launch(HomeDropListActivity.class, new Intent().putExtra("cate_bean", category));
        // The first page holds ten.
        await(() -> screen.items.size() == 10);
        assertEquals("桌椅", text(screen, R.id.topBarCenterTitle));

        scrollToEnd(screen.recyclerView);           // page 2 brings the last 3, then paging stops
        await(() -> screen.items.size() == 13);
        // A second scroll to the end, after things settle, must leave the count at 13.
        scrollToEnd(screen.recyclerView);
        later();
        assertEquals(13, screen.items.size());

        CustomSlidingTabLayout tabs = (CustomSlidingTabLayout) screen.findViewById(R.id.tabLayout);
        tabs.getTitleView(1).performClick();        // 价格: cheapest first
        // Sorting reloads from page one, so the count drops back to ten.
        await(() -> "椅子1".equals(names(screen.items).get(0)) && screen.items.size() == 10);
        assertEquals("椅子2", names(screen.items).get(1));
        later();
        tabs.getTitleView(1).performClick();        // 价格 again: dearest first
        await(() -> "复古木质长桌".equals(names(screen.items).get(0)));
        later();
        tabs.getTitleView(2).performClick();        // 销量: best sellers first
        await(() -> "欧式金色餐椅".equals(names(screen.items).get(0)));
        // 1001, with 56 sold, heads the sales order, and the added chairs follow, led by 椅子1.
        assertEquals("椅子1", names(screen.items).get(1));

        row(screen, 0).performClick();
        Intent detail = nextStarted(screen);
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The "id" extra is the first item's id in the current sales order.
        assertEquals(((DropBeanDataList) screen.items.get(0)).id, detail.getStringExtra("id"));
    }

    @Test
    public void seeAllListsEveryWarehouseAndOpensOne() throws Exception {
        WareHouseListActivity screen = launch(WareHouseListActivity.class);
        // All four warehouses in the store are listed.
        await(() -> screen.items.size() == 4);
        assertEquals("全部云仓", text(screen, R.id.topBarCenterTitle));
        assertEquals("深圳南山道具仓", text(row(screen, 0), R.id.tv_title));
        assertEquals("上海浦东道具仓", ((HomePageShopItem) screen.items.get(3)).name);

        row(screen, 1).performClick();
        Intent opened = nextStarted(screen);
        assertEquals(WarehouseDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The second row opens warehouse 102.
        assertEquals("102", opened.getStringExtra("ware_house_id"));
    }
}
