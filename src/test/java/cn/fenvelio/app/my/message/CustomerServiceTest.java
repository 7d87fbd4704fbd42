/*
 * Checks the customer-service entries and the hotline buttons by clicking them and then reading
 * three things: the arguments KfStartHelper.lastChat recorded, the latest toast, or the dial
 * intent that was started. After a tier-2 login, all three entries must pass the same nickname and
 * user id, each with its own key string. Without a login, the entry must refuse with a toast, open
 * LoginActivity and record no new chat. The hotline test checks that settings and the goods spec
 * sheet each dial their own number.
 */
package cn.fenvelio.app.my.message;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import cn.fenvelio.app.R;
import cn.fenvelio.app.index.activity.GoodsDetailActivity;
import cn.fenvelio.app.main.MainActivity;
import cn.fenvelio.app.my.activity.LoginActivity;
import cn.fenvelio.app.my.activity.MySettingActivity;
import cn.fenvelio.app.testing.AppTest;
import cn.fenvelio.app.testing.AppTestRunner;

import com.m7.imkfsdk.KfStartHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** I4, I5: the customer-service entries through the 7moor stand-in, and the phone hotlines. */
@RunWith(AppTestRunner.class)
public class CustomerServiceTest {

    @Test
    public void eachEntryStartsTheChatWithTheTierNicknameAndTheUserId() {
        AppTest.login("zhangsan", "123456", 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_custom_service).performClick();
        // With tier 2, the nickname is the user name followed by the tier label 联盟商 in
        // parentheses.
        assertArrayEquals(new String[]{"YOUR_KF_ACCESS_ID", "zhangsan(联盟商)", "1"}, KfStartHelper.lastChat());
        // This entry also leaves the toast 还没初始化 after handing over the chat arguments.
        assertEquals("还没初始化", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.rl_my).performClick();
        // Lets one main-loop turn pass after the tab switch, so the click debounce has lifted
        // before the next click.
        AppTest.waitUntil(() -> true);
        main.findViewById(R.id.tv_kf).performClick();
        assertArrayEquals(new String[]{"YOUR_KF_APP_KEY", "zhangsan(联盟商)", "1"}, KfStartHelper.lastChat());

        // The goods screen is opened directly with a long goods_id extra.
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent().putExtra("goods_id", 101L)).setup().get();
        detail.findViewById(R.id.iv_phone).performClick();
        assertArrayEquals(new String[]{"YOUR_IM_APP_ID", "zhangsan(联盟商)", "1"}, KfStartHelper.lastChat());
    }

    @Test
    public void withoutAUserIdTheChatIsRefusedAndLoginOpens() {
        String[] before = KfStartHelper.lastChat();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_custom_service).performClick();
        assertEquals("当前登陆状态异常，请重新登陆", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // assertSame checks for the very same array reference, so no chat start was recorded at
        // all.
        assertSame(before, KfStartHelper.lastChat());
    }

    @Test
    public void settingsAndTheSpecSheetDialTheirHotlines() {
        AppTest.login("zhangsan", "123456", 1);
        MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_phone).performClick();
        Intent dial = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only fills in the dialer, and the settings hotline is a fixed tel: URI.
        assertEquals("tel:400-0000000", dial.getDataString());

        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent().putExtra("goods_id", 101L)).setup().get();
        // Waits for the detail's list to become visible, which happens once the goods data has
        // loaded, and only then opens the spec sheet.
        AppTest.waitUntil(() -> detail.findViewById(R.id.rv).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.tv_xzgg).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet's phone icon dials its own number, not the settings hotline.
        sheet.findViewById(R.id.iv_phone).performClick();
        dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:12345678", dial.getDataString());
    }
}
