/*
 * Checks NearbyFragment, built when the tab list names model 104. The first test puts a location
 * fix into AppConfig fields, scripts the nearby answer, and checks the request's coordinates, how
 * rows are labelled and that a tap opens the event's page. The second test drives
 * ChangeAmapLocationActivity through a place list set in a system property and checks that a
 * picked place steers the next search. Helpers find a row by title and the fragment once its view
 * exists.
 */
package com.belnevex.hudongba.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.activity.ChangeAmapLocationActivity;
import com.belnevex.hudongba.activity.TabNewHomeActivity;
import com.belnevex.hudongba.activity.details.WebDetailsActivity;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.utils.AppConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The nearby tab of the home (model 104, NearbyFragment): the events of api.open.info.nearby around
 * the place GetLocationService found, under that place's name, and a tap opening one.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyTest {

    @Rule
    public LocalServer local = new LocalServer();

    private final ApiAnswers answers = new ApiAnswers();

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void eventsAroundTheFoundPlaceAreShownAndOpen() {
        // as GetLocationService leaves a fix: longitude, latitude and the address
        AppConfig.articleStatusCode = "116.40";
        AppConfig.partyStatusCode = "39.90";
        AppConfig.qqLoginState = "东城区王府井";
        // next_page "0" makes this the only page; n1 has an area and a distance, n2 neither.
        answers.ok("4506", "{\"tabList\":[{\"modelId\":\"104\",\"modelName\":\"附近\",\"sortNo\":\"1\",\"tabType\":\"0\"}]}")
                .ok("api.open.info.nearby", "{\"next_page\":\"0\",\"info_list\":[{\"info_id\":\"n1\",\"info_title\":\"胡同骑行\","
                        + "\"info_distance\":\"800m\",\"info_area_name\":\"东城区\",\"info_start_date\":\"2026-12-20\",\"info_detail_url\":\"http://h5.example/n1\"},"
                        // no place found for this one: neither an area nor a distance
                        + "{\"info_id\":\"n2\",\"info_title\":\"夜跑\",\"info_start_date\":\"2026-12-21\"}]}");
        local.server.setDispatcher(answers);
        // Setup sends the tab-list request, then the fragment sends the nearby request with the
        // fix set above.
        TabNewHomeActivity home = Robolectric.buildActivity(TabNewHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TabNewHomeActivity.class)).setup().get();
        // row() finds only bound rows, so this waits for the answer to be shown.
        LocalServer.await(() -> fragment(home) != null && row(fragment(home), "胡同骑行") != null);
        assertEquals("116.40", answers.last("api.open.info.nearby").get("location_lon"));
        assertEquals("39.90", answers.last("api.open.info.nearby").get("location_lat"));
        assertEquals("1", answers.last("api.open.info.nearby").get("page_num"));
        // A row with no area or distance shows "距我未知".
        assertEquals("距我未知", ((TextView) row(fragment(home), "夜跑").findViewById(R.id.info_area)).getText().toString());
        // The header shows the address from qqLoginState after the prefix "当前：".
        assertEquals("当前：东城区王府井",
                ((TextView) fragment(home).getView().findViewById(R.id.tv_location_title)).getText().toString());

        // The tap starts WebDetailsActivity with n1's info_detail_url as the "url" extra.
        row(fragment(home), "胡同骑行").performClick();
        LocalServer.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(WebDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("http://h5.example/n1", details.getStringExtra("url"));
    }

    @Test
    public void aPlacePickedFromTheSearchIsWhereTheNextSearchLooks() {
        // Three places, two named 咖啡馆: one in 北京市, one in 上海市.
        System.setProperty("sdk.places", "外滩|31.2400|121.4900|中山东一路|上海市|上海市|黄浦区|310101|021;"
                + "咖啡馆|39.9100|116.4100|王府井大街|北京市|北京市|东城区|110101|010;"
                + "咖啡馆|31.2350|121.4750|南京东路|上海市|上海市|黄浦区|310101|021");
        // pendingAction starts at "北京市"; picking 外滩 in 上海市 must make the next 咖啡馆 search list the
        // 上海市 one (南京东路) first.
        MainApplication.pendingAction = "北京市";
        // The finally block clears the property and the static field, which would otherwise carry
        // into later tests.
        try {
            ListView places = search("外滩");
            places.performItemClick(places.getChildAt(0), 0, 0);
            assertEquals("南京东路", ((TextView) search("咖啡馆").getChildAt(0).findViewById(R.id.tv_address)).getText().toString());
        } finally {
            System.clearProperty("sdk.places");
            MainApplication.pendingAction = "";
        }
    }

    /** Types the keyword into a new place picker, as the nearby tab opens it; returns its list of places. */
    private static ListView search(String keyword) {
        // Each call builds a new picker, so the picked place must be kept outside the activity
        // instance.
        ChangeAmapLocationActivity picker = Robolectric.buildActivity(ChangeAmapLocationActivity.class).setup().get();
        ((EditText) picker.findViewById(R.id.et_keywords)).setText(keyword);
        // Lets the search the text change starts run and fill the list.
        shadowOf(Looper.getMainLooper()).idle();
        ListView places = picker.findViewById(R.id.searchlistview);
        // A ListView that was never laid out has no child rows, so getChildAt would return null.
        places.layout(0, 0, 411, 800);
        return places;
    }

    private static View row(NearbyFragment fragment, String title) {
        RecyclerView list = fragment.getView().findViewById(R.id.recyler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView titleView = list.getChildAt(i).findViewById(R.id.info_title);
            if (titleView != null && title.equals(titleView.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * The view must exist, because row() reads it right away.
     */
    private static NearbyFragment fragment(TabNewHomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof NearbyFragment && f.getView() != null) {
                return (NearbyFragment) f;
            }
        }
        return null;
    }
}
