package cn.fenvelio.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The "my" tab's figures (from tables "orders" and "memberOrders", see OrderListArea), feedback (table
 * "feedbacks") and the help centre (table "helps": HelpCenterBean rows with their html "content").
 */
final class MyArea {

    private MyArea() {
    }

    static void register(ShopBackend b) {
        // MineBean: paid purchases (status 1-3) in all and today, today's orders, today's member exchanges,
        // and what 铂金 would have saved on the purchases (setting "platinumSaving".rate)
        b.user("shopkeeper/portal/api/my/studentmember/findMyInfo", r -> {
            BigDecimal all = BigDecimal.ZERO;
            BigDecimal today = BigDecimal.ZERO;
            int ordersToday = 0;
            for (JsonObject o : r.store.where("orders", "userId", r.user.get("id"))) {
                int status = o.get("orderStatus").getAsInt();
                if (status >= 1 && status <= 3) {
                    BigDecimal amount = new BigDecimal(o.get("orderAmount").getAsString());
                    all = all.add(amount);
                    today = today.add(Req.isToday(o.has("payTime") ? o.get("payTime").getAsLong() : 0) ? amount : BigDecimal.ZERO);
                }
                ordersToday += status != 4 && Req.isToday(o.get("createTime").getAsLong()) ? 1 : 0;
            }
            int exchanges = 0;
            for (JsonObject o : r.store.where("memberOrders", "shopUserId", r.user.get("id"))) {
                exchanges += Req.isToday(o.get("createTime").getAsLong()) ? 1 : 0;
            }
            BigDecimal rate = r.store.root().getAsJsonObject("platinumSaving").get("rate").getAsBigDecimal();
            JsonObject mine = new JsonObject();
            mine.addProperty("procurement", all.setScale(2, RoundingMode.HALF_UP).toPlainString());
            mine.addProperty("procurementToday", today.setScale(2, RoundingMode.HALF_UP).toPlainString());
            mine.addProperty("orderNum", String.valueOf(ordersToday));
            mine.addProperty("conversion", String.valueOf(exchanges));
            mine.addProperty("economize", all.multiply(rate).setScale(2, RoundingMode.HALF_UP).toPlainString());
            return Req.ok(mine);
        });
        // NewOrderTagBean: my orders 待付款 (num), 待发货 (num1), 已发货 (num2)
        b.user("shopkeeper/portal/api/mall/order/getunfinishedcount", r -> {
            int[] counts = new int[3];
            for (JsonObject o : r.store.where("orders", "userId", r.user.get("id"))) {
                int status = o.get("orderStatus").getAsInt();
                if (status < 3) {
                    counts[status]++;
                }
            }
            JsonObject tags = new JsonObject();
            tags.addProperty("num", counts[0]);
            tags.addProperty("num1", counts[1]);
            tags.addProperty("num2", counts[2]);
            return Req.ok(tags);
        });
        // FeedbackBean {remark, phone, phoneType, qq, processStatus}
        b.user("/shopkeeper/portal/system/api/appfeedbackinfo/create", r -> {
            if (r.str("remark") == null || r.str("remark").isEmpty()) {
                return Req.fail("反馈内容不能为空");
            }
            JsonObject row = r.body.deepCopy();
            row.add("userId", r.user.get("id"));
            row.addProperty("createTime", System.currentTimeMillis());
            return Req.ok(r.store.insert("feedbacks", row).get("id").getAsString());
        });
        // List<HelpCenterBean> without the html
        b.open("shopkeeper/portal/api/websit/contractdescription/info", r -> {
            JsonArray list = new JsonArray();
            for (int i = 0; i < r.store.table("helps").size(); i++) {
                JsonObject row = r.store.table("helps").get(i).getAsJsonObject().deepCopy();
                row.remove("content");
                list.add(row);
            }
            return Req.ok(list);
        });
        // {id} -> the help item's html
        b.open("shopkeeper/portal/api/websit/contractdescription/detail", r -> {
            JsonObject row = r.str("id") == null ? null : r.store.byId("helps", r.str("id"));
            return row == null || !row.has("content") ? Req.fail("内容不存在") : Req.ok(row.get("content"));
        });
    }
}
