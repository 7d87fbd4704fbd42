/*
 * Drives the registration form under Robolectric and checks the result in the store that AppTest
 * exposes. fromLogin reaches the form through the login screen. fill types every field except the
 * SMS code and the invitation, then answers the region picker through pickRegion. row looks up
 * records in a table's JSON dump. The tests register with the code the store recorded, walk the
 * form's validation toasts in order until a wrong code is refused, and register a sub-merchant
 * from owner management whose membership is then paid through payByWechat.
 */
package cn.fenvelio.app.my.account;

import static cn.fenvelio.app.my.account.Screens.toastOnClick;
import static cn.fenvelio.app.my.account.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.html.PublicHtmlActivity;
import cn.fenvelio.app.index.activity.OpenVipActivity;
import cn.fenvelio.app.my.activity.LoginActivity;
import cn.fenvelio.app.my.activity.OpenVipPayActivity;
import cn.fenvelio.app.my.activity.OwnerManageActivity;
import cn.fenvelio.app.my.activity.RegisteredActivity;
import cn.fenvelio.app.my.activity.SelectAddressActivity;
import cn.fenvelio.app.my.activity.VipIntrodutionActivity;
import cn.fenvelio.app.testing.AppTest;
import cn.fenvelio.app.testing.AppTestRunner;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** E2 register a shop account, E3 open a sub-merchant account and (G3, G10) pay its membership. */
@RunWith(AppTestRunner.class)
public class RegisterTest {

