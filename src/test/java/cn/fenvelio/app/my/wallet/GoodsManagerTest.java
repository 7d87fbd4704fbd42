/*
 * Robolectric tests for the shop's goods manager list and its goods detail. The list works in
 * modes that mode() picks from the title's popup menu. In each batch mode, rows are selected and
 * confirm raises a dialog, which affirm() checks and accepts; the test then waits for the change
 * in the shopGoods table through MyTab.field. Every click goes through tap(), which also moves the
 * main looper past a one-second click guard, so two clicks in a row are both handled. Several
 * tests start from detailOfNewGoods() and use edit() to switch the detail between editing and
 * saving. Stored isShow reads 0 for goods never shelved, 1 on the shelf and 2 off it, and a
 * deleted record reads null.
 */
package cn.fenvelio.app.my.wallet;

import static cn.fenvelio.app.my.wallet.MyTab.row;
import static cn.fenvelio.app.my.wallet.MyTab.rows;
import static cn.fenvelio.app.my.wallet.MyTab.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.my.activity.GoodsManagerActivity;
import cn.fenvelio.app.my.activity.GoodsManagerDetailActivity;
import cn.fenvelio.app.my.bean.GoodsManagerBean;
import cn.fenvelio.app.testing.AppTest;
import cn.fenvelio.app.testing.AppTestRunner;
import cn.fenvelio.backend.ShopBackend;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** H2-H5: the shop's goods, batch shelf changes and deletes, adding platform goods, editing one. */
@RunWith(AppTestRunner.class)
public class GoodsManagerTest {

    @Test
    public void shopGoodsListOpensAGoodsDetail() {
        GoodsManagerActivity manager = MyTab.open(2, R.id.spgl, GoodsManagerActivity.class);
        RecyclerView list = manager.findViewById(R.id.recyclerview_data);
        // newest first: spec 103 off the shelf, spec 201 never on it, specs 102 and 101 on it
        assertEquals(4, rows(list, 4));
        // The operate label shows each row's shelf state; row 3, the oldest (spec 101), is the one
        // whose name, points and detail are checked.
        assertEquals("已下架", text(row(list, 0, R.id.tv_operate)));
        assertEquals("未上架", text(row(list, 1, R.id.tv_operate)));
        assertEquals("已上架", text(row(list, 3, R.id.tv_operate)));
        assertEquals("史丹利复合肥 50kg", text(row(list, 3, R.id.tv_name)));
        assertEquals("12000", text(row(list, 3, R.id.tv_credits)));
        // Tapping row 3 opens its detail; the fields load later, so the test polls the points
        // field.
        MyTab.click(list, 3);
        GoodsManagerDetailActivity detail = AppTest.follow(manager, GoodsManagerDetailActivity.class);
        AppTest.waitUntil(() -> text(detail, R.id.tv_credits).equals("12000"));
        assertEquals("氮磷钾15-15-15", text(detail, R.id.tv_subtitle));
        assertEquals("包邮", text(detail, R.id.tv_logistics_name));
    }

    @Test
    public void goodsArePutOnAndTakenOffTheShelfInABatch() {
        GoodsManagerActivity manager = MyTab.open(2, R.id.spgl, GoodsManagerActivity.class);
        RecyclerView list = manager.findViewById(R.id.recyclerview_data);
        rows(list, 4);
        mode(manager, R.id.tv_up);
        // only the goods off the shelf can be put on it
        assertEquals(2, data(list).size());
        tap(manager.findViewById(R.id.tv_all));
        // Select-all counts both of them.
        assertEquals("共2件", text(manager, R.id.tv_count));
        tap(manager.findViewById(R.id.tv_confirm));
        affirm("共2件商品，您确定要批量上架吗？");
        // Records 3 and 4 are the two newest goods, so both now read 1.
        AppTest.waitUntil(() -> "1".equals(MyTab.field("shopGoods", 3, "isShow")));
        assertEquals("1", MyTab.field("shopGoods", 4, "isShow"));

        // back on the screen later: all four are on the shelf
        GoodsManagerActivity again = Robolectric.buildActivity(GoodsManagerActivity.class).setup().get();
        RecyclerView all = again.findViewById(R.id.recyclerview_data);
        AppTest.waitUntil(() -> data(all).size() == 4 && data(all).get(0).isShow == 1);
        mode(again, R.id.tv_down);
        // In down mode all four goods qualify, because all of them are now on the shelf.
        assertEquals(4, data(all).size());
        // The two newest rows are selected one by one instead of with select-all.
        tap(row(all, 0, R.id.iv_select));
        tap(row(all, 1, R.id.iv_select));
        assertEquals("共2件", text(again, R.id.tv_count));
        tap(again.findViewById(R.id.tv_confirm));
        affirm("共2件商品，您确定要批量下架吗？");
        // Only the selected records 3 and 4 turn to 2; record 2 stays at 1.
        AppTest.waitUntil(() -> "2".equals(MyTab.field("shopGoods", 3, "isShow")));
        assertEquals("2", MyTab.field("shopGoods", 4, "isShow"));
        assertEquals("1", MyTab.field("shopGoods", 2, "isShow"));
    }

