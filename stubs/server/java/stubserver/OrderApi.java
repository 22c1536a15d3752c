/*
 * Stand-in for the app's API server: purchase lists and their goods, order preview / create / list /
 * detail / cancel / confirm / delete, and the pay call (which records the channel and answers a
 * Ping++-style charge; payment itself is confirmed only through BackendServer.markPaid).
 */
package stubserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.BackendServer.Fail;
import stubserver.BackendServer.Req;
import stubserver.Store.Goods;
import stubserver.Store.Order;
import stubserver.Store.PurchaseList;
import stubserver.Store.User;

import static stubserver.Store.money;
import static stubserver.Store.obj;

class OrderApi {
    static final long PAY_WINDOW_SECONDS = 30 * 60;
    private static final String[] STATUS_TITLES = {"待付款", "待发货", "待收货", "已完成", "已取消", "已过期"};
    private final Store s;

    OrderApi(Store s) { this.s = s; }

    JsonObject route(Req r) {
        String m = r.method, a = r.seg(1);
        int n = r.seg.size();
        switch (r.seg(0)) {
            case "purchase_lists":
                if (n == 1 && m.equals("GET")) return lists(r);
                if (n == 1 && m.equals("POST")) return createList(r);
                if (n == 2 && m.equals("POST")) return addAll(r, a);
                if (n == 2 && m.equals("DELETE")) return deleteListOrGoods(r, a);
                break;
            case "purchase_goods":
                if (n == 1 && m.equals("POST")) return addOne(r);
                if (n == 2 && m.equals("GET")) return grouped(r, list(r, a));
                if (n == 2 && m.equals("PUT")) return changeNum(r, a);
                if (n <= 2 && m.equals("DELETE")) return remove(r, n == 2 ? a : r.p("list_id"));
                if (n == 1 && m.equals("PATCH")) return move(r);
                break;
            case "purchase_items":
                if (n == 2 && m.equals("GET")) return items(r, a);
                break;
            case "orders":
                if (n == 1 && m.equals("GET")) return orders(r);
                if (n == 1 && m.equals("POST")) return create(r);
                if (n == 2 && m.equals("POST") && a.equals("preview")) return preview(r);
                if (n == 2 && m.equals("GET")) { r.info = "获取成功"; return orderJson(order(r, a)); }
                if (n == 2 && m.equals("DELETE")) return delete(r, a);
                if (n == 3 && m.equals("PUT") && r.seg(2).equals("cancel")) return cancel(r, a);
                if (n == 3 && m.equals("PUT") && r.seg(2).equals("confirm")) return confirm(r, a);
                if (n == 3 && m.equals("POST") && r.seg(2).equals("pay")) return pay(r, a);
                break;
        }
        return null;
    }

    // ---------------------------------------------------------------- purchase lists
    private PurchaseList list(Req r, String id) {
        User u = r.user();
        PurchaseList l = s.purchaseLists.get(id);
        if (l == null || !u.id.equals(l.uid)) throw new Fail("0", "采购清单不存在");
        return l;
    }

    private JsonObject lists(Req r) {
        User u = r.user();
        List<Object> list = new ArrayList<>();
        for (PurchaseList l : s.purchaseLists.values()) {
            if (!u.id.equals(l.uid)) continue;
            String cover = l.goods.isEmpty() ? "" : s.cover(s.goods.get(l.goods.keySet().iterator().next()));
            list.add(obj("id", l.id, "name", l.name, "cover", cover, "num", String.valueOf(l.goods.size())));
        }
        r.info = "获取成功";
        return obj("list", list);
    }

    private JsonObject createList(Req r) {
        User u = r.user();
        if (r.p("name").isEmpty()) throw new Fail("0", "清单不能为空");
        PurchaseList l = new PurchaseList();
        l.id = s.newId();
        l.uid = u.id;
        l.name = r.p("name");
        s.purchaseLists.put(l.id, l);
        r.info = "创建成功";
        return obj("id", l.id);
    }

    private void add(PurchaseList l, String goodsId) {
        Goods g = s.goods.get(goodsId);
        if (!s.online(g)) throw new Fail("0", "道具已下架");
        if (Store.num(g.inventory, 0) <= 0) throw new Fail("0", "该道具没有库存了");
        l.goods.merge(goodsId, 1, (old, one) -> Math.min(old + one, Store.num(g.inventory, 0)));
    }

