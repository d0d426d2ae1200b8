// Part of the server stand-in (stubs/server): routes for tasks, team, banners.
// Seed keys: tasks {id, type (hall 1/2/3), title, unit_price, accept, status (3 open), surplus, url, images [..]},
// acceptedTasks {uid, id, type}, team {uid (the leader), level (1/2), type (0 member, 1 regular VIP, 2 senior VIP),
// phone, reg_time (stamp), head_img}, advBanners {cover_img, link_url (relative, sent absolute; "" for none)}.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.img;
import static stubserver.StubServer.need;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.route;

final class TaskRoutes {
    private TaskRoutes() {
    }

    static void register() {
        route("/api/Task/getTaskList", p -> {
            user(p);
            return ok(page(rows("tasks", "type", hall(p)), p));
        });
        route("/api/Task/getTaskInfo", TaskRoutes::getTaskInfo);
        route("/api/Task/getMyAcceptTaskList", p -> {
            JsonArray mine = rows("acceptedTasks", "uid", user(p).uid);
            return ok(page(filter(mine, "type", hall(p)), p));
        });
        route("/api/User/getMyMember", TaskRoutes::getMyMember);
        route("/api/User/myMemberList", TaskRoutes::myMemberList);
        route("/api/Adv/getAdvBannerList", p -> {
            user(p);
            JsonArray ads = Store.get().seed("advBanners");
            for (JsonElement e : ads) {
                JsonObject ad = e.getAsJsonObject();
                ad.addProperty("link_url", img(ad.get("link_url").getAsString()));
            }
            return ok(ads);
        });
    }

    /** The account of the "token" param, or a refusal. */
    private static Store.Account user(Map<String, String> p) {
        Store.Account a = Store.get().byToken(need(p, "token", "请先登录"));
        if (a == null) throw new IllegalArgumentException("请先登录");
        return a;
    }

    /** The hall of the "type" param: 1 高级, 2 普通, 3 自由. */
    private static String hall(Map<String, String> p) {
        String type = need(p, "type", "任务类型错误");
        if (!type.matches("[123]")) throw new IllegalArgumentException("任务类型错误");
        return type;
    }

    /** Seed rows of `key` whose `field` is `value`. */
    private static JsonArray rows(String key, String field, String value) {
        return filter(Store.get().seed(key), field, value);
    }

    private static JsonArray filter(JsonArray all, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : all) if (value.equals(e.getAsJsonObject().get(field).getAsString())) out.add(e);
        return out;
    }

    private static Object getTaskInfo(Map<String, String> p) {
        user(p);
        String tid = need(p, "tid", "任务不存在");
        for (JsonElement e : Store.get().seed("tasks")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("id").getAsString().equals(tid)) {
                JsonObject data = new JsonObject();
                data.add("url", t.get("images"));
                return ok(data);
            }
        }
        return fail("任务不存在");
    }

    /** The members of the account's team on one level ("1" or "2"). */
    private static JsonArray team(Map<String, String> p, String levelKey) {
        String level = need(p, levelKey, "团队类型错误");
        if (!level.matches("[12]")) throw new IllegalArgumentException("团队类型错误");
        return filter(rows("team", "uid", user(p).uid), "level", level);
    }

    /** Counts by member type: 2 senior VIP, 1 regular VIP, 0 ordinary member. */
    private static Object getMyMember(Map<String, String> p) {
        int[] count = new int[3];
        for (JsonElement e : team(p, "type")) count[e.getAsJsonObject().get("type").getAsInt()]++;
        JsonObject data = new JsonObject();
        data.addProperty("seniorVip", count[2]);
        data.addProperty("regularVip", count[1]);
        data.addProperty("member", count[0]);
        return ok(data);
    }

    /** Members of a level and tier (param type 1 senior VIP, 2 regular VIP, 3 ordinary), paged. */
    private static Object myMemberList(Map<String, String> p) {
        JsonArray level = team(p, "level");
        String tier = need(p, "type", "会员类型错误");
        if (!tier.matches("[123]")) return fail("会员类型错误");
        return ok(page(filter(level, "type", String.valueOf(3 - Integer.parseInt(tier))), p));
    }
}
