/*
 * Tests one purchase list's goods screen against the stubserver Store, with the same four goods
 * seeded for every test in setUp. Rows interleave warehouse headers and goods, so positions in the
 * tests follow the layout in the class comment, and tick clicks a row's check box. Totals are read
 * from the bottom bar, found as the parent of the select-all label. The tests cover ticking,
 * select all, a quantity change, removal and checkout. The quantity test builds a QuantitySelector
 * on a bare inflated row, so its bounds are checked without the list.
 */
package com.peltebex.halowarehouse.purchase;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.order.WriteOrderActivity;
import com.peltebex.halowarehouse.view.QuantitySelector;

import org.junit.Before;
import org.junit.Test;

import stubserver.Store;
import testutil.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * One list's goods (purchase.PurchaseGoodsActivity) against the backend stand-in. The list holds, in rows:
 * 0 warehouse 101, 1 goods 1001 (35.00), 2 goods 1002 (880.00, 6 in stock), 3 warehouse 102, 4 goods 1011 (150.00),
 * 5 warehouse 104, 6 goods 1031 (offline sale only).
 */
public class PurchaseGoodsActivityTest extends AppTest {
    private Store.PurchaseList list;
    private PurchaseGoodsActivity screen;

    @Before
    public void setUp() throws Exception {
        logIn(PHONE);
        list = newList("婚礼", "1001", "1002", "1011", "1031");
        screen = launch(PurchaseGoodsActivity.class, new Intent().putExtra("", list.id).putExtra("name", list.name));
        // Seven rows are three warehouse headers plus four goods. Waiting for them means every row
        // position used below exists.
        await(() -> screen.items.size() == 7);
    }

    private void tick(int position) {
        row(screen, position).findViewById(R.id.iv_check).performClick();
    }

    @Test
    public void groupsByWarehouseAndTotalsTheTickedGoods() {
        assertEquals("婚礼", text(screen, R.id.topBarCenterTitle));
        assertEquals("深圳南山道具仓", text(row(screen, 0), R.id.tv_warehouse_name));
        assertEquals("线下", text(row(screen, 6), R.id.tv_status));
        // iv_check exists both in the rows and in the bar. Taking the bar as a parent keeps
        // lookups on the summary views.
        View bar = (View) screen.findViewById(R.id.tv_select_all).getParent();

        tick(1);
        assertEquals("35.00", text(bar, R.id.tv_price));
        tick(3);                                           // the warehouse ticks its goods
        // 185.00 is 35.00 for 1001 plus 150.00 for 1011, the only goods under warehouse 102.
        assertEquals("185.00", text(bar, R.id.tv_price));
        bar.findViewById(R.id.iv_check).performClick();   // select all: every goods sold online
        // 1065.00 is 35.00 + 880.00 + 150.00. Goods 1031 is left out as offline only, so tv_submit
        // shows a count of 3.
        assertEquals("1065.00", text(bar, R.id.tv_price));
        assertEquals("3", text(bar, R.id.tv_submit));
        tick(2);
        // Unticking 1002 drops its 880.00 and returns to 185.00.
        assertEquals("185.00", text(bar, R.id.tv_price));
    }

    @Test
    public void changesAQuantityAndCountsItInTheTotal() throws Exception {
        View bar = (View) screen.findViewById(R.id.tv_select_all).getParent();
        tick(2);
        tap(row(screen, 2).findViewById(R.id.tv_selector_add));
        // The wait covers the stored quantity and the bar together: 2 × 880.00 gives 1760.00.
        await(() -> list.goods.get("1002") == 2 && "1760.00".equals(text(bar, R.id.tv_price)));
        assertEquals("2", text(row(screen, 2), R.id.tv_selector_num));
        assertEquals("1760.00", text(bar, R.id.tv_price));
    }

    @Test
    public void quantityStaysWithinOneAndTheStock() throws Exception {
        // A plain Activity only supplies the context for inflating the goods row. The selector
        // then runs on its own with a max of 2.
        View row = LayoutInflater.from(launch(Activity.class)).inflate(R.layout.item_purchase_goods, null);
        QuantitySelector selector = new QuantitySelector(row.findViewById(R.id.ll_selector));
        final int[] reported = {0};
        selector.setOnCountChangeListener((count, flag) -> reported[0] = count);
        selector.setMaxCount(2);
        selector.setCount(1);
        View add = row.findViewById(R.id.tv_selector_add), minus = row.findViewById(R.id.tv_selector_subtraction);

        tap(add);
        // Going from 1 to 2 reports 2 through the listener.
        assertEquals(2, reported[0]);
        later();
        add.performClick();                                // at the stock: refused with a toast
        assertEquals("库存不足", toast());
        // The refused add leaves the shown number at 2.
        assertEquals("2", text(row, R.id.tv_selector_num));
        later();
        minus.performClick();
        later();
        minus.performClick();                              // at one: nothing happens
        // Two minus clicks from 2 stop at 1. The first reports 1 and the second changes nothing,
        // so both the count and the last report stay 1.
        assertEquals(1, selector.getCount());
        assertEquals(1, reported[0]);
    }

    @Test
    public void removesTheTickedGoods() throws Exception {
        // After the right title is clicked, tv_submit removes goods. With nothing ticked it only
        // shows a toast.
        screen.findViewById(R.id.topBarRightTitle).performClick();
        screen.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择要删除的商品", toast());

        tick(1);
        screen.findViewById(R.id.tv_submit).performClick();
        confirm();
        // Removing 1001 leaves six rows: warehouse 101 keeps its header because 1002 is still
        // under it.
        await(() -> screen.items.size() == 6);
        assertFalse(list.goods.containsKey("1001"));
        assertEquals(3, list.goods.size());
    }

    @Test
    public void checksOutTheTickedGoods() {
        // Without the edit switch, the same button checks out.
        screen.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择要购买的商品", toast());

        tick(1);
        // Row 4 is goods 1011. The two ids reach WriteOrderActivity as one bracketed, comma-joined
        // string without spaces.
        tick(4);
        screen.findViewById(R.id.tv_submit).performClick();
        Intent order = nextStarted(screen);
        assertEquals(WriteOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("[1001,1011]", order.getStringExtra("good_id"));
        assertEquals(list.id, order.getStringExtra("list_id"));
    }
}
