/*
 * Tests HomeAllPartyNewActivity against a local mock server that answers requests by their numbers
 * 4401 and 4508. The categories are stored in CacheUtil, and the activity is started with a
 * category and a city in its extras. Rows are found by scanning each PartySearchFragment's shown
 * RecyclerView for a matching info_title. The filter test re-answers 4401 before applying the
 * filters, so the new row appearing proves the second request got the new answer. A fixed screen
 * size gives the lists room to lay out the rows being looked for.
 */
package com.belnevex.hudongba.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.details.WebDetailsActivity;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheUtil;

import java.util.concurrent.TimeUnit;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * A category's events (HomeAllPartyNewActivity, as the search tab starts it): the list of request
 * 4401 for the category and city, the filter panel (free, weekend) asking again with the chosen
 * filters, a tap on an event opening its details, and an empty list giving way to the category's
 * events near the user (4508).
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryEventsTest {

    @Rule
    public LocalServer local = new LocalServer();

    private final ApiAnswers answers = new ApiAnswers();

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aCategoryListsItsEventsAndTheFiltersNarrowThem() {
        // the categories as the search tab's 5001 answer left them
        CacheUtil.putString(RuntimeEnvironment.getApplication(), "SPUtil.searchTagGroupList",
                "[{\"id\":\"1\",\"parentId\":\"11\",\"name\":\"亲子\"},{\"id\":\"2\",\"parentId\":\"12\",\"name\":\"户外\"}]");
        // e1 is another event than e12, though its id is part of e12's
        answers.ok("4401", "{\"infoDataList\":{\"nextState\":\"0\",\"infoList\":[{\"infoId\":\"e12\",\"infoTitle\":\"周末徒步\"},"
                + "{\"infoId\":\"e1\",\"infoTitle\":\"亲子游\"}]}}");
        local.server.setDispatcher(answers);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeAllPartyNewActivity.class)
                .putExtra("category_id", "12").putExtra("category_name", "户外")
                .putExtra("city_id", "201").putExtra("city_name", "北京");
        HomeAllPartyNewActivity events = Robolectric.buildActivity(HomeAllPartyNewActivity.class, intent).setup().get();
        // Both rows must appear, each matched by its whole title.
        LocalServer.await(() -> row(events, "周末徒步") != null && row(events, "亲子游") != null);
        assertEquals("户外", ((TextView) events.findViewById(R.id.tv_title)).getText().toString());
        // The first request carries the category id from the extras, the area id expected for city
        // 201, and the starting filters isCharge 2 and stateDate bx.
        assertEquals("12", answers.last("4401").get("tagGroupId"));
        assertEquals("5l", answers.last("4401").get("areaId36"));
        assertEquals("2", answers.last("4401").get("isCharge"));
        assertEquals("bx", answers.last("4401").get("stateDate"));

        // Re-answered before the panel is applied, so the list that follows can only come from the
        // filtered request.
        answers.ok("4401", page("e2", "免费音乐会"));
        events.findViewById(R.id.btn_title_bar_skip).performClick();
        // The activity's btn_title_bar_skip opens the filter panel, read back as the latest popup.
        PopupWindow filters = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tapOption(filters, R.id.gv_party_ischarge, 1);   // 免费
        // Lets main-looper work posted by the first tap run before the second option is tapped.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tapOption(filters, R.id.gv_release_time, 3);     // 周末
        LocalServer.forgetTaps();
        // The panel's own btn_title_bar_skip applies the chosen filters and asks 4401 again.
        filters.getContentView().findViewById(R.id.btn_title_bar_skip).performClick();
        LocalServer.await(() -> row(events, "免费音乐会") != null);
        // Free is sent as isCharge 0 and weekend as stateDate z, while the category is kept.
        assertEquals("0", answers.last("4401").get("isCharge"));
        assertEquals("z", answers.last("4401").get("stateDate"));
        assertEquals("12", answers.last("4401").get("tagGroupId"));
        // The earlier row is gone, so the filtered answer replaced the list rather than adding to
        // it.
        assertNull(row(events, "周末徒步"));

        row(events, "免费音乐会").performClick();
        LocalServer.await(() -> shadowOf(events).peekNextStartedActivity() != null);
        Intent details = shadowOf(events).getNextStartedActivity();
        assertEquals(WebDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen gets the event's infoDetailUrl as its url.
        assertEquals("http://h5.example/e2", details.getStringExtra("url"));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void anEmptyCategoryShowsItsEventsNearTheUserInstead() {
        // as GetLocationService leaves a fix: longitude, latitude
        AppConfig.articleStatusCode = "116.40";
        AppConfig.partyStatusCode = "39.90";
        // An empty 4401 list makes the activity ask 4508 for the same category together with the
        // stored fix.
        answers.ok("4401", "{\"infoDataList\":{\"nextState\":\"0\",\"infoList\":[]}}")
                .ok("4508", "{\"infoList\":[{\"infoId\":\"e9\",\"title\":\"湖边露营\",\"partyUrl\":\"http://h5.example/e9\"}]}");
        local.server.setDispatcher(answers);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeAllPartyNewActivity.class)
                .putExtra("category_id", "12").putExtra("category_name", "户外")
                .putExtra("city_id", "201").putExtra("city_name", "北京");
        HomeAllPartyNewActivity events = Robolectric.buildActivity(HomeAllPartyNewActivity.class, intent).setup().get();
        LocalServer.await(() -> row(events, "湖边露营") != null);
        assertEquals("12", answers.last("4508").get("tagGroupId"));
        assertEquals("39.90", answers.last("4508").get("location_lat"));
        assertEquals("116.40", answers.last("4508").get("location_lon"));
    }

    /**
     * A one-event page with nextState 0 and a detail URL built from the id, so the opened details
     * can be matched to the event.
     */
    private static String page(String id, String title) {
        return "{\"infoDataList\":{\"nextState\":\"0\",\"infoList\":[{\"infoId\":\"" + id + "\",\"infoTitle\":\""
                + title + "\",\"infoDetailUrl\":\"http://h5.example/" + id + "\"}]}}";
    }

    /** A tap on an option of one of the panel's grids (each cell is its title). */
    private static void tapOption(PopupWindow filters, int grid, int position) {
        GridView options = filters.getContentView().findViewById(grid);
        // Builds a cell from the adapter and clicks its title rather than reading the grid's
        // children, so the tap does not depend on the grid having been laid out.
        options.getAdapter().getView(position, null, options).findViewById(R.id.tv_title).performClick();
    }

    /**
     * Returns the first child, across every fragment's list, whose info_title equals the title
     * exactly; lists that are missing or not shown are skipped, and null means no row matched.
     */
    private static View row(HomeAllPartyNewActivity events, String title) {
        for (PartySearchFragment page : events.fragments) {
            RecyclerView list = page.recyclerView;
            for (int i = 0; list != null && list.isShown() && i < list.getChildCount(); i++) {
                TextView titleView = list.getChildAt(i).findViewById(R.id.info_title);
                if (titleView != null && title.equals(titleView.getText().toString())) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }
}
