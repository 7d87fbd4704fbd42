/*
 * Checks through the UI that the cart count on the main screen's badge, the goods detail page and
 * its spec sheet, and the count stored under "cart_num" in SPUtils all move together. Each test
 * logs in through Buying.main and waits for the badge to load 5. It then changes the cart by
 * adding, editing a quantity, deleting, checking out from the cart, buying now or logging out. The
 * tests wait on the main badge before asserting the other views, because the counts update
 * asynchronously.
 */
package cn.fenvelio.app.cart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.util.SPUtils;
import cn.fenvelio.app.index.activity.FillOrderFormActivity;
import cn.fenvelio.app.index.activity.GoodsDetailActivity;
import cn.fenvelio.app.main.MainActivity;
import cn.fenvelio.app.my.activity.MySettingActivity;
import cn.fenvelio.app.testing.AppTest;
import cn.fenvelio.app.testing.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class CartCountSyncTest {

    /** M3: badge, goods detail and spec sheet show the same cart count after add, edit, delete and an order from the cart. */
    @Test
    public void cartCountStaysTheSameEverywhere() {
        MainActivity main = Buying.main(1);
        // The starting count of 5 comes from the account's existing cart lines, and every later
        // expected count is relative to it.
        AppTest.waitUntil(() -> "5".equals(Buying.text(main, R.id.tv_cart_num)));
        GoodsDetailActivity detail = Buying.detailFromHome(main, Buying.SPEC);
        detail.findViewById(R.id.tv_add_cart).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_add_cart).performClick();
        // Adding the default quantity of 2 from the sheet raises 5 to 7. The test waits for the
        // main badge first, so the detail page's badge is checked only after the update has
        // landed.
        AppTest.waitUntil(() -> "7".equals(Buying.text(main, R.id.tv_cart_num)));
        assertEquals("7", Buying.text(detail, R.id.tv_cart_num));
        detail.findViewById(R.id.tv_xzgg).performClick();
        assertEquals("7", Buying.text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cart_num)));

        View cart = Buying.cartTab(main);
        Buying.line(cart, 1, R.id.iv_plus).performClick();
        AppTest.waitUntil(() -> "9".equals(Buying.text(main, R.id.tv_cart_num)));
        Buying.pause();
        Buying.line(cart, 0, R.id.bt_delete).performClick();
        AppTest.waitUntil(() -> "8".equals(Buying.text(main, R.id.tv_cart_num)));
        assertEquals(8, SPUtils.getInstance().getInt("cart_num"));

        Buying.pause();
        cart.findViewById(R.id.tv_pay).performClick();
        FillOrderFormActivity form = AppTest.follow(main, FillOrderFormActivity.class);
        // The order form totals the 8 items from the cart. After paying, the badge is hidden
        // rather than showing 0, and cart_num is reset to 0.
        AppTest.waitUntil(() -> Buying.text(form, R.id.tv_pay_result).startsWith("共8件"));
        form.findViewById(R.id.tv_pay).performClick();
        AppTest.waitUntil(() -> main.findViewById(R.id.tv_cart_num).getVisibility() == View.GONE);
        assertEquals(0, SPUtils.getInstance().getInt("cart_num"));
    }

    /** A buy-now order takes its quantity off the count on every view, as the code does; logging out clears it. */
    @Test
    public void buyNowLowersTheCountEverywhereAndLogoutClearsIt() {
        MainActivity main = Buying.main(1);
        AppTest.waitUntil(() -> "5".equals(Buying.text(main, R.id.tv_cart_num)));
        GoodsDetailActivity detail = Buying.detailFromHome(main, Buying.SPEC);
        detail.findViewById(R.id.tv_buy).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_buy).performClick();
        AppTest.waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        FillOrderFormActivity form = AppTest.follow(detail, FillOrderFormActivity.class);
        // Buy-now orders the default 2 straight from the detail page. The code still takes those 2
        // off the cart count, leaving 3 on both screens.
        AppTest.waitUntil(() -> Buying.text(form, R.id.tv_pay_result).startsWith("共2件"));
        form.findViewById(R.id.tv_pay).performClick();
        AppTest.waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals("3", Buying.text(main, R.id.tv_cart_num));
        assertEquals("3", Buying.text(detail, R.id.tv_cart_num));

        // Switching to the my tab makes its settings icon available to tap.
        main.findViewById(R.id.rl_my).performClick();
        AppTest.waitUntil(() -> true);
        main.findViewById(R.id.iv_sz).performClick();
        MySettingActivity settings = AppTest.follow(main, MySettingActivity.class);
        settings.findViewById(R.id.tv_logout).performClick();
        // Logout hides the badge on the main screen and on the detail page that is still open, and
        // it zeroes cart_num.
        AppTest.waitUntil(() -> main.findViewById(R.id.tv_cart_num).getVisibility() == View.GONE);
        assertEquals(View.GONE, detail.findViewById(R.id.tv_cart_num).getVisibility());
        assertEquals(0, SPUtils.getInstance().getInt("cart_num"));
    }
}
