/*
 * Robolectric tests that drive the wallet screens from the My tab: each test opens the asset
 * screen through MyTab.open, clicks through to the next screen, picks it up with AppTest.follow,
 * and checks the text shown. List checks pass MyTab.rows the same count they then assert, and
 * MyTab.row and text read one view inside a given row. Data that loads asynchronously is polled
 * with AppTest.waitUntil before any assertion reads it.
 */
package cn.fenvelio.app.my.wallet;

import static cn.fenvelio.app.my.wallet.MyTab.row;
import static cn.fenvelio.app.my.wallet.MyTab.rows;
import static cn.fenvelio.app.my.wallet.MyTab.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.my.activity.BillActivity;
import cn.fenvelio.app.my.activity.MyAssetActivity;
import cn.fenvelio.app.my.activity.MyIncomeActivity;
import cn.fenvelio.app.my.activity.NewBillActivity;
import cn.fenvelio.app.my.activity.ProfitRecordActivity;
import cn.fenvelio.app.testing.AppTest;
import cn.fenvelio.app.testing.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** F1-F4 and F10: assets, the income menu, rebate records, account flow, profit records. */
@RunWith(AppTestRunner.class)
public class AssetsTest {

    @Test
    public void myAssetsShowTotalAndUsableBalance() {
        MyAssetActivity asset = MyTab.open(1, R.id.tv_wdzc, MyAssetActivity.class);
        // The usable balance arrives asynchronously, so the test polls for it; the total is read
        // only after that wait, so it is not checked before the data lands.
        AppTest.waitUntil(() -> text(asset, R.id.tv_useable).equals("116.50"));
        // The total is expected unpadded ("416.5") while the usable balance carries two decimals,
        // so the two fields are formatted differently.
        assertEquals("416.5", text(asset, R.id.tv_balance));
        // the account flow entry is for operation centres only
        assertEquals(View.GONE, asset.findViewById(R.id.tv_asset).getVisibility());
    }

    @Test
    public void incomeMenuOfAllianceMerchantListsMembershipRebates() {
        // Opened with 2 rather than 1, the income menu hides the purchase-rebate and all-income
        // entries and leaves the membership-rebate entry used below.
        MyAssetActivity asset = MyTab.open(2, R.id.tv_wdzc, MyAssetActivity.class);
        asset.findViewById(R.id.tv_bill).performClick();
        MyIncomeActivity income = AppTest.follow(asset, MyIncomeActivity.class);
        assertEquals(View.GONE, income.findViewById(R.id.tv_purchase_rebate).getVisibility());
        assertEquals(View.GONE, income.findViewById(R.id.tv_all).getVisibility());
        income.findViewById(R.id.tv_vip_rebate).performClick();
        BillActivity bill = AppTest.follow(income, BillActivity.class);
        RecyclerView list = bill.findViewById(R.id.rc_view);
        // earningsType 99: the rebates of opened memberships (types 0-2), newest first
        assertEquals(2, rows(list, 2));
        // The newest-first order puts +136.00 before +60.00.
        assertEquals("+136.00", text(row(list, 0, R.id.tv_money)));
        assertEquals("+60.00", text(row(list, 1, R.id.tv_money)));
    }

    @Test
    public void purchaseRebatesListOrderRebatesWithTheirOperatingButton() {
        MyAssetActivity asset = MyTab.open(1, R.id.tv_wdzc, MyAssetActivity.class);
        asset.findViewById(R.id.tv_bill).performClick();
        MyIncomeActivity income = AppTest.follow(asset, MyIncomeActivity.class);
        income.findViewById(R.id.tv_purchase_rebate).performClick();
        BillActivity bill = AppTest.follow(income, BillActivity.class);
        RecyclerView list = bill.findViewById(R.id.rc_view);
        // A single order rebate, whose amount and buyer name both sit in row 0.
        assertEquals(1, rows(list, 1));
        assertEquals("+12.00", text(row(list, 0, R.id.tv_money)));
        assertEquals("zhaoliu", text(row(list, 0, R.id.tv_purchase_name)));
        // The operating button raises a toast instead of opening a screen, and the test pins its
        // exact text.
        row(list, 0, R.id.tv_operating).performClick();
        assertEquals("点击0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void operationCentreSeesTheAccountFlow() {
        // Opened with 3, the account-flow entry is visible, the opposite of the first test.
        MyAssetActivity asset = MyTab.open(3, R.id.tv_wdzc, MyAssetActivity.class);
        assertEquals(View.VISIBLE, asset.findViewById(R.id.tv_asset).getVisibility());
        asset.findViewById(R.id.tv_asset).performClick();
        NewBillActivity bills = AppTest.follow(asset, NewBillActivity.class);
        RecyclerView list = bills.findViewById(R.id.rc_view);
        // Two flow rows: the withdrawal comes first with a negative amount, then a rebate.
        assertEquals(2, rows(list, 2));
        assertEquals("提现", text(row(list, 0, R.id.tv_type)));
        assertEquals("-100.00", text(row(list, 0, R.id.tv_money)));
        assertEquals("返利", text(row(list, 1, R.id.tv_type)));
    }

    @Test
    public void profitRecordsListEveryEarning() {
        // No click leads to this screen here, so the test logs in itself and builds the activity
        // from an explicit intent.
        AppTest.login("zhangsan", "123456", 1);
        ProfitRecordActivity records = Robolectric.buildActivity(ProfitRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProfitRecordActivity.class)).setup().get();
        RecyclerView list = records.findViewById(R.id.rc_view);
        // Four earnings; the test checks only the first and last types and the toolbar title.
        assertEquals(4, rows(list, 4));
        assertEquals("订单返利", text(row(list, 0, R.id.tv_type)));
        assertEquals("开通白金", text(row(list, 3, R.id.tv_type)));
        assertEquals("收益记录", text(records.findViewById(R.id.title_tool_bar).findViewById(R.id.tv_title)));
    }
}
