package cn.fenvelio.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * My orders, their detail and actions, logistics, and the merchant's list of its members' orders.
 * Table "orders": the rows checkout creates (userId, orderSn, orderStatus 0 待付款 / 1 待发货 / 2 已发货 / 3 已完成 /
 * 4 已取消, createTime, payTime, amounts, distributionName, purchaser, phone, address, orderGoodsList) — the fields
 * of MyOrderBean and MyOrderDetailBean. Table "memberOrders": orders of a shop's members (shopUserId), priced in
 * points, goods in userOrderGoodsDos (answered as wapOrderGoodsList in the list). Table "logistics": LogisticsBean
 * rows by orderId.
 */
final class OrderListArea {

    private OrderListArea() {
    }

    static void register(ShopBackend b) {
        // {numPerPage, pageNum, orderStatus?} -> List<MyOrderBean>
        b.user("shopkeeper/portal/api/mall/order/queryOrder",
                r -> Req.ok(Req.page(r, byStatus(r, r.store.where("orders", "userId", r.user.get("id"))))));
        b.user("shopkeeper/portal/api/mall/order/orderdetail", r -> {
            JsonObject order = own(r);
            return order == null ? Req.fail("订单不存在") : Req.ok(order);
        });
        b.user("shopkeeper/portal/api/mall/order/cancel", r -> move(r, 0, 4, null));
        b.user("shopkeeper/portal/api/mall/order/receipt", r -> move(r, 2, 3, "finishedTime"));
        // {id} -> CreateOrderResultBean for an unpaid order
        b.user("shopkeeper/portal/api/mall/order/paynow", r -> {
            JsonObject order = own(r);
            if (order == null || order.get("orderStatus").getAsInt() != 0) {
                return Req.fail(order == null ? "订单不存在" : "订单状态已改变");
            }
            return Req.ok(OrderPayArea.payResult(r, order));
        });
        // {orderId} -> LogisticsBean of my order or of a member order of my shop
        b.user("shopkeeper/portal/api/mall/orderlogistics/info", r -> {
            String id = r.str("orderId");
            JsonObject order = id == null ? null : r.store.byId("orders", id);
            JsonObject memberOrder = id == null ? null : r.store.byId("memberOrders", id);
            boolean mine = order != null && order.get("userId").getAsLong() == r.user.get("id").getAsLong()
                    || memberOrder != null && memberOrder.get("shopUserId").getAsLong() == r.user.get("id").getAsLong();
            JsonObject logistics = mine ? r.store.first("logistics", "orderId", id) : null;
            return logistics == null ? Req.fail("暂无物流信息") : Req.ok(logistics);
        });
        b.user("shopkeeper/portal/api/mall/userorder/orderList", r -> {
            JsonArray rows = Req.page(r, byStatus(r, r.store.where("memberOrders", "shopUserId", r.user.get("id"))));
            for (int i = 0; i < rows.size(); i++) {
                JsonObject row = rows.get(i).getAsJsonObject().deepCopy();
                row.add("wapOrderGoodsList", row.remove("userOrderGoodsDos"));
                rows.set(i, row);
            }
            return Req.ok(rows);
        });
        b.user("shopkeeper/portal/api/mall/userorder/orderDetail", r -> {
            JsonObject order = r.str("id") == null ? null : r.store.byId("memberOrders", r.str("id"));
            return order == null || order.get("shopUserId").getAsLong() != r.user.get("id").getAsLong()
                    ? Req.fail("订单不存在") : Req.ok(order);
        });
    }

    private static JsonObject own(Req r) {
        JsonObject order = r.str("id") == null ? null : r.store.byId("orders", r.str("id"));
        return order != null && order.get("userId").getAsLong() == r.user.get("id").getAsLong() ? order : null;
    }

    /** The order moves from status from to status to, stamping the time field (if any). */
    private static Object move(Req r, int from, int to, String timeField) {
        JsonObject order = own(r);
        if (order == null) {
            return Req.fail("订单不存在");
        }
        if (order.get("orderStatus").getAsInt() != from) {
            return Req.fail("订单状态已改变");
        }
        order.addProperty("orderStatus", to);
        if (timeField != null) {
            order.addProperty(timeField, System.currentTimeMillis());
        }
        order.addProperty("lastModifyTime", System.currentTimeMillis());
        return Req.ok();
    }

    /** Rows of the asked orderStatus (all when absent), newest first. */
    private static List<JsonObject> byStatus(Req r, List<JsonObject> rows) {
        long status = r.num("orderStatus", -1);
        if (status != -1) {
            rows.removeIf(o -> o.get("orderStatus").getAsLong() != status);
        }
        return Req.newestFirst(rows);
    }
}
