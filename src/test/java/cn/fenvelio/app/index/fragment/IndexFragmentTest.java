/*
 * Robolectric tests for MainActivity's home tab, whose blocks all sit in one header row of a
 * RecyclerView above a paged goods list. openHome logs in, builds the activity and fills the main,
 * rv and adapter fields. The helpers read those fields, so every test calls openHome before using
 * them. Header blocks are found by walking the header row's view tree for a view class. Tests that
 * change data edit tables in AppTest.store() before a start or a pull-to-refresh.
 */
package cn.fenvelio.app.index.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.util.BitmapBlurUtil;
import cn.fenvelio.app.commonbusiness.base.util.SPUtils;
import cn.fenvelio.app.index.activity.AllCategoryListActivity;
import cn.fenvelio.app.index.activity.CaseListActivity;
import cn.fenvelio.app.index.activity.DoubleElevenActivity;
import cn.fenvelio.app.index.activity.GoodsDetailActivity;
import cn.fenvelio.app.index.activity.MallLiveActivity;
import cn.fenvelio.app.index.activity.MarketingToolActivity;
import cn.fenvelio.app.index.activity.NavigationIndexListActivity;
import cn.fenvelio.app.index.bean.NavCategoryListBean;
import cn.fenvelio.app.index.bean.NavListBean;
import cn.fenvelio.app.index.bean.NewGoodsListBean;
import cn.fenvelio.app.index.view.BrandZoneView;
import cn.fenvelio.app.index.view.ClassicCategoryProvideView;
import cn.fenvelio.app.index.view.NavProvideView;
import cn.fenvelio.app.index.view.NewGoodsCategoryProvideView;
import cn.fenvelio.app.index.view.PopularCategoryProvideView;
import cn.fenvelio.app.index.view.TabProvideView;
import cn.fenvelio.app.main.MainActivity;
import cn.fenvelio.app.testing.AppTest;
import cn.fenvelio.app.testing.AppTestRunner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.stx.xhb.pagemenulibrary.PageMenuLayout;
import com.stx.xhb.xbanner.XBanner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/** Home tab (MainActivity tab 0): jobs B1, B2, B3, B19 and the rules they rest on. */
@RunWith(AppTestRunner.class)
public class IndexFragmentTest {

    /**
     * Set by openHome; main, rv and adapter stay null until it runs.
     */
    private MainActivity main;
    private RecyclerView rv;
    private BaseQuickAdapter<NavCategoryListBean.DataBean, ?> adapter;

    /** B1: banners (blurred background), nav, new/popular/classic/brand blocks, tabs and goods; item and banner taps. */
    @Test
    public void homeTabShowsTheStoresContent() {
        openHome();
        // XBanner's first child is its ViewPager, whose adapter holds the three banner pages.
        assertEquals(3, ((ViewPager) find(XBanner.class).getChildAt(0)).getAdapter().getCount());
        // iv_top gets its drawable only after the banner picture has been blurred off the main
        // thread, hence the wait.
        AppTest.waitUntil(() -> ((ImageView) main.findViewById(R.id.iv_top)).getDrawable() != null);
        assertEquals(10, items(find(NavProvideView.class)).size());
        List<?> newGoods = items(find(NewGoodsCategoryProvideView.class));
        assertEquals(10, newGoods.size());
        assertEquals(18, ((NewGoodsListBean.DataBean) newGoods.get(0)).mallGoods.id);
        assertEquals(4, items(find(PopularCategoryProvideView.class)).size());
        assertEquals(5, items(find(ClassicCategoryProvideView.class)).size());
        assertEquals(2, ((PageMenuLayout<?>) find(BrandZoneView.class).findViewById(R.id.pagemenu)).getPageCount());
        assertEquals(Arrays.asList("复合肥", "杀虫剂", "玉米种子", "喷雾器"), tabNames());
        // Loading the home data also saves a doubleId preference, whose value is pinned here.
        assertEquals(51, SPUtils.getInstance().getLong("doubleId", 0));

        // cell(0) is the first goods row after the header rows.
        View cell = cell(0);
        assertEquals("史丹利复合肥 50kg", ((TextView) cell.findViewById(R.id.mtv_ccghp)).getText().toString());
        assertEquals("144", ((TextView) cell.findViewById(R.id.tv_bzdh)).getText().toString());
        cell.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // A cell tap opens goods detail with that row's goods id in the "goods_id" extra.
        assertEquals(101, detail.getLongExtra("goods_id", 0));

        // Banner 0 opens a link carried as intent data, while banner 1 opens goods detail.
        tapBanner(0);
        assertEquals("https://shop.example/spring.html", shadowOf(main).getNextStartedActivity().getDataString());
        tapBanner(1);
        assertEquals(101, shadowOf(main).getNextStartedActivity().getLongExtra("goods_id", 0));
    }

