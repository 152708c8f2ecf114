/*
 * Opens MyCollectionActivity through the 我的模板 row of TabMeActivity and checks its tabs against
 * scripted 2509 and 2511 answers. open waits until four 2509 requests have gone out and the first
 * tab shows the collection, so each test starts with every tab loaded. The tests then check the
 * types and pages requested and the removal of a ticked collection followed by a reload. The last
 * test shows that a failed next page on the H5 tab keeps its rows and is asked for again with the
 * same page number. The class runs with a 1200dp screen height.
 */
package com.belnevex.pro.hudongba.activity.mycollect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.TabMeActivity;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.testsupport.Shown;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;
import com.belnevex.pro.hudongba.activity.mycollect.collect.H5CollectFragment;
import com.belnevex.pro.hudongba.testsupport.ProAnswers;
import com.belnevex.pro.hudongba.testsupport.Views;

import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * My collections (我的模板, from the organiser menu of the "me" tab): each tab lists 2509 with its
 * promotion type; in delete mode a ticked collection is removed through 2511 and the list reloads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MyCollectionTest {

    @Rule
    public LocalServer local = new LocalServer();
    private final ProAnswers answers = new ProAnswers();
    private MyCollectionActivity activity;

    @Before
    public void signIn() {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.setUserLogin(app, true);
        AppConfig.setUserId(app, "1295");
        local.server.setDispatcher(answers);
        // The default 2509 answer holds one collection, c7, and no next page.
        answers.ok("2509", "{\"hasNextPage\":\"0\",\"list\":[{\"id\":\"c7\",\"title\":\"Spring draw\","
                + "\"url\":\"/t/c7\",\"posterImage\":\"/p.jpg\"}]}");
    }

    /** The organiser menu's 我的模板 opens the collections; every tab asks for its list, the first shows it. */
    private void open() {
        TabMeActivity me = Robolectric.buildActivity(TabMeActivity.class).setup().get();
        Shown.rowWith(me.findViewById(R.id.recyler_view), "我的模板").performClick();
        Intent open = shadowOf(me).getNextStartedActivity();
        assertEquals(MyCollectionActivity.class.getName(), open.getComponent().getClassName());
        activity = Robolectric.buildActivity(MyCollectionActivity.class, open).setup().get();
        // The wait needs four 2509 requests and the collection title shown in the first tab.
        LocalServer.await(() -> answers.sent("2509").size() == 4 && Views.shownText(firstTab(), "Spring draw") != null);
    }

    private View firstTab() {
        // The first fragment in the manager's list is taken as the first tab.
        return activity.getSupportFragmentManager().getFragments().get(0).getView();
    }

    @Test
    public void eachTabListsItsPromotionType() {
        open();

        // The TreeSet sorts and drops duplicates, so the order in which tabs load does not matter,
        // but a repeated request would not show here either.
        Set<String> types = new TreeSet<>();
        for (Map<String, String> sent : answers.sent("2509")) {
            types.add(sent.get("promotionType") + "/" + sent.get("pageNum"));
        }
        // Each of types 1, 3, 4 and 5 is asked for page 1.
        assertEquals("[1/1, 3/1, 4/1, 5/1]", types.toString());
    }

    @Test
    public void aTickedCollectionIsRemovedAndTheListReloads() {
        answers.ok("2511", "{}");
        open();
        View tab = firstTab();
        View row = Shown.rowWith(tab, "Spring draw");

        // btn_right switches the tab into delete mode, which shows the cancel bar.
        activity.findViewById(R.id.btn_right).performClick();
        Shown.settle();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.linearLayout_cancel_collect).getVisibility());
        row.findViewById(R.id.check_select).performClick();
        Shown.settle();
        // The counter reads 1 after one row is ticked.
        assertEquals("1", ((TextView) tab.findViewById(R.id.check_num)).getText().toString());

        // The answer is replaced before removing, so the reload returns an empty list and the
        // empty text appears.
        answers.ok("2509", "{\"hasNextPage\":\"0\",\"list\":[]}");
        tab.findViewById(R.id.text_cancel_collect).performClick();
        LocalServer.await(() -> Views.shownText(tab, "你还未收藏模板") != null);
        assertEquals("c7", answers.sent("2511").get(0).get("templateIds"));
        // The fifth 2509 request is the reload, and it asks for promotion type 5.
        assertEquals("5", answers.sent("2509").get(4).get("promotionType"));
        assertNull(Views.shownText(tab, "Spring draw"));
    }

    @Test
    public void aFailedNextPageKeepsTheListAndIsAskedForAgain() {
        // The page holds 21 rows, c7 plus c8 through c27, and hasNextPage 1, so scrolling to the
        // end asks for page 2.
        StringBuilder page = new StringBuilder("{\"hasNextPage\":\"1\",\"list\":[{\"id\":\"c7\",\"title\":\"Spring draw\"}");
        for (int i = 8; i < 28; i++) {
            page.append(",{\"id\":\"c").append(i).append("\",\"title\":\"Draw ").append(i).append("\"}");
        }
        answers.ok("2509", page.append("]}").toString());
        open();
        View tab = null;
        // The loop keeps the view of the last H5CollectFragment it finds.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            tab = f instanceof H5CollectFragment ? f.getView() : tab;
        }
        final View h5 = tab;
        // the user switches to the fourth tab, the h5 pages
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(3).performClick();
        Shown.settle();
        XRecyclerView list = h5.findViewById(R.id.recyclerView);
        String loading = activity.getString(R.string.listview_loading);

        // refuse makes the next 2509 requests fail with busy.
        answers.refuse("2509", "busy");
        Shown.scrollToEnd(list);
        // The wait ends when the fifth request has gone out and the loading footer is gone.
        LocalServer.await(() -> answers.sent("2509").size() == 5 && Views.shownText(h5, loading) == null);
        assertEquals("2", answers.sent("2509").get(4).get("pageNum"));
        // Draw 27, the last row of page 1, is still shown after the failure.
        assertNotNull(Views.shownText(h5, "Draw 27"));
        activity.findViewById(R.id.btn_right).performClick();
        Shown.settle();
        assertEquals(View.VISIBLE, h5.findViewById(R.id.linearLayout_cancel_collect).getVisibility());

        answers.ok("2509", "{\"hasNextPage\":\"0\",\"list\":[{\"id\":\"c40\",\"title\":\"Autumn draw\"}]}");
        Shown.scrollToEnd(list);
        LocalServer.await(() -> answers.sent("2509").size() == 6 && Views.shownText(h5, "Autumn draw") != null);
        // The retry asks for page 2 again, because the failed load did not advance pageNum.
        assertEquals("2", answers.sent("2509").get(5).get("pageNum"));
    }

}
