/*
 * Robolectric tests for adding bank cards and withdrawing to one. A screen started for a result is
 * driven by hand: once the child finishes, back() passes its result code and intent to the
 * parent's shadow, and the parent then refreshes its list or form. The withdrawal passes through
 * the card picker and a result screen, and each one is handed back in turn. Some checks skip the
 * screen and read the stored data through MyTab.field by table name, record number and column.
 * MembersTest reuses the static back().
 */
package cn.fenvelio.app.my.wallet;

import static cn.fenvelio.app.my.wallet.MyTab.row;
import static cn.fenvelio.app.my.wallet.MyTab.rows;
import static cn.fenvelio.app.my.wallet.MyTab.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.my.activity.AddBankCardActivity;
import cn.fenvelio.app.my.activity.BankCardActiivity;
import cn.fenvelio.app.my.activity.MyAssetActivity;
import cn.fenvelio.app.my.activity.OprationResultActivity;
import cn.fenvelio.app.my.activity.SelectBankActivity;
import cn.fenvelio.app.my.activity.SelectCardActivity;
import cn.fenvelio.app.my.activity.WithDrawActivity;
import cn.fenvelio.app.testing.AppTest;
import cn.fenvelio.app.testing.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** F5 and F6: bank cards (adding one, its checks) and withdrawing to a card. */
@RunWith(AppTestRunner.class)
public class BankCardTest {

