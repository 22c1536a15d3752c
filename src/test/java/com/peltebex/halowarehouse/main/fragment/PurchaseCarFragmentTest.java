package com.peltebex.halowarehouse.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.main.HomePageActivity;
import com.peltebex.halowarehouse.session.BroadcastManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;
import stubserver.Store;
import testutil.GoodsSupport;
import testutil.HomeSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** The purchase tab: login asked when logged out, the lists, edit and delete. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseCarFragmentTest {
    private BackendServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsAfterLoginThenEditsAndDeletes() throws Exception {
        server = GoodsSupport.startServer();
        HomePageActivity home = HomeSupport.home();
        PurchaseCarFragment tab = HomeSupport.tab(home, 3, PurchaseCarFragment.class);
        assertNotNull(HomeSupport.text(tab.getView(), home.getString(R.string.not_login)));

        GoodsSupport.logIn(server);
        Store.PurchaseList party = GoodsSupport.newList(server, "年会", "1001");
        GoodsSupport.newList(server, "婚礼", "1011", "1012");
        BroadcastManager.getInstance().sendEmpty(home, "halo_houselogin_success");
        RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.mXRecyclerView);
        GoodsSupport.await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("年会", ((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString());

        TextView edit = (TextView) tab.getView().findViewById(R.id.topBarRightTitle);
        edit.performClick();
        assertEquals("取消", edit.getText().toString());
        row(list, 0).findViewById(R.id.iv_delete_left).performClick();
        row(list, 0).findViewById(R.id.tv_delete_right).performClick();
        GoodsSupport.await(() -> "删除完成".equals(ShadowToast.getTextOfLatestToast()) && list.getAdapter().getItemCount() == 2);
        assertFalse(server.store.purchaseLists.containsKey(party.id));
        assertEquals("婚礼", ((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString());
    }

    private static View row(RecyclerView list, int position) {
        GoodsSupport.layOut(list);
        return list.findViewHolderForAdapterPosition(position + 1).itemView;
    }
}
