/*
 * Stand-in for the app's API server: banners, categories, warehouses, goods lists, search, the market
 * feeds, goods detail and favourite, and publishing / editing / shelving one's own goods.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import stubserver.BackendServer.Fail;
import stubserver.BackendServer.Req;
import stubserver.Store.Goods;
import stubserver.Store.User;
import stubserver.Store.Wareroom;

import static stubserver.Store.obj;

/**
 * Dispatches each request by HTTP method, first path segment and segment count to one handler, and
 * returns null when nothing matches. Handlers read parameters through r.p, put the reply message
 * in r.info, and throw Fail with code "0" and a message to reject. Every goods list goes through
 * select, which filters to online goods, the category and the recommend flag and then sorts. The
 * result then goes through rows, which pages it and shapes each entry with Store.goodsRow.
 * Publishing, editing, shelving and favouriting change the Store's maps and objects in place. In
 * save, the checks run in a fixed order before anything is written, so a rejected request leaves
 * the goods unchanged. When the given phone is not the caller's own, save uses up that phone's SMS
 * code.
 */
class ShopApi {
    private final Store s;

    ShopApi(Store s) { this.s = s; }

    JsonObject route(Req r) {
        String m = r.method;
        int n = r.seg.size();
        switch (r.seg(0)) {
            case "banners":
                if (m.equals("GET") && n == 1) return banners(r);
                break;
            case "categories":
                if (m.equals("GET") && n == 1) return categories(r);
                break;
            case "warerooms":
                if (m.equals("GET") && n == 1) return warerooms(r);
                if (m.equals("GET") && n == 3 && r.seg(2).equals("goods")) return wareroom(r, r.seg(1));
                break;
            case "goods":
                if (m.equals("GET") && n == 1) return list(r, g -> "0".equals(g.is_second));
                if (m.equals("GET") && n == 2) return detail(r, r.seg(1));
                if (m.equals("PUT") && n == 3 && r.seg(1).equals("like")) return like(r, r.seg(2));
                if (m.equals("POST") && n == 1) return save(r, null);
                if (m.equals("PATCH") && n == 2) return save(r, r.seg(1));
                if (m.equals("PUT") && n == 3 && (r.seg(2).equals("forbid") || r.seg(2).equals("resume"))) {
                    return shelf(r, r.seg(1), r.seg(2).equals("resume"));
                }
                break;
            case "second_goods":
                if (m.equals("GET") && n == 1) return list(r, g -> "1".equals(g.is_second));
                break;
            case "search":
                if (m.equals("GET") && n == 1) return search(r);
                break;
            case "market":
                if (m.equals("GET") && n == 2 && r.seg(1).equals("recommend")) return market(r, false);
                if (m.equals("GET") && n == 2 && r.seg(1).equals("nearby")) return market(r, true);
                break;
        }
        return null;
    }

    private JsonObject banners(Req r) {
        String location = r.p("location").isEmpty() ? "1" : r.p("location");
        List<Object> list = new ArrayList<>();
        for (Store.Banner b : s.banners) {
            if (!location.equals(b.location)) continue;
            String url = "1".equals(b.type) && !b.url.startsWith("http") ? s.baseUrl + "/" + b.url : b.url;
            list.add(obj("id", b.id, "src", s.fileUrl(b.src), "type", b.type, "title", b.title, "url", url));
        }
        r.info = "获取成功";
        return obj("list", list);
    }

    private JsonObject categories(Req r) {
        List<Object> list = new ArrayList<>();
        for (Store.Category c : s.categories.values()) list.add(obj("id", c.id, "name", c.name, "icon", s.fileUrl(c.icon)));
        r.info = "获取成功";
        return obj("list", list);
    }

    private List<Goods> roomGoods(Wareroom w) {
        List<Goods> out = new ArrayList<>();
        for (Goods g : s.goods.values()) if (w.id.equals(g.wareroom_id) && s.online(g)) out.add(g);
        return out;
    }

    /** GET /v1/warerooms: every warehouse, recommended first; num = goods on shelf, nums = their stock. */
    private JsonObject warerooms(Req r) {
        List<Wareroom> all = new ArrayList<>(s.warerooms.values());
        all.sort(Comparator.comparing((Wareroom w) -> !w.recommend));
        List<Object> list = new ArrayList<>();
        for (Wareroom w : Store.page(all, r.p("page"), r.p("per_page"))) {
            int stock = 0;
            List<Goods> goods = roomGoods(w);
            for (Goods g : goods) stock += Store.num(g.inventory, 0);
            list.add(obj("id", w.id, "name", w.name, "cover", s.fileUrl(w.cover), "region_name", w.region_name,
                    "sell_type", w.sell_type, "num", String.valueOf(goods.size()), "nums", String.valueOf(stock)));
        }
        r.info = "获取成功";
        return obj("list", list, "total", all.size());
    }

