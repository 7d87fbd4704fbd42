/*
 * Covers the message entry points. The first test logs in, waits for the home header badge, and
 * sends a JPush notification-received broadcast to see the count rise. It then follows the icon to
 * MessageActivity and clicks each of the three rows to see which screen, if any, each kind opens.
 * The second test clicks both entries of the NewMesageActivity hub. row measures and lays out the
 * list at a fixed size so view holders exist before a row is clicked.
 */
package cn.fenvelio.app.my.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.html.HtmlUtils;
import cn.fenvelio.app.commonbusiness.base.html.PublicHtmlActivity;
import cn.fenvelio.app.index.activity.NewMesageActivity;
import cn.fenvelio.app.main.MainActivity;
import cn.fenvelio.app.my.MessageActivity;
import cn.fenvelio.app.my.activity.MessageDetailActivity;
import cn.fenvelio.app.my.activity.OrderActivity;
import cn.fenvelio.app.my.bean.MessageListBean;
import cn.fenvelio.app.testing.AppTest;
import cn.fenvelio.app.testing.AppTestRunner;

import cn.jpush.android.api.JPushInterface;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** I1–I3: the home header's message icon, the system message list and what each kind opens; the message hub. */
@RunWith(AppTestRunner.class)
public class MessageJobsTest {

    /** I1 (with K1): the header's badge shows the unread count and counts a pushed notification; the icon opens the list. */
    @Test
    public void headerIconOpensTheListAndEachKindOpensAsTheCodeSays() {
        AppTest.login("zhangsan", "123456", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView badge = main.findViewById(R.id.rl_layout).findViewById(R.id.tv_count);
        // The badge stays hidden until the unread count has loaded.
        AppTest.waitUntil(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());
        // The broadcast carries the app's package and category so that the app's own receiver gets
        // it; the count should then go from 2 to 3.
        main.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).addCategory(main.getPackageName())
                .setPackage(main.getPackageName()));
        AppTest.waitUntil(() -> "3".equals(badge.getText().toString()));
        main.findViewById(R.id.rl_layout).performClick();
        MessageActivity list = AppTest.follow(main, MessageActivity.class);
        RecyclerView rv = list.findViewById(R.id.rc_view);
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<MessageListBean, ?> rows = (BaseQuickAdapter<MessageListBean, ?>) rv.getAdapter();
        // The list loads on its own, so the test waits for all three rows before reading them.
        AppTest.waitUntil(() -> rows.getData().size() == 3);
        assertEquals("您的订单已发货", rows.getData().get(0).title);

        // The first row's kind opens nothing, so no activity start is recorded.
        row(rv, 0).performClick();
        assertNull(shadowOf(list).getNextStartedActivity());

        // The second row opens the shared web screen with its URL and TITLE_TYPE, passed as an
        // ordinal under html_activity_type_ordinal.
        row(rv, 1).performClick();
        Intent web = shadowOf(list).getNextStartedActivity();
        assertEquals(PublicHtmlActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://shop.example/spring.html", web.getStringExtra(HtmlUtils.HTML_URL));
        assertEquals(HtmlUtils.HtmlActivityType.TITLE_TYPE.ordinal(), web.getIntExtra("html_activity_type_ordinal", -1));

        row(rv, 2).performClick();
        // The third row opens the message detail with the group id G1 under the extra id.
        MessageDetailActivity detail = AppTest.follow(list, MessageDetailActivity.class);
        assertEquals("G1", detail.getIntent().getStringExtra("id"));
        WebView page = detail.findViewById(R.id.webView);
        // The detail fills its WebView through loadDataWithBaseURL once its content arrives, so
        // the test waits for that call.
        AppTest.waitUntil(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.startsWith("<p>欢迎使用本商城，祝您生意兴隆！</p>"));
    }

    @Test
    public void theUnreachableHubOpensOrdersAndMessages() {
        AppTest.login("zhangsan", "123456", 1);
        NewMesageActivity hub = Robolectric.buildActivity(NewMesageActivity.class).setup().get();
        hub.findViewById(R.id.ll_ogistics).performClick();
        assertEquals(OrderActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        AppTest.waitUntil(() -> true); // ButterKnife's click debounce lifts on the next main-loop turn
        hub.findViewById(R.id.ll_message).performClick();
        assertEquals(MessageActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        AppTest.waitUntil(() -> true);
    }

    /**
     * Measuring and laying out at 1080x1920 binds holders for the visible rows. A position outside
     * that area has no holder, and the call then throws a NullPointerException.
     */
    private static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
