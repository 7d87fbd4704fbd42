package cn.fenvelio.app.cart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.cart.fragment.CartFragment;
import cn.fenvelio.app.commonbusiness.base.util.RatioManager;
import cn.fenvelio.app.index.activity.GoodsDetailActivity;
import cn.fenvelio.app.index.bean.NavCategoryListBean;
import cn.fenvelio.app.main.MainActivity;
import cn.fenvelio.app.testing.AppTest;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.time.Duration;

import org.robolectric.Robolectric;

/** Test helper: the main screen for a logged-in tier, a goods tile of the home tab, the cart tab, the screens they start. */
final class Buying {

    /** Spec 101 of goods 1 (start quantity 2; spec groups 重量/配比/包装; delivery 包邮 / 加急配送). */
    static final long SPEC = 101;

    private Buying() {
    }

    /** Logs the user in with the tier and starts MainActivity, which fetches the points-to-cash ratio. */
    static MainActivity main(String user, String password, int tier) {
        AppTest.login(user, password, tier);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTest.waitUntil(() -> RatioManager.instance().getCreditsToCashRatio() > 0);
        return main;
    }

    static MainActivity main(int tier) {
        return main("zhangsan", "123456", tier);
    }

    /** Taps the spec's tile in the home tab's goods grid and opens the detail it starts, loaded. */
    static GoodsDetailActivity detailFromHome(MainActivity main, long specId) {
        RecyclerView rv = main.findViewById(R.id.rv);
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<NavCategoryListBean.DataBean, ?> grid = (BaseQuickAdapter<NavCategoryListBean.DataBean, ?>) rv.getAdapter();
        AppTest.waitUntil(() -> !grid.getData().isEmpty());
        AppTest.settle(); // the tab's goods are asked for twice at start, and a load-more may follow: let all land first
        int position = -1;
        for (int i = 0; i < grid.getData().size(); i++) {
            if (grid.getData().get(i).id == specId) {
                position = i + grid.getHeaderLayoutCount();
            }
        }
        rv.scrollToPosition(position);
        int p = position;
        AppTest.waitUntil(() -> rv.findViewHolderForAdapterPosition(p) != null);
        rv.findViewHolderForAdapterPosition(p).itemView.performClick();
        GoodsDetailActivity detail = AppTest.follow(main, GoodsDetailActivity.class);
        AppTest.waitUntil(() -> detail.findViewById(R.id.rv).getVisibility() == View.VISIBLE);
        AppTest.settle();
        return detail;
    }

    static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** Taps the cart tab; returns the cart's view once its list is loaded. */
    static View cartTab(MainActivity main) {
        main.findViewById(R.id.rl_cart).performClick();
        View cart = null;
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CartFragment) {
                cart = f.getView();
            }
        }
        RecyclerView rv = cart.findViewById(R.id.smrv);
        AppTest.waitUntil(() -> rv.getAdapter().getItemCount() > 0 && rv.findViewHolderForAdapterPosition(0) != null);
        AppTest.settle(); // the list is asked for at start and again on showing the tab: let both answers land
        return cart;
    }

    /** The view of the cart's line (newest first). */
    static View line(View cart, int position, int viewId) {
        RecyclerView rv = cart.findViewById(R.id.smrv);
        AppTest.waitUntil(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    /** Lets the answers in flight land and the screens' tap debounce (up to 1 s) pass. */
    static void pause() {
        AppTest.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }
}
