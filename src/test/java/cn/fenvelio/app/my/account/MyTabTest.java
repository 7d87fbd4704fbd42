/*
 * Robolectric tests for the "my" tab in MainActivity. For each of four tiers, the tab's shown
 * figures must match what is recomputed from the store's orders, and its panels and level badge
 * must match that tier. The tests also check that each menu entry starts its screen, with the
 * order screens' index and type extras recorded. With no login, the header entries must all lead
 * to LoginActivity. On a fixed xhdpi screen drawn with native graphics, the invitation-code dialog
 * must keep its width and keep its copy button inside the window, and copying must put the code on
 * the clipboard.
 */
package cn.fenvelio.app.my.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.activity.ShippingAddressActivity;
import cn.fenvelio.app.index.activity.PayRecordActivity;
import cn.fenvelio.app.main.MainActivity;
import cn.fenvelio.app.my.activity.GoodsManagerActivity;
import cn.fenvelio.app.my.activity.HelperCentreActivity;
import cn.fenvelio.app.my.activity.LoginActivity;
import cn.fenvelio.app.my.activity.MemberManageActivity;
import cn.fenvelio.app.my.activity.MemberPointActivity;
import cn.fenvelio.app.my.activity.MyAssetActivity;
import cn.fenvelio.app.my.activity.MyQrCodeActivity;
import cn.fenvelio.app.my.activity.MySettingActivity;
import cn.fenvelio.app.my.activity.OrderActivity;
import cn.fenvelio.app.my.activity.OwnerManageActivity;
import cn.fenvelio.app.my.activity.ShopManagerActivity;
import cn.fenvelio.app.my.activity.VipIntrodutionActivity;
import cn.fenvelio.app.my.activity.WalleteActivity;
import cn.fenvelio.app.testing.AppTest;
import cn.fenvelio.app.testing.AppTestRunner;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.m7.imkfsdk.KfStartHelper;

import java.math.BigDecimal;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** E5 the "my" tab, E6 share code. */
@RunWith(AppTestRunner.class)
public class MyTabTest {

    /**
     * These are the panels whose visibility is checked for each tier. Their order matches the
     * characters of each tier's pattern string below.
     */
    private static final int[] PANELS = {R.id.include_data, R.id.cl, R.id.cl_get_vip, R.id.tv_open_record,
            R.id.tv_owner_manage, R.id.layout_merchent_manage, R.id.tv_share_code};

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static char shown(View v) {
        return v.getVisibility() == View.VISIBLE ? 'V' : v.getVisibility() == View.GONE ? 'G' : 'I';
    }

    @Test
    public void myTabShowsTheTiersPanelsWithTheServersFigures() {
        // The expected figures come from user 1's orders with a status below 4. Statuses above 0
        // add their orderAmount to the total, and statuses 0, 1 and 2 are counted for the three
        // badges. For example, orders with statuses 0, 1, 1 and 3 give open = {1, 2, 0}, and the
        // total is the sum of the last three amounts.
        BigDecimal bought = BigDecimal.ZERO;
        int[] open = new int[3];
        for (JsonElement e : JsonParser.parseString(AppTest.store().json("orders")).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            int status = o.get("orderStatus").getAsInt();
            if (o.get("userId").getAsInt() == 1 && status < 4) {
                bought = status > 0 ? bought.add(o.get("orderAmount").getAsBigDecimal()) : bought;
                if (status < 3) {
                    open[status]++;
                }
            }
        }
        // There is one pattern per tier and one character per PANELS entry. A '-' skips that
        // panel; in tier 0's "VIV-IGG", for example, tv_open_record is not checked.
        String[] panels = {"VIV-IGG", "GVIVIGG", "GVIGVVV", "GVIGVVV"};
        int[] badges = {R.drawable.ic_level3, R.drawable.zy_zy_zyzun, R.drawable.ic_level2, R.drawable.ic_level1};
        for (int tier = 0; tier < 4; tier++) {
            MainActivity main = Screens.myTab(tier);
            View my = Screens.my(main);
            // setScale(2) with no rounding mode turns a total of 0 into "0.00". It throws
            // ArithmeticException if a stored amount has more than two decimals.
            String expected = "累计采购额：" + bought.setScale(2) + "元";
            // The total is filled in after the screen loads, so the test waits for the exact label
            // rather than reading it at once.
            AppTest.waitUntil(() -> expected.equals(text(my, R.id.tv_ljcge)));
            StringBuilder seen = new StringBuilder();
            for (int i = 0; i < PANELS.length; i++) {
                seen.append(panels[tier].charAt(i) == '-' ? '-' : shown(my.findViewById(PANELS[i])));
            }
            assertEquals("tier " + tier, panels[tier], seen.toString());
            ImageView level = my.findViewById(R.id.iv_level);
            assertEquals(badges[tier], shadowOf(level.getDrawable()).getCreatedFromResId());
            assertEquals("0.00 0 0", text(my, R.id.tv_680) + " " + text(my, R.id.tv_10d) + " " + text(my, R.id.tv_10d2));
            int[] nums = {R.id.tv_num, R.id.tv_num1, R.id.tv_num2};
            // the unfinished-order counts arrive by a request of their own
            AppTest.waitUntil(() -> open[0] == 0 || my.findViewById(nums[0]).getVisibility() == View.VISIBLE);
            for (int i = 0; i < 3; i++) {
                View num = my.findViewById(nums[i]);
                // A status with no orders must have its badge hidden, and a status with orders
                // shows its count as text.
                assertEquals(open[i] > 0 ? open[i] + "" : "hidden", num.getVisibility() == View.VISIBLE
                        ? text(my, nums[i]) : "hidden");
            }
            assertEquals("张三 13800000001", text(my, R.id.tv_wdl) + " " + text(my, R.id.tv_phone));
        }
    }

