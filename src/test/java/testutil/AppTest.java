package testutil;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.districtchoose.db.RegionDatabaseHelper;
import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.DataHolder;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.util.ImagePickerHelper;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.BaseRecyclerFragment;
import com.peltebex.halowarehouse.login.bean.UserLoginBean;
import com.peltebex.halowarehouse.login.bean.UserLoginData;
import com.peltebex.halowarehouse.main.HomePageActivity;
import com.peltebex.halowarehouse.main.homepage.search.db.DropHistoryDbHelper;
import com.peltebex.halowarehouse.session.ApiConfig;
import com.peltebex.halowarehouse.session.LocationHelper;
import com.peltebex.halowarehouse.session.LoginStorage;
import com.peltebex.halowarehouse.session.OrderAddressCache;
import com.pingplusplus.android.Pingpp;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import library.http.CacheStorage;
import library.http.HttpRequestManager;
import library.util.ClickUtil;
import library.util.ToastUtil;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import stubserver.BackendServer;
import stubserver.Store;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of every Robolectric test: before each test the app's static state that would outlive a test in the
 * shared sandbox is forgotten and a fresh backend stand-in is started on a free port (ApiConfig pointed at
 * it); after it the stand-in stops. Also a stored login, the bounded wait, stand-in data and the small
 * lookups the tests share.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** The stand-in's default user (created at its first login). */
    public static final String PHONE = "13800138000";
    /** Seed users: a warehouse owner (two warehouses) and a seller without one. */
    public static final String OWNER = "13800000001", SELLER = "13800000002";

    protected BackendServer server;

    @Before
    public final void startStandIn() throws Exception {
        forgetStaticState();
        server = new BackendServer(0).start();
        ApiConfig.setBaseUrl(server.getBaseUrl());
    }

    @After
    public final void stopStandIn() {
        server.stop();
    }

    /** Singletons and static fields of the app that keep one test's objects, taps and settings for the next. */
    private static void forgetStaticState() throws ReflectiveOperationException {
        for (Class<?> type : new Class<?>[]{HttpRequestManager.class, CacheStorage.class, LocationHelper.class,
                DropHistoryDbHelper.class, RegionDatabaseHelper.class, DataHolder.class, ImagePicker.class}) {
            forget(type, "instance");
        }
        forget(HttpRequestManager.class, "loginToken");
        forget(LocalBroadcastManager.class, "mInstance");
        forget(ToastUtil.class, "toast");
        forget(ClickUtil.class, "lastClickTime");
        OrderAddressCache.clearOrderAddress();
        HomePageActivity.pendingMiddleId = HomePageActivity.pendingMiddleExtra = null;
        Pingpp.answer = Pingpp.UNPAID;
        ImagePickerHelper.configImagePicker(9);   // the new picker set up as the app's start does
    }

    private static void forget(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, field.getType() == long.class ? (Object) 0L : null);
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    // ---------------------------------------------------------------- login and stand-in data

    /** Logs phone in at the stand-in and stores the session as LoginActivity does; returns the user. */
    protected Store.User logIn(String phone) {
        return logIn(phone, null, null);
    }

    /** The same, with the user's nickname and sex ("1" 男, "2" 女) set first. */
    protected Store.User logIn(String phone, String name, String sex) {
        String token = server.issueToken(phone);
        Store.User user = server.user(phone);
        if (name != null) {
            user.username = name;
            user.sex = sex;
        }
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.addProperty("up_token", user.upToken);
        data.add("user", server.store.user(user));
        UserLoginBean bean = new UserLoginBean();
        bean.data = new Gson().fromJson(data, UserLoginData.class);
        LoginStorage.saveUserLoginAll(app(), bean);
        return user;
    }

    /** A purchase list of PHONE's user holding one of each goods given. */
    protected Store.PurchaseList newList(String name, String... goodsIds) {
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

    /** An address of PHONE's user in 北京市北京城区海淀区, at "name路1号". */
    protected Store.Address newAddress(String name, boolean isDefault) {
        synchronized (server.store) {
            Store.Address a = new Store.Address();
            a.id = server.store.newId();
            a.uid = server.user(PHONE).id;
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

    /** An order of PHONE's user in the given status holding one of each goods given (all of one warehouse). */
    protected Store.Order newOrder(String status, String... goodsIds) {
        synchronized (server.store) {
            Store.Order o = new Store.Order();
            o.id = server.store.newId();
            o.uid = server.user(PHONE).id;
            o.order_no = "2026" + o.id;
            o.status = status;
            o.exp_time = o.created / 1000 + 1800;
            o.address_name = "张三";
            o.address_phone = "13912345678";
            o.address_region_name = "北京市海淀区";
            o.address = "中关村1号";
            BigDecimal sum = BigDecimal.ZERO;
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
                sum = sum.add(new BigDecimal(g.sell_price));
            }
            o.price = Store.money(sum);
            o.amount = o.price;
            server.store.orders.put(o.id, o);
            return o;
        }
    }

    /**
     * Puts count goods of one category on the stand-in's shelf: "name1".."nameN", priced 10, 20, ... and sold
     * N-1, N-2, ... times; in the warehouse given, or second-hand when it is "0".
     */
    protected void addGoods(String wareroomId, String categoryId, String name, int count) {
        synchronized (server.store) {
            for (int i = 1; i <= count; i++) {
                Store.Goods g = new Store.Goods();
                g.id = server.store.newId();
                g.name = name + i;
                g.wareroom_id = wareroomId;
                g.is_second = "0".equals(wareroomId) ? "1" : "0";
                if ("0".equals(wareroomId)) g.uid = server.user(SELLER).id;   // second-hand goods have a seller
                g.sell_price = (i * 10) + ".00";
                g.inventory = "5";
                g.sales = count - i;
                g.category_ids.add(categoryId);
                server.store.goods.put(g.id, g);
            }
        }
    }

    // ---------------------------------------------------------------- time and waiting

    /** Idles the main looper, sleeping 10 ms between rounds for the stand-in's replies, until done holds; fails after about 5 s. */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int round = 0; !done.call(); round++) {
            if (round == 500) throw new AssertionError("still not done after 5 s of waiting");
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(getMainLooper()).idle();
    }

    /** Waits until the app has no request in flight and has handled every reply (for what a screen does not show). */
    public static void awaitReplies() throws Exception {
        Field client = HttpRequestManager.class.getDeclaredField("client");
        client.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) client.get(HttpRequestManager.getInstance(app()))).dispatcher();
        await(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
    }

    /** Lets a second of app time pass: the 600-800 ms fast-tap guards and short delays are over. */
    public static void later() {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps a view as a first tap, without letting time pass: ClickUtil's last tap is forgotten first. */
    public static void tap(View view) throws ReflectiveOperationException {
        forget(ClickUtil.class, "lastClickTime");
        view.performClick();
    }

    // ---------------------------------------------------------------- screens

    /** The screen built with the intent its caller builds (given the screen's class), created and resumed. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(app(), type)).setup().get();
    }

    public static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent());
    }

    public static Intent nextStarted(Activity caller) {
        return shadowOf(caller).getNextStartedActivity();
    }

    public static ShadowActivity.IntentForResult nextForResult(Activity caller) {
        return shadowOf(caller).getNextStartedActivityForResult();
    }

    /** Starts the screen the caller started for a result, as the system would (extras copied). */
    public static <T extends Activity> T startNext(Activity caller, Class<T> type) {
        Intent next = nextForResult(caller).intent;
        if (!type.getName().equals(next.getComponent().getClassName())) throw new AssertionError("started " + next.getComponent());
        return Robolectric.buildActivity(type, copied(next)).setup().get();
    }

    /** Hands a finished screen's result back to its caller under the request it was started with, extras copied. */
    public static void handBack(Activity caller, Activity finished) {
        ShadowActivity done = shadowOf(finished);
        Intent result = done.getResultIntent();
        shadowOf(caller).receiveResult(finished.getIntent(), done.getResultCode(), result == null ? null : copied(result));
    }

    /** The intent with its extras copied as the system copies them between screens. */
    private static Intent copied(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** The home page as SplashActivity starts it, with the first answers of its tabs in. */
    public static HomePageActivity home() throws Exception {
        HomePageActivity home = launch(HomePageActivity.class);
        await(() -> shown(home.getWindow().getDecorView(), "二手市场") != null);
        return home;
    }

    /** Taps the home page's tab index and returns the fragment of that type. */
    public static <T extends Fragment> T tab(HomePageActivity home, int index, Class<T> type) {
        ((CommonTabLayout) home.findViewById(R.id.commonTabLayout)).getTitleView(index).performClick();
        later();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    // ---------------------------------------------------------------- lookups

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The first shown TextView under root whose text starts with prefix, or null. */
    public static TextView shown(View root, String prefix) {
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(prefix) && root.isShown()) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = shown(((ViewGroup) root).getChildAt(i), prefix);
            if (found != null) return found;
        }
        return null;
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps a button of the MaterialDialog shown last. */
    public static void tapDialog(DialogAction which) {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(which).performClick();
    }

    public static void confirm() {
        tapDialog(DialogAction.POSITIVE);
    }

    /** Lays a list out tall enough to hold every row. */
    public static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
    }

    /** The row at adapter position of a list, laid out. */
    public static View row(RecyclerView list, int position) {
        layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row of item position in the screen's pull-to-refresh list (after its header). */
    public static View row(Activity screen, int position) {
        return row((RecyclerView) screen.findViewById(R.id.mXRecyclerView), position + 1);
    }

    /** The items a list fragment holds. */
    @SuppressWarnings("unchecked")
    public static <T> List<T> items(BaseRecyclerFragment fragment) throws ReflectiveOperationException {
        Field items = BaseRecyclerFragment.class.getDeclaredField("items");
        items.setAccessible(true);
        return (List<T>) items.get(fragment);
    }

    /** A small real PNG in the app's files folder, standing for a photo on the device; its path. */
    public static String photo(String name) throws Exception {
        File file = new File(app().getFilesDir(), name);
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getAbsolutePath();
    }

    /** What the image picker hands back (result 1004) for these paths. */
    public static Intent picked(String... paths) {
        ArrayList<ImageItem> items = new ArrayList<>();
        for (String path : paths) {
            ImageItem item = new ImageItem();
            item.path = path;
            items.add(item);
        }
        return new Intent().putExtra("extra_result_items", items);
    }
}
