package library.http;

import android.app.Application;
import android.content.Context;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import library.base.bean.BaseHaloBean;
import library.http.callback.ResponseListener;
import testutil.AppTest;

/**
 * For the request manager's own tests: a raw loopback HTTP server that records each request as sent (method,
 * URI, body, headers) and answers a fixed reply, and a listener that records the callback.
 */
public abstract class LoopbackHttpBase extends AppTest {
    /** One request as the local server saw it. */
    static class Seen {
        String method, uri, body;
        Headers headers;
    }

    /** Records the listener callback. */
    static class Recorder implements ResponseListener {
        String tag, msg;
        Integer status;
        BaseHaloBean bean;

        public void onResult2(String tag, int status, String msg) { record(tag, status, msg, null); }
        public void onResultWithData(String tag, int status, String msg, BaseHaloBean bean) { record(tag, status, msg, bean); }
        public void onError2(String tag, int status, String msg, BaseHaloBean bean) { record(tag, status, msg, bean); }
        public Context getContext() { return app(); }

        private void record(String tag, int status, String msg, BaseHaloBean bean) {
            this.tag = tag; this.status = status; this.msg = msg; this.bean = bean;
        }

        Recorder await() throws Exception {
            AppTest.await(() -> status != null);
            return this;
        }
    }

    final List<Seen> seen = new CopyOnWriteArrayList<>();
    HttpServer loopback;
    String base;
    Application app;
    HttpRequestManager manager;
    /** When set, every request gets a gateway's error page instead of the reply. */
    volatile boolean broken;

    /** Starts a loopback server that records each request; a path ending in /expired gets the expired-login reply. */
    @Before
    public void startLoopback() throws Exception {
        app = app();
        manager = HttpRequestManager.getInstance(app);
        loopback = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        loopback.createContext("/", exchange -> {
            Seen s = new Seen();
            s.method = exchange.getRequestMethod();
            s.uri = exchange.getRequestURI().toString();
            s.body = read(exchange.getRequestBody());
            s.headers = exchange.getRequestHeaders();
            seen.add(s);
            byte[] reply = (exchange.getRequestURI().getPath().endsWith("/expired")
                    ? "{\"iRet\":\"-1\",\"info\":\"expired\"}" : "{\"iRet\":1,\"info\":\"好\"}").getBytes("UTF-8");
            if (broken) reply = "<html>502 Bad Gateway</html>".getBytes("UTF-8");
            exchange.sendResponseHeaders(broken ? 502 : 200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        loopback.start();
        base = "http://127.0.0.1:" + loopback.getAddress().getPort();
    }

    @After
    public void stopLoopback() {
        loopback.stop(0);
    }

    static String sign(String values) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(values.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b));
        }
        return Base64.getEncoder().encodeToString(hex.toString().getBytes("UTF-8"));
    }

    static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }
}
