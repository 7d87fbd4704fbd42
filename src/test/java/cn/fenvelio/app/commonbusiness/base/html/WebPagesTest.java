/*
 * Exercises PublicHtmlActivity, the screen that shows a URL in a WebView. It covers the entries
 * that open it, how its WebView clients handle titles, page finish, tel:/mailto: and .apk links,
 * downloads, load errors and back presses, the jsObj JavaScript bridge, and the bundled about
 * page. Each entry test goes through opened: it reads the intent the source activity started,
 * checks its URL and mode extras, builds the page from that intent, and checks what the WebView
 * loaded and whether the title bar shows. webView and jsObj pull the WebView and the bridge object
 * registered under "jsObj" out of a built page.
 */
package cn.fenvelio.app.commonbusiness.base.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.main.MainActivity;
import cn.fenvelio.app.main.SplashActivity;
import cn.fenvelio.app.my.activity.LoginActivity;
import cn.fenvelio.app.my.activity.MySettingActivity;
import cn.fenvelio.app.testing.AppTest;
import cn.fenvelio.app.testing.AppTestRunner;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Jobs J1–J3: in-app web pages, the jsObj bridge and the app's static documents. */
@RunWith(AppTestRunner.class)
public class WebPagesTest {

    /**
     * Indexed by the int extra html_activity_type_ordinal, so the order has to match the ordinals
     * the app sends. For example, ordinal 2 reads as TITLE_LOADING_TYPE.
     */
    private static final String[] MODES = {"DEFAULT_TYPE", "TITLE_TYPE", "TITLE_LOADING_TYPE"};

    /** Checks that the app opened PublicHtmlActivity on the URL in the mode, then starts that page. */
    private static PublicHtmlActivity opened(Activity from, String url, String mode) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(PublicHtmlActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(url, next.getStringExtra("html_url"));
        // A missing extra yields -1, which throws ArrayIndexOutOfBoundsException and fails the
        // test instead of matching a mode.
        assertEquals(mode, MODES[next.getIntExtra("html_activity_type_ordinal", -1)]);
        PublicHtmlActivity page = Robolectric.buildActivity(PublicHtmlActivity.class, next).setup().get();
        // The shadow records the last URL given to loadUrl, so this shows the page loaded the
        // intent's URL.
        assertEquals(url, shadowOf(webView(page)).getLastLoadedUrl());
        // The title bar is visible exactly when the mode is anything other than DEFAULT_TYPE.
        assertEquals(!mode.equals("DEFAULT_TYPE"), page.findViewById(R.id.rl_title).getVisibility() == View.VISIBLE);
        return page;
    }

    private static WebView webView(Activity page) {
        return page.findViewById(R.id.webview);
    }

    private static MCJSInterface jsObj(Activity page) {
        return (MCJSInterface) shadowOf(webView(page)).getJavascriptInterface("jsObj");
    }