    /** POST /v1/purchase_lists/{id}, goods_id = "[a,b]": buy again into that list; answers its id. */
    private JsonObject addAll(Req r, String listId) {
        PurchaseList l = list(r, listId);
        List<String> ids = Store.idList(r.p("goods_id"));
        if (ids.isEmpty()) throw new Fail("0", "请选择道具");
        for (String id : ids) add(l, id);
        r.info = "已加入采购清单";
        return obj("id", l.id);
    }

    /** POST /v1/purchase_goods, goods_id + list_id: one goods into a list (one more if already there). */
    private JsonObject addOne(Req r) {
        add(list(r, r.p("list_id")), r.p("goods_id"));
        r.info = "已加入采购清单";
        return new JsonObject();
    }

    /** DELETE /v1/purchase_lists/{id}: a purchase list; the app also sends its own goods' ids here. */
    private JsonObject deleteListOrGoods(Req r, String id) {
        User u = r.user();
        PurchaseList l = s.purchaseLists.get(id);
        Goods g = s.goods.get(id);
        if (l != null && u.id.equals(l.uid)) {
            s.purchaseLists.remove(id);
        } else if (g != null && !g.deleted && u.id.equals(g.uid)) {
            g.deleted = true;
        } else {
            throw new Fail("0", "删除失败，内容不存在");
        }
        r.info = "删除成功";
        return new JsonObject();
    }

    private JsonObject goodsLine(Goods g, int num) {
        String gone = s.online(g) ? "0" : "1";
        String remark = "1".equals(gone) ? "该道具已失效" : "0".equals(g.sell_type) ? "该道具仅支持线下交易" : "";
        return obj("id", g.id, "cover", s.cover(g), "name", g.name, "sell_type", g.sell_type, "sell_price", g.sell_price,
                "inventory", g.inventory, "num", String.valueOf(num), "is_deleted", gone, "remark", remark,
                "spec", g.spec, "original_cover", s.cover(g));
    }

    private String roomName(String roomId) {
        Store.Wareroom w = s.warerooms.get(roomId);
        return w == null ? "市集" : w.name;
    }

    /** GET /v1/purchase_goods/{id}: the list's goods grouped by warehouse ({wareroom, goods}). */
    private JsonObject grouped(Req r, PurchaseList l) {
        Map<String, List<Object>> byRoom = new LinkedHashMap<>();
        for (Map.Entry<String, Integer> e : l.goods.entrySet()) {
            Goods g = s.goods.get(e.getKey());
            byRoom.computeIfAbsent(g.wareroom_id, k -> new ArrayList<>()).add(goodsLine(g, e.getValue()));
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : byRoom.entrySet()) {
            list.add(obj("wareroom", obj("id", e.getKey(), "name", roomName(e.getKey())), "goods", e.getValue()));
        }
        if (r.info.equals("操作成功")) r.info = "获取成功";
        return obj("list", list);
    }

    /** PUT /v1/purchase_goods/{id}, goods_id + num: from 1 up to the stock. */
    private JsonObject changeNum(Req r, String listId) {
        PurchaseList l = list(r, listId);
        String id = r.p("goods_id");
        if (!l.goods.containsKey(id)) throw new Fail("0", "道具不在清单中");
        int num = Store.num(r.p("num"), 0);
        if (num < 1) throw new Fail("0", "数量不能小于1");
        if (num > Store.num(s.goods.get(id).inventory, 0)) throw new Fail("0", "库存不足");
        l.goods.put(id, num);
        r.info = "修改成功";
        return obj("num", String.valueOf(num));
    }

    /** DELETE /v1/purchase_goods/{id} (goods_id = ids) or /v1/purchase_goods (goods_id, list_id). */
    private JsonObject remove(Req r, String listId) {
        PurchaseList l = list(r, listId);
        List<String> ids = Store.idList(r.p("goods_id"));
        if (ids.isEmpty()) throw new Fail("0", "请选择要删除的商品");
        for (String id : ids) l.goods.remove(id);
        r.info = "删除成功";
        return grouped(r, l);
    }

    /** PATCH /v1/purchase_goods, goods_id + from_list_id + to_list_id. */
    private JsonObject move(Req r) {
        PurchaseList from = list(r, r.p("from_list_id")), to = list(r, r.p("to_list_id"));
        String id = r.p("goods_id");
        Integer num = from.goods.remove(id);
        if (num == null) throw new Fail("0", "道具不在清单中");
        to.goods.merge(id, num, Integer::sum);
        r.info = "移动成功";
        return new JsonObject();
    }

