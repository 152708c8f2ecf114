package com.belnevex.hudongba.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.belnevex.hudongba.activity.TabNewHomeActivity;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.testsupport.Shown;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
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
 * The recommend tab of the home (model 107, HomeRecommendFragment): the recommended events of
 * 4503 (adCode homepagelist) page by page, a failed page asked for again, a pull to refresh
 * starting again from page 1, and an ad row with no tag colour showing its tag.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeRecommendTest {

    @Rule
    public LocalServer local = new LocalServer();

    private final ApiAnswers answers = new ApiAnswers();

    /** A first page that fills more than the screen, as a real page does: XRecyclerView loads more only then. */
    private static final String[] FIRST = {"读书会", "徒步", "书法", "活动4", "活动5", "活动6", "活动7", "活动8", "活动9"};

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void recommendedEventsPageOnAndAPullStartsAgain() {
        answers.ok("4506", "{\"tabList\":[{\"modelId\":\"107\",\"modelName\":\"推荐\",\"sortNo\":\"1\",\"tabType\":\"0\"}]}")
                .ok("4503", page("1", FIRST));
        local.server.setDispatcher(answers);
        TabNewHomeActivity home = Robolectric.buildActivity(TabNewHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TabNewHomeActivity.class)).setup().get();
        LocalServer.await(() -> fragment(home) != null && titles(fragment(home)).size() == FIRST.length);
        assertEquals("1", lastPage());

        // a load-more that fails: the next one asks for page 2 again, and no page is skipped
        answers.refuse("4503", "busy");
        Shown.scrollToEnd(fragment(home).recyclerView);
        LocalServer.await(() -> "2".equals(lastPage())
                && fragment(home).recyclerView.getFootView().getVisibility() == View.GONE);
        answers.ok("4503", page("0", "音乐节"));
        Shown.scrollToEnd(fragment(home).recyclerView);
        LocalServer.await(() -> titles(fragment(home)).size() == FIRST.length + 1);
        assertEquals("2", lastPage());
        assertEquals("音乐节", titles(fragment(home)).get(FIRST.length));

        // the user pulls the list down: the first page again, in place of what was shown
        answers.ok("4503", page("1", FIRST));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        fragment(home).recyclerView.refresh();
        LocalServer.await(() -> titles(fragment(home)).size() == FIRST.length);
        assertEquals("1", lastPage());
        assertEquals(Arrays.asList(FIRST), titles(fragment(home)));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void anAdWithNoTagColourIsListedWithItsTag() {
        answers.ok("4506", "{\"tabList\":[{\"modelId\":\"107\",\"modelName\":\"推荐\",\"sortNo\":\"1\",\"tabType\":\"0\"}]}")
                .ok("4503", "{\"hasNextPage\":\"0\",\"adItemList\":[{\"adType\":\"0\",\"infoId36\":\"1\",\"tagMark\":\"广告\"}]}");
        local.server.setDispatcher(answers);
        TabNewHomeActivity home = Robolectric.buildActivity(TabNewHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TabNewHomeActivity.class)).setup().get();
        LocalServer.await(() -> fragment(home) != null && Shown.text(fragment(home).recyclerView, "广告") != null);
    }

    private static String page(String hasNextPage, String... titles) {
        StringBuilder items = new StringBuilder();
        for (String title : titles) {
            items.append(items.length() > 0 ? "," : "").append("{\"adType\":\"1\",\"infoId36\":\"")
                    .append(title.hashCode()).append("\",\"infoTitle\":\"").append(title).append("\"}");
        }
        return "{\"hasNextPage\":\"" + hasNextPage + "\",\"adItemList\":[" + items + "]}";
    }

    /** The page the recommend list asked for last. */
    private String lastPage() {
        String page = null;
        for (Map<String, String> sent : answers.sent("4503")) {
            if ("homepagelist".equals(sent.get("adCode"))) {
                page = sent.get("pageNum");
            }
        }
        return page;
    }

    private static List<String> titles(HomeRecommendFragment fragment) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; fragment.adapter != null && i < fragment.adapter.getItemCount(); i++) {
            titles.add(fragment.adapter.items.get(i).infoTitle);
        }
        return titles;
    }

    private static HomeRecommendFragment fragment(TabNewHomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeRecommendFragment) {
                return (HomeRecommendFragment) f;
            }
        }
        return null;
    }
}
