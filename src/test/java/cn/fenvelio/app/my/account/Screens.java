package cn.fenvelio.app.my.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.fenvelio.app.R;
import cn.fenvelio.app.main.MainActivity;
import cn.fenvelio.app.my.fragment.MyFragment;
import cn.fenvelio.app.testing.AppTest;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Test helper: the app's main screen on its "my" tab, following the screens it starts. */
final class Screens {

    private Screens() {
    }

    /** Logs zhangsan in with the tier, starts MainActivity and taps the "my" tab. */
    static MainActivity myTab(int tier) {
        AppTest.login("zhangsan", "123456", tier);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_my).performClick();
        AppTest.waitUntil(() -> true);
        return main;
    }

    /** The "my" tab's view (ids like "cl" or "tv_phone" occur in the other tabs too). */
    static View my(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no MyFragment");
    }

    /** Clicks the view of the "my" tab, then starts the screen that it started (checked to be of that class). */
    static <T extends Activity> T clickMy(MainActivity main, int viewId, Class<T> screen) {
        my(main).findViewById(viewId).performClick();
        AppTest.waitUntil(() -> true);
        return AppTest.follow(main, screen);
    }

    /** Clicks the view, then starts the screen that the activity started (checked to be of that class). */
    static <T extends Activity> T click(Activity from, int viewId, Class<T> screen) {
        from.findViewById(viewId).performClick();
        AppTest.waitUntil(() -> true);
        return AppTest.follow(from, screen);
    }

    /** The intent the activity started last, checked to open the class. */
    static Intent started(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + ", started: " + next);
        }
        return next;
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Clicks the view and checks the toast it shows (after the request, if any). */
    static void toastOnClick(Activity a, int id, String toast) {
        toastOnClick(a.findViewById(id), toast);
    }

    static void toastOnClick(View view, String toast) {
        ShadowToast.reset();
        view.performClick();
        AppTest.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }
}