    /** GET /v1/warerooms/{id}/goods: the warehouse and its goods grouped by (first) category. */
    private JsonObject wareroom(Req r, String id) {
        Wareroom w = s.warerooms.get(id);
        if (w == null) throw new Fail("0", "仓库不存在");
        List<Goods> goods = roomGoods(w);
        Map<String, List<Object>> byCate = new LinkedHashMap<>();
        for (Store.Category c : s.categories.values()) byCate.put(c.id, new ArrayList<>());
        for (Goods g : goods) {
            String c = g.category_ids.isEmpty() ? "" : g.category_ids.get(0);
            byCate.computeIfAbsent(c, k -> new ArrayList<>()).add(obj("id", g.id, "cover", s.cover(g), "name", g.name,
                    "inventory", g.inventory, "category_id", c, "sell_type", g.sell_type, "sell_price", g.sell_price));
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : byCate.entrySet()) {
            if (e.getValue().isEmpty()) continue;
            Store.Category c = s.categories.get(e.getKey());
            list.add(obj("cate", c == null ? "其他" : c.name, "position", list.size(), "item", e.getValue()));
        }
        String num = String.valueOf(goods.size());
        r.info = "获取成功";
        return obj("wareroom_info", obj("id", w.id, "name", w.name, "region_name", w.region_name, "phone", w.phone,
                        "cover", s.fileUrl(w.cover), "num", num),
                "num", num, "share_url", s.shareUrl("wareroom", w.id), "list", list);
    }

    // ---------------------------------------------------------------- goods lists
    /** The shelf goods matching, sorted by order_price (asc/desc), by order_sales ("1"), else newest. */
    private List<Goods> select(Req r, Predicate<Goods> which) {
        String cate = r.p("category_id");
        boolean recommendOnly = "1".equals(r.p("is_recommend"));
        List<Goods> out = new ArrayList<>();
        for (Goods g : s.goods.values()) {
            if (!s.online(g) || !which.test(g)) continue;
            if (!cate.isEmpty() && !cate.equals("0") && !g.category_ids.contains(cate)) continue;
            if (recommendOnly && !"1".equals(g.is_recommend)) continue;
            out.add(g);
        }
        Comparator<Goods> order = (x, y) -> Long.compare(y.updated, x.updated);
        if ("asc".equals(r.p("order_price"))) order = Comparator.comparing((Goods g) -> Store.dec(g.sell_price));
        else if ("desc".equals(r.p("order_price"))) order = Comparator.comparing((Goods g) -> Store.dec(g.sell_price)).reversed();
        else if ("1".equals(r.p("order_sales"))) order = Comparator.comparingInt((Goods g) -> g.sales).reversed();
        out.sort(order);
        return out;
    }

    private JsonObject rows(Req r, List<Goods> all) {
        List<Object> list = new ArrayList<>();
        for (Goods g : Store.page(all, r.p("page"), r.p("per_page"))) list.add(s.goodsRow(g));
        r.info = "获取成功";
        return obj("total", all.size(), "list", list);
    }

    /** GET /v1/goods (warehouse goods) and /v1/second_goods (second-hand goods). */
    private JsonObject list(Req r, Predicate<Goods> which) { return rows(r, select(r, which)); }

    /** GET /v1/search?keyword=&is_second=0|1&type=goods|goods_tips: names containing the keyword. */
    private JsonObject search(Req r) {
        String key = r.p("keyword").toLowerCase();
        String second = "1".equals(r.p("is_second")) ? "1" : "0";
        List<Goods> found = select(r, g -> second.equals(g.is_second) && !key.isEmpty() && g.name.toLowerCase().contains(key));
        if ("goods_tips".equals(r.p("type")) && found.size() > 10) found = found.subList(0, 10);
        return rows(r, found);
    }

    /** GET /v1/market/recommend and /v1/market/nearby?adcode=: second-hand goods; nearby = same city. */
    private JsonObject market(Req r, boolean nearby) {
        String adcode = r.p("adcode");
        String city = adcode.length() >= 4 ? adcode.substring(0, 4) : "";
        List<Goods> all = select(r, g -> "1".equals(g.is_second) && (!nearby || g.adcode.startsWith(city)));
        if (!nearby) all.sort(Comparator.comparing((Goods g) -> !"1".equals(g.is_recommend)));
        return rows(r, all);
    }

