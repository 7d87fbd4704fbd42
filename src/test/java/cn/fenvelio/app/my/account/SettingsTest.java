/*
 * Exercises the settings screen reached from the my tab: what it shows and the links it opens, the
 * avatar upload, and logout from settings and from the main screen's popup. settings logs in at a
 * given tier and opens the screen through Screens.clickMy. user reads a field of the first users
 * row, which the avatar test polls until the saved URL appears. The avatar test plays each outside
 * step by hand: the permission grant, the gallery pick, and the file the crop screen would write.
 */
package cn.fenvelio.app.my.account;

import static cn.fenvelio.app.my.account.Screens.toastOnClick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.html.PublicHtmlActivity;
import cn.fenvelio.app.commonbusiness.base.util.SPUtils;
import cn.fenvelio.app.commonbusiness.base.util.UserInfoManager;
import cn.fenvelio.app.main.MainActivity;
import cn.fenvelio.app.my.activity.AccountManagerActivity;
import cn.fenvelio.app.my.activity.FeedbackActivity;
import cn.fenvelio.app.my.activity.LoginActivity;
import cn.fenvelio.app.my.activity.MySettingActivity;
import cn.fenvelio.app.testing.AppTest;
import cn.fenvelio.app.testing.AppTestRunner;
import cn.fenvelio.backend.ShopBackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** E8 settings, E9 avatar through OSS, E10 log out. */
@RunWith(AppTestRunner.class)
public class SettingsTest {

    private static MySettingActivity settings(int tier) {
        return Screens.clickMy(Screens.myTab(tier), R.id.iv_sz, MySettingActivity.class);
    }

    /**
     * Reads only the first users row, so it relies on the logged-in user being stored first.
     */
    private static String user(String field) {
        JsonArray users = JsonParser.parseString(AppTest.store().json("users")).getAsJsonArray();
        return users.get(0).getAsJsonObject().get(field).getAsString();
    }

    @Test
    public void settingsShowTheServersProfileAndOpenItsLinks() throws Exception {
        MySettingActivity settings = settings(1);
        TextView name = settings.findViewById(R.id.tv_username);
        // The name comes from the server after the screen opens, so it is waited for. The version
        // label is already set when setup returns.
        AppTest.waitUntil(() -> "张三".contentEquals(name.getText()));
        assertEquals("版本：2.6.4", ((TextView) settings.findViewById(R.id.tv_version)).getText().toString());

        settings.findViewById(R.id.tv_about_us).performClick();
        Intent about = Screens.started(settings, PublicHtmlActivity.class);
        assertEquals("file:///android_asset/about.html", about.getStringExtra("html_url"));
        // Checks that the page the intent points at is bundled in assets and is not empty.
        try (InputStream page = settings.getAssets().open("about.html")) {
            assertTrue(page.read() > 0);
        }
        settings.findViewById(R.id.tv_private_protocol).performClick();
        // The privacy link is a remote https page, unlike the bundled about page.
        assertEquals("https://app.example/policy.html", Screens.started(settings, PublicHtmlActivity.class)
                .getStringExtra("html_url"));
        Screens.click(settings, R.id.tv_feedback, FeedbackActivity.class);
        Screens.click(settings, R.id.tv_manager, AccountManagerActivity.class);
        // The phone entry opens the dialer with the number instead of calling. Action and data are
        // joined so that one assertion covers both.
        settings.findViewById(R.id.tv_phone).performClick();
        Intent dial = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:400-0000000", dial.getAction() + " " + dial.getData());
    }

    @Test
    public void avatarFromTheGalleryIsUploadedToOssAndSaved() throws Exception {
        MySettingActivity settings = settings(1);
        // the first tap races the permission request
        settings.findViewById(R.id.civ_user_icon).performClick();
        // Tapping the dialog's camera item before permission is granted shows the permission
        // toast.
        toastOnClick(ShadowDialog.getLatestDialog().findViewById(R.id.item_photograph), "请添加相应权限");
        // The grant is delivered straight to onRequestPermissionsResult with request code 127, as
        // the system would after the user agrees, so the next tap proceeds.
        settings.onRequestPermissionsResult(127, new String[]{Manifest.permission.CAMERA},
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        settings.findViewById(R.id.civ_user_icon).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        choose.findViewById(R.id.item_album_selection).performClick();
        // Choosing the album starts an ACTION_PICK for a result; answering with a content URI
        // leads the screen to start the crop.
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));

        Intent crop = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // what the system crop screen writes to the asked file
        Bitmap face = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        // A solid colour is enough, since only the JPEG header is checked later.
        face.eraseColor(0xFFB32A2F);
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "faceImage.jpg"))) {
            face.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The crop result carries no data; the screen reads the file written above.
        shadowOf(settings).receiveResult(crop, Activity.RESULT_OK, new Intent());

        // Upload and save run asynchronously, so the users row's picUrl is polled until it is no
        // longer empty.
        AppTest.waitUntil(() -> !user("picUrl").isEmpty());
        String picUrl = user("picUrl");
        // The saved URL must be served by ShopBackend on its local port under this user's photo
        // path.
        assertTrue(picUrl, picUrl.startsWith("http://localhost:" + URI.create(ShopBackend.shared().url()).getPort()
                + "/user/photo/zhangsan"));
        try (InputStream in = new URL(picUrl).openStream()) {
            // FF D8 is the JPEG start-of-image marker, so the served file is the compressed image.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
        // The local user info is updated to the same URL after the save.
        AppTest.waitUntil(() -> picUrl.equals(UserInfoManager.instance().getUserAvatar()));
    }

    @Test
    public void logoutFromSettingsClearsTheLogin() {
        MySettingActivity settings = settings(1);
        // Logout finishes settings, clears the login flag, stores an empty userName and leaves
        // user info without an id.
        toastOnClick(settings, R.id.tv_logout, "已退出登录");
        assertTrue(settings.isFinishing());
        assertFalse(UserInfoManager.instance().isLogin());
        assertEquals("", SPUtils.getInstance().getString("userName", null));
        assertEquals(null, UserInfoManager.instance().getUserInfo().getId());
    }

    @Test
    public void logoutFromTheMainScreensPromptOpensLogin() {
        // Logged in at tier -1, tapping the my tab shows a popup whose tv_drop_out entry logs out.
        AppTest.login("zhangsan", "123456", -1);
        MainActivity main = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_my).performClick();
        // The popup is taken from the application's shadow as the most recent popup window shown.
        PopupWindow prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        prompt.getContentView().findViewById(R.id.tv_drop_out).performClick();
        // The logout is waited for before checking that the main screen started LoginActivity.
        AppTest.waitUntil(() -> !UserInfoManager.instance().isLogin());
        Screens.started(main, LoginActivity.class);
    }
}
