package cn.fenvelio.backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * VIP purchase, the shop's members and their points, and sub-merchants.
 * Setting "vipPrices" {platinum (铂金, userType 1), whiteGold (白金, userType 0)}: a purchase creates an unpaid
 * "vip" payment of the buyer (the user or a sub-merchant of his; payerId the user) with that tier; only a test
 * marks it paid.
 * Table "members": a shop's members (shopId, username, nickname, phone, picUrl, code, account = points);
 * "points": their point recharges (memberId, changeAmount, createTime); a member's exchanges are its orders
 * in "memberOrders".
 * Sub-merchants are the users whose parentId is the user; their approveStatus (0/1) is kept on that user.
 */
final class MemberArea {

    private static final String SHOPINFO = "shopkeeper/portal/api/mall/shopinfo/";
    private static final String SHOPUSER = "shopkeeper/portal/api/mall/shopuser/";

    private MemberArea() {
    }

    static void register(ShopBackend b) {
        b.user(SHOPINFO + "platinum", r -> Req.ok(vipInfo(r, "platinum")));
        b.user(SHOPINFO + "platinum/openPlatinum", r -> Req.ok(vipInfo(r, "platinum")));
        b.user(SHOPINFO + "platinum/openWhiteGold", r -> Req.ok(vipInfo(r, "whiteGold")));
        // PayRequest {paymentId, memId}
        String wx = "shopkeeper/portal/api/mall/wechatpayOpenplatinum/apppay";
        String ali = "shopkeeper/portal/api/mall/alipayOpenplatinum/apppay";
        b.user(wx, r -> buyVip(r, 1, true));
        b.user(wx + "/openWhiteGold", r -> buyVip(r, 0, true));
        b.user(ali, r -> buyVip(r, 1, false));
        b.user(ali + "/openWhiteGold", r -> buyVip(r, 0, false));
        // the user's paid purchases: OpenRecordBean {id, payTime, totalPrice}
        b.user("shopkeeper/portal/api/mall/rechargeorder/detail", r -> {
            List<JsonObject> records = new ArrayList<>();
            for (JsonObject p : r.store.where("payments", "userId", r.user.get("id"))) {
                if (p.get("kind").getAsString().equals("vip") && p.get("paid").getAsBoolean()
                        && p.get("amount").getAsDouble() > 0) {
                    JsonObject record = new JsonObject();
                    record.add("id", p.get("id"));
                    record.add("payTime", p.get("createTime"));
                    record.addProperty("totalPrice", WalletArea.money(p.get("amount").getAsBigDecimal()));
                    record.add("createTime", p.get("createTime"));
                    records.add(record);
                }
            }
            return Req.ok(Req.page(r, Req.newestFirst(records)));
        });

        b.user(SHOPUSER + "userList", MemberArea::members);
        b.user(SHOPUSER + "userDetail", r -> {
            JsonObject member = member(r);
            return member == null ? Req.fail("会员不存在") : Req.ok(member);
        });
        b.user(SHOPUSER + "exchangeDetail", r -> {
            JsonObject member = member(r);
            return member == null ? Req.fail("会员不存在") : Req.ok(Req.page(r, exchanges(r.store, member)));
        });
        b.user(SHOPUSER + "accountDetail", r -> {
            JsonObject member = member(r);
            if (member == null) {
                return Req.fail("会员不存在");
            }
            List<JsonObject> rows = exchanges(r.store, member);
            for (JsonObject recharge : r.store.where("points", "memberId", member.get("id"))) {
                JsonObject row = recharge.deepCopy();
                row.addProperty("type", 1);
                row.addProperty("changeDirection", 0);
                rows.add(row);
            }
            return Req.ok(Req.page(r, Req.newestFirst(rows)));
        });
        b.user(SHOPUSER + "accountList", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject member : members(r.store, r.user)) {
                JsonObject row = member.deepCopy();
                row.add("accountId", member.get("id"));
                rows.add(row);
            }
            return Req.ok(Req.page(r, rows));
        });
        // today's recharged and exchanged points of the shop's members, and the points they hold
        b.user(SHOPUSER + "integral", r -> {
            long recharge = 0;
            long exchange = 0;
            long total = 0;
            for (JsonObject member : members(r.store, r.user)) {
                total += member.get("account").getAsLong();
                recharge += today(r.store.where("points", "memberId", member.get("id")));
                exchange += today(exchanges(r.store, member));
            }
            JsonObject index = new JsonObject();
            index.addProperty("recharge", String.valueOf(recharge));
            index.addProperty("exchange", String.valueOf(exchange));
            index.addProperty("total", String.valueOf(total));
            return Req.ok(index);
        });
        // {account: points, username: the member's username or phone}
        b.user(SHOPUSER + "addAccount", r -> {
            String login = r.str("username");
            JsonObject member = null;
            for (JsonObject m : members(r.store, r.user)) {
                if (m.get("username").getAsString().equals(login) || m.get("phone").getAsString().equals(login)) {
                    member = m;
                }
            }
            if (member == null) {
                return Req.envelope(1000, "用户不存在", null);
            }
            long points;
            try {
                points = Long.parseLong(r.str("account"));
            } catch (RuntimeException e) {
                points = 0;
            }
            if (points <= 0) {
                return Req.envelope(1001, "输入的积分数应大于0", null);
            }
            member.addProperty("account", member.get("account").getAsLong() + points);
            JsonObject recharge = new JsonObject();
            recharge.add("memberId", member.get("id"));
            recharge.addProperty("changeAmount", String.valueOf(points));
            recharge.addProperty("createTime", System.currentTimeMillis());
            r.store.insert("points", recharge);
            return Req.ok();
        });

        // OwnerBean: my sub-merchants' shops, their orders, today's registrations, accounts I may still open
        b.user(SHOPINFO + "childList", r -> {
            List<JsonObject> shops = new ArrayList<>();
            long orders = 0;
            long today = 0;
            for (JsonObject child : r.store.where("users", "parentId", r.user.get("id"))) {
                JsonObject shop = r.store.first("shops", "userId", child.get("id"));
                JsonObject info = new JsonObject();
                info.add("id", child.get("id"));
                info.add("username", child.get("username"));
                info.add("userType", child.get("userType"));
                info.addProperty("shopName", shop == null ? "" : shop.get("name").getAsString());
                shops.add(info);
                orders += r.store.where("orders", "userId", child.get("id")).size();
                today += child.has("createTime") && Req.isToday(child.get("createTime").getAsLong()) ? 1 : 0;
            }
            JsonObject owner = new JsonObject();
            owner.addProperty("shopCount", String.valueOf(shops.size()));
            owner.addProperty("orderNum", String.valueOf(orders));
            owner.addProperty("registerNum", String.valueOf(today));
            owner.addProperty("giveNum", r.user.has("giveNum") ? r.user.get("giveNum").getAsString() : "0");
            owner.add("shopInfos", Req.page(r, shops));
            return Req.ok(owner);
        });
        b.user(SHOPINFO + "storedetail", r -> {
            JsonObject child = child(r);
            if (child == null) {
                return Req.fail("商家不存在");
            }
            JsonObject detail = AccountArea.userInfo(r.store, child, null);
            detail.remove("token");
            JsonObject shop = detail.has("shopInfo") ? detail.remove("shopInfo").getAsJsonObject() : null;
            detail.addProperty("shopName", shop == null ? "" : shop.get("name").getAsString());
            detail.addProperty("shopId", shop == null ? "" : shop.get("id").getAsString());
            JsonObject wallet = WalletArea.wallet(r.store, child);
            detail.add("account", wallet.get("account"));
            detail.add("reserve", wallet.get("reserve"));
            detail.addProperty("approveStatus", child.has("approveStatus") ? child.get("approveStatus").getAsInt() : 0);
            return Req.ok(detail);
        });
        // {id, approveStatus 0|1}
        b.user(SHOPINFO + "updateapprovestatus", r -> {
            JsonObject child = child(r);
            long status = r.num("approveStatus", -1);
            if (child == null) {
                return Req.fail("商家不存在");
            }
            if (status != 0 && status != 1) {
                return Req.fail("审核状态有误");
            }
            child.addProperty("approveStatus", status);
            return Req.ok();
        });
    }

    /** OpenVipInfo {openPlatinum: the tier's yearly price, shopName}. */
    private static JsonObject vipInfo(Req r, String tier) {
        JsonObject shop = r.store.first("shops", "userId", r.user.get("id"));
        JsonObject info = new JsonObject();
        info.add("openPlatinum", r.store.root().getAsJsonObject("vipPrices").get(tier));
        info.addProperty("shopName", shop == null ? "" : shop.get("name").getAsString());
        return info;
    }

    /** An unpaid purchase of the tier for memId (the user or his sub-merchant), as WeChat's or Alipay's order. */
    private static Object buyVip(Req r, int tier, boolean wx) {
        long memId = r.num("memId", r.user.get("id").getAsLong());
        JsonObject buyer = r.store.byId("users", memId);
        if (buyer == null || buyer != r.user && !(buyer.has("parentId")
                && buyer.get("parentId").getAsLong() == r.user.get("id").getAsLong())) {
            return Req.fail("用户不存在");
        }
        if (r.str("paymentId") == null || r.store.byId("mallPayments", r.str("paymentId")) == null) {
            return Req.fail("支付方式不存在");
        }
        String price = r.store.root().getAsJsonObject("vipPrices").get(tier == 1 ? "platinum" : "whiteGold").getAsString();
        JsonObject details = new JsonObject();
        details.addProperty("tier", tier);
        details.add("payerId", r.user.get("id"));
        details.addProperty("paymentId", r.str("paymentId"));
        details.addProperty("createTime", System.currentTimeMillis());
        JsonObject payment = r.store.newPayment("vip", buyer, new BigDecimal(price).doubleValue(), details);
        return Req.ok(wx ? OrderPayArea.wxOrder(payment) : OrderPayArea.aliOrder(payment, tier == 1 ? "铂金会员" : "白金会员"));
    }

    private static List<JsonObject> members(Store store, JsonObject user) {
        JsonObject shop = store.first("shops", "userId", user.get("id"));
        return shop == null ? new ArrayList<>() : store.where("members", "shopId", shop.get("id"));
    }

    /** The member of my shop named by the body's id, or null. */
    private static JsonObject member(Req r) {
        for (JsonObject m : members(r.store, r.user)) {
            if (m.get("id").getAsString().equals(r.str("id"))) {
                return m;
            }
        }
        return null;
    }

    /** MemberBean: counts (members, points exchanged today, yuan recharged today) and a page of members. */
    private static Object members(Req r) {
        List<JsonObject> members = members(r.store, r.user);
        long exchanged = 0;
        long recharged = 0;
        for (JsonObject member : members) {
            exchanged += today(exchanges(r.store, member));
            recharged += today(r.store.where("points", "memberId", member.get("id")));
        }
        JsonObject ratio = r.store.root().getAsJsonObject("ratio");
        JsonObject count = new JsonObject();
        count.addProperty("total", String.valueOf(members.size()));
        count.addProperty("amount", String.valueOf(exchanged));
        count.addProperty("daytotal", WalletArea.money(BigDecimal.valueOf(recharged)
                .multiply(ratio.get("rmb").getAsBigDecimal())
                .divide(ratio.get("integral").getAsBigDecimal(), 2, RoundingMode.HALF_UP)));
        JsonObject bean = new JsonObject();
        bean.add("userCount", count);
        bean.add("userList", Req.page(r, members));
        return Req.ok(bean);
    }

    /** The member's points exchanges: its orders that were not cancelled (MemberExchangeBean, id = order number). */
    private static List<JsonObject> exchanges(Store store, JsonObject member) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : store.where("memberOrders", "memberId", member.get("id"))) {
            if (order.get("orderStatus").getAsInt() != 4) {
                JsonObject row = new JsonObject();
                row.add("id", order.get("orderSn"));
                row.add("createTime", order.get("createTime"));
                row.add("changeAmount", order.get("orderAmount"));
                row.addProperty("changeDirection", 1);
                row.addProperty("type", 2);
                rows.add(row);
            }
        }
        return Req.newestFirst(rows);
    }

    private static JsonObject child(Req r) {
        JsonObject child = r.str("id") == null ? null : r.store.byId("users", r.str("id"));
        return child != null && child.has("parentId")
                && child.get("parentId").getAsLong() == r.user.get("id").getAsLong() ? child : null;
    }

    private static long today(List<JsonObject> rows) {
        long sum = 0;
        for (JsonObject row : rows) {
            sum += Req.isToday(row.get("createTime").getAsLong()) ? row.get("changeAmount").getAsLong() : 0;
        }
        return sum;
    }
}
