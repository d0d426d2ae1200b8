// Part of the server stand-in (stubs/server): account routes (login, register, SMS code, forgotten password).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.need;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.route;

final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register() {
        route("/Api/Login/Login", AccountRoutes::login);
        route("/Api/Register/submitRegister", AccountRoutes::submitRegister);
        route("/Api/PhoneCode/getPhoneCode", AccountRoutes::getPhoneCode);
        route("/Api/PassWord/forgetPassSubmit", AccountRoutes::forgetPassSubmit);
    }

    /** UserInfoData's "data" for an account: id (= uid), sig, name (= nick_name), phone, head (absolute URL), sex,
     *  token, birthday, pro/city/area (ids) and address (names, a list of strings). */
    static JsonObject userData(Store.Account a) {
        JsonObject d = a.profile.deepCopy();
        d.addProperty("id", a.uid);
        d.addProperty("uid", a.uid);
        d.addProperty("phone", a.phone);
        d.addProperty("token", a.token);
        String name = d.has("name") ? d.get("name").getAsString() : "";
        d.addProperty("name", name);
        d.addProperty("nick_name", name);
        d.addProperty("head", StubServer.img(d.has("head") ? d.get("head").getAsString() : ""));
        if (!d.has("address") || !d.get("address").isJsonArray()) d.add("address", new JsonArray());
        return d;
    }

    private static Object login(Map<String, String> p) {
        String phone = need(p, "phone", "请输入手机号"), password = need(p, "password", "请输入密码");
        Store.Account a = Store.get().byPhone(phone);
        if (a == null || !a.password.equals(password)) return fail("账号或密码错误");
        Map<String, Object> answer = ok(userData(a));
        answer.put("info", "登录成功");
        return answer;
    }

    private static Object submitRegister(Map<String, String> p) {
        String phone = phone(p);
        if (Store.get().byPhone(phone) != null) return fail("该手机号已注册");
        String code = need(p, "phonecode", "请输入短信验证码");
        if (!Sms.check(phone, "register", code)) return fail("验证码错误");
        String password = password(p, "请输入密码");
        Store.Account a = Store.get().newAccount(phone, password);
        Sms.clear(phone, "register");
        Map<String, Object> answer = ok(userData(a));
        answer.put("info", "注册成功");
        return answer;
    }

    private static Object getPhoneCode(Map<String, String> p) {
        String phone = phone(p), type = need(p, "type", "短信类型错误");
        boolean known = Store.get().byPhone(phone) != null;
        if (type.equals("register") && known) return fail("该手机号已注册");
        if (type.equals("forgetpass") && !known) return fail("该手机号未注册");
        if (!type.equals("register") && !type.equals("forgetpass")) return fail("短信类型错误");
        Sms.send(phone, type);
        return sent();
    }

    private static Object forgetPassSubmit(Map<String, String> p) {
        String phone = phone(p);
        Store.Account a = Store.get().byPhone(phone);
        if (a == null) return fail("该手机号未注册");
        String code = need(p, "phonecode", "请输入短信验证码");
        if (!Sms.check(phone, "forgetpass", code)) return fail("验证码错误");
        a.password = password(p, "请输入新密码");
        Sms.clear(phone, "forgetpass");
        Map<String, Object> answer = ok(null);
        answer.put("info", "密码修改成功");
        return answer;
    }

    private static Map<String, Object> sent() {
        Map<String, Object> answer = ok(null);
        answer.put("info", "验证码发送成功");
        return answer;
    }

    /** The "phone" param, which must be a mainland mobile number. */
    private static String phone(Map<String, String> p) {
        String phone = need(p, "phone", "手机号码为空");
        if (!phone.matches("1\\d{10}")) throw new IllegalArgumentException("手机号码格式不正确");
        return phone;
    }

    /** The "password" param; a confirmation (repass, password2, repassword or pw2), when sent, must match it. */
    private static String password(Map<String, String> p, String missing) {
        String password = need(p, "password", missing);
        for (String key : new String[]{"repass", "password2", "repassword", "pw2"}) {
            if (p.containsKey(key) && !password.equals(p.get(key).trim())) throw new IllegalArgumentException("密码不一致");
        }
        return password;
    }
}
