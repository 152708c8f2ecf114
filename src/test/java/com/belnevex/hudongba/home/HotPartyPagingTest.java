/*
 * Drives the home screen against the local server to check how HotPartyFragment pages its event
 * list. Each test scripts answers in ApiAnswers for the tab list (key "4506") and the list method,
 * installs them as the dispatcher, then builds TabNewHomeActivity and waits with LocalServer.await
 * for the fragment's state. ApiAnswers keeps every post, which lets the tests check which page and
 * model were asked for. Helpers build event JSON and read titles back from the fragment's adapter.
 */
package com.belnevex.hudongba.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.TabNewHomeActivity;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.testsupport.Shown;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Paging of a home tab's event list (HotPartyFragment): scrolling to the end asks for the next
 * page, an event the list already holds is not shown twice, and next_state "0" ends the paging; an
 * answer with no events shows the empty view.
 */
@RunWith(RobolectricTestRunner.class)
public class HotPartyPagingTest {

    /**
     * ApiAnswers keys both its answers and its recorded posts by this "method" parameter.
     */
    private static final String LIST = "api.open.system.operate_config_info_list";

    @Rule
    public LocalServer local = new LocalServer();

    /**
     * JUnit makes a new test object for each test, so each test starts with no answers and no
     * recorded posts.
     */
    private final ApiAnswers answers = new ApiAnswers();

    /**
     * The tall screen qualifier fixes the layout size; eleven first-page events overfill it, so
     * the end is reached only by scrolling.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void scrollingToTheEndLoadsTheNextPageUntilTheLast() {
        // next_state "1" says more pages follow; e1, e2 and e4 plus the eight events e5 to e12
        // make 11.
        answers.ok("4506", "{\"tabList\":[{\"modelId\":\"109\",\"modelName\":\"精选\",\"sortNo\":\"1\",\"tabType\":\"0\"}]}")
                .ok(LIST, "{\"next_state\":\"1\",\"info_list\":[" + event("e1", "读书会") + "," + event("e2", "徒步") + "," + event("e4", "书法")
                        + more(5, 12) + "]}");
        // Set before the activity is built, because setup already sends the tab-list and first
        // list requests.
        local.server.setDispatcher(answers);
        TabNewHomeActivity home = Robolectric.buildActivity(TabNewHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TabNewHomeActivity.class)).setup().get();
        // fragment(home) is null until the tab's fragment is added, so each part is checked before
        // the adapter count is read.
        LocalServer.await(() -> fragment(home) != null && fragment(home).adapter != null
                && fragment(home).adapter.getItemCount() == 11);
        XRecyclerView list = fragment(home).recyclerView;
        assertEquals("1", answers.last(LIST).get("page_num"));

        // Changing the answer before scrolling means the next page holds e2, which is already
        // shown, and the new e3; next_state "0" marks it as the last.
        answers.ok(LIST, "{\"next_state\":\"0\",\"info_list\":[" + event("e2", "徒步") + "," + event("e3", "音乐节") + "]}");
        Shown.scrollToEnd(list);
        // 11 + 1 = 12: e2 is dropped as a duplicate and only e3 is added.
        LocalServer.await(() -> answers.sent(LIST).size() == 2 && fragment(home).adapter.getItemCount() == 12);
        assertEquals("2", answers.last(LIST).get("page_num"));
        // The model id from the tab list goes with every page request.
        assertEquals("109", answers.last(LIST).get("model_id"));
        List<String> titles = titles(fragment(home));
        assertEquals(Arrays.asList("读书会", "徒步", "书法"), titles.subList(0, 3));
        // Index 11 is the twelfth item, the appended e3.
        assertEquals("音乐节", titles.get(11));

        Shown.scrollToEnd(list);
        // A condition that already holds skips the loop, so this only idles the main looper once
        // and lets the scroll's queued work run before the count is read.
        LocalServer.await(() -> true);
        assertEquals(2, answers.sent(LIST).size());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aRefreshThatLoadsHidesTheEarlierLoadsError() {
        answers.ok("4506", "{\"tabList\":[{\"modelId\":\"109\",\"modelName\":\"精选\",\"sortNo\":\"1\",\"tabType\":\"0\"}]}")
                .refuse(LIST, "busy");
        local.server.setDispatcher(answers);
        TabNewHomeActivity home = Robolectric.buildActivity(TabNewHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TabNewHomeActivity.class)).setup().get();
        LocalServer.await(() -> fragment(home) != null && fragment(home).errorLayout != null
                && fragment(home).errorLayout.getVisibility() == View.VISIBLE);

        answers.ok(LIST, "{\"next_state\":\"0\",\"info_list\":[" + event("e1", "读书会") + "]}");
        // a second tap on the home tab refreshes the list
        fragment(home).updateHomeKey();
        LocalServer.await(() -> fragment(home).adapter.getItemCount() == 1);
        assertEquals(Arrays.asList("读书会"), titles(fragment(home)));
        assertEquals(View.GONE, fragment(home).errorLayout.getVisibility());
    }

    @Test
    public void anAnswerWithNoEventsShowsTheEmptyViewNotTheNetworkError() {
        answers.ok("4506", "{\"tabList\":[{\"modelId\":\"109\",\"modelName\":\"精选\",\"sortNo\":\"1\",\"tabType\":\"0\"}]}")
                .ok(LIST, "{\"next_state\":\"0\",\"info_list\":[]}");
        local.server.setDispatcher(answers);
        TabNewHomeActivity home = Robolectric.buildActivity(TabNewHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TabNewHomeActivity.class)).setup().get();
        // Waits until the one request is answered and loading has ended, so the visibility checks
        // see the settled views.
        LocalServer.await(() -> answers.sent(LIST).size() == 1 && fragment(home).loadingLayout.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, fragment(home).emptyLayout.getVisibility());
        assertEquals(View.GONE, fragment(home).errorLayout.getVisibility());
    }

    /** Events e5 to e12, so that the first page fills more than the screen, as a real page does. */
    private static String more(int from, int to) {
        StringBuilder events = new StringBuilder();
        // Both ends are included: more(5, 12) gives eight events, each led by a comma because the
        // caller appends them after e4.
        for (int i = from; i <= to; i++) {
            events.append(",").append(event("e" + i, "活动" + i));
        }
        return events.toString();
    }

    private static String event(String id, String title) {
        // Titles go in unescaped, so a title holding a quote would break the JSON.
        return "{\"info_id36\":\"" + id + "\",\"info_title\":\"" + title + "\",\"info_detail_url\":\"http://h5.example/" + id + "\"}";
    }


    /**
     * Reads adapter.items up to getItemCount, so the titles follow the order the list shows.
     */
    private static List<String> titles(HotPartyFragment fragment) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < fragment.adapter.getItemCount(); i++) {
            titles.add(fragment.adapter.items.get(i).info_title);
        }
        return titles;
    }

    /**
     * Returns the first HotPartyFragment the fragment manager holds, or null before it is added.
     */
    private static HotPartyFragment fragment(TabNewHomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HotPartyFragment) {
                return (HotPartyFragment) f;
            }
        }
        return null;
    }
}
