/*
 * Checks the warehouse detail screen for warehouse 101: a left category menu beside a right list
 * of goods grouped by category, a call dialog, a share dialog, and adding goods to a purchase
 * list. open launches the screen, waits for the goods and lays out both lists so that their row
 * views exist. leftRow and rightRow read those laid-out rows, and popupList returns the list of
 * the newest dialog while it is showing. The last test builds section rows directly to check the
 * group id given to each row.
 */
package com.peltebex.halowarehouse.main.homepage;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.login.activity.LoginActivity;
import com.peltebex.halowarehouse.main.homepage.activity.AddNewPurchaseActivity;
import com.peltebex.halowarehouse.main.homepage.activity.WarehouseDetailActivity;
import com.peltebex.halowarehouse.main.homepage.adapter.LeftMenuAdapter;
import com.peltebex.halowarehouse.main.homepage.bean.WareHouseDropList;
import com.peltebex.halowarehouse.main.homepage.bean.WareHouseLeftItemBean;
import com.peltebex.halowarehouse.purchase.PurchaseCarActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Store;
import testutil.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A warehouse's goods by category (WarehouseDetailActivity) against the backend stand-in. */
public class WarehouseDetailActivityTest extends AppTest {
    private WarehouseDetailActivity screen;

    /** Opens warehouse 101 the way a home-page warehouse card does. */
    private void open() throws Exception {
        screen = launch(WarehouseDetailActivity.class, new Intent().putExtra("ware_house_id", "101"));
        // Waits for goods to arrive, then lays out both lists so findViewHolderForAdapterPosition
        // finds their rows.
        await(() -> screen.rightAdapter.getItemCount() > 0);
        layOut(screen.leftMenu);
        layOut(screen.rightMenu);
    }

    private View leftRow(int position) {
        // A row that is not laid out has no holder, so this throws for it.
        return screen.leftMenu.findViewHolderForAdapterPosition(position).itemView;
    }

