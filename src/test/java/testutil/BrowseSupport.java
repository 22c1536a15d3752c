package testutil;

import com.peltebex.halowarehouse.main.fragment.fragment.bean.HomepageFragVpItem;
import com.peltebex.halowarehouse.main.homepage.search.db.DropHistoryDbHelper;

import stubserver.BackendServer;
import stubserver.Store;

/** Extra goods in the backend stand-in and a category bean, for the browsing screens' tests. */
public final class BrowseSupport {
    private BrowseSupport() {
    }

    /**
     * Puts count goods of one category on the stand-in's shelf: "name1".."nameN", priced 10, 20, ...
     * and sold N, N-1, ... times; in the warehouse given, or second-hand when it is "0".
     */
    public static void addGoods(BackendServer server, String wareroomId, String categoryId, String name, int count) {
        synchronized (server.store) {
            for (int i = 1; i <= count; i++) {
                Store.Goods g = new Store.Goods();
                g.id = server.store.newId();
                g.name = name + i;
                g.wareroom_id = wareroomId;
                g.is_second = "0".equals(wareroomId) ? "1" : "0";
                g.sell_price = (i * 10) + ".00";
                g.inventory = "5";
                g.sales = count - i;
                g.category_ids.add(categoryId);
                server.store.goods.put(g.id, g);
            }
        }
    }

    /** Forgets the search history database helper, which keeps the context of the test that opened it. */
    public static void forgetHistory() throws Exception {
        java.lang.reflect.Field instance = DropHistoryDbHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    public static HomepageFragVpItem category(String id, String name) {
        HomepageFragVpItem item = new HomepageFragVpItem();
        item.id = id;
        item.name = name;
        return item;
    }
}