    /**
     * B1: each blur recycles its source, which Glide hands again for the same picture: home starts, pull-to-refresh
     * and banner page changes blur on a worker thread without throwing (native graphics check recycled bitmaps).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bannerBlurNeverReadsARecycledBitmap() {
        // Collects uncaught exceptions from any thread, because a failure on the blur worker would
        // not fail the test by itself. The copy-on-write list allows adds from that thread while
        // the test thread reads it.
        List<Throwable> thrown = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        try {
            openHome();
            AppTest.waitUntil(() -> ((ImageView) main.findViewById(R.id.iv_top)).getDrawable() != null);
            ((SmartRefreshLayout) main.findViewById(R.id.srl)).autoRefresh();
            AppTest.settle();
            tapBanner(1);
            tapBanner(0);
            AppTest.settle();
            // the blur runs its tasks in order: once this one is back, the ones before it have run
            boolean[] done = {false};
            // Queues a blur of its own fresh 8×8 bitmap, whose handler callback on the main looper
            // sets the flag.
            BitmapBlurUtil.addTask(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888),
                    new Handler(Looper.getMainLooper(), msg -> done[0] = true));
            AppTest.waitUntil(() -> done[0]);
            // Comparing the list's string form prints any collected exceptions in the failure
            // message.
            assertEquals("[]", thrown.toString());
        } finally {
            // Puts the default handler back so later tests are not affected by this one.
            Thread.setDefaultUncaughtExceptionHandler(null);
        }
    }

    /** B2: a tab change loads that category's goods; load-more brings page 2 and ends at page.totalPage. */
    @Test
    public void tabsAndLoadMoreBringTheNextGoods() {
        openHome();
        // Selecting tab 1 replaces the list with that category's three goods, and the first has id
        // 17.
        tab(1).view.performClick();
        AppTest.waitUntil(() -> adapter.getData().size() == 3);
        assertEquals(17, adapter.getData().get(0).mallGoods.id);

        tab(0).view.performClick();
        AppTest.waitUntil(() -> adapter.getData().size() == 10);
        // settle lets pending work finish before the scroll, so the load-more is triggered by the
        // scroll.
        AppTest.settle();
        scrollToEnd();
        // Page 2 adds two goods, 10 + 2 = 12, and the last one has id 12.
        AppTest.waitUntil(() -> adapter.getData().size() == 12);
        assertEquals(12, adapter.getData().get(11).mallGoods.id);
        // Scrolling to the end again finds no further page: the footer shows the end text and the
        // size stays 12.
        scrollToEnd();
        AppTest.waitUntil(() -> "没有更多数据".equals(loadMoreText()));
        assertEquals(12, adapter.getData().size());
    }

    /** B3: each nav type opens its screen. */
    @Test
    public void navItemsOpenTheirScreens() {
        openHome();
        RecyclerView nav = find(NavProvideView.class).findViewById(R.id.rv);
        // One slot is kept per nav item for the screen, the "type" extra and the category read
        // from the started intent.
        Class<?>[] screens = new Class<?>[10];
        int[] caseTypes = new int[10];
        long[] categories = new long[10];
        for (int i = 0; i < 10; i++) {
            nav.findViewHolderForAdapterPosition(i).itemView.performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            screens[i] = shadowOf(started).getIntentClass();
            caseTypes[i] = started.getIntExtra("type", 0);
            // The nav bean travels under "nav_id" or "navbean", depending on the screen that is
            // opened.
            NavListBean bean = (NavListBean) started.getSerializableExtra(
                    started.hasExtra("nav_id") ? "nav_id" : "navbean");
            // -1 marks an intent that carries no bean.
            categories[i] = bean == null ? -1 : bean.customContent;
        }
        Class<?> all = AllCategoryListActivity.class;
        // Expected for positions 0–9: positions 0, 1, 2, 8 and 9 open the all-category list with
        // categories 1, 2, 3, 4 and 13; positions 3 and 4 open the case list with types 1 and 2.
        assertEquals(Arrays.asList(all, all, all, CaseListActivity.class, CaseListActivity.class, MallLiveActivity.class,
                NavigationIndexListActivity.class, MarketingToolActivity.class, all, all), Arrays.asList(screens));
        assertEquals("[0, 0, 0, 1, 2, 0, 0, 0, 0, 0]", Arrays.toString(caseTypes));
        assertEquals("[1, 2, 3, -1, -1, -1, 0, 0, 4, 13]", Arrays.toString(categories));
    }

