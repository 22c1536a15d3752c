/*
 * Checks the purchase tab, tab 3, first logged out and then after a login broadcast makes it load
 * two lists seeded in the store. In edit mode one list is deleted through the row's left and right
 * delete controls. A second login broadcast reloads the tab and takes it out of edit mode.
 */
package com.peltebex.halowarehouse.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.main.HomePageActivity;
import com.peltebex.halowarehouse.session.BroadcastManager;

import org.junit.Test;

import stubserver.Store;
import testutil.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

/** The purchase tab: login asked when logged out, the lists, edit and delete. */
public class PurchaseCarFragmentTest extends AppTest {

    @Test
    public void listsAfterLoginThenEditsAndDeletes() throws Exception {
        HomePageActivity home = home();
        PurchaseCarFragment tab = tab(home, 3, PurchaseCarFragment.class);
        // While logged out, the tab shows the not-logged-in text.
        assertNotNull(shown(tab.getView(), home.getString(R.string.not_login)));

        logIn(PHONE);
        Store.PurchaseList party = newList("年会", "1001");
        newList("婚礼", "1011", "1012");
        // The login-success broadcast is what tells the tab to load the lists seeded just before.
        BroadcastManager.getInstance().sendEmpty(home, "halo_houselogin_success");
        RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.mXRecyclerView);
        await(() -> list.getAdapter().getItemCount() == 4);   // the two lists between the pull header and the footer
        assertEquals("年会", text(row(list, 1), R.id.tv_title));

        TextView edit = (TextView) tab.getView().findViewById(R.id.topBarRightTitle);
        edit.performClick();
        assertEquals("取消", edit.getText().toString());
        // Deleting takes two taps on the same row: the left icon, then the right delete button.
        row(list, 1).findViewById(R.id.iv_delete_left).performClick();
        row(list, 1).findViewById(R.id.tv_delete_right).performClick();
        // A count of 3 leaves one list between the header and the footer.
        await(() -> "删除完成".equals(toast()) && list.getAdapter().getItemCount() == 3);
        assertFalse(server.store.purchaseLists.containsKey(party.id));
        assertEquals("婚礼", text(row(list, 1), R.id.tv_title));

        BroadcastManager.getInstance().sendEmpty(home, "halo_houselogin_success");   // a login while editing reloads
        later();
        awaitReplies();
        assertEquals("编辑", edit.getText().toString());
        // Leaving edit mode hides the row's left delete icon again.
        assertNotEquals(View.VISIBLE, row(list, 1).findViewById(R.id.iv_delete_left).getVisibility());
    }
}
