/*
 * Imitates the wallet endpoints of the shop backend over Store tables: register binds each user
 * route to a handler, and money amounts are kept as text with two decimals, rounded half up by
 * money. A recharge request only creates an unpaid payment through Store.newPayment. The callback
 * registered with onPaid for the kind recharge adds that payment's amount to the deposit and books
 * an incoming deposit flow. The orderquery routes answer ok only once the payment row is marked
 * paid. A withdrawal takes the amount from the usable balance and books an outgoing balance flow.
 */
package cn.fenvelio.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * Assets and wallet: table "wallets" (MyAssetBean: memId, account = usable balance, reserve = deposit, as
 * "0.00" text), "accountFlows" (BillListBean rows of a memId; accountType 0 the balance, 1 the deposit;
 * type 0 提现 1 充值 5 返利 ...), "earnings" (ProfitRecordBean rows of a memId), "banks" (BankBean),
 * "bankCards" (BankCardBean rows of a memId: bank name, icon and feeRate in percent copied from the bank);
 * the pay methods (table "mallPayments", PayListBean); and the wallet recharge by WeChat / Alipay, which
 * creates an unpaid "recharge" payment: only a test marks it paid, which raises the deposit.
 */
final class WalletArea {

    private WalletArea() {
    }

    static void register(ShopBackend b) {
        b.store().onPaid("recharge", (payment, user) -> {
            JsonObject wallet = wallet(b.store(), user);
            BigDecimal amount = payment.get("amount").getAsBigDecimal();
            wallet.addProperty("reserve", money(new BigDecimal(wallet.get("reserve").getAsString()).add(amount)));
            flow(b.store(), user, 1, 1, 0, amount);
        });
        b.user("shopkeeper/portal/api/system/student/findmyaccount", r -> Req.ok(wallet(r.store, r.user)));
        // {numPerPage, pageNum, mallStudentEarningsRecord{earningsType}}: 99 = membership rebates (types 0-2)
        b.user("shopkeeper/portal/api/system/student/earningsRecord", r -> {
            JsonElement record = r.body.get("mallStudentEarningsRecord");
            JsonElement type = record != null && record.isJsonObject() ? record.getAsJsonObject().get("earningsType") : null;
            List<JsonObject> rows = r.store.where("earnings", "memId", r.user.get("id"));
            if (type != null && !type.isJsonNull()) {
                int wanted = type.getAsInt();
                rows.removeIf(e -> wanted == 99 ? e.get("earningsType").getAsInt() > 2
                        : e.get("earningsType").getAsInt() != wanted);
            }
            return Req.ok(Req.page(r, Req.newestFirst(rows)));
        });
        b.user("shopkeeper/portal/api/system/student/withdrawAccountDetail", r -> Req.ok(Req.page(r, flows(r, 0))));
        b.user("shopkeeper/portal/api/system/student/reserveAccountDetail", r -> Req.ok(Req.page(r, flows(r, 1))));
        b.user("shopkeeper/portal/api/financebanks/bankList", r -> Req.ok(r.store.table("banks")));
        b.user("shopkeeper/portal/api/financebanks/mybank", r -> Req.ok(rows(r.store.where("bankCards", "memId", r.user.get("id")))));
        b.user("shopkeeper/portal/api/financebanks/addbank", WalletArea::addBank);
        b.user("shopkeeper/portal/api/financebanks/withdraw", WalletArea::withdraw);
        b.user("shopkeeper/portal/api/mall/payment/paymentInfo", r -> Req.ok(rows(r.store.where("mallPayments", "openStatus", 1))));
        // PayRequest {totalPrice, paymentId}
        b.user("shopkeeper/portal/api/mall/wechatrecharge/apppay", r -> recharge(r, true));
        // PayRequest {totalPrice, rechargeType, paymentId}
        b.user("shopkeeper/portal/api/mall/alirecharge/apppay", r -> recharge(r, false));
        b.user("shopkeeper/portal/api/mall/wechatrecharge/orderquery", r -> query(r, "recharge"));
        b.user("shopkeeper/portal/api/mall/alirecharge/orderquery", r -> query(r, "recharge"));
    }

    /** The user's wallet row (created empty at the first look). */
    static JsonObject wallet(Store store, JsonObject user) {
        JsonObject wallet = store.first("wallets", "memId", user.get("id"));
        if (wallet == null) {
            wallet = new JsonObject();
            wallet.add("memId", user.get("id"));
            wallet.addProperty("account", "0.00");
            wallet.addProperty("reserve", "0.00");
            wallet.addProperty("lastTime", "");
            store.insert("wallets", wallet);
        }
        return wallet;
    }

