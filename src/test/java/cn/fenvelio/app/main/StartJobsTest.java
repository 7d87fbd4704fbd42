/*
 * Robolectric tests of the app's start from the splash screen to the main screen, and of leaving
 * it. The splash screen reads preferences: an empty store brings the agreement dialog and then the
 * guide pages, while earlierStart's values bring an automatic login. Main-screen tests log in with
 * a user type, where -1, like a logged-out user, counts as a non-member, and then check which tab
 * fragment is added and not hidden. One test stops the shared backend and starts it again in a
 * finally block so the later tests still have it.
 */
package cn.fenvelio.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.fenvelio.app.R;
import cn.fenvelio.app.UIManager;
import cn.fenvelio.app.cart.fragment.CartFragment;
import cn.fenvelio.app.classify.fragment.ClassifyFragment;
import cn.fenvelio.app.commonbusiness.base.util.RatioManager;
import cn.fenvelio.app.commonbusiness.base.util.SPUtils;
import cn.fenvelio.app.commonbusiness.base.util.UserInfoManager;
import cn.fenvelio.app.index.activity.GoodsDetailActivity;
import cn.fenvelio.app.index.fragment.IndexFragment;
import cn.fenvelio.app.my.activity.LoginActivity;
import cn.fenvelio.app.my.activity.MySettingActivity;
import cn.fenvelio.app.my.activity.VipIntrodutionActivity;
import cn.fenvelio.app.my.fragment.MyFragment;
import cn.fenvelio.app.testing.AppTest;
import cn.fenvelio.app.testing.AppTestRunner;
import cn.fenvelio.backend.ShopBackend;
import cn.jpush.android.api.JPushInterface;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import pl.droidsonroids.gif.GifDrawable;

/** Jobs A1–A6 and E1: the app's start from the launcher to the main screen, and leaving it. */
@RunWith(AppTestRunner.class)
public class StartJobsTest {

