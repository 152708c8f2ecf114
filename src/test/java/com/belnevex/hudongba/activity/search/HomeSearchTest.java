/*
 * Drives the keyword search screens under Robolectric against a local server, with canned replies
 * registered per API name in an ApiAnswers dispatcher. Before each test the hot words and a
 * one-item results page are set up. The tests type into the search box, press its search button,
 * and check either the intent that was started or the parameters recorded for the results call.
 * The first test follows one keyword through the results page, its sort tab, its filter popup and
 * a second word. The second test checks the stored history across newly built search activities.
 */
package com.belnevex.hudongba.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;



import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Keyword search (HomeSearchPartyActivity, as the search tab's box opens it): the hot words of
 * api.open.info.search, a blank box searches nothing, a keyword (trimmed) opens the results of
 * api.open.info.search.result, whose sort tabs and filter panel ask again; the history keeps the words searched,
 * newest first, searches again on a tap and is cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchTest {

    /**
     * API name of the results call. answers.last(RESULTS) reads the parameters of its latest
     * recorded request, so clearing answers.sent before an action makes a non-null last() mean
     * that this action sent a new request.
     */
    private static final String RESULTS = "api.open.info.search.result";

    @Rule
    public LocalServer local = new LocalServer();

    private final ApiAnswers answers = new ApiAnswers();

    @Before
    public void answerTheSearch() {
        // Both replies stay registered for the whole test. The results reply holds one item titled
        // 城市读书会 with next_page 0, which gives row() a single row to find.
        answers.ok("api.open.info.search", "{\"hot_words\":[\"读书会\",\"徒步\"]}")
                .ok(RESULTS, "{\"next_page\":\"0\",\"result_count\":\"1\",\"info_list\":[{\"info_id\":\"e1\","
                        + "\"info_title\":\"城市读书会\",\"info_detail_url\":\"http://h5.example/e1\"}]}");
        // The dispatcher is installed before any activity is built, so requests made during
        // setup() already get these replies.
        local.server.setDispatcher(answers);
    }

    /**
     * Each call builds a new search activity through its full lifecycle; the history test reads
     * what an earlier instance stored by opening a fresh one.
     */
    private HomeSearchPartyActivity openSearch() {
        return Robolectric.buildActivity(HomeSearchPartyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeSearchPartyActivity.class)).setup().get();
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aKeywordOpensItsResultsAndTheSortTabsAskAgain() {
        HomeSearchPartyActivity search = openSearch();
        // Waits for the first layout to become visible before reading the hot-word group, since
        // the hot words come from a server reply.
        LocalServer.await(() -> search.findViewById(R.id.layout_searchview_first).getVisibility() == View.VISIBLE);
        ViewGroup words = search.findViewById(R.id.mtvg_words);
        // Index 1 is the second word of the canned reply, 徒步, so both order and content are
        // checked.
        assertEquals("徒步", text(words, 1));

        search.searchEdit.setText("   ");
        search.findViewById(R.id.sure_search).performClick();
        // A box holding only spaces must start nothing.
        assertNull(shadowOf(search).getNextStartedActivity());

        search.searchEdit.setText(" 读书会 ");
        search.findViewById(R.id.sure_search).performClick();
        Intent resultsIntent = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchPartyResultActivity.class.getName(), resultsIntent.getComponent().getClassName());
        // The extra carries the trimmed word, so " 读书会 " arrives as "读书会".
        assertEquals("读书会", resultsIntent.getStringExtra("searchWord"));

        // Built from the very intent the search page started, so its extras are exactly what that
        // page produced.
        SearchPartyResultActivity results = Robolectric.buildActivity(SearchPartyResultActivity.class, resultsIntent).setup().get();
        LocalServer.await(() -> row(results, "城市读书会") != null);
        assertEquals("读书会", answers.last(RESULTS).get("search_word"));
        // With no sort tab chosen yet, the first request sends area_id 201 and sorting 0 along
        // with the keyword.
        assertEquals("201", answers.last(RESULTS).get("area_id"));
        assertEquals("0", answers.last(RESULTS).get("sorting"));

        // Cleared so the await below waits for the request that the tab click sends, not the
        // earlier one.
        answers.sent.clear();
        results.findViewById(R.id.tv_hot).performClick();
        LocalServer.await(() -> answers.last(RESULTS) != null);
        // The tv_hot tab asks again with sorting 2 and keeps the same keyword.
        assertEquals("2", answers.last(RESULTS).get("sorting"));
        assertEquals("读书会", answers.last(RESULTS).get("search_word"));

        // the filter panel: free events at the weekend
        answers.sent.clear();
        results.findViewById(R.id.tv_screen).performClick();
        PopupWindow filters = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Picks position 1 of the charge grid and position 3 of the release-time grid; the request
        // below carries them as isPay 0 and dateType 3.
        tapOption(filters, R.id.gv_party_ischarge, 1);
        tapOption(filters, R.id.gv_release_time, 3);
        LocalServer.forgetTaps();
        // The panel's confirm button sends one request that combines the filters with the sort
        // chosen earlier (2) and starts again at page_num 1.
        filters.getContentView().findViewById(R.id.btn_title_bar_skip).performClick();
        LocalServer.await(() -> answers.last(RESULTS) != null);
        assertEquals("0", answers.last(RESULTS).get("isPay"));
        assertEquals("3", answers.last(RESULTS).get("dateType"));
        assertEquals("2", answers.last(RESULTS).get("sorting"));
        assertEquals("1", answers.last(RESULTS).get("page_num"));

        // a new word typed on the results page, same sort: its results are asked for
        answers.sent.clear();
        ((TextView) results.findViewById(R.id.tv_hotword)).setText("徒步");
        // Pressing the results page's own search button asks again with the word now in
        // tv_hotword.
        results.findViewById(R.id.sure_search).performClick();
        LocalServer.await(() -> answers.last(RESULTS) != null);
        assertEquals("徒步", answers.last(RESULTS).get("search_word"));
    }

    /** A tap on an option of one of the panel's grids (each cell is its title). */
    private static void tapOption(PopupWindow filters, int grid, int position) {
        // Takes the cell from the adapter instead of the grid's children, so the position need not
        // be laid out; a click on that view's tv_title is expected to select the option.
        GridView options = filters.getContentView().findViewById(grid);
        options.getAdapter().getView(position, null, options).findViewById(R.id.tv_title).performClick();
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void theHistoryKeepsTheWordsSearchedAndIsCleared() {
        HomeSearchPartyActivity search = openSearch();
        // No word has been searched in this test yet, so the history block is hidden.
        assertEquals(View.GONE, search.findViewById(R.id.layout_serach_history).getVisibility());
        search.searchEdit.setText("徒步");
        search.findViewById(R.id.sure_search).performClick();
        search.searchEdit.setText("读书会");
        search.findViewById(R.id.sure_search).performClick();
        search.searchEdit.setText("徒步");
        // 徒步 is searched twice, with 读书会 in between.
        search.findViewById(R.id.sure_search).performClick();

        // the search page as it opens again: the words, newest first, once each
        HomeSearchPartyActivity again = openSearch();
        assertEquals(View.VISIBLE, again.findViewById(R.id.layout_serach_history).getVisibility());
        ListView history = again.findViewById(R.id.histtory_search_listview);
        // Two rows, not three: the repeated 徒步 appears once, at the top as the newest.
        assertEquals(2, history.getAdapter().getCount());
        View first = history.getAdapter().getView(0, null, history);
        assertEquals("徒步", ((TextView) first.findViewById(R.id.tv_history)).getText().toString());
        assertEquals("读书会", ((TextView) history.getAdapter().getView(1, null, history)
                .findViewById(R.id.tv_history)).getText().toString());

        // Tapping a history row starts the results with that word as searchWord.
        first.findViewById(R.id.tv_history).performClick();
        assertEquals("徒步", shadowOf(again).getNextStartedActivity().getStringExtra("searchWord"));

        again.findViewById(R.id.iv_clear_history).performClick();
        assertEquals(View.GONE, again.findViewById(R.id.layout_serach_history).getVisibility());
        // The cleared history stays cleared: a newly built search page hides the block as well.
        assertEquals(View.GONE, openSearch().findViewById(R.id.layout_serach_history).getVisibility());
    }

    /**
     * Casts the child at index to TextView, so a child of any other type throws
     * ClassCastException.
     */
    private static String text(ViewGroup group, int index) {
        return ((TextView) group.getChildAt(index)).getText().toString();
    }

    /**
     * Scans only the RecyclerView's attached children and returns null until a row with the
     * matching title is bound, which makes it usable as an await condition.
     */
    private static View row(SearchPartyResultActivity results, String title) {
        RecyclerView list = results.findViewById(R.id.recyler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView titleView = list.getChildAt(i).findViewById(R.id.info_title);
            if (titleView != null && title.equals(titleView.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
