package com.peltebex.halowarehouse.order;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.districtchoose.lib.WheelView;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.order.bean.OrderAddressBean;
import com.peltebex.halowarehouse.session.BroadcastManager;
import com.peltebex.halowarehouse.session.OrderAddressCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import stubserver.BackendServer;
import stubserver.Store;
import testutil.GoodsSupport;
import testutil.OrderSupport;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The address book: add (with its checks), edit, make default, delete, and choose an address for an order. */
@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = GoodsSupport.startServer();
        GoodsSupport.logIn(server);
        OrderAddressCache.clearOrderAddress();
    }

    @After
    public void tearDown() {
        server.stop();
        OrderSupport.resetClickGuard();
    }

    private List<Store.Address> addresses() {
        return server.addresses(GoodsSupport.PHONE);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String saveAndToast(Activity screen) {
        screen.findViewById(R.id.llSave).performClick();
        return OrderSupport.toast();
    }

    private static RecyclerView awaitRows(Activity screen, int count) throws Exception {
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        GoodsSupport.await(() -> list.getAdapter().getItemCount() == count);
        assertEquals(count, list.getAdapter().getItemCount());
        return list;
    }

    private static void tap(RecyclerView list, int row, int id) {
        OrderSupport.click(OrderSupport.row(list, row).findViewById(id));
    }

    @Test
    public void addChecksEachFieldThenSavesTheDefaultAddress() throws Exception {
        AddNewAddressActivity screen = Robolectric.buildActivity(AddNewAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddNewAddressActivity.class)).setup().get();
        assertEquals("新增地址", ((TextView) screen.findViewById(R.id.topBarCenterTitle)).getText().toString());

        assertEquals("收件人姓名不能为空", saveAndToast(screen));
        type(screen, R.id.etName, "张三");
        assertEquals("收件人手机号不能为空", saveAndToast(screen));
        type(screen, R.id.etPhone, "12345");
        assertEquals("请输入正确的手机号", saveAndToast(screen));
        type(screen, R.id.etPhone, "13912345678");
        assertEquals("所在地区不能为空", saveAndToast(screen));

        // the region from the district picker: 北京市 / 北京城区 / 海淀区
        screen.findViewById(R.id.llChooseAddress).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        ((WheelView) screen.findViewById(R.id.province)).setCurrentItem(0);
        ((WheelView) screen.findViewById(R.id.city)).setCurrentItem(0);
        ((WheelView) screen.findViewById(R.id.district)).setCurrentItem(5);
        screen.findViewById(R.id.btnSubmit).performClick();
        assertEquals("北京市\t北京城区\t海淀区", ((TextView) screen.findViewById(R.id.tvAddress)).getText().toString());
        assertEquals("收件人详细地址不能为空", saveAndToast(screen));

        type(screen, R.id.etAddress, "中关村大街1号");
        screen.findViewById(R.id.llSet).performClick();
        screen.findViewById(R.id.llSave).performClick();
        GoodsSupport.await(screen::isFinishing);

        assertTrue(screen.isFinishing());
        Store.Address saved = addresses().get(0);
        assertEquals("张三", saved.name);
        assertEquals("110108", saved.district);
        assertEquals("1", saved.is_default);
        assertEquals(saved.id, OrderAddressCache.loadOrderAddress().id);
        assertEquals("北京市北京城区海淀区", OrderAddressCache.loadOrderAddress().region_name);
    }

    @Test
    public void manageEditsMakesDefaultAndDeletes() throws Exception {
        Store.Address home = OrderSupport.newAddress(server, "家", true);
        Store.Address office = OrderSupport.newAddress(server, "公司", false);
        ManagerOderAddressActivity screen = Robolectric.buildActivity(ManagerOderAddressActivity.class).setup().get();
        RecyclerView list = awaitRows(screen, 2);
        assertEquals("家\t\t\t13912345678", ((TextView) OrderSupport.row(list, 0).findViewById(R.id.tvRecipients)).getText().toString());

        // edit the office address in the form the edit button opens
        tap(list, 1, R.id.tvEdit);
        Intent edit = GoodsSupport.nextStarted(screen);
        AddNewAddressActivity form = Robolectric.buildActivity(AddNewAddressActivity.class, edit).setup().get();
        assertEquals("编辑地址", ((TextView) form.findViewById(R.id.topBarCenterTitle)).getText().toString());
        assertEquals("公司", ((EditText) form.findViewById(R.id.etName)).getText().toString());
        type(form, R.id.etName, "新公司");
        form.findViewById(R.id.llSave).performClick();
        GoodsSupport.await(form::isFinishing);
        assertEquals("修改成功", OrderSupport.toast());
        assertEquals("新公司", office.name);
        assertEquals("0", office.is_default);

        // make the office the default: the list reloads with it first
        GoodsSupport.await(() -> "新公司\t\t\t13912345678".equals(
                ((TextView) OrderSupport.row(list, 1).findViewById(R.id.tvRecipients)).getText().toString()));
        tap(list, 1, R.id.tvSetDefault);
        GoodsSupport.await(() -> "新公司\t\t\t13912345678".equals(
                ((TextView) OrderSupport.row(list, 0).findViewById(R.id.tvRecipients)).getText().toString()));
        assertEquals("默认地址", ((TextView) OrderSupport.row(list, 0).findViewById(R.id.tvSetDefault)).getText().toString());
        assertEquals("1", office.is_default);
        assertEquals("0", home.is_default);
        assertEquals(office.id, OrderAddressCache.loadOrderAddress().id);

        // delete the old home address after confirming
        tap(list, 1, R.id.tvDelete);
        OrderSupport.confirmDialog();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(900));
        awaitRows(screen, 1);
        assertEquals(Collections.singletonList(office), addresses());
        assertEquals("删除成功", OrderSupport.toast());
    }

    @Test
    public void chooseHandsTheTappedAddressBackAndDeletes() throws Exception {
        OrderSupport.newAddress(server, "家", true);
        Store.Address office = OrderSupport.newAddress(server, "公司", false);
        final OrderAddressBean[] chosen = new OrderAddressBean[1];
        BroadcastManager.getInstance().registerAll(RuntimeEnvironment.getApplication(),
                Collections.singletonList("halo_houserefresh_address_list"), new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        chosen[0] = (OrderAddressBean) intent.getSerializableExtra("result");
                    }
                });

        ChooseOderAddressActivity screen = Robolectric.buildActivity(ChooseOderAddressActivity.class).setup().get();
        RecyclerView list = awaitRows(screen, 2);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.topBarRightTitle).getVisibility());
        assertEquals(View.VISIBLE, OrderSupport.row(list, 0).findViewById(R.id.tvIsDefault).getVisibility());

        // delete the home address from this screen
        tap(list, 0, R.id.tvDelete);
        awaitRows(screen, 1);
        assertEquals(Collections.singletonList(office), addresses());
        assertEquals(null, OrderAddressCache.loadOrderAddress());

        OrderSupport.click(OrderSupport.row(list, 0));
        shadowOf(getMainLooper()).idle();
        assertEquals(office.id, chosen[0].id);
        assertTrue(screen.isFinishing());
    }
}
