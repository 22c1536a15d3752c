/*
 * Stand-in for the app's API server (Halo warehouse backend), which can't be had: a JDK HttpServer that
 * answers the app's endpoints (session.ApiConfig) from an in-memory state seeded from stubs/server/seed.json.
 * Every API call is checked against Http-Request-Halo-Sign the way HttpRequestManager.computeSign makes it.
 * Start alone: mvn -B -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubserver.BackendServer
 * (port from -Dhalo.port, default 8280; seed file from -Dhalo.seed).
 */
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * handle sorts each exchange by path: pictures under /files/, share pages under /share/, a POST
 * upload to / or /v1/upload, and API calls under /v1/. api refuses a call with HTTP 403 and iRet
 * -2 unless the Http-Request-Halo-Sign header equals sign over the raw parameters and the time
 * header. Otherwise it builds a Req, finds the caller from the Bearer token, and route passes it
 * by its first path segment to UserApi, ShopApi or OrderApi. Request handlers and test hooks touch
 * the shared Store only inside synchronized (store), because a cached thread pool serves calls
 * concurrently.
 */
public class BackendServer {

    /** A business refusal (iRet other than "1") or an expired login (iRet "-1"). */
    public static class Fail extends RuntimeException {
        final String iRet;
        public Fail(String iRet, String info) { super(info); this.iRet = iRet; }
    }

    /** One API call: method, path segments after /v1/, decoded parameters, caller. */
    public static class Req {
        public String method;
        public List<String> seg;
        public final Map<String, String> params = new LinkedHashMap<>();
        public String info = "操作成功";
        Store.User caller;

        public String p(String key) { String v = params.get(key); return v == null ? "" : v.trim(); }
        public String seg(int i) { return i < seg.size() ? seg.get(i) : ""; }

        /** The logged-in user; no or an unknown token answers iRet "-1". */
        public Store.User user() {
            if (caller == null) throw new Fail("-1", "登录已过期，请重新登录");
            return caller;
        }
    }

    public final Store store = new Store();
    /** "METHOD /path" of every call received, oldest first. */
    public final List<String> requestLog = Collections.synchronizedList(new ArrayList<String>());
    private final UserApi userApi = new UserApi(store);
    private final ShopApi shopApi = new ShopApi(store);
    private final OrderApi orderApi = new OrderApi(store);
    private final HttpServer server;
    private final ExecutorService executor;

