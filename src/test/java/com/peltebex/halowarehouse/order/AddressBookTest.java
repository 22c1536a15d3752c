package com.peltebex.halowarehouse.order;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bigkoo.pickerview.districtchoose.lib.WheelView;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.order.bean.OrderAddressBean;
import com.peltebex.halowarehouse.session.BroadcastManager;
import com.peltebex.halowarehouse.session.OrderAddressCache;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import stubserver.Store;
import testutil.AppTest;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The address book: add (with its checks), edit, make default, delete, and choose an address for an order. */
public class AddressBookTest extends AppTest {

    @Before
    public void setUp() {
        logIn(PHONE);
    }

    private List<Store.Address> addresses() {
        return server.addresses(PHONE);
    }

    /**
     * Taps save and returns the latest toast, which is how each form check reports.
     */
    private static String saveAndToast(Activity screen) {
        screen.findViewById(R.id.llSave).performClick();
        return toast();
    }

    private static RecyclerView awaitRows(Activity screen, int count) throws Exception {
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        // Waits for count rows, then asserts the count again.
        await(() -> list.getAdapter().getItemCount() == count);
        assertEquals(count, list.getAdapter().getItemCount());
        return list;
    }

    private static void tap(RecyclerView list, int row, int id) throws Exception {
        // Taps the view with this id inside the given row.
        tap(row(list, row).findViewById(id));
    }

    @Test
    public void addChecksEachFieldThenSavesTheDefaultAddress() throws Exception {
        AddNewAddressActivity screen = launch(AddNewAddressActivity.class);
        assertEquals("新增地址", text(screen, R.id.topBarCenterTitle));

        // Each save fails on the first empty or bad field, in order: name, phone, phone format,
        // region, detail address.
        assertEquals("收件人姓名不能为空", saveAndToast(screen));
        type(screen, R.id.etName, "张三");
        assertEquals("收件人手机号不能为空", saveAndToast(screen));
        type(screen, R.id.etPhone, "12345");
        assertEquals("请输入正确的手机号", saveAndToast(screen));
        type(screen, R.id.etPhone, "13912345678");
        assertEquals("所在地区不能为空", saveAndToast(screen));

        // the region from the district picker: 北京市 / 北京城区 / 海淀区
        screen.findViewById(R.id.llChooseAddress).performClick();
        // Advances the looper 200 ms after opening the picker, before its wheels are set.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        ((WheelView) screen.findViewById(R.id.province)).setCurrentItem(0);
        ((WheelView) screen.findViewById(R.id.city)).setCurrentItem(0);
        ((WheelView) screen.findViewById(R.id.district)).setCurrentItem(5);
        screen.findViewById(R.id.btnSubmit).performClick();
        assertEquals("北京市\t北京城区\t海淀区", text(screen, R.id.tvAddress));
        assertEquals("收件人详细地址不能为空", saveAndToast(screen));

        type(screen, R.id.etAddress, "中关村大街1号");
        // Switching default on makes the saved address default and the cached order address, whose
        // region is joined without tabs.
        screen.findViewById(R.id.llSet).performClick();
        screen.findViewById(R.id.llSave).performClick();
        await(screen::isFinishing);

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
        Store.Address home = newAddress("家", true);
        Store.Address office = newAddress("公司", false);
        ManagerOderAddressActivity screen = launch(ManagerOderAddressActivity.class);
        RecyclerView list = awaitRows(screen, 2);
        // Each row shows the name, three tabs and the phone.
        assertEquals("家\t\t\t13912345678", text(row(list, 0), R.id.tvRecipients));

        // edit the office address in the form the edit button opens
        tap(list, 1, R.id.tvEdit);
        // The edit button's intent opens the form prefilled under the 编辑地址 title.
        AddNewAddressActivity form = launch(AddNewAddressActivity.class, nextStarted(screen));
        assertEquals("编辑地址", text(form, R.id.topBarCenterTitle));
        assertEquals("公司", text(form, R.id.etName));
        type(form, R.id.etName, "新公司");
        form.findViewById(R.id.llSave).performClick();
        await(form::isFinishing);
        assertEquals("修改成功", toast());
        assertEquals("新公司", office.name);
        // Renaming leaves the office address not default.
        assertEquals("0", office.is_default);

        // make the office the default: the list reloads with it first
        await(() -> "新公司\t\t\t13912345678".equals(text(row(list, 1), R.id.tvRecipients)));
        // Making the office default reloads the list with it first, labelled 默认地址, clears home's
        // flag and caches the office as the order address.
        tap(list, 1, R.id.tvSetDefault);
        await(() -> "新公司\t\t\t13912345678".equals(text(row(list, 0), R.id.tvRecipients)));
        assertEquals("默认地址", text(row(list, 0), R.id.tvSetDefault));
        assertEquals("1", office.is_default);
        assertEquals("0", home.is_default);
        assertEquals(office.id, OrderAddressCache.loadOrderAddress().id);

        // delete the old home address after confirming
        tap(list, 1, R.id.tvDelete);
        confirm();
        // Confirming, then 900 ms on the looper, leaves one row after the reload.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(900));
        awaitRows(screen, 1);
        assertEquals(Collections.singletonList(office), addresses());
        assertEquals("删除成功", toast());
    }

    @Test
    public void chooseHandsTheTappedAddressBackAndDeletes() throws Exception {
        newAddress("家", true);
        Store.Address office = newAddress("公司", false);
        final OrderAddressBean[] chosen = new OrderAddressBean[1];
        // Captures the address the choose screen broadcasts under the result extra.
        BroadcastManager.getInstance().registerAll(app(), Collections.singletonList("halo_houserefresh_address_list"),
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        chosen[0] = (OrderAddressBean) intent.getSerializableExtra("result");
                    }
                });

        ChooseOderAddressActivity screen = launch(ChooseOderAddressActivity.class);
        RecyclerView list = awaitRows(screen, 2);
        // The choose screen shows its top-bar right title and marks row 0, the default address.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.topBarRightTitle).getVisibility());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tvIsDefault).getVisibility());

        // delete the home address from this screen
        tap(list, 0, R.id.tvDelete);
        awaitRows(screen, 1);
        assertEquals(Collections.singletonList(office), addresses());
        // Deleting the default address also clears the cached order address.
        assertEquals(null, OrderAddressCache.loadOrderAddress());

        tap(row(list, 0));
        // Idling delivers the broadcast, so the tapped office comes back and the screen finishes.
        shadowOf(getMainLooper()).idle();
        assertEquals(office.id, chosen[0].id);
        assertTrue(screen.isFinishing());
    }
}
