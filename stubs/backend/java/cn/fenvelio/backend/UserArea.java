/*
 * Account handlers that ShopBackend's constructor registers: each reads the JSON body through Req,
 * checks it against the users and shops tables and the SMS codes in Store, and answers Req.ok or
 * Req.fail, running one at a time under the store's lock. Registration and the sub-merchant path
 * share create, with a null parent for the open path. The avatar upload spans two requests: the
 * STS path records a securityToken in ossTokens, and the raw handler for user/photo/ later accepts
 * a PUT only when its x-oss-security-token header matches such a row.
 */
package cn.fenvelio.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.util.Base64;
import java.util.UUID;

/**
 * Accounts (tables "users" and "shops"): registration with an SMS code, sub-merchant accounts, profile
 * and shop updates, nickname/username, password reset by SMS code, deregistration; and the avatar
 * upload: an STS answer naming this server as the OSS endpoint, which then keeps the PUT objects
 * (table "ossObjects") and serves them back by GET. The endpoint is named "localhost", not an IP:
 * with an IP endpoint OSS SDK 2.9.5 addresses path-style and sends a Host header only from
 * ClientConfiguration.ipWithHeader, which the app does not set (it fails with "value for name Host ==
 * null"); with a host name it addresses objects as endpoint/key, as for a bucket's own domain.
 */
final class UserArea {

    static final String BUCKET = "avatars";
    static final String PHOTOS = "user/photo";

    private UserArea() {
    }

    static void register(ShopBackend b) {
        // RegisteredCodeBean {phone}
        b.open("shopkeeper/portal/api/communication/smsverificode/registuser", r -> sms(r, false));
        b.open("shopkeeper/portal/system/student/create/v1", r -> create(r, null));
        b.user("/shopkeeper/portal/system/student/create/child", r -> create(r, r.user));
        // UpDateUserRequestBean: avatar, shop name, shop address (once: addressUpdateNumber counts changes)
        b.user("/shopkeeper/portal/system/student/updateUserInfo", UserArea::updateUserInfo);
        // NameIphoneBean {username, nickname}
        b.user("/shopkeeper/portal/system/student/update", r -> {
            String username = r.str("username");
            JsonObject other = r.store.user(username);
            if (other != null && other != r.user) {
                return Req.fail("用户名已存在");
            }
            r.user.addProperty("username", username);
            r.user.addProperty("nickname", r.str("nickname"));
            return Req.ok();
        });
        // SetPayPasswordGetCodeRequest {phone}
        b.open("shopkeeper/portal/api/communication/smsverificode/updatePayPwd", r -> sms(r, true));
        // ChangePwdRequestBean {newPassword, reNewPassword, noteCode, phone}
        b.open("shopkeeper/portal/system/student/updatePayPassword", r -> {
            String phone = r.str("phone");
            JsonObject user = phone == null ? null : r.store.first("users", "phone", phone);
            if (user == null) {
                return Req.fail("该手机号未注册");
            }
            if (r.str("noteCode") == null || !r.str("noteCode").equals(r.store.smsCode(phone))) {
                return Req.fail("验证码错误");
            }
            if (r.str("newPassword") == null || !r.str("newPassword").equals(r.str("reNewPassword"))) {
                return Req.fail("两次输入密码不一致");
            }
            user.addProperty("password", r.str("newPassword"));
            user.addProperty("passwordFlag", 1);
            return Req.ok();
        });
        // NameIphoneBean {id, username, nickname}: the logged-in account and its shop are removed
        b.user("/shopkeeper/portal/system/student/off", r -> {
            if (!r.user.get("id").getAsString().equals(r.str("id"))) {
                return Req.fail("只能注销当前账号");
            }
            JsonObject shop = r.store.first("shops", "userId", r.user.get("id"));
            if (shop != null) {
                r.store.remove("shops", shop.get("id"));
            }
            r.store.remove("users", r.user.get("id"));
            r.store.closeSession(r.session);
            return Req.ok();
        });
        // AliyunTssResponse: this server is the endpoint; the token allows PUTs into the bucket
        b.user("/shopkeeper/portal/api/oss/user/photo", r -> {
            JsonObject sts = new JsonObject();
            sts.addProperty("userId", r.user.get("id").getAsLong());
            sts.addProperty("securityToken", UUID.randomUUID().toString());
            r.store.insert("ossTokens", sts);
            String url = "http://localhost:" + URI.create(b.url()).getPort();
            JsonObject answer = new JsonObject();
            answer.addProperty("endpoint", url);
            answer.addProperty("accessKeyId", "STS.user" + r.user.get("id").getAsString());
            answer.addProperty("accessKeySecret", UUID.randomUUID().toString());
            answer.addProperty("securityToken", sts.get("securityToken").getAsString());
            answer.addProperty("bucketName", BUCKET);
            answer.addProperty("filePath", PHOTOS);
            answer.addProperty("host", url);
            return Req.ok(answer);
        });
        b.raw(PHOTOS + "/", UserArea::object);
    }

    /** Sends a code to the phone; forUser: only to a registered phone. */
    private static Object sms(Req r, boolean forUser) {
        String phone = r.str("phone");
        if (phone == null || phone.isEmpty()) {
            return Req.fail("请输入手机号");
        }
        if (forUser && r.store.first("users", "phone", phone) == null) {
            return Req.fail("该手机号未注册");
        }
        r.store.sendSms(phone);
        return Req.ok();
    }