    @Test
    public void batchDeleteNeedsASelection() {
        GoodsManagerActivity manager = MyTab.open(2, R.id.spgl, GoodsManagerActivity.class);
        RecyclerView list = manager.findViewById(R.id.recyclerview_data);
        rows(list, 4);
        mode(manager, R.id.tv_delete);
        // Confirm with nothing selected shows a toast instead of the dialog.
        tap(manager.findViewById(R.id.tv_confirm));
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        tap(row(list, 0, R.id.iv_select));
        tap(manager.findViewById(R.id.tv_confirm));
        affirm("共1件商品，您确定要批量删除吗？");
        // Deleting row 0 (record 4, spec 103) removes its record, so the field reads null, while
        // record 3 is untouched.
        AppTest.waitUntil(() -> MyTab.field("shopGoods", 4, "isShow") == null);
        assertEquals("0", MyTab.field("shopGoods", 3, "isShow"));
    }

    @Test
    public void platformGoodsFoundBySearchAreAddedToTheShop() {
        GoodsManagerActivity manager = MyTab.open(2, R.id.spgl, GoodsManagerActivity.class);
        RecyclerView list = manager.findViewById(R.id.recyclerview_data);
        rows(list, 4);
        // Add mode swaps the list for the platform's goods and shows the search box.
        mode(manager, R.id.tv_add);
        assertEquals(View.VISIBLE, manager.findViewById(R.id.searchview).getVisibility());
        // the platform's goods the shop lacks, a page of 10
        AppTest.waitUntil(() -> data(list).size() == 10 && data(list).get(0).uiType == 1);
        ((TextView) manager.findViewById(R.id.et_search)).setText("金正大复合肥");
        // Typing a name narrows the list to one platform good.
        AppTest.waitUntil(() -> data(list).size() == 1);
        assertEquals("金正大复合肥 50kg", text(row(list, 0, R.id.tv_name)));
        tap(row(list, 0, R.id.iv_select));
        tap(manager.findViewById(R.id.tv_confirm));
        affirm("共1件商品，您确定要添加吗？");
        // After the add, the list returns to the shop's goods (uiType 0), now five of them, with
        // the added spec 109 newest and not yet shelved; it is stored as record 5.
        AppTest.waitUntil(() -> data(list).size() == 5 && data(list).get(0).uiType == 0);
        assertEquals("109", data(list).get(0).specId);
        assertEquals("未上架", text(row(list, 0, R.id.tv_operate)));
        assertEquals("109", MyTab.field("shopGoods", 5, "specId"));
    }

    @Test
    public void goodsIsEditedAndPutOnTheShelf() {
        GoodsManagerDetailActivity detail = detailOfNewGoods();
        // The first edit tap enters edit mode; the second, after the changes, saves.
        edit(detail);
        ((TextView) detail.findViewById(R.id.tv_credits)).setText("6600");
        ((ToggleButton) detail.findViewById(R.id.toggle_button)).setChecked(true);
        // The delivery-method dialog loads its two methods asynchronously; index 1 is picked and
        // confirmed.
        tap(detail.findViewById(R.id.rl_logistics));
        Dialog methods = ShadowDialog.getLatestDialog();
        RecyclerView rows = methods.findViewById(R.id.recyclerview_data);
        AppTest.waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        MyTab.click(rows, 1);
        tap(methods.findViewById(R.id.tv_confirm));
        assertEquals("加急配送", text(detail, R.id.tv_logistics_name));
        edit(detail);
        // Saving is asynchronous; once record 3's price reads 6600, it is also shelved (isShow 1)
        // and its distributionId reads 2.
        AppTest.waitUntil(() -> "6600".equals(MyTab.field("shopGoods", 3, "price")));
        assertEquals("1", MyTab.field("shopGoods", 3, "isShow"));
        assertEquals("2", MyTab.field("shopGoods", 3, "distributionId"));
    }

