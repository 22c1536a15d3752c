package com.peltebex.halowarehouse.baserooter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.peltebex.app.layoutview.StateLayout;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.login.activity.LoginActivity;
import com.peltebex.halowarehouse.session.ApiConfig;
import com.peltebex.halowarehouse.session.LoginStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import library.base.bean.BaseHaloBean;
import library.http.HLRequestParamsEntity;
import library.http.HttpRequestManager;
import stubserver.BackendServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** What every screen on BaseDialogActivity does with a failed load and with an expired login. */
@RunWith(RobolectricTestRunner.class)
public class BaseDialogActivityTest {

    /** The smallest screen on the base: its content is only the state layout. */
    public static class StateScreen extends BaseDialogActivity {
        @Override
        public void initBundle(Bundle bundle) {
            StateLayout stateLayout = new StateLayout(this);
            stateLayout.setId(R.id.mStateLayout);
            setContentView(stateLayout);
        }
    }

    private BackendServer server;
    private StateScreen screen;

    @Before
    public void setUp() throws Exception {
        Field instance = HttpRequestManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        server = new BackendServer(0).start();
        ApiConfig.setBaseUrl(server.getBaseUrl());
        screen = Robolectric.buildActivity(StateScreen.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void load(int loginFlag) throws InterruptedException {
        HttpRequestManager.getInstance(screen).sendRequest(2001, loginFlag, "load", new HLRequestParamsEntity(),
                ApiConfig.URL_USER_COUNT, BaseHaloBean.class, screen);
        for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void failedLoadShowsErrorViewAndToast() throws Exception {
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        load(4002);
        assertEquals(screen.getString(R.string.no_network_please_check), ShadowToast.getTextOfLatestToast());
        TextView title = (TextView) screen.findViewById(R.id.tv_state_title);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals(screen.getString(R.string.state_load_error), title.getText().toString());
    }

    @Test
    public void expiredLoginLogsOutAndOpensLogin() throws Exception {
        String token = server.issueToken("13800138000");
        screen.getSharedPreferences("user_login_token", Context.MODE_PRIVATE).edit().putString("login_token", token).commit();
        HttpRequestManager.getInstance(screen).setLoginToken(token);
        server.expireTokens();

        load(4001);
        assertEquals("登陆过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(LoginStorage.isLogin(screen));
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
