package com.peltebex.halowarehouse.main.centre;

import android.widget.EditText;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.main.centre.activity.ChangePhoneActivity;
import com.peltebex.halowarehouse.main.centre.activity.PersonalInfoActivity;
import com.peltebex.halowarehouse.session.LoginStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;
import stubserver.Store;
import testutil.CentreSupport;
import testutil.GoodsSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Changing my phone number from the profile screen: a code for the new phone, then PUT to the user endpoint. */
@RunWith(RobolectricTestRunner.class)
public class ChangePhoneActivityTest {
    private static final String NEW_PHONE = "13900139000";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = GoodsSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void profileOpensItAndTheCheckedCodeChangesThePhone() throws Exception {
        Store.User user = CentreSupport.logIn(server, "小仓", "1");
        PersonalInfoActivity profile = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        profile.findViewById(R.id.rlChangePhone).performClick();
        ShadowActivity.IntentForResult request = CentreSupport.started(profile);
        assertEquals(ChangePhoneActivity.REQUEST_CODE_CHANGE_PHONE, request.requestCode);
        ChangePhoneActivity screen = Robolectric.buildActivity(ChangePhoneActivity.class, request.intent).setup().get();
        EditText phone = (EditText) screen.findViewById(R.id.et_phone);
        EditText code = (EditText) screen.findViewById(R.id.et_ver_code);

        screen.findViewById(R.id.tv_btn_version_code).performClick();
        assertEquals("请输入您的手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("1390013");
        screen.findViewById(R.id.tv_btn_version_code).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        phone.setText(NEW_PHONE);
        screen.findViewById(R.id.tv_btn_version_code).performClick();
        GoodsSupport.await(() -> server.lastSmsCode(NEW_PHONE) != null);
        code.setText("000000");
        screen.findViewById(R.id.tv_submit).performClick();
        GoodsSupport.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertEquals(GoodsSupport.PHONE, user.phone);

        code.setText(server.lastSmsCode(NEW_PHONE));
        screen.findViewById(R.id.tv_submit).performClick();
        GoodsSupport.await(screen::isFinishing);
        assertEquals("手机号修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(ChangePhoneActivity.RESULT_PHONE_CHANGED, shadowOf(screen).getResultCode());
        assertEquals(NEW_PHONE, user.phone);
        assertEquals(NEW_PHONE, LoginStorage.getUserValue(screen, "user_phone"));
    }
}
