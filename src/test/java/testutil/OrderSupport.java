package testutil;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;
import stubserver.Store;

/** Addresses and orders of the logged-in user put straight into the stand-in, for the order screens' tests. */
public final class OrderSupport {

    private OrderSupport() {
    }

    public static Store.Address newAddress(BackendServer server, String name, boolean isDefault) {
        synchronized (server.store) {
            Store.Address a = new Store.Address();
            a.id = server.store.newId();
            a.uid = server.user(GoodsSupport.PHONE).id;
            a.name = name;
            a.phone = "13912345678";
            a.province = "110000";
            a.city = "110100";
            a.district = "110108";
            a.address = name + "路1号";
            a.is_default = isDefault ? "1" : "0";
            server.store.addresses.put(a.id, a);
            return a;
        }
    }

    /** An order in the given status holding one of each goods given (all of one warehouse). */
    public static Store.Order newOrder(BackendServer server, String status, String... goodsIds) {
        synchronized (server.store) {
            Store.Order o = new Store.Order();
            o.id = server.store.newId();
            o.uid = server.user(GoodsSupport.PHONE).id;
            o.order_no = "2026" + o.id;
            o.status = status;
            o.exp_time = o.created / 1000 + 1800;
            o.address_name = "张三";
            o.address_phone = "13912345678";
            o.address_region_name = "北京市海淀区";
            o.address = "中关村1号";
            java.math.BigDecimal sum = java.math.BigDecimal.ZERO;
            for (String id : goodsIds) {
                Store.Goods g = server.store.goods.get(id);
                o.wareroom_id = g.wareroom_id;
                o.wareroom_name = server.store.warerooms.get(g.wareroom_id).name;
                Store.OrderGoods line = new Store.OrderGoods();
                line.id = server.store.newId();
                line.goods_id = id;
                line.name = g.name;
                line.cover = "";
                line.spec = g.spec;
                line.price = g.sell_price;
                line.num = 1;
                o.goods.add(line);
                sum = sum.add(new java.math.BigDecimal(g.sell_price));
            }
            o.price = Store.money(sum);
            o.amount = o.price;
            server.store.orders.put(o.id, o);
            return o;
        }
    }

    /** The row at position of a plain RecyclerView, laid out. */
    public static View row(RecyclerView list, int position) {
        GoodsSupport.layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a view as a first tap: the app's static fast-tap guard (ClickUtil) is cleared first. */
    public static void click(View view) {
        resetClickGuard();
        view.performClick();
    }

    /** Forgets the last tap ClickUtil saw; the tests call it when done, so no tap time leaks into the next test. */
    public static void resetClickGuard() {
        try {
            java.lang.reflect.Field last = library.util.ClickUtil.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the positive button of the confirm dialog on screen. */
    public static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE).performClick();
    }
}
