/*
 * Stand-in for the app's API server (Halo warehouse backend): the in-memory state of the stand-in,
 * seeded from stubs/server/seed.json. Fields are public so that tests can read what it holds.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Keeps all state in insertion-ordered maps keyed by id, so listings come out in seed or creation
 * order. load reads the region CSV from the halo.regions system property or a default path, then
 * copies the Gson-parsed seed into fresh objects. Warehouse goods take the warehouse's region,
 * adcode and phone and the uid of the user whose phone owns it. Second-hand goods take their
 * seller's uid. Each seed picture gets an id from the same counter as newId, which starts after
 * 10000, and a goods' updated time is set back one minute per unit of its id, so higher ids sort
 * as older. obj and json build replies and drop null values. goodsRow joins goods, images,
 * warehouse and seller into one row. num and dec fall back to a default when parsing fails.
 */
public class Store {

    public static class Region { public String id, code, name, parent_id; public int level; }

    public static class User {
        public String id, phone, username = "", avatar = "", sex = "0";
        public String province = "", city = "", district = "", region_name = "", region_code = "";
        public String upToken;
        public Set<String> favorites = new LinkedHashSet<>();   // goods ids, oldest first
    }

    public static class Category { public String id, name, icon; }

    public static class Wareroom {
        public String id, name, region_name, phone, cover, sell_type, owner_phone, adcode;
        public boolean recommend;
    }

    public static class Image {
        public String id, path, owner, module, contentType;
        public int width = 600, height = 600;
        public byte[] data;                                     // null for seed pictures
    }

    public static class Goods {
        public String id, uid, wareroom_id = "0", name, content = "", spec = "", sell_price = "0", lease_price = "";
        public String inventory = "0", sell_type = "0", region_name = "", adcode = "", address = "", lng = "", lat = "";
        public String phone = "", is_second = "0", is_recommend = "0", state = "1";
        public List<String> category_ids = new ArrayList<>(), image_ids = new ArrayList<>();
        public boolean deleted;
        public int sales;
        public long updated = System.currentTimeMillis();
    }

    public static class PurchaseList {
        public String id, uid, name;
        public Map<String, Integer> goods = new LinkedHashMap<>();   // goods id -> num
    }

    public static class Address {
        public String id, uid, name, phone, province, city, district, address, is_default = "0";
    }

    public static class OrderGoods { public String id, goods_id, name, cover, spec, price; public int num; }

    public static class Order {
        // refund_status is the text an order row shows: empty when nothing is refunded
        public String id, uid, order_no, status = "0", wareroom_id, wareroom_name, pay_channel = "", refund_status = "";
        public String address_name, address_phone, address_region_name, address;
        public String price, deposit = "0.00", freight = "0.00", amount;
        public long created = System.currentTimeMillis(), exp_time;
        public boolean deleted;
        public List<OrderGoods> goods = new ArrayList<>();
    }

    public static class Feedback { public String uid, type, content, contact; public List<String> image_ids; }

    public static class Banner { public String id, src, type, title, url, location; }

    private final AtomicLong ids = new AtomicLong(10000);
    public String baseUrl = "";
    public final Map<String, Region> regions = new LinkedHashMap<>();
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, String> tokens = new LinkedHashMap<>();     // login token -> user id
    public final Map<String, String> smsCodes = new LinkedHashMap<>();   // phone -> last code
    public final Map<String, Category> categories = new LinkedHashMap<>();
    public final Map<String, Wareroom> warerooms = new LinkedHashMap<>();
    public final Map<String, Goods> goods = new LinkedHashMap<>();
    public final Map<String, Image> images = new LinkedHashMap<>();
    public final List<Banner> banners = new ArrayList<>();
    public final Map<String, PurchaseList> purchaseLists = new LinkedHashMap<>();
    public final Map<String, Address> addresses = new LinkedHashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final List<Feedback> feedback = new ArrayList<>();

    public String newId() { return String.valueOf(ids.incrementAndGet()); }

