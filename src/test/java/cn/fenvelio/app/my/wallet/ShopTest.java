/*
 * Tests the shop settings screen, reached from the "my" tab at tier 2. settings() waits for the
 * seeded values to load and checks them, so both tests start from shop 1 with hours 08:30 - 21:00,
 * phone 13800000001 and QQ 10001. Saving is triggered by calling the activity's save(null)
 * directly. Success shows as the activity finishing plus a toast, and the stored shop row is then
 * read with MyTab.field. drag feeds a raw touch sequence to a PickerView in the hours dialog.
 */
package cn.fenvelio.app.my.wallet;

import static cn.fenvelio.app.my.wallet.MyTab.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.view.PickerView;
import cn.fenvelio.app.my.activity.ShopManagerActivity;
import cn.fenvelio.app.testing.AppTest;
import cn.fenvelio.app.testing.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** H1: the shop's settings and the checks before saving them. */
@RunWith(AppTestRunner.class)
public class ShopTest {

    @Test
    public void shopSettingsAreSavedToTheStandIn() {
        ShopManagerActivity shop = settings();
        ((TextView) shop.findViewById(R.id.et_phone)).setText("13900000009");
        ((TextView) shop.findViewById(R.id.et_qq_num)).setText("123456");
        // This opens the hours dialog, which ShadowDialog.getLatestDialog then returns.
        shop.findViewById(R.id.tv_open_time).performClick();
        Dialog times = ShadowDialog.getLatestDialog();
        // The picker has zero height until it is laid out, and the drag distance is derived from
        // that height, so the wait must come first.
        AppTest.waitUntil(() -> times.findViewById(R.id.pv_start_hour).getHeight() > 0);
        PickerView startHour = times.findViewById(R.id.pv_start_hour);
        // one row up: 08 -> 09
        drag(startHour, -startHour.getHeight() / 5f);
        // Only the start hour was moved, so the minutes and the end time keep their seeded values.
        times.findViewById(R.id.bt_confirm).performClick();
        assertEquals("09:30 - 21:00", text(shop, R.id.tv_open_time));
        shop.save(null);
        // Waiting for the activity to finish lets the save request complete before the store is
        // read.
        AppTest.waitUntil(shop::isFinishing);
        assertEquals("保存商城信息成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000009", MyTab.field("shops", 1, "phone"));
        assertEquals("123456", MyTab.field("shops", 1, "qqId"));
        // The hours are stored as two separate fields, startTime and endTime.
        assertEquals("09:30", MyTab.field("shops", 1, "startTime"));
        assertEquals("21:00", MyTab.field("shops", 1, "endTime"));
    }

    @Test
    public void wrongPhoneOrEmptyQqIsRefusedAndTheServersRefusalShown() {
        ShopManagerActivity shop = settings();
        TextView phone = shop.findViewById(R.id.et_phone);
        TextView qq = shop.findViewById(R.id.et_qq_num);
        phone.setText("1380000");
        // A seven-digit phone number is refused locally; the toast is read with no wait because no
        // request is made.
        shop.save(null);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("13900000009");
        qq.setText("");
        // The QQ number is checked only once the phone number passes.
        shop.save(null);
        assertEquals("请输入qq号", ShadowToast.getTextOfLatestToast());
        qq.setText("qq");
        // "qq" passes the local checks but is refused by the server, so the toast comes only after
        // the request and must be waited for.
        shop.save(null);
        AppTest.waitUntil(() -> "保存商城信息失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(shop.isFinishing());
        // The screen shows 13900000009, but the stored phone is still the seeded one, so the
        // refused save wrote nothing.
        assertEquals("13800000001", MyTab.field("shops", 1, "phone"));
    }

    private static ShopManagerActivity settings() {
        ShopManagerActivity shop = MyTab.open(2, R.id.tv_scgl, ShopManagerActivity.class);
        AppTest.waitUntil(() -> text(shop, R.id.tv_open_time).equals("08:30 - 21:00"));
        assertEquals("张三农资店", text(shop, R.id.tv_shop_name));
        assertEquals("13800000001", text(shop, R.id.et_phone));
        assertEquals("10001", text(shop, R.id.et_qq_num));
        return shop;
    }

    /**
     * Sends DOWN, MOVE and UP at x = 10, 50 ms apart; a negative dy drags upward. For example,
     * with a picker height of 500, dy is -100, so the touch goes from y = 100 to y = 0.
     */
    private static void drag(PickerView picker, float dy) {
        long t = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 100 + dy, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 100 + dy, 0));
    }
}