    @Test
    public void deletedGoodsLeavesTheShop() {
        GoodsManagerDetailActivity detail = detailOfNewGoods();
        edit(detail);
        // Delete is tapped while editing; on success the detail finishes with RESULT_OK and record
        // 3 is gone.
        tap(detail.findViewById(R.id.tv_delete));
        AppTest.waitUntil(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertNull(MyTab.field("shopGoods", 3, "specId"));
    }

    /** A delete that fails on the network leaves the goods to be saved, not deleted, by the next 完成. */
    @Test
    public void failedDeleteDoesNotTurnTheNextSaveIntoADelete() throws Exception {
        GoodsManagerDetailActivity detail = detailOfNewGoods();
        edit(detail);
        // Queued work is flushed before the backend stops, so only the delete meets the stopped
        // server.
        AppTest.settle();
        // The restart is in finally so a failure while tapping still leaves a running backend for
        // later tests.
        ShopBackend.shared().stop();
        try {
            tap(detail.findViewById(R.id.tv_delete));
            AppTest.settle();
        } finally {
            ShopBackend.shared().start(0);
        }
        // The record outlives the failed delete.
        assertEquals("3", MyTab.field("shopGoods", 3, "id"));
        ((TextView) detail.findViewById(R.id.tv_credits)).setText("6600");
        edit(detail);
        // The save is awaited by its price leaving the empty start value; it must read 6600 and
        // keep spec 201, which shows that a save ran and not a delete.
        AppTest.waitUntil(() -> !"".equals(MyTab.field("shopGoods", 3, "price")));
        assertEquals("6600", MyTab.field("shopGoods", 3, "price"));
        assertEquals("201", MyTab.field("shopGoods", 3, "specId"));
    }

    @Test
    public void goodsPutOnTheShelfNeedsPointsAndADeliveryMethod() {
        GoodsManagerDetailActivity detail = detailOfNewGoods();
        edit(detail);
        ((ToggleButton) detail.findViewById(R.id.toggle_button)).setChecked(true);
        edit(detail);
        assertEquals("请设置兑换积分", ShadowToast.getTextOfLatestToast());
        edit(detail);
        ((TextView) detail.findViewById(R.id.tv_credits)).setText("6600");
        edit(detail);
        assertEquals("请选择配送方式", ShadowToast.getTextOfLatestToast());
        // Neither refusal stored anything: record 3 is still unshelved with an empty price.
        assertEquals("0", MyTab.field("shopGoods", 3, "isShow"));
        assertEquals("", MyTab.field("shopGoods", 3, "price"));
    }

    /** The detail of spec 201 (second row), which has never been on the shelf. */
    private static GoodsManagerDetailActivity detailOfNewGoods() {
        // Row 1 is spec 201; the wait on the subtitle marks the detail as loaded, and the empty
        // points field shows no price was ever set.
        GoodsManagerActivity manager = MyTab.open(2, R.id.spgl, GoodsManagerActivity.class);
        RecyclerView list = manager.findViewById(R.id.recyclerview_data);
        rows(list, 4);
        MyTab.click(list, 1);
        GoodsManagerDetailActivity detail = AppTest.follow(manager, GoodsManagerDetailActivity.class);
        AppTest.waitUntil(() -> text(detail, R.id.tv_subtitle).equals("氮磷钾15-15-15"));
        assertEquals("", text(detail, R.id.tv_credits));
        return detail;
    }

    /** The title's right button: 编辑 / 完成. */
    private static void edit(GoodsManagerDetailActivity detail) {
        // The right button sits inside the title toolbar, so it is looked up through that view.
        tap(detail.findViewById(R.id.title_tool_bar).findViewById(R.id.tv_right));
    }

    /** Title "操作" (after leaving a finished mode), then the popup menu's item. */
    private static void mode(GoodsManagerActivity manager, int item) {
        // After a batch mode ends, the right button carries another label, and one tap brings back
        // 操作; the next tap opens the popup.
        TextView right = manager.findViewById(R.id.title_tool_bar).findViewById(R.id.tv_right);
        if (!"操作".equals(right.getText().toString())) {
            tap(right);
        }
        tap(right);
        // The popup is not among the activity's views, so its item is found through the latest
        // popup window Robolectric tracked.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item));
    }

    private static void affirm(String question) {
        // A wrong count or action in the latest dialog's question fails here, before the affirm
        // button is tapped.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(question, text(dialog.findViewById(R.id.tv_content)));
        tap(dialog.findViewById(R.id.tv_affirm));
    }

    /** Clicks, then lets the screens' one-second click guard pass. */
    private static void tap(View view) {
        view.performClick();
        // 1100 ms is past the one-second guard, and idling also runs the main-thread work that the
        // click queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    @SuppressWarnings("unchecked")
    private static java.util.List<GoodsManagerBean> data(RecyclerView list) {
        // Gives the rows' beans, with fields such as uiType, isShow and specId, without going
        // through views; the cast is unchecked.
        return ((BaseQuickAdapter<GoodsManagerBean, ?>) list.getAdapter()).getData();
    }
}
