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
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.cart.activity.CartActivity;
import cn.fenvelio.app.cart.activity.ConfirmBuyActivity;
import cn.fenvelio.app.cart.activity.PaySuccessActivity;
import cn.fenvelio.app.commonbusiness.base.activity.ShippingAddressActivity;
import cn.fenvelio.app.commonbusiness.data.bean.CreateShippingAddressRequest;
import cn.fenvelio.app.commonbusiness.network.http.RetrofitFactory;
import cn.fenvelio.app.index.activity.FillOrderFormActivity;
import cn.fenvelio.app.index.activity.GoodsDetailActivity;
import cn.fenvelio.app.index.activity.OpenVipActivity;
import cn.fenvelio.app.index.bean.CartFillOrderRequestBean;
import cn.fenvelio.app.main.MainActivity;
import cn.fenvelio.app.my.activity.OpenVipPayActivity;
import cn.fenvelio.app.my.activity.OrderActivity;
import cn.fenvelio.app.testing.AppTest;
import cn.fenvelio.app.testing.AppTestRunner;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class CartOrderPayJobsTest {

    /** D1: the cart tab lists the account's lines (newest first) with the tier's prices times the points-to-cash ratio. */
    @Test
    public void cartShowsTheLinesWithTheTiersPrices() {
        View cart = Buying.cartTab(Buying.main(1));
        assertEquals("120", Buying.text(Buying.line(cart, 1, R.id.tv_price)));
        assertEquals("¥1.2", Buying.text(Buying.line(cart, 1, R.id.tv_dj)));
        assertEquals("¥4.80", Buying.text(Buying.line(cart, 1, R.id.tv_zj)));
        assertEquals("4", Buying.text(Buying.line(cart, 1, R.id.et_count)));
        assertEquals("110", Buying.text(Buying.line(cart, 0, R.id.tv_price)));
        AppTest.waitUntil(() -> Buying.text(cart.findViewById(R.id.tv_money)).equals("4.8"));
        assertEquals("结算（4）", Buying.text(cart.findViewById(R.id.tv_pay)));
    }

    /** D1, A4: a member whose cart is empty opens the cart tab and sees the empty view (set on load and on show). */
    @Test
    public void emptyCartShowsTheEmptyView() {
        View cart = Buying.cartTab(Buying.main("lisi", "654321", 1));
        assertEquals("空空如也", Buying.text(Buying.line(cart, 0, R.id.tv)));
    }

    /** D1 (the cart screen): the detail's cart icon opens the same lines; the screen closes when its last line is deleted. */
    @Test
    public void cartScreenFromTheDetailClosesWhenEmptied() {
        GoodsDetailActivity detail = Buying.detailFromHome(Buying.main(1), Buying.SPEC);
        detail.findViewById(R.id.iv_cart).performClick();
        CartActivity screen = AppTest.follow(detail, CartActivity.class);
        RecyclerView rv = screen.findViewById(R.id.smrv);
        AppTest.waitUntil(() -> rv.getAdapter().getItemCount() == 2 && rv.findViewHolderForAdapterPosition(1) != null);
        assertEquals("¥4.80", Buying.text(rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_zj)));
        for (int i = 0; i < 2; i++) {
            Buying.pause();
            AppTest.waitUntil(() -> rv.findViewHolderForAdapterPosition(0) != null);
            rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bt_delete).performClick();
            int left = 1 - i;
            AppTest.waitUntil(() -> AppTest.store().json("carts").split("specId").length - 1 == left);
        }
        AppTest.waitUntil(screen::isFinishing);
    }

    /** 白金 (tier 0) pays the platform price in the cart (with the 铂金 offer) and in the order form and order. */
    @Test
    public void whiteTierPaysThePlatformPrice() {
        MainActivity main = Buying.main(0);
        View cart = Buying.cartTab(main);
        assertEquals("144", Buying.text(Buying.line(cart, 1, R.id.tv_price)));
        assertEquals("铂金兑换：120积分", Buying.text(Buying.line(cart, 1, R.id.tv_bzdh)));
        assertEquals("¥5.76", Buying.text(Buying.line(cart, 1, R.id.tv_zj)));
        AppTest.waitUntil(() -> Buying.text(cart.findViewById(R.id.tv_money)).equals("5.8"));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.ll_is_bj).getVisibility());
        assertEquals("开通铂金立省0.96元采购更优惠", Buying.text(cart.findViewById(R.id.tv_ls)));
        cart.findViewById(R.id.tv_pay).performClick();
        FillOrderFormActivity form = AppTest.follow(main, FillOrderFormActivity.class);
        AppTest.waitUntil(() -> Buying.text(form, R.id.tv_pay_result).equals("共4件商品 合计金额：¥5.8"));
        form.findViewById(R.id.tv_pay).performClick();
        AppTest.waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals("5.76", Buying.text(AppTest.follow(form, ConfirmBuyActivity.class), R.id.tv_667));
    }

    /** A 白金 user who buys 铂金 from the cart's offer bar and comes back to the cart tab gets the 铂金 total, without the offer bar or the 铂金 price line. */
    @Test
    public void cartFollowsTheTierBoughtFromItsOfferBar() {
        MainActivity main = Buying.main(0);
        View cart = Buying.cartTab(main);
        AppTest.waitUntil(() -> Buying.text(cart.findViewById(R.id.tv_money)).equals("5.8"));
        String before = AppTest.store().lastPayment("vip");
        cart.findViewById(R.id.tv_open_vip).performClick();
        OpenVipActivity order = AppTest.follow(main, OpenVipActivity.class);
        AppTest.waitUntil(() -> Buying.text(order, R.id.tv_price).equals("680元/12月"));
        order.findViewById(R.id.tv_open).performClick();
        OpenVipPayActivity pay = AppTest.follow(order, OpenVipPayActivity.class);
        AppTest.waitUntil(() -> ((LinearLayout) pay.findViewById(R.id.layout_pay)).getChildCount() == 2);
        pay.findViewById(R.id.tv_confirm).performClick();
        AppTest.store().markPaid(AppTest.handedToWechat("vip", before));
        AppTest.wechatReturns(0);
        AppTest.waitUntil(pay::isFinishing);

        main.findViewById(R.id.rl_index).performClick();
        Buying.pause();
        main.findViewById(R.id.rl_cart).performClick();
        Buying.pause(); // the list's answer and the tab's recount 500 ms after showing
        assertEquals("4.8", Buying.text(cart.findViewById(R.id.tv_money)));
        assertEquals(View.GONE, cart.findViewById(R.id.ll_is_bj).getVisibility());
        assertEquals("120", Buying.text(Buying.line(cart, 1, R.id.tv_price)));
        assertEquals(View.GONE, Buying.line(cart, 1, R.id.tv_bzdh).getVisibility());
    }

    /** D3: tapping plus in the count dialog after clearing its field leaves the dialog open, empty. */
    @Test
    public void plusOnAClearedCountKeepsTheDialog() {
        View cart = Buying.cartTab(Buying.main(1));
        Buying.line(cart, 1, R.id.et_count).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_count)).setText("");
        edit.findViewById(R.id.iv_plus).performClick();
        assertTrue(edit.isShowing());
        assertEquals("", Buying.text(edit.findViewById(R.id.et_count)));
    }

    /** D2: selecting a line and select-all change the stand-in's cart; nothing selected blocks checkout. */
    @Test
    public void selectAndSelectAllChangeTheCart() {
        View cart = Buying.cartTab(Buying.main(1));
        Buying.line(cart, 0, R.id.iv_select).performClick();
        AppTest.waitUntil(() -> !AppTest.store().json("carts").contains("\"isSelect\":0"));
        assertEquals("结算（5）", Buying.text(cart.findViewById(R.id.tv_pay)));
        assertTrue(cart.findViewById(R.id.tv_all).isSelected());
        Buying.pause();
        cart.findViewById(R.id.tv_all).performClick();
        AppTest.waitUntil(() -> !AppTest.store().json("carts").contains("\"isSelect\":1"));
        assertEquals("0.0", Buying.text(cart.findViewById(R.id.tv_money)));
        Buying.pause();
        cart.findViewById(R.id.tv_pay).performClick();
        assertEquals("请选择您要购买的商品", ShadowToast.getTextOfLatestToast());
    }

    /** D3: ± steps by the start quantity and the server's quantity is shown; the dialog wants multiples of it. */
    @Test
    public void quantityChangesByTheStartQuantity() {
        View cart = Buying.cartTab(Buying.main(1));
        Buying.line(cart, 1, R.id.iv_plus).performClick();
        AppTest.waitUntil(() -> AppTest.store().json("carts").contains("\"quantity\":6"));
        AppTest.waitUntil(() -> Buying.text(cart.findViewById(R.id.tv_money)).equals("7.2"));
        Buying.pause();
        Buying.line(cart, 1, R.id.iv_minus).performClick();
        AppTest.waitUntil(() -> AppTest.store().json("carts").contains("\"quantity\":4"));
        Buying.pause();
        Buying.line(cart, 1, R.id.et_count).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_count)).setText("3");
        edit.findViewById(R.id.bt_confirm).performClick();
        assertEquals("请输入起售量2的整数倍", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_count)).setText("8");
        edit.findViewById(R.id.bt_confirm).performClick();
        AppTest.waitUntil(() -> AppTest.store().json("carts").contains("\"quantity\":8"));
        AppTest.waitUntil(() -> Buying.text(Buying.line(cart, 1, R.id.et_count)).equals("8"));
    }

    /** D3 rule: a minus that would go below the start quantity (2) is refused with the code's message. */
    @Test
    public void minusBelowTheStartQuantityIsRefused() {
        AppTest.store().put("carts", AppTest.store().json("carts").replace("\"quantity\":4", "\"quantity\":5"));
        View cart = Buying.cartTab(Buying.main(1));
        Buying.line(cart, 1, R.id.iv_minus).performClick();
        AppTest.waitUntil(() -> AppTest.store().json("carts").contains("\"quantity\":3"));
        Buying.pause();
        Buying.line(cart, 1, R.id.iv_minus).performClick();
        assertEquals("不能低于起售量", ShadowToast.getTextOfLatestToast());
        AppTest.settle();
        assertTrue(AppTest.store().json("carts").contains("\"quantity\":3"));
    }

    /** D4: a line's delete button and edit mode's delete of the selected lines remove them from the cart. */
    @Test
    public void deleteRemovesLines() {
        View cart = Buying.cartTab(Buying.main(1));
        Buying.line(cart, 0, R.id.bt_delete).performClick();
        AppTest.waitUntil(() -> !AppTest.store().json("carts").contains("\"specId\":105"));
        Buying.pause();
        cart.findViewById(R.id.tv_edit).performClick();
        assertEquals("完成", Buying.text(cart.findViewById(R.id.tv_edit)));
        Buying.pause();
        cart.findViewById(R.id.tv_delete).performClick();
        AppTest.waitUntil(() -> AppTest.store().json("carts").equals("[]"));
        AppTest.settle(); // one line is left until the answer lands, and the empty view is one row too
        AppTest.waitUntil(() -> ((RecyclerView) cart.findViewById(R.id.smrv)).getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, cart.findViewById(R.id.cl).getVisibility());
    }

    /** D5-D7: checkout opens the order form (address, items, total); paying there creates the order and opens the pay page. */
    @Test
    public void checkoutFillsTheOrderFormAndCreatesTheOrder() {
        ConfirmBuyActivity confirm = confirmBuy(Buying.main(1));
        assertEquals("4.80", Buying.text(confirm, R.id.tv_667));
        String orders = AppTest.store().json("orders");
        assertTrue(orders, orders.contains("\"userId\":1,\"orderStatus\":0") && orders.contains("\"orderAmount\":\"4.80\""));
        assertTrue(AppTest.store().json("specs").contains("\"id\":101,\"goodsId\":1,\"name\":\"50kg\",\"sku\":\"SKU101\",\"examplePic\":\"\",\"stockPrice\":192,\"marketPrice\":120,\"platformPrice\":144,\"inventory\":196"));
        assertFalse(AppTest.store().json("carts").contains("\"specId\":101"));
    }

    /** D6 rule: with no address on file the form sends the user to the address book; the address picked there is used. */
    @Test
    public void withoutAnAddressTheFormOpensTheAddressBookAndUsesThePick() {
        GoodsDetailActivity detail = Buying.detailFromHome(Buying.main("lisi", "654321", 1), Buying.SPEC);
        detail.findViewById(R.id.tv_buy).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_buy).performClick();
        AppTest.waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        FillOrderFormActivity form = AppTest.follow(detail, FillOrderFormActivity.class);
        AppTest.waitUntil(() -> "您尚未添加收货地址，已为您自动切换到添加地址页".equals(ShadowToast.getTextOfLatestToast()));
        Intent book = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(book, shadowOf(form).getNextStartedActivity());
        assertEquals(ShippingAddressActivity.class.getName(), book.getComponent().getClassName());
        assertEquals(1000, book.getIntExtra("type", 0));

        CreateShippingAddressRequest address = new CreateShippingAddressRequest();
        address.name = "李四";
        address.phone = "13800000002";
        address.provinceId = "410000";
        address.cityId = "410100";
        address.areaId = "410105";
        address.address = "花园路2号";
        address.isDefault = "1";
        boolean[] saved = {false};
        RetrofitFactory.getInstance().API().createShippingAddress(address).subscribe(t -> saved[0] = true);
        AppTest.waitUntil(() -> saved[0]);
        ShippingAddressActivity picker = Robolectric.buildActivity(ShippingAddressActivity.class, book).setup().get();
        RecyclerView list = picker.findViewById(R.id.recyclerview_data);
        AppTest.waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name) != null);
        ViewGroup strip = (ViewGroup) ((ViewGroup) list.findViewHolderForAdapterPosition(0).itemView).getChildAt(0);
        strip.getChildAt(0).performClick(); // the address row, first in the strip of its swipe menu
        shadowOf(form).receiveResult(book, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("李四", Buying.text(form, R.id.tv_name));

        form.findViewById(R.id.tv_pay).performClick();
        AppTest.waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals(ConfirmBuyActivity.class.getName(), shadowOf(form).peekNextStartedActivity().getComponent().getClassName());
        assertTrue(AppTest.store().json("orders").contains("\"purchaser\":\"李四\""));
    }

    /** D6 rule: back from the address book without a pick, 付款 asks for an address and creates no order. */
    @Test
    public void payWithoutAPickedAddressAsksForOne() {
        GoodsDetailActivity detail = Buying.detailFromHome(Buying.main("lisi", "654321", 1), Buying.SPEC);
        detail.findViewById(R.id.tv_buy).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_buy).performClick();
        AppTest.waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        FillOrderFormActivity form = AppTest.follow(detail, FillOrderFormActivity.class);
        AppTest.waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent book = shadowOf(form).getNextStartedActivityForResult().intent;
        ShippingAddressActivity picker = Robolectric.buildActivity(ShippingAddressActivity.class, book).setup().get();
        picker.onBackPressed();
        shadowOf(form).receiveResult(book, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppTest.settle();
        String orders = AppTest.store().json("orders");
        form.findViewById(R.id.tv_pay).performClick();
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        AppTest.settle();
        assertEquals(orders, AppTest.store().json("orders"));
    }

    /** D8: WeChat Pay of an order that is not paid ends as the code ends a failed payment. */
    @Test
    public void unpaidWechatPaymentEndsInTheRetryMessage() {
        ConfirmBuyActivity confirm = confirmBuy(Buying.main(1));
        confirm.findViewById(R.id.bt_pay).performClick();
        AppTest.handedToWechat("order", null);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing()); // 支付处理中
        AppTest.wechatReturns(0);
        AppTest.waitUntil(() -> "支付失败请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progress.isShowing());
        assertTrue(AppTest.store().json("orders").contains("\"orderStatus\":0,\"createTime\""));
        assertEquals(null, shadowOf(confirm).getNextStartedActivity());
    }

    /** D8 (Alipay): the SDK's answer here is no success, so the payment ends in the retry message. */
    @Test
    public void alipayWithoutSuccessEndsInTheRetryMessage() {
        ConfirmBuyActivity confirm = confirmBuy(Buying.main(1));
        confirm.findViewById(R.id.rl_zfb).performClick();
        assertTrue(confirm.findViewById(R.id.rl_zfb).isSelected());
        confirm.findViewById(R.id.bt_pay).performClick();
        AppTest.waitUntil(() -> "支付失败请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(confirm).getNextStartedActivity());
    }

    /** D8-D9: a payment the test marks paid reaches the success page, whose buttons lead home and to my orders. */
    @Test
    public void paidWechatPaymentReachesPaySuccessAndItsButtons() {
        MainActivity main = Buying.main(1);
        ConfirmBuyActivity confirm = confirmBuy(main);
        confirm.findViewById(R.id.bt_pay).performClick();
        AppTest.store().markPaid(AppTest.handedToWechat("order", null));
        AppTest.wechatReturns(0);
        AppTest.waitUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        assertTrue(AppTest.store().json("orders").contains("\"orderStatus\":1"));
        PaySuccessActivity success = AppTest.follow(confirm, PaySuccessActivity.class);
        assertTrue(confirm.isFinishing());

        success.findViewById(R.id.tv_fhsy).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
        success.findViewById(R.id.tv_ckdd).performClick();
        Intent orders = shadowOf(success).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(2, orders.getIntExtra("index", -1));
        assertEquals(0, orders.getIntExtra("type", -1));
    }

    /** The cart tab's checkout through the order form to the pay page of the new order. */
    private static ConfirmBuyActivity confirmBuy(MainActivity main) {
        View cart = Buying.cartTab(main);
        AppTest.waitUntil(() -> Buying.text(cart.findViewById(R.id.tv_money)).equals("4.8"));
        cart.findViewById(R.id.tv_pay).performClick();
        Intent next = shadowOf(main).peekNextStartedActivity();
        assertEquals(Collections.singletonList(1L),
                ((CartFillOrderRequestBean) next.getSerializableExtra(FillOrderFormActivity.CART_BUY_NOW)).getIds());
        FillOrderFormActivity form = AppTest.follow(main, FillOrderFormActivity.class);
        AppTest.waitUntil(() -> Buying.text(form, R.id.tv_pay_result).startsWith("共"));
        assertEquals("共4件商品 合计金额：¥4.8", Buying.text(form, R.id.tv_pay_result));
        assertEquals("张三", Buying.text(form, R.id.tv_name));
        form.findViewById(R.id.tv_pay).performClick();
        AppTest.waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertTrue(form.isFinishing());
        return AppTest.follow(form, ConfirmBuyActivity.class);
    }
}
