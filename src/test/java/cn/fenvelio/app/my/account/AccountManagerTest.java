/*
 * Robolectric tests for the account-management screens that open from the settings page of the
 * "my" tab. Each test types into a form and clicks through its checks in order, asserting the
 * toast shown for each failing check before it gives valid input. It then checks the finished
 * screen and what the change wrote: the rows in AppTest.store(), the SPUtils preferences, the
 * cached UserInfoManager user, and whether a fresh login works. The helpers follow the route from
 * the tab to settings to the manager, read the first row of a stored table, read a TextView's text
 * and advance the main looper clock.
 */
package cn.fenvelio.app.my.account;

import static cn.fenvelio.app.my.account.Screens.toastOnClick;
import static cn.fenvelio.app.my.account.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.util.SPUtils;
import cn.fenvelio.app.commonbusiness.base.util.UserInfoManager;
import cn.fenvelio.app.my.activity.AccountManagerActivity;
import cn.fenvelio.app.my.activity.ChangeAddressActivity;
import cn.fenvelio.app.my.activity.ChangeNameNumActivity;
import cn.fenvelio.app.my.activity.ChangeShopName;
import cn.fenvelio.app.my.activity.LoginActivity;
import cn.fenvelio.app.my.activity.MySettingActivity;
import cn.fenvelio.app.my.activity.SelectAddressActivity;
import cn.fenvelio.app.my.activity.SetPayPasswordActivity;
import cn.fenvelio.app.testing.AppTest;
import cn.fenvelio.app.testing.AppTestRunner;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** E11 account management, E12 names, E13 password by SMS code, E14 shop name, E15 shop address, E16 deregister. */
@RunWith(AppTestRunner.class)
public class AccountManagerTest {

    /**
     * Each call builds a fresh chain: the tab for tier 1, then the settings icon, then the manager
     * row. A test that needs the manager twice keeps the instance it got, as the address test
     * does.
     */
    private static AccountManagerActivity manager() {
        MySettingActivity settings = Screens.clickMy(Screens.myTab(1), R.id.iv_sz, MySettingActivity.class);
        return Screens.click(settings, R.id.tv_manager, AccountManagerActivity.class);
    }

