package cn.fenvelio.backend;

import com.google.gson.JsonObject;

/**
 * Log in / out, the logged-in user's info, and the points-to-cash ratio (system/student paths).
 */
final class AccountArea {

    private AccountArea() {
    }

    static void register(ShopBackend b) {
        b.open("shopkeeper/portal/system/student/login", AccountArea::login);
        b.user("/shopkeeper/portal/system/student/getlogin", r -> Req.ok(userInfo(r.store, r.user, r.session)));
        b.open("shopkeeper/portal/system/student/sessionlogout", r -> {
            r.store.closeSession(r.session);
            r.cookie(ShopBackend.SESSION_COOKIE + "=; Max-Age=0; Path=/");
            return Req.ok();
        });
        // CreditsCashRatio {integral, rmb}
        b.open("shopkeeper/portal/system/student/exchange", r -> Req.ok(r.store.root().get("ratio")));
    }

    /** LoginRequest {username, password}: the username or the phone, with the account's password. */
    private static Object login(Req r) {
        String login = r.str("username");
        JsonObject user = login == null ? null : r.store.user(login);
        if (user == null || !user.get("password").getAsString().equals(r.str("password"))) {
            return Req.fail("用户名或密码错误");
        }
        String token = r.store.openSession(user);
        r.cookie(ShopBackend.SESSION_COOKIE + "=" + token + "; Path=/; HttpOnly");
        return Req.ok(userInfo(r.store, user, token));
    }

    /** UserInfoBean: the user without its passwords, with the session token and its shop as shopInfo. */
    static JsonObject userInfo(Store store, JsonObject user, String token) {
        JsonObject info = user.deepCopy();
        info.remove("password");
        info.remove("payPassword");
        info.addProperty("token", token);
        JsonObject shop = store.first("shops", "userId", user.get("id"));
        if (shop != null) {
            info.add("shopInfo", shop.deepCopy());
        }
        return info;
    }
}
