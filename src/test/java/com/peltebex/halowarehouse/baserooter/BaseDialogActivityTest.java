/*
 * Drives BaseDialogActivity's shared failure handling through a minimal subclass whose only
 * content is a StateLayout carrying the R.id.mStateLayout id, so state views such as
 * tv_state_title can be found inside it. Each test sends one request through HttpRequestManager
 * with the screen as both context and callback. It waits for the resulting toast, then checks
 * either the state view or the session and the activity the screen started.
 */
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

import org.junit.Before;
import org.junit.Test;

import library.base.bean.BaseHaloBean;
import library.http.HLRequestParamsEntity;
import library.http.HttpRequestManager;
import testutil.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** What every screen on BaseDialogActivity does with a failed load and with an expired login. */
public class BaseDialogActivityTest extends AppTest {

    /** The smallest screen on the base: its content is only the state layout. */
    public static class StateScreen extends BaseDialogActivity {
        /**
         * The content is built in code rather than from a layout file, so the screen holds nothing
         * but the state layout the failure handling fills in.
         */
        @Override
        public void initBundle(Bundle bundle) {
            StateLayout stateLayout = new StateLayout(this);
            stateLayout.setId(R.id.mStateLayout);
            setContentView(stateLayout);
        }
    }

    private StateScreen screen;

    @Before
    public void setUp() {
        // A fresh screen is launched before each test, so no state view or toast carries over
        // between tests.
        screen = launch(StateScreen.class);
    }

    private void load(int loginFlag) throws Exception {
        // Request id 2001 and the login flag go through unchanged, and the screen is passed as the
        // callback, so the base class's handling runs on this screen.
        HttpRequestManager.getInstance(screen).sendRequest(2001, loginFlag, "load", new HLRequestParamsEntity(),
                ApiConfig.URL_USER_COUNT, BaseHaloBean.class, screen);
        // The request completes asynchronously, and a toast marks that the callback has run, so
        // the assertions after this see the settled state.
        await(() -> toast() != null);
    }

    @Test
    public void failedLoadShowsErrorViewAndToast() throws Exception {
        // Clearing the active network makes the load fail as offline, which should show the
        // no-network toast and the load-error title.
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        load(4002);
        assertEquals(screen.getString(R.string.no_network_please_check), toast());
        TextView title = (TextView) screen.findViewById(R.id.tv_state_title);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals(screen.getString(R.string.state_load_error), title.getText().toString());
    }

    @Test
    public void expiredLoginLogsOutAndOpensLogin() throws Exception {
        logIn(PHONE);
        // The tokens are expired on the server after logging in, so the token is still stored
        // locally but the next request is refused.
        server.expireTokens();

        load(4001);
        assertEquals("登陆过期，请重新登录", toast());
        assertFalse(LoginStorage.isLogin(screen));
        // The expired session both clears local login state and starts LoginActivity from this
        // screen.
        assertEquals(LoginActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }
}
