/*
 * Tests the shipping address book and its add/edit form against the test store, reaching the book
 * from the main screen's my tab through bookFromMy. count and row read the list; row first calls
 * layout, which forces a fixed 1080 by 1920 layout so that view holders exist. pick drives the
 * region dialog level by level, waiting for each name to appear. Results are checked on screen and
 * in the store's addresses and orders dumps, read as JSON through address or matched as a
 * substring. The last test uses the book in select mode, started for a result from the order form.
 */
package cn.fenvelio.app.my.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.cart.bean.DetailFillOrderRequestBean;
import cn.fenvelio.app.commonbusiness.base.activity.AddShippingAddressActivity;
import cn.fenvelio.app.commonbusiness.base.activity.ShippingAddressActivity;
import cn.fenvelio.app.commonbusiness.data.bean.ShippingAddress;
import cn.fenvelio.app.index.activity.FillOrderFormActivity;
import cn.fenvelio.app.main.MainActivity;
import cn.fenvelio.app.my.activity.ChangeAddressActivity;
import cn.fenvelio.app.testing.AppTest;
import cn.fenvelio.app.testing.AppTestRunner;

import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** D14, D15: the shipping address book (list, swipe delete, edit icon, select mode) and the add/edit form. */
@RunWith(AppTestRunner.class)
public class AddressJobsTest {

    @Test
    public void addAnAddressWithARegionPickedOnTheThreeTabsAsTheOnlyDefault() throws Exception {
        ActivityController<ShippingAddressActivity> book = bookFromMy();
        // The store starts with two addresses for this user, and the new one gets id 3.
        AppTest.waitUntil(() -> count(book.get()) == 2);
        book.get().findViewById(R.id.tv_right).performClick();
        AddShippingAddressActivity form = AppTest.follow(book.get(), AddShippingAddressActivity.class);
        type(form, R.id.et_name, "王小二");
        type(form, R.id.et_phone, "13912345678");
        // Tapping the area opens the region dialog. pick taps province, city and district in turn,
        // and the label then joins them without spaces.
        form.findViewById(R.id.rl_area).performClick();
        pick("广东省", "广州市", "天河区");
        assertEquals("广东省广州市天河区", ((TextView) form.findViewById(R.id.tv_area)).getText().toString());
        type(form, R.id.et_address, "体育西路3号");
        ((ToggleButton) form.findViewById(R.id.toggle_button)).setChecked(true);
        // Saving with the toggle on makes the new address the default and clears the flag on
        // address 1, so exactly one default remains. fullAddress is the region followed by the
        // detail.
        form.findViewById(R.id.tv_right).performClick();
        AppTest.waitUntil(form::isFinishing);
        assertEquals("添加地址成功", ShadowToast.getTextOfLatestToast());
        JSONObject added = address(3);
        assertEquals("王小二", added.getString("name"));
        assertEquals(440106, added.getInt("areaId"));
        assertEquals("广东省广州市天河区体育西路3号", added.getString("fullAddress"));
        assertEquals(1, added.getInt("isDefault"));
        assertEquals(0, address(1).getInt("isDefault"));

        // Cycling the book through stop and restart refreshes it, so the list then holds three
        // rows.
        book.pause().stop().restart().start().resume();
        AppTest.waitUntil(() -> count(book.get()) == 3);
    }

    @Test
    public void editIconLoadsTheAddressAndSavingMakesItTheDefault() throws Exception {
        ActivityController<ShippingAddressActivity> book = bookFromMy();
        AppTest.waitUntil(() -> count(book.get()) == 2);
        // row lays the list out so the second row's holder exists; its edit icon opens the form
        // for that address.
        row(book.get(), 1).findViewById(R.id.iv_edit).performClick();
        AddShippingAddressActivity form = AppTest.follow(book.get(), AddShippingAddressActivity.class);
        // The form fills itself asynchronously from the address, so the name is waited for. Loaded
        // this way, the area label has spaces, unlike after picking.
        AppTest.waitUntil(() -> "张小三".equals(((EditText) form.findViewById(R.id.et_name)).getText().toString()));
        assertEquals("河南省 洛阳市 西工区", ((TextView) form.findViewById(R.id.tv_area)).getText().toString());
        form.findViewById(R.id.rl_area).performClick();
        AppTest.settle(); // the provinces and the address's districts are asked for at once: either may land last
        ((TabLayout) ShadowDialog.getLatestDialog().findViewById(R.id.tabLayout)).getTabAt(1).select();
        pick("洛阳市", "西工区");
        assertEquals("河南省洛阳市西工区", ((TextView) form.findViewById(R.id.tv_area)).getText().toString());
        type(form, R.id.et_name, "张小四");
        ((ToggleButton) form.findViewById(R.id.toggle_button)).setChecked(true);
        form.findViewById(R.id.tv_right).performClick();
        AppTest.waitUntil(form::isFinishing);
        assertEquals("修改地址成功", ShadowToast.getTextOfLatestToast());
        // Saving as default moves the flag from address 1 to address 2.
        assertEquals("张小四", address(2).getString("name"));
        assertEquals(1, address(2).getInt("isDefault"));
        assertEquals(0, address(1).getInt("isDefault"));
    }

