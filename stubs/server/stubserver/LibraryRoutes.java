// Part of the server stand-in (stubs/server): routes for the goods library: listing and scanning goods.
// Seed key (seed-library.json, shared by all shops): library categories {id, name, goods: [{id, goods_name, spec,
// goods_photo, marketprice, bar_code, tier}]}; a good belongs to one-key tier `type` when its tier <= type
// (1 热销商品, 2 日常品类, 3 品类齐全). Listed goods become rows of the shop's shelf (GoodsRoutes.shelf) with gid = id.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.need;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.route;

final class LibraryRoutes {
    private static final String BASE = "/public/business/Goods/";

    private LibraryRoutes() {
    }

    static void register() {
        route(BASE + "getNumGoods", p -> {
            String uid = need(p, "bid", "请先登录");
            Map<String, Object> counts = new LinkedHashMap<>();
            String[] keys = {"hot", "hot_m", "hot_h"};
            for (int t = 1; t <= 3; t++) counts.put(keys[t - 1], notListed(uid, t));
            return ok(counts);
        });
        route(BASE + "getHotGoods", p -> {
            String uid = need(p, "bid", "请先登录"), type = need(p, "type", "参数错误");
            if (!type.matches("[123]")) return fail("参数错误");
            JsonArray out = new JsonArray();
            for (JsonElement e : Store.get().seed("library")) {
                JsonObject c = e.getAsJsonObject(), group = new JsonObject();
                JsonArray all = new JsonArray();
                for (JsonElement g : c.getAsJsonArray("goods")) {
                    if (g.getAsJsonObject().get("tier").getAsInt() <= Integer.parseInt(type)) all.add(row(uid, g.getAsJsonObject()));
                }
                if (all.size() == 0) continue;
                group.addProperty("item_id", c.get("id").getAsString());
                group.addProperty("name", c.get("name").getAsString());
                group.add("all", all);
                out.add(group);
            }
            return ok(out);
        });
        route(BASE + "goodsGroundingHot", p -> {
            String uid = need(p, "bid", "请先登录");
            for (String gid : need(p, "gids", "请勾选商品").split(",")) {
                JsonObject g = good(gid.trim());
                if (onShelf(uid, gid.trim()) == null) list(uid, g, g.get("marketprice").getAsString());
            }
            return info("上架成功");
        });
        route(BASE + "getShopsLibrary", p -> {
            String uid = need(p, "id", "请先登录");
            JsonArray out = new JsonArray();
            for (JsonElement e : Store.get().seed("library")) {
                JsonObject c = e.getAsJsonObject(), group = new JsonObject();
                JsonArray all = new JsonArray();
                for (JsonElement g : c.getAsJsonArray("goods")) all.add(row(uid, g.getAsJsonObject()));
                group.addProperty("name", c.get("name").getAsString());
                group.add("all", all);
                out.add(group);
            }
            return ok(out);
        });
        route(BASE + "commoditGoods", p -> {
            String uid = need(p, "id", "请先登录"), type = need(p, "type", "参数错误");
            JsonObject g = good(need(p, "gid", "参数错误")), row = onShelf(uid, g.get("id").getAsString());
            if (type.equals("1")) {
                if (row != null) return fail("该商品已上架");
                list(uid, g, price(p.get("sale_pric")));
                return info("上架成功");
            }
            if (!type.equals("2")) return fail("参数错误");
            if (row == null) return fail("该商品未上架");
            GoodsRoutes.shelf(uid).remove(row);
            return info("下架成功");
        });
        route(BASE + "saoGoodsInfo", p -> {
            String code = need(p, "bar_code", "未识别到条形码");
            for (JsonElement e : Store.get().seed("library")) {
                JsonObject c = e.getAsJsonObject();
                for (JsonElement g : c.getAsJsonArray("goods")) {
                    JsonObject o = g.getAsJsonObject();
                    if (!o.get("bar_code").getAsString().equals(code)) continue;
                    JsonObject d = new JsonObject();
                    d.addProperty("gid", o.get("id").getAsString());
                    d.addProperty("gc_id", c.get("id").getAsString());
                    d.addProperty("gc_name", c.get("name").getAsString());
                    d.addProperty("name", o.get("goods_name").getAsString());
                    d.addProperty("spec", o.get("spec").getAsString());
                    d.addProperty("price", o.get("marketprice").getAsString());
                    d.addProperty("imgUrl", o.get("goods_photo").getAsString());
                    d.addProperty("code", code);
                    return ok(d);
                }
            }
            return fail("商品库暂无该商品,请手动上架");
        });
        route(BASE + "scanGoods", p -> {
            String uid = need(p, "id", "请先登录");
            JsonObject g = good(need(p, "gid", "参数错误"));
            if (onShelf(uid, g.get("id").getAsString()) != null) return fail("该商品已上架");
            list(uid, g, price(p.get("sale_pric")));
            return info("上架成功");
        });
        route(BASE + "handUpGoods", p -> {
            String uid = need(p, "id", "请先登录");
            JsonObject row = new JsonObject();
            row.addProperty("gid", Store.get().nextId());
            row.addProperty("gcid", "0");
            row.addProperty("gc_name", "其他");
            row.addProperty("goods_name", need(p, "goods_name", "请输入商品名称"));
            row.addProperty("spec", p.getOrDefault("spec", ""));
            row.addProperty("goods_photo", "");
            row.addProperty("price", price(p.get("sale_pric")));
            row.addProperty("bar_code", need(p, "bar_code", "未识别到条形码"));
            row.addProperty("is_violation", "1");
            row.addProperty("is_stock", "1");
            row.addProperty("is_com", "0");
            row.addProperty("type", "1");
            row.addProperty("sale_num", "0");
            GoodsRoutes.shelf(uid).add(row);
            return info("上架成功");
        });
    }

