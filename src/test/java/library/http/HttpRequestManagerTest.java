/*
 * Checks, through the loopback server of LoopbackHttpBase, what HttpRequestManager puts on the
 * wire and when it sends nothing. The first test expects method codes 2001 to 2005 to give GET,
 * POST, PUT, PATCH and DELETE, with URL parts as path segments, the form in the query for GET and
 * in the body otherwise, and token, region, agent and signature headers. The second expects a 4001
 * request without a login token, and any request while offline, to be answered locally with -1003
 * and -1001.
 */
package library.http;

import android.content.Context;
import android.net.ConnectivityManager;

import com.peltebex.halowarehouse.R;

import org.junit.Test;

import library.base.bean.BaseHaloBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HttpRequestManagerTest extends LoopbackHttpBase {
    @Test
    public void eachMethodCodeSendsItsMethodWithUrlFormAndSignedHeaders() throws Exception {
        manager.setLoginToken("tok");
        manager.setLocationCode("440305");
        String[] methods = {"GET", "POST", "PUT", "PATCH", "DELETE"};
        for (int i = 0; i < methods.length; i++) {
            HLRequestParamsEntity params = new HLRequestParamsEntity()
                    .addUrlPart("id", "7").addUrlPart("cancel").add("b", "2").add("a", "x y").build();
            Recorder listener = new Recorder();
            manager.sendRequest(2001 + i, 4002, "tag" + i, params, base + "/v1/orders", BaseHaloBean.class, listener);
            assertEquals(200, (int) listener.await().status);
            assertEquals("tag" + i, listener.tag);

            // Each request is removed once checked, so index 0 is the one just sent.
            Seen s = seen.remove(0);
            assertEquals(methods[i], s.method);
            boolean get = i == 0;
            assertEquals("/v1/orders/7/cancel" + (get ? "?b=2&a=x%20y" : ""), s.uri);
            assertEquals(get ? "" : "b=2&a=x%20y", s.body);
            assertEquals("Bearer tok", s.headers.getFirst("Authorization"));
            assertEquals("440305", s.headers.getFirst("Http-Request-Halo-Region"));
            assertTrue(s.headers.getFirst("User-Agent").startsWith("peltebex/android/"));
            // Values of the keys a < b < time, as sent (form-encoded), MD5 hex, then Base64.
            String time = s.headers.getFirst("Http-Request-Halo-Time");
            // With a="x y" and b="2", the signed text is "x%20y2" followed by the time header's
            // value.
            assertEquals(sign("x%20y" + "2" + time), s.headers.getFirst("Http-Request-Halo-Sign"));
        }

        // A per-request token replaces the login token.
        Recorder fresh = new Recorder();
        manager.sendRequest(2001, 4002, "t", new HLRequestParamsEntity().setToken("fresh"), base + "/v1/user",
                BaseHaloBean.class, fresh);
        fresh.await();
        assertEquals("Bearer fresh", seen.get(0).headers.getFirst("Authorization"));
    }

    @Test
    public void loginFlagWithoutTokenAndOfflineCheckSendNothing() throws Exception {
        Recorder noLogin = new Recorder();
        manager.sendRequest(2001, 4001, "orders", new HLRequestParamsEntity(), base + "/v1/orders", BaseHaloBean.class, noLogin);
        assertEquals(-1003, (int) noLogin.status);
        assertEquals(app.getString(R.string.no_login_tip), noLogin.msg);

        // With no active network the manager finds no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Recorder offline = new Recorder();
        manager.sendRequest(2002, 4002, "feedback", new HLRequestParamsEntity(), base + "/v1/feedback", BaseHaloBean.class, offline);
        assertEquals(-1001, (int) offline.status);

        // Gives any stray request time to reach the server before checking that none did.
        Thread.sleep(100);
        assertTrue(seen.isEmpty());
    }

}