    @Test
    public void swipeMenuDeletesTheAddressAndAPlainTapOpensTheShopAddress() throws Exception {
        ActivityController<ShippingAddressActivity> book = bookFromMy();
        AppTest.waitUntil(() -> count(book.get()) == 2);
        // Each row's first child is a strip holding the content first and the swipe menu's delete
        // text second. The test taps them directly without swiping.
        View strip = ((ViewGroup) row(book.get(), 0)).getChildAt(0);
        ((ViewGroup) strip).getChildAt(0).performClick();
        // In this mode, a plain tap on the content opens ChangeAddressActivity.
        assertEquals(ChangeAddressActivity.class.getName(),
                shadowOf(book.get()).getNextStartedActivity().getComponent().getClassName());
        TextView delete = (TextView) ((ViewGroup) strip).getChildAt(1);
        assertEquals("删除", delete.getText().toString());
        delete.performClick();
        // Deleting the first row leaves the other address at position 0, and the store keeps one
        // row.
        AppTest.waitUntil(() -> count(book.get()) == 1);
        assertEquals("删除地址成功", ShadowToast.getTextOfLatestToast());
        assertEquals("张小三", ((TextView) row(book.get(), 0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(1, new JSONArray(AppTest.store().json("addresses")).length());
    }

    @Test
    public void saveChecksTheFieldsInOrderAndSendsNothingUntilTheyPass() throws Exception {
        AppTest.login("zhangsan", "123456", 1);
        AddShippingAddressActivity form = Robolectric.buildActivity(AddShippingAddressActivity.class).setup().get();
        View save = form.findViewById(R.id.tv_right);
        // Each save shows the toast for the first failing check, in this order: name, phone
        // present, phone format, region, detail. 12345678901 fails the format check, while
        // 13912345678 passes it.
        save.performClick();
        assertEquals("请填写收货人姓名", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_name, "王小二");
        save.performClick();
        assertEquals("请填写手机号码", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_phone, "12345678901");
        save.performClick();
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_phone, "13912345678");
        save.performClick();
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.rl_area).performClick();
        pick("河南省", "郑州市", "中原区");
        save.performClick();
        assertEquals("请填写详细地址", ShadowToast.getTextOfLatestToast());
        // After AppTest.settle the store still holds its two addresses, so no failing save reached
        // the server.
        AppTest.settle();
        assertEquals(2, new JSONArray(AppTest.store().json("addresses")).length());
    }

    @Test
    public void selectModeReturnsThePickedAddressToTheOrderForm() throws Exception {
        AppTest.login("zhangsan", "123456", 1);
        // A buy-now request for spec 101, distribution 1 and quantity 2 is passed to the order
        // form, which loads an address into its header row.
        DetailFillOrderRequestBean buy = new DetailFillOrderRequestBean();
        buy.specId = 101;
        buy.distributionId = 1;
        buy.num = 2;
        FillOrderFormActivity order = Robolectric.buildActivity(FillOrderFormActivity.class,
                new Intent().putExtra("detail_buy_now", buy)).setup().get();
        RecyclerView rv = order.findViewById(R.id.rv);
        AppTest.waitUntil(() -> header(rv, R.id.tv_name).equals("张三"));
        layout(rv);
        // The select icon starts the book for a result with TYPE set to SELECT_ADDRESS_REQUEST.
        // The book is built from that same intent so that it opens in select mode.
        order.findViewById(R.id.iv_address_select).performClick();
        Intent pick = shadowOf(order).getNextStartedActivityForResult().intent;
        assertEquals(ShippingAddressActivity.SELECT_ADDRESS_REQUEST, pick.getIntExtra(ShippingAddressActivity.TYPE, 0));
        ShippingAddressActivity book = Robolectric.buildActivity(ShippingAddressActivity.class, pick).setup().get();
        AppTest.waitUntil(() -> count(book) == 2);
        ((ViewGroup) ((ViewGroup) row(book, 1)).getChildAt(0)).getChildAt(0).performClick();
        assertTrue(book.isFinishing());
        Intent result = shadowOf(book).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(book).getResultCode());
        assertEquals("2", ((ShippingAddress) result.getSerializableExtra(ShippingAddressActivity.ADDRESS)).id);
        // The result is handed to the order form by hand, and the header then shows address 2's
        // name.
        shadowOf(order).receiveResult(pick, Activity.RESULT_OK, result);
        assertEquals("张小三", header(rv, R.id.tv_name));
        // Paying creates an order whose purchaser and phone come from the chosen address. The
        // check is a substring of the orders dump, so it depends on the JSON key order and
        // spacing.
        order.findViewById(R.id.tv_pay).performClick();
        AppTest.waitUntil(() -> AppTest.store().json("orders").contains("\"purchaser\":\"张小三\",\"phone\":\"13900000011\""));
    }

