/*
 * Exercises the sub-merchant screens and the points-mall wizard under Robolectric. MyTab.open logs
 * a seeded user in at a given tier, starts MainActivity, switches to the "my" tab and taps an
 * entry, and AppTest.follow then builds whichever activity that entry started. Lists are read only
 * after rows has waited for the adapter to hold data. The approval test changes the backend's
 * store through the UI and reads it back with MyTab.field, so its numbers rely on the store being
 * reset to its seed before each test. The wizard test starts PointsMallActivity directly, with no
 * login.
 */
package cn.fenvelio.app.my.wallet;

import static cn.fenvelio.app.my.wallet.MyTab.row;
import static cn.fenvelio.app.my.wallet.MyTab.rows;
import static cn.fenvelio.app.my.wallet.MyTab.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.index.activity.PointsMallActivity;
import cn.fenvelio.app.index.activity.PointsMallThreeActivity;
import cn.fenvelio.app.index.activity.PointsMallTwoActivity;
import cn.fenvelio.app.my.activity.OwnerDetailActivity;
import cn.fenvelio.app.my.activity.OwnerManageActivity;
import cn.fenvelio.app.testing.AppTest;
import cn.fenvelio.app.testing.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** G10-G12: sub-merchants, a sub-merchant's approval switch, the points-mall wizard. */
@RunWith(AppTestRunner.class)
public class OwnersTest {

    @Test
    public void subMerchantManagementShowsCountersAndShops() {
        OwnerManageActivity manage = MyTab.open(2, R.id.tv_owner_manage, OwnerManageActivity.class);
        RecyclerView list = manage.findViewById(R.id.rc_view);
        // rows waits for at least one item and then returns the full count, so asserting 1 also
        // fails if more sub-merchants show up than the one expected.
        assertEquals(1, rows(list, 1));
        assertEquals("赵六农资店", text(row(list, 0, R.id.tv_1)));
        assertEquals("白金商家", text(row(list, 0, R.id.tv_3)));
        // These counters are read from the activity itself, not from a list row.
        assertEquals("1", text(manage, R.id.total_num));
        assertEquals("3", text(manage, R.id.tv_residue_num));
        assertEquals(View.VISIBLE, manage.findViewById(R.id.ly_open_second_vip).getVisibility());
    }

    @Test
    public void approvalSwitchIsStoredAtTheStandIn() {
        // Tier 3 here, yet row 0 is expected to carry the same sub-merchant data as at tier 2.
        OwnerManageActivity manage = MyTab.open(3, R.id.tv_owner_manage, OwnerManageActivity.class);
        RecyclerView list = manage.findViewById(R.id.rc_view);
        // The count is ignored; the call only waits for the first row, so that row() below finds a
        // view holder.
        rows(list, 1);
        row(list, 0, R.id.tv_5).performClick();
        OwnerDetailActivity detail = AppTest.follow(manage, OwnerDetailActivity.class);
        // The looper runs until the balance arrives, and the other fields are checked only after
        // that.
        AppTest.waitUntil(() -> text(detail, R.id.tv_balance).equals("150.00元"));
        assertEquals("zhaoliu", text(detail, R.id.tv_account));
        assertEquals("白金商家", text(detail, R.id.tv_type));
        ImageView state = detail.findViewById(R.id.state_switch);
        // getCreatedFromResId tells which drawable resource the switch shows; it starts on,
        // matching approveStatus "1" for user 21.
        assertEquals(R.drawable.on, shadowOf(state.getDrawable()).getCreatedFromResId());
        state.performClick();
        AppTest.waitUntil(() -> shadowOf(state.getDrawable()).getCreatedFromResId() == R.drawable.off);
        // The stored value is checked as well as the drawable, so that a switch drawn off but not
        // saved fails.
        assertEquals("0", MyTab.field("users", 21, "approveStatus"));
        state.performClick();
        // The second click must restore "1"; the wait is on the store rather than on the drawable.
        AppTest.waitUntil(() -> "1".equals(MyTab.field("users", 21, "approveStatus")));
    }

    @Test
    public void pointsMallWizardRunsWhenStarted() {
        PointsMallActivity first = Robolectric.buildActivity(PointsMallActivity.class).setup().get();
        first.findViewById(R.id.tv_open).performClick();
        // While the agreement box is unchecked, tv_open only shows this toast; had it started an
        // activity, follow below would find that intent first and fail.
        assertEquals("请同意积分商城协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) first.findViewById(R.id.check_open)).setChecked(true);
        first.findViewById(R.id.tv_open).performClick();
        PointsMallTwoActivity second = AppTest.follow(first, PointsMallTwoActivity.class);
        ((SeekBar) second.findViewById(R.id.demo_1_seek_bar)).setProgress(35);
        // The seek bar's progress is mirrored into the proportion field as a plain number.
        assertEquals("35", ((EditText) second.findViewById(R.id.et_input_proportion)).getText().toString());
        second.findViewById(R.id.tv_login).performClick();
        PointsMallThreeActivity third = AppTest.follow(second, PointsMallThreeActivity.class);
        ((SeekBar) third.findViewById(R.id.demo_1_seek_bar)).setProgress(60);
        assertEquals("60", ((EditText) third.findViewById(R.id.et_input_proportion)).getText().toString());
        third.findViewById(R.id.tv_login).performClick();
        // The last step starts another PointsMallThreeActivity; only the started class is checked.
        AppTest.follow(third, PointsMallThreeActivity.class);
    }
}
