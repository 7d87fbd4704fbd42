/*
 * Robolectric tests for the pages that open from the "my" tab: the invitation QR code, feedback,
 * the help centre and its topic page, and message details. The QR test reads the pixels of the
 * shown bitmap, decodes them with ZXing and compares the text with the user's stored qrUrl; it
 * then checks saving with and without storage permission, and the share panel. The list tests go
 * through layOut, which waits for the adapter to fill and lays the RecyclerView out at a fixed
 * size so that view holders exist for the rows they click. Detail screens are checked through the
 * HTML last loaded into their WebView, which arrives asynchronously and is waited for.
 */
package cn.fenvelio.app.my.account;

import static cn.fenvelio.app.my.account.Screens.toastOnClick;
import static cn.fenvelio.app.my.account.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.UIManager;
import cn.fenvelio.app.commonbusiness.base.constant.AppConstants;
import cn.fenvelio.app.commonbusiness.base.html.PublicHtmlActivity;
import cn.fenvelio.app.my.MessageActivity;
import cn.fenvelio.app.my.activity.AllHelperActivity;
import cn.fenvelio.app.my.activity.FeedbackActivity;
import cn.fenvelio.app.my.activity.HelperCentreActivity;
import cn.fenvelio.app.my.activity.MessageDetailActivity;
import cn.fenvelio.app.my.activity.MyQrCodeActivity;
import cn.fenvelio.app.my.activity.MySettingActivity;
import cn.fenvelio.app.my.bean.MessageListBean;
import cn.fenvelio.app.testing.AppTest;
import cn.fenvelio.app.testing.AppTestRunner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** E7 invitation QR, E17 feedback, E18 help centre, E19 help topic, E20 HTML detail. */
@RunWith(AppTestRunner.class)
public class MyPagesTest {

    @Test
    public void qrCodeEncodesTheUsersQrUrlAndIsSavedAndShared() throws Exception {
        MyQrCodeActivity qr = Screens.clickMy(Screens.myTab(1), R.id.iv_ewm, MyQrCodeActivity.class);
        ImageView code = qr.findViewById(R.id.iv_code);
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // getPixels copies row by row with a stride equal to the width. That matches the row-major
        // int array RGBLuminanceSource expects for a width of w and a height of h.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        JsonObject user = JsonParser.parseString(AppTest.store().json("users")).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(user.get("qrUrl").getAsString(), text);

        code.performLongClick();
        // The long click asks to save the image. A denied result is then delivered by hand with
        // request code 1, and the screen reports the failure toast.
        qr.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
        // Once the permission is granted, the long click writes the file to
        // ROOT_DIR/images/invite_qr.jpg. The success toast is followed by that file's path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        code.performLongClick();
        File saved = new File(AppConstants.ROOT_DIR + "/images/invite_qr.jpg");
        assertTrue(saved.length() > 0);
        assertEquals("保存成功" + saved.getPath(), ShadowToast.getTextOfLatestToast());

        qr.findViewById(R.id.tv_right).performClick();
        android.app.AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        // The share button opens a list dialog, and its items are joined with spaces to check all
        // three targets in order.
        assertEquals("微信 QQ QQ空间", String.join(" ", (CharSequence[]) shadowOf(panel).getItems()));
    }

    @Test
    public void feedbackReachesTheServerAfterItsChecks() {
        MySettingActivity settings = Screens.clickMy(Screens.myTab(1), R.id.iv_sz, MySettingActivity.class);
        FeedbackActivity feedback = Screens.click(settings, R.id.tv_feedback, FeedbackActivity.class);
        // Submitting with no feedback text fails before the phone is checked.
        toastOnClick(feedback, R.id.vSaySubmitBtn, "请输入反馈内容");
        type(feedback, R.id.vOpinionEd, "希望增加夜间配送");
        // The counter shows the typed length over the 300 limit; the eight characters typed give
        // "8/300".
        assertEquals("8/300", ((TextView) feedback.findViewById(R.id.vWordCountTv)).getText().toString());
        // Ten digits fail the phone format check, and the eleven typed next pass it.
        type(feedback, R.id.vSayPhoneNumberEd, "1390000000");
        toastOnClick(feedback, R.id.vSaySubmitBtn, "手机号格式有误");
        type(feedback, R.id.vSayPhoneNumberEd, "13900000000");
        type(feedback, R.id.vSayQQEd, "123456789");
        toastOnClick(feedback, R.id.vSaySubmitBtn, "提交成功");
        assertTrue(feedback.isFinishing());
        JsonObject row = JsonParser.parseString(AppTest.store().json("feedbacks")).getAsJsonArray().get(0).getAsJsonObject();
        // The stored row carries the typed text, phone and QQ, with phoneType and userId both
        // stored as 1.
        assertEquals("希望增加夜间配送 13900000000 123456789 1 1", row.get("remark").getAsString() + " "
                + row.get("phone").getAsString() + " " + row.get("qq").getAsString() + " "
                + row.get("phoneType").getAsString() + " " + row.get("userId").getAsString());
    }

