/*
 * Robolectric tests for searching from the home search box. They cover the suggestion list that
 * follows typed text, the keyboard search action that opens the results screen with a "keyword"
 * extra, and the history chips a later search screen shows. They also cover sorting and filtering
 * on the results screen, its return to the main screen, and clearing the history. A logged-in
 * session is set up before each test, and the list and start helpers come from ListJobsTest and
 * MarketingJobsTest.
 */
package cn.fenvelio.app.index.activity;

import static cn.fenvelio.app.index.activity.ListJobsTest.name;
import static cn.fenvelio.app.index.activity.ListJobsTest.tap;
import static cn.fenvelio.app.index.activity.MarketingJobsTest.rowCount;
import static cn.fenvelio.app.index.activity.MarketingJobsTest.start;
import static cn.fenvelio.app.index.activity.MarketingJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.network.widget.FlowLayout;
import cn.fenvelio.app.main.MainActivity;
import cn.fenvelio.app.testing.AppTest;
import cn.fenvelio.app.testing.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Jobs B7–B8: search from the home search box (UIManager.entrySearchActivity), suggestions, history, results. */
@RunWith(AppTestRunner.class)
public class SearchJobsTest {

    /**
     * Runs before every test, so each screen below starts with a logged-in session.
     */
    @Before
    public void logIn() {
        AppTest.login("zhangsan", "123456", 1);
    }

    @Test
    public void searchSuggestsAndKeepsTheWordInHistory() {
        SearchActivity search = start(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        // Nothing has been searched yet in this test, so the history panel starts hidden.
        assertEquals(View.GONE, search.findViewById(R.id.cl_history).getVisibility());
        EditText box = search.findViewById(R.id.et_search);
        RecyclerView suggestions = search.findViewById(R.id.rv_thinking_list);
        // Setting the text fires the suggestion request, and its answer arrives later.
        box.setText("尿素");
        // waitUntil keeps polling until the list is visible and holds exactly two rows, because
        // both the visibility change and the rows follow the asynchronous answer.
        AppTest.waitUntil(() -> suggestions.getVisibility() == View.VISIBLE && rowCount(suggestions) == 2);
        assertEquals("史丹利尿素 50kg", text(suggestions, 0, R.id.tv_keyword));
        assertEquals("中化尿素 40kg", text(suggestions, 1, R.id.tv_keyword));

        box.setText("玉米");
        // Simulates the keyboard's search key, which must start the results screen rather than
        // only close the keyboard.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // getNextStartedActivity removes the intent it returns, so the chip tap further down is
        // checked against its own intent only.
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchGooodsActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("玉米", results.getStringExtra("keyword"));
        // The history check on the next search screen relies on this start of the results screen
        // with the submitted word.
        start(results);

        // A new instance reads the stored history when it is created, so the panel now shows.
        SearchActivity again = start(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        assertEquals(View.VISIBLE, again.findViewById(R.id.cl_history).getVisibility());
        FlowLayout chips = again.findViewById(R.id.fl_history_item);
        // There is exactly one chip, because only the submitted word was kept; the typed-only
        // suggestion text was not.
        assertEquals(1, chips.getChildCount());
        TextView chip = chips.getChildAt(0).findViewById(R.id.tv_history_item);
        assertEquals("玉米", chip.getText().toString());
        // A chip tap searches again with its word, which shows up as the "keyword" extra of the
        // next started screen.
        chip.performClick();
        assertEquals("玉米", shadowOf(again).getNextStartedActivity().getStringExtra("keyword"));
    }

    @Test
    public void resultsFilterSortAndReturnToTheMainScreen() {
        // The results screen can be opened directly with a "keyword" extra, and it copies that
        // word into its own search box.
        SearchGooodsActivity results = start(new Intent(RuntimeEnvironment.getApplication(), SearchGooodsActivity.class)
                .putExtra("keyword", "玉米"));
        assertEquals("玉米", ((EditText) results.findViewById(R.id.et_search)).getText().toString());
        RecyclerView rv = results.findViewById(R.id.rv);
        AppTest.waitUntil(() -> rowCount(rv) == 2);
        assertEquals("史丹利玉米专用肥 40kg", name(rv, 0));
        assertEquals("隆平高科玉米种子 1kg", name(rv, 1));
        // A tap on the tv_jg control re-sorts the list, and the wait below expects the former
        // second row to come first.
        tap(results, rv, R.id.tv_jg);
        AppTest.waitUntil(() -> "隆平高科玉米种子 1kg".equals(name(rv, 0)));
        // The rbt_check_2 filter swaps in a different result set, and its first two rows are
        // checked.
        tap(results, rv, R.id.rbt_check_2);
        AppTest.waitUntil(() -> "丰田园玉米种子 1kg".equals(name(rv, 0)));
        assertEquals("双十一 隆平高科玉米种子 1kg", name(rv, 1));

        results.findViewById(R.id.iv_return).performClick();
        // The main screen is started from the application context, so its intent is read from the
        // application's shadow, not the activity's.
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(results.isFinishing());
    }

    /** A blank (spaces only) text hides the suggestions and shows the history again, without a request. */
    @Test
    public void blankTextShowsNoSuggestionsAndDeleteAllClearsHistory() {
        // Opening and finishing a results screen is used only to put a word into the history
        // before the search screen opens.
        SearchGooodsActivity earlier = start(new Intent(RuntimeEnvironment.getApplication(), SearchGooodsActivity.class)
                .putExtra("keyword", "尿素"));
        earlier.finish();
        SearchActivity search = start(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        EditText box = search.findViewById(R.id.et_search);
        RecyclerView suggestions = search.findViewById(R.id.rv_thinking_list);
        box.setText("尿素");
        AppTest.waitUntil(() -> suggestions.getVisibility() == View.VISIBLE);
        // A box holding only spaces counts as blank.
        box.setText("   ");
        // The checks run without any wait, so hiding the suggestions and showing the history must
        // happen at once, inside the text change.
        assertEquals(View.GONE, suggestions.getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.cl_history).getVisibility());

        // Delete-all hides the panel on this screen.
        search.findViewById(R.id.iv_delete_all).performClick();
        assertEquals(View.GONE, search.findViewById(R.id.cl_history).getVisibility());
        // The new instance still has zero chips, which shows the clearing lasts beyond the screen
        // that did it.
        SearchActivity again = start(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        assertEquals(0, ((FlowLayout) again.findViewById(R.id.fl_history_item)).getChildCount());
    }
}
