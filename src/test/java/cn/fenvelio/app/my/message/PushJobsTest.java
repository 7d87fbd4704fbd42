/*
 * Sends JPush-style broadcasts to the app's receiver and checks which screen it starts. It also
 * checks the alias that JPushInterface.currentAlias reports after login and after logout. opened
 * builds a notification-opened broadcast around a given EXTRA_EXTRA string, adds a title and an
 * alert, and returns the next activity the application started. send limits every broadcast to the
 * app's package and category and lets a main-loop turn pass so the receiver has run before
 * anything is read.
 */
package cn.fenvelio.app.my.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.html.HtmlUtils;
import cn.fenvelio.app.commonbusiness.base.html.PublicHtmlActivity;
import cn.fenvelio.app.main.MainActivity;
import cn.fenvelio.app.my.activity.LoginActivity;
import cn.fenvelio.app.my.activity.MessageDetailActivity;
import cn.fenvelio.app.my.activity.MySettingActivity;
import cn.fenvelio.app.testing.AppTest;
import cn.fenvelio.app.testing.AppTestRunner;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** K1, K2: JPush broadcasts to the app's receiver, and the push alias bound on login and dropped on logout. */
@RunWith(AppTestRunner.class)
public class PushJobsTest {

    @Test
    public void anOpenedNotificationLandsOnTheScreenItsJsonNames() {
        Application app = RuntimeEnvironment.getApplication();
        // The extra is JSON whose custom field is itself a JSON string, hence the double escaping.
        // showType 1 with an empty url opens MessageDetailActivity, passing groupId as id and
        // TYPE_MESSAGE as type.
        Intent detail = opened("{\"custom\":\"{\\\"groupId\\\":\\\"G1\\\",\\\"url\\\":\\\"\\\",\\\"showType\\\":1}\"}");
        assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("G1", detail.getStringExtra("id"));
        assertEquals(MessageDetailActivity.TYPE_MESSAGE, detail.getIntExtra("type", 0));

        // showType 2 with a url opens the web screen with DEFAULT_TYPE, whereas a tap in the
        // message list passes TITLE_TYPE.
        Intent web = opened("{\"custom\":\"{\\\"groupId\\\":\\\"G2\\\",\\\"url\\\":\\\"https://shop.example/spring.html\\\",\\\"showType\\\":2}\"}");
        assertEquals(PublicHtmlActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://shop.example/spring.html", web.getStringExtra(HtmlUtils.HTML_URL));
        assertEquals(HtmlUtils.HtmlActivityType.DEFAULT_TYPE.ordinal(), web.getIntExtra("html_activity_type_ordinal", -1));

        // When custom cannot be parsed, the receiver falls back to MainActivity at position 0.
        Intent main = opened("{\"custom\":\"not json\"}");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(0, main.getIntExtra(MainActivity.POSITION, -1));

        // The received and registration-id actions must start no screen; the null check below
        // covers both sends.
        send(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED));
        send(new Intent(JPushInterface.ACTION_REGISTRATION_ID));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void loginSetsTheAliasAndLogoutDeletesIt() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText("lisi");
        ((EditText) login.findViewById(R.id.et_password)).setText("654321");
        ((android.widget.CheckBox) login.findViewById(R.id.cb_check)).setChecked(true);
        login.findViewById(R.id.tv_login).performClick();
        AppTest.waitUntil(login::isFinishing);
        // After login the alias is "2", not the typed user name.
        assertEquals("2", JPushInterface.currentAlias());

        MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_logout).performClick();
        AppTest.waitUntil(settings::isFinishing);
        // Logging out removes the alias, so it reads null.
        assertNull(JPushInterface.currentAlias());
    }

    /** What the push service sends when the user taps a notification: the opened action with its extras. */
    private static Intent opened(String extra) {
        send(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, extra)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "消息").putExtra(JPushInterface.EXTRA_ALERT, "您有一条新消息"));
        // The started screen is read from the application's shadow, where the receiver's start is
        // recorded.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void send(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(intent.addCategory(app.getPackageName()).setPackage(app.getPackageName()));
        // One main-loop turn lets the receiver handle the broadcast before the caller reads what
        // it started.
        AppTest.waitUntil(() -> true);
    }
}
