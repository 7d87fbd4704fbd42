package cn.fenvelio.backend;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * System messages of the logged-in user (table "messages", MessageListBean rows with userId and the html
 * "content" that the detail shows; "groupId" names one sent message, as push notifications do).
 */
final class MessageArea {

    private MessageArea() {
    }

    static void register(ShopBackend b) {
        // List<MessageType>: per msType the unread count, with the newest message's title and time
        b.user("shopkeeper/portal/api/membermessage/info", r -> {
            Map<Integer, JsonObject> types = new LinkedHashMap<>();
            for (JsonObject m : newestFirst(r)) {
                JsonObject type = types.computeIfAbsent(m.get("msType").getAsInt(), t -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("msType", t);
                    o.add("title", m.get("title"));
                    o.add("createTime", m.get("createTime"));
                    o.addProperty("num", 0);
                    return o;
                });
                if (!m.get("isOpen").getAsBoolean()) {
                    type.addProperty("num", type.get("num").getAsInt() + 1);
                }
            }
            return Req.ok(types.values());
        });
        // {numPerPage, pageNum} -> one page of List<MessageListBean>, newest first
        b.user("shopkeeper/portal/api/membermessage/infoList", r -> Req.ok(Req.page(r, newestFirst(r))));
        // {id: groupId} -> the message's html
        b.user("shopkeeper/portal/api/membermessage/infoDetail", r -> {
            JsonObject m = mine(r, r.str("id"));
            return m == null ? Req.fail("消息不存在") : Req.ok(m.get("content"));
        });
        // {id: groupId} -> marked read
        b.user("shopkeeper/portal/api/membermessage/read-info", r -> {
            JsonObject m = mine(r, r.str("id"));
            if (m == null) {
                return Req.fail("消息不存在");
            }
            m.addProperty("isOpen", true);
            return Req.ok();
        });
    }

    private static List<JsonObject> newestFirst(Req r) {
        return Req.newestFirst(r.store.where("messages", "userId", r.user.get("id")));
    }

    private static JsonObject mine(Req r, String groupId) {
        for (JsonObject m : r.store.where("messages", "userId", r.user.get("id"))) {
            if (m.has("groupId") && m.get("groupId").getAsString().equals(groupId)) {
                return m;
            }
        }
        return null;
    }
}
