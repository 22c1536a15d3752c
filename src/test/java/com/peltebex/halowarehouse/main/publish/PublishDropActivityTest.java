package com.peltebex.halowarehouse.main.publish;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.lzy.imagepicker.ui.HLImageGridActivity;
import com.lzy.imagepicker.ui.HLImagePreviewDelActivity;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.main.publish.activity.DropListActivity;
import com.peltebex.halowarehouse.main.publish.activity.PublishDropActivity;
import com.peltebex.halowarehouse.main.publish.activity.SearchMapActivity;
import com.peltebex.halowarehouse.market.GoodsDetailActivity;
import com.peltebex.halowarehouse.session.LocationHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import stubserver.Store;
import testutil.AppTest;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing an item (main.publish.activity.PublishDropActivity and its pickers) against the backend stand-in. */
public class PublishDropActivityTest extends AppTest {
    /**
     * The screen each test launches and every helper below clicks on; the map test never sets it.
     */
    private PublishDropActivity screen;

    /**
     * Clicks the view with this id on screen after calling later(); keypad, spec, pick and
     * pickPhotos open their dialogs and screens through it.
     */
    private void tap(int id) {
        later();
        screen.findViewById(id).performClick();
    }

    private void type(int id, String text) {
        type(screen, id, text);
    }

    /** Types on the keypad dialog that the tap opened, then taps 完成. */
    private void keypad(int row, int... keys) {
        tap(row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = (GridView) dialog.findViewById(R.id.gridViewKeyBord);
        // Each key is a grid position, passed as both position and id; per the price line below,
        // positions 1 and 10 enter "2" and "0".
        for (int key : keys) grid.performItemClick(null, key, key);
        dialog.findViewById(R.id.tvFinish).performClick();
    }

    private void spec(String text) {
        tap(R.id.rlWriteStand);
        EditText stand = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etStand);
        // The spec text is committed through the editor's done action, not a dialog button.
        stand.setText(text);
        stand.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** Picks rows on the warehouse or category list the tap opened (categories then confirmed) and hands the choice back. */
    private void pick(int row, int count, int... positions) throws Exception {
        tap(row);
        DropListActivity picker = startNext(screen, DropListActivity.class);
        ListView list = (ListView) picker.findViewById(R.id.listView);
        // count is the row count the loaded list must reach: 2 warehouses or 9 categories in these
        // tests.
        await(() -> list.getAdapter().getCount() == count);
        // A real row view is built for each position so the click gets one; categories 0 and 2
        // give "桌椅,花艺" and ids [1, 3] in the publish test.
        for (int i : positions) list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        // Only the category list needs the top-bar confirm; the warehouse list is handed back
        // straight after the row tap.
        if (row == R.id.rlChooseType) {
            later();
            picker.findViewById(R.id.topBarRightTitle).performClick();
        }
        handBack(screen, picker);
    }

    /** Picks the photos in the image picker the add button opens. */
    private void pickPhotos(String... paths) {
        tap(R.id.tvAddPicture);
        ShadowActivity.IntentForResult picker = nextForResult(screen);
        assertEquals(HLImageGridActivity.class.getName(), picker.intent.getComponent().getClassName());
        // Delivers the paths as the picker's result with result code 1004, the way the grid screen
        // would reply.
        shadowOf(screen).receiveResult(picker.intent, 1004, picked(paths));
    }

    private Store.Goods newest() {
        // Holds the store's lock while walking the map, so nothing synchronized on it changes the
        // map mid-loop; returns the last value the map yields, or null if it is empty.
        synchronized (server.store) {
            Store.Goods last = null;
            for (Store.Goods g : server.store.goods.values()) last = g;
            return last;
        }
    }

    @Test
    public void aPickedPhotoShowsOverItsGreyLoadingPlaceholder() throws Exception {
        logIn(SELLER);
        screen = launch(PublishDropActivity.class);
        pickPhotos(photo("a.png"));
        RecyclerView strip = (RecyclerView) screen.findViewById(R.id.recyclerAddPicture);
        layOut(strip);
        // Photos start at adapter position 1: the strip holds one more item than there are photos,
        // as the count of 2 after one photo is deleted shows below.
        ViewGroup tile = (ViewGroup) strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_selected_pic);
        ImageView picture = (ImageView) tile.findViewById(R.id.image_wedding);
        await(() -> picture.getDrawable() instanceof GlideDrawable);    // the loaded picture, not the transparent placeholder
        assertTrue(tile.indexOfChild(picture) > tile.indexOfChild(tile.findViewById(R.id.fr_tag)));   // drawn last, on top
    }