    public BackendServer(int port) throws IOException {
        store.load(readSeed());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend-stand-in"); t.setDaemon(true); return t; });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    public BackendServer start() {
        server.start();
        store.baseUrl = getBaseUrl();
        System.out.println("[backend] listening on " + getBaseUrl());
        return this;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public String getBaseUrl() { return "http://127.0.0.1:" + server.getAddress().getPort(); }

    // ---------------------------------------------------------------- test hooks
    /** The last code "sent" to this phone, or null. */
    public String lastSmsCode(String phone) { synchronized (store) { return store.smsCodes.get(phone); } }

    public Store.User user(String phone) { synchronized (store) { return store.userByPhone(phone); } }

    /** Logs a user in without a code (created when new) and returns the login token. */
    public String issueToken(String phone) { synchronized (store) { return userApi.session(phone).get("token").getAsString(); } }

    /** Forgets every login token, so the next call with one answers iRet "-1". */
    public void expireTokens() { synchronized (store) { store.tokens.clear(); } }

    /** What the payment channel's notice would do: the order is paid. */
    public void markPaid(String orderId) { setOrderStatus(orderId, "1"); }

    public void setOrderStatus(String orderId, String status) { synchronized (store) { store.orders.get(orderId).status = status; } }

    public List<Store.Order> orders(String phone) {
        synchronized (store) {
            List<Store.Order> out = new ArrayList<>();
            Store.User u = store.userByPhone(phone);
            for (Store.Order o : store.orders.values()) if (u != null && u.id.equals(o.uid)) out.add(o);
            return out;
        }
    }

    public List<Store.PurchaseList> purchaseLists(String phone) {
        synchronized (store) {
            List<Store.PurchaseList> out = new ArrayList<>();
            Store.User u = store.userByPhone(phone);
            for (Store.PurchaseList l : store.purchaseLists.values()) if (u != null && u.id.equals(l.uid)) out.add(l);
            return out;
        }
    }

    public List<Store.Address> addresses(String phone) {
        synchronized (store) {
            List<Store.Address> out = new ArrayList<>();
            Store.User u = store.userByPhone(phone);
            for (Store.Address a : store.addresses.values()) if (u != null && u.id.equals(a.uid)) out.add(a);
            return out;
        }
    }

    // ---------------------------------------------------------------- HTTP
    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String method = ex.getRequestMethod();
            byte[] body = readAll(ex.getRequestBody());
            requestLog.add(method + " " + path);
            if (path.startsWith("/files/")) {
                files(ex, path.substring("/files/".length()));
            } else if (path.startsWith("/share/")) {
                share(ex, path.substring("/share/".length()).split("/"));
            } else if ("POST".equals(method) && (path.equals("/") || path.equals("/v1/upload"))) {
                String ct = ex.getRequestHeaders().getFirst("Content-Type");
                JsonObject reply;
                int status = 200;
                synchronized (store) {
                    try {
                        reply = userApi.upload(Multipart.parse(ct, body));
                    } catch (Fail f) {
                        status = 401;
                        reply = Store.obj("error", f.getMessage());
                    }
                }
                ex.getResponseHeaders().add("X-Reqid", "stand-in-" + System.nanoTime());
                send(ex, status, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/v1/")) {
                api(ex, method, path, body);
            } else {
                sendJson(ex, 404, envelope("0", "接口不存在", new JsonObject()));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 500, envelope("0", "服务器错误: " + e, new JsonObject()));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String method, String path, byte[] body) throws IOException {
        String raw = "GET".equals(method) ? ex.getRequestURI().getRawQuery() : new String(body, StandardCharsets.UTF_8);
        List<String[]> pairs = pairs(raw);
        String time = ex.getRequestHeaders().getFirst("Http-Request-Halo-Time");
        String sign = ex.getRequestHeaders().getFirst("Http-Request-Halo-Sign");
        if (time == null || sign == null || !sign.equals(sign(pairs, time))) {
            System.out.println("[backend] refused " + method + " " + path + ": wrong sign");
            sendJson(ex, 403, envelope("-2", "签名错误", new JsonObject()));
            return;
        }
        Req r = new Req();
        r.method = method;
        r.seg = new ArrayList<>();
        for (String s : path.substring("/v1/".length()).split("/")) if (!s.isEmpty()) r.seg.add(decode(s));
        for (String[] p : pairs) r.params.put(decode(p[0]), decode(p[1]));
        JsonObject reply;
        synchronized (store) {
            r.caller = store.userByToken(bearer(ex.getRequestHeaders().getFirst("Authorization")));
            try {
                JsonObject data = route(r);
                if (data == null) {
                    sendJson(ex, 404, envelope("0", "接口不存在", new JsonObject()));
                    return;
                }
                reply = envelope("1", r.info, data);
            } catch (Fail f) {
                reply = envelope(f.iRet, f.getMessage(), new JsonObject());
            }
        }
        sendJson(ex, 200, reply);
    }

    private JsonObject route(Req r) {
        switch (r.seg(0)) {
            case "sms": case "authorizations": case "user": case "feedback": case "addresses":
                return userApi.route(r);
            case "banners": case "categories": case "warerooms": case "goods": case "second_goods":
            case "search": case "market":
                return shopApi.route(r);
            case "purchase_lists": case "purchase_goods": case "purchase_items": case "orders":
                return orderApi.route(r);
            default:
                return null;
        }
    }

    private static JsonObject envelope(String iRet, String info, JsonObject data) {
        return Store.obj("iRet", iRet, "info", info, "time", String.valueOf(System.currentTimeMillis() / 1000), "data", data);
    }

    /** HttpRequestManager.computeSign: keys sorted, each slot the last value of its key, values joined,
     *  MD5 hex, then HaloBearCodeS.encode (Base64 of the hex text). Values are the URL-encoded text. */
    static String sign(List<String[]> pairs, String time) {
        List<String[]> all = new ArrayList<>(pairs);
        all.add(new String[]{"time", time});
        String[] keys = new String[all.size()];
        for (int i = 0; i < keys.length; i++) keys[i] = all.get(i)[0];
        Arrays.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String k : keys) {
            String v = null;
            for (String[] p : all) if (p[0].equals(k)) v = p[1];
            sb.append(v);
        }
        String md5 = sb.length() == 0 ? "" : md5(sb.toString());
        return Base64.getEncoder().encodeToString(md5.getBytes(StandardCharsets.UTF_8));
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<String[]> pairs(String raw) {
        List<String[]> out = new ArrayList<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String kv : raw.split("&")) {
            int eq = kv.indexOf('=');
            out.add(eq < 0 ? new String[]{kv, ""} : new String[]{kv.substring(0, eq), kv.substring(eq + 1)});
        }
        return out;
    }

    private static String decode(String s) {
        try { return URLDecoder.decode(s, "UTF-8"); } catch (Exception e) { return s; }
    }

    private static String bearer(String header) {
        if (header == null || !header.startsWith("Bearer ")) return null;
        String t = header.substring("Bearer ".length()).trim();
        return t.isEmpty() || "null".equals(t) ? null : t;
    }

    // ---------------------------------------------------------------- pictures and share pages
    /** Smallest grey PNG, served for seed pictures (which have no bytes of their own). */
    private static final byte[] PLACEHOLDER_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    private void files(HttpExchange ex, String path) throws IOException {
        String clean = path.replaceAll("-\\d+x\\d+$", "");   // image style suffix, e.g. "-105x105"
        Store.Image found = null;
        synchronized (store) {
            for (Store.Image im : store.images.values()) if (im.path.equals(clean)) found = im;
        }
        if (found != null && found.data != null) {
            send(ex, 200, found.contentType, found.data);
        } else if (found != null || clean.startsWith("seed/")) {
            send(ex, 200, "image/png", PLACEHOLDER_PNG);
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private void share(HttpExchange ex, String[] part) throws IOException {
        String title;
        synchronized (store) {
            if (part.length == 2 && "goods".equals(part[0]) && store.goods.containsKey(part[1])) {
                title = store.goods.get(part[1]).name;
            } else if (part.length == 2 && "wareroom".equals(part[0]) && store.warerooms.containsKey(part[1])) {
                title = store.warerooms.get(part[1]).name;
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- plumbing
    private static void sendJson(HttpExchange ex, int status, JsonObject o) throws IOException {
        send(ex, status, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String readSeed() throws IOException {
        Path file = Paths.get(System.getProperty("halo.seed", "stubs/server/seed.json"));
        if (Files.exists(file)) return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        try (InputStream in = BackendServer.class.getResourceAsStream("/stubserver/seed.json")) {
            if (in == null) throw new IOException("seed file not found: " + file.toAbsolutePath());
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    public static void main(String[] args) throws IOException {
        new BackendServer(Integer.parseInt(System.getProperty("halo.port", "8280"))).start();
    }
}
