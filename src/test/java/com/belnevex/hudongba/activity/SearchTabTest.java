/*
 * Checks the search tab against canned replies. Categories come from request 5001 for the tab's
 * city, and a category row starts HomeAllPartyNewActivity for result with its parentId, name and
 * city. The search box starts HomeSearchPartyActivity, and the location row starts the city picker
 * with request code 20033. The picked city, returned with result code 20034, is sent in a new 5001
 * request, shown, and stored as app_channel_id. A second test checks that destroying the tab
 * leaves no receiver for "app_city_change" registered.
 */
package com.belnevex.hudongba.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.search.HomeAllPartyNewActivity;
import com.belnevex.hudongba.activity.search.HomeSearchPartyActivity;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.utils.CacheUtil;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The search tab (TabSearchNewActivity, the intent TabMainActivity builds for its second tab): the
 * event categories of request 5001 for the city, a category opens its event list, the search box
 * opens the keyword search, and a city chosen here reloads the categories for it.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTabTest {

    @Rule
    public LocalServer local = new LocalServer();

    /**
     * Collects the replies and records every request, so areaId can be read back with last() and
     * the log cleared with sent.
     */
    private final ApiAnswers answers = new ApiAnswers();

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void categoriesOpenTheirEventsAndACityReloadsThem() {
        // The row for "户外" has id 2 but parentId 12. The intent below carries 12, so the parentId
        // is what opens the list.
        answers.ok("5001", "{\"tagGroupList\":[{\"id\":\"1\",\"parentId\":\"11\",\"name\":\"亲子\"},{\"id\":\"2\",\"parentId\":\"12\",\"name\":\"户外\"}]}");
        local.server.setDispatcher(answers);
        TabSearchNewActivity tab = Robolectric.buildActivity(TabSearchNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TabSearchNewActivity.class)).setup().get();
        // Rows appear only after the reply is bound, so the test waits until the named row exists.
        LocalServer.await(() -> category(tab, "户外") != null);
        // Nothing in the test sets a city, so the first request goes out with areaId 201.
        assertEquals("201", answers.last("5001").get("areaId"));

        category(tab, "户外").performClick();
        ShadowActivity.IntentForResult events = shadowOf(tab).getNextStartedActivityForResult();
        assertEquals(HomeAllPartyNewActivity.class.getName(), events.intent.getComponent().getClassName());
        assertEquals("12", events.intent.getStringExtra("category_id"));
        assertEquals("户外", events.intent.getStringExtra("category_name"));
        assertEquals("201", events.intent.getStringExtra("city_id"));

        tab.findViewById(R.id.tv_home_search).performClick();
        assertEquals(HomeSearchPartyActivity.class.getName(),
                shadowOf(tab).getNextStartedActivity().getComponent().getClassName());

        // Clears the earlier taps, so this click is not ignored as a quick repeat.
        LocalServer.forgetTaps();
        tab.findViewById(R.id.layout_search_location).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(tab).getNextStartedActivityForResult();
        assertEquals(AllCityListSelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(20033, pick.requestCode);
        // Clearing the log makes last("5001") null until the reload is sent, so the await below
        // waits for the new request only.
        answers.sent.clear();
        // The result is delivered to the tab as the picker's answer: code 20034 with the chosen
        // name and id.
        shadowOf(tab).receiveResult(pick.intent, 20034,
                new Intent().putExtra("cityName", "上海").putExtra("cityId", "321"));
        LocalServer.await(() -> answers.last("5001") != null);
        assertEquals("321", answers.last("5001").get("areaId"));
        assertEquals("上海", ((TextView) tab.findViewById(R.id.tv_location)).getText().toString());
        // The chosen city id is also stored in the cache.
        assertEquals("321", CacheUtil.getString(tab, "app_channel_id", ""));
    }

    @Test
    public void aClosedTabNoLongerHearsCityChanges() {
        local.server.setDispatcher(answers);
        Robolectric.buildActivity(TabSearchNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TabSearchNewActivity.class)).setup().pause().stop().destroy();
        // No receiver left for the city-change action after destroy() means the tab unregisters it
        // when it closes.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent("app_city_change")).isEmpty());
    }

    /**
     * Looks only at rows the RecyclerView currently has as children, so a row not yet bound or
     * laid out gives null.
     */
    private static View category(TabSearchNewActivity tab, String name) {
        RecyclerView list = tab.findViewById(R.id.recyler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.tv_samll_category);
            if (label != null && name.equals(label.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
