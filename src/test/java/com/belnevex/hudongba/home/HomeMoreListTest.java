/*
 * Opens HomeTabPartyActivity for tab type 4 and checks that its HomeMoreFragment pages through the
 * "4515" list. It loads a first page of 12 events, then, after a scroll to the end, a second page
 * requested with pageNum 2, while no "4514" request is made. The page helper builds each canned
 * reply, and the fragment helper looks up the fragment among the activity's support fragments.
 */
package com.belnevex.hudongba.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.belnevex.hudongba.activity.HomeTabPartyActivity;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.testsupport.Shown;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A home tab's "more" list of type 4 (HomeMoreFragment in HomeTabPartyActivity): its pages all
 * come from the plus list (4515), the first one and those that scrolling to the end loads.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMoreListTest {

    @Rule
    public LocalServer local = new LocalServer();

    private final ApiAnswers answers = new ApiAnswers();

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void scrollingToTheEndLoadsThePlusListsNextPage() {
        // hasNextPage "1" with events 1 to 12 lets the list load more.
        answers.ok("4515", page("1", 1, 12));
        local.server.setDispatcher(answers);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeTabPartyActivity.class)
                .putExtra("tabId", "4").putExtra("tabName", "精选").putExtra("type", 4);
        HomeTabPartyActivity tab = Robolectric.buildActivity(HomeTabPartyActivity.class, intent).setup().get();
        LocalServer.await(() -> fragment(tab) != null && fragment(tab).adapter.getItemCount() == 12);
        // The first request asks for pageNum 1.
        assertEquals("1", answers.last("4515").get("pageNum"));

        // The next reply, event 13 alone with hasNextPage "0", is registered before the scroll so
        // the load-more request receives it.
        answers.ok("4515", page("0", 13, 13));
        Shown.scrollToEnd(fragment(tab).recyclerView);
        // The wait ends on either a second "4515" request or any "4514" one, so a request to the
        // wrong list fails the next assertion instead of timing out.
        LocalServer.await(() -> answers.sent("4515").size() == 2 || !answers.sent("4514").isEmpty());
        assertTrue(answers.sent("4514").isEmpty());
        assertEquals("2", answers.last("4515").get("pageNum"));
        // 12 + 1 = 13 items shows the second page was appended to the first.
        LocalServer.await(() -> fragment(tab).adapter.getItemCount() == 13);
    }

    /** Events from to to, as the plus list gives them. */
    private static String page(String hasNextPage, int from, int to) {
        StringBuilder items = new StringBuilder();
        for (int i = from; i <= to; i++) {
            // A comma goes only before the second and later items; for 13 to 13 the list holds the
            // single event e13.
            items.append(items.length() > 0 ? "," : "").append("{\"infoId36\":\"e").append(i)
                    .append("\",\"title\":\"活动").append(i).append("\"}");
        }
        return "{\"hasNextPage\":\"" + hasNextPage + "\",\"infoList\":[" + items + "]}";
    }

    /**
     * Returns null until the fragment is attached, which is why each await condition checks for
     * null first.
     */
    private static HomeMoreFragment fragment(HomeTabPartyActivity tab) {
        for (Fragment f : tab.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeMoreFragment) {
                return (HomeMoreFragment) f;
            }
        }
        return null;
    }
}
