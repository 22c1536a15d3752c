/*
 * Covers MySendActivity's online and offline lists of a user's posts, and editing a post from
 * them. open builds the screen with a type extra, and the offline list is reached by tapping the
 * entry row at the end of the online list. Each row action goes through a confirm dialog and a
 * short delay before its request. The edit test goes through PublishDropActivity and
 * DropListActivity, checks the server's goods record, then hands results back so the list reloads.
 */
package com.peltebex.halowarehouse.main.centre;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.recyrule.RecyclerItem;
import com.peltebex.halowarehouse.main.centre.activity.MySendActivity;
import com.peltebex.halowarehouse.main.centre.bean.MySendItem;
import com.peltebex.halowarehouse.main.publish.activity.DropListActivity;
import com.peltebex.halowarehouse.main.publish.activity.PublishDropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.Store;
import testutil.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My posts (main.centre.activity.MySendActivity) and editing one of them, against the backend stand-in. */
public class MySendActivityTest extends AppTest {

    /**
     * setup runs the full launch, so loading starts at once; the type extra picks which list is
     * shown.
     */
    private ActivityController<MySendActivity> open(String type) {
        return Robolectric.buildActivity(MySendActivity.class, new Intent(app(), MySendActivity.class).putExtra("type", type)).setup();
    }

    /**
     * Only MySendItem rows have ids, so other rows such as the off-shelf entry are skipped; -1
     * means the post is not listed.
     */
    private static int indexOf(List<RecyclerItem> items, String id) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof MySendItem && id.equals(((MySendItem) items.get(i)).id)) return i;
        }
        return -1;
    }

    /** Taps a row button, confirms, and lets the 500 ms delay before the request pass. */
    private void confirmed(MySendActivity screen, int position, int button) {
        // The leading later runs queued work so the row's views are in place before the tap.
        later();
        row(screen, position).findViewById(button).performClick();
        confirm();
        later();
    }

    @Test
    public void takesOffShelfPutsBackAndDeletes() throws Exception {
        logIn(SELLER);
        // Post 2005 starts off the shelf, so the offline list already has one post.
        server.store.goods.get("2005").state = "0";
        ActivityController<MySendActivity> onlineController = open("online");
        MySendActivity online = onlineController.get();
        await(() -> online.items.size() == 5);                 // four on the shelf and the off-shelf entry row
        assertEquals("我发布的", text(online, R.id.topBarCenterTitle));
        // The first row's id is kept so that post can be followed to the offline list and back.
        String taken = ((MySendItem) online.items.get(0)).id;

        confirmed(online, 0, R.id.tvDelete);                   // 下架
        await(() -> online.items.size() == 4);
        assertEquals("下架成功", toast());
        // Taking a post off the shelf sets its state to "0" on the server.
        assertEquals("0", server.store.goods.get(taken).state);

        later();
        row(online, 3).performClick();
        // The entry row starts another MySendActivity, and launching it from that intent gives the
        // offline list.
        MySendActivity offline = launch(MySendActivity.class, nextStarted(online));
        // Two posts off the shelf: the one just taken down and 2005.
        await(() -> offline.items.size() == 2);
        assertEquals("已下架道具", text(offline, R.id.topBarCenterTitle));

        // The row is found by id, because the test does not rely on the order of the offline list.
        confirmed(offline, indexOf(offline.items, taken), R.id.tvDelete);   // 重新上架
        await(() -> offline.items.size() == 1);
        // Putting a post back sets its state to "1".
        assertEquals("1", server.store.goods.get(taken).state);

        confirmed(offline, 0, R.id.tvEdit);                    // 彻底删除
        await(() -> offline.items.isEmpty());
        // Deleting marks 2005 as deleted on the server, and the offline list ends up empty.
        assertTrue(server.store.goods.get("2005").deleted);

        // the online list reloads once, on its next resume
        onlineController.pause().resume();
        // After the reload, the post that was put back shows again, which makes 5 rows.
        await(() -> online.items.size() == 5);
        assertTrue(indexOf(online.items, taken) >= 0);
    }

    @Test
    public void editsAPostWithItsPicturesKeptAndTheListReloads() throws Exception {
        logIn(OWNER);
        MySendActivity posts = open("online").get();
        // Waits for post 1001 to be listed before its edit button is used.
        await(() -> indexOf(posts.items, "1001") >= 0);
        later();
        row(posts, indexOf(posts.items, "1001")).findViewById(R.id.tvEdit).performClick();
        PublishDropActivity edit = startNext(posts, PublishDropActivity.class);
        // The edit screen loads the post and fills its fields; the title appearing shows that the
        // load is done.
        await(() -> "欧式金色餐椅".equals(text(edit, R.id.etTitle)));
        assertEquals("深圳南山道具仓", text(edit, R.id.tvWareHouse));

        // moved to the other warehouse, which only rents
        later();
        edit.findViewById(R.id.rlWareHouse).performClick();
        DropListActivity rooms = startNext(edit, DropListActivity.class);
        ListView list = (ListView) rooms.findViewById(R.id.listView);
        await(() -> list.getAdapter().getCount() == 2);
        // Position 1 is the second warehouse, which the server then records as wareroom_id 102.
        list.performItemClick(null, 1, 1);
        // The choice reaches the edit screen only when the result is handed back, and the sell
        // type follows the warehouse.
        handBack(edit, rooms);
        assertEquals("租赁", text(edit, R.id.tvChooseSell));

        type(edit, R.id.etTitle, "欧式金色餐椅（十把）");
        later();
        edit.findViewById(R.id.tvSend).performClick();
        await(() -> "修改成功".equals(toast()));
        Store.Goods g = server.store.goods.get("1001");
        assertEquals("欧式金色餐椅（十把）", g.name);
        assertEquals("102", g.wareroom_id);
        assertEquals("1", g.sell_type);
        // The post's two pictures are kept even though none were picked again.
        assertEquals(2, g.image_ids.size());

        // sharing from the success card (once its cover has loaded) closes it and hands the change back: my posts reload
        Dialog success = ShadowDialog.getLatestDialog();
        // The click is repeated inside await until it takes effect and the edit screen finishes.
        await(() -> {
            success.findViewById(R.id.ll_friends).performClick();
            return edit.isFinishing();
        });
        assertTrue(edit.isFinishing());
        // Handing the edit result back to the list makes it reload, so the new title shows.
        handBack(posts, edit);
        await(() -> indexOf(posts.items, "1001") >= 0);
        assertEquals("欧式金色餐椅（十把）", ((MySendItem) posts.items.get(indexOf(posts.items, "1001"))).name);
    }
}
