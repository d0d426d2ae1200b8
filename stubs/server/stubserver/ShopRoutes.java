// Part of the server stand-in (stubs/server): routes for shop entry, shop settings, areas, alipay/wx, ranking.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.img;
import static stubserver.StubServer.need;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.route;

/**
 * Each account has one shop record (seed "shops" by uid, else a new one not yet applied for):
 * is_enter "2" not applied -apply-> "3" under review -approve (tests)-> "1" admitted; status 1 open
 * or 2 resting (openShop/closeShop); the covered areas (set, read back with getSet); the bound
 * Alipay (ali) and WeChat (wx) accounts, unbound after the bound phone's code was checked.
 */
public final class ShopRoutes {
    private ShopRoutes() {
    }

    static void register() {
        route("/public/business/Advert/getAdvert", p -> ok(Store.get().seed("ads")));
        route("/public/business/Enter/getStatus", p -> ok(status(account(p, "id"))));
        route("/public/business/Enter/apply", ShopRoutes::apply);
        route("/public/business/Goods/statusShop", ShopRoutes::statusShop);
        route("/public/business/Goods/openShop", p -> setOpen(p, 1, "店铺已开启"));
        route("/public/business/Goods/closeShop", p -> setOpen(p, 2, "店铺已关闭"));
        route("/public/business/Wxhelp/getIsBind", ShopRoutes::getIsBind);
        route("/public/business/Mine/set", ShopRoutes::set);
        route("/public/business/Mine/getSet", p -> {
            JsonObject s = shop(account(p, "bid").uid);
            return ok(s.has("areas") ? s.get("areas") : new JsonArray());
        });
        route("/public/business/Mine/modifyPwd", ShopRoutes::modifyPwd);
        route("/public/applet/Alipay/checkoutAliAuth", ShopRoutes::checkoutAliAuth);
        route("/public/applet/Alipay/getPhone", ShopRoutes::getPhone);
        route("/public/business/Login/sendVoiceCode", ShopRoutes::sendVoiceCode);
        route("/public/applet/Alipay/checkPhone", ShopRoutes::checkPhone);
        route("/public/applet/Alipay/relieveAliAuth", p -> relieve(p, "ali"));
        route("/public/business/Wxtool/relieveWxAuth", p -> relieve(p, "wx"));
        route("/public/business/Rank/getRankList", ShopRoutes::getRankList);
    }

    /** The shop record of account uid, made on first use. */
    static JsonObject shop(String uid) {
        return Store.get().per(uid, "shop", () -> {
            JsonObject seeded = Store.get().seedObject("shops");
            if (seeded.has(uid)) return seeded.getAsJsonObject(uid);
            Store.Account a = Store.get().byUid(uid);
            JsonObject s = new JsonObject();
            s.addProperty("is_enter", "2");
            s.addProperty("nickname", a.profile.has("name") ? a.profile.get("name").getAsString() : "");
            s.addProperty("photo", "");
            s.addProperty("is_delivery", "0");
            s.addProperty("send_price", "0");
            s.addProperty("status", 2);
            s.addProperty("start_time", "09:00");
            s.addProperty("end_time", "21:00");
            s.addProperty("is_bind", 0);
            return s;
        });
    }

    /** Admits the application of account uid (the platform's review, done by tests). */
    public static void approve(String uid) {
        synchronized (Store.get()) {
            shop(uid).addProperty("is_enter", "1");
        }
    }

    private static Store.Account account(Map<String, String> p, String key) {
        Store.Account a = Store.get().byUid(need(p, key, "请先登录"));
        if (a == null) throw new IllegalArgumentException("商家不存在");
        return a;
    }

    private static JsonObject status(Store.Account a) {
        JsonObject s = shop(a.uid), d = new JsonObject();
        d.addProperty("id", a.uid);
        for (String k : new String[]{"is_enter", "photo", "nickname", "is_delivery", "send_price"}) d.add(k, s.get(k));
        d.addProperty("token", a.token);
        return d;
    }

    private static Object apply(Map<String, String> p) {
        JsonObject s = shop(account(p, "id").uid);
        String name = need(p, "nickname", "请输入店铺名称"), tel = need(p, "tel", "请输入联系电话");
        String address = need(p, "address", "请输入店铺地址");
        if (!tel.matches("1\\d{10}")) return fail("手机号格式不正确");
        if (!"2".equals(s.get("is_enter").getAsString())) return fail("已提交过申请");
        s.addProperty("is_enter", "3");
        s.addProperty("nickname", name);
        s.addProperty("tel", tel);
        s.addProperty("address", address);
        return done("提交成功，请等待审核");
    }

    /** SettingActivity.Data: code, info (the state's text), status and the hours, all at the top level. */
    private static Object statusShop(Map<String, String> p) {
        JsonObject s = shop(account(p, "bid").uid);
        int status = s.get("status").getAsInt();
        Map<String, Object> answer = ok(null);
        answer.put("info", status == 1 ? "营业中" : "休息中");
        answer.put("status", status);
        answer.put("start_time", s.get("start_time").getAsString());
        answer.put("end_time", s.get("end_time").getAsString());
        return answer;
    }

