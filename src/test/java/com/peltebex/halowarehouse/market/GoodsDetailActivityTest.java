package com.peltebex.halowarehouse.market;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.login.activity.LoginActivity;
import com.peltebex.halowarehouse.main.homepage.activity.AddNewPurchaseActivity;
import com.peltebex.halowarehouse.purchase.PurchaseCarActivity;
import com.peltebex.halowarehouse.view.PhotoViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.Store;
import testutil.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The goods detail screen (market.GoodsDetailActivity) against the backend stand-in. */
public class GoodsDetailActivityTest extends AppTest {
    private GoodsDetailActivity screen;

    /** Opens goods 1001 (two pictures, in warehouse 101) the way GoodsDetailActivity.start does. */
    private void open() throws Exception {
        screen = launch(GoodsDetailActivity.class, new Intent().putExtra("id", "1001"));
        // The detail list holds three rows once goods 1001 has loaded; the tests read rows 0 and
        // 2.
        await(() -> screen.items.size() == 3);
    }

    @Test
    public void showsTheGoodsItsPicturesFullScreenAndShares() throws Exception {
        open();
        assertEquals("道具详情", text(screen, R.id.topBarCenterTitle));
        assertEquals("欧式金色餐椅", text(row(screen, 0), R.id.tv_goods_name));
        assertEquals("联系仓主", text(screen, R.id.tv_btn_connect));
        assertEquals("收藏", text(screen, R.id.tv_btn_collection));

        // Tapping row 2's picture opens the viewer on page 1 of the goods' 2 pictures.
        row(screen, 2).findViewById(R.id.iv_content).performClick();
        Intent photos = nextStarted(screen);
        assertEquals(PhotoViewActivity.class.getName(), photos.getComponent().getClassName());
        PhotoViewActivity viewer = launch(PhotoViewActivity.class, photos);
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        // Pages are tagged with their index, so tag 0 finds the first page once the pager has
        // moved to it.
        ImageView page = (ImageView) pager.findViewWithTag(0).findViewById(R.id.image);
        assertEquals(ImageView.ScaleType.MATRIX, page.getScaleType());   // zoomable

        // logged out: favourite, add and the purchase lists ask for a login first
        for (int id : new int[]{R.id.tv_btn_collection, R.id.tv_btn_add_car, R.id.tv_btn_car}) {
            later();
            screen.findViewById(id).performClick();
            // Each tap starts LoginActivity for a result instead of doing its action.
            assertEquals(LoginActivity.class.getName(), nextForResult(screen).intent.getComponent().getClassName());
        }

        later();
        // The top-bar image opens the share dialog; choosing QQ dismisses it.
        screen.findViewById(R.id.topBarRightImage).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.share_qq).performClick();
        assertFalse(share.isShowing());
    }

    @Test
    public void favouritesUnfavouritesAndCallsTheSeller() throws Exception {
        Store.User me = logIn(PHONE);
        open();
        // Logged in, the button toggles: 取消 with 1001 in the user's favourites, then 收藏 again with
        // it removed.
        screen.findViewById(R.id.tv_btn_collection).performClick();
        await(() -> "取消".equals(text(screen, R.id.tv_btn_collection)));
        assertTrue(me.favorites.contains("1001"));
        screen.findViewById(R.id.tv_btn_collection).performClick();
        await(() -> "收藏".equals(text(screen, R.id.tv_btn_collection)));
        assertFalse(me.favorites.contains("1001"));

        // Contact shows the goods' stored phone in a confirm dialog; confirming dials it with a
        // tel: URI and closes the dialog.
        screen.findViewById(R.id.tv_btn_connect).performClick();
        MaterialDialog call = (MaterialDialog) ShadowDialog.getLatestDialog();
        String phone = server.store.goods.get("1001").phone;
        assertEquals(phone, call.getContentView().getText().toString());
        confirm();
        Intent dial = nextStarted(screen);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + phone, dial.getDataString());
        assertFalse(call.isShowing());
    }

    @Test
    public void addsToAListOrANewOneAndOpensTheLists() throws Exception {
        logIn(PHONE);
        // With one existing list, the add dialog shows the new-list entry at row 0 and 婚礼 at row
        // 1.
        Store.PurchaseList wedding = newList("婚礼");
        open();
        awaitReplies();                                    // the purchase lists, loaded after the goods

        screen.findViewById(R.id.tv_btn_add_car).performClick();
        ListView lists = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        layOut(lists);
        assertEquals("婚礼", text(lists.getChildAt(1), R.id.tvTitle));
        lists.performItemClick(lists.getChildAt(1), 1, 1);
        await(() -> wedding.goods.containsKey("1001"));
        await(() -> "已加入采购清单".equals(toast()));
        assertEquals("已加入采购清单", toast());

        later();
        screen.findViewById(R.id.tv_btn_add_car).performClick();
        lists = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        layOut(lists);
        // Row 0 starts AddNewPurchaseActivity for a result, so a new list can be made.
        lists.performItemClick(lists.getChildAt(0), 0, 0);
        Intent create = nextForResult(screen).intent;
        assertEquals(AddNewPurchaseActivity.class.getName(), create.getComponent().getClassName());
        AddNewPurchaseActivity add = launch(AddNewPurchaseActivity.class, create);
        // Saving with an empty name is refused with 清单不能为空.
        add.findViewById(R.id.topBarRightTitle).performClick();
        assertEquals("清单不能为空", toast());
        type(add, R.id.etContent, "生日会");
        later();
        add.findViewById(R.id.topBarRightTitle).performClick();
        await(() -> "创建成功".equals(toast()));
        later();                                           // the screen closes 800 ms after the reply
        assertTrue(add.isFinishing());
        assertEquals(8193, shadowOf(add).getResultCode());
        List<Store.PurchaseList> mine = server.purchaseLists(PHONE);
        assertEquals("生日会", mine.get(1).name);

        later();
        // The purchase-lists button opens PurchaseCarActivity for a result.
        screen.findViewById(R.id.tv_btn_car).performClick();
        assertEquals(PurchaseCarActivity.class.getName(), nextForResult(screen).intent.getComponent().getClassName());
    }
}
