// Part of the server stand-in (stubs/server): routes for the shop's goods: the shelf, its categories, prices and order.
// Seed keys (seed-goods.json, copied per shop): shelfCates {id, name} in menu order; shelf rows {gid, gcid,
// goods_name, spec, goods_photo (relative), price, is_violation (2 违规), is_stock (2 缺货), is_com (0 not
// recommended), type (1 editable), sale_num} in shelf order.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.need;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.route;

final class GoodsRoutes {
    private static final String BASE = "/public/business/Goods/";

    private GoodsRoutes() {
    }

    /**
     * The shop's shelf rows (live, mutate in place), in the row format above. A row whose gcid is not one of
     * the shop's categories gets that category on the next getShopsManage, named by the row's "gc_name"
     * (else "其他").
     */
    static JsonArray shelf(String uid) {
        return Store.get().per(uid, "shelf");
    }

    /** The shop's categories {id, name} (live). */
    static JsonArray cates(String uid) {
        return Store.get().per(uid, "shelfCates");
    }

    static void register() {
        route(BASE + "getShopsManage", p -> {
            String uid = need(p, "id", "请先登录");
            JsonArray cates = cates(uid), out = new JsonArray();
            for (JsonElement r : shelf(uid)) {
                JsonObject row = r.getAsJsonObject();
                if (find(cates, "id", str(row, "gcid")) == null) {
                    JsonObject c = new JsonObject();
                    c.addProperty("id", str(row, "gcid"));
                    c.addProperty("name", row.has("gc_name") ? str(row, "gc_name") : "其他");
                    cates.add(c);
                }
            }
            for (JsonElement e : cates) {
                JsonObject c = e.getAsJsonObject(), group = new JsonObject();
                JsonArray goods = new JsonArray();
                for (JsonElement r : shelf(uid)) if (str(r.getAsJsonObject(), "gcid").equals(str(c, "id"))) goods.add(r);
                if (goods.size() == 0) continue;
                group.addProperty("gcid", str(c, "id"));
                group.addProperty("name", str(c, "name"));
                group.add("data", goods);
                out.add(group);
            }
            return ok(out);
        });
        route(BASE + "editGoodsPrice", p -> {
            JsonObject row = good(need(p, "uid", "请先登录"), p);
            row.addProperty("price", price(p.get("sale_pric")));
            return ok(null);
        });
        route(BASE + "delGood", p -> {
            String uid = need(p, "bid", "请先登录");
            shelf(uid).remove(good(uid, p));
            return ok(null);
        });
        route(BASE + "stock", p -> {
            JsonObject row = good(need(p, "id", "请先登录"), p);
            String type = need(p, "type", "参数错误");
            if (!type.matches("[12]")) return fail("参数错误");
            row.addProperty("is_stock", type.equals("1") ? "2" : "1");
            return ok(null);
        });
        route(BASE + "updateRecom", p -> {
            JsonObject row = good(need(p, "bid", "请先登录"), p);
            row.addProperty("is_com", "0".equals(str(row, "is_com")) ? "1" : "0");
            return ok(null);
        });
        route(BASE + "modifyGood", p -> {
            String uid = need(p, "bid", "请先登录");
            JsonObject row = good(uid, p);
            if (!"1".equals(str(row, "type"))) return fail("该商品不可修改");
            String name = need(p, "goods_name", "请输入商品名称"), gcid = need(p, "gcid", "请选择分类");
            if (find(cates(uid), "id", gcid) == null) return fail("分类不存在");
            row.addProperty("price", price(p.get("sale_pric")));
            row.addProperty("goods_name", name);
            row.addProperty("spec", p.getOrDefault("spec", ""));
            row.addProperty("gcid", gcid);
            row.addProperty("is_violation", "1");
            return ok(row);
        });
        route(BASE + "getMyCate", p -> ok(cates(need(p, "bid", "请先登录"))));
        route(BASE + "addCate", p -> {
            String uid = need(p, "bid", "请先登录"), name = need(p, "name", "请输入分类名称");
            if (find(cates(uid), "name", name) != null) return fail("分类已存在");
            JsonObject c = new JsonObject();
            c.addProperty("id", Store.get().nextId());
            c.addProperty("name", name);
            cates(uid).add(c);
            return ok(null);
        });
        route(BASE + "upCate", p -> {
            String uid = need(p, "bid", "请先登录");
            JsonObject c = cate(uid, p);
            c.addProperty("name", need(p, "name", "请输入分类名称"));
            return ok(null);
        });
        route(BASE + "delCate", p -> {
            String uid = need(p, "bid", "请先登录");
            JsonObject c = cate(uid, p);
            for (JsonElement r : shelf(uid)) if (str(r.getAsJsonObject(), "gcid").equals(str(c, "id"))) return fail("该分类下还有商品,无法删除");
            cates(uid).remove(c);
            return ok(null);
        });
        route(BASE + "trimCateOrd", p -> {
            String uid = need(p, "bid", "请先登录");
            reorder(cates(uid), "id", need(p, "cids", "参数错误"));
            return ok(null);
        });
        route(BASE + "trimGoodsOrd", p -> {
            String uid = need(p, "bid", "请先登录");
            reorder(shelf(uid), "gid", need(p, "gids", "参数错误"));
            return ok(null);
        });
        route(BASE + "downGoodsMeny", p -> {
            String uid = need(p, "bid", "请先登录");
            for (String gid : gids(p)) shelf(uid).remove(good(uid, gid));
            return ok(null);
        });
        route(BASE + "showGoodsPric", p -> {
            String uid = need(p, "bid", "请先登录"), price = price(p.get("sale_pric"));
            for (String gid : gids(p)) good(uid, gid).addProperty("price", price);
            return ok(null);
        });
        route(BASE + "trimGoodsPric", p -> {
            String uid = need(p, "bid", "请先登录"), type = need(p, "type", "参数错误");
            BigDecimal by = new BigDecimal(price(p.get("sale_pric")));
            if (!type.matches("[12]")) return fail("参数错误");
            List<String> gids = gids(p);
            for (String gid : gids) {
                BigDecimal old = new BigDecimal(str(good(uid, gid), "price"));
                if (type.equals("2") && old.compareTo(by) <= 0) return fail("调整后价格需大于0");
            }
            for (String gid : gids) {
                JsonObject row = good(uid, gid);
                BigDecimal old = new BigDecimal(str(row, "price"));
                row.addProperty("price", (type.equals("1") ? old.add(by) : old.subtract(by)).toPlainString());
            }
            return ok(null);
        });
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject find(JsonArray a, String key, String value) {
        for (JsonElement e : a) if (str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject good(String uid, Map<String, String> p) {
        return good(uid, need(p, "gid", "参数错误"));
    }

    private static JsonObject good(String uid, String gid) {
        JsonObject row = find(shelf(uid), "gid", gid);
        if (row == null) throw new IllegalArgumentException("商品不存在");
        return row;
    }

    private static JsonObject cate(String uid, Map<String, String> p) {
        JsonObject c = find(cates(uid), "id", need(p, "id", "参数错误"));
        if (c == null) throw new IllegalArgumentException("分类不存在");
        return c;
    }

    private static List<String> gids(Map<String, String> p) {
        return Arrays.asList(need(p, "gids", "请选择商品").split(","));
    }

    /** A price above 0, as a plain string. */
    private static String price(String s) {
        try {
            BigDecimal d = new BigDecimal(s.trim());
            if (d.signum() > 0) return d.toPlainString();
        } catch (RuntimeException ignored) {
            // refused below
        }
        throw new IllegalArgumentException("价格需大于0");
    }

    /** Puts the rows named in the csv first, in that order; the rest keep their order after them. */
    private static void reorder(JsonArray rows, String key, String csv) {
        JsonArray sorted = new JsonArray();
        for (String id : csv.split(",")) {
            JsonObject row = find(rows, key, id.trim());
            if (row == null) throw new IllegalArgumentException("参数错误");
            if (!sorted.contains(row)) sorted.add(row);
        }
        JsonArray rest = new JsonArray();
        for (JsonElement e : rows) if (!sorted.contains(e)) rest.add(e);
        while (rows.size() > 0) rows.remove(0);
        rows.addAll(sorted);
        rows.addAll(rest);
    }
}