    /** GET /v1/purchase_items/{id}: the list's goods, one row each. */
    private JsonObject items(Req r, String listId) {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, Integer> e : list(r, listId).goods.entrySet()) list.add(goodsLine(s.goods.get(e.getKey()), e.getValue()));
        r.info = "获取成功";
        return obj("list", list);
    }

    // ---------------------------------------------------------------- orders
    /** The ticked goods of a list, grouped by warehouse: one order each. */
    private Map<String, List<Goods>> ticked(Req r, PurchaseList l) {
        Map<String, List<Goods>> byRoom = new LinkedHashMap<>();
        for (String id : Store.idList(r.p("goods_id"))) {
            Goods g = s.goods.get(id);
            if (!l.goods.containsKey(id) || !s.online(g)) throw new Fail("0", "道具已失效，请重新选择");
            if (l.goods.get(id) > Store.num(g.inventory, 0)) throw new Fail("0", g.name + "库存不足");
            byRoom.computeIfAbsent(g.wareroom_id, k -> new ArrayList<>()).add(g);
        }
        if (byRoom.isEmpty()) throw new Fail("0", "请选择要购买的商品");
        return byRoom;
    }

    /** POST /v1/orders/preview, goods_id + list_id: the orders it would make and the amounts. */
    private JsonObject preview(Req r) {
        PurchaseList l = list(r, r.p("list_id"));
        BigDecimal price = BigDecimal.ZERO;
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, List<Goods>> e : ticked(r, l).entrySet()) {
            List<Object> goods = new ArrayList<>();
            for (Goods g : e.getValue()) {
                goods.add(goodsLine(g, l.goods.get(g.id)));
                price = price.add(Store.dec(g.sell_price).multiply(BigDecimal.valueOf(l.goods.get(g.id))));
            }
            list.add(obj("wareroom_id", e.getKey(), "wareroom", obj("id", e.getKey(), "name", roomName(e.getKey())), "goods", goods));
        }
        r.info = "获取成功";
        return obj("list", list, "amount", obj("price", money(price), "deposit", "0.00", "freight", "0.00", "total", money(price)));
    }

    /** POST /v1/orders, goods_id + list_id + address_id: one order per warehouse, the goods leave the list. */
    private JsonObject create(Req r) {
        User u = r.user();
        PurchaseList l = list(r, r.p("list_id"));
        Store.Address a = s.addresses.get(r.p("address_id"));
        if (a == null || !u.id.equals(a.uid)) throw new Fail("0", "您还未填写订单地址");
        String first = null;
        Map<String, List<Goods>> byRoom = ticked(r, l);
        for (Map.Entry<String, List<Goods>> e : byRoom.entrySet()) {
            Order o = new Order();
            o.id = s.newId();
            o.uid = u.id;
            o.order_no = Store.time(o.created).replaceAll("\\D", "") + o.id;
            o.exp_time = o.created / 1000 + PAY_WINDOW_SECONDS;
            o.wareroom_id = e.getKey();
            o.wareroom_name = roomName(e.getKey());
            o.address_name = a.name; o.address_phone = a.phone; o.address = a.address;
            o.address_region_name = s.regionName(a.province) + s.regionName(a.city) + s.regionName(a.district);
            BigDecimal price = BigDecimal.ZERO;
            for (Goods g : e.getValue()) {
                Store.OrderGoods line = new Store.OrderGoods();
                line.id = s.newId(); line.goods_id = g.id; line.name = g.name; line.cover = s.cover(g);
                line.spec = g.spec; line.price = g.sell_price; line.num = l.goods.remove(g.id);
                o.goods.add(line);
                g.inventory = String.valueOf(Store.num(g.inventory, 0) - line.num);
                g.sales += line.num;
                price = price.add(Store.dec(g.sell_price).multiply(BigDecimal.valueOf(line.num)));
            }
            o.price = money(price);
            o.amount = money(price);
            s.orders.put(o.id, o);
            if (first == null) first = o.id;
        }
        r.info = "下单成功";
        return obj("order_id", first, "order_num", String.valueOf(byRoom.size()));
    }

    /** An unpaid order past its pay window becomes expired ("5"). */
    static void expire(Order o) {
        if ("0".equals(o.status) && System.currentTimeMillis() / 1000 > o.exp_time) o.status = "5";
    }

    private Order order(Req r, String id) {
        User u = r.user();
        Order o = s.orders.get(id);
        if (o == null || o.deleted || !u.id.equals(o.uid)) throw new Fail("0", "订单不存在");
        expire(o);
        return o;
    }

    private JsonObject orderJson(Order o) {
        List<Object> goods = new ArrayList<>();
        int count = 0;
        for (Store.OrderGoods g : o.goods) {
            count += g.num;
            goods.add(obj("id", g.id, "order_id", o.id, "goods_id", g.goods_id, "goods_cover", g.cover, "goods_name", g.name,
                    "goods_spec", g.spec, "goods_num", String.valueOf(g.num), "goods_price", g.price));
        }
        return obj("id", o.id, "order_no", o.order_no, "status", o.status, "status_title", STATUS_TITLES[Store.num(o.status, 0)],
                "title", o.goods.get(0).name, "created_at", Store.time(o.created), "amount", o.amount, "price", o.price,
                "deposit", o.deposit, "freight", o.freight, "postage_type", "快递", "wareroom_id", o.wareroom_id,
                "wareroom", obj("id", o.wareroom_id, "name", o.wareroom_name), "address_name", o.address_name,
                "address_region_name", o.address_region_name, "address_phone", o.address_phone, "address", o.address,
                "exp_time", o.exp_time, "refund_status", o.refund_status, "pay_channel", o.pay_channel,
                "goods_num", String.valueOf(count), "goods", goods);
    }

    /** GET /v1/orders?type=&page=&per_page=: type "" / "all", "wait_pay", "wait_send", "wait_confirm". */
    private JsonObject orders(Req r) {
        User u = r.user();
        String type = r.p("type");
        String status = type.equals("wait_pay") ? "0" : type.equals("wait_send") ? "1" : type.equals("wait_confirm") ? "2" : null;
        List<Order> mine = new ArrayList<>();
        for (Order o : s.orders.values()) {
            expire(o);
            if (u.id.equals(o.uid) && !o.deleted && (status == null || status.equals(o.status))) mine.add(0, o);
        }
        List<Object> list = new ArrayList<>();
        for (Order o : Store.page(mine, r.p("page"), r.p("per_page"))) list.add(orderJson(o));
        r.info = "获取成功";
        return obj("total", String.valueOf(mine.size()), "list", list);
    }

    private JsonObject delete(Req r, String id) {
        Order o = order(r, id);
        if (!"345".contains(o.status)) throw new Fail("0", "该订单不能删除");
        o.deleted = true;
        r.info = "删除成功";
        return new JsonObject();
    }

    /** PUT /v1/orders/{id}/cancel: an order not yet received is closed ("4"), its stock given back. */
    private JsonObject cancel(Req r, String id) {
        Order o = order(r, id);
        if (!"012".contains(o.status)) throw new Fail("0", "该订单不能取消");
        if (!"0".equals(o.status)) o.refund_status = "已退款";
        o.status = "4";
        for (Store.OrderGoods line : o.goods) {
            Goods g = s.goods.get(line.goods_id);
            g.inventory = String.valueOf(Store.num(g.inventory, 0) + line.num);
            g.sales -= line.num;
        }
        r.info = "订单已取消";
        return new JsonObject();
    }

    private JsonObject confirm(Req r, String id) {
        Order o = order(r, id);
        if (!"2".equals(o.status)) throw new Fail("0", "该订单还不能确认收货");
        o.status = "3";
        r.info = "已确认收货";
        return new JsonObject();
    }

    /** POST /v1/orders/{id}/pay, type = alipay | wx: records the channel, answers the charge as a JSON text. */
    private JsonObject pay(Req r, String id) {
        Order o = order(r, id);
        String channel = r.p("type");
        if (!channel.equals("alipay") && !channel.equals("wx")) throw new Fail("0", "您尚未选择支付方式");
        if ("5".equals(o.status)) throw new Fail("0", "订单已过期");
        if (!"0".equals(o.status)) throw new Fail("0", "该订单无需支付");
        o.pay_channel = channel;
        // The credential is an empty object, unlike a real Ping++ charge, whose credential carries
        // the channel's parameters that the client SDK needs to start the payment.
        JsonObject charge = obj("id", "ch_" + o.order_no, "object", "charge", "livemode", false, "paid", false,
                "channel", channel, "order_no", o.order_no, "client_ip", "127.0.0.1",
                "amount", Store.dec(o.amount).movePointRight(2).intValue(), "currency", "cny",
                "subject", o.wareroom_name, "body", o.goods.get(0).name, "time_expire", o.exp_time, "credential", new JsonObject());
        r.info = "获取支付信息成功";
        return obj("charge", charge.toString());
    }
}