    @Test
    public void helpCentreItemsOpenTheirPages() {
        HelperCentreActivity help = Screens.clickMy(Screens.myTab(1), R.id.bzzz, HelperCentreActivity.class);
        RecyclerView list = layOut(help);
        // Only after layOut do holders exist, and position 0 is the first help item.
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("如何下单", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());

        first.performClick();
        MessageDetailActivity detail = AppTest.follow(help, MessageDetailActivity.class);
        // Help items open the detail screen with type 1, and the screen shows the item's HTML,
        // which starts with its title heading.
        assertEquals(1, detail.getIntent().getIntExtra("type", 0));
        WebView web = detail.findViewById(R.id.webView);
        AppTest.waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.startsWith("<h3>如何下单</h3>"));

        // The third item opens the bundled about.html asset in PublicHtmlActivity instead of the
        // detail screen.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("file:///android_asset/about.html",
                Screens.started(help, PublicHtmlActivity.class).getStringExtra("html_url"));
    }

    @Test
    public void messageDetailShowsTheMessagesHtml() {
        AppTest.login("zhangsan", "123456", 1);
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list = layOut(messages);
        List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        // This finds the first row with showType 1. Integer.valueOf(1).equals copes with a null
        // showType without unboxing. If no row matches, rows.get runs past the end and throws.
        int i = 0;
        while (!Integer.valueOf(1).equals(((MessageListBean) rows.get(i)).showType)) {
            i++;
        }
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
        MessageDetailActivity detail = AppTest.follow(messages, MessageDetailActivity.class);
        assertEquals(MessageDetailActivity.TYPE_MESSAGE, detail.getIntent().getIntExtra("type", 0));
        WebView web = detail.findViewById(R.id.webView);
        AppTest.waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // Every stored message in the clicked row's group must begin the loaded HTML. If no stored
        // message has that groupId, the loop asserts nothing.
        String groupId = ((MessageListBean) rows.get(i)).groupId;
        for (JsonElement e : JsonParser.parseString(AppTest.store().json("messages")).getAsJsonArray()) {
            if (e.getAsJsonObject().get("groupId").getAsString().equals(groupId)) {
                assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.startsWith(e.getAsJsonObject().get("content").getAsString()));
            }
        }
    }

    /** The screen's list, loaded and laid out. */
    private static RecyclerView layOut(android.app.Activity screen) {
        // The wait ends once the adapter has at least one item, and getAdapter must already be
        // set. Measuring exactly at 1080×1920 and laying out makes RecyclerView bind the rows that
        // fit. A position below the bottom edge has no holder, and
        // findViewHolderForAdapterPosition returns null for it.
        RecyclerView list = screen.findViewById(R.id.rc_view);
        AppTest.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void helpTopicPageShowsItsTitle() {
        HelperCentreActivity from = Robolectric.buildActivity(HelperCentreActivity.class).setup().get();
        // The topic is opened through UIManager with the enum constant, and the page title shows
        // that constant's name.
        UIManager.getInstance().entryAllHelperActivity(from, AllHelperActivity.type.售后服务);
        AllHelperActivity topic = AppTest.follow(from, AllHelperActivity.class);
        assertEquals("售后服务", ((TextView) topic.findViewById(R.id.tv_title)).getText().toString());
    }
}
