/*
 * Drives TabNewHomeActivity against an ApiAnswers dispatcher on the local server. The dispatcher
 * answers each request by its method and records what was sent, and the tests read that back with
 * answers.last. The first test waits for the tabs of 4506, taps the second tab so the hot fragment
 * loads its events, then taps a banner, a channel and an event and checks each started intent. The
 * second test stores the open cities, picks one in AllCityListSelectActivity and feeds the result
 * back to the home, then checks that 4506 and 10 are asked again for that city.
 */
package com.belnevex.hudongba.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.details.WebDetailsActivity;
import com.belnevex.hudongba.activity.search.HomeAllPartyNewActivity;
import com.belnevex.hudongba.home.HotPartyFragment;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.testsupport.Shown;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.view.IndicatorViewPager.view.indicator.FixedIndicatorView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The home tab (TabNewHomeActivity, the intent TabMainActivity builds for its first tab): the
 * banners and channels of request 10, the tabs of 4506 in sort order, the hot tab's events once it
 * is tapped as the second tab, what a tap on a banner, a channel or an event opens, and a city chosen
 * for the home.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    @Rule
    public LocalServer local = new LocalServer();

    /**
     * Shared by setup and both tests; answers.last(method) is null until that method has been
     * requested.
     */
    private final ApiAnswers answers = new ApiAnswers();

    @Before
    public void answerTheHomeRequests() {
        // Request 10 bundles several interfaces in one answer, keyed by 4503, 5001 and 4510, and
        // each key has its own state and result. The banner b1 and the two channels come from
        // here.
        answers.ok("10", "{\"4503\":{\"state\":0,\"result\":{\"adItemList\":[{\"adId\":\"b1\",\"adImg\":\"http://img.example/b.png\",\"clickLink\":\"http://h5.example/b1\"}]}},"
                + "\"5001\":{\"state\":0,\"result\":{\"tagGroupList\":[{\"id\":\"1\",\"parentId\":\"11\",\"name\":\"亲子\"},{\"id\":\"2\",\"parentId\":\"12\",\"name\":\"户外\"}]}},"
                + "\"4510\":{\"state\":0,\"result\":{\"hotInfoList\":[],\"hasNextPage\":\"0\"}}}")
                .ok("4503", "{\"adItemList\":[]}")
                // sortNo is a number: "9" comes before "10"
                .ok("4506", "{\"isMoreButton\":\"0\",\"tabList\":["
                        + "{\"modelId\":\"109\",\"modelName\":\"精选\",\"sortNo\":\"10\",\"tabType\":\"0\"},"
                        + "{\"modelId\":\"107\",\"modelName\":\"推荐\",\"sortNo\":\"9\",\"tabType\":\"0\"}]}")
                .ok("api.open.system.operate_config_info_list", "{\"next_state\":\"1\",\"info_list\":["
                        + "{\"info_id36\":\"e1\",\"info_title\":\"周末徒步\",\"info_detail_url\":\"http://h5.example/e1\"}]}");
        // The dispatcher is installed before any activity is built, so the home's first requests
        // already find these answers.
        local.server.setDispatcher(answers);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void homeShowsChannelsTabsAndEventsAndOpensThem() {
        TabNewHomeActivity home = Robolectric.buildActivity(TabNewHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TabNewHomeActivity.class)).setup().get();
        // 精选 appearing in the tab strip means the 4506 answer has been bound.
        LocalServer.await(() -> Shown.text(home.findViewById(R.id.tabs), "精选") != null);
        List<String> tabTitles = new ArrayList<>();
        texts(home.findViewById(R.id.tabs), R.id.tv_classify, tabTitles);
        // 推荐 (sortNo 9) comes before 精选 (sortNo 10), which only numeric order gives; as text, "10"
        // sorts first.
        assertEquals(Arrays.asList("推荐", "精选"), tabTitles);
        // the hot tab, second, loads when it is shown
        View hotTab = Shown.text(home.findViewById(R.id.tabs), "精选");
        // Climbs from the text view up to the tab item directly under the indicator, the view that
        // takes the tab click.
        while (!(hotTab.getParent() instanceof FixedIndicatorView)) {
            hotTab = (View) hotTab.getParent();
        }
        hotTab.performClick();
        // The fragment is looked up again on every poll, because it exists only once the hot tab
        // has been shown.
        LocalServer.await(() -> hotParty(home) != null && row(hotParty(home), "周末徒步") != null);

        // The first ImageView inside the banner is the banner image; the opened url is the
        // clickLink with hdb_pos=homepage_banner added.
        firstImage(home.findViewById(R.id.banner)).performClick();
        Intent banner = shadowOf(home).getNextStartedActivity();
        assertEquals(WebDetailsActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals("http://h5.example/b1?hdb_pos=homepage_banner", banner.getStringExtra("url"));

        RecyclerView channels = home.findViewById(R.id.recy_channel);
        assertEquals(2, channels.getAdapter().getItemCount());
        // The events request carries model_id 109, the modelId of the 精选 tab that was tapped.
        assertEquals("109", answers.last("api.open.system.operate_config_info_list").get("model_id"));
        assertEquals("201", answers.last("api.open.system.operate_config_info_list").get("area_id"));

        // The RecyclerView has no child views to click until it is measured and laid out; a 1000
        // by 1000 layout gives its rows room.
        channels.measure(0, 0);
        channels.layout(0, 0, 1000, 1000);
        channels.getChildAt(0).performClick();
        Intent category = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeAllPartyNewActivity.class.getName(), category.getComponent().getClassName());
        // The channel passes its parentId as category_id: "11" for 亲子, not its id "1".
        assertEquals("11", category.getStringExtra("category_id"));
        assertEquals("201", category.getStringExtra("city_id"));

        row(hotParty(home), "周末徒步").performClick();
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(WebDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("http://h5.example/e1", details.getStringExtra("url"));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void choosingACityReloadsTheHomeForIt() {
        // the open cities, as the start's area request leaves them
        CacheUtil.putString(RuntimeEnvironment.getApplication(), "area_online_list",
                "[{\"area_id\":\"201\",\"area_name\":\"北京\"},{\"area_id\":\"321\",\"area_name\":\"上海\"}]");
        TabNewHomeActivity home = Robolectric.buildActivity(TabNewHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TabNewHomeActivity.class)).setup().get();
        // Waits for the first 4506 request, so the home's start requests are done before the city
        // is picked.
        LocalServer.await(() -> answers.last("4506") != null);

        LocalServer.forgetTaps();
        home.findViewById(R.id.layout_tab_home_channel).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(AllCityListSelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        AllCityListSelectActivity cities = Robolectric.buildActivity(AllCityListSelectActivity.class, pick.intent).setup().get();
        GridView open = cities.findViewById(R.id.gv_open_city);
        assertEquals(2, open.getAdapter().getCount());
        // Position 1 is 上海 (area 321), the second of the stored cities.
        open.performItemClick(open.getAdapter().getView(1, null, open), 1, 1);
        assertTrue(cities.isFinishing());
        // 20034 is the result code the home receives below.
        assertEquals(20034, shadowOf(cities).getResultCode());

        // Clears the recorded requests, so the last() calls below can only see the reload's
        // requests.
        answers.sent.clear();
        shadowOf(home).receiveResult(pick.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        LocalServer.await(() -> answers.last("4506") != null && answers.last("10") != null);
        assertEquals("321", answers.last("4506").get("areaId"));
        // Request 10 sends its parameters as JSON in apiDataJson, and the regex pulls out the
        // areaId value.
        assertEquals("321", answers.last("10").get("apiDataJson").replaceAll(".*\"areaId\":\"(\\d+)\".*", "$1"));
        assertEquals("上海", ((TextView) home.findViewById(R.id.tv_tab_home_channel)).getText().toString());
        assertEquals("321", CacheUtil.getString(home, "app_channel_id", ""));
    }

    /** The shown row of the fragment's list whose title is this text. */
    private static View row(HotPartyFragment fragment, String title) {
        // Only rows the RecyclerView currently holds as children are searched, so a row that is
        // not laid out gives null.
        RecyclerView events = fragment.getView().findViewById(R.id.rv_home_hotparty);
        for (int i = 0; i < events.getChildCount(); i++) {
            TextView titleView = events.getChildAt(i).findViewById(R.id.info_title);
            if (titleView != null && title.equals(titleView.getText().toString())) {
                return events.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Searches depth-first in child order and returns the first ImageView, or null if there is
     * none.
     */
    private static View firstImage(View view) {
        if (view instanceof ImageView) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View image = firstImage(((ViewGroup) view).getChildAt(i));
            if (image != null) {
                return image;
            }
        }
        return null;
    }

    /**
     * Collects the texts of TextViews with this id, depth-first in child order, so the list
     * follows the order of the tabs in the layout.
     */
    private static void texts(View view, int id, List<String> into) {
        if (view.getId() == id && view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), id, into);
            }
        }
    }

    /**
     * Returns the first HotPartyFragment the support fragment manager holds, or null before the
     * hot tab has been added.
     */
    private static HotPartyFragment hotParty(TabNewHomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HotPartyFragment) {
                return (HotPartyFragment) f;
            }
        }
        return null;
    }
}
