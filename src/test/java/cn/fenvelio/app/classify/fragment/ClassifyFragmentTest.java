/*
 * Drives the categories tab of MainActivity as a logged-in user. It waits for the left category
 * list and the right sectioned grid to load, then checks three things: tapping a category scrolls
 * the grid to that category's header, scrolling the grid moves the left selection, and tapping a
 * sub-category starts AllCategoryListActivity with that sub-category as its NavListBean extra.
 * Grid positions count section-header rows (header set) and item rows (t set) alike.
 */
package cn.fenvelio.app.classify.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.classify.bean.ClassifyTitleListBean;
import cn.fenvelio.app.index.activity.AllCategoryListActivity;
import cn.fenvelio.app.index.bean.NavListBean;
import cn.fenvelio.app.main.MainActivity;
import cn.fenvelio.app.testing.AppTest;
import cn.fenvelio.app.testing.AppTestRunner;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Categories tab (MainActivity tab 1): job C1. */
@RunWith(AppTestRunner.class)
public class ClassifyFragmentTest {

    @Test
    public void categoriesFollowEachOtherAndOpenTheGoodsList() {
        AppTest.login("zhangsan", "123456", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_classify).performClick();
        RecyclerView left = main.findViewById(R.id.rv_category_list);
        RecyclerView right = main.findViewById(R.id.rv_detail_list);
        BaseQuickAdapter<?, ?> categories = (BaseQuickAdapter<?, ?>) left.getAdapter();
        BaseQuickAdapter<ClassifyTitleListBean, ?> grid = (BaseQuickAdapter<ClassifyTitleListBean, ?>) right.getAdapter();
        // Both lists load asynchronously: 5 categories on the left and 17 grid rows, headers plus
        // items, on the right.
        AppTest.waitUntil(() -> categories.getData().size() == 5 && grid.getData().size() == 17);
        AppTest.settle(); // the list is asked for at start and again on showing the tab
        List<ClassifyTitleListBean> rows = grid.getData();
        assertEquals("化肥", rows.get(0).header);
        assertEquals("复合肥", rows.get(1).t.getName());
        // section heads are bound through convertHead and show their category's name
        AppTest.waitUntil(() -> right.findViewHolderForAdapterPosition(0) != null);
        // The holder at position 0 exists only after the grid has laid out, which is why the wait
        // comes before this check.
        assertEquals("化肥", ((TextView) right.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_djrx)).getText().toString());

        // tapping 种子 brings its header to the top of the grid
        left.findViewHolderForAdapterPosition(2).itemView.performClick();
        // In the 17-row grid, 种子's header is row 8, so the tap must leave row 8 as the first
        // visible position.
        AppTest.waitUntil(() -> firstVisible(right) == 8);
        assertEquals("种子", rows.get(8).header);
        // The left list marks the tapped category through the item view's selected state.
        assertTrue(left.findViewHolderForAdapterPosition(2).itemView.isSelected());

        // scrolling the grid to 农药's header selects 农药
        ((GridLayoutManager) right.getLayoutManager()).scrollToPositionWithOffset(4, 0);
        // Offset 0 puts row 4, 农药's header, at the very top. The grid's scroll then selects left
        // position 1 and clears position 2.
        AppTest.waitUntil(() -> firstVisible(right) == 4);
        assertTrue(left.findViewHolderForAdapterPosition(1).itemView.isSelected());
        assertTrue(!left.findViewHolderForAdapterPosition(2).itemView.isSelected());

        // a sub-category opens the category goods list on it
        right.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.whiv).performClick();
        // The click on the sub-category image starts the activity from main, so main's shadow
        // holds the intent.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(AllCategoryListActivity.class.getName(), started.getComponent().getClassName());
        NavListBean nav = (NavListBean) started.getSerializableExtra("nav_id");
        // Row 5 is the first item under 农药's header at row 4, and its id arrives as customContent
        // 21.
        assertEquals(21, nav.customContent);
        assertEquals("杀虫剂", nav.getName());
    }

    /**
     * Gives the first item position that is at least partly shown, which is where a scrolled-to
     * header lands.
     */
    private static int firstVisible(RecyclerView rv) {
        return ((GridLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition();
    }
}
