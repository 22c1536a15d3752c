/*
 * Walks LoginActivity through its phone-and-SMS-code flow against the test server: request a code,
 * read it back from the server, submit it. A user who already has a token issued and a sex set
 * finishes at once with result 8192, a login broadcast and the tokens saved in LoginStorage and
 * HttpRequestManager. A user without them is held in a profile dialog until nickname, sex and
 * region are sent. Input checks and a wrong code leave the screen open and the session empty.
 */
package com.peltebex.halowarehouse.login;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.bigkoo.pickerview.districtchoose.lib.WheelView;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.login.activity.LoginActivity;
import com.peltebex.halowarehouse.login.bean.UserBean;
import com.peltebex.halowarehouse.session.BroadcastManager;
import com.peltebex.halowarehouse.session.LoginStorage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Collections;

import library.http.HttpRequestManager;
import stubserver.Store;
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

    /**
     * The assertion repeats the check after waiting, so a mismatch is reported with both the
     * expected and the actual toast.
     */
    private void awaitToast(final String text) throws Exception {
        await(() -> text.equals(toast()));
        assertEquals(text, toast());
    }

    /** Asks for the code, reads it from the stand-in and submits it. */
    private void logInWithCode() throws Exception {
        type(activity, R.id.et_phone, PHONE);
        activity.findViewById(R.id.tv_btn_version_code).performClick();
        // The button turns into the countdown as soon as it is clicked, before the reply to the
        // send-code request arrives.
        assertEquals("60s", text(activity, R.id.tv_btn_version_code));
        awaitToast("验证码已发送");
        // The code comes from the server's record of the last SMS for this phone, so the test
        // never hard-codes it.
        type(activity, R.id.et_ver_code, server.lastSmsCode(PHONE));
        activity.findViewById(R.id.tv_submit).performClick();
    }

    @Test
    public void logsInAndKeepsTheSession() throws Exception {
        // Unlike firstLoginGoesThroughTheProfileStep, this user has a token issued and a sex set
        // beforehand, and login finishes without the profile dialog.
        server.issueToken(PHONE);
        server.user(PHONE).sex = "1";
        // A one-element array lets the anonymous receiver set a flag that the await lambda can
        // read.
        final boolean[] broadcast = {false};
        BroadcastManager.getInstance().registerAll(activity, Collections.singletonList("halo_houselogin_success"),
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        broadcast[0] = true;
                    }
                });

        logInWithCode();
        // Finishing and the broadcast are awaited together, so the test does not go on after only
        // one of them has happened.
        await(() -> activity.isFinishing() && broadcast[0]);
        // 8192 is the result code LoginActivity sets on success; HomePageActivityTest hands this
        // same result back to the home page.
        assertEquals(8192, shadowOf(activity).getResultCode());
        assertEquals("登录成功", toast());
        assertTrue(broadcast[0]);
        String token = LoginStorage.getUserTokenValue(activity, "login_token");
        // The saved login token must be one the server actually issued, not just any stored
        // string.
        assertTrue(server.store.tokens.containsKey(token));
        assertEquals(server.user(PHONE).upToken, LoginStorage.getUserTokenValue(activity, "up_token"));
        assertEquals(PHONE, LoginStorage.getUserValue(activity, "user_phone"));
        // HttpRequestManager keeps the token in a non-public static field, read by reflection to
        // show that later requests carry the new token.
        Field managerToken = HttpRequestManager.class.getDeclaredField("loginToken");
        managerToken.setAccessible(true);
        assertEquals(token, managerToken.get(null));
    }

    @Test
    public void inputChecksAndAWrongCodeKeepTheScreen() throws Exception {
        // With the phone empty, the code button only shows a toast; each following step fixes one
        // input and runs into the next check.
        activity.findViewById(R.id.tv_btn_version_code).performClick();
        assertEquals("请输入您的手机号", toast());
        // Five digits fail the phone-format check.
        type(activity, R.id.et_phone, "12345");
        activity.findViewById(R.id.tv_btn_version_code).performClick();
        assertEquals("请输入正确的手机号", toast());
        type(activity, R.id.et_phone, PHONE);
        // A valid phone with no code is rejected on the screen with the empty-code toast.
        activity.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入验证码", toast());

        // The server never sent this code, so it answers with the wrong-code toast, and the screen
        // stays open and logged out.
        type(activity, R.id.et_ver_code, "000000");
        activity.findViewById(R.id.tv_submit).performClick();
        awaitToast("验证码错误");
        assertFalse(activity.isFinishing());
        assertFalse(LoginStorage.isLogin(activity));
    }

    @Test
    public void firstLoginGoesThroughTheProfileStep() throws Exception {
        logInWithCode();
        // For a user without a profile, login opens a dialog instead of finishing; waiting for its
        // nickname field tells it apart from any earlier dialog.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.et_nick_name) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The session is not saved until the profile step is done.
        assertFalse(LoginStorage.isLogin(activity));

        ((EditText) dialog.findViewById(R.id.et_nick_name)).setText("小仓");
        ((RadioButton) dialog.findViewById(R.id.rb_sex_female)).setChecked(true);
        // Tapping the region field opens the district picker inside the same dialog.
        dialog.findViewById(R.id.et_region).performClick();
        assertTrue(dialog.findViewById(R.id.district_picker).isShown());
        later();                                                 // the picker reads its regions after 100 ms
        ((WheelView) dialog.findViewById(com.bigkoo.pickerview.R.id.district)).setCurrentItem(5);   // 北京市 / 北京城区 / 海淀区
        // btnSubmit puts the picker's choice into the region field, and tv_submit then sends the
        // whole profile.
        dialog.findViewById(com.bigkoo.pickerview.R.id.btnSubmit).performClick();
        dialog.findViewById(R.id.tv_submit).performClick();
        await(activity::isFinishing);
        assertEquals(8192, shadowOf(activity).getResultCode());
        assertFalse(dialog.isShowing());
        Store.User user = server.user(PHONE);
        assertEquals("2", user.sex);
        // Province, city and district are stored as separate codes, and the chosen district's code
        // also fills region_code.
        assertEquals("110000 110100 110108 110108", String.join(" ", user.province, user.city, user.district, user.region_code));
        assertTrue(user.region_name.contains("海淀区"));
        assertEquals("小仓", LoginStorage.getUserValue(activity, "user_name"));
        // The saved login record must hold the same region fields, so after the profile step the
        // local copy matches the server.
        UserBean saved = LoginStorage.loadUserLogin(activity).data.user;
        assertEquals("110000 110100 110108 110108", String.join(" ", saved.province, saved.city, saved.district, saved.region_code));
        assertTrue(LoginStorage.isLogin(activity));
    }
}
