package com.peltebex.halowarehouse.main.publish;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.HLImageGridActivity;
import com.lzy.imagepicker.ui.HLImagePreviewDelActivity;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.main.publish.activity.DropListActivity;
import com.peltebex.halowarehouse.main.publish.activity.PublishDropActivity;
import com.peltebex.halowarehouse.main.publish.activity.SearchMapActivity;
import com.peltebex.halowarehouse.market.GoodsDetailActivity;
import com.peltebex.halowarehouse.session.LocationHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import stubserver.BackendServer;
import stubserver.Store;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.GoodsSupport.await;
import static testutil.GoodsSupport.later;
import static testutil.GoodsSupport.layOut;
import static testutil.GoodsSupport.startServer;
import static testutil.PublishSupport.handBack;
import static testutil.PublishSupport.logIn;
import static testutil.PublishSupport.startNext;
import static testutil.PublishSupport.tapDialog;
import static testutil.PublishSupport.text;

/** Publishing an item (main.publish.activity.PublishDropActivity and its pickers) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PublishDropActivityTest {
    static final String SELLER = "13800000002";   // no warehouse: market mode
    static final String OWNER = "13800000001";    // two warehouses
    private BackendServer server;
    private PublishDropActivity screen;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void tap(int id) {
        later();
        screen.findViewById(id).performClick();
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Types on the keypad dialog that the tap opened, then taps 完成. */
    private void keypad(int row, int... keys) {
        tap(row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = (GridView) dialog.findViewById(R.id.gridViewKeyBord);
        for (int key : keys) grid.performItemClick(null, key, key);
        dialog.findViewById(R.id.tvFinish).performClick();
    }

    private void spec(String text) {
        tap(R.id.rlWriteStand);
        EditText stand = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etStand);
        stand.setText(text);
        stand.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** Picks rows on the warehouse or category list the tap opened (categories then confirmed) and hands the choice back. */
    private void pick(int row, int count, int... positions) throws Exception {
        tap(row);
        DropListActivity picker = startNext(screen, DropListActivity.class);
        ListView list = (ListView) picker.findViewById(R.id.listView);
        await(() -> list.getAdapter().getCount() == count);
        for (int i : positions) list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        if (row == R.id.rlChooseType) {
            later();
            picker.findViewById(R.id.topBarRightTitle).performClick();
        }
        handBack(screen, picker);
    }

    /** What the image picker hands back: the chosen files. */
    private void pickPhotos(File... files) {
        tap(R.id.tvAddPicture);
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(HLImageGridActivity.class.getName(), picker.intent.getComponent().getClassName());
        ArrayList<ImageItem> items = new ArrayList<>();
        for (File f : files) {
            ImageItem item = new ImageItem();
            item.path = f.getAbsolutePath();
            items.add(item);
        }
        shadowOf(screen).receiveResult(picker.intent, 1004, new Intent().putExtra("extra_result_items", items));
    }

    private File png(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="));
        return f;
    }

    private Store.Goods newest() {
        synchronized (server.store) {
            Store.Goods last = null;
            for (Store.Goods g : server.store.goods.values()) last = g;
            return last;
        }
    }

    @Test
    public void publishesAMarketItemWithAPhotoFoundInTheStandInAndItsDetail() throws Exception {
        logIn(server, SELLER);
        screen = Robolectric.buildActivity(PublishDropActivity.class).setup().get();
        await(() -> text(screen, R.id.tvDropCount).contains("南山区"));
        assertEquals("市集", text(screen, R.id.tvWareHouse));
        assertEquals("线下", text(screen, R.id.tvChooseSell));

        // two photos picked, the second deleted again: the first stays as the cover
        pickPhotos(png("a.png"), png("b.png"));
        RecyclerView strip = (RecyclerView) screen.findViewById(R.id.recyclerAddPicture);
        layOut(strip);
        later();
        strip.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_delete).performClick();
        layOut(strip);
        assertEquals(2, strip.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvFirst).getVisibility());
        later();
        strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_selected_pic).performClick();
        HLImagePreviewDelActivity preview = startNext(screen, HLImagePreviewDelActivity.class);
        preview.onBackPressed();
        handBack(screen, preview);
        layOut(strip);
        assertEquals(2, strip.getAdapter().getItemCount());

        // the place: searched on the map screen
        tap(R.id.tvDropCount);
        SearchMapActivity map = startNext(screen, SearchMapActivity.class);
        ((EditText) map.findViewById(R.id.et_search)).setText("平湖");
        ListView tips = (ListView) map.findViewById(R.id.lv_address);
        await(() -> tips.getAdapter().getCount() == 1);
        tips.performItemClick(null, 0, 0);
        later();
        map.findViewById(R.id.tvConfirm).performClick();
        handBack(screen, map);
        assertEquals("广东省深圳市龙岗区", text(screen, R.id.tvDropCount));

        type(R.id.etTitle, "白色折叠椅");
        type(R.id.etDescription, "二十把，九成新");
        pick(R.id.rlChooseType, 9, 0, 2);
        assertEquals("桌椅,花艺", text(screen, R.id.tvChooseType));

        keypad(R.id.rlPrice, 1, 10);        // "2", "0"
        keypad(R.id.rlRental, 4);           // "5"
        keypad(R.id.rlStock, 1, 10);        // "20"
        spec("1米");
        assertEquals("20", text(screen, R.id.tvPrice));
        assertEquals("5", text(screen, R.id.tvRental));

        // another contact phone: verified with a code
        type(R.id.et_phone, "13912345678");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_ver_code).getVisibility());
        tap(R.id.tv_btn_version_code);
        await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(R.id.et_ver_code, server.lastSmsCode("13912345678"));

        tap(R.id.tvSend);
        await(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        Store.Goods g = newest();
        assertEquals("白色折叠椅", g.name);
        assertEquals("20", g.sell_price);
        assertEquals("5", g.lease_price);
        assertEquals("20", g.inventory);
        assertEquals("440307", g.adcode);
        assertEquals("13912345678", g.phone);
        assertEquals("[1, 3]", g.category_ids.toString());
        assertEquals(1, g.image_ids.size());
        assertEquals(Files.size(png("a.png").toPath()), server.store.images.get(g.image_ids.get(0)).data.length);

        // the success card opens the item's detail
        Dialog success = ShadowDialog.getLatestDialog();
        later();
        success.findViewById(R.id.cardView).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(g.id, detail.getStringExtra("id"));
        GoodsDetailActivity shown = Robolectric.buildActivity(GoodsDetailActivity.class, detail).setup().get();
        await(() -> shown.items.size() > 0);
        RecyclerView rows = (RecyclerView) shown.findViewById(R.id.mXRecyclerView);
        layOut(rows);
        assertEquals("白色折叠椅", ((TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_goods_name)).getText().toString());
    }

    @Test
    public void everyCheckShowsItsToastAndCancelAsksFirst() throws Exception {
        logIn(server, OWNER);
        screen = Robolectric.buildActivity(PublishDropActivity.class).setup().get();
        await(() -> screen.findViewById(R.id.rlWareHouse).hasOnClickListeners());
        String[] expected = {"还没有上传图片", "标题不能为空", "描述不能为空", "还没有选择仓库", "还没有选择分类", "还没有选择租售方式",
                "还没有输入价格", "还没有填写规格", "还没有输入库存个数", "库存个数不能为0", "还没有输入联系方式", "请输入正确的手机号",
                "验证码不能为空"};
        Fix[] fix = {
                () -> pickPhotos(png("c.png")),
                () -> type(R.id.etTitle, "舞台灯"),
                () -> type(R.id.etDescription, "八成新"),
                () -> pick(R.id.rlWareHouse, 2, 0),
                () -> pick(R.id.rlChooseType, 9, 1),
                () -> { tap(R.id.rlChooseSell); ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogListView)).performItemClick(null, 2, 2); },
                () -> keypad(R.id.rlPrice, 8),
                () -> spec("1个"),
                () -> keypad(R.id.rlStock, 10),
                () -> { keypad(R.id.rlStock, 2); type(R.id.et_phone, ""); },
                () -> type(R.id.et_phone, "123"),
                () -> type(R.id.et_phone, "13912345678"),
        };
        for (int i = 0; i < expected.length; i++) {
            if (i > 0) fix[i - 1].run();
            tap(R.id.tvSend);
            assertEquals(expected[i], ShadowToast.getTextOfLatestToast());
        }
        assertEquals("销售", text(screen, R.id.tvChooseSell));

        // a code request that fails on the network leaves the button and the phone usable again
        server.stop();
        tap(R.id.tv_btn_version_code);
        await(() -> screen.findViewById(R.id.tv_btn_version_code).isClickable());
        assertEquals("重新获取", text(screen, R.id.tv_btn_version_code));
        assertTrue(screen.findViewById(R.id.et_phone).isEnabled());

        // without an upload token nothing uploads: the upload timeout takes the progress down
        RuntimeEnvironment.getApplication().getSharedPreferences("user_login_token", 0).edit().putString("up_token", "").commit();
        type(R.id.et_ver_code, "123456");
        tap(R.id.tvSend);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("图片上传失败,请重试", ShadowToast.getTextOfLatestToast());

        // cancel asks first
        tap(R.id.topBarLeftTitle);
        tapDialog(DialogAction.POSITIVE);
        assertTrue(!screen.isFinishing());
        tap(R.id.topBarLeftTitle);
        tapDialog(DialogAction.NEGATIVE);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void mapConfirmsTheSavedLocationWithItsAdcode() {
        LocationHelper.getInstance().startLocation();
        shadowOf(getMainLooper()).idle();
        SearchMapActivity map = Robolectric.buildActivity(SearchMapActivity.class).setup().get();
        later();
        map.findViewById(R.id.tvConfirm).performClick();
        Intent result = shadowOf(map).getResultIntent();
        assertEquals(8195, shadowOf(map).getResultCode());
        assertEquals("440305", result.getStringExtra("adcode"));
        assertEquals("22.540503", result.getStringExtra("lat"));
    }

    private interface Fix {
        void run() throws Exception;
    }
}