    /** How many library goods of tier <= type are not on the shop's shelf. */
    private static int notListed(String uid, int type) {
        int n = 0;
        for (JsonElement e : Store.get().seed("library")) {
            for (JsonElement g : e.getAsJsonObject().getAsJsonArray("goods")) {
                JsonObject o = g.getAsJsonObject();
                if (o.get("tier").getAsInt() <= type && onShelf(uid, o.get("id").getAsString()) == null) n++;
            }
        }
        return n;
    }

    /** A library good as the lists show it; is_sale "1" when it is on the shop's shelf, else "2". */
    private static JsonObject row(String uid, JsonObject g) {
        JsonObject r = g.deepCopy();
        r.remove("tier");
        r.remove("bar_code");
        r.addProperty("is_sale", onShelf(uid, g.get("id").getAsString()) != null ? "1" : "2");
        return r;
    }

    private static JsonObject good(String id) {
        for (JsonElement e : Store.get().seed("library")) {
            for (JsonElement g : e.getAsJsonObject().getAsJsonArray("goods")) {
                JsonObject o = g.getAsJsonObject();
                if (o.get("id").getAsString().equals(id)) {
                    o.addProperty("gc_id", e.getAsJsonObject().get("id").getAsString());
                    o.addProperty("gc_name", e.getAsJsonObject().get("name").getAsString());
                    return o;
                }
            }
        }
        throw new IllegalArgumentException("商品不存在");
    }

    private static JsonObject onShelf(String uid, String gid) {
        for (JsonElement e : GoodsRoutes.shelf(uid)) {
            if (e.getAsJsonObject().get("gid").getAsString().equals(gid)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Puts library good g on the shop's shelf at the price, in its library category. */
    private static void list(String uid, JsonObject g, String price) {
        JsonObject row = new JsonObject();
        row.addProperty("gid", g.get("id").getAsString());
        row.addProperty("gcid", g.get("gc_id").getAsString());
        row.addProperty("gc_name", g.get("gc_name").getAsString());
        row.addProperty("goods_name", g.get("goods_name").getAsString());
        row.addProperty("spec", g.get("spec").getAsString());
        row.addProperty("goods_photo", g.get("goods_photo").getAsString());
        row.addProperty("price", price);
        row.addProperty("is_violation", "1");
        row.addProperty("is_stock", "1");
        row.addProperty("is_com", "0");
        row.addProperty("type", "0");
        row.addProperty("sale_num", "0");
        GoodsRoutes.shelf(uid).add(row);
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

    private static Map<String, Object> info(String info) {
        Map<String, Object> m = ok(null);
        m.put("info", info);
        return m;
    }
}
