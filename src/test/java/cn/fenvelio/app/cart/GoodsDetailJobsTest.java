/*
 * Drives the goods detail page through Robolectric: opening it from a home tile, showing prices by
 * member tier, changing spec and quantity, adding to the cart, buying now and sharing. It also
 * covers users without membership and users on tier 0. The tests read results from views, toasts,
 * the intents the detail page starts, and the JSON kept by AppTest.store(). The chip helper finds
 * one value in a spec sheet group by its row and index. It waits for that row first, because the
 * sheet's RecyclerView binds rows only after layout.
 */
package cn.fenvelio.app.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.cart.bean.DetailFillOrderRequestBean;
import cn.fenvelio.app.index.activity.FillOrderFormActivity;
import cn.fenvelio.app.index.activity.GoodsDetailActivity;
import cn.fenvelio.app.index.activity.ImageViewActivity;
import cn.fenvelio.app.index.activity.OpenVipActivity;
import cn.fenvelio.app.index.view.OpenVipDialog;
import cn.fenvelio.app.main.MainActivity;
import cn.fenvelio.app.my.activity.VipIntrodutionActivity;
import cn.fenvelio.app.testing.AppTest;
import cn.fenvelio.app.testing.AppTestRunner;
import cn.fenvelio.backend.ShopBackend;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class GoodsDetailJobsTest {

    /** B9: a home tile opens the stand-in's goods with the tier's prices; an image tap opens the image viewer. */
    @Test
    public void detailShowsTheGoodsWithThePricesOfTheTier() {
        // Tier 1 sees the member price in nptv_2280 and the platform price in tv_bzdh. The
        // open-membership bar rl_ktzxq stays hidden for this tier.
        GoodsDetailActivity detail = Buying.detailFromHome(Buying.main(1), Buying.SPEC);
        assertEquals(View.GONE, detail.findViewById(R.id.rl_ktzxq).getVisibility());
        assertEquals("120", Buying.text(detail, R.id.nptv_2280));
        assertEquals("144", Buying.text(detail, R.id.tv_bzdh));
        assertEquals("零售价:¥192", Buying.text(detail, R.id.nptv_lsj));
        assertEquals("200", Buying.text(detail, R.id.tv_400));
        assertEquals("50kg 15-15-15 编织袋", Buying.text(detail, R.id.tv_xzgg));
        // The quantity starts at the spec's start quantity, 2.
        assertEquals("2", Buying.text(detail, R.id.et_count));

        // The banner's first child holds the page views, which are added asynchronously, so the
        // test waits for at least one before tapping.
        ViewGroup pager = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.banner)).getChildAt(0);
        AppTest.waitUntil(() -> pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
        Intent viewer = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer receives every picture URL of the goods under "pic_url", in order, not only
        // the picture that was tapped.
        assertEquals(Arrays.asList("https://img.example/goods/1-front.jpg", "https://img.example/goods/1-back.jpg"),
                viewer.getStringArrayListExtra("pic_url"));
    }

    /** B10: a chosen third-group value re-queries the spec (price, stock, label); quantity steps by the start quantity. */
    @Test
    public void specSheetChoiceChangesPriceAndStockAndQuantityKeepsToTheStartQuantity() {
        GoodsDetailActivity detail = Buying.detailFromHome(Buying.main(1), Buying.SPEC);
        detail.findViewById(R.id.tv_xzgg).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        chip(sheet, 2, 1).performClick(); // 包装: 纸箱 -> spec 301
        // Choosing 纸箱 makes the page query the spec again. The test waits for stock 50 as the sign
        // that the answer landed, then checks the new prices of 126 and 150.
        AppTest.waitUntil(() -> Buying.text(detail, R.id.tv_400).equals("50"));
        assertEquals("126", Buying.text(detail, R.id.nptv_2280));
        assertEquals("150", Buying.text(detail, R.id.tv_bzdh));
        sheet.findViewById(R.id.iv_close).performClick();
        // After the sheet closes, the spec label shows the chosen values with a trailing space,
        // which the label shown on load does not have.
        assertEquals("50kg 15-15-15 纸箱 ", Buying.text(detail, R.id.tv_xzgg));

        detail.findViewById(R.id.iv_plus).performClick();
        // Plus adds the start quantity, so 2 becomes 4.
        assertEquals("4", Buying.text(detail, R.id.et_count));
        Buying.pause();
        detail.findViewById(R.id.iv_minus).performClick();
        Buying.pause();
        // The first minus takes 4 to 2. The second would go below 2, so the quantity stays at 2
        // and the refusal toast appears.
        detail.findViewById(R.id.iv_minus).performClick();
        assertEquals("2", Buying.text(detail, R.id.et_count));
        assertEquals("不能低于起售量", ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.et_count).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_count)).setText("3");
        edit.findViewById(R.id.bt_confirm).performClick();
        // The dialog refuses 3 because it is not a multiple of the start quantity 2. It then
        // accepts 6 and writes it back to the page.
        assertEquals("请输入起售量2的整数倍", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_count)).setText("6");
        edit.findViewById(R.id.bt_confirm).performClick();
        assertEquals("6", Buying.text(detail, R.id.et_count));

        detail.findViewById(R.id.tv_xzgg).performClick();
        // The sheet's cart icon starts MainActivity with POSITION 2 and finishes the detail page.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_cart).performClick();
        Intent cartTab = shadowOf(detail).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), cartTab.getComponent().getClassName());
        assertEquals(2, cartTab.getIntExtra(MainActivity.POSITION, 0));
        assertTrue(detail.isFinishing());
    }

    /** B11: add to cart puts the chosen spec and delivery into the stand-in's cart and raises both badges. */
    @Test
    public void addToCartPutsTheLineInTheCartAndRaisesTheBadge() {
        MainActivity main = Buying.main(1);
        // The detail page shows the same count of 5 that the main screen loaded.
        AppTest.waitUntil(() -> "5".equals(Buying.text(main, R.id.tv_cart_num)));
        GoodsDetailActivity detail = Buying.detailFromHome(main, Buying.SPEC);
        assertEquals("5", Buying.text(detail, R.id.tv_cart_num));
        detail.findViewById(R.id.tv_add_cart).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        chip(sheet, 3, 1).performClick(); // 配送方式: 加急配送
        AppTest.waitUntil(() -> true);
        sheet.findViewById(R.id.tv_add_cart).performClick();
        // The new line carries spec 101, delivery choice 2 (from the chip tapped above) and the
        // default quantity of 2. The badges rise from 5 to 7, and the sheet closes once the add
        // succeeds.
        AppTest.waitUntil(() -> AppTest.store().json("carts").contains("\"specId\":101,\"distributionId\":2,\"quantity\":2"));
        AppTest.waitUntil(() -> "7".equals(Buying.text(main, R.id.tv_cart_num)));
        assertEquals("7", Buying.text(detail, R.id.tv_cart_num));
        assertFalse(sheet.isShowing());
    }

    /** B11 rule: a quantity under the start quantity is refused before any request. */
    @Test
    public void quantityUnderTheStartQuantityIsNotAdded() {
        GoodsDetailActivity detail = Buying.detailFromHome(Buying.main(1), Buying.SPEC);
        detail.findViewById(R.id.et_count).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_count)).setText("0");
        edit.findViewById(R.id.bt_confirm).performClick();
        detail.findViewById(R.id.tv_add_cart).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_add_cart).performClick();
        AppTest.waitUntil(() -> "该商品起售量为：2".equals(ShadowToast.getTextOfLatestToast()));
        // Counting "specId" occurrences in the stored cart JSON shows the account's original 2
        // lines are unchanged, so nothing was added.
        assertEquals(2, AppTest.store().json("carts").split("\"specId\"").length - 1);
    }

    /** B11 rule: an add whose spec query failed is not placed by the next spec choice. */
    @Test
    public void failedAddIsNotPlacedByTheNextSpecChoice() throws Exception {
        GoodsDetailActivity detail = Buying.detailFromHome(Buying.main(1), Buying.SPEC);
        detail.findViewById(R.id.tv_add_cart).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        View carton = chip(sheet, 2, 1); // 包装: 纸箱 -> spec 301
        // Stopping the shared backend makes the add's requests fail. The finally block restarts it
        // so that the later steps have a server again.
        ShopBackend.shared().stop();
        try {
            sheet.findViewById(R.id.tv_add_cart).performClick();
            AppTest.settle();
        } finally {
            ShopBackend.shared().start(0);
        }
        // The spec choice made after the failure must only query the spec again. The cart keeps
        // its 2 lines and the sheet stays open, which shows the failed add was not sent again.
        carton.performClick();
        AppTest.waitUntil(() -> Buying.text(detail, R.id.tv_400).equals("50"));
        AppTest.settle();
        assertEquals(2, AppTest.store().json("carts").split("\"specId\"").length - 1);
        assertTrue(sheet.isShowing());
    }

    /** B12: buy now opens the order form with the chosen spec, delivery and quantity. */
    @Test
    public void buyNowOpensTheOrderFormWithThatSpecAndQuantity() {
        GoodsDetailActivity detail = Buying.detailFromHome(Buying.main(1), Buying.SPEC);
        detail.findViewById(R.id.tv_buy).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_buy).performClick();
        AppTest.waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // The DETAIL_BUY_NOW extra carries the sheet's untouched choices: spec 101, delivery 1 and
        // quantity 2.
        DetailFillOrderRequestBean asked = (DetailFillOrderRequestBean) shadowOf(detail).peekNextStartedActivity()
                .getSerializableExtra(FillOrderFormActivity.DETAIL_BUY_NOW);
        assertEquals(101, asked.specId);
        assertEquals(1, asked.distributionId);
        assertEquals(2, asked.num);
        FillOrderFormActivity form = AppTest.follow(detail, FillOrderFormActivity.class);
        AppTest.waitUntil(() -> Buying.text(form, R.id.tv_pay_result).startsWith("共"));
        // The member price of 120 at the points-to-cash ratio used in the cart comes to ¥1.2, so 2
        // items total ¥2.4.
        assertEquals("共2件商品 合计金额：¥2.4", Buying.text(form, R.id.tv_pay_result));
        assertEquals("张三", Buying.text(form, R.id.tv_name));
    }

    /** L1: the share button opens the share panel; a platform that is not installed ends in the share error. */
    @Test
    public void shareOpensThePanelAndReportsTheMissingApp() {
        GoodsDetailActivity detail = Buying.detailFromHome(Buying.main(1), Buying.SPEC);
        detail.findViewById(R.id.iv_share).performClick();
        ShadowAlertDialog panel = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The panel lists 4 platforms. Choosing the first one ends in the share SDK's error toast,
        // because that app is not installed.
        assertEquals(4, panel.getItems().length);
        panel.clickOnItem(0);
        assertEquals("分享失败：错误码：2008 错误信息：没有安装应用", ShadowToast.getTextOfLatestToast());
    }

    /** Without membership prices show as "****" and cart, add and buy lead to the VIP introduction. */
    @Test
    public void withoutMembershipPricesAreHiddenAndBuyingLeadsToTheVipIntroduction() {
        // For tier -1, both prices are masked as "****" and the open-membership bar is shown.
        GoodsDetailActivity detail = Buying.detailFromHome(Buying.main(-1), Buying.SPEC);
        assertEquals("****", Buying.text(detail, R.id.nptv_2280));
        assertEquals("****", Buying.text(detail, R.id.tv_bzdh));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_ktzxq).getVisibility());
        // Each of the four buttons starts VipIntrodutionActivity. getNextStartedActivity consumes
        // the intent, so each pass of the loop checks only its own tap.
        for (int id : new int[]{R.id.tv_qkt, R.id.iv_cart, R.id.tv_add_cart, R.id.tv_buy}) {
            detail.findViewById(id).performClick();
            assertEquals(VipIntrodutionActivity.class.getName(),
                    shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** 白金 (tier 0): labelled goods show "****" and open the open-VIP dialog; other goods show their prices. */
    @Test
    public void whiteTierGetsTheOpenVipDialogOnLabelledGoods() {
        MainActivity main = Buying.main(0);
        // The tile for 102 shows masked prices to tier 0. Buying opens OpenVipDialog, whose ib
        // button starts OpenVipActivity.
        GoodsDetailActivity labelled = Buying.detailFromHome(main, 102);
        assertEquals("****", Buying.text(labelled, R.id.nptv_2280));
        labelled.findViewById(R.id.tv_buy).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof OpenVipDialog);
        dialog.findViewById(R.id.ib).performClick();
        assertEquals(OpenVipActivity.class.getName(), shadowOf(labelled).getNextStartedActivity().getComponent().getClassName());

        // The same tier-0 user sees real prices on unlabelled goods, the same 120 and 144 that
        // tier 1 sees.
        GoodsDetailActivity plain = Buying.detailFromHome(main, Buying.SPEC);
        assertEquals("120", Buying.text(plain, R.id.nptv_2280));
        assertEquals("144", Buying.text(plain, R.id.tv_bzdh));
    }

    /** The chip of the spec sheet's group row at the value's index. */
    private static View chip(Dialog sheet, int group, int index) {
        RecyclerView rv = sheet.findViewById(R.id.rv);
        // The sheet binds its rows only after layout, so the helper waits until the group's row
        // exists before reading its chips.
        AppTest.waitUntil(() -> rv.findViewHolderForAdapterPosition(group) != null);
        ViewGroup chips = rv.findViewHolderForAdapterPosition(group).itemView.findViewById(R.id.fl);
        // The index counts chips inside the group's flow layout fl, in the order the values are
        // listed.
        return chips.getChildAt(index);
    }
}
