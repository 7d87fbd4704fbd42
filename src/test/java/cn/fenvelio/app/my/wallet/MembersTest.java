/*
 * Robolectric tests for a shop's member screens, each opened through MyTab.open with 2 from a
 * different My-tab entry. Lists are read row by row with MyTab.row and text. Point totals and
 * recharges are checked both on screen and in the members table through MyTab.field. The recharge
 * tests wait for RatioManager's cash ratio before opening the recharge screen. They reuse
 * BankCardTest.back to hand that screen's result to the points dashboard, which then reloads.
 */
package cn.fenvelio.app.my.wallet;

import static cn.fenvelio.app.my.wallet.MyTab.row;
import static cn.fenvelio.app.my.wallet.MyTab.rows;
import static cn.fenvelio.app.my.wallet.MyTab.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.util.RatioManager;
import cn.fenvelio.app.my.activity.MemberDetailActivity;
import cn.fenvelio.app.my.activity.MemberExchangeRecordActivity;
import cn.fenvelio.app.my.activity.MemberManageActivity;
import cn.fenvelio.app.my.activity.MemberPointActivity;
import cn.fenvelio.app.my.activity.MemberPointDetailListActivity;
import cn.fenvelio.app.my.activity.MemberPointListActivity;
import cn.fenvelio.app.my.activity.PointRechargeActivity;
import cn.fenvelio.app.testing.AppTest;
import cn.fenvelio.app.testing.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** G5-G9: the shop's members, a member's detail and exchanges, member points and recharging them. */
@RunWith(AppTestRunner.class)
public class MembersTest {

    @Test
    public void memberManagementShowsTotalsAndTheShopsMembers() {
        MemberManageActivity manage = MyTab.open(2, R.id.tv_hygl, MemberManageActivity.class);
        RecyclerView list = manage.findViewById(R.id.rc_view);
        // Two members, matching the total above the list, and today's increase is zero.
        assertEquals(2, rows(list, 2));
        assertEquals("王五", text(row(list, 0, R.id.tv_1)));
        assertEquals("zhaoqi", text(row(list, 1, R.id.tv_2)));
        assertEquals("2", text(manage, R.id.total_num));
        assertEquals("￥0.00", text(manage, R.id.tv_today_increase));
    }

    @Test
    public void memberDetailAndItsExchangeRecords() {
        MemberManageActivity manage = MyTab.open(2, R.id.tv_hygl, MemberManageActivity.class);
        RecyclerView list = manage.findViewById(R.id.rc_view);
        rows(list, 2);
        // The row's tv_5 view, not the row itself, opens the member's detail.
        row(list, 0, R.id.tv_5).performClick();
        MemberDetailActivity detail = AppTest.follow(manage, MemberDetailActivity.class);
        // Points load asynchronously, and 29600 marks the detail as ready.
        AppTest.waitUntil(() -> text(detail, R.id.tv_point).equals("29600"));
        assertEquals("wangwu", text(detail, R.id.tv_account));
        detail.findViewById(R.id.tv_exchange_record).performClick();
        MemberExchangeRecordActivity records = AppTest.follow(detail, MemberExchangeRecordActivity.class);
        RecyclerView exchanges = records.findViewById(R.id.rc_view);
        // Three exchange records; the first carries its order number and 12000 points.
        assertEquals(3, rows(exchanges, 3));
        assertEquals("202403050101", text(row(exchanges, 0, R.id.tv_1)));
        assertEquals("12000", text(row(exchanges, 0, R.id.tv_4)));
    }

    @Test
    public void pointsDashboardShowsTodayAndTheTotal() {
        MemberPointActivity points = MyTab.open(2, R.id.tv_hyjf, MemberPointActivity.class);
        // The dashboard total loads later, while today's recharge and exchange both start at 0.
        AppTest.waitUntil(() -> text(points, R.id.tv_today_trans_num).equals("34600"));
        assertEquals("0", text(points, R.id.tv_today_recharge));
        assertEquals("0", text(points, R.id.tv_today_trans));
    }