    // ---------------------------------------------------------------- seed
    static class Seed {
        List<User> users; List<Category> categories; List<Banner> banners;
        List<SeedRoom> warerooms; List<SeedGoods> second_hand_goods;
    }
    static class SeedRoom extends Wareroom { List<SeedGoods> goods; }
    static class SeedGoods extends Goods { List<String> images; String seller_phone; }

    /** The regions are the app's own district list (res/raw/region.csv: id,code,name,parent_id,level). */
    void loadRegions() {
        try {
            for (String line : java.nio.file.Files.readAllLines(java.nio.file.Paths.get(
                    System.getProperty("halo.regions", "src/main/res/raw/region.csv")), java.nio.charset.StandardCharsets.UTF_8)) {
                String[] f = line.split(",");
                if (f.length < 5 || f[0].equals("id")) continue;
                Region r = new Region();
                r.id = f[0]; r.code = f[1]; r.name = f[2]; r.parent_id = f[3]; r.level = Integer.parseInt(f[4].trim());
                regions.put(r.id, r);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("region list not found", e);
        }
    }

    void load(String json) {
        Seed s = new Gson().fromJson(json, Seed.class);
        loadRegions();
        for (User u : s.users) { u.favorites = new LinkedHashSet<>(); users.put(u.id, u); }
        for (Category c : s.categories) categories.put(c.id, c);
        banners.addAll(s.banners);
        for (SeedRoom r : s.warerooms) {
            Wareroom w = new Wareroom();
            w.id = r.id; w.name = r.name; w.region_name = r.region_name; w.phone = r.phone; w.cover = r.cover;
            w.sell_type = r.sell_type; w.owner_phone = r.owner_phone; w.adcode = r.adcode; w.recommend = r.recommend;
            warerooms.put(w.id, w);
            for (SeedGoods g : r.goods) {
                g.wareroom_id = w.id; g.region_name = w.region_name; g.adcode = w.adcode; g.phone = w.phone;
                User owner = userByPhone(w.owner_phone);
                g.uid = owner == null ? null : owner.id;
                addSeedGoods(g);
            }
        }
        for (SeedGoods g : s.second_hand_goods) {
            User seller = userByPhone(g.seller_phone);
            g.uid = seller.id; g.is_second = "1";
            if (g.phone == null || g.phone.isEmpty()) g.phone = seller.phone;
            addSeedGoods(g);
        }
    }

    private void addSeedGoods(SeedGoods s) {
        Goods g = new Goods();
        g.id = s.id; g.uid = s.uid; g.wareroom_id = s.wareroom_id; g.name = s.name; g.content = s.content; g.spec = s.spec;
        g.sell_price = s.sell_price; g.lease_price = s.lease_price == null ? "" : s.lease_price; g.inventory = s.inventory;
        g.sell_type = s.sell_type; g.region_name = s.region_name; g.adcode = s.adcode; g.address = s.address == null ? "" : s.address;
        g.lng = s.lng == null ? "" : s.lng; g.lat = s.lat == null ? "" : s.lat; g.phone = s.phone;
        g.is_second = s.is_second; g.is_recommend = s.is_recommend == null ? "0" : s.is_recommend; g.sales = s.sales;
        g.category_ids = s.category_ids;
        g.updated = System.currentTimeMillis() - Long.parseLong(g.id) * 60000L;
        for (String path : s.images) {
            Image im = new Image();
            im.id = newId(); im.path = path; im.module = "seed";
            images.put(im.id, im);
            g.image_ids.add(im.id);
        }
        goods.put(g.id, g);
    }

    // ---------------------------------------------------------------- look-ups
    public User userByPhone(String phone) {
        for (User u : users.values()) if (u.phone.equals(phone)) return u;
        return null;
    }

    public User userByToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    /** By region id, or by the region code the app's district picker hands over. */
    public String regionName(String id) { Region r = regions.get(id); if (r == null) r = regionByCode(id); return r == null ? "" : r.name; }

    public Region regionByCode(String code) {
        for (Region r : regions.values()) if (r.code.equals(code)) return r;
        return null;
    }

    /** Full address of a picture held here: stored paths are relative to the files root. */
    public String fileUrl(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) return path == null ? "" : path;
        return filesBase() + path;
    }

