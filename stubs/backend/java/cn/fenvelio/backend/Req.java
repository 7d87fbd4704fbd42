package cn.fenvelio.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Comparator;
import java.util.List;

/**
 * One POST to the stand-in backend, as a handler sees it: the parsed JSON body, the store, and for a
 * logged-in path the session's user. ok/fail build the app's {status, msg, data} envelope.
 */
public final class Req {

    static final Gson GSON = new Gson();

    public final Store store;
    public final String path;
    /** The request body; an empty object when there was none or it was not a JSON object. */
    public final JsonObject body;
    /** The session cookie's value, or null. */
    public final String session;
    /** The logged-in user (set for paths registered with ShopBackend.user, else null). */
    public JsonObject user;
    String setCookie;

    Req(Store store, String path, String body, String session) {
        this.store = store;
        this.path = path;
        JsonElement json = body.trim().isEmpty() ? null : JsonParser.parseString(body);
        this.body = json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        this.session = session;
    }

    /** A body field as text, or null when absent. */
    public String str(String name) {
        JsonElement e = body.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** A numeric body field, or def when absent or empty. */
    public long num(String name, long def) {
        String s = str(name);
        return s == null || s.isEmpty() ? def : Long.parseLong(s);
    }

    /** Sets a Set-Cookie header on the answer. */
    public void cookie(String setCookie) {
        this.setCookie = setCookie;
    }

    /** Page pageNum (from 1) of numPerPage rows (10 when absent). */
    public static JsonArray page(Req r, List<JsonObject> rows) {
        int size = (int) Math.max(1, r.num("numPerPage", 10));
        int from = (int) Math.min(rows.size(), (Math.max(1, r.num("pageNum", 1)) - 1) * size);
        JsonArray page = new JsonArray();
        rows.subList(from, Math.min(rows.size(), from + size)).forEach(page::add);
        return page;
    }

    /** Sorts the rows by createTime, newest first, and returns them. */
    public static List<JsonObject> newestFirst(List<JsonObject> rows) {
        rows.sort(Comparator.comparingLong((JsonObject o) -> o.get("createTime").getAsLong()).reversed());
        return rows;
    }

    /** Whether the time lies on today's date. */
    public static boolean isToday(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate().equals(LocalDate.now());
    }

    public static JsonObject ok(Object data) {
        return envelope(1, "成功", data);
    }

    public static JsonObject ok() {
        return envelope(1, "成功", null);
    }

    public static JsonObject fail(String msg) {
        return envelope(0, msg, null);
    }

    public static JsonObject envelope(int status, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        o.addProperty("msgTime", String.valueOf(System.currentTimeMillis()));
        if (data != null) {
            o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        }
        return o;
    }
}
