/*
 * Checks the merchant's order screens, reached from the My tab entry tv_sjdd, using the fromMy,
 * tab, row, adapter and text helpers from OrderJobsTest. The list test reads the all tab and the
 * shipped tab of a four-page pager, then follows the logistics button to LogisticsActivity. The
 * detail test opens the second order. Both tests expect amounts in 积分 rather than currency, and
 * only the logistics button among the row and detail actions.
 */
package cn.fenvelio.app.my.order;

import static cn.fenvelio.app.my.order.OrderJobsTest.adapter;
import static cn.fenvelio.app.my.order.OrderJobsTest.fromMy;
import static cn.fenvelio.app.my.order.OrderJobsTest.row;
import static cn.fenvelio.app.my.order.OrderJobsTest.tab;
import static cn.fenvelio.app.my.order.OrderJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.fenvelio.app.R;
import cn.fenvelio.app.my.activity.LogisticsActivity;
import cn.fenvelio.app.my.activity.MerchantOrderDetailActivity;
import cn.fenvelio.app.my.activity.OrderActivity;
import cn.fenvelio.app.my.bean.MyOrderBean;
import cn.fenvelio.app.testing.AppTest;
import cn.fenvelio.app.testing.AppTestRunner;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** D13: the merchant's exchange orders (orders of its shop's members), their detail and logistics. */
@RunWith(AppTestRunner.class)
public class MerchantOrderJobsTest {

    @Test
    public void exchangeOrdersListTheMembersOrdersByStatusWithPointAmounts() {
        OrderActivity orders = fromMy(R.id.tv_sjdd, OrderActivity.class);
        ViewPager pager = orders.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        // Page 2 of the four is the shipped tab, titled 已发货.
        assertEquals("已发货", pager.getAdapter().getPageTitle(2));
        RecyclerView all = tab(orders, 0);
        BaseQuickAdapter<MyOrderBean, ?> allRows = adapter(all);
        AppTest.waitUntil(() -> allRows.getData().size() == 3);
        assertEquals("待发货", text(row(all, 0), R.id.tv_status));
        // Goods are added as child views of layout_goods rather than list rows, so the first goods
        // line is child 0.
        assertEquals("12000积分", text(((LinearLayout) row(all, 0).findViewById(R.id.layout_goods)).getChildAt(0), R.id.tv_price));

        // tab asserts that the pager is already on the requested page, so the pager is moved to
        // page 2 before the call.
        pager.setCurrentItem(2);
        RecyclerView shipped = tab(orders, 2);
        BaseQuickAdapter<MyOrderBean, ?> shippedRows = adapter(shipped);
        AppTest.waitUntil(() -> shippedRows.getData().size() == 1);
        View logistics = row(shipped, 0).findViewById(R.id.btn1);
        assertEquals("查看物流", ((android.widget.TextView) logistics).getText().toString());
        // For the merchant, the second action button is hidden on shipped orders.
        assertEquals(View.GONE, row(shipped, 0).findViewById(R.id.btn2).getVisibility());
        logistics.performClick();
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals(LogisticsActivity.class.getName(), next.getComponent().getClassName());
        LogisticsActivity track = Robolectric.buildActivity(LogisticsActivity.class, next).setup().get();
        // Waits until the tracking screen has loaded and shows the waybill number with its 运单号：
        // prefix.
        AppTest.waitUntil(() -> "运单号：YD4312345678901".equals(OrderJobsTest.text(track, R.id.tv_logistics_num)));
    }

    @Test
    public void merchantDetailShowsPointsAndKeepsOnlyTheLogisticsButton() {
        OrderActivity orders = fromMy(R.id.tv_sjdd, OrderActivity.class);
        RecyclerView all = tab(orders, 0);
        BaseQuickAdapter<MyOrderBean, ?> rows = adapter(all);
        AppTest.waitUntil(() -> rows.getData().size() == 3);
        // Row 1 of the all tab is a 待收货 order; its detail is started as a plain activity, not for
        // a result.
        row(all, 1).performClick();
        Intent next = shadowOf(orders).getNextStartedActivity();
        MerchantOrderDetailActivity detail = Robolectric.buildActivity(MerchantOrderDetailActivity.class, next).setup().get();
        AppTest.waitUntil(() -> "待收货".equals(text(detail, R.id.tv_status)));
        assertEquals("收货人：王五", text(detail, R.id.tv_name));
        assertEquals("19600积分", text(detail, R.id.tv_total_price));
        LinearLayout goods = detail.findViewById(R.id.layout_goods);
        assertEquals("9800积分", text(goods.getChildAt(0), R.id.tv_price));
        assertEquals("查看物流", text(detail, R.id.btn1));
        // The merchant detail hides btn2 as well, leaving only the logistics action.
        assertEquals(View.GONE, detail.findViewById(R.id.btn2).getVisibility());
    }
}