    @Test
    public void addedCardAppearsInMyCards() {
        MyAssetActivity asset = MyTab.open(1, R.id.tv_wdzc, MyAssetActivity.class);
        asset.findViewById(R.id.tv_bank_card).performClick();
        BankCardActiivity cards = AppTest.follow(asset, BankCardActiivity.class);
        RecyclerView list = cards.findViewById(R.id.rc_view);
        // One card before adding; its label joins the bank name and the card number.
        assertEquals(1, rows(list, 1));
        assertEquals("工商银行(6222000000000001)", text(row(list, 0, R.id.tv_card_info)));

        ((ViewGroup) row(list, 1, View.NO_ID)).getChildAt(0).performClick(); // the footer
        AddBankCardActivity add = AppTest.follow(cards, AddBankCardActivity.class);
        ((TextView) add.findViewById(R.id.et_card_num)).setText("6217000000000002");
        ((TextView) add.findViewById(R.id.et_phone)).setText("13800000001");
        ((TextView) add.findViewById(R.id.et_username)).setText("张三");
        // Choosing a bank opens a separate list, and back() returns the pick to the form.
        add.findViewById(R.id.tv_select_bank).performClick();
        SelectBankActivity banks = AppTest.follow(add, SelectBankActivity.class);
        RecyclerView bankList = banks.findViewById(R.id.rc_view);
        assertEquals(3, rows(bankList, 3));
        // Index 1 of the three banks is chosen, and the form then shows that bank's name.
        MyTab.click(bankList, 1);
        back(add, banks);
        assertEquals("建设银行", text(add, R.id.tv_select_bank));

        // Confirm is asynchronous: the form finishes only after the server accepts, so the test
        // waits on isFinishing before reading the toast.
        add.findViewById(R.id.tv_confirm).performClick();
        AppTest.waitUntil(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // Handing the form's result back makes the card list reload with the new card as row 1,
        // stored as bankCards record 2.
        back(cards, add);
        assertEquals(2, rows(list, 2));
        assertEquals("建设银行(6217000000000002)", text(row(list, 1, R.id.tv_card_info)));
        assertEquals("6217000000000002", MyTab.field("bankCards", 2, "bankNumber"));
    }

    @Test
    public void addCardRefusesMissingFieldsInTheCodesOrderAndShowsTheServersAnswer() {
        // The form is built directly after logging in, so the test never passes through the card
        // list.
        AppTest.login("zhangsan", "123456", 1);
        AddBankCardActivity add = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
        // Each step pairs the expected toast with the text typed just before its confirm. Step 0
        // types nothing (fields[0] is a 0 that is never used), so the first confirm runs on an
        // empty form. Filling one field per step shows that the checks run in the order card
        // number, phone, name, bank, and that each toast names the first field still missing.
        String[][] steps = {{"请填写银行卡号", null}, {"请填写手机号", "6217"}, {"请填写姓名", "13800000001"},
                {"请选择银行", "张三"}};
        int[] fields = {0, R.id.et_card_num, R.id.et_phone, R.id.et_username};
        for (int i = 0; i < steps.length; i++) {
            if (i > 0) {
                ((TextView) add.findViewById(fields[i])).setText(steps[i][1]);
            }
            add.findViewById(R.id.tv_confirm).performClick();
            assertEquals(steps[i][0], ShadowToast.getTextOfLatestToast());
        }
        add.findViewById(R.id.tv_select_bank).performClick();
        // The bank pick is answered directly: the next started activity is given RESULT_OK with
        // the extras id and name.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("id", "1").putExtra("name", "工商银行"));
        // The local checks all pass now, so this confirm reaches the server, and its answer comes
        // back asynchronously.
        add.findViewById(R.id.tv_confirm).performClick();
        // the stand-in refuses a number too short for a card, and the form stays open
        AppTest.waitUntil(() -> "银行卡号有误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
    }

    @Test
    public void withdrawalLowersTheBalanceByTheAmountAfterTheFee() {
        MyAssetActivity asset = MyTab.open(1, R.id.tv_wdzc, MyAssetActivity.class);
        // Waits for the starting balance of 116.50 so the later drop can be measured against it.
        AppTest.waitUntil(() -> text(asset, R.id.tv_useable).equals("116.50"));
        asset.findViewById(R.id.tv_withdraw).performClick();
        SelectCardActivity select = AppTest.follow(asset, SelectCardActivity.class);
        RecyclerView list = select.findViewById(R.id.rc_view);
        // The count is not asserted here; the call comes before row 0 is clicked.
        rows(list, 1);
        MyTab.click(list, 0);
        WithDrawActivity withdraw = AppTest.follow(select, WithDrawActivity.class);
        assertEquals("工商银行(6222000000000001)", text(withdraw, R.id.tv_bank_info));
        ((TextView) withdraw.findViewById(R.id.et_money)).setText("100");
        assertEquals("手续费：0.6￥", text(withdraw, R.id.tv_fee));
        withdraw.findViewById(R.id.tv_confirm).performClick();
        AppTest.waitUntil(withdraw::isFinishing);
        assertEquals("提取成功", ShadowToast.getTextOfLatestToast());
        // A successful withdrawal opens a result screen from the withdraw screen, and its right
        // title button closes that screen.
        OprationResultActivity result = AppTest.follow(withdraw, OprationResultActivity.class);
        result.findViewById(R.id.tv_right).performClick();
        assertTrue(result.isFinishing());
        // Once the withdraw screen's result is handed to the card picker, the picker finishes too,
        // so the asset screen receives the next result.
        back(select, withdraw);
        assertTrue(select.isFinishing());
        back(asset, select);
        // 100 less the 0.6% fee left the balance
        AppTest.waitUntil(() -> text(asset, R.id.tv_useable).equals("17.10"));
        assertEquals("17.10", MyTab.field("wallets", 1, "account"));
    }

    @Test
    public void withdrawalNeedsAnAmountAndCannotExceedTheBalance() {
        AppTest.login("zhangsan", "123456", 1);
        // The withdraw screen is built directly with the extras a caller would pass: card id, card
        // label and fee rate 0.6.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithDrawActivity.class)
                .putExtra("id", "1").putExtra("info", "工商银行(6222000000000001)").putExtra("feeRate", 0.6);
        WithDrawActivity withdraw = Robolectric.buildActivity(WithDrawActivity.class, intent).setup().get();
        // An empty amount is refused locally, so the toast can be read straight away.
        withdraw.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入提取金额", ShadowToast.getTextOfLatestToast());
        ((TextView) withdraw.findViewById(R.id.et_money)).setText("500");
        withdraw.findViewById(R.id.tv_confirm).performClick();
        // 500 is more than the 116.50 balance; the refusal comes back asynchronously, the screen
        // stays open and the stored balance is unchanged.
        AppTest.waitUntil(() -> "可用余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(withdraw.isFinishing());
        assertEquals("116.50", MyTab.field("wallets", 1, "account"));
    }

    /** Hands the finished child's result back to the activity that started it. */
    static void back(Activity parent, Activity child) {
        // The child's own launch intent is passed so the parent's shadow can match it to the
        // request that started it; the result code and data are whatever the child set before it
        // finished.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }
}