    public String filesBase() { return baseUrl + "/files/"; }

    public String cover(Goods g) {
        return g.image_ids.isEmpty() ? "" : fileUrl(images.get(g.image_ids.get(0)).path);
    }

    public boolean online(Goods g) { return g != null && !g.deleted && "1".equals(g.state); }

    public int ownedRooms(User u) {
        int n = 0;
        for (Wareroom w : warerooms.values()) if (u.phone.equals(w.owner_phone)) n++;
        return n;
    }

    // ---------------------------------------------------------------- JSON shapes
    /** Key/value pairs to a JSON object; null values are left out. */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            JsonElement e = json(kv[i + 1]);
            if (!e.isJsonNull()) o.add((String) kv[i], e);
        }
        return o;
    }

    public static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof List) {
            JsonArray a = new JsonArray();
            for (Object o : (List<?>) v) a.add(json(o));
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    public JsonObject user(User u) {
        return obj("id", u.id, "phone", u.phone, "username", u.username, "avatar", fileUrl(u.avatar), "sex", u.sex,
                "province", u.province, "city", u.city, "district", u.district, "region_name", u.region_name,
                "region_code", u.region_code);
    }

    public JsonObject imageJson(String id, String goodsId, int position) {
        Image im = images.get(id);
        return obj("id", im.id, "goods_id", goodsId, "src", fileUrl(im.path), "width", im.width, "height", im.height,
                "position", position);
    }

    /** One goods row, with the fields every list bean of the app reads (Gson skips the others). */
    public JsonObject goodsRow(Goods g) {
        List<Object> imgs = new ArrayList<>();
        for (int i = 0; i < g.image_ids.size(); i++) imgs.add(imageJson(g.image_ids.get(i), g.id, i));
        Wareroom w = warerooms.get(g.wareroom_id);
        User seller = g.uid == null ? null : users.get(g.uid);
        JsonObject row = obj("id", g.id, "uid", g.uid, "name", g.name, "cover", cover(g), "sell_price", g.sell_price,
                "sell_type", g.sell_type, "inventory", g.inventory, "content", g.content, "spec", g.spec,
                "region_name", g.region_name, "wareroom_id", g.wareroom_id, "lng", g.lng, "lat", g.lat,
                "category_id", g.category_ids.isEmpty() ? "" : g.category_ids.get(0),
                "updated_at", time(g.updated), "images", imgs);
        if (w != null) row.add("warerooms", obj("id", w.id, "name", w.name, "icon", fileUrl(w.cover)));
        if (seller != null) {
            row.add("user", obj("id", seller.id, "username", seller.username, "avatar", fileUrl(seller.avatar),
                    "region_name", seller.region_name));
        } else if (w != null) {
            row.add("user", obj("id", w.id, "username", w.name, "avatar", fileUrl(w.cover), "region_name", w.region_name));
        }
        return row;
    }

    public String shareUrl(String type, String id) { return baseUrl + "/share/" + type + "/" + id; }

    // ---------------------------------------------------------------- small helpers
    public static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    public static String money(BigDecimal v) { return v.setScale(2, RoundingMode.HALF_UP).toPlainString(); }

    public static BigDecimal dec(String s) {
        try { return new BigDecimal(s.trim()); } catch (RuntimeException e) { return BigDecimal.ZERO; }
    }

    public static int num(String s, int def) {
        try { return Integer.parseInt(s.trim()); } catch (RuntimeException e) { return def; }
    }

    /** Id lists arrive as "[1,2]", "1,2]" or "1,2": every run of digits and letters is one id. */
    public static List<String> idList(String s) {
        List<String> out = new ArrayList<>();
        if (s == null) return out;
        for (String part : s.split("[^0-9A-Za-z_-]+")) if (!part.isEmpty()) out.add(part);
        return out;
    }

    /** The page asked for: "0" (refresh) and "1" are the first page, n the n-th; no per_page: everything. */
    public static <T> List<T> page(List<T> all, String page, String perPage) {
        int per = num(perPage, 0);
        if (per <= 0) return all;
        int from = (Math.max(num(page, 1), 1) - 1) * per;
        return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + per));
    }
}
