// Part of the server stand-in (stubs/server): routes for the home tab, doctors, favourites and hospitals.
// Seed keys (seed-home.json): banners {imgurl}, knowledge {id, title, ctime, img}, doctors {id, hid (its hospital),
// name, typename, hos_name, ctime, answer, feedback, shanchang [{class_name}], head, introduction, address [..],
// comment [{ct_star, username, ct_ctime, ct_content, userhead}]}, hospitals {id, hos_name, address, star, yezhen,
// zhuanjia, hos_head, hos_telephone, lat, log}. Image paths are relative and sent absolute.
// Per account: "collect", the ids of the favourite doctors.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

import static stubserver.StubServer.img;
import static stubserver.StubServer.need;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.route;

final class HomeRoutes {
    private HomeRoutes() {
    }

    static void register() {
        route("/Api/Home/Home", p -> {
            JsonObject data = new JsonObject();
            data.add("banners", images(Store.get().seed("banners"), "imgurl"));
            data.add("knowledge", images(Store.get().seed("knowledge"), "img"));
            return ok(data);
        });
        route("/Api/DoctorList/index", p -> ok(page(doctors(null), p)));
        route("/Api/MyCollection/MyCollectionList", p -> {
            JsonArray rows = new JsonArray();
            for (JsonElement id : collect(p)) rows.add(doctor(id.getAsString()));
            return ok(page(rows, p));
        });
        route("/Api/DoctorDetails/getDoctorInfo", HomeRoutes::getDoctorInfo);
        route("/Api/DoctorDetails/addCollect", p -> {
            JsonArray ids = collect(p);
            JsonPrimitive did = new JsonPrimitive(doctor(need(p, "did", "医生不存在")).get("id").getAsString());
            if (ids.contains(did)) throw new IllegalArgumentException("已收藏");
            ids.add(did);
            return ok(null);
        });
        route("/Api/DoctorDetails/delCollect", p -> {
            if (!collect(p).remove(new JsonPrimitive(need(p, "did", "医生不存在")))) throw new IllegalArgumentException("未收藏");
            return ok(null);
        });
        route("/Api/HospitalList/getHospitalList", p -> ok(images(Store.get().seed("hospitals"), "hos_head")));
        route("/Api/HospitalDetail/getHospitalDetail", p -> {
            String id = need(p, "id", "医院不存在");
            for (JsonElement e : images(Store.get().seed("hospitals"), "hos_head")) {
                if (!e.getAsJsonObject().get("id").getAsString().equals(id)) continue;
                JsonObject data = new JsonObject();
                data.add("hinfo", e);
                data.add("dlist", doctors(id));
                return ok(data);
            }
            throw new IllegalArgumentException("医院不存在");
        });
    }

    /** The favourite doctor ids of the account of param "uid" (kept per account). */
    private static JsonArray collect(Map<String, String> p) {
        Store.Account a = Store.get().byUid(need(p, "uid", "请先登录"));
        if (a == null) throw new IllegalArgumentException("请先登录");
        return Store.get().per(a.uid, "collect", JsonArray::new);
    }

    private static Object getDoctorInfo(Map<String, String> p) {
        JsonObject info = doctor(need(p, "did", "医生不存在"));
        Store.Account a = Store.get().byUid(p.get("uid"));
        JsonObject data = new JsonObject();
        data.addProperty("follow", a != null && collect(p).contains(info.get("id")) ? 1 : 0);
        data.add("comment", images(info.remove("comment").getAsJsonArray(), "userhead"));
        data.add("info", info);
        return ok(data);
    }

    /** The seed doctors (of hospital `hid` when not null), heads sent absolute. */
    private static JsonArray doctors(String hid) {
        JsonArray out = new JsonArray();
        for (JsonElement e : images(Store.get().seed("doctors"), "head")) {
            JsonObject d = e.getAsJsonObject();
            if (hid != null && !hid.equals(d.get("hid").getAsString())) continue;
            d.remove("comment");
            out.add(d);
        }
        return out;
    }

    private static JsonObject doctor(String did) {
        for (JsonElement e : images(Store.get().seed("doctors"), "head")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(did)) return e.getAsJsonObject();
        }
        throw new IllegalArgumentException("医生不存在");
    }

    /** The rows with their image field `key` made absolute. */
    private static JsonArray images(JsonArray rows, String key) {
        for (JsonElement e : rows) e.getAsJsonObject().addProperty(key, img(e.getAsJsonObject().get(key).getAsString()));
        return rows;
    }
}
