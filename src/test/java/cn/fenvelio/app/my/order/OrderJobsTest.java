/*
 * Tests the customer's order list, order detail and logistics screens against the data in
 * AppTest.store(). It also holds the helpers that MerchantOrderJobsTest imports. Each flow starts
 * with fromMy, which logs in, switches MainActivity to the My tab and clicks an entry. tab returns
 * the list in a pager page's fragment, row lays the list out so a row view exists, and confirm
 * checks the latest dialog's message and presses its positive button. After each action, order(id)
 * reads the stored order back. Cancelling stores status 4, confirming receipt moves 2 to 3, and
 * paying moves 0 to 1.
 */
package cn.fenvelio.app.my.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.fenvelio.app.R;
import cn.fenvelio.app.cart.activity.ConfirmBuyActivity;
import cn.fenvelio.app.cart.bean.CreateOrderResultBean;
import cn.fenvelio.app.main.MainActivity;
import cn.fenvelio.app.my.activity.LogisticsActivity;
import cn.fenvelio.app.my.activity.MyOrderDetailActivity;
import cn.fenvelio.app.my.activity.OrderActivity;
import cn.fenvelio.app.my.bean.MyOrderBean;
import cn.fenvelio.app.testing.AppTest;
import cn.fenvelio.app.testing.AppTestRunner;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** D10–D12: my orders by status with their row actions, the order detail, the shipment tracking. */
@RunWith(AppTestRunner.class)
public class OrderJobsTest {

    @Test
    public void waitToPayTabListsUnpaidOrdersAndCancelAfterTheDialogCancelsOne() throws Exception {
        // The 待付款 entry opens the orders screen already on page 1, which tab asserts.
        OrderActivity orders = fromMy(R.id.iv_dfk, OrderActivity.class);
        RecyclerView rv = tab(orders, 1);
        BaseQuickAdapter<MyOrderBean, ?> adapter = adapter(rv);
        // Page 1 lists only orders with status 0, two of them.
        AppTest.waitUntil(() -> adapter.getData().size() == 2);
        for (MyOrderBean o : adapter.getData()) {
            assertEquals(0, o.orderStatus);
        }
        View row = row(rv, 0);
        assertEquals("取消订单", text(row, R.id.btn1));
        row.findViewById(R.id.btn1).performClick();
        // Cancel asks first. After confirming, the row leaves the list and order 1 is stored as 4.
        confirm("确认取消？");
        AppTest.waitUntil(() -> adapter.getData().size() == 1);
        assertEquals(4, order(1).getInt("orderStatus"));
    }

    @Test
    public void confirmReceiptAsksFirstThenMovesTheShippedOrderToDone() throws Exception {
        // The 已发货 entry opens the screen on page 3.
        OrderActivity orders = fromMy(R.id.tv_yfh, OrderActivity.class);
        RecyclerView rv = tab(orders, 3);
        BaseQuickAdapter<MyOrderBean, ?> adapter = adapter(rv);
        AppTest.waitUntil(() -> adapter.getData().size() == 1);
        View receipt = row(rv, 0).findViewById(R.id.btn2);
        assertEquals("确认收货", ((TextView) receipt).getText().toString());
        receipt.performClick();
        // Pressing the negative button dismisses the dialog. AppTest.settle lets pending work
        // finish, so the unchanged status 2 shows that nothing was sent.
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppTest.settle();
        assertEquals(2, order(3).getInt("orderStatus"));
        // The same button again, this time confirmed with the after-sales notice: the status
        // becomes 3 and the list empties.
        receipt.performClick();
        confirm("为保障您的售后权益，请收到货\n确认无误后，再确认收货哦!");
        AppTest.waitUntil(() -> adapter.getData().isEmpty());
        assertEquals(3, order(3).getInt("orderStatus"));
    }

