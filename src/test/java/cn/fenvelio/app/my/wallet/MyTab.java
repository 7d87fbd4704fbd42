package cn.fenvelio.app.my.wallet;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.main.MainActivity;
import cn.fenvelio.app.testing.AppTest;

import org.json.JSONArray;
import org.json.JSONException;
import org.robolectric.Robolectric;

/** Test helpers: the app's main screen on its "my" tab, following the screens it starts, list rows. */
final class MyTab {

    private MyTab() {
    }

    /** Logs zhangsan in with the tier, starts MainActivity, taps the "my" tab, then the entry; returns the screen it opens. */
    static <T extends Activity> T open(int tier, int entryId, Class<T> screen) {
        AppTest.login("zhangsan", "123456", tier);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_my).performClick();
        AppTest.waitUntil(() -> true);
        main.findViewById(entryId).performClick();
        return AppTest.follow(main, screen);
    }

    /** Waits until the list shows rows (headers not counted) and returns their number. */
    static int rows(RecyclerView list, int atLeast) {
        AppTest.waitUntil(() -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() >= atLeast);
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** The view id of the list's row at layout position (headers included), laid out on a phone-sized screen. */
    static View row(RecyclerView list, int position, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForLayoutPosition(position);
        if (holder == null) {
            throw new AssertionError("no row at " + position);
        }
        return id == View.NO_ID ? holder.itemView : holder.itemView.findViewById(id);
    }

    /** Clicks the list's row at layout position. */
    static void click(RecyclerView list, int position) {
        row(list, position, View.NO_ID);
        list.findViewHolderForLayoutPosition(position).itemView.performClick();
    }

    /** A field of the stand-in's row (table, id) as text; null when there is no such row. */
    static String field(String table, long id, String name) {
        try {
            JSONArray rows = new JSONArray(AppTest.store().json(table));
            for (int i = 0; i < rows.length(); i++) {
                if (rows.getJSONObject(i).getLong("id") == id) {
                    return rows.getJSONObject(i).optString(name, null);
                }
            }
            return null;
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }
}