    /** B19: the 双十一 banner's broadcast opens DoubleElevenActivity with the 双十一 category's goods. */
    @Test
    public void doubleElevenBroadcastOpensTheCampaign() {
        openHome();
        // Banner 2 sends a broadcast instead of starting a screen, and idling the main looper lets
        // its receiver run.
        tapBanner(2);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(DoubleElevenActivity.class.getName(), started.getComponent().getClassName());

        // Built from the started intent so the campaign screen receives its extras.
        DoubleElevenActivity campaign = Robolectric.buildActivity(DoubleElevenActivity.class, started).setup().get();
        RecyclerView list = campaign.findViewById(R.id.rv_double);
        BaseQuickAdapter<NavCategoryListBean.DataBean, ?> goods = (BaseQuickAdapter<NavCategoryListBean.DataBean, ?>) list.getAdapter();
        AppTest.waitUntil(() -> goods.getData().size() == 4);
        // The campaign list mixes item types: the first row is type 1 and the fourth is type 2.
        assertEquals(1, goods.getData().get(0).getItemType());
        assertEquals(2, goods.getData().get(3).getItemType());
        // The list is measured and laid out at 320×4000 so that row 3 is bound and has a view
        // holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 4000);
        View soldOut = list.findViewHolderForAdapterPosition(3).itemView;
        // A sold-out row shows zero remaining and the iv_cloud overlay.
        assertEquals("仅剩:0", ((TextView) soldOut.findViewById(R.id.tv_num)).getText().toString());
        assertEquals(View.VISIBLE, soldOut.findViewById(R.id.iv_cloud).getVisibility());
        // The tap goes to iv_bg inside the row, which opens goods 128.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_bg).performClick();
        Intent detail = shadowOf(campaign).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(128, detail.getLongExtra("goods_id", 0));
    }

    /** The back-to-top button shows once the tab strip has scrolled under the title bar; a tap scrolls back up. */
    @Test
    public void backToTopFollowsTheTabStrip() {
        openHome();
        View backTop = main.findViewById(R.id.iv_back_top);
        // A 300 px scroll is too short for the button to show; idling two seconds lets the smooth
        // scroll finish.
        rv.smoothScrollBy(0, 300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, backTop.getVisibility());
        rv.smoothScrollBy(0, 1500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After 1500 px more, the tab strip is under the title bar and the button shows.
        assertEquals(View.VISIBLE, backTop.getVisibility());
        backTop.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, backTop.getVisibility());
        // The tap scrolls back to the top and hides the button again.
        assertEquals(0, rv.computeVerticalScrollOffset());
    }

    /** Pull-to-refresh reloads everything: the changed store shows, and the tab strip is rebuilt, not doubled. */
    @Test
    public void pullToRefreshRebuildsTheHeadersAndTabs() {
        openHome();
        // table returns a parsed copy, so each change has to be written back with put to take
        // effect.
        JsonArray themes = table("homeThemes");
        themes.remove(0);
        AppTest.store().put("homeThemes", themes.toString());
        JsonArray categories = table("categories");
        for (JsonElement c : categories) {
            if (c.getAsJsonObject().get("id").getAsInt() == 21) {
                // Category 21 is no longer recommended, and the expected tab names after the
                // refresh have one fewer entry.
                c.getAsJsonObject().addProperty("recommend", 0);
            }
        }
        AppTest.store().put("categories", categories.toString());
        // Switching to tab 2 first checks that the refresh also resets the list to the first tab's
        // goods.
        tab(2).view.performClick();
        AppTest.waitUntil(() -> adapter.getData().size() == 2);

        ((SmartRefreshLayout) main.findViewById(R.id.srl)).autoRefresh();
        // The strip is expected to hold three tabs, not the old four plus three, and the popular
        // block one item fewer than before.
        AppTest.waitUntil(() -> tabNames().equals(Arrays.asList("复合肥", "玉米种子", "喷雾器")) && adapter.getData().size() == 10
                && items(find(PopularCategoryProvideView.class)).size() == 3);
        // Goods id 1 confirms the list was reloaded for the first tab.
        assertEquals(1, adapter.getData().get(0).mallGoods.id);
    }

