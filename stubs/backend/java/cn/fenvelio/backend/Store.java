package cn.fenvelio.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

/**
 * The stand-in backend's in-memory store, seeded from stubs/backend/data/shop.json.
 * The seed is one JSON object; each array in it is a table of rows (JsonObject) with a numeric "id",
 * each object (e.g. "ratio") a setting. Rows keep the field names the app's beans read, so a handler
 * can answer a row (or a copy of it) as it is. Besides the data: sessions, SMS codes and payments.
 *
 * Payments: pay paths create a row with newPayment(...) and answer "unpaid". Nothing in the server
 * ever marks one paid; only tests call markPaid/grantVip, which run the effect registered for the
 * payment's kind with onPaid (the "vip" effect is built in: it raises the buyer's userType).
 *
 * Methods that tests call from Robolectric's sandbox (reset, smsCode, markPaid, lastPayment,
 * grantVip, json) take and return JDK types only, since Gson's classes differ between the sandbox
 * and this class's loader.
 */
public final class Store {

    private final String seed;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, BiConsumer<JsonObject, JsonObject>> payEffects = new HashMap<>();
    private JsonObject data;
    private final Map<String, Long> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();

    Store(String seed) {
        this.seed = seed;
        onPaid("vip", (payment, user) -> {
            int tier = payment.get("tier").getAsInt();
            if (tier > user.get("userType").getAsInt()) {
                user.addProperty("userType", tier);
            }
        });
        reset();
    }

    /** Back to the seed: data, sessions and SMS codes. */
    public synchronized void reset() {
        data = JsonParser.parseString(seed).getAsJsonObject();
        sessions.clear();
        smsCodes.clear();
    }

    // ---- tables ----

    public synchronized JsonObject root() {
        return data;
    }

    public synchronized JsonArray table(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** Rows of the table whose field, read as text, equals value. */
    public synchronized List<JsonObject> where(String table, String field, Object value) {
        String text = value instanceof JsonElement ? ((JsonElement) value).getAsString() : String.valueOf(value);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(text)) {
                rows.add(row);
            }
        }
        return rows;
    }

    public synchronized JsonObject first(String table, String field, Object value) {
        List<JsonObject> rows = where(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public synchronized JsonObject byId(String table, Object id) {
        return first(table, "id", id);
    }

    /** Adds the row with the next free id (unless it has one) and returns it. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        if (!row.has("id")) {
            long max = 0;
            for (JsonElement e : table(table)) {
                max = Math.max(max, e.getAsJsonObject().get("id").getAsLong());
            }
            row.addProperty("id", max + 1);
        }
        table(table).add(row);
        return row;
    }

    public synchronized boolean remove(String table, Object id) {
        JsonObject row = byId(table, id);
        return row != null && table(table).remove(row);
    }

    // ---- users and sessions ----

    /** The user whose username or phone is login. */
    public synchronized JsonObject user(String login) {
        JsonObject user = first("users", "username", login);
        return user != null ? user : first("users", "phone", login);
    }

    /** A new account: every account starts without membership (userType -1). */
    public synchronized JsonObject addUser(JsonObject user) {
        user.addProperty("userType", -1);
        return insert("users", user);
    }

    /** Opens a session for the user; the token is the session cookie's value. */
    public synchronized String openSession(JsonObject user) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        sessions.put(token, user.get("id").getAsLong());
        return token;
    }

    public synchronized JsonObject sessionUser(String token) {
        Long id = token == null ? null : sessions.get(token);
        return id == null ? null : byId("users", id);
    }

    public synchronized void closeSession(String token) {
        sessions.remove(token);
    }

    // ---- SMS ----

    /** "Sends" a new 6-digit code to the phone: kept for smsCode and printed for a run. */
    public synchronized String sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[backend] SMS code for " + phone + ": " + code);
        return code;
    }

    /** The last code sent to the phone, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    // ---- payments ----

    /** Registers what marking a payment of this kind paid does: effect(payment, buyer). */
    public synchronized void onPaid(String kind, BiConsumer<JsonObject, JsonObject> effect) {
        payEffects.put(kind, effect);
    }

    /** A new unpaid payment of the user; details (e.g. "tier", "orderSn") are copied into it. */
    public synchronized JsonObject newPayment(String kind, JsonObject user, double amount, JsonObject details) {
        JsonObject payment = details == null ? new JsonObject() : details.deepCopy();
        payment.addProperty("sn", "P" + System.currentTimeMillis() + table("payments").size());
        payment.addProperty("kind", kind);
        payment.addProperty("userId", user.get("id").getAsLong());
        payment.addProperty("amount", amount);
        payment.addProperty("paid", false);
        return insert("payments", payment);
    }

    /** Test only: marks the payment paid and runs its kind's effect once. */
    public synchronized void markPaid(String sn) {
        JsonObject payment = first("payments", "sn", sn);
        if (payment == null) {
            throw new IllegalArgumentException("no payment " + sn);
        }
        if (!payment.get("paid").getAsBoolean()) {
            payment.addProperty("paid", true);
            BiConsumer<JsonObject, JsonObject> effect = payEffects.get(payment.get("kind").getAsString());
            if (effect != null) {
                effect.accept(payment, byId("users", payment.get("userId")));
            }
        }
    }

    /** The sn of the newest payment of this kind, or null. */
    public synchronized String lastPayment(String kind) {
        List<JsonObject> rows = where("payments", "kind", kind);
        return rows.isEmpty() ? null : rows.get(rows.size() - 1).get("sn").getAsString();
    }

    /** Test only: a paid VIP purchase of the tier for the user (username or phone). */
    public synchronized void grantVip(String login, int tier) {
        JsonObject details = new JsonObject();
        details.addProperty("tier", tier);
        markPaid(newPayment("vip", user(login), 0, details).get("sn").getAsString());
    }

    /** A table or setting as JSON text, for tests to check what a request changed. */
    public synchronized String json(String name) {
        return String.valueOf(data.get(name));
    }

    /** Test only: replaces a table or setting with the given JSON text (e.g. json(name) changed). */
    public synchronized void put(String name, String json) {
        data.add(name, JsonParser.parseString(json));
    }
}