    /** J1: the agreement popup, login, the popup advert (type 10) and the bridge open their pages in their modes. */
    @Test
    public void entriesOpenTheirPages() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Building SplashActivity shows the agreement dialog, and its content text carries
        // clickable spans.
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        // Invokes the first span's click directly, as a tap on the policy link would.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(content);
        opened(splash, "https://shop.example/policy.html", "DEFAULT_TYPE");

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_agreement).performClick();
        opened(login, "https://app.example/policy.html", "DEFAULT_TYPE");

        // The advert only shows for a logged-in user, so the login happens before MainActivity is
        // built.
        AppTest.login("zhangsan", "123456", 0);
        // Rewrites the stored advert JSON so the advert with target type 20 becomes type 10 with a
        // web URL as its target. The search string must match the stored text exactly; otherwise
        // the advert is unchanged and opened fails on the intent.
        AppTest.store().put("adverts", AppTest.store().json("adverts")
                .replace("\"targetType\":\"20\",\"targetContent\":\"101\"",
                        "\"targetType\":\"10\",\"targetContent\":\"https://shop.example/spring.html\""));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView count = main.findViewById(R.id.tv_time_count);
        AppTest.waitUntil(() -> count.getText().toString().matches("跳过\\d+S")); // the advert's answer has landed
        // Tapping the advert picture opens its target URL with a title bar.
        main.findViewById(R.id.iv_show).performClick();
        PublicHtmlActivity advert = opened(main, "https://shop.example/spring.html", "TITLE_TYPE");

        // a page asks for another page in a mode the app doesn't know: title and loading
        jsObj(advert).openPublicHtmlActivity("https://shop.example/help.html", "FULL_SCREEN");
        // An unknown mode name from the page falls back to TITLE_LOADING_TYPE.
        opened(advert, "https://shop.example/help.html", "TITLE_LOADING_TYPE");
    }

    /** J1 page rules: title, loadFinsh, tel:/mailto: hints, downloads, .apk links, load errors, back through the history. */
    @Test
    public void pageBehaviour() {
        // Ordinal 2 opens the page in TITLE_LOADING_TYPE.
        Intent intent = new Intent().putExtra("html_url", "https://shop.example/a.html")
                .putExtra("html_activity_type_ordinal", 2);
        PublicHtmlActivity page = Robolectric.buildActivity(PublicHtmlActivity.class, intent).setup().get();
        WebView web = webView(page);
        ShadowWebView shadow = shadowOf(web);
        // The settings' user agent starts with the app's own prefix, which pages can use to detect
        // the app.
        assertTrue(web.getSettings().getUserAgentString().startsWith("dongfangdi_android_2.6.4_"));

        // Calls the chrome client directly, as the WebView would when the page's title arrives.
        shadow.getWebChromeClient().onReceivedTitle(web, "春耕特惠");
        assertEquals("春耕特惠", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        shadow.getWebViewClient().onPageFinished(web, "https://shop.example/a.html");
        // After a page finishes, the client calls the page's loadFinsh with a status-1 JSON
        // through a javascript: URL, which the shadow records as the last load.
        assertEquals("javascript:loadFinsh('{\"status\":1,\"result\":\"\"}')", shadow.getLastLoadedUrl());

        // true means the WebView does not load tel: itself; a dialog shows the number instead.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "tel:4000000000"));
        Dialog hint = ShadowDialog.getLatestDialog();
        assertEquals("4000000000", ((TextView) hint.findViewById(android.R.id.message)).getText().toString());
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "mailto:shop@example.com"));
        assertEquals("shop@example.com",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // a page that starts a second download after its one load
        shadow.getDownloadListener().onDownloadStart("https://shop.example/a.pdf", "", "", "application/pdf", 1L);
        // A second download right after the first must leave the page open.
        shadow.getDownloadListener().onDownloadStart("https://shop.example/b.pdf", "", "", "application/pdf", 1L);
        assertFalse(page.isFinishing());
        // An .apk link is handed off as an ACTION_VIEW intent on the same URL and not loaded in
        // the page.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "https://shop.example/app.apk"));
        Intent apk = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, apk.getAction());
        assertEquals("https://shop.example/app.apk", apk.getDataString());

        // Error code -2 makes the client load the error page that ErrorUtil gives for that code.
        shadow.getWebViewClient().onReceivedError(web, -2, "host lookup", "https://shop.example/b.html");
        assertEquals(ErrorUtil.getErrorUrl(-2), shadow.getLastLoadedUrl());

        // With history, back calls goBack once and keeps the page open. Without history, the back
        // icon finishes it.
        shadow.setCanGoBack(true);
        page.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(page.isFinishing());
        shadow.setCanGoBack(false);
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
    }

    /** J2: the bridge's methods, called as a page calls jsObj. */
    @Test
    public void jsBridge() {
        // No mode extra is given, so this page opens in the activity's default mode.
        Intent intent = new Intent().putExtra("html_url", "https://shop.example/a.html");
        PublicHtmlActivity page = Robolectric.buildActivity(PublicHtmlActivity.class, intent).setup().get();
        MCJSInterface js = jsObj(page);
        // The bridge returns JSON strings, and getUserInfo gives null while logged out.
        assertTrue(js.getClientInfo().contains("\"platform\":\"Android\""));
        assertFalse(js.isLogin());
        assertNull(js.getUserInfo());
        // Logging in after the page is built changes both answers, so the bridge reads the login
        // state on each call.
        AppTest.login("zhangsan", "123456", 0);
        assertTrue(js.isLogin());
        assertTrue(js.getUserInfo().contains("\"username\":\"zhangsan\""));

        View bar = page.findViewById(R.id.rl_title);
        // false hides the title bar, while the JSON's htmlTitle still sets the title text.
        js.hasClientTitle(false, "{\"htmlTitle\":\"活动\"}");
        // The bridge posts its view changes to the main looper, and idling runs them before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals("活动", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // true shows the bar again, and an htmlTitleShare object also shows the share icon.
        js.hasClientTitle(true, "{\"htmlTitleShare\":{\"type\":\"1\",\"linkURL\":\"https://shop.example/a.html\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_share).getVisibility());

        // An empty number gives a toast instead of a call dialog.
        js.callPhone("");
        assertEquals("电话号码无效", ShadowToast.getTextOfLatestToast());
        js.callPhone("4000000000");
        assertEquals("4000000000",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        // htmlGoBack is also posted, so the page is finishing only after the looper idles.
        js.htmlGoBack();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        // A fresh page is needed because the first one is already finishing. clientFinish takes
        // effect without idling.
        PublicHtmlActivity other = Robolectric.buildActivity(PublicHtmlActivity.class, intent).setup().get();
        jsObj(other).clientFinish();
        assertTrue(other.isFinishing());
    }

    /** J3: the bundled about page, opened from the settings screen with a title bar (the policies: see J1). */
    @Test
    public void aboutPage() throws Exception {
        // The settings screen needs a logged-in user.
        AppTest.login("zhangsan", "123456", 0);
        MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_about_us).performClick();
        // The about page is a local asset URL opened with a title bar.
        PublicHtmlActivity about = opened(settings, "file:///android_asset/about.html", "TITLE_TYPE");
        // Reads the same asset straight from the APK's assets to show it exists and holds HTML.
        // readAllBytes needs Java 9 or later.
        try (InputStream in = about.getAssets().open("about.html")) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("<html"));
        }
    }
}