    /**
     * The form is reached the way a user reaches it, from the login screen's register link, so it
     * is built from the intent LoginActivity started.
     */
    private static RegisteredActivity fromLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        return Screens.click(login, R.id.tv_registered, RegisteredActivity.class);
    }

    /** Fills the form but the SMS code; the region comes back from the region picker. */
    private static void fill(RegisteredActivity reg, String username, String phone) {
        type(reg, R.id.et_username, username);
        type(reg, R.id.et_iphone, phone);
        // Password and confirmation match here, so the mismatch check passes.
        type(reg, R.id.et_pwd, "abc123");
        type(reg, R.id.et_confirm_pwd, "abc123");
        type(reg, R.id.et_company, "王记农资");
        type(reg, R.id.et_address, "农业路9号");
        // The region is filled last; the first test expects these province, city and district
        // names on the new shop row.
        pickRegion(reg);
    }

    /**
     * Taps the region field, checks that SelectAddressActivity was started for a result, and
     * answers with ids and names for a province, a city and a district, as the picker would.
     */
    private static void pickRegion(RegisteredActivity reg) {
        reg.findViewById(R.id.tv_select_address).performClick();
        AppTest.waitUntil(() -> true);
        Intent picker = shadowOf(reg).getNextStartedActivityForResult().intent;
        assertEquals(SelectAddressActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(reg).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putExtra("parentsId", 410000).putExtra("parentsName", "河南省")
                .putExtra("cityId", 410100).putExtra("cityName", "郑州市")
                .putExtra("areaId", 410105).putExtra("areaName", "金水区"));
    }

    /**
     * Parses the store's JSON array for the table and returns the first object whose field, read
     * as a string, equals the value, or null when none does. Numbers match through their string
     * form, so userId 1 matches "1".
     */
    private static JsonObject row(String table, String field, String value) {
        for (com.google.gson.JsonElement e : JsonParser.parseString(AppTest.store().json(table)).getAsJsonArray()) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void registersWithTheSentCodeAndLogsIn() {
        RegisteredActivity reg = fromLogin();
        fill(reg, "wangwu", "13900000009");
        // The code is sent only once the form is full; the toast checked is the one for a sent
        // code.
        toastOnClick(reg, R.id.tv_send_code, "发送短信验证码成功");
        // Advancing the main looper one second starts the countdown: the button reads 59 seconds
        // left and is disabled, so it cannot send again meanwhile.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView send = reg.findViewById(R.id.tv_send_code);
        assertEquals("剩余59S false", send.getText() + " " + send.isEnabled());
        // Uses the code the store recorded for this phone, so the server accepts it.
        type(reg, R.id.et_code, AppTest.store().smsCode("13900000009"));
        type(reg, R.id.et_invitation, "ZS0001");

        // After the success toast and one more second, the form has finished itself.
        toastOnClick(reg, R.id.tv_login, "注册成功");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(reg.isFinishing());

        // Logging in with the new name and password proves they were stored; the reported user
        // type is expected to be -1.
        assertEquals(-1, AppTest.login("wangwu", "abc123", -1).getUserType());
        JsonObject user = row("users", "username", "wangwu");
        // The invitation code typed above must have linked the new user to inviter id 1.
        assertEquals(1, user.get("inviterId").getAsInt());
        // The shop is found by the new user's id as a string. Its fields are joined with spaces so
        // that one assertion shows all of them.
        JsonObject shop = row("shops", "userId", user.get("id").getAsString());
        assertEquals("王记农资 河南省 郑州市 金水区 农业路9号", shop.get("name").getAsString() + " "
                + shop.get("province").getAsString() + " " + shop.get("city").getAsString() + " "
                + shop.get("district").getAsString() + " " + shop.get("address").getAsString());
    }

    @Test
    public void refusesMissingFieldsInTheCodesOrderAndAWrongCode() {
        RegisteredActivity reg = fromLogin();
        // Tapping tv_registered on the form opens the bundled about page; Screens.started takes
        // that intent off the started queue.
        reg.findViewById(R.id.tv_registered).performClick();
        assertEquals("file:///android_asset/about.html",
                Screens.started(reg, PublicHtmlActivity.class).getStringExtra("html_url"));
        AppTest.waitUntil(() -> true);
        // With every field empty, sending a code asks for the phone number first.
        toastOnClick(reg, R.id.tv_send_code, "请输入手机号");
        // Each step pairs the toast expected on tapping register with the text typed into
        // fields[i] just before it. So each value fills the field the previous step's toast asked
        // for: step 0 types nothing and gets the username toast, and step 1 types the username and
        // gets the phone toast. Step 4 types abc1234 into the confirmation against the password
        // abc123. That mismatch is reported only at step 8, so every presence check runs before
        // the match check.
        String[][] steps = {
                {"请输入用户名", null}, {"请输入手机号", "wangwu"}, {"请输入密码", "13900000009"},
                {"请输入确认密码", "abc123"}, {"请输入短信验证码", "abc1234"}, {"请输入商铺名称", "000000"},
                {"请输入详细地址", "王记农资"}, {"请选择地区", "农业路9号"}, {"密码与确认密码必须一致", null}};
        // A 0 marks a step that types nothing. fields[i] is read only when steps[i][1] is not
        // null, so neither zero reaches findViewById.
        int[] fields = {0, R.id.et_username, R.id.et_iphone, R.id.et_pwd, R.id.et_confirm_pwd, R.id.et_code,
                R.id.et_company, R.id.et_address, 0};
        for (int i = 0; i < steps.length; i++) {
            if (steps[i][1] != null) {
                type(reg, fields[i], steps[i][1]);
            }
            // The region is picked only before the last step, so at step 7 the region toast shows
            // with every other field filled.
            if (i == steps.length - 1) {
                pickRegion(reg);
            }
            toastOnClick(reg, R.id.tv_login, steps[i][0]);
        }
        // Fixing the confirmation leaves 000000 in the code field, so the request is sent and the
        // server rejects the code.
        type(reg, R.id.et_confirm_pwd, "abc123");
        toastOnClick(reg, R.id.tv_login, "注册失败:验证码错误");
        // A refused request leaves the register button enabled for another try, and no users row
        // exists under that name.
        assertTrue(reg.findViewById(R.id.tv_login).isEnabled());
        assertEquals(null, row("users", "username", "wangwu"));
    }

    @Test
    public void opensASubMerchantThenItsVipIntroduction() {
        // Owner management is reached from the my tab at tier 2, and its open button leads to the
        // same register form.
        OwnerManageActivity owners = Screens.clickMy(Screens.myTab(2), R.id.tv_owner_manage, OwnerManageActivity.class);
        RegisteredActivity reg = Screens.click(owners, R.id.tv_open_vip, RegisteredActivity.class);
        // Opened from owner management, the form hides ll_5 and lly9.
        assertEquals(View.GONE, reg.findViewById(R.id.ll_5).getVisibility());
        assertEquals(View.GONE, reg.findViewById(R.id.lly9).getVisibility());
        fill(reg, "sunqi", "13900000008");

        // Registration succeeds without an invitation code; the form then starts
        // VipIntrodutionActivity with the new child's id in its intent.
        toastOnClick(reg, R.id.tv_login, "注册成功");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent vip = Screens.started(reg, VipIntrodutionActivity.class);
        JsonObject child = row("users", "username", "sunqi");
        // The child has parentId 1 and userType -1 before payment; the last assertion expects 1
        // once paid.
        assertEquals(1, child.get("parentId").getAsInt());
        assertEquals(-1, child.get("userType").getAsInt());
        assertTrue(vip.getBooleanExtra("secondUser", false));
        assertEquals(child.get("id").getAsLong(), vip.getLongExtra("secondUserId", 0));

        // G3: the parent pays the sub-merchant's platinum membership; unpaid it fails, paid it opens
        VipIntrodutionActivity intro = Robolectric.buildActivity(VipIntrodutionActivity.class, vip).setup().get();
        // The introduction screen fills its list asynchronously, so openVip(null) is called
        // directly only after the adapter is set.
        AppTest.waitUntil(() -> intro.<RecyclerView>findViewById(R.id.rc_view).getAdapter() != null);
        intro.openVip(null);
        OpenVipActivity order = AppTest.follow(intro, OpenVipActivity.class);
        // The price text appears once the order screen has loaded the plan, here 680 for 12
        // months.
        AppTest.waitUntil(() -> "680元/12月".equals(order.<TextView>findViewById(R.id.tv_price).getText().toString()));
        OpenVipPayActivity pay = Screens.click(order, R.id.tv_open, OpenVipPayActivity.class);
        // Confirming waits until two payment options are listed.
        AppTest.waitUntil(() -> pay.<LinearLayout>findViewById(R.id.layout_pay).getChildCount() == 2);
        // Passing the latest existing vip payment's sn lets payByWechat return the sn of the
        // payment this tap creates, which stays unpaid.
        String unpaid = payByWechat(pay, AppTest.store().lastPayment("vip"));
        // AppTest.wechatReturns brings control back from WeChat; with the payment still unpaid,
        // the screen shows the failure toast.
        AppTest.wechatReturns(0);
        AppTest.waitUntil(() -> ShadowToast.showedToast("开通失败"));
        // A second confirm creates a newer payment, and only that one is marked paid before WeChat
        // returns. The screen then finishes with the success toast, and the child's userType
        // becomes 1.
        AppTest.store().markPaid(payByWechat(pay, unpaid));
        AppTest.wechatReturns(0);
        AppTest.waitUntil(pay::isFinishing);
        assertTrue(ShadowToast.showedToast("开通成功"));
        assertEquals(1, row("users", "username", "sunqi").get("userType").getAsInt());
    }

    /** Confirms the payment on the pay screen; returns the sn of the new payment once it is handed to WeChat. */
    private static String payByWechat(OpenVipPayActivity pay, String before) {
        // Each confirm tap creates a new payment, which is why the caller passes the sn of the one
        // before.
        pay.findViewById(R.id.tv_confirm).performClick();
        return AppTest.handedToWechat("vip", before);
    }
}
