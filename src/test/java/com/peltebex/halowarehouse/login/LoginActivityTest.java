package com.peltebex.halowarehouse.login;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.login.activity.LoginActivity;
import com.peltebex.halowarehouse.session.BroadcastManager;
import com.peltebex.halowarehouse.session.LoginStorage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Collections;

import library.http.HttpRequestManager;
import testutil.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in with phone and SMS code through LoginActivity, against the backend stand-in. */
public class LoginActivityTest extends AppTest {
    private LoginActivity activity;

    @Before
    public void setUp() {
        activity = launch(LoginActivity.class);
    }

    private void awaitToast(final String text) throws Exception {
        await(() -> text.equals(toast()));
        assertEquals(text, toast());
    }

    /** Asks for the code, reads it from the stand-in and submits it. */
    private void logInWithCode() throws Exception {
        type(activity, R.id.et_phone, PHONE);
        activity.findViewById(R.id.tv_btn_version_code).performClick();
        assertEquals("60s", text(activity, R.id.tv_btn_version_code));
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

        logInWithCode();
        await(() -> activity.isFinishing() && broadcast[0]);
        assertEquals(8192, shadowOf(activity).getResultCode());
        assertEquals("登录成功", toast());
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
        assertEquals("请输入您的手机号", toast());
        type(activity, R.id.et_phone, "12345");
        activity.findViewById(R.id.tv_btn_version_code).performClick();
        assertEquals("请输入正确的手机号", toast());
        type(activity, R.id.et_phone, PHONE);
        activity.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入验证码", toast());

        type(activity, R.id.et_ver_code, "000000");
        activity.findViewById(R.id.tv_submit).performClick();
        awaitToast("验证码错误");
        assertFalse(activity.isFinishing());
        assertFalse(LoginStorage.isLogin(activity));
    }

    @Test
    public void firstLoginGoesThroughTheProfileStep() throws Exception {
        logInWithCode();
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
