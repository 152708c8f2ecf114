/*
 * Tests the organiser's event list. openList taps the more-events entry on the me tab, checks that
 * it starts ManagerPartyListActivity, and builds that page from the intent. party and page build
 * the list answer. Each test waits until the adapter holds both rows, then taps or long-presses a
 * row found by its title.
 */
package com.belnevex.hudongba.activity.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.TabMeActivity;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.testsupport.Shown;
import com.belnevex.hudongba.utils.AppConfig;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;

/**
 * 活动管理: the organiser page of the "me" tab opens the list of my events, whose rows open the
 * management of one event.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ManagePartyListTest {

    /**
     * Name of the list request, answered with the text that page builds.
     */
    static final String LIST = "api.open.user.manager_pub_info_all";

    @Rule
    public LocalServer local = new LocalServer();
    ApiAnswers api = new ApiAnswers();

    @Before
    public void signIn() {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.setUserLogin(app, true);
        AppConfig.setUserId(app, "1001");
        AppConfig.privateSecret = "secret";
        local.server.setDispatcher(api);
    }

    /**
     * One row of the list. joinNum fills both join_num and joinPartyCount, and the row with "0" is
     * the one the delete test can remove.
     */
    static String party(String id, String title, String joinNum) {
        return "{\"info_type\":\"party\",\"party_type\":\"party\",\"info_id\":\"" + id + "\",\"info_title\":\""
                + title + "\",\"join_num\":\"" + joinNum + "\",\"joinPartyCount\":\"" + joinNum
                + "\",\"joinStatus\":\"报名中\",\"startDate\":\"05-01 09:00\",\"tag_color_list\":[],\"tag_color_list_map\":[]}";
    }

    /**
     * One page of the answer: all_info_count and starting_info_count both equal the number of rows
     * given, and both tests pass nextState "0".
     */
    static String page(String nextState, String... parties) {
        return "{\"all_info_count\":\"" + parties.length + "\",\"next_state\":\"" + nextState
                + "\",\"starting_info_count\":\"" + parties.length + "\",\"manager_info_list\":["
                + String.join(",", parties) + "]}";
    }

    ManagerPartyListActivity openList() {
        TabMeActivity me = Robolectric.buildActivity(TabMeActivity.class).setup().get();
        // The started intent is read rather than followed, then built into the list page.
        me.findViewById(R.id.tv_moreparty).performClick();
        Intent next = shadowOf(me).getNextStartedActivity();
        assertEquals(ManagerPartyListActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ManagerPartyListActivity.class, next).setup().get();
    }

    @Test
    public void myEventsAreListedAndARowOpensItsManagement() {
        api.ok(LIST, page("0", party("5001", "Spring run", "3"), party("5002", "Book club", "0")));
        ManagerPartyListActivity list = openList();
        LocalServer.await(() -> list.adapter.getItems().size() == 2);

        // The first load asks for page 1.
        assertEquals("1", api.last(LIST).get("page_num"));
        Shown.rowWith(list.recyclerView, "Spring run").performClick();
        Intent manage = shadowOf(list).getNextStartedActivity();
        assertEquals(TabManageActivity.class.getName(), manage.getComponent().getClassName());
        // The row hands on its info_id as id and its title as pageTitle.
        assertEquals("5001", manage.getStringExtra("id"));
        assertEquals("Spring run", manage.getStringExtra("pageTitle"));
    }

    @Test
    public void onlyAnEventNobodyJoinedCanBeDeleted() {
        api.ok(LIST, page("0", party("5001", "Spring run", "3"), party("5002", "Book club", "0")))
                .ok("api.open.user.manager_info_delete", "{}");
        ManagerPartyListActivity list = openList();
        LocalServer.await(() -> list.adapter.getItems().size() == 2);

        // Spring run has 3 joins, and its long press shows no dialog at all.
        Shown.rowWith(list.recyclerView, "Spring run").performLongClick();
        assertNull(ShadowDialog.getLatestDialog());

        Shown.rowWith(list.recyclerView, "Book club").performLongClick();
        // Book club has 0 joins, and its long press asks for confirmation.
        Dialog confirm = ShadowDialog.getLatestDialog();
        Shown.text(confirm.getWindow().getDecorView(), "确定").performClick();
        // The row leaves the adapter after the delete answer, leaving only Spring run.
        LocalServer.await(() -> list.adapter.getItems().size() == 1);

        assertEquals("5002", api.last("api.open.user.manager_info_delete").get("info_id"));
        assertEquals("Spring run", list.adapter.getItems().get(0).info_title);
    }
}