    /**
     * The store's JSON dump of a table is parsed as an array and element 0 is taken. The tests
     * rely on the seeded user, or that user's shop, being first. An empty table makes
     * JsonArray.get throw IndexOutOfBoundsException.
     */
    private static JsonObject first(String table) {
        return JsonParser.parseString(AppTest.store().json(table)).getAsJsonArray().get(0).getAsJsonObject();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * With Robolectric's paused looper, main-thread work posted with a delay only runs once the
     * clock is moved past it. Moving it here lets delayed steps, such as a finish after a success
     * toast, happen before the assertions.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void accountManagementShowsTheAccountAndOpensItsRows() {
        AccountManagerActivity manager = manager();
        assertEquals("张三 张三农资店", text(manager, R.id.tv_account_name) + " " + text(manager, R.id.tv_company_name));
        // The default is true, so this passes only if the manager sets fromForgot to false. The
        // login screen's forgot-password route reaches the same activity without that value.
        assertFalse(Screens.click(manager, R.id.tv_change_pwd, SetPayPasswordActivity.class)
                .getIntent().getBooleanExtra("fromForgot", true));
        // The rename screen gets the current shop name through this extra. The next test checks
        // that it arrives prefilled.
        assertEquals("张三农资店", Screens.click(manager, R.id.lly_company, ChangeShopName.class)
                .getIntent().getStringExtra("comanyName"));
        Screens.click(manager, R.id.tv_address, ChangeAddressActivity.class);
        Screens.click(manager, R.id.ly_username, ChangeNameNumActivity.class);
    }

    @Test
    public void changesNicknameAndUsernameAfterItsChecks() {
        ChangeNameNumActivity names = Screens.click(manager(), R.id.ly_username, ChangeNameNumActivity.class);
        // These ids come from a password layout but hold other values here: et_phone is the
        // nickname, et_new_pwd_again the username and et_confirm_pwd its confirmation, as the
        // seeded values "张三 zhangsan zhangsan" show.
        assertEquals("张三 zhangsan zhangsan", text(names, R.id.et_phone) + " " + text(names, R.id.et_new_pwd_again)
                + " " + text(names, R.id.et_confirm_pwd));
        // Each field is cleared while the earlier ones are filled, so each toast points to exactly
        // one check, in field order.
        type(names, R.id.et_phone, "");
        toastOnClick(names, R.id.bt_change, "请填写新的用户名");
        type(names, R.id.et_phone, "老张");
        type(names, R.id.et_new_pwd_again, "");
        toastOnClick(names, R.id.bt_change, "请填写新的手机号");
        type(names, R.id.et_new_pwd_again, "laozhang");
        type(names, R.id.et_confirm_pwd, "");
        toastOnClick(names, R.id.bt_change, "请填写确认手机号");
        // The only difference is a trailing space, and it still gives the mismatch toast, so the
        // comparison does not trim before comparing.
        type(names, R.id.et_confirm_pwd, "laozhang ");
        toastOnClick(names, R.id.bt_change, "请确认手机号一致");

        type(names, R.id.et_confirm_pwd, "laozhang");
        toastOnClick(names, R.id.bt_change, "修改个人信息成功");
        // The screen must be finishing within 500 ms of the success toast, so the clock is moved
        // that far before the check.
        idle(500);
        assertTrue(names.isFinishing());
        // The stored row, the saved userName preference and a fresh login under the new username
        // with the unchanged password of 123456 all have to agree.
        assertEquals("laozhang 老张", first("users").get("username").getAsString() + " "
                + first("users").get("nickname").getAsString());
        assertEquals("laozhang", SPUtils.getInstance().getString("userName", ""));
        assertEquals("老张", AppTest.login("laozhang", "123456", -1).getNickname());
    }

    @Test
    public void setsANewPasswordWithTheSmsCodeFromAccountManagement() {
        SetPayPasswordActivity pwd = Screens.click(manager(), R.id.tv_change_pwd, SetPayPasswordActivity.class);
        // The logged-in account's phone is prefilled and not focusable, so from this route the
        // code can only go to that number.
        assertEquals("13800000001", text(pwd, R.id.et_phone));
        assertFalse(pwd.findViewById(R.id.et_phone).isFocusable());
        toastOnClick(pwd, R.id.tv_send, "发送短信验证码成功");
        // The code is read from the store after the send succeeds, so it is the one issued for
        // this request.
        String code = AppTest.store().smsCode("13800000001");
        idle(1000);
        // With both password fields still empty, the length check fails first, before the match
        // and code checks.
        toastOnClick(pwd, R.id.bt_change, "请输入6位以上密码");
        idle(1000);
        type(pwd, R.id.et_new_pwd_again, "newpass1");
        type(pwd, R.id.et_confirm_pwd, "newpass2");
        toastOnClick(pwd, R.id.bt_change, "两次输入密码不一致");
        idle(1000);
        type(pwd, R.id.et_confirm_pwd, "newpass1");
        toastOnClick(pwd, R.id.bt_change, "请输入验证码");
        idle(1000);
        // This picks a six-digit code that can never equal the real one. If the issued code is
        // 000000, 000001 is typed; otherwise 000000 is typed.
        type(pwd, R.id.et_verify_code, code.equals("000000") ? "000001" : "000000");
        toastOnClick(pwd, R.id.bt_change, "验证码错误");
        idle(1000);

        type(pwd, R.id.et_verify_code, code);
        toastOnClick(pwd, R.id.bt_change, "设置登陆密码成功");
        assertTrue(pwd.isFinishing());
        // Once a login password is set, the cached user's passwordFlag must read 1. The login with
        // the new password that follows is the last check.
        assertEquals(1, UserInfoManager.instance().getUserInfo().passwordFlag);
        AppTest.login("zhangsan", "newpass1", -1);
    }

    @Test
    public void forgotPasswordFromLoginResetsItWithTheSmsCode() {
        // This screen is built without a logged-in user, so on the reset screen the phone field is
        // empty and editable. Sending a code before typing one gives the phone prompt.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        SetPayPasswordActivity pwd = Screens.click(login, R.id.tv_forget, SetPayPasswordActivity.class);
        toastOnClick(pwd, R.id.tv_send, "请输入手机号");
        idle(1000);
        type(pwd, R.id.et_phone, "13800000002");
        toastOnClick(pwd, R.id.tv_send, "发送短信验证码成功");
        idle(1000);
        type(pwd, R.id.et_new_pwd_again, "lisi2024");
        type(pwd, R.id.et_confirm_pwd, "lisi2024");
        // The code for the second seeded number is used, and the reset is confirmed by logging in
        // as lisi with the new password.
        type(pwd, R.id.et_verify_code, AppTest.store().smsCode("13800000002"));
        toastOnClick(pwd, R.id.bt_change, "设置登陆密码成功");
        assertTrue(pwd.isFinishing());
        AppTest.login("lisi", "lisi2024", -1);
    }

    @Test
    public void renamesTheShop() {
        ChangeShopName rename = Screens.click(manager(), R.id.lly_company, ChangeShopName.class);
        assertEquals("张三农资店", text(rename, R.id.et_company_name));
        // A name of only spaces is rejected like an empty one, so the check trims the input.
        type(rename, R.id.et_company_name, "  ");
        toastOnClick(rename, R.id.tv_change_send, "请填写商城名称");
        type(rename, R.id.et_company_name, "张三农资旗舰店");
        toastOnClick(rename, R.id.tv_change_send, "修改商城名称成功");
        idle(500);
        assertTrue(rename.isFinishing());
        assertEquals("张三农资旗舰店", first("shops").get("name").getAsString());
        // Renaming leaves the detail address and the mallAddress update counter unchanged. The
        // counter stays at 0, so the yearly address change is still available.
        assertEquals("文化路1号 0", first("shops").get("address").getAsString() + " "
                + first("shops").getAsJsonObject("mallAddress").get("addressUpdateNumber").getAsString());
    }

    @Test
    public void changesTheShopAddressOnceAYear() {
        AccountManagerActivity manager = manager();
        ChangeAddressActivity change = Screens.click(manager, R.id.tv_address, ChangeAddressActivity.class);
        // The picker label starts with the current province, city and district, joined by spaces.
        assertEquals("河南省 郑州市 金水区", text(change, R.id.tv_select_address));
        change.findViewById(R.id.tv_select_address).performClick();
        AppTest.waitUntil(() -> true);
        // The click starts SelectAddressActivity for a result. The test answers it directly with
        // the ids and names of the new region instead of driving the picker.
        Intent picker = shadowOf(change).getNextStartedActivityForResult().intent;
        assertEquals(SelectAddressActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(change).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putExtra("parentsId", 110000).putExtra("parentsName", "北京市")
                .putExtra("cityId", 110100).putExtra("cityName", "北京市")
                .putExtra("areaId", 110105).putExtra("areaName", "朝阳区"));
        // The detail address is cleared so that the first confirmed submit fails on that check.
        type(change, R.id.tv_address, "");
        change.findViewById(R.id.tv_login).performClick();
        // Submitting only opens a confirmation dialog with the once-a-year warning. The
        // detail-address check runs when its positive button is pressed.
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("地址一年仅可修改一次，请谨慎操作", shadowOf(confirm).getMessage().toString());
        toastOnClick(confirm.getButton(DialogInterface.BUTTON_POSITIVE), "请填写详细地址");

        type(change, R.id.tv_address, "建国路5号");
        AppTest.waitUntil(() -> true);
        change.findViewById(R.id.tv_login).performClick();
        // The dialog object taken earlier is clicked again, so the second submit reuses the same
        // dialog.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The save completes asynchronously. The wait ends when the cached shop's
        // addressUpdateNumber has gone from "0" to "1".
        AppTest.waitUntil(() -> "1".equals(UserInfoManager.instance().getUserInfo().getShopInfo()
                .getMallAddress().getAddressUpdateNumber()));
        assertTrue(change.isFinishing());
        JsonObject shop = first("shops");
        // The stored areaId is the district id from the picker result, 110105, not the province or
        // city id.
        assertEquals("北京市 北京市 朝阳区 建国路5号 110105", shop.get("province").getAsString() + " "
                + shop.get("city").getAsString() + " " + shop.get("district").getAsString() + " "
                + shop.get("address").getAsString() + " " + shop.get("areaId").getAsString());

        // The same manager opens the screen again. With the counter at 1, the submit button is
        // disabled and the label shows the new region.
        ChangeAddressActivity again = Screens.click(manager, R.id.tv_address, ChangeAddressActivity.class);
        assertFalse(again.findViewById(R.id.tv_login).isEnabled());
        assertEquals("北京市 北京市 朝阳区", text(again, R.id.tv_select_address));
    }

    @Test
    public void deregistersTheAccountAndReturnsToLogin() {
        AccountManagerActivity manager = manager();
        manager.findViewById(R.id.tv_logout).performClick();
        // The confirmation reuses the share-code dialog layout: tv_share_code carries the question
        // and tv_copy is the confirm button.
        android.app.Dialog sure = ShadowDialog.getLatestDialog();
        assertEquals("您确定注销账号吗？", ((TextView) sure.findViewById(R.id.tv_share_code)).getText().toString());
        toastOnClick(sure.findViewById(R.id.tv_copy), "注销成功");
        assertTrue(manager.isFinishing());
        // After deregistering, the manager starts LoginActivity and finishes. The login state, the
        // user's row and the saved user_info preference are all cleared.
        Screens.started(manager, LoginActivity.class);
        assertFalse(UserInfoManager.instance().isLogin());
        assertFalse(AppTest.store().json("users").contains("zhangsan"));
        assertNull(SPUtils.getInstance().getString("user_info", null));
    }
}
