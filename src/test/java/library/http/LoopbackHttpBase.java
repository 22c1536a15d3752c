package library.http;

import android.app.Application;
import android.content.Context;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import library.base.bean.BaseHaloBean;
import library.http.callback.ResponseListener;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** A loopback HTTP server that records each request, and a listener that records the callback. */
public abstract class LoopbackHttpBase {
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
        public Context getContext() { return RuntimeEnvironment.getApplication(); }

        private void record(String tag, int status, String msg, BaseHaloBean bean) {
            this.tag = tag; this.status = status; this.msg = msg; this.bean = bean;
        }

        Recorder await() throws InterruptedException {
            for (int i = 0; i < 500 && status == null; i++) {
                shadowOf(getMainLooper()).idle();
                Thread.sleep(10);
            }
            return this;
        }
    }

    final List<Seen> seen = new CopyOnWriteArrayList<>();
    HttpServer server;
    String base;
    Application app;
    HttpRequestManager manager;

    /** Starts a loopback server that records each request and answers replyFor(path). */
    @Before
    public void setUp() throws Exception {
        for (Class<?> c : new Class<?>[]{HttpRequestManager.class, CacheStorage.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        app = RuntimeEnvironment.getApplication();
        manager = HttpRequestManager.getInstance(app);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Seen s = new Seen();
            s.method = exchange.getRequestMethod();
            s.uri = exchange.getRequestURI().toString();
            s.body = read(exchange.getRequestBody());
            s.headers = exchange.getRequestHeaders();
            seen.add(s);
            byte[] reply = (exchange.getRequestURI().getPath().endsWith("/expired")
                    ? "{\"iRet\":\"-1\",\"info\":\"expired\"}" : "{\"iRet\":1,\"info\":\"好\"}").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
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
