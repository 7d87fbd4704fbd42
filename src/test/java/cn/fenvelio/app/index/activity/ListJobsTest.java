/*
 * Opens the goods list screens the home tab leads to, namely the category list, new arrivals and
 * the brand list, each as a logged-in user. It checks titles, the first row after sort or filter
 * taps, paging by scrolling to the load-more row, and that tapping a row starts
 * GoodsDetailActivity with that row's spec id. One test follows a detail page on to the image
 * viewer. The shared helpers count data rows from the adapter, while view positions sit one higher
 * because of the header row at position 0.
 */
package cn.fenvelio.app.index.activity;

import static cn.fenvelio.app.index.activity.MarketingJobsTest.rowCount;
import static cn.fenvelio.app.index.activity.MarketingJobsTest.start;
import static cn.fenvelio.app.index.activity.MarketingJobsTest.text;
import static cn.fenvelio.app.index.activity.MarketingJobsTest.title;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.fenvelio.app.R;
import cn.fenvelio.app.index.bean.BrandZoneBean;
import cn.fenvelio.app.index.bean.NavListBean;
import cn.fenvelio.app.testing.AppTest;
import cn.fenvelio.app.testing.AppTestRunner;

import com.google.gson.Gson;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Jobs B4–B6 and M2: the goods lists the home tab opens (nav grid, "查看更多", brand zone), with sorting and paging. */
@RunWith(AppTestRunner.class)
public class ListJobsTest {

    @Before
    public void logIn() {
        // The third argument to login differs between test classes; these lists run with 1.
        AppTest.login("zhangsan", "123456", 1);
    }

    @Test
    public void categoryListSortsAndPages() {
        NavListBean nav = new NavListBean();
        nav.name = "化肥";
        nav.type = 1;
        nav.customContent = 1;
        // The NavListBean travels as the Serializable nav_id extra, and its customContent picks
        // the category.
        AllCategoryListActivity list = start(new Intent(RuntimeEnvironment.getApplication(), AllCategoryListActivity.class)
                .putExtra("nav_id", nav));
        assertEquals("化肥", title(list, R.id.ttb));
        RecyclerView rv = list.findViewById(R.id.rv);
        // The first page holds 10 rows.
        AppTest.waitUntil(() -> rowCount(rv) == 10);
        assertEquals("史丹利复合肥 50kg", name(rv, 0));

        // Each tap on the price header re-sorts, and a second tap gives a different first row.
        tap(list, rv, R.id.tv_jg);
        AppTest.waitUntil(() -> "史丹利鸡粪有机肥 40kg".equals(name(rv, 0)));
        tap(list, rv, R.id.tv_jg);
        AppTest.waitUntil(() -> "金正大控释肥 40kg".equals(name(rv, 0)));
        tap(list, rv, R.id.tv_xl);
        AppTest.waitUntil(() -> "史丹利尿素 50kg".equals(name(rv, 0)));

        // Reaching the footer loads page 2: 10 rows plus 6 gives 16, so the last data row has
        // index 15.
        scrollToEnd(rv);
        AppTest.waitUntil(() -> rowCount(rv) == 16);
        assertEquals("金正大生根肥 10kg", name(rv, 15));
        // 113 is the spec id of the first row under the current sort.
        openFirst(list, rv, 113L);
    }

    @Test
    public void newArrivalsFilterByLabel() {
        NewGoodsListActivity list = start(new Intent(RuntimeEnvironment.getApplication(), NewGoodsListActivity.class));
        RecyclerView rv = list.findViewById(R.id.rv);
        AppTest.waitUntil(() -> rowCount(rv) == 10);
        assertEquals("拜耳杀虫剂 50ml", name(rv, 0));
        scrollToEnd(rv);
        AppTest.waitUntil(() -> rowCount(rv) == 12);

        // The label filter cuts the list to 6 rows. Tapping tv_zxsp afterwards changes the first
        // row but keeps 6 rows, so the filter still applies.
        tap(list, rv, R.id.tv_bzkc);
        AppTest.waitUntil(() -> rowCount(rv) == 6);
        assertEquals("先正达杀虫剂 100ml", name(rv, 0));
        tap(list, rv, R.id.tv_zxsp);
        AppTest.waitUntil(() -> "拜耳杀虫剂 50ml".equals(name(rv, 0)) && rowCount(rv) == 6);
        tap(list, rv, R.id.tv_xl);
        AppTest.waitUntil(() -> "中化尿素 40kg".equals(name(rv, 0)));
        openFirst(list, rv, 114L);
    }

    @Test
    public void brandListFiltersAndSorts() {
        // Gson fills the bean from JSON, so only id and name are set.
        BrandZoneBean brand = new Gson().fromJson("{\"id\":1,\"name\":\"史丹利\"}", BrandZoneBean.class);
        BrandListActivity list = start(new Intent(RuntimeEnvironment.getApplication(), BrandListActivity.class)
                .putExtra("brandZone", brand));
        assertEquals("史丹利", title(list, R.id.include_top));
        RecyclerView rv = list.findViewById(R.id.rv);
        AppTest.waitUntil(() -> rowCount(rv) == 7);
        tap(list, rv, R.id.tv_xl);
        AppTest.waitUntil(() -> "史丹利尿素 50kg".equals(name(rv, 0)));
        // The radio filter narrows the brand's 7 rows to 5.
        tap(list, rv, R.id.rbt_check_2);
        AppTest.waitUntil(() -> rowCount(rv) == 5);
        assertEquals("史丹利小麦专用肥 40kg", name(rv, 0));
        openFirst(list, rv, 106L);
    }