    @Test
    public void everyMenuEntryOpensItsScreen() {
        // Tier 3 is used because its pattern shows the owner, open-record and share panels that
        // hold some of these entries.
        MainActivity main = Screens.myTab(3);
        View my = Screens.my(main);
        Object[][] entries = {
                {R.id.tv_qb, OrderActivity.class}, {R.id.iv_dfk, OrderActivity.class}, {R.id.tv_dfh, OrderActivity.class},
                {R.id.tv_yfh, OrderActivity.class}, {R.id.tv_ywc, OrderActivity.class}, {R.id.tv_sjdd, OrderActivity.class},
                {R.id.tv_wdzc, MyAssetActivity.class}, {R.id.wdqb, WalleteActivity.class},
                {R.id.tv_scgl, ShopManagerActivity.class}, {R.id.spgl, GoodsManagerActivity.class},
                {R.id.tv_hygl, MemberManageActivity.class}, {R.id.tv_hyjf, MemberPointActivity.class},
                {R.id.tv_owner_manage, OwnerManageActivity.class}, {R.id.tv_open_record, PayRecordActivity.class},
                {R.id.tv_ktbj, VipIntrodutionActivity.class}, {R.id.tv_dz, ShippingAddressActivity.class},
                {R.id.bzzz, HelperCentreActivity.class}, {R.id.iv_ewm, MyQrCodeActivity.class},
                {R.id.civ, MySettingActivity.class}, {R.id.iv_sz, MySettingActivity.class}};
        // For each order entry, index and type are appended as two digits. "00 10 20 30 40 01 "
        // means the five status entries open tabs 0 to 4 with type 0, and tv_sjdd opens tab 0 with
        // type 1.
        StringBuilder orders = new StringBuilder();
        for (Object[] entry : entries) {
            // A second of main-looper time passes before each click, because all the entries are
            // clicked one after another on the same tab.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            my.findViewById((Integer) entry[0]).performClick();
            Intent next = Screens.started(main, (Class<?>) entry[1]);
            if (entry[1] == OrderActivity.class) {
                orders.append(next.getIntExtra("index", -1)).append(next.getIntExtra("type", -1)).append(' ');
            }
        }
        assertEquals("00 10 20 30 40 01 ", orders.toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        my.findViewById(R.id.tv_kf).performClick();
        // The customer-service entry passes the username with a suffix as the second value and 1
        // as the third.
        assertEquals("zhangsan(运营中心) 1", KfStartHelper.lastChat()[1] + " " + KfStartHelper.lastChat()[2]);
    }

    @Test
    public void loggedOutHeaderEntriesOpenLogin() {
        // This MainActivity is built with no login, and clicking rl_my switches it to the "my"
        // tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_my).performClick();
        // Each of the avatar, name, phone and settings entries must start LoginActivity while
        // logged out.
        for (int id : new int[]{R.id.civ, R.id.tv_wdl, R.id.tv_phone, R.id.iv_sz}) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Screens.my(main).findViewById(id).performClick();
            Screens.started(main, LoginActivity.class);
        }
    }

    /** E6, L3: the invitation code dialog shows whole and copies the code. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void shareCodeIsCopied() {
        // Tier 2's pattern ends in V, so the share-code entry is visible for this tier.
        MainActivity main = Screens.myTab(2);
        Screens.my(main).findViewById(R.id.tv_share_code).performClick();
        android.app.Dialog share = ShadowDialog.getLatestDialog();
        TextView code = share.findViewById(R.id.tv_share_code);
        assertEquals("ZS0001", code.getText().toString());
        TextView copy = share.findViewById(R.id.tv_copy);
        // drawn on a 360 dp screen: the dialog keeps its 280 dp, the code stays on one line, 复制 ends inside it
        AppTest.waitUntil(() -> code.getWidth() > 0);
        // At xhdpi the density is 2.0, so the code must be exactly 280 × 2.0 = 560 px wide. The
        // width is only set after layout, which is why the test waits for it to be non-zero first.
        assertEquals(Math.round(280 * code.getResources().getDisplayMetrics().density), code.getWidth());
        assertEquals(1, code.getLineCount());
        int[] at = new int[2];
        copy.getLocationInWindow(at);
        // The right edge of the copy button, its window x plus its width, must not go past the
        // width of the dialog's decor view.
        assertTrue(at[0] + copy.getWidth() <= share.getWindow().getDecorView().getWidth());
        share.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ZS0001", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("ZS0001复制成功", ShadowToast.getTextOfLatestToast());
        // Copying also dismisses the dialog, after the toast that repeats the code.
        assertEquals(false, share.isShowing());
    }
}