    private static Object setOpen(Map<String, String> p, int status, String info) {
        JsonObject s = shop(account(p, "bid").uid);
        if (!"1".equals(s.get("is_enter").getAsString())) return fail("店铺尚未入驻");
        s.addProperty("status", status);
        return done(info);
    }

    private static Object getIsBind(Map<String, String> p) {
        JsonObject d = new JsonObject();
        d.add("is_bind", shop(account(p, "uid").uid).get("is_bind"));
        return ok(d);
    }

    /** The covered areas: "area" a JSON list of {name, lat, lng, citycode}, each named, none twice. */
    private static Object set(Map<String, String> p) {
        JsonObject s = shop(account(p, "bid").uid);
        JsonArray areas;
        try {
            areas = new Gson().fromJson(need(p, "area", "请选择覆盖小区"), JsonArray.class);
        } catch (RuntimeException e) {
            return fail("小区数据格式不正确");
        }
        List<String> names = new ArrayList<>();
        for (JsonElement e : areas) {
            JsonElement name = e.isJsonObject() ? e.getAsJsonObject().get("name") : null;
            if (name == null || name.isJsonNull() || name.getAsString().trim().isEmpty()) return fail("小区名称不能为空");
            if (names.contains(name.getAsString())) return fail("小区重复: " + name.getAsString());
            names.add(name.getAsString());
        }
        s.add("areas", areas);
        s.addProperty("lng", p.getOrDefault("lng", ""));
        s.addProperty("lat", p.getOrDefault("lat", ""));
        return done("设置成功");
    }

    private static Object modifyPwd(Map<String, String> p) {
        Store.Account a = account(p, "bid");
        String old = need(p, "oldpass", "请输入原密码"), pwd = need(p, "password", "请输入新密码");
        if (!a.password.equals(old)) return fail("原密码错误");
        if (pwd.length() < 6) return fail("新密码不能少于6位");
        if (!pwd.equals(p.get("repass"))) return fail("两次输入的密码不一致");
        a.password = pwd;
        return done("密码修改成功");
    }

    /** is_zs stays null: the WeChat details are those of a shop's own WeChat account. */
    private static Object checkoutAliAuth(Map<String, String> p) {
        JsonObject s = shop(account(p, "bid").uid), d = new JsonObject();
        if (s.has("wx")) {
            JsonObject wx = s.getAsJsonObject("wx").deepCopy();
            wx.addProperty("headimgurl", img(wx.get("headimgurl").getAsString()));
            d.add("wx", wx);
        }
        if (s.has("ali")) d.add("ali", s.get("ali"));
        return ok(d);
    }

    private static Object getPhone(Map<String, String> p) {
        JsonObject d = new JsonObject();
        d.addProperty("phone", account(p, "bid").phone);
        return ok(d);
    }

    private static Object sendVoiceCode(Map<String, String> p) {
        String tel = need(p, "tel", "请输入手机号");
        if (Store.get().byPhone(tel) == null) return fail("该手机号未注册");
        Sms.send(tel, "relieve");
        return done("验证码已发送");
    }

    /** A right code lets the phone's account unbind once. */
    private static Object checkPhone(Map<String, String> p) {
        String tel = need(p, "tel", "请输入手机号"), code = need(p, "code", "请输入验证码");
        Store.Account a = Store.get().byPhone(tel);
        if (a == null || !Sms.check(tel, "relieve", code)) return fail("验证码错误");
        Sms.clear(tel, "relieve");
        shop(a.uid).addProperty("checked", true);
        return done("验证成功");
    }

    private static Object relieve(Map<String, String> p, String which) {
        JsonObject s = shop(account(p, "bid").uid);
        if (!s.has("checked")) return fail("请先验证手机号");
        if (!s.has(which)) return fail("未绑定");
        s.remove("checked");
        s.remove(which);
        return done("解绑成功");
    }

    /** The area's shops from seed "rank" (by area code), best first, ten at most. */
    private static Object getRankList(Map<String, String> p) {
        JsonObject all = Store.get().seedObject("rank");
        String code = need(p, "area_code", "请选择区域");
        if (!all.has(code)) return fail("该区域暂无排行");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : all.getAsJsonArray(code)) rows.add(e.getAsJsonObject());
        rows.sort(Comparator.comparingInt(r -> r.get("rank").getAsInt()));
        JsonArray out = new JsonArray();
        for (JsonObject r : rows.subList(0, Math.min(10, rows.size()))) out.add(r);
        return ok(out);
    }

    private static Map<String, Object> done(String info) {
        Map<String, Object> answer = ok(null);
        answer.put("info", info);
        return answer;
    }
}
