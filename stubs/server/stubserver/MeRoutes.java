// Part of the server stand-in (stubs/server): routes for me tab, pets, feedback, favourites list, activities,
// and the app version (upVersion, also asked by the 店铺 tab).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.img;
import static stubserver.StubServer.need;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.route;

final class MeRoutes {
    private MeRoutes() {
    }

    static void register() {
        route("/Api/My/getServiceInfo", MeRoutes::getServiceInfo);
        route("/Api/Feedback/addFeedback", MeRoutes::addFeedback);
        route("/api/User/getPersonal", p -> ok(AccountRoutes.userData(byToken(p))));
        route("/api/User/setPersonal", MeRoutes::setPersonal);
        route("/Api/Activity/ActivityList", MeRoutes::activityList);
        route("/api/Pet/ToUidGetPetListInfo", MeRoutes::petList);
        route("/Api/Pet/GetPetClassInfo", p -> ok(Store.get().seed("petClasses")));
        route("/Api/UpFile/FileUpImg", MeRoutes::fileUpImg);
        route("/Api/Pet/AddOrEditPet", MeRoutes::addOrEditPet);
        route("/public/business/Version/upVersion", p -> ok(version()));
    }

    /** The version the server offers (seed "version"), one object per server: tests may change its fields. */
    static JsonObject version() {
        JsonObject v = Store.get().per("app", "version", () -> Store.get().seedObject("version"));
        if (!v.has("appup_upload_url")) v.addProperty("appup_upload_url", img("/uploads/app.apk").replaceFirst("^https?://", ""));
        return v;
    }

    private static Store.Account byUid(Map<String, String> p) {
        Store.Account a = Store.get().byUid(need(p, "uid", "请先登录"));
        if (a == null) throw new IllegalArgumentException("用户不存在");
        return a;
    }

    private static Store.Account byToken(Map<String, String> p) {
        Store.Account a = Store.get().byToken(need(p, "token", "请先登录"));
        if (a == null) throw new IllegalArgumentException("登录已失效，请重新登录");
        return a;
    }

    private static Object getServiceInfo(Map<String, String> p) {
        String id = need(p, "id", "缺少参数id");
        for (JsonElement e : Store.get().seed("serviceInfo")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) return ok(e);
        }
        return fail("客服信息不存在");
    }

    private static Object addFeedback(Map<String, String> p) {
        Store.Account a = byUid(p);
        JsonObject row = new JsonObject();
        row.addProperty("content", need(p, "content", "请输入反馈内容"));
        row.addProperty("ctime", System.currentTimeMillis() / 1000);
        Store.get().per(a.uid, "feedback").add(row);
        Map<String, Object> answer = ok(null);
        answer.put("info", "提交成功");
        return answer;
    }

    private static Object setPersonal(Map<String, String> p) {
        Store.Account a = byToken(p);
        String name = need(p, "nick_name", "请输入昵称"), sex = p.getOrDefault("sex", "0"), birthday = p.getOrDefault("birthday", "");
        if (!sex.matches("[012]")) return fail("性别不正确");
        if (!birthday.isEmpty() && !birthday.matches("\\d{4}-\\d{2}-\\d{2}")) return fail("生日格式不正确");
        a.profile.addProperty("name", name);
        a.profile.addProperty("sex", sex);
        a.profile.addProperty("birthday", birthday);
        Map<String, Object> answer = ok(null);
        answer.put("info", "修改成功");
        return answer;
    }

    private static Object activityList(Map<String, String> p) {
        JsonArray all = new JsonArray();
        for (JsonElement e : Store.get().seed("activities")) all.add(img(e.getAsString()));
        return ok(StubServer.page(all, p));
    }

    private static Object petList(Map<String, String> p) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Store.get().per(byUid(p).uid, "pets")) {
            JsonObject pet = e.getAsJsonObject().deepCopy();
            pet.addProperty("p_head", img(pet.get("p_head").getAsString()));
            out.add(pet);
        }
        return ok(out);
    }

    /** Keeps the image sent in "file" and answers the path it is served at. */
    private static Object fileUpImg(Map<String, String> p) {
        byUid(p);
        String path = p.get("file");
        if (path == null || StubServer.upload(path) == null) return fail("请选择图片");
        Map<String, Object> answer = ok(path);
        answer.put("info", "上传成功");
        return answer;
    }

    /** Adds a pet, or changes the one whose "id" is sent. */
    private static Object addOrEditPet(Map<String, String> p) {
        JsonArray pets = Store.get().per(byUid(p).uid, "pets");
        String name = need(p, "p_name", "请输入宠物名字"), kind = need(p, "p_class", "请选择宠物品种");
        String birthday = p.getOrDefault("p_birthday", "").trim();
        if (!birthday.isEmpty() && !birthday.matches("\\d{4}-\\d{2}-\\d{2}")) return fail("生日格式不正确");
        boolean known = false;
        for (JsonElement e : Store.get().seed("petClasses")) known |= kind.equals(e.getAsJsonObject().get("id").getAsString());
        if (!known) return fail("宠物品种不存在");
        String id = p.getOrDefault("id", "").trim();
        JsonObject pet = null;
        for (JsonElement e : pets) if (e.getAsJsonObject().get("id").getAsString().equals(id)) pet = e.getAsJsonObject();
        if (!id.isEmpty() && pet == null) return fail("宠物不存在");
        if (pet == null) {
            pet = new JsonObject();
            pet.addProperty("id", Store.get().nextId());
            pets.add(pet);
        }
        pet.addProperty("p_name", name);
        pet.addProperty("p_birthday", birthday);
        pet.addProperty("p_class", kind);
        String head = p.getOrDefault("p_head", "").trim(), base = img("/");
        pet.addProperty("p_head", head.startsWith(base) ? head.substring(base.length() - 1) : head);
        Map<String, Object> answer = ok(null);
        answer.put("info", id.isEmpty() ? "添加成功" : "修改成功");
        return answer;
    }
}