    @Test
    public void pointsListAndAMembersPointsHistory() {
        MemberPointActivity points = MyTab.open(2, R.id.tv_hyjf, MemberPointActivity.class);
        points.findViewById(R.id.tv_member_point).performClick();
        MemberPointListActivity list = AppTest.follow(points, MemberPointListActivity.class);
        RecyclerView members = list.findViewById(R.id.rc_view);
        assertEquals(2, rows(members, 2));
        assertEquals("29600", text(row(members, 0, R.id.tv_3)));
        // tv_4 on a member's row opens that member's points history.
        row(members, 0, R.id.tv_4).performClick();
        MemberPointDetailListActivity history = AppTest.follow(list, MemberPointDetailListActivity.class);
        RecyclerView changes = history.findViewById(R.id.rc_view);
        // two recharges and three exchanges, newest first
        assertEquals(5, rows(changes, 5));
        assertEquals("-12000", text(row(changes, 0, R.id.tv_2)));
        assertEquals("兑换", text(row(changes, 0, R.id.tv_4)));
        // The signs and type labels tell exchanges (−) from recharges (+).
        assertEquals("+20000", text(row(changes, 2, R.id.tv_2)));
        assertEquals("充值", text(row(changes, 2, R.id.tv_4)));
    }

    @Test
    public void pointRechargeRaisesTheMembersPoints() {
        MemberPointActivity points = MyTab.open(2, R.id.tv_hyjf, MemberPointActivity.class);
        // Waits until the cash ratio is loaded so the recharge screen's rate line can be asserted.
        AppTest.waitUntil(() -> RatioManager.instance().getCreditsCashRatio() != null);
        points.findViewById(R.id.tv_point_recharge).performClick();
        PointRechargeActivity recharge = AppTest.follow(points, PointRechargeActivity.class);
        assertEquals("积分充值兑换比例：1元=100积分", text(recharge, R.id.tv_trans_rate));
        ((TextView) recharge.findViewById(R.id.et_count)).setText("wangwu");
        ((TextView) recharge.findViewById(R.id.et_money)).setText("500");
        // Worked example: 29600 + 500 = 30100 in members record 1, and the dashboard total goes
        // 34600 + 500 = 35100.
        recharge.findViewById(R.id.tv_confirm).performClick();
        AppTest.waitUntil(recharge::isFinishing);
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        assertEquals("30100", MyTab.field("members", 1, "account"));
        // The recharge screen's result reaches the dashboard, which reloads and shows 500
        // recharged today.
        BankCardTest.back(points, recharge);
        AppTest.waitUntil(() -> text(points, R.id.tv_today_recharge).equals("500"));
        assertEquals("35100", text(points, R.id.tv_today_trans_num));
    }

    @Test
    public void pointRechargeChecksAndTheServersRefusals() {
        MemberPointActivity points = MyTab.open(2, R.id.tv_hyjf, MemberPointActivity.class);
        AppTest.waitUntil(() -> RatioManager.instance().getCreditsCashRatio() != null);
        points.findViewById(R.id.tv_point_recharge).performClick();
        PointRechargeActivity recharge = AppTest.follow(points, PointRechargeActivity.class);
        TextView account = recharge.findViewById(R.id.et_count);
        TextView amount = recharge.findViewById(R.id.et_money);
        // An empty account, then an empty amount, are refused locally and read at once.
        recharge.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入充值账号", ShadowToast.getTextOfLatestToast());
        account.setText("wangwu");
        recharge.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        // Zero passes the local checks, and its refusal arrives later, so it is polled.
        amount.setText("0");
        recharge.findViewById(R.id.tv_confirm).performClick();
        AppTest.waitUntil(() -> "输入的积分数应大于0".equals(ShadowToast.getTextOfLatestToast()));
        // a member of another shop is no member of mine
        account.setText("sunba");
        amount.setText("500");
        recharge.findViewById(R.id.tv_confirm).performClick();
        AppTest.waitUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(recharge.isFinishing());
        // Members record 3 still holds 800 and the screen stays open.
        assertEquals("800", MyTab.field("members", 3, "account"));
    }
}