    /** {id (my card), money}: the amount sent leaves the usable balance. */
    private static Object withdraw(Req r) {
        JsonObject card = r.str("id") == null ? null : r.store.byId("bankCards", r.str("id"));
        if (card == null || card.get("memId").getAsLong() != r.user.get("id").getAsLong()) {
            return Req.fail("银行卡不存在");
        }
        BigDecimal money;
        try {
            money = new BigDecimal(r.str("money"));
        } catch (RuntimeException e) {
            return Req.fail("提取金额有误");
        }
        JsonObject wallet = wallet(r.store, r.user);
        BigDecimal account = new BigDecimal(wallet.get("account").getAsString());
        if (money.signum() <= 0) {
            return Req.fail("提取金额有误");
        }
        if (money.compareTo(account) > 0) {
            return Req.fail("可用余额不足");
        }
        wallet.addProperty("account", money(account.subtract(money)));
        wallet.addProperty("lastTime", String.valueOf(System.currentTimeMillis()));
        flow(r.store, r.user, 0, 0, 1, money);
        return Req.ok();
    }

    /** {bankId, bankNumber, phone, username} */
    private static Object addBank(Req r) {
        JsonObject bank = r.str("bankId") == null ? null : r.store.byId("banks", r.str("bankId"));
        String number = r.str("bankNumber");
        if (bank == null) {
            return Req.fail("请选择银行");
        }
        if (number == null || !number.matches("\\d{12,19}")) {
            return Req.fail("银行卡号有误");
        }
        if (r.store.first("bankCards", "bankNumber", number) != null) {
            return Req.fail("该银行卡已绑定");
        }
        JsonObject card = new JsonObject();
        card.add("memId", r.user.get("id"));
        card.addProperty("bankId", bank.get("id").getAsString());
        card.addProperty("bankNumber", number);
        card.addProperty("name", bank.get("name").getAsString());
        card.addProperty("icon", bank.get("icon").getAsString());
        card.addProperty("feeRate", bank.get("feeRate").getAsDouble());
        card.addProperty("phone", r.str("phone"));
        card.addProperty("username", r.str("username"));
        r.store.insert("bankCards", card);
        return Req.ok();
    }

    /** A new unpaid "recharge" payment of totalPrice, answered as WeChat's or Alipay's order. */
    private static Object recharge(Req r, boolean wx) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(r.str("totalPrice"));
        } catch (RuntimeException e) {
            amount = BigDecimal.ZERO;
        }
        if (amount.signum() <= 0) {
            return Req.fail("充值金额有误");
        }
        if (r.str("paymentId") == null || r.store.byId("mallPayments", r.str("paymentId")) == null) {
            return Req.fail("支付方式不存在");
        }
        JsonObject details = new JsonObject();
        details.addProperty("paymentId", r.str("paymentId"));
        details.addProperty("createTime", System.currentTimeMillis());
        JsonObject payment = r.store.newPayment("recharge", r.user, amount.doubleValue(), details);
        return Req.ok(wx ? OrderPayArea.wxOrder(payment) : OrderPayArea.aliOrder(payment, "钱包充值"));
    }

    /** PayRequest {id: payment sn}: ok once the user's payment of the kind is paid. */
    static Object query(Req r, String kind) {
        JsonObject payment = r.str("id") == null ? null : r.store.first("payments", "sn", r.str("id"));
        if (payment == null || !payment.get("kind").getAsString().equals(kind)
                || payment.get("userId").getAsLong() != r.user.get("id").getAsLong()) {
            return Req.fail("订单不存在");
        }
        return payment.get("paid").getAsBoolean() ? Req.ok() : Req.fail("订单未支付");
    }

    private static List<JsonObject> flows(Req r, int accountType) {
        List<JsonObject> rows = r.store.where("accountFlows", "memId", r.user.get("id"));
        rows.removeIf(f -> f.get("accountType").getAsInt() != accountType);
        return Req.newestFirst(rows);
    }

    /** Books a change of the balance (accountType 0) or deposit (1); direction 0 in, 1 out. */
    private static void flow(Store store, JsonObject user, int accountType, int type, int direction, BigDecimal amount) {
        JsonObject f = new JsonObject();
        f.add("memId", user.get("id"));
        f.addProperty("accountType", accountType);
        f.addProperty("type", type);
        f.addProperty("changeDirection", direction);
        f.addProperty("changeAmount", money(amount));
        f.addProperty("createTime", System.currentTimeMillis());
        store.insert("accountFlows", f);
    }

    static JsonArray rows(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }

    static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
