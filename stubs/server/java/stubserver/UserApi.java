/*
 * Stand-in for the app's API server: SMS codes, login, the user's profile, counts, feedback, favourites,
 * own goods and warehouses, delivery addresses, and the picture upload service.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import stubserver.BackendServer.Fail;
import stubserver.BackendServer.Req;
import stubserver.Store.Address;
import stubserver.Store.Goods;
import stubserver.Store.User;

import static stubserver.Store.obj;

class UserApi {
    private final Store s;
    private final Random random = new Random();

    UserApi(Store s) { this.s = s; }

    JsonObject route(Req r) {
        String m = r.method, a = r.seg(1);
        int n = r.seg.size();
        switch (r.seg(0)) {
            case "sms":
                if (m.equals("GET") && n <= 2) return sms(r);
                break;
            case "authorizations":
                if (m.equals("POST") && n == 1) return login(r);
                break;
            case "feedback":
                if (m.equals("POST") && n == 1) return feedback(r);
                break;
            case "addresses":
                if (n == 1 && m.equals("GET")) return addresses(r);
                if (n == 1 && m.equals("POST")) return saveAddress(r, null);
                if (n == 2 && m.equals("PATCH")) return saveAddress(r, a);
                if (n == 2 && m.equals("DELETE")) return deleteAddress(r, a);
                break;
            case "user":
                if (n == 1 && m.equals("PATCH")) return profile(r);
                if (n == 1 && m.equals("PUT")) return changePhone(r);
                if (n == 2 && m.equals("GET") && a.equals("count")) return count(r);
                if (n == 2 && m.equals("GET") && a.equals("warerooms")) return myRooms(r);
                if (n == 2 && m.equals("GET") && a.equals("favorites")) return favorites(r);
                if (n == 2 && m.equals("GET") && a.equals("goods")) return myGoods(r);
                if (n == 3 && m.equals("GET") && a.equals("goods")) return myGoodsDetail(r, r.seg(2));
                break;
        }
        return null;
    }

    // ---------------------------------------------------------------- login
    /** GET /v1/sms/{type}?phone= or /v1/sms?phone=&type=: the code goes to the log, where the SMS would go. */
    private JsonObject sms(Req r) {
        String phone = r.p("phone");
        if (!phone.matches("1\\d{10}")) throw new Fail("0", "请输入正确的手机号");
        String type = r.seg.size() > 1 ? r.seg(1) : r.p("type");
        String code = String.format("%06d", random.nextInt(1000000));
        s.smsCodes.put(phone, code);
        System.out.println("[backend] SMS to " + phone + " (" + (type.isEmpty() ? "login" : type) + "): code " + code);
        r.info = "验证码已发送";
        return new JsonObject();
    }

    private void checkCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(s.smsCodes.get(phone))) throw new Fail("0", "验证码错误");
        s.smsCodes.remove(phone);
    }

    private JsonObject login(Req r) {
        String phone = r.p("phone");
        checkCode(phone, r.p("code"));
        r.info = "登录成功";
        return session(phone);
    }

    /** A new login token for this phone's user (made with sex "0" when new): the login answer's data. */
    JsonObject session(String phone) {
        User u = s.userByPhone(phone);
        if (u == null) {
            u = new User();
            u.id = s.newId();
            u.phone = phone;
            s.users.put(u.id, u);
        }
        if (u.upToken == null) {
            String policy = "{\"scope\":\"halo-warehouse\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 365L * 86400) + "}";
            u.upToken = "halo:" + UUID.randomUUID().toString().replace("-", "") + ":"
                    + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        s.tokens.put(token, u.id);
        return obj("token", token, "up_token", u.upToken, "user", s.user(u));
    }

    // ---------------------------------------------------------------- profile
    private JsonObject profile(Req r) {
        User u = r.user();
        for (String k : new String[]{"avatar", "username", "sex", "province", "city", "district", "region_name"}) {
            String v = r.p(k);
            if (v.isEmpty()) continue;
            switch (k) {
                case "avatar": u.avatar = v; break;
                case "username": u.username = v; break;
                case "sex": u.sex = v; break;
                case "province": u.province = v; break;
                case "city": u.city = v; break;
                case "district": u.district = v; break;
                default: u.region_name = v;
            }
        }
        Store.Region d = s.regions.get(u.district);
        if (d != null) u.region_code = d.code;
        r.info = "保存成功";
        return obj("userinfo", s.user(u));
    }

    private JsonObject changePhone(Req r) {
        User u = r.user();
        String phone = r.p("phone");
        checkCode(phone, r.p("code"));
        User other = s.userByPhone(phone);
        if (other != null && other != u) throw new Fail("0", "该手机号已被绑定");
        u.phone = phone;
        r.info = "手机号修改成功";
        return obj("userinfo", s.user(u));
    }

    private JsonObject count(Req r) {
        User u = r.user();
        int mine = 0;
        for (Goods g : s.goods.values()) if (u.id.equals(g.uid) && !g.deleted) mine++;
        int[] byStatus = new int[3];
        for (Store.Order o : s.orders.values()) {
            OrderApi.expire(o);
            int st = Store.num(o.status, -1);
            if (u.id.equals(o.uid) && !o.deleted && st >= 0 && st < 3) byStatus[st]++;
        }
        r.info = "获取成功";
        return obj("favorite_count", String.valueOf(u.favorites.size()), "goods_count", String.valueOf(mine),
                "order", obj("wait_pay", String.valueOf(byStatus[0]), "wait_send", String.valueOf(byStatus[1]),
                        "wait_confirm", String.valueOf(byStatus[2])));
    }

    private JsonObject feedback(Req r) {
        User u = r.user();
        if (r.p("content").isEmpty()) throw new Fail("0", "请填写您的意见");
        Store.Feedback f = new Store.Feedback();
        f.uid = u.id; f.type = r.p("type"); f.content = r.p("content"); f.contact = r.p("contact");
        f.image_ids = Store.idList(r.p("image_ids"));
        s.feedback.add(f);
        r.info = "感谢您的反馈";
        return new JsonObject();
    }

    // ---------------------------------------------------------------- own warehouses, goods, favourites
    private JsonObject myRooms(Req r) {
        User u = r.user();
        List<Object> list = new ArrayList<>();
        for (Store.Wareroom w : s.warerooms.values()) {
            if (u.phone.equals(w.owner_phone)) {
                list.add(obj("id", w.id, "name", w.name, "sell_type", w.sell_type, "icon", s.fileUrl(w.cover)));
            }
        }
        r.info = "获取成功";
        return obj("list", list);
    }

    /** GET /v1/user/goods?state=1|0: my goods on shelf ("1") or taken off ("0"), newest first. */
    private JsonObject myGoods(Req r) {
        User u = r.user();
        String state = r.p("state").isEmpty() ? "1" : r.p("state");
        List<Goods> mine = new ArrayList<>();
        for (Goods g : s.goods.values()) if (u.id.equals(g.uid) && !g.deleted && state.equals(g.state)) mine.add(g);
        mine.sort((x, y) -> Long.compare(y.updated, x.updated));
        List<Object> list = new ArrayList<>();
        for (Goods g : Store.page(mine, r.p("page"), r.p("per_page"))) list.add(s.goodsRow(g));
        r.info = "获取成功";
        return obj("total", mine.size(), "list", list);
    }

    private JsonObject myGoodsDetail(Req r, String id) {
        User u = r.user();
        Goods g = s.goods.get(id);
        if (g == null || g.deleted || !u.id.equals(g.uid)) throw new Fail("0", "道具不存在");
        List<Object> imgs = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (String c : g.category_ids) if (s.categories.containsKey(c)) names.add(s.categories.get(c).name);
        for (String im : g.image_ids) imgs.add(s.imageJson(im, g.id, imgs.size()));
        Store.Wareroom w = s.warerooms.get(g.wareroom_id);
        r.info = "获取成功";
        return obj("id", g.id, "sell_price", g.sell_price, "name", g.name, "content", g.content, "spec", g.spec,
                "category_id", g.category_ids.isEmpty() ? "" : g.category_ids.get(0), "category_ids", new ArrayList<Object>(g.category_ids),
                "category_name", String.join(",", names), "inventory", g.inventory, "wareroom_id", g.wareroom_id,
                "wareroom_name", w == null ? "" : w.name, "wareroom_count", String.valueOf(s.ownedRooms(u)),
                "sell_type", g.sell_type, "images", imgs, "lease_price", g.lease_price,
                "is_favorite", u.favorites.contains(g.id) ? "1" : "0");
    }

    /** GET /v1/user/favorites: the goods I want, newest first; the row id is the goods id. */
    private JsonObject favorites(Req r) {
        User u = r.user();
        List<String> ids = new ArrayList<>(u.favorites);
        Collections.reverse(ids);
        List<Object> list = new ArrayList<>();
        for (String id : Store.page(ids, r.p("page"), r.p("per_page"))) {
            Goods g = s.goods.get(id);
            JsonObject row = s.goodsRow(g);
            row.addProperty("goods_id", g.id);
            row.addProperty("phone", g.phone);
            row.addProperty("is_deleted", s.online(g) ? "0" : "1");
            row.addProperty("is_wareroom", "0".equals(g.wareroom_id) ? "0" : "1");
            list.add(row);
        }
        r.info = "获取成功";
        return obj("total", ids.size(), "list", list);
    }

    // ---------------------------------------------------------------- addresses
    private JsonObject addressJson(Address a) {
        return obj("id", a.id, "name", a.name, "phone", a.phone, "province", a.province, "city", a.city,
                "district", a.district, "address", a.address, "is_default", a.is_default,
                "region_name", s.regionName(a.province) + s.regionName(a.city) + s.regionName(a.district));
    }

    private List<Address> mine(User u) {
        List<Address> out = new ArrayList<>();
        for (Address a : s.addresses.values()) if (u.id.equals(a.uid)) out.add(a);
        return out;
    }

    /** GET /v1/addresses: data.list (default first) and data.def (the default, if any). */
    private JsonObject addresses(Req r) {
        User u = r.user();
        List<Object> list = new ArrayList<>();
        JsonObject def = null;
        for (Address a : mine(u)) {
            if ("1".equals(a.is_default)) { def = addressJson(a); list.add(0, def); } else list.add(addressJson(a));
        }
        r.info = "获取成功";
        return obj("def", def, "list", list);
    }

    /** POST /v1/addresses (new) or PATCH /v1/addresses/{id}: the seven fields; answers data.address. */
    private JsonObject saveAddress(Req r, String id) {
        User u = r.user();
        Address a;
        if (id == null) {
            a = new Address();
            a.id = s.newId();
            a.uid = u.id;
        } else {
            a = s.addresses.get(id);
            if (a == null || !u.id.equals(a.uid)) throw new Fail("0", "地址不存在");
        }
        String[] f = {r.p("name"), r.p("phone"), r.p("province"), r.p("city"), r.p("district"), r.p("address")};
        for (String v : f) if (v.isEmpty()) throw new Fail("0", "请填写完整的收货地址");
        a.name = f[0]; a.phone = f[1]; a.province = f[2]; a.city = f[3]; a.district = f[4]; a.address = f[5];
        a.is_default = "1".equals(r.p("is_default")) || mine(u).isEmpty() ? "1" : "0";
        if ("1".equals(a.is_default)) for (Address o : mine(u)) if (o != a) o.is_default = "0";
        s.addresses.put(a.id, a);
        r.info = id == null ? "新增成功" : "修改成功";
        return obj("address", addressJson(a));
    }

    private JsonObject deleteAddress(Req r, String id) {
        User u = r.user();
        Address a = s.addresses.get(id);
        if (a == null || !u.id.equals(a.uid)) throw new Fail("0", "地址不存在");
        s.addresses.remove(id);
        r.info = "删除成功";
        return new JsonObject();
    }

    // ---------------------------------------------------------------- uploads
    /** The Qiniu form upload: the up_token names the user; answers id, path and base_url. */
    JsonObject upload(Map<String, Multipart.Part> form) {
        Multipart.Part token = form.get("token"), file = form.get("file");
        User owner = null;
        // The token only has to equal the up_token stored on some user; this stub never checks its
        // signature or the deadline inside its policy, unlike Qiniu's form upload, which verifies
        // the signature against the account's secret key and refuses expired tokens.
        for (User u : s.users.values()) if (token != null && token.text().equals(u.upToken)) owner = u;
        if (owner == null) throw new Fail("0", "invalid token");
        if (file == null || file.data.length == 0) throw new Fail("0", "file is empty");
        Store.Image im = new Store.Image();
        im.id = s.newId();
        Multipart.Part module = form.get("x:module");
        im.module = module == null ? "" : module.text();
        String name = file.filename == null ? "" : file.filename;
        im.path = "uploads/" + im.id + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
        im.owner = owner.id;
        im.data = file.data;
        im.contentType = file.contentType == null || file.contentType.startsWith("application/") ? "image/jpeg" : file.contentType;
        int[] size = imageSize(file.data);
        if (size != null) { im.width = size[0]; im.height = size[1]; }
        s.images.put(im.id, im);
        System.out.println("[backend] upload " + im.path + " (" + im.data.length + " bytes, " + im.module + ")");
        return obj("id", im.id, "key", im.path, "path", im.path, "base_url", s.filesBase(),
                "hash", BackendServer.md5(new String(file.data, StandardCharsets.ISO_8859_1)));
    }

    /** Width and height of a PNG or JPEG, or null. */
    static int[] imageSize(byte[] d) {
        if (d.length > 24 && (d[0] & 0xff) == 0x89 && d[1] == 'P') {
            return new int[]{be(d, 16, 4), be(d, 20, 4)};
        }
        for (int i = 2; d.length > 4 && (d[0] & 0xff) == 0xff && i + 9 < d.length; ) {
            if ((d[i] & 0xff) != 0xff) return null;
            int marker = d[i + 1] & 0xff;
            if (marker >= 0xc0 && marker <= 0xcf && marker != 0xc4 && marker != 0xc8 && marker != 0xcc) {
                return new int[]{be(d, i + 7, 2), be(d, i + 5, 2)};
            }
            i += 2 + be(d, i + 2, 2);
        }
        return null;
    }

    private static int be(byte[] d, int at, int len) {
        int v = 0;
        for (int i = 0; i < len; i++) v = (v << 8) | (d[at + i] & 0xff);
        return v;
    }
}
