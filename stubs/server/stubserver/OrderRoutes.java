// Part of the server stand-in (stubs/server): routes for orders, transfers.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.need;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.route;

/**
 * A shop's orders start as the seed's "orders" (ids made unique by the shop's uid appended) and
 * its transfers as the seed's "transfers". Status: "1" 待接单 -accOrder-> "5" 等待骑手接单; "5"/"6"/"7"
 * (rider) -cancelRider-> "4" 送货中 (the shop delivers); "4" -finshOrder-> "2" 已送达 (a credit
 * transfer); "4" -refund-> "3" 已退款. countNum is the number of orders waiting to be accepted.
 */
final class OrderRoutes {
    private OrderRoutes() {
    }

    private static final String BASE = "/public/business/Order/";
    private static final Map<String, String> DESC = new HashMap<>();

    static {
        String[] d = {"1", "待接单", "2", "已送达", "3", "已退款", "4", "送货中", "5", "等待骑手接单", "6", "骑手已接单", "7", "骑手取货中"};
        for (int i = 0; i < d.length; i += 2) DESC.put(d[i], d[i + 1]);
    }

    static void register() {
        route(BASE + "getOrderList", OrderRoutes::getOrderList);
        route(BASE + "findOrderInfo", p -> ok(detail(order(need(p, "oid", "订单号不能为空")))));
        route(BASE + "accOrder", p -> act(p, "oid", "1", "5", "接单成功"));
        route(BASE + "cancelRider", p -> act(p, "oid", "567", "4", "已取消骑手，请自行配送"));
        route(BASE + "finshOrder", p -> act(p, "oid", "4", "2", "订单已送达"));
        route("/public/applet/Wxpay/refund", p -> act(p, "order_id", "4", "3", "退款成功"));
        route(BASE + "revenueInfo", p -> ok(StubServer.page(transfers(shop(p)), p)));
    }

    private static String shop(Map<String, String> p) {
        String bid = need(p, "bid", "请先登录");
        if (Store.get().byUid(bid) == null) throw new IllegalArgumentException("店铺不存在");
        return bid;
    }

    /** oid -> order, for every shop whose orders were made. */
    private static Map<String, JsonObject> index() {
        return Store.get().per("", "orderIndex", HashMap::new);
    }

    private static JsonArray orders(String uid) {
        return Store.get().per(uid, "orders", () -> {
            JsonArray all = Store.get().seed("orders");
            for (JsonElement e : all) {
                JsonObject o = e.getAsJsonObject();
                o.addProperty("id", o.get("id").getAsString() + uid);
                o.addProperty("bid", uid);
                JsonArray history = new JsonArray();
                history.add(step(o.get("add_time").getAsString(), "用户已下单"));
                o.add("history", history);
                index().put(o.get("id").getAsString(), o);
            }
            return all;
        });
    }

    private static JsonArray transfers(String uid) {
        orders(uid);
        return Store.get().per(uid, "transfers", () -> {
            JsonArray all = Store.get().seed("transfers");
            for (JsonElement e : all) {
                JsonObject desc = e.getAsJsonObject().getAsJsonObject("action_desc");
                if (desc != null && desc.has("oid")) desc.addProperty("oid", desc.get("oid").getAsString() + uid);
            }
            return all;
        });
    }

    private static JsonObject order(String oid) {
        JsonObject o = index().get(oid);
        if (o == null) {
            for (Store.Account a : Store.get().accounts()) orders(a.uid);
            o = index().get(oid);
        }
        if (o == null) throw new IllegalArgumentException("订单不存在");
        return o;
    }

    private static JsonObject step(String time, String desc) {
        JsonObject s = new JsonObject();
        s.addProperty("action_time", time);
        s.addProperty("status_desc", desc);
        return s;
    }

    private static String status(JsonObject o) {
        return o.get("status").getAsString();
    }

    private static Object getOrderList(Map<String, String> p) {
        JsonArray all = orders(shop(p)), rows = new JsonArray();
        String type = p.get("type") == null ? "" : p.get("type").trim();
        int waiting = 0;
        for (JsonElement e : all) {
            JsonObject o = e.getAsJsonObject();
            if (status(o).equals("1")) waiting++;
            if (!type.isEmpty() && !type.equals(status(o))) continue;
            JsonObject r = new JsonObject();
            for (String k : new String[]{"id", "lat", "lng", "village", "building_number", "user_tel", "total_money"}) r.add(k, o.get(k));
            r.addProperty("order_status", status(o));
            r.addProperty("order_dec", DESC.get(status(o)));
            r.addProperty("replace_send_type", o.has("replace_send") ? "1" : "0");
            r.add("all_status", o.get("history"));
            rows.add(r);
        }
        Map<String, Object> answer = ok(StubServer.page(rows, p));
        answer.put("countNum", String.valueOf(waiting));
        return answer;
    }

    /** OrderInfoData's "data": the order with its shop's name, status, goods and their count. */
    private static JsonObject detail(JsonObject o) {
        JsonObject d = new JsonObject();
        for (String k : new String[]{"id", "add_time", "username", "user_tel", "lat", "lng", "village", "building_number",
                "fee", "erect_money", "complement_money", "total_money", "u_remark", "replace_send", "rider_info"}) {
            if (o.has(k)) d.add(k, o.get(k));
        }
        Store.Account shop = Store.get().byUid(o.get("bid").getAsString());
        d.addProperty("nickname", shop.profile.has("name") ? shop.profile.get("name").getAsString() : "");
        d.addProperty("replace_send_status", o.has("replace_send") ? "0" : "1");
        JsonObject status = new JsonObject();
        status.addProperty("status", status(o));
        status.addProperty("status_desc", DESC.get(status(o)));
        d.add("orderStatus", status);
        int sum = 0;
        for (JsonElement g : o.getAsJsonArray("goods")) sum += g.getAsJsonObject().get("goods_num").getAsInt();
        d.addProperty("goods_sum", String.valueOf(sum));
        d.add("orderGoods", o.get("goods"));
        return d;
    }

    /** Moves order p[key] of shop "bid" (when sent) from one of the statuses in `from` to `to`. */
    private static Object act(Map<String, String> p, String key, String from, String to, String info) {
        JsonObject o = order(need(p, key, "订单号不能为空"));
        if (p.containsKey("bid") && !o.get("bid").getAsString().equals(p.get("bid").trim())) return fail("不是本店的订单");
        if (!from.contains(status(o))) return fail("订单状态已变更，请刷新");
        o.addProperty("status", to);
        if (to.equals("4")) o.remove("rider_info");
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        o.getAsJsonArray("history").add(step(now, DESC.get(to)));
        if (to.equals("2")) {
            JsonObject t = new JsonObject(), desc = new JsonObject();
            t.addProperty("action_type", "0");
            t.addProperty("amount", o.get("total_money").getAsString());
            t.addProperty("timestemp", now);
            desc.addProperty("desc", "订单收入");
            desc.addProperty("oid", o.get("id").getAsString());
            t.add("action_desc", desc);
            JsonArray list = transfers(o.get("bid").getAsString());
            list.add(t);
            for (int i = list.size() - 1; i > 0; i--) list.set(i, list.get(i - 1));
            list.set(0, t);
        }
        Map<String, Object> answer = ok(null);
        answer.put("info", info);
        return answer;
    }
}