    // ---- helpers ----

    private static ActivityController<ShippingAddressActivity> bookFromMy() {
        // Logs in at tier 1 and opens the my tab; tv_dz on the main screen starts the book for a
        // result, and the book is built from that intent.
        AppTest.login("zhangsan", "123456", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_my).performClick();
        AppTest.waitUntil(() -> true);
        main.findViewById(R.id.tv_dz).performClick();
        Intent next = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ShippingAddressActivity.class.getName(), next.getComponent().getClassName());
        // Returns the controller rather than the activity, so a test can drive the book through
        // its lifecycle.
        return Robolectric.buildActivity(ShippingAddressActivity.class, next).setup();
    }

    private static int count(ShippingAddressActivity book) {
        // Reads the adapter's item count, which needs no layout.
        return ((RecyclerView) book.findViewById(R.id.recyclerview_data)).getAdapter().getItemCount();
    }

    private static View row(ShippingAddressActivity book, int position) {
        // Forces a layout first so the holder for the position is bound;
        // findViewHolderForAdapterPosition gives null otherwise.
        RecyclerView rv = book.findViewById(R.id.recyclerview_data);
        layout(rv);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void layout(RecyclerView rv) {
        // A fixed 1080 by 1920 size binds enough rows to look them up. It is redone before each
        // lookup because rows added since the last layout have no holders until the next one.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
    }

    private static String header(RecyclerView rv, int id) {
        layout(rv);
        // The order form's first row is the address header.
        View head = rv.findViewHolderForAdapterPosition(0).itemView;
        return ((TextView) head.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** In the showing SelectCityDialog, taps each named region in turn once its level is listed. */
    private static void pick(String... names) {
        // Uses the dialog showing when pick is called. Each level's list appears in the same
        // RecyclerView, found once.
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView rv = dialog.findViewById(R.id.recyclerview_data);
        for (String name : names) {
            // A one-element array lets the lambda hand back the position it found.
            int[] at = {-1};
            // Each level loads asynchronously, so every poll lays the list out and searches it
            // until the name shows.
            AppTest.waitUntil(() -> {
                layout(rv);
                for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
                    RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
                    if (h != null && name.equals(((TextView) h.itemView.findViewById(R.id.tv_name)).getText().toString())) {
                        at[0] = i;
                        return true;
                    }
                }
                return false;
            });
            rv.findViewHolderForAdapterPosition(at[0]).itemView.performClick();
        }
        // Tapping the last level must have closed the dialog.
        assertTrue(!dialog.isShowing());
    }

    /**
     * Finds the row with the numeric id in the addresses dump; a missing id fails the test with
     * the id in the message.
     */
    private static JSONObject address(long id) throws Exception {
        JSONArray rows = new JSONArray(AppTest.store().json("addresses"));
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getLong("id") == id) {
                return rows.getJSONObject(i);
            }
        }
        throw new AssertionError("no address " + id);
    }
}
