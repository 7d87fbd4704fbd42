/*
 * Walks the VIP purchase path: the introduction screen, the order page, the pay page and WeChat's
 * return. The helpers build on each other: payFromOrder uses orderFromIntro, which uses
 * introFromCartTab, and each checks its screen's prices before the next step. WeChat never really
 * pays. handedToWechat waits until the store's latest "vip" payment is the order the app handed
 * on, and wechatReturns(0) starts WXPayEntryActivity with a success code. The app's result then
 * depends only on whether the store holds that payment as paid. The remaining tests open screens
 * from the "my" tab at a given tier.
 */
package cn.fenvelio.app.my.wallet;

import static cn.fenvelio.app.my.wallet.MyTab.row;
import static cn.fenvelio.app.my.wallet.MyTab.rows;
import static cn.fenvelio.app.my.wallet.MyTab.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.util.UserInfoManager;
import cn.fenvelio.app.index.activity.OpenVipActivity;
import cn.fenvelio.app.index.activity.PayRecordActivity;
import cn.fenvelio.app.main.MainActivity;
import cn.fenvelio.app.my.activity.OpenVipPayActivity;
import cn.fenvelio.app.my.activity.VipIntrodutionActivity;
import cn.fenvelio.app.testing.AppTest;
import cn.fenvelio.app.testing.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** G1-G4: the VIP introduction, order page, purchase (a payment only a test marks paid), records. */
@RunWith(AppTestRunner.class)
public class VipTest {

    @Test
    public void introductionShowsBothPricesAndOpensTheChosenTier() {
        VipIntrodutionActivity intro = introFromCartTab();
        // a user without membership may choose 白金
        row(list(intro), 0, R.id.rb_check_baij).performClick();
        // Choosing the 365 option switches the row's price text to that option.
        assertEquals("365元/年", text(row(list(intro), 0, R.id.tv_money)));
        // The click handler is called directly, with a null view.
        intro.openVip(null);
        OpenVipActivity order = AppTest.follow(intro, OpenVipActivity.class);
        // The order page loads its price asynchronously; it must show the option chosen on the
        // introduction screen.
        AppTest.waitUntil(() -> text(order, R.id.tv_price).equals("365元/12月"));
        assertEquals("白金企业用户购买", text(order, R.id.tv));
    }

    @Test
    public void orderPageShowsThePlatinumPriceAndShop() {
        // With no option picked, the order is for the 680 option.
        OpenVipActivity order = orderFromIntro();
        assertEquals("张三农资店", text(order, R.id.tv_which_customer));
        assertEquals("￥680", text(order, R.id.dtv_money));
        assertEquals("铂金企业用户购买", text(order, R.id.tv));
        assertEquals("开通市场12个月, 应付金额680元", text(order, R.id.tv_des));
    }

    @Test
    public void purchaseTryLeavesTheTierWithoutMembership() {
        OpenVipPayActivity pay = payFromOrder();
        // WeChat reports back, but the stand-in knows the purchase unpaid
        AppTest.wechatReturns(0);
        // showedToast looks at every toast shown, not only the latest one.
        AppTest.waitUntil(() -> ShadowToast.showedToast("开通失败"));
        assertFalse(pay.isFinishing());
        // The tier stays -1 both in the app's saved user and in the store's row for user 1.
        assertEquals(-1, UserInfoManager.instance().getUserType());
        assertEquals("-1", MyTab.field("users", 1, "userType"));
    }

    @Test
    public void purchaseThatATestMarksPaidRaisesTheTier() {
        OpenVipPayActivity pay = payFromOrder();
        // The latest "vip" payment is marked paid before WeChat reports back, so that the app's
        // follow-up check finds it paid.
        AppTest.store().markPaid(AppTest.store().lastPayment("vip"));
        AppTest.wechatReturns(0);
        AppTest.waitUntil(pay::isFinishing);
        assertTrue(ShadowToast.showedToast("开通成功"));
        // 铂金 is userType 1, here and at the stand-in
        assertEquals(1, UserInfoManager.instance().getUserType());
        assertEquals("1", MyTab.field("users", 1, "userType"));
    }

    @Test
    public void memberChoosingWhiteGoldIsToldHeIsAMember() {
        // At tier 0 the user already has a membership, and the "my" tab entry tv_ktbj opens the
        // introduction screen.
        VipIntrodutionActivity intro = MyTab.open(0, R.id.tv_ktbj, VipIntrodutionActivity.class);
        AppTest.waitUntil(() -> list(intro).getAdapter() != null);
        // A member picking the 365 option is refused with a toast, and the row's price stays at
        // 680.
        row(list(intro), 0, R.id.rb_check_baij).performClick();
        assertEquals("您已经是会员", ShadowToast.getTextOfLatestToast());
        assertEquals("680元/年", text(row(list(intro), 0, R.id.tv_money)));
    }

    @Test
    public void purchaseRecordsListThePaidPurchases() {
        PayRecordActivity records = MyTab.open(1, R.id.tv_open_record, PayRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.rc_view);
        // login at tier 1 granted one paid purchase, and it is the only record.
        assertEquals(1, rows(list, 1));
        // row 0 is the header
        assertEquals("680.00元", text(row(list, 1, R.id.tv_money)));
        assertEquals("12个月", text(row(list, 1, R.id.tv_len)));
    }

    private static VipIntrodutionActivity introFromCartTab() {
        // Tier -1 grants nothing, leaving the seed's user with no membership.
        AppTest.login("zhangsan", "123456", -1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_cart).performClick();
        VipIntrodutionActivity intro = AppTest.follow(main, VipIntrodutionActivity.class);
        // The adapter is set only once data has arrived, so rows are read after this wait.
        AppTest.waitUntil(() -> list(intro).getAdapter() != null);
        // Both option buttons carry their yearly price in their own text.
        assertEquals("680元/年", text(row(list(intro), 0, R.id.rb_check_bj)));
        assertEquals("365元/年", text(row(list(intro), 0, R.id.rb_check_baij)));
        return intro;
    }

    private static OpenVipActivity orderFromIntro() {
        VipIntrodutionActivity intro = introFromCartTab();
        intro.openVip(null);
        OpenVipActivity order = AppTest.follow(intro, OpenVipActivity.class);
        AppTest.waitUntil(() -> text(order, R.id.tv_price).equals("680元/12月"));
        return order;
    }

    private static OpenVipPayActivity payFromOrder() {
        OpenVipActivity order = orderFromIntro();
        order.findViewById(R.id.tv_open).performClick();
        OpenVipPayActivity pay = AppTest.follow(order, OpenVipPayActivity.class);
        assertEquals("￥680", text(pay, R.id.tv_667));
        LinearLayout methods = pay.findViewById(R.id.layout_pay);
        // The two payment-method boxes are added only after loading; confirming earlier would find
        // no method.
        AppTest.waitUntil(() -> methods.getChildCount() == 2);
        pay.findViewById(R.id.tv_confirm).performClick();
        // Waits for a new "vip" payment whose sn differs from the one given and equals the order
        // handed to WeChat.
        AppTest.handedToWechat("vip", "P16780000000000");
        return pay;
    }

    private static RecyclerView list(VipIntrodutionActivity intro) {
        return intro.findViewById(R.id.rc_view);
    }
}