    // ---------------------------------------------------------------- one goods
    /** GET /v1/goods/{id}: iRet "0" when it is gone or off the shelf (the app shows "sold out"). */
    private JsonObject detail(Req r, String id) {
        Goods g = s.goods.get(id);
        if (!s.online(g)) throw new Fail("0", "道具已下架");
        JsonObject d = s.goodsRow(g);
        d.addProperty("phone", g.phone);
        d.addProperty("is_wareroom", "0".equals(g.wareroom_id) ? "0" : "1");
        d.addProperty("is_favorite", r.caller != null && r.caller.favorites.contains(g.id) ? "1" : "0");
        d.addProperty("share_url", s.shareUrl("goods", g.id));
        d.addProperty("lease_price", g.lease_price);
        r.info = "获取成功";
        return d;
    }

    /** PUT /v1/goods/like/{id}: favourite, or unfavourite when it already is one. */
    private JsonObject like(Req r, String id) {
        User u = r.user();
        Goods g = s.goods.get(id);
        if (g == null) throw new Fail("0", "道具不存在");
        if (u.favorites.remove(id)) {
            r.info = "已取消收藏";
        } else {
            u.favorites.add(id);
            r.info = "收藏成功";
        }
        return obj("is_favorite", u.favorites.contains(id) ? "1" : "0");
    }

    private Goods own(User u, String id) {
        Goods g = s.goods.get(id);
        if (g == null || g.deleted || !u.id.equals(g.uid)) throw new Fail("0", "道具不存在");
        return g;
    }

    /** POST /v1/goods (publish) or PATCH /v1/goods/{id} (edit): wareroom_id "0" puts it on the market. */
    private JsonObject save(Req r, String id) {
        User u = r.user();
        Goods g = id == null ? new Goods() : own(u, id);
        List<String> images = Store.idList(r.p("image_ids")), cates = Store.idList(r.p("cate_ids"));
        String roomId = r.p("wareroom_id").isEmpty() ? "0" : r.p("wareroom_id");
        Wareroom w = s.warerooms.get(roomId);
        if (images.isEmpty()) throw new Fail("0", "还没有上传图片");
        for (String im : images) if (!s.images.containsKey(im)) throw new Fail("0", "图片不存在");
        if (r.p("name").isEmpty()) throw new Fail("0", "标题不能为空");
        if (r.p("content").isEmpty()) throw new Fail("0", "描述不能为空");
        if (!roomId.equals("0") && (w == null || !u.phone.equals(w.owner_phone))) throw new Fail("0", "还没有选择仓库");
        if (roomId.equals("0") && (r.p("adcode").isEmpty() || r.p("adcode").equals("0"))) throw new Fail("0", "还没有选取位置");
        if (cates.isEmpty()) throw new Fail("0", "还没有选择分类");
        if (r.p("sell_type").isEmpty()) throw new Fail("0", "还没有选择租售方式");
        if (!r.p("sell_price").matches("\\d+(\\.\\d+)?")) throw new Fail("0", "还没有输入价格");
        if (Store.num(r.p("inventory"), 0) <= 0) throw new Fail("0", "库存个数不能为0");
        String phone = r.p("phone");
        if (!phone.matches("1\\d{10}")) throw new Fail("0", "请输入正确的手机号");
        if (!phone.equals(u.phone)) {
            if (!r.p("code").equals(s.smsCodes.get(phone))) throw new Fail("0", "验证码错误");
            s.smsCodes.remove(phone);
        }
        if (id == null) {
            g.id = s.newId();
            g.uid = u.id;
            s.goods.put(g.id, g);
        }
        g.wareroom_id = roomId; g.name = r.p("name"); g.content = r.p("content"); g.spec = r.p("spec");
        g.sell_price = r.p("sell_price"); g.inventory = r.p("inventory"); g.sell_type = r.p("sell_type");
        g.lease_price = r.p("lease_price"); g.phone = phone; g.image_ids = images; g.category_ids = cates;
        g.is_second = w == null ? "1" : "0";
        if (w != null) {
            g.region_name = w.region_name; g.adcode = w.adcode; g.address = ""; g.lng = ""; g.lat = "";
        } else {
            Store.Region d = s.regionByCode(r.p("adcode"));
            Store.Region c = d == null ? null : s.regions.get(d.parent_id);
            g.adcode = r.p("adcode"); g.address = r.p("address"); g.lng = r.p("lng"); g.lat = r.p("lat");
            g.region_name = d == null ? g.address : (c == null ? "" : c.name + " ") + d.name;
        }
        g.updated = System.currentTimeMillis();
        r.info = id == null ? "发布成功" : "修改成功";
        return obj("id", g.id, "title", g.name, "content", g.content, "cover", s.cover(g), "share_url", s.shareUrl("goods", g.id));
    }

    /** PUT /v1/goods/{id}/forbid (off the shelf) and /resume (back on). */
    private JsonObject shelf(Req r, String id, boolean resume) {
        Goods g = own(r.user(), id);
        g.state = resume ? "1" : "0";
        g.updated = System.currentTimeMillis();
        r.info = resume ? "重新上架成功" : "下架成功";
        return new JsonObject();
    }
}