    /** M2: a goods picture tap on the detail page opened from a list shows the goods' pictures. */
    @Test
    public void goodsPictureTapOpensTheImageViewer() {
        NavListBean nav = new NavListBean();
        nav.customContent = 1;
        AllCategoryListActivity list = start(new Intent(RuntimeEnvironment.getApplication(), AllCategoryListActivity.class)
                .putExtra("nav_id", nav));
        RecyclerView rv = list.findViewById(R.id.rv);
        AppTest.waitUntil(() -> rowCount(rv) == 10);
        GoodsDetailActivity detail = start(openFirst(list, rv, 101L));
        // The banner's first child is its ViewPager.
        ViewPager pictures = (ViewPager) ((ViewGroup) detail.findViewById(R.id.banner)).getChildAt(0);
        // Waits for an adapter with the goods' 2 pictures and at least one laid-out page before
        // tapping.
        AppTest.waitUntil(() -> pictures.getAdapter() != null && pictures.getAdapter().getCount() == 2
                && pictures.getChildCount() > 0);
        pictures.getChildAt(0).performClick();

        // The viewer is started through the application context, so its intent is read from the
        // application's shadow.
        Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), viewer.getComponent().getClassName());
        ImageViewActivity images = start(viewer);
        ViewPager pages = images.findViewById(R.id.vp_images);
        assertEquals(Arrays.asList("https://img.example/goods/1-front.jpg", "https://img.example/goods/1-back.jpg"),
                viewer.getStringArrayListExtra("pic_url"));
        // The index text is 1-based, showing current/total, and follows setCurrentItem.
        assertEquals("1/2", ((TextView) images.findViewById(R.id.tv_index)).getText().toString());
        pages.setCurrentItem(1);
        assertEquals("2/2", ((TextView) images.findViewById(R.id.tv_index)).getText().toString());
    }

    /** A sort or filter after paging starts over at page 1, so the next load-more asks for page 2 again. */
    @Test
    public void sortAfterPagingStillReachesEveryPage() {
        NewGoodsListActivity list = start(new Intent(RuntimeEnvironment.getApplication(), NewGoodsListActivity.class));
        RecyclerView rv = list.findViewById(R.id.rv);
        AppTest.waitUntil(() -> rowCount(rv) == 10);
        scrollToEnd(rv);
        AppTest.waitUntil(() -> rowCount(rv) == 12);
        tap(list, rv, R.id.tv_xl);
        // After the sort, the rows are back to one page of 10 with a new first row.
        AppTest.waitUntil(() -> rowCount(rv) == 10 && "先正达杀虫剂 100ml".equals(name(rv, 0)));
        scrollToEnd(rv);
        AppTest.waitUntil(() -> rowCount(rv) == 12);
        // The end row appears only once every page has loaded, so the count staying at 12 means no
        // page was skipped or repeated.
        AppTest.waitUntil(() -> endShown(rv));
        assertEquals(12, rowCount(rv));
    }

    /** The goods name of data row i (after the list's one header row). */
    static String name(RecyclerView rv, int i) {
        // Offsets by one for the header row, and returns null while there are too few rows so
        // waitUntil lambdas can compare without throwing.
        return rowCount(rv) > i ? text(rv, i + 1, R.id.mtv_ccghp) : null;
    }

    /** Taps a view of the list's header, scrolling back to it first. */
    static void tap(Activity list, RecyclerView rv, int id) {
        // The header views exist only while position 0 is bound, hence the scroll and the wait
        // before the tap.
        rv.scrollToPosition(0);
        AppTest.waitUntil(() -> list.findViewById(id) != null);
        list.findViewById(id).performClick();
    }

    /** Scrolls to the load-more row and tells whether it says that no more pages follow. */
    static boolean endShown(RecyclerView rv) {
        scrollToEnd(rv);
        // getItemCount includes the header and footer, unlike rowCount, so the last position is
        // the load-more footer.
        RecyclerView.ViewHolder last = rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1);
        return last != null && last.itemView instanceof TextView
                && "没有更多数据".equals(((TextView) last.itemView).getText().toString());
    }

    static void scrollToEnd(RecyclerView rv) {
        // Bringing the footer on screen is what triggers the next page load.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
    }

    /** Taps the first data row and checks that the goods detail of that spec opens. */
    static Intent openFirst(Activity list, RecyclerView rv, long specId) {
        // Position 1 is the first data row, since position 0 is the header.
        rv.scrollToPosition(0);
        AppTest.waitUntil(() -> rv.findViewHolderForAdapterPosition(1) != null);
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The default 0 makes a missing goods_id extra fail the comparison.
        assertEquals(specId, detail.getLongExtra("goods_id", 0));
        return detail;
    }
}
