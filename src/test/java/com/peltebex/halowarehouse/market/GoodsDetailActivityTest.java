package com.peltebex.halowarehouse.market;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.login.activity.LoginActivity;
import com.peltebex.halowarehouse.main.homepage.activity.AddNewPurchaseActivity;
import com.peltebex.halowarehouse.purchase.PurchaseCarActivity;
import com.peltebex.halowarehouse.view.PhotoViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.BackendServer;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.GoodsSupport.PHONE;
import static testutil.GoodsSupport.await;
import static testutil.GoodsSupport.later;
import static testutil.GoodsSupport.layOut;
import static testutil.GoodsSupport.logIn;
import static testutil.GoodsSupport.newList;
import static testutil.GoodsSupport.nextStarted;
import static testutil.GoodsSupport.row;
import static testutil.GoodsSupport.startServer;

/** The goods detail screen (market.GoodsDetailActivity) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {
    private BackendServer server;
    private GoodsDetailActivity screen;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens goods 1001 (two pictures, in warehouse 101) the way GoodsDetailActivity.start does. */
    private void open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("id", "1001");
        screen = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        await(() -> screen.items.size() == 3);
    }

    private TextView text(int id) {
        return (TextView) screen.findViewById(id);
    }

    @Test
    public void showsTheGoodsItsPicturesFullScreenAndShares() throws Exception {
        open();
        assertEquals("道具详情", text(R.id.topBarCenterTitle).getText().toString());
        assertEquals("欧式金色餐椅", ((TextView) row(screen, 0).findViewById(R.id.tv_goods_name)).getText().toString());
        assertEquals("联系仓主", text(R.id.tv_btn_connect).getText().toString());
        assertEquals("收藏", text(R.id.tv_btn_collection).getText().toString());

        row(screen, 2).findViewById(R.id.iv_content).performClick();
        Intent photos = nextStarted(screen);
        assertEquals(PhotoViewActivity.class.getName(), photos.getComponent().getClassName());
        PhotoViewActivity viewer = Robolectric.buildActivity(PhotoViewActivity.class, photos).setup().get();
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        ImageView page = (ImageView) pager.findViewWithTag(0).findViewById(R.id.image);
        assertEquals(ImageView.ScaleType.MATRIX, page.getScaleType());   // zoomable

        // logged out: favourite, add and the purchase lists ask for a login first
        for (int id : new int[]{R.id.tv_btn_collection, R.id.tv_btn_add_car, R.id.tv_btn_car}) {
            later();
            screen.findViewById(id).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
        }

        later();
        screen.findViewById(R.id.topBarRightImage).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.share_qq).performClick();
        assertFalse(share.isShowing());
    }

    @Test
    public void favouritesUnfavouritesAndCallsTheSeller() throws Exception {
        logIn(server);
        open();
        Store.User me = server.user(PHONE);
        screen.findViewById(R.id.tv_btn_collection).performClick();
        await(() -> "取消".equals(text(R.id.tv_btn_collection).getText().toString()));
        assertTrue(me.favorites.contains("1001"));
        screen.findViewById(R.id.tv_btn_collection).performClick();
        await(() -> "收藏".equals(text(R.id.tv_btn_collection).getText().toString()));
        assertFalse(me.favorites.contains("1001"));

        screen.findViewById(R.id.tv_btn_connect).performClick();
        MaterialDialog call = (MaterialDialog) ShadowDialog.getLatestDialog();
        String phone = server.store.goods.get("1001").phone;
        assertEquals(phone, call.getContentView().getText().toString());
        call.getActionButton(DialogAction.POSITIVE).performClick();
        Intent dial = nextStarted(screen);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + phone, dial.getDataString());
        assertFalse(call.isShowing());
    }

    @Test
    public void addsToAListOrANewOneAndOpensTheLists() throws Exception {
        logIn(server);
        Store.PurchaseList wedding = newList(server, "婚礼");
        open();
        await(() -> server.requestLog.contains("GET /v1/purchase_lists"));

        screen.findViewById(R.id.tv_btn_add_car).performClick();
        ListView lists = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        layOut(lists);
        assertEquals("婚礼", ((TextView) lists.getChildAt(1).findViewById(R.id.tvTitle)).getText().toString());
        lists.performItemClick(lists.getChildAt(1), 1, 1);
        await(() -> wedding.goods.containsKey("1001"));
        await(() -> "已加入采购清单".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已加入采购清单", ShadowToast.getTextOfLatestToast());

        later();
        screen.findViewById(R.id.tv_btn_add_car).performClick();
        lists = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        layOut(lists);
        lists.performItemClick(lists.getChildAt(0), 0, 0);
        Intent create = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(AddNewPurchaseActivity.class.getName(), create.getComponent().getClassName());
        AddNewPurchaseActivity add = Robolectric.buildActivity(AddNewPurchaseActivity.class, create).setup().get();
        add.findViewById(R.id.topBarRightTitle).performClick();
        assertEquals("清单不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.etContent)).setText("生日会");
        later();
        add.findViewById(R.id.topBarRightTitle).performClick();
        await(() -> "创建成功".equals(ShadowToast.getTextOfLatestToast()));
        later();                                           // the screen closes 800 ms after the reply
        assertTrue(add.isFinishing());
        assertEquals(8193, shadowOf(add).getResultCode());
        List<Store.PurchaseList> mine = server.purchaseLists(PHONE);
        assertEquals("生日会", mine.get(1).name);

        later();
        screen.findViewById(R.id.tv_btn_car).performClick();
        assertEquals(PurchaseCarActivity.class.getName(), shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