    @Test
    public void payAgainOpensThePayScreenAndAPaidResultReloadsTheList() throws Exception {
        OrderActivity orders = fromMy(R.id.iv_dfk, OrderActivity.class);
        RecyclerView rv = tab(orders, 1);
        BaseQuickAdapter<MyOrderBean, ?> adapter = adapter(rv);
        AppTest.waitUntil(() -> adapter.getData().size() == 2);
        // Robolectric lists every start as a start for a result too: drop the one that opened this screen
        while (shadowOf(orders).getNextStartedActivityForResult() != null) {
        }
        // Row 1 is order 6; its pay button starts ConfirmBuyActivity for a result, with a pay
        // price of 160.00.
        row(rv, 1).findViewById(R.id.btn2).performClick();
        // The peek waits without consuming the start, which the next line then takes.
        AppTest.waitUntil(() -> shadowOf(orders).peekNextStartedActivityForResult() != null);
        Intent pay = shadowOf(orders).getNextStartedActivityForResult().intent;
        assertEquals(ConfirmBuyActivity.class.getName(), pay.getComponent().getClassName());
        CreateOrderResultBean bean = (CreateOrderResultBean) pay.getSerializableExtra(ConfirmBuyActivity.CONFIRM_BUY);
        assertEquals("160.00", bean.payPrice);
        assertEquals(Long.valueOf(6), bean.ids.get(0));
        ConfirmBuyActivity confirm = Robolectric.buildActivity(ConfirmBuyActivity.class, pay).setup().get();
        confirm.findViewById(R.id.bt_pay).performClick();
        // Paying records a payment under order in the store. markPaid settles it before RESULT_OK
        // is handed back by hand, and the reloaded tab no longer lists order 6, now status 1.
        AppTest.waitUntil(() -> AppTest.store().lastPayment("order") != null);
        AppTest.store().markPaid(AppTest.store().lastPayment("order"));
        shadowOf(orders).receiveResult(pay, Activity.RESULT_OK, null);
        AppTest.waitUntil(() -> adapter.getData().size() == 1);
        assertEquals(1, order(6).getInt("orderStatus"));
    }

    /** All orders, then the first row (order 1, 待付款): its detail once it shows. */
    private static MyOrderDetailActivity pendingOrderDetail() {
        OrderActivity orders = fromMy(R.id.tv_qb, OrderActivity.class);
        RecyclerView rv = tab(orders, 0);
        BaseQuickAdapter<MyOrderBean, ?> adapter = adapter(rv);
        AppTest.waitUntil(() -> adapter.getData().size() == 6);
        row(rv, 0).performClick();
        Intent next = shadowOf(orders).getNextStartedActivityForResult().intent;
        MyOrderDetailActivity detail = Robolectric.buildActivity(MyOrderDetailActivity.class, next).setup().get();
        AppTest.waitUntil(() -> "待付款".equals(text(detail, R.id.tv_status)));
        return detail;
    }

