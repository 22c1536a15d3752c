/*
 * Follows a phone change that starts on PersonalInfoActivity. The profile row starts
 * ChangePhoneActivity for a result, and the screen checks the number and has the server text a
 * code to the new phone. With the right code it updates the user on the server and in
 * LoginStorage, then finishes with RESULT_PHONE_CHANGED.
 */
package com.peltebex.halowarehouse.main.centre;

import android.widget.EditText;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.main.centre.activity.ChangePhoneActivity;
import com.peltebex.halowarehouse.main.centre.activity.PersonalInfoActivity;
import com.peltebex.halowarehouse.session.LoginStorage;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import stubserver.Store;
import testutil.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Changing my phone number from the profile screen: a code for the new phone, then PUT to the user endpoint. */
public class ChangePhoneActivityTest extends AppTest {
    private static final String NEW_PHONE = "13900139000";

    @Test
    public void profileOpensItAndTheCheckedCodeChangesThePhone() throws Exception {
        // logIn returns the server's user record, so its phone can be checked directly after each
        // submit.
        Store.User user = logIn(PHONE, "小仓", "1");
        PersonalInfoActivity profile = launch(PersonalInfoActivity.class);
        profile.findViewById(R.id.rlChangePhone).performClick();
        ShadowActivity.IntentForResult request = nextForResult(profile);
        assertEquals(ChangePhoneActivity.REQUEST_CODE_CHANGE_PHONE, request.requestCode);
        // Launched from the captured intent, the way the profile screen would start it.
        ChangePhoneActivity screen = launch(ChangePhoneActivity.class, request.intent);
        EditText phone = (EditText) screen.findViewById(R.id.et_phone);
        EditText code = (EditText) screen.findViewById(R.id.et_ver_code);

        screen.findViewById(R.id.tv_btn_version_code).performClick();
        assertEquals("请输入您的手机号", toast());
        // Seven digits fail the phone-format check.
        phone.setText("1390013");
        screen.findViewById(R.id.tv_btn_version_code).performClick();
        assertEquals("请输入正确的手机号", toast());
        phone.setText(NEW_PHONE);
        screen.findViewById(R.id.tv_btn_version_code).performClick();
        // The code is sent to the new phone, not to the logged-in one.
        await(() -> server.lastSmsCode(NEW_PHONE) != null);
        // A code the server did not send is rejected, and the user's phone stays the same.
        code.setText("000000");
        screen.findViewById(R.id.tv_submit).performClick();
        await(() -> "验证码错误".equals(toast()));
        assertFalse(screen.isFinishing());
        assertEquals(PHONE, user.phone);

        // The real code for the new phone is read back from the server.
        code.setText(server.lastSmsCode(NEW_PHONE));
        screen.findViewById(R.id.tv_submit).performClick();
        await(screen::isFinishing);
        assertEquals("手机号修改成功", toast());
        assertEquals(ChangePhoneActivity.RESULT_PHONE_CHANGED, shadowOf(screen).getResultCode());
        assertEquals(NEW_PHONE, user.phone);
        // The locally stored phone changes along with the server's.
        assertEquals(NEW_PHONE, LoginStorage.getUserValue(screen, "user_phone"));
    }
}
