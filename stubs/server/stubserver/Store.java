// Part of the server stand-in (stubs/server): the in-memory state, seeded from seed.json (and seed-<area>.json) on the class path.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

/** One instance (get()); every method locks it, and StubServer runs each handler under the same lock. */
public final class Store {

    /** An account: the login fields plus the profile (name, head, sex, birthday, sig, pro, city, area, address...). */
    public static final class Account {
        public final String uid;
        public String phone, password, token;
        public final JsonObject profile;

        Account(String uid, String phone, String password, String token, JsonObject profile) {
            this.uid = uid;
            this.phone = phone;
            this.password = password;
            this.token = token;
            this.profile = profile;
        }
    }

    private static final Store STORE = new Store();

    private JsonObject seed;
    private final Map<String, Account> byPhone = new LinkedHashMap<>();
    private final Map<String, Account> byUid = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> per = new HashMap<>();
    private int lastId;

    private Store() {
        reset();
    }

    public static Store get() {
        return STORE;
    }

    /** Back to the seeded state: seed accounts only, no per-account state, ids from 10001 again. */
    public synchronized void reset() {
        try {
            seed = new Gson().fromJson(new String(StubServer.resource("/seed.json"), StandardCharsets.UTF_8), JsonObject.class);
            // each area may keep its seed in a file of its own; its top-level keys join seed.json's
            for (String area : new String[]{"home", "shop", "goods", "library"}) {
                if (StubServer.class.getResource("/seed-" + area + ".json") == null) continue;
                JsonObject more = new Gson().fromJson(new String(StubServer.resource("/seed-" + area + ".json"), StandardCharsets.UTF_8), JsonObject.class);
                for (Map.Entry<String, JsonElement> e : more.entrySet()) seed.add(e.getKey(), e.getValue());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        byPhone.clear();
        byUid.clear();
        per.clear();
        lastId = 10000;
        for (JsonElement e : seed("users")) {
            JsonObject u = e.getAsJsonObject();
            String uid = take(u, "uid"), phone = take(u, "phone"), password = take(u, "password"), token = take(u, "token");
            add(new Account(uid, phone, password, token, u));
        }
    }

    public synchronized Account byPhone(String phone) {
        return phone == null ? null : byPhone.get(phone.trim());
    }

    public synchronized Account byUid(String uid) {
        return uid == null ? null : byUid.get(uid.trim());
    }

    public synchronized Account byToken(String token) {
        for (Account a : byUid.values()) if (a.token.equals(token)) return a;
        return null;
    }

    public synchronized List<Account> accounts() {
        return new ArrayList<>(byUid.values());
    }

    /** A new account with a new uid and token and an empty profile (name "用户" + the last 4 digits). */
    public synchronized Account newAccount(String phone, String password) {
        String uid = nextId();
        JsonObject profile = new JsonObject();
        profile.addProperty("name", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
        profile.addProperty("head", "/uploads/head_" + uid + ".png");
        profile.addProperty("sex", "0");
        profile.addProperty("birthday", "");
        profile.addProperty("sig", "sig" + uid);
        profile.addProperty("pro", "");
        profile.addProperty("city", "");
        profile.addProperty("area", "");
        profile.add("address", new JsonArray());
        Account a = new Account(uid, phone, password, UUID.randomUUID().toString().replace("-", ""), profile);
        add(a);
        return a;
    }

    /** A new id ("10001", "10002"...) for anything created at run time; seed ids stay below 10000. */
    public synchronized String nextId() {
        return String.valueOf(++lastId);
    }

    /** A deep copy of seed array `key` (empty if absent). */
    public synchronized JsonArray seed(String key) {
        JsonElement e = seed.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray().deepCopy() : new JsonArray();
    }

    /** A deep copy of seed object `key` (empty if absent). */
    public synchronized JsonObject seedObject(String key) {
        JsonElement e = seed.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject().deepCopy() : new JsonObject();
    }

    /** Per-account state `key` of account `uid`, made by `init` on first use and kept (mutate it in place). */
    @SuppressWarnings("unchecked")
    public synchronized <T> T per(String uid, String key, Supplier<T> init) {
        Map<String, Object> mine = per.computeIfAbsent(String.valueOf(uid), k -> new HashMap<>());
        return (T) mine.computeIfAbsent(key, k -> init.get());
    }

    /** Per-account array `key`, starting as a copy of seed array `key` (or empty): favourites, pets, shelves... */
    public synchronized JsonArray per(String uid, String key) {
        return per(uid, key, () -> seed(key));
    }

    private void add(Account a) {
        byPhone.put(a.phone, a);
        byUid.put(a.uid, a);
    }

    private static String take(JsonObject o, String key) {
        JsonElement e = o.remove(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
