/*
 * Tests the wallet reached from the "my" tab at tier 1, where the balance is 300.00, along with
 * its detail list and recharging. A recharge follows the same path as a VIP purchase.
 * handedToWechat yields the sn of the new payment, markPaid may mark it paid in the store, and
 * wechatReturns(0) reports success from WeChat. The screen then succeeds or fails according to the
 * store alone. The last test runs both payment methods with an amount the server refuses and
 * checks that the progress dialog closes each time.
 */
package cn.fenvelio.app.my.wallet;

import static cn.fenvelio.app.my.wallet.MyTab.row;
import static cn.fenvelio.app.my.wallet.MyTab.rows;
import static cn.fenvelio.app.my.wallet.MyTab.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.my.activity.RechargeActivity;
import cn.fenvelio.app.my.activity.WalleteActivity;
import cn.fenvelio.app.my.activity.WallteDetailListActivity;
import cn.fenvelio.app.testing.AppTest;
import cn.fenvelio.app.testing.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** F7-F9: the wallet, its detail list and recharging it (a payment only a test marks paid). */
@RunWith(AppTestRunner.class)
public class WalletTest {

    @Test
    public void walletShowsTheDeposit() {
        WalleteActivity wallet = MyTab.open(1, R.id.wdqb, WalleteActivity.class);
        // The balance is loaded asynchronously, so the check is a wait rather than a single
        // assertion.
        AppTest.waitUntil(() -> text(wallet, R.id.tv_money).equals("300.00"));
    }

    @Test
    public void walletDetailListsTheDepositsFlow() {
        WalleteActivity wallet = MyTab.open(1, R.id.wdqb, WalleteActivity.class);
        wallet.findViewById(R.id.tv_wallete_detail).performClick();
        WallteDetailListActivity detail = AppTest.follow(wallet, WallteDetailListActivity.class);
        RecyclerView list = detail.findViewById(R.id.rc_view);
        // Exactly two data rows, at positions 1 and 2 after the header; they net 500.00 - 200.00 =
        // 300.00, the balance shown above.
        assertEquals(2, rows(list, 2));
        // row 0 is the header
        assertEquals("购买", text(row(list, 1, R.id.tv_type)));
        assertEquals("-200.00", text(row(list, 1, R.id.tv_money)));
        assertEquals("充值", text(row(list, 2, R.id.tv_type)));
        assertEquals("+500.00", text(row(list, 2, R.id.tv_money)));
    }

    @Test
    public void rechargeThatATestMarksPaidRaisesTheDeposit() {
        WalleteActivity wallet = MyTab.open(1, R.id.wdqb, WalleteActivity.class);
        wallet.findViewById(R.id.tv_recharge).performClick();
        RechargeActivity recharge = AppTest.follow(wallet, RechargeActivity.class);
        LinearLayout methods = recharge.findViewById(R.id.layout_pay);
        AppTest.waitUntil(() -> methods.getChildCount() == 2);
        // WeChat is the first box and is checked from the start, so confirming pays by WeChat
        // without any box being clicked.
        assertEquals("微信支付", ((CheckBox) methods.getChildAt(0)).getText().toString());
        assertTrue(((CheckBox) methods.getChildAt(0)).isChecked());
        ((TextView) recharge.findViewById(R.id.et_money)).setText("100");
        recharge.findViewById(R.id.tv_confirm).performClick();
        // null accepts any new recharge payment; its sn is marked paid before WeChat reports back.
        AppTest.store().markPaid(AppTest.handedToWechat("recharge", null));
        AppTest.wechatReturns(0);
        AppTest.waitUntil(recharge::isFinishing);
        assertTrue(ShadowToast.showedToast("充值成功"));
        BankCardTest.back(wallet, recharge);
        // 300.00 plus the 100 recharged gives 400.00, once the wallet has reloaded.
        AppTest.waitUntil(() -> text(wallet, R.id.tv_money).equals("400.00"));
    }

    @Test
    public void unpaidRechargeFailsAndLeavesTheDeposit() {
        AppTest.login("zhangsan", "123456", 1);
        // The recharge screen is built directly after login, without going through the wallet.
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        LinearLayout methods = recharge.findViewById(R.id.layout_pay);
        AppTest.waitUntil(() -> methods.getChildCount() == 2);
        recharge.findViewById(R.id.tv_confirm).performClick();
        // An empty amount is refused locally with an immediate toast and no request.
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        ((TextView) recharge.findViewById(R.id.et_money)).setText("100");
        recharge.findViewById(R.id.tv_confirm).performClick();
        // The sn is ignored; the call only waits until the payment is handed to WeChat, so
        // WeChat's reply follows it.
        AppTest.handedToWechat("recharge", null);
        // WeChat reports back, but the stand-in knows the payment unpaid
        AppTest.wechatReturns(0);
        AppTest.waitUntil(() -> ShadowToast.showedToast("充值失败"));
        assertFalse(recharge.isFinishing());
        // The stored balance stays at the seeded 300.00.
        assertEquals("300.00", MyTab.field("wallets", 1, "reserve"));
    }

    /** A recharge the server refuses, by Alipay or WeChat, says why and closes the "支付处理中" dialog. */
    @Test
    public void refusedRechargeClosesTheProgressDialog() {
        WalleteActivity wallet = MyTab.open(1, R.id.wdqb, WalleteActivity.class);
        wallet.findViewById(R.id.tv_recharge).performClick();
        RechargeActivity recharge = AppTest.follow(wallet, RechargeActivity.class);
        LinearLayout methods = recharge.findViewById(R.id.layout_pay);
        AppTest.waitUntil(() -> methods.getChildCount() == 2);
        ((TextView) recharge.findViewById(R.id.et_money)).setText("0");
        assertEquals("支付宝", ((CheckBox) methods.getChildAt(1)).getText().toString());
        // Alipay (box 1) is tried first, then WeChat (box 0); clicking a box selects that method.
        for (int box : new int[] {1, 0}) {
            // Clearing the toasts makes showedToast see only this round's refusal.
            ShadowToast.reset();
            methods.getChildAt(box).performClick();
            recharge.findViewById(R.id.tv_confirm).performClick();
            // The progress dialog is already showing right after confirm, before the looper runs.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            AppTest.waitUntil(() -> ShadowToast.showedToast("充值金额有误"));
            // Once the refusal arrives, the same dialog must be dismissed for each method.
            assertFalse("支付处理中 still showing after " + ((CheckBox) methods.getChildAt(box)).getText(),
                    ShadowDialog.getLatestDialog().isShowing());
        }
    }
}