    private View rightRow(int position) {
        return screen.rightMenu.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The list of the purchase-list popup when it is the dialog shown last. */
    private static ListView popupList() {
        Dialog latest = ShadowDialog.getLatestDialog();
        // Null when there is no dialog or the latest one is dismissed, which lets callers wait for
        // the popup.
        return latest == null || !latest.isShowing() ? null : (ListView) latest.findViewById(R.id.listView);
    }

    private static void layOutTo(RecyclerView list, int height) {
        // A fixed width of 400 and the given height make the number of visible rows and the scroll
        // result predictable.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, height);
    }

    @Test
    public void showsGoodsByCategoryAndATappedCategoryScrollsToItsGroup() throws Exception {
        addGoods("101", "2", "吊灯", 6);   // groups: 桌椅 1, 灯具 7, 花艺 7, 拱门 7
        addGoods("101", "3", "花束", 6);
        addGoods("101", "7", "拱门", 6);
        open();
        assertEquals("深圳南山道具仓", text(screen, R.id.tvTitle));
        assertEquals("深圳市 南山区", text(screen, R.id.tvLocation));
        // 1 + 7 + 7 + 7 = 22, which is both the shown count and the right list's item count.
        assertEquals("22", text(screen, R.id.tvDropCount));
        assertEquals(4, screen.leftAdapter.getItemCount());
        assertEquals("花艺", text(leftRow(2), R.id.tvLeftMenu));
        // The first category starts out selected.
        assertTrue(((TextView) leftRow(0).findViewById(R.id.tvLeftMenu)).isSelected());
        assertEquals(22, screen.rightAdapter.getItemCount());
        assertEquals("欧式金色餐椅", text(rightRow(0), R.id.tvTitle));

        LinearLayoutManager right = (LinearLayoutManager) screen.rightMenu.getLayoutManager();
        // Laid out at a height of 600 before and after the tap, so the scroll can run and then be
        // measured.
        layOutTo(screen.rightMenu, 600);
        leftRow(2).performClick();                  // 花艺 starts at row 1 + 7 = 8
        layOutTo(screen.rightMenu, 600);
        await(() -> right.findFirstVisibleItemPosition() == 8);
        // Row 8 is the first goods of group index 2, so getSectionIndex maps it back to 花艺.
        assertEquals(2, screen.rightAdapter.getSectionIndex(right.findFirstVisibleItemPosition()));
        layOut(screen.leftMenu);
        // The selection moves from the first category to the tapped one.
        assertTrue(((TextView) leftRow(2).findViewById(R.id.tvLeftMenu)).isSelected());
        assertFalse(((TextView) leftRow(0).findViewById(R.id.tvLeftMenu)).isSelected());
    }

    @Test
    public void callsTheContactAndShares() throws Exception {
        open();
        screen.findViewById(R.id.tvCallPerson).performClick();
        MaterialDialog call = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The dialog's content is the warehouse's contact number.
        assertEquals("13800000001", call.getContentView().getText().toString());
        // Confirming starts a dial intent for that number and closes the dialog.
        confirm();
        Intent dial = nextStarted(screen);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue(dial.getDataString().endsWith("13800000001"));
        assertFalse(call.isShowing());

        screen.findViewById(R.id.topBarShare).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        // Choosing QQ closes the share dialog.
        share.findViewById(R.id.share_qq).performClick();
        assertFalse(share.isShowing());
    }

    @Test
    public void addsAnItemToAPurchaseListAfterLoggingInAndOpensTheLists() throws Exception {
        open();
        later();
        rightRow(0).findViewById(R.id.frAddDrop).performClick();      // not logged in yet
        assertEquals(LoginActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        screen.findViewById(R.id.shopping_cart_layout).performClick();
        // The cart button also asks for login first.
        assertEquals(LoginActivity.class.getName(), nextStarted(screen).getComponent().getClassName());

        logIn(PHONE);
        // One list is seeded, so the popup shows the header plus one row.
        Store.PurchaseList list = newList("周末婚礼");
        later();
        rightRow(0).findViewById(R.id.frAddDrop).performClick();
        await(() -> popupList() != null);
        ListView lists = popupList();
        assertEquals(2, lists.getAdapter().getCount());               // "new list" header and 周末婚礼
        // Position 1 is 周末婚礼; the first right row's goods, 1001, is added to it with quantity 1.
        lists.performItemClick(null, 1, 1);
        // Waits for both the store change and a toast, since the reply and the toast arrive
        // asynchronously.
        await(() -> list.goods.containsKey("1001") && ShadowToast.getLatestToast() != null);
        assertEquals(Integer.valueOf(1), server.purchaseLists(PHONE).get(0).goods.get("1001"));

        later();
        rightRow(0).findViewById(R.id.frAddDrop).performClick();       // the header row starts a new list
        // The new popup must be a different ListView from the first one, so the old dialog is not
        // mistaken for it.
        await(() -> popupList() != null && popupList() != lists);
        popupList().performItemClick(null, 0, 0);
        // Position 0, the header row, opens the new-list screen instead of adding.
        assertEquals(AddNewPurchaseActivity.class.getName(), nextStarted(screen).getComponent().getClassName());

        screen.findViewById(R.id.shopping_cart_layout).performClick();
        assertEquals(PurchaseCarActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void eachRowBelongsToTheGroupOfItsCategory() {
        // Built with an empty list; addSectionItems fills the rows list passed to it.
        LeftMenuAdapter adapter = new LeftMenuAdapter(app(), new ArrayList<>());
        List rows = new ArrayList();
        // Sections of 3 and 2 goods flatten to 5 rows.
        adapter.addSectionItems(rows, Arrays.asList(section("桌椅", 0, 3), section("灯具", 1, 2)));
        assertEquals(5, rows.size());
        long[] ids = new long[5];
        for (int i = 0; i < 5; i++) ids[i] = adapter.getHeaderId(i);
        // Header ids follow each section's position: rows 0 to 2 get 0, and rows 3 and 4 get 1.
        assertTrue(Arrays.equals(new long[]{0, 0, 0, 1, 1}, ids));
    }

    private static WareHouseLeftItemBean section(String cate, int position, int size) {
        // A section carrying the category name and the given position, filled with size blank
        // goods.
        WareHouseLeftItemBean bean = new WareHouseLeftItemBean(cate, position);
        List<WareHouseDropList> items = new ArrayList<>();
        for (int i = 0; i < size; i++) items.add(new WareHouseDropList());
        bean.setItem(items);
        return bean;
    }
}