    /**
     * RegisteredRequestBean {coverShareCode, student{username, code, password, userType, phone},
     * shopInforDo{name, phone, address, province(Id), city(Id), district, areaId}}. A parent (sub-merchant
     * account) needs no SMS code; answers the new user's id.
     */
    private static Object create(Req r, JsonObject parent) {
        JsonObject student = r.body.getAsJsonObject("student");
        JsonObject shopDo = r.body.getAsJsonObject("shopInforDo");
        if (student == null || shopDo == null) {
            return Req.fail("参数错误");
        }
        String username = text(student, "username");
        String phone = text(student, "phone");
        if (username.isEmpty() || phone.isEmpty() || text(student, "password").isEmpty()) {
            return Req.fail("用户名、手机号和密码不能为空");
        }
        if (parent == null && !text(student, "code").equals(r.store.smsCode(phone))) {
            return Req.fail("验证码错误");
        }
        if (r.store.user(username) != null || r.store.user(phone) != null) {
            return Req.fail("用户名或手机号已被注册");
        }
        String shareCode = r.str("coverShareCode");
        JsonObject inviter = shareCode == null || shareCode.isEmpty() ? null
                : r.store.first("users", "shareCode", shareCode);
        if (inviter == null && shareCode != null && !shareCode.isEmpty()) {
            return Req.fail("邀请码不存在");
        }
        JsonObject user = new JsonObject();
        user.addProperty("username", username);
        user.addProperty("password", text(student, "password"));
        user.addProperty("phone", phone);
        user.addProperty("nickname", username);
        user.addProperty("picUrl", "");
        user.addProperty("updateFlag", 0);
        user.addProperty("passwordFlag", 1);
        user.addProperty("createTime", System.currentTimeMillis());
        if (inviter != null) {
            user.add("inviterId", inviter.get("id"));
        }
        if (parent != null) {
            user.add("parentId", parent.get("id"));
        }
        r.store.addUser(user);
        String code = "U" + String.format("%05d", user.get("id").getAsLong());
        user.addProperty("shareCode", code);
        user.addProperty("qrUrl", "https://app.example/register.html?shareCode=" + code);

        JsonObject shop = new JsonObject();
        shop.add("userId", user.get("id"));
        for (String field : new String[]{"name", "phone", "address", "province", "city", "district",
                "provinceId", "cityId", "areaId"}) {
            if (shopDo.has(field)) {
                shop.add(field, shopDo.get(field));
            }
        }
        JsonObject mallAddress = new JsonObject();
        mallAddress.addProperty("addressUpdateNumber", "0");
        shop.add("mallAddress", mallAddress);
        r.store.insert("shops", shop);
        shop.add("addressId", shop.get("id"));
        return Req.ok(user.get("id").getAsLong());
    }

    private static Object updateUserInfo(Req r) {
        JsonObject shop = r.store.first("shops", "userId", r.user.get("id"));
        if (shop == null) {
            return Req.fail("商铺不存在");
        }
        boolean moved = !text(shop, "address").equals(r.str("address"));
        for (String id : new String[]{"provinceId", "cityId", "areaId"}) {
            moved |= !text(shop, id).equals(String.valueOf(r.num(id, 0)));
        }
        JsonObject mallAddress = shop.getAsJsonObject("mallAddress");
        int changes = Integer.parseInt(text(mallAddress, "addressUpdateNumber"));
        if (moved && changes > 0) {
            return Req.fail("地址一年仅可修改一次");
        }
        if (moved) {
            shop.addProperty("address", r.str("address"));
            String[][] levels = {{"provinceId", "province"}, {"cityId", "city"}, {"areaId", "district"}};
            for (String[] level : levels) {
                long id = r.num(level[0], 0);
                JsonObject region = r.store.byId("regions", id);
                shop.addProperty(level[0], id);
                shop.addProperty(level[1], region == null ? "" : region.get("name").getAsString());
            }
            mallAddress.addProperty("addressUpdateNumber", String.valueOf(changes + 1));
        }
        if (r.str("name") != null) {
            shop.addProperty("name", r.str("name"));
        }
        if (r.str("picUrl") != null) {
            r.user.addProperty("picUrl", r.str("picUrl"));
        }
        return Req.ok();
    }

    /** PUT (with a security token this server issued) keeps the object; GET serves it back. */
    private static void object(HttpExchange ex, Store store) throws IOException {
        String key = ex.getRequestURI().getPath().substring(1);
        int code = 200;
        byte[] body = new byte[0];
        if ("PUT".equals(ex.getRequestMethod())) {
            String token = ex.getRequestHeaders().getFirst("x-oss-security-token");
            // Only the security token header is checked against ossTokens. The Authorization
            // signature, the accessKeyId and the secret are never verified, unlike OSS, which
            // rejects with 403 a request whose signature does not match the secret. This 403 and
            // the 404 below go out with no body, where OSS answers errors with an XML error
            // document.
            if (token == null || store.first("ossTokens", "securityToken", token) == null) {
                code = 403;
            } else {
                JsonObject row = store.first("ossObjects", "key", key);
                if (row == null) {
                    row = store.insert("ossObjects", new JsonObject());
                    row.addProperty("key", key);
                }
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                row.addProperty("type", type == null ? "application/octet-stream" : type);
                row.addProperty("data", Base64.getEncoder().encodeToString(ShopBackend.readAll(ex.getRequestBody())));
                // The ETag is the row's id, unlike OSS, whose ETag for a plain PUT is derived from
                // the object's content.
                ex.getResponseHeaders().add("ETag", "\"" + row.get("id").getAsString() + "\"");
            }
        } else {
            JsonObject row = store.first("ossObjects", "key", key);
            if (row == null) {
                code = 404;
            } else {
                body = Base64.getDecoder().decode(row.get("data").getAsString());
                ex.getResponseHeaders().add("Content-Type", row.get("type").getAsString());
            }
        }
        ex.getResponseHeaders().add("x-oss-request-id", UUID.randomUUID().toString());
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