    /** center-good-list without popular entries drops the popular header; an empty answer drops both. */
    @Test
    public void emptyThemeBlocksRemoveTheirHeaders() {
        JsonArray themes = table("homeThemes");
        themes.remove(0);
        // Removes the leading entries whose type is 1; the test expects no popular block to come
        // from what is left.
        while (themes.get(0).getAsJsonObject().get("type").getAsInt() == 1) {
            themes.remove(0);
        }
        AppTest.store().put("homeThemes", themes.toString());
        openHome();
        // find returns null once the header no longer holds the block, so null is what the wait
        // looks for.
        AppTest.waitUntil(() -> find(PopularCategoryProvideView.class) == null);
        assertEquals(5, items(find(ClassicCategoryProvideView.class)).size());

        // An empty themes answer must remove the classic block as well as the popular one.
        AppTest.store().put("homeThemes", "[]");
        ((SmartRefreshLayout) main.findViewById(R.id.srl)).autoRefresh();
        AppTest.waitUntil(() -> find(ClassicCategoryProvideView.class) == null);
        assertNull(find(PopularCategoryProvideView.class));
    }

    // ---- helpers ----

    private static JsonArray table(String name) {
        // Parses a store table into a JSON array that the caller can edit.
        return JsonParser.parseString(AppTest.store().json(name)).getAsJsonArray();
    }

    /**
     * Member type 1 is used, and the wait covers 10 goods, 4 tabs and 10 nav items so that every
     * header block is filled before a test reads it.
     */
    private void openHome() {
        AppTest.login("zhangsan", "123456", 1);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        rv = main.findViewById(R.id.rv);
        adapter = (BaseQuickAdapter<NavCategoryListBean.DataBean, ?>) rv.getAdapter();
        AppTest.waitUntil(() -> adapter.getData().size() == 10 && tabNames().size() == 4
                && items(find(NavProvideView.class)).size() == 10);
        AppTest.settle();
    }

    /** The first view of the class under the home list's header row, or null. */
    private <T extends View> T find(Class<T> type) {
        // With no header rows, findIn is given null and returns null, so removed blocks show up as
        // null rather than as an exception.
        return findIn(((BaseQuickAdapter<?, ?>) rv.getAdapter()).getHeaderLayoutCount() == 0 ? null : header(), type);
    }

    private ViewGroup header() {
        // The header row is adapter position 0, so the list is scrolled there and laid out again
        // to have it bound.
        rv.scrollToPosition(0);
        layout(rv);
        return (ViewGroup) rv.findViewHolderForAdapterPosition(0).itemView;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T findIn(View v, Class<T> type) {
        if (v == null || type.isInstance(v)) {
            return (T) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = findIn(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<?> items(View block) {
        // Each block keeps its own RecyclerView with id rv, and the result is that adapter's data
        // list.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) block.findViewById(R.id.rv)).getAdapter()).getData();
    }

    private TabLayout.Tab tab(int i) {
        return ((TabLayout) findIn(find(TabProvideView.class), TabLayout.class)).getTabAt(i);
    }

    private List<String> tabNames() {
        TabLayout tabs = findIn(find(TabProvideView.class), TabLayout.class);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Each tab is expected to carry a TextView as its custom view.
            names.add(((TextView) tabs.getTabAt(i).getCustomView()).getText().toString());
        }
        return names;
    }

    /** Taps banner page i (the page shown after swiping to it). */
    private void tapBanner(int i) {
        ViewPager pager = (ViewPager) find(XBanner.class).getChildAt(0);
        // Jumps to the page without animation, and the short idle lets the pager place its pages.
        pager.setCurrentItem(i, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        for (int c = 0; c < pager.getChildCount(); c++) {
            // The pager also keeps neighbouring pages as children, so only the child whose left
            // edge matches the scroll offset, the page on screen, is clicked.
            if (pager.getChildAt(c).getLeft() == pager.getScrollX()) {
                pager.getChildAt(c).performClick();
            }
        }
        // Runs whatever the click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The grid cell of goods row i. */
    private View cell(int i) {
        // Goods rows come after the header rows, so their count offsets the goods index.
        int position = adapter.getHeaderLayoutCount() + i;
        rv.scrollToPosition(position);
        layout(rv);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private void scrollToEnd() {
        // The last adapter position is the load-more footer.
        rv.scrollToPosition(adapter.getItemCount() - 1);
        layout(rv);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String loadMoreText() {
        scrollToEnd();
        RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(adapter.getItemCount() - 1);
        // Null when the last row is not a TextView, meaning no end text is shown yet.
        return row == null || !(row.itemView instanceof TextView) ? null : ((TextView) row.itemView).getText().toString();
    }

    private static void layout(View v) {
        // Measures and lays out again at the current bounds, which makes the RecyclerView bind
        // rows for the position it was scrolled to.
        v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(v.getHeight(), View.MeasureSpec.EXACTLY));
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
    }
}