    private static void idle(long seconds) {
        // Runs the main-looper tasks due within the given seconds while advancing the clock; zero
        // runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** SP as a phone keeps it after an earlier start that ended logged in. */
    private static void earlierStart(String userName, String passWord) {
        // These are the preferences the splash screen reads: agreement accepted, not a first
        // launch, logged in, and the saved credentials.
        SPUtils.getInstance().put("AGREEMENT", 1);
        SPUtils.getInstance().put("first_launch", false);
        SPUtils.getInstance().put("is_login", true);
        SPUtils.getInstance().put("userName", userName);
        SPUtils.getInstance().put("passWord", passWord);
    }

    private static boolean shows(Fragment fragment) {
        // Tabs are hidden rather than removed, so a shown tab is one that is added and not hidden.
        return fragment.isAdded() && !fragment.isHidden();
    }

    private static Fragment tab(MainActivity main, Class<? extends Fragment> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
        }
        // Fails the test right away when no fragment of the class exists.
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** A1: the first start asks for the agreement; back, outside taps and "exit" don't get past it. */
    @Test
    public void agreementGatesTheFirstStart() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        popup.onBackPressed();
        // The touch at (-50, -50) lands outside the dialog; like the back press, it must leave the
        // dialog open.
        popup.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, -50, -50, 0));
        assertTrue(popup.isShowing());

        popup.findViewById(R.id.fl_exit).performClick();
        assertFalse(popup.isShowing());
        assertTrue(splash.isFinishing());
        // Exit stores 0, and the -1 default shows the test would tell a stored 0 apart from an
        // absent key.
        assertEquals(0, SPUtils.getInstance().getInt("AGREEMENT", -1));

        // asked again on the next start; agreeing stores 1 and plays the GIF
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog popup2 = ShadowDialog.getLatestDialog();
        // A new dialog instance must appear, not the one that was dismissed.
        assertTrue(popup2 != popup && popup2.isShowing());
        popup2.findViewById(R.id.fl_continue).performClick();
        assertEquals(1, SPUtils.getInstance().getInt("AGREEMENT", 0));
        assertTrue(((ImageView) again.findViewById(R.id.iv_splash)).getDrawable() instanceof GifDrawable);
    }

    /** A2: after the GIF, the first start shows four guide pages; the last one's button leads to login. */
    @Test
    public void guidePagesAfterTheGif() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.fl_continue).performClick();
        ViewPager pager = splash.findViewById(R.id.viewpager);
        // The pager has no adapter until the GIF has played; three idle seconds cover it.
        assertNull(pager.getAdapter());
        idle(3);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, ((LinearLayout) splash.findViewById(R.id.indicator)).getChildCount());
        // The flag is cleared once the guide pages are shown, so later starts skip them.
        assertFalse(SPUtils.getInstance().getBoolean("first_launch", true));

        pager.setCurrentItem(3);
        idle(1);
        // The last page's iv_jump button leads to login and finishes the splash screen.
        splash.findViewById(R.id.iv_jump).performClick();
        AppTest.follow(splash, LoginActivity.class);
        assertTrue(splash.isFinishing());
    }

    /** A3 (and M4): a later start logs in with the saved credentials, opens the main screen and fetches the ratio. */
    @Test
    public void laterStartLogsInAgain() {
        // Clearing the ratio first means the final wait proves it was fetched during this start.
        RatioManager.instance().clearCreditsCashRatio();
        earlierStart("zhangsan", "123456");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // No dialog shows, because AGREEMENT is already 1.
        assertNull(ShadowDialog.getLatestDialog());
        AppTest.waitUntil(() -> {
            // Each poll advances the clock by one second so the splash timer can run.
            idle(1);
            return splash.isFinishing();
        });
        assertEquals("zhangsan", UserInfoManager.instance().getUsername());
        // A logged-in start sets the push alias to the user id.
        assertEquals(UserInfoManager.instance().getUserId(), JPushInterface.currentAlias());

        AppTest.follow(splash, MainActivity.class);
        AppTest.waitUntil(() -> RatioManager.instance().getCreditsToCashRatio() == 0.01);
    }

    /** A3 error paths: a refused login goes to login with the server's message, a network failure with "登录失败". */
    @Test
    public void autoLoginFailures() throws Exception {
        // With a wrong saved password the server refuses, and its message is shown as the toast.
        earlierStart("zhangsan", "wrong");
        SplashActivity refused = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppTest.waitUntil(() -> {
            idle(1);
            return refused.isFinishing();
        });
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        AppTest.follow(refused, LoginActivity.class);
        // settle lets the login screen's own request be answered before the backend is stopped.
        AppTest.settle(); // the login screen's own login answers before the backend stops

        // With the backend stopped the request fails, which shows the generic failure toast
        // instead of a server message.
        ShopBackend.shared().stop();
        try {
            SplashActivity offline = Robolectric.buildActivity(SplashActivity.class).setup().get();
            AppTest.waitUntil(() -> {
                idle(1);
                return "登录失败".equals(ShadowToast.getTextOfLatestToast());
            });
            assertTrue(offline.isFinishing());
            assertEquals(LoginActivity.class.getName(), shadowOf(offline).getNextStartedActivity().getComponent().getClassName());
        } finally {
            ShopBackend.shared().start(0);
        }
    }

    /** A4: the four tabs show and switch; the cart tab also opens from an intent with currentPage. */
    @Test
    public void tabsSwitch() throws Exception {
        // User type 0 still counts as a member here, since the cart and my tabs open.
        AppTest.login("zhangsan", "123456", 0);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertTrue(shows(tab(main, IndexFragment.class)));

        main.findViewById(R.id.rl_classify).performClick();
        idle(0);
        assertTrue(shows(tab(main, ClassifyFragment.class)));
        assertFalse(shows(tab(main, IndexFragment.class)));
        main.findViewById(R.id.rl_cart).performClick();
        idle(0);
        assertTrue(shows(tab(main, CartFragment.class)));
        main.findViewById(R.id.rl_my).performClick();
        idle(0);
        assertTrue(shows(tab(main, MyFragment.class)));
        assertFalse(shows(tab(main, CartFragment.class)));

        // "to the cart" reaches the one main screen (singleTask) with currentPage 2
        UIManager.getInstance().entryCartFragment(main);
        Intent toCart = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
                main.getPackageManager().getActivityInfo(toCart.getComponent(), 0).launchMode);
        // Switching to the index tab first makes the cart selection below come from currentPage
        // alone.
        main.findViewById(R.id.rl_index).performClick();
        // newIntent hands the intent to the existing instance, as singleTask would.
        controller.newIntent(toCart);
        idle(0);
        assertTrue(shows(tab(main, CartFragment.class)));
        assertTrue(main.findViewById(R.id.tv_cart).isSelected());
    }

    /** A4 gates: without membership the cart tab opens the VIP introduction and "my" the logout prompt. */
    @Test
    public void tabsWithoutMembership() {
        AppTest.login("zhangsan", "123456", -1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_cart).performClick();
        idle(0);
        AppTest.follow(main, VipIntrodutionActivity.class);
        assertFalse(shows(tab(main, CartFragment.class)));

        main.findViewById(R.id.rl_my).performClick();
        idle(0);
        // The logout prompt is a PopupWindow, so it is read from the application shadow.
        PopupWindow prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(prompt.isShowing());
        assertTrue(prompt.getContentView().findViewById(R.id.tv_drop_out).isShown());
        assertFalse(shows(tab(main, MyFragment.class)));
        // The index tab stays shown and selected behind the prompt.
        assertTrue(shows(tab(main, IndexFragment.class)));
        assertTrue(main.findViewById(R.id.tv_index).isSelected());
    }

    /** Logged out (here from the settings) the main screen's tabs treat the user as a non-member. */
    @Test
    public void loggedOutCountsAsNonMember() {
        AppTest.login("zhangsan", "123456", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The settings screen runs next to the live main screen, and the main screen reads the
        // user type anew on each tab tap.
        MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_logout).performClick();
        AppTest.waitUntil(settings::isFinishing);
        assertEquals(-1, UserInfoManager.instance().getUserType());
        main.findViewById(R.id.rl_cart).performClick();
        idle(0);
        AppTest.follow(main, VipIntrodutionActivity.class);
        assertFalse(shows(tab(main, CartFragment.class)));
    }

    /** A5: the stand-in's popup advert counts down over the main screen and opens its goods. */
    @Test
    public void popupAdvert() {
        AppTest.login("zhangsan", "123456", 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView count = main.findViewById(R.id.tv_time_count);
        // Waits for the countdown text, a number of seconds between fixed words, which also proves
        // the advert is showing.
        AppTest.waitUntil(() -> count.getText().toString().matches("跳过\\d+S"));
        // The skip control stays disabled while counting down.
        assertFalse(count.isEnabled());
        // A tap on the advert hides the overlay and opens its goods.
        main.findViewById(R.id.iv_show).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.fly_window).getVisibility());
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(101L, detail.getLongExtra("goods_id", 0));

        // left alone, the overlay closes itself after 4 s
        MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView count2 = other.findViewById(R.id.tv_time_count);
        AppTest.waitUntil(() -> count2.getText().toString().matches("跳过\\d+S"));
        assertEquals(View.VISIBLE, other.findViewById(R.id.fly_window).getVisibility());
        idle(5);
        assertEquals("关闭", count2.getText().toString());
        assertEquals(View.GONE, other.findViewById(R.id.fly_window).getVisibility());
    }

    /** A6: back twice within 3 s on the main screen closes the app (every open screen); back on login does too. */
    @Test
    public void backTwiceExits() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Back on the login screen kills the process at once.
        login.onBackPressed();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        // The record is cleared so the later check reflects only the main screen's exit.
        ShadowProcess.clearKilledProcesses();

        AppTest.login("zhangsan", "123456", 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A settings screen is opened to show that exiting finishes every open screen.
        MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        // The first back only shows a toast, and the second one within 3 s exits.
        main.onBackPressed();
        assertEquals("再按一次退出程序...", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing() && settings.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    /** E1: the login form's checks, the server's refusal, then a login that opens the main screen. */
    @Test
    public void loginForm() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText name = login.findViewById(R.id.et_username);
        EditText password = login.findViewById(R.id.et_password);
        View submit = login.findViewById(R.id.tv_login);
        // One toast is expected per submit. After each one the first missing input is filled: the
        // name, then a wrong password, then the agreement box. The fourth submit reaches the
        // server, which refuses it.
        String[] expected = {"请输入用户名/手机号", "请输入密码", "请阅读并同意隐私政策", "用户名或密码错误"};
        for (String toast : expected) {
            submit.performClick();
            AppTest.waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
            idle(1);
            if (name.length() == 0) {
                name.setText("13800000002");
            } else if (password.length() == 0) {
                password.setText("654321x");
            } else {
                ((CheckBox) login.findViewById(R.id.cb_check)).setChecked(true);
            }
        }
        // The correct password now replaces the wrong one.
        password.setText("654321");
        submit.performClick();
        AppTest.waitUntil(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The saved userName is what was typed, while the username comes from the server's answer.
        assertEquals("13800000002", SPUtils.getInstance().getString("userName", ""));
        assertEquals("lisi", UserInfoManager.instance().getUsername());
        AppTest.follow(login, MainActivity.class);
    }
}