    @Test
    public void detailShowsTheOrderAndCancelThereReturnsOk() throws Exception {
        MyOrderDetailActivity detail = pendingOrderDetail();
        assertEquals("收货人：张三", text(detail, R.id.tv_name));
        assertEquals("收货地址：河南省郑州市金水区文化路1号", text(detail, R.id.tv_address));
        LinearLayout goods = detail.findViewById(R.id.layout_goods);
        assertEquals(1, goods.getChildCount());
        // The detail total shows the ￥ sign and a space before the two-decimal amount.
        assertEquals("￥ 240.00", text(detail, R.id.tv_total_price));
        assertEquals("史丹利复合肥 50kg", text(goods.getChildAt(0), R.id.tv_name));
        detail.findViewById(R.id.btn1).performClick();
        confirm("确认取消？");
        AppTest.waitUntil(() -> "已取消".equals(text(detail, R.id.tv_status)));
        assertEquals(4, order(1).getInt("orderStatus"));
        // Cancelling from the detail sets RESULT_OK so that the list screen can reload.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    /** Paying a pending order from its detail reloads it as 待发货 with the cancel/pay bar hidden. */
    @Test
    public void payFromTheDetailHidesTheBottomBarOfThePaidOrder() throws Exception {
        MyOrderDetailActivity detail = pendingOrderDetail();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_bottom).getVisibility());
        assertEquals("付款", text(detail, R.id.btn2));
        // Robolectric lists every start as a start for a result too: drop the one that opened this screen
        while (shadowOf(detail).getNextStartedActivityForResult() != null) {
        }
        detail.findViewById(R.id.btn2).performClick();
        AppTest.waitUntil(() -> shadowOf(detail).peekNextStartedActivityForResult() != null);
        Intent pay = shadowOf(detail).getNextStartedActivityForResult().intent;
        ConfirmBuyActivity confirm = Robolectric.buildActivity(ConfirmBuyActivity.class, pay).setup().get();
        confirm.findViewById(R.id.bt_pay).performClick();
        // AppTest.handedToWechat returns the payment the confirm screen handed over. It is marked
        // paid, and AppTest.wechatReturns(0) delivers the reply, after which the confirm screen
        // finishes with RESULT_OK.
        AppTest.store().markPaid(AppTest.handedToWechat("order", null));
        AppTest.wechatReturns(0);
        AppTest.waitUntil(() -> shadowOf(confirm).getResultCode() == Activity.RESULT_OK);
        // Robolectric does not deliver results, so the confirm screen's own code is forwarded to
        // the detail.
        shadowOf(detail).receiveResult(pay, shadowOf(confirm).getResultCode(), null);
        AppTest.waitUntil(() -> "待发货".equals(text(detail, R.id.tv_status)));
        assertEquals(1, order(1).getInt("orderStatus"));
        // Once the order is paid (status 1), the detail hides the whole cancel and pay bar.
        assertEquals(View.GONE, detail.findViewById(R.id.layout_bottom).getVisibility());
    }

    @Test
    public void logisticsShowsTheShipmentCopiesTheWaybillAndDialsTheCarrier() {
        AppTest.login("zhangsan", "123456", 1);
        // The detail is opened directly with the string id 3, the shipped order, so its first
        // button is 查看物流.
        MyOrderDetailActivity detail = Robolectric.buildActivity(MyOrderDetailActivity.class,
                new Intent().putExtra("id", "3")).setup().get();
        AppTest.waitUntil(() -> "待收货".equals(text(detail, R.id.tv_status)));
        assertEquals("查看物流", text(detail, R.id.btn1));
        detail.findViewById(R.id.btn1).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        LogisticsActivity logistics = Robolectric.buildActivity(LogisticsActivity.class, next).setup().get();
        AppTest.waitUntil(() -> "运单号：SF1402567890123".equals(text(logistics, R.id.tv_logistics_num)));
        assertEquals("顺丰速运", text(logistics, R.id.tv_name));
        RecyclerView traces = logistics.findViewById(R.id.rc_view);
        assertEquals(2, traces.getAdapter().getItemCount());
        // the trace rows are laid out under the carrier header
        AppTest.waitUntil(() -> traces.findViewHolderForAdapterPosition(1) != null);
        assertEquals("【郑州市】已揽收", text(traces.findViewHolderForAdapterPosition(1).itemView, R.id.tv_info));
        // Tapping the waybill line copies the bare number, without the 运单号： prefix, and shows a
        // toast.
        logistics.findViewById(R.id.tv_logistics_num).performClick();
        ClipboardManager cm = (ClipboardManager) logistics.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SF1402567890123", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("运单号已复制到剪贴板", ShadowToast.getTextOfLatestToast());
        // The phone icon asks first with the carrier number. Confirming starts ACTION_DIAL, which
        // only fills in the dialer.
        logistics.findViewById(R.id.iv_phone).performClick();
        confirm("拨号：95338");
        Intent dial = shadowOf(logistics).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:95338", dial.getDataString());
    }

    // ---- helpers ----

    static <T extends Activity> T fromMy(int entryId, Class<T> screen) {
        AppTest.login("zhangsan", "123456", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_my).performClick();
        AppTest.waitUntil(() -> true);
        main.findViewById(entryId).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * Asserts that the pager already shows the requested page, so the entry or a setCurrentItem
     * call must have chosen it. instantiateItem returns that page's fragment, and the method waits
     * until the fragment has a view before looking up its list.
     */
    static RecyclerView tab(OrderActivity orders, int position) {
        ViewPager pager = orders.findViewById(R.id.viewPager);
        assertEquals(position, pager.getCurrentItem());
        Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        AppTest.waitUntil(() -> f.getView() != null);
        return f.getView().findViewById(R.id.rc_view);
    }

    /**
     * Lays the list out at 1080x1920 so holders are bound. A position outside the laid-out rows
     * has no holder and throws a NullPointerException.
     */
    static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @SuppressWarnings("unchecked")
    static BaseQuickAdapter<MyOrderBean, ?> adapter(RecyclerView rv) {
        return (BaseQuickAdapter<MyOrderBean, ?>) rv.getAdapter();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Returns the most recently shown AlertDialog. Order prompts and the carrier-dial prompt are
     * both handled through it.
     */
    static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /** The DialogNormal shows the message; its positive button is pressed. */
    static void confirm(String message) {
        // The message is asserted before the click, so a prompt with the wrong text fails here
        // rather than being accepted.
        AlertDialog dialog = dialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    static JSONObject order(long id) throws Exception {
        // The orders JSON is parsed afresh on each call, so it reflects the latest writes. An
        // absent id throws AssertionError instead of returning null.
        JSONArray rows = new JSONArray(AppTest.store().json("orders"));
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getLong("id") == id) {
                return rows.getJSONObject(i);
            }
        }
        throw new AssertionError("no order " + id);
    }
}