    @Test
    public void publishesAMarketItemWithAPhotoFoundInTheStandInAndItsDetail() throws Exception {
        logIn(SELLER);
        screen = launch(PublishDropActivity.class);
        // The place row fills from the location lookup before anything else is checked.
        await(() -> text(screen, R.id.tvDropCount).contains("南山区"));
        assertEquals("市集", text(screen, R.id.tvWareHouse));
        assertEquals("线下", text(screen, R.id.tvChooseSell));

        // two photos picked, the second deleted again: the first stays as the cover
        String cover = photo("a.png");
        pickPhotos(cover, photo("b.png"));
        RecyclerView strip = (RecyclerView) screen.findViewById(R.id.recyclerAddPicture);
        layOut(strip);
        later();
        // Position 2 is the second photo; deleting it leaves the cover at position 1 and the extra
        // item, hence the count of 2.
        strip.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_delete).performClick();
        layOut(strip);
        assertEquals(2, strip.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvFirst).getVisibility());
        later();
        // Opening the preview and backing out without deleting must leave the strip as it was.
        strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_selected_pic).performClick();
        HLImagePreviewDelActivity preview = startNext(screen, HLImagePreviewDelActivity.class);
        preview.onBackPressed();
        handBack(screen, preview);
        layOut(strip);
        assertEquals(2, strip.getAdapter().getItemCount());

        // the place: searched on the map screen
        tap(R.id.tvDropCount);
        SearchMapActivity map = startNext(screen, SearchMapActivity.class);
        type(map, R.id.et_search, "平湖");
        ListView tips = (ListView) map.findViewById(R.id.lv_address);
        await(() -> tips.getAdapter().getCount() == 1);
        tips.performItemClick(null, 0, 0);
        later();
        map.findViewById(R.id.tvConfirm).performClick();
        handBack(screen, map);
        // The chosen tip replaces the district text with the full region, and its adcode 440307 is
        // what the published goods carries.
        assertEquals("广东省深圳市龙岗区", text(screen, R.id.tvDropCount));

        type(R.id.etTitle, "白色折叠椅");
        type(R.id.etDescription, "二十把，九成新");
        // Rows 0 and 2 of the 9 categories: shown joined by a comma, stored as category ids [1,
        // 3].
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
        await(() -> "验证码已发送".equals(toast()));
        type(R.id.et_ver_code, server.lastSmsCode("13912345678"));

        tap(R.id.tvSend);
        await(() -> "发布成功".equals(toast()));
        Store.Goods g = newest();
        assertEquals("白色折叠椅", g.name);
        assertEquals("20", g.sell_price);
        assertEquals("5", g.lease_price);
        assertEquals("20", g.inventory);
        assertEquals("440307", g.adcode);
        assertEquals("13912345678", g.phone);
        assertEquals("[1, 3]", g.category_ids.toString());
        assertEquals(1, g.image_ids.size());
        // Only the cover was uploaded: one image id, whose stored bytes match the cover file's
        // length.
        assertEquals(new File(cover).length(), server.store.images.get(g.image_ids.get(0)).data.length);

        // the success card opens the item's detail
        Dialog success = ShadowDialog.getLatestDialog();
        later();
        success.findViewById(R.id.cardView).performClick();
        Intent detail = nextStarted(screen);
        assertEquals(g.id, detail.getStringExtra("id"));
        GoodsDetailActivity shown = launch(GoodsDetailActivity.class, detail);
        await(() -> shown.items.size() > 0);
        assertEquals("白色折叠椅", text(row(shown, 0), R.id.tv_goods_name));
    }

    @Test
    public void deletingTheCoverThenClosingThePreviewKeepsTheOtherPhoto() throws Exception {
        logIn(SELLER);
        screen = launch(PublishDropActivity.class);
        pickPhotos(photo("a.png"), photo("b.png"));
        RecyclerView strip = (RecyclerView) screen.findViewById(R.id.recyclerAddPicture);
        layOut(strip);
        later();
        strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_delete).performClick();
        layOut(strip);
        later();
        strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_selected_pic).performClick();
        HLImagePreviewDelActivity preview = startNext(screen, HLImagePreviewDelActivity.class);
        preview.onBackPressed();
        handBack(screen, preview);
        layOut(strip);
        assertEquals(2, strip.getAdapter().getItemCount());
    }

    @Test
    public void everyCheckShowsItsToastAndCancelAsksFirst() throws Exception {
        logIn(OWNER);
        screen = launch(PublishDropActivity.class);
        // Waits until the warehouse row has a click listener, so the later pick of a warehouse has
        // something to tap.
        await(() -> screen.findViewById(R.id.rlWareHouse).hasOnClickListeners());
        // Send reports failed checks in this order, and the loop expects exactly expected[i] as
        // the latest toast after send i.
        String[] expected = {"还没有上传图片", "标题不能为空", "描述不能为空", "还没有选择仓库", "还没有选择分类", "还没有选择租售方式",
                "还没有输入价格", "还没有填写规格", "还没有输入库存个数", "库存个数不能为0", "还没有输入联系方式", "请输入正确的手机号",
                "验证码不能为空"};
        // fix[i] clears the check behind expected[i]; e.g. key position 10 sets the stock to "0",
        // which gives 库存个数不能为0, and fix[9] enters a non-zero stock and empties the phone, so the
        // next send reports 还没有输入联系方式.
        Fix[] fix = {
                () -> pickPhotos(photo("c.png")),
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
            // fix[i - 1] runs before send i, so the first send has nothing filled in and after the
            // last fix only the code is missing.
            if (i > 0) fix[i - 1].run();
            tap(R.id.tvSend);
            assertEquals(expected[i], toast());
        }
        // Position 2 in the sell-mode dialog chose 销售.
        assertEquals("销售", text(screen, R.id.tvChooseSell));
        type(R.id.et_phone, "1391234567");                       // the other phone typed again after the failed send
        type(R.id.et_phone, "13912345678");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_ver_code).getVisibility());

        // a code request that fails on the network leaves the button and the phone usable again
        server.stop();
        tap(R.id.tv_btn_version_code);
        await(() -> screen.findViewById(R.id.tv_btn_version_code).isClickable());
        assertEquals("重新获取", text(screen, R.id.tv_btn_version_code));
        assertTrue(screen.findViewById(R.id.et_phone).isEnabled());

        // without an upload token nothing uploads: the upload timeout takes the progress down
        app().getSharedPreferences("user_login_token", 0).edit().putString("up_token", "").commit();
        type(R.id.et_ver_code, "123456");
        tap(R.id.tvSend);
        // Moves the main looper's clock 31 seconds on, so the upload timeout runs without real
        // waiting.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("图片上传失败,请重试", toast());

        // cancel asks first
        tap(R.id.topBarLeftTitle);
        // The positive choice keeps the screen open; only the negative one finishes it.
        confirm();
        assertTrue(!screen.isFinishing());
        tap(R.id.topBarLeftTitle);
        tapDialog(DialogAction.NEGATIVE);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void mapConfirmsTheSavedLocationWithItsAdcode() {
        LocationHelper.getInstance().startLocation();
        shadowOf(getMainLooper()).idle();
        SearchMapActivity map = launch(SearchMapActivity.class);
        later();
        map.findViewById(R.id.tvConfirm).performClick();
        Intent result = shadowOf(map).getResultIntent();
        // Result code 8195, with the stored adcode and latitude as string extras.
        assertEquals(8195, shadowOf(map).getResultCode());
        assertEquals("440305", result.getStringExtra("adcode"));
        assertEquals("22.540503", result.getStringExtra("lat"));
    }

    /**
     * Used instead of Runnable so the lambdas may call pick, which throws a checked exception.
     */
    private interface Fix {
        void run() throws Exception;
    }
}
