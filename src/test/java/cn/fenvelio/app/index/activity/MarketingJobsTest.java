/*
 * Opens the marketing screens reached from the home nav grid: marketing tools, matrix list, case
 * and plan lists, the article page, the live page and a nav page. Each runs as a logged-in user,
 * with checks on titles, banner taps, paging, tab switching, sorting and the intents each tap
 * starts. The static helpers start, title, rowCount and text are shared with ListJobsTest. start
 * builds whatever activity an intent names, so a started intent can be followed straight into its
 * screen.
 */
package cn.fenvelio.app.index.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.fenvelio.app.R;
import cn.fenvelio.app.index.bean.CaseRecommandBean;
import cn.fenvelio.app.index.bean.NavListBean;
import cn.fenvelio.app.index.fragment.MatrixFragment;
import cn.fenvelio.app.testing.AppTest;
import cn.fenvelio.app.testing.AppTestRunner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Jobs B13–B18: the marketing pages the home nav grid opens (NavProvideView's intents). */
@RunWith(AppTestRunner.class)
public class MarketingJobsTest {

    @Before
    public void logIn() {
        AppTest.login("zhangsan", "123456", 1);
    }

    @Test
    public void marketingToolsShowTheAdvertsAndOpenTheMatrices() {
        MarketingToolActivity tools = start(new Intent(RuntimeEnvironment.getApplication(), MarketingToolActivity.class)
                .putExtra("navbean", nav("营销工具", 7)));
        // The banner's first child is the ViewPager holding the adverts.
        ViewPager banner = (ViewPager) ((ViewGroup) tools.findViewById(R.id.xbanner_markting)).getChildAt(0);
        // Waits for both adverts and a laid-out page before tapping.
        AppTest.waitUntil(() -> banner.getAdapter().getCount() == 2 && banner.getChildCount() > 0);
        banner.getChildAt(0).performClick();
        Intent detail = shadowOf(tools).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The first advert leads to the detail page of spec 101.
        assertEquals(101L, detail.getLongExtra("goods_id", 0));

        tools.findViewById(R.id.ly_hl).performClick();
        Intent matrix = shadowOf(tools).getNextStartedActivity();
        assertEquals(MatrixListActivity.class.getName(), matrix.getComponent().getClassName());
        // Each matrix entry opens MatrixListActivity with its own type, here 3.
        assertEquals(3, matrix.getIntExtra("type", 0));
    }

    @Test
    public void matrixListPagesAndOpensAnArticle() {
        // The screen also opens without a navbean extra.
        MarketingToolActivity tools = start(new Intent(RuntimeEnvironment.getApplication(), MarketingToolActivity.class));
        tools.findViewById(R.id.ly_yl).performClick();
        MatrixListActivity list = start(shadowOf(tools).getNextStartedActivity());
        assertEquals("引流矩阵", title(list, R.id.title_tb));
        RecyclerView rv = list.findViewById(R.id.rv);
        // The first page holds 10 rows, newest first, so lesson 11 is at the top.
        AppTest.waitUntil(() -> rowCount(rv) == 10);
        assertEquals("引流方法第11讲", text(rv, 0, R.id.tv_matrix_name));
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        // Scrolling to the footer loads the 11th row, lesson 1.
        AppTest.waitUntil(() -> rowCount(rv) == 11);
        assertEquals("引流方法第1讲", text(rv, 10, R.id.tv_matrix_name));
        // endShown scrolls again on every poll until the footer reports no more data, and the
        // count must still be 11.
        AppTest.waitUntil(() -> ListJobsTest.endShown(rv));
        assertEquals(11, rowCount(rv));

        rv.scrollToPosition(0);
        AppTest.waitUntil(() -> rv.findViewHolderForAdapterPosition(0) != null);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent article = shadowOf(list).getNextStartedActivity();
        assertEquals(MarketingInforActivity.class.getName(), article.getComponent().getClassName());
        // The article intent carries the row's id as a long and its title as titleStr.
        assertEquals(11L, article.getLongExtra("id", 0));
        assertEquals("引流方法第11讲", article.getStringExtra("titleStr"));
    }

    @Test
    public void casesAndPlansSwitchTabsAndSortByHeat() {
        // type 1 gives the industry-case screen, and type 2 below gives the marketing-plan screen.
        CaseListActivity cases = start(new Intent(RuntimeEnvironment.getApplication(), CaseListActivity.class)
                .putExtra("type", 1));
        assertEquals("行业案例", title(cases, R.id.title_tool_bar));
        TabLayout tabs = cases.findViewById(R.id.tabLayout);
        // The tabs come from the server, so the test waits until both have been added.
        AppTest.waitUntil(() -> tabs.getTabCount() == 2);
        assertEquals("种植大户", tabs.getTabAt(1).getText().toString());
        ViewPager banner = (ViewPager) ((ViewGroup) cases.findViewById(R.id.xbanner_markting)).getChildAt(0);
        AppTest.waitUntil(() -> banner.getAdapter().getCount() == 1);

        AppTest.waitUntil(() -> "县城农资店一年翻番".equals(firstHeadline(cases)));
        // Sorting by heat replaces the current tab's first headline.
        cases.findViewById(R.id.tv_hot).performClick();
        AppTest.waitUntil(() -> "夫妻店的会员经营".equals(firstHeadline(cases)));
        // Selecting tab 1 shows another fragment with its own rows.
        tabs.getTabAt(1).select();
        AppTest.waitUntil(() -> "千亩大户的统一采购".equals(firstHeadline(cases)));

        CaseListActivity plans = start(new Intent(RuntimeEnvironment.getApplication(), CaseListActivity.class)
                .putExtra("type", 2));
        assertEquals("营销策划", title(plans, R.id.title_tool_bar));
        AppTest.waitUntil(() -> "中秋满减方案".equals(firstHeadline(plans)));
        assertEquals("会员拉新", ((TabLayout) plans.findViewById(R.id.tabLayout)).getTabAt(1).getText().toString());
    }

    @Test
    public void articleShowsItsHtmlAndCountsTheRead() {
        MarketingInforActivity article = start(new Intent(RuntimeEnvironment.getApplication(), MarketingInforActivity.class)
                .putExtra("id", 17L).putExtra("titleStr", "夫妻店的会员经营"));
        assertEquals("夫妻店的会员经营", title(article, R.id.tit_toolbar));
        WebView web = article.findViewById(R.id.webview_infor);
        // The article's HTML arrives asynchronously through loadDataWithBaseURL.
        AppTest.waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // The page data begins with the article text, followed by an appended meta tag.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.startsWith("夫妻店的会员经营门店实操要点与步骤。<meta"));
        // Reads the stored articles as JSON. The test expects the entry at index 16 to show 151
        // clicks after this one open.
        JsonObject read = JsonParser.parseString(AppTest.store().json("articles")).getAsJsonArray().get(16).getAsJsonObject();
        assertEquals(151, read.get("clicks").getAsInt());
    }

    @Test
    public void liveAndNavPagesShowTheirTitles() {
        MallLiveActivity live = start(new Intent(RuntimeEnvironment.getApplication(), MallLiveActivity.class));
        assertEquals("掌柜直播", title(live, R.id.tool_bar));
        NavigationIndexListActivity page = start(new Intent(RuntimeEnvironment.getApplication(),
                NavigationIndexListActivity.class).putExtra("navbean", nav("新手指南", 6)));
        assertEquals("新手指南", title(page, R.id.ttl_title_view));
        // The nav page shows its empty background.
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_bg_emprt).getVisibility());
    }

    private static NavListBean nav(String name, int type) {
        NavListBean bean = new NavListBean();
        bean.name = name;
        bean.type = type;
        return bean;
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) {
        try {
            // Looks up the class the intent names, so any started intent can be built into its
            // activity. The cast is unchecked.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // Turns a bad class name into a test failure instead of a checked exception.
            throw new AssertionError(e);
        }
    }

    static String title(Activity activity, int toolbarId) {
        // Finds tv_title inside the given toolbar view, since several screens reuse that id.
        return ((TextView) activity.findViewById(toolbarId).findViewById(R.id.tv_title)).getText().toString();
    }

    static int rowCount(RecyclerView rv) {
        // Counts the adapter's data only, leaving out header and footer views.
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    static String text(RecyclerView rv, int position, int viewId) {
        // Scrolls again on every poll, because the holder exists only once its position has been
        // laid out.
        AppTest.waitUntil(() -> {
            rv.scrollToPosition(position);
            return rv.findViewHolderForAdapterPosition(position) != null;
        });
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId)).getText().toString();
    }

    /** The first headline of the tab on screen, or null before it has rows. */
    private static String firstHeadline(CaseListActivity cases) {
        // Returns null while the pager has no adapter or pages, or the current fragment has no
        // adapter or rows, so waitUntil keeps polling.
        ViewPager pager = cases.findViewById(R.id.viewPager);
        MatrixFragment page = pager.getAdapter() == null || pager.getAdapter().getCount() == 0 ? null
                : (MatrixFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        BaseQuickAdapter<?, ?> rows = page == null ? null : page.getAdapter();
        return rows == null || rows.getData().isEmpty() ? null : ((CaseRecommandBean) rows.getData().get(0)).getHeadline();
    }
}
