package cn.fenvelio.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Creating an order from the order form and paying orders with WeChat Pay or Alipay.
 * order/create writes an "orders" row (the fields OrderListArea reads: userId, orderSn, orderStatus 0, amounts,
 * address, orderGoodsList...), takes the ordered quantities from the specs' inventory and removes the ordered
 * cart lines. Prices follow the order form: userType 0 pays platformPrice, the others marketPrice, both times
 * the points-to-cash ratio ("ratio"), plus postage per piece. "mallPayments" lists the pay methods
 * (WeChat first, Alipay second, as ConfirmBuyActivity expects).
 * Paying creates an unpaid payment of kind "order" (details: orderIds) and answers what the SDK needs;
 * wechatpay/orderquery answers unpaid until a test marks the payment paid, which moves its orders to 1 (待发货).
 */
final class OrderPayArea {

    /** The stand-in merchant account at WeChat Pay / Alipay. */
    private static final String WX_APP_ID = "wxfenvelio0000000";
    private static final String WX_MCH_ID = "1900000109";
    private static final String WX_KEY = "fenvelio-standin-key";
    private static final String ALI_APP_ID = "2021000000000000";

    private OrderPayArea() {
    }

    static void register(ShopBackend b) {
        b.store().onPaid("order", (payment, user) -> {
            for (JsonElement id : payment.getAsJsonArray("orderIds")) {
                JsonObject order = b.store().byId("orders", id);
                order.addProperty("orderStatus", 1);
                order.addProperty("payTime", System.currentTimeMillis());
                order.addProperty("lastModifyTime", System.currentTimeMillis());
                order.addProperty("payOrderSn", Long.parseLong(payment.get("sn").getAsString().substring(1)));
            }
        });
        // CreateOrderRequestBean {addressId, cartIds?, predictRequest[{specId, distributionId, num}]}
        // -> CreateOrderResultBean {payPrice, ids, mallPayments}
        b.user("shopkeeper/portal/api/mall/order/create", OrderPayArea::create);
        // PayRequestBean {ids, paymentId} -> WxPayResultBean
        b.user("shopkeeper/portal/api/wechatpay/apppay", r -> {
            JsonObject payment = pay(r);
            if (payment == null) {
                return Req.fail("订单状态已改变");
            }
            return Req.ok(wxOrder(payment));
        });
        // PayRequestBean {ids, paymentId} -> the order string for PayTask.payV2
        b.user("shopkeeper/portal/api/mall/alipay/apppay", r -> {
            JsonObject payment = pay(r);
            if (payment == null) {
                return Req.fail("订单状态已改变");
            }
            return Req.ok(aliOrder(payment, "商城订单"));
        });
        // PayRequest {id: out_trade_no}: paid or not; asked by the payment's user or by its payer (payerId)
        b.user("shopkeeper/portal/api/wechatpay/orderquery", r -> {
            JsonObject payment = r.str("id") == null ? null : r.store.first("payments", "sn", r.str("id"));
            if (payment == null || !payment.get("userId").equals(r.user.get("id"))
                    && !r.user.get("id").equals(payment.get("payerId"))) {
                return Req.fail("支付单不存在");
            }
            return payment.get("paid").getAsBoolean() ? Req.ok() : Req.fail("订单未支付");
        });
    }

