package com.peltebex.halowarehouse.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.login.activity.LoginActivity;
import com.peltebex.halowarehouse.session.ApiConfig;
import com.peltebex.halowarehouse.session.BroadcastManager;
import com.peltebex.halowarehouse.session.LoginStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.concurrent.Callable;

import library.http.HttpRequestManager;
import stubserver.BackendServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in with phone and SMS code through LoginActivity, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private static final String PHONE = "13800138000";

    private BackendServer server;
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        Field instance = HttpRequestManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        server = new BackendServer(0).start();
        ApiConfig.setBaseUrl(server.getBaseUrl());
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private void awaitToast(final String text) throws Exception {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** Asks for the code, reads it from the stand-in and submits it. */
    private void logIn() throws Exception {
        type(activity, R.id.et_phone, PHONE);
        activity.findViewById(R.id.tv_btn_version_code).performClick();
        assertEquals("60s", ((TextView) activity.findViewById(R.id.tv_btn_version_code)).getText().toString());
        awaitToast("验证码已发送");
        type(activity, R.id.et_ver_code, server.lastSmsCode(PHONE));
        activity.findViewById(R.id.tv_submit).performClick();
    }

    @Test
    public void logsInAndKeepsTheSession() throws Exception {
        server.issueToken(PHONE);
        server.user(PHONE).sex = "1";
        final boolean[] broadcast = {false};
        BroadcastManager.getInstance().registerAll(activity, Collections.singletonList("halo_houselogin_success"),
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        broadcast[0] = true;
                    }
                });

        logIn();
        await(() -> activity.isFinishing() && broadcast[0]);
        assertEquals(8192, shadowOf(activity).getResultCode());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(broadcast[0]);
        String token = LoginStorage.getUserTokenValue(activity, "login_token");
        assertTrue(server.store.tokens.containsKey(token));
        assertEquals(server.user(PHONE).upToken, LoginStorage.getUserTokenValue(activity, "up_token"));
        assertEquals(PHONE, LoginStorage.getUserValue(activity, "user_phone"));
        Field managerToken = HttpRequestManager.class.getDeclaredField("loginToken");
        managerToken.setAccessible(true);
        assertEquals(token, managerToken.get(null));
    }

    @Test
    public void inputChecksAndAWrongCodeKeepTheScreen() throws Exception {
        activity.findViewById(R.id.tv_btn_version_code).performClick();
        assertEquals("请输入您的手机号", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_phone, "12345");
        activity.findViewById(R.id.tv_btn_version_code).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_phone, PHONE);
        activity.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.et_ver_code, "000000");
        activity.findViewById(R.id.tv_submit).performClick();
        awaitToast("验证码错误");
        assertFalse(activity.isFinishing());
        assertFalse(LoginStorage.isLogin(activity));
    }

    @Test
    public void firstLoginGoesThroughTheProfileStep() throws Exception {
        logIn();
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.et_nick_name) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(LoginStorage.isLogin(activity));

        ((EditText) dialog.findViewById(R.id.et_nick_name)).setText("小仓");
        ((RadioButton) dialog.findViewById(R.id.rb_sex_female)).setChecked(true);
        ((EditText) dialog.findViewById(R.id.et_region)).setText("杭州");
        dialog.findViewById(R.id.tv_submit).performClick();
        await(activity::isFinishing);
        assertEquals(8192, shadowOf(activity).getResultCode());
        assertFalse(dialog.isShowing());
        assertEquals("2", server.user(PHONE).sex);
        assertEquals("小仓", LoginStorage.getUserValue(activity, "user_name"));
        assertTrue(LoginStorage.isLogin(activity));
    }
}
