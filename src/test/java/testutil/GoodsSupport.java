package testutil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.peltebex.halowarehouse.R;

import com.peltebex.halowarehouse.session.ApiConfig;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import library.http.CacheStorage;
import library.http.HttpRequestManager;
import stubserver.BackendServer;
import stubserver.Store;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** The backend stand-in, a stored session and a bounded wait, for the goods and purchase screens' tests. */
public final class GoodsSupport {
    public static final String PHONE = "13800138000";

    private GoodsSupport() {
    }

    /** A fresh stand-in on a free port, with the app's request manager and response cache forgotten. */
    public static BackendServer startServer() throws Exception {
        for (Class<?> c : new Class<?>[]{HttpRequestManager.class, CacheStorage.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        BackendServer server = new BackendServer(0).start();
        ApiConfig.setBaseUrl(server.getBaseUrl());
        return server;
    }

    /** Stores a login token from the stand-in the way a real login does. */
    public static void logIn(BackendServer server) {
        String token = server.issueToken(PHONE);
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("user_login_token", Context.MODE_PRIVATE).edit().putString("login_token", token).commit();
        HttpRequestManager.getInstance(app).setLoginToken(token);
    }

    /** A purchase list of the logged-in user holding one of each goods given. */
    public static Store.PurchaseList newList(BackendServer server, String name, String... goodsIds) {
        synchronized (server.store) {
            Store.PurchaseList list = new Store.PurchaseList();
            list.id = server.store.newId();
            list.uid = server.user(PHONE).id;
            list.name = name;
            for (String id : goodsIds) list.goods.put(id, 1);
            server.store.purchaseLists.put(list.id, list);
            return list;
        }
    }

    /** Runs the main looper until done holds, for at most about five seconds. */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(getMainLooper()).idle();
    }

    /** Lets the 600-800 ms fast-tap guards pass before the next tap. */
    public static void later() {
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Lays a list out tall enough to hold every row. */
    public static void layOut(ViewGroup list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
    }

    /** The row of the screen's list item at position (after the pull-to-refresh header). */
    public static View row(Activity screen, int position) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.mXRecyclerView);
        layOut(list);
        return list.findViewHolderForAdapterPosition(position + 1).itemView;
    }
}