    private static Object create(Req r) {
        JsonObject address = r.store.byId("addresses", r.num("addressId", 0));
        if (address == null || address.get("memberId").getAsLong() != r.user.get("id").getAsLong()) {
            return Req.fail("请选择收货地址");
        }
        JsonArray asked = r.body.has("predictRequest") ? r.body.getAsJsonArray("predictRequest") : new JsonArray();
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : asked) {
            JsonObject p = e.getAsJsonObject();
            JsonObject spec = r.store.byId("specs", p.get("specId"));
            int num = p.get("num").getAsInt();
            if (spec == null || num < 1) {
                return Req.fail("商品规格不存在");
            }
            if (spec.get("inventory").getAsInt() < num) {
                return Req.fail(r.store.byId("goods", spec.get("goodsId")).get("name").getAsString() + " 库存不足");
            }
            items.add(CartArea.orderItem(r.store, spec, p.get("distributionId").getAsLong(), num));
        }
        if (items.isEmpty()) {
            return Req.fail("请选择您要购买的商品");
        }
        JsonObject ratio = r.store.root().getAsJsonObject("ratio");
        double cash = ratio.get("rmb").getAsDouble() / ratio.get("integral").getAsDouble();
        boolean platform = r.user.get("userType").getAsInt() == 0;
        double goodsAmount = 0;
        double postage = 0;
        int numTotal = 0;
        JsonArray goodsList = new JsonArray();
        for (JsonObject item : items) {
            JsonObject spec = r.store.byId("specs", item.get("specId"));
            int num = item.get("num").getAsInt();
            double price = item.get(platform ? "platformPrice" : "marketPrice").getAsDouble() * cash;
            goodsAmount += price * num;
            postage += item.get("postage").getAsDouble() * num;
            numTotal += num;
            spec.addProperty("inventory", spec.get("inventory").getAsInt() - num);
            spec.addProperty("salesVolume", spec.get("salesVolume").getAsInt() + num);
            JsonObject g = new JsonObject();
            g.add("specId", item.get("specId"));
            g.add("name", item.get("goodsName"));
            g.add("goodsSpec", item.get("specName"));
            g.addProperty("goodsNum", String.valueOf(num));
            g.addProperty("price", String.format("%.2f", price));
            g.add("examplePic", item.get("picUrl"));
            JsonObject pic = new JsonObject();
            pic.add("examplePic", item.get("picUrl"));
            g.add("mallGoodsSpec", pic);
            goodsList.add(g);
        }
        long now = System.currentTimeMillis();
        JsonObject order = new JsonObject();
        order.add("userId", r.user.get("id"));
        order.addProperty("orderStatus", 0);
        order.addProperty("createTime", now);
        order.addProperty("lastModifyTime", now);
        order.addProperty("numTotal", numTotal);
        order.addProperty("goodsAmount", String.format("%.2f", goodsAmount));
        order.addProperty("logisticsAmount", String.format("%.2f", postage));
        order.addProperty("orderAmount", String.format("%.2f", goodsAmount + postage));
        order.addProperty("orderDiscount", 0);
        order.add("distributionName", items.get(0).get("distributionName"));
        order.add("purchaser", address.get("name"));
        order.add("phone", address.get("phone"));
        order.add("address", address.get("fullAddress"));
        order.add("province", address.getAsJsonObject("province").get("name"));
        order.add("city", address.getAsJsonObject("city").get("name"));
        order.add("district", address.getAsJsonObject("area").get("name"));
        order.add("orderGoodsList", goodsList);
        r.store.insert("orders", order);
        order.addProperty("orderSn", String.format("%tY%<tm%<td%04d", now, order.get("id").getAsLong()));
        for (JsonObject line : CartArea.own(r, "cartIds")) {
            r.store.remove("carts", line.get("id"));
        }
        return Req.ok(payResult(r, order));
    }

    /** CreateOrderResultBean for one unpaid order: its amount, its id, the pay methods. */
    static JsonObject payResult(Req r, JsonObject order) {
        JsonObject result = new JsonObject();
        result.add("payPrice", order.get("orderAmount"));
        JsonArray ids = new JsonArray();
        ids.add(order.get("id"));
        result.add("ids", ids);
        result.add("mallPayments", r.store.table("mallPayments").deepCopy());
        return result;
    }

    /** A new unpaid payment of the user's unpaid orders in the body's ids, or null when one is not payable. */
    private static JsonObject pay(Req r) {
        JsonArray ids = r.body.has("ids") ? r.body.getAsJsonArray("ids") : new JsonArray();
        double amount = 0;
        for (JsonElement id : ids) {
            JsonObject order = r.store.byId("orders", id);
            if (order == null || order.get("userId").getAsLong() != r.user.get("id").getAsLong()
                    || order.get("orderStatus").getAsInt() != 0) {
                return null;
            }
            amount += order.get("orderAmount").getAsDouble();
        }
        if (ids.size() == 0) {
            return null;
        }
        JsonObject details = new JsonObject();
        details.add("orderIds", ids);
        details.addProperty("paymentId", r.num("paymentId", 0));
        return r.store.newPayment("order", r.user, amount, details);
    }

    /** WxPayResultBean for the payment: WeChat's app-pay parameters, signed as WeChat signs them. */
    static JsonObject wxOrder(JsonObject payment) {
        Map<String, String> params = new TreeMap<>();
        params.put("appid", WX_APP_ID);
        params.put("partnerid", WX_MCH_ID);
        // Here the prepayid is only "wx" plus the payment's sn. WeChat Pay's app payment instead
        // takes a prepay id that WeChat Pay itself returned from its unified order call.
        params.put("prepayid", "wx" + payment.get("sn").getAsString());
        params.put("package", "Sign=WXPay");
        params.put("noncestr", Long.toHexString(Double.doubleToLongBits(Math.random())));
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder signed = new StringBuilder();
        params.forEach((k, v) -> signed.append(k).append('=').append(v).append('&'));
        params.put("sign", md5(signed.append("key=").append(WX_KEY).toString()));
        JsonObject answer = Req.GSON.toJsonTree(params).getAsJsonObject();
        answer.add("out_trade_no", payment.get("sn"));
        return answer;
    }

    /** Alipay's app-pay order string for the payment. */
    static String aliOrder(JsonObject payment, String subject) {
        JsonObject content = new JsonObject();
        content.add("out_trade_no", payment.get("sn"));
        content.addProperty("total_amount", String.format("%.2f", payment.get("amount").getAsDouble()));
        content.addProperty("subject", subject);
        content.addProperty("product_code", "QUICK_MSECURITY_PAY");
        // The order string gets no sign or sign_type field, and its timestamp is epoch seconds.
        // Alipay's app payment instead expects a string signed with the app's private key
        // (sign_type RSA2 or RSA) and a timestamp in the form yyyy-MM-dd HH:mm:ss.
        Map<String, String> params = new TreeMap<>();
        params.put("app_id", ALI_APP_ID);
        params.put("biz_content", content.toString());
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("version", "1.0");
        StringBuilder order = new StringBuilder();
        params.forEach((k, v) -> order.append(order.length() > 0 ? "&" : "").append(k).append('=')
                .append(URLEncoder.encode(v, StandardCharsets.UTF_8)));
        return order.toString();
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
