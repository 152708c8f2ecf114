/*
 * Covers the organiser page's 文章/投票 entry and the vote screens it leads to. The first test stubs
 * the shared list API with one vote and one article, then taps through TabMeActivity to the list
 * and checks that the list asks for voteArticle. It opens the vote's management and its results,
 * and at the end pauses and resumes the list to see an edited row redrawn. The second test starts
 * the vote update screen with no answer queued, so the detail load fails, and checks that tapping
 * the error layout sends the request again.
 */
package com.belnevex.hudongba.activity.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.TabMeActivity;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.testsupport.Shown;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * 文章/投票 on the organiser page (shown while the app's config has articles and votes open):
 * the organiser's votes and articles, a vote row opening its management.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class VoteArticleListTest {

    @Rule
    public LocalServer local = new LocalServer();
    ApiAnswers api = new ApiAnswers();

    @Before
    public void signIn() {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.setUserLogin(app, true);
        AppConfig.setUserId(app, "1001");
        AppConfig.privateSecret = "secret";
        // Routes every request to api; a key with no queued answer is what the second test relies
        // on to make the load fail.
        local.server.setDispatcher(api);
    }

    @Test
    public void votesAndArticlesAreListedAndAVoteOpensItsManagement() {
        // The test sets the cached acache.isOpenRelease value to "0" so that the 文章/投票 row is
        // present on the organiser page.
        CacheUtil.putString(MainApplication.appContext, "acache.isOpenRelease", "0");
        // Reuses ManagePartyListTest's page and row builders, changing info_type so the first row
        // is a vote and the second is an article.
        api.ok(ManagePartyListTest.LIST, ManagePartyListTest.page("0",
                ManagePartyListTest.party("6001", "Best band", "0").replace("\"info_type\":\"party\"", "\"info_type\":\"vote\""),
                ManagePartyListTest.party("6002", "Trip notes", "0").replace("\"info_type\":\"party\"", "\"info_type\":\"article\"")));
        TabMeActivity me = Robolectric.buildActivity(TabMeActivity.class).setup().get();
        Shown.rowWith(me.getWindow().getDecorView(), "文章/投票").performClick();
        Intent open = shadowOf(me).getNextStartedActivity();
        assertEquals(ArticleVoteListActivity.class.getName(), open.getComponent().getClassName());

        // The controller is kept so the list can later be paused and resumed.
        ActivityController<ArticleVoteListActivity> back = Robolectric.buildActivity(ArticleVoteListActivity.class, open).setup();
        ArticleVoteListActivity list = back.get();
        LocalServer.await(() -> list.adapter.getItems().size() == 2);
        assertEquals("voteArticle", api.last(ManagePartyListTest.LIST).get("infoPartyType"));

        Shown.rowWith(list.recyclerView, "Best band").performClick();
        Intent vote = shadowOf(list).getNextStartedActivity();
        assertEquals(VoteManagerActivity.class.getName(), vote.getComponent().getClassName());
        assertEquals("6001", vote.getStringExtra("id"));
        // infoType is taken from the row's info_type, here vote.
        assertEquals("vote", vote.getStringExtra("infoType"));

        // 参与投票 (the second entry) opens the vote's results under their title bar
        VoteManagerActivity manager = Robolectric.buildActivity(VoteManagerActivity.class, vote).setup().get();
        // The second cell of the management grid is 参与投票.
        Shown.tap(((ViewGroup) manager.findViewById(R.id.gv_destails_gridview)).getChildAt(1));
        Intent results = shadowOf(manager).getNextStartedActivity();
        assertEquals(VoteActivity.class.getName(), results.getComponent().getClassName());
        VoteActivity voteResults = Robolectric.buildActivity(VoteActivity.class, results).setup().get();
        Shown.assertReachable(voteResults.findViewById(R.id.layout_title_bar_back));
        assertFalse(voteResults.findViewById(R.id.submit).isShown()); // no editor's controls on the results

        // Back from the management screen the opened row, not the list's header, is redrawn.
        list.adapter.getItems().get(0).info_title = "Best band 2";
        // The title is changed directly on the adapter's item with no request, so the new text can
        // only appear if resuming rebinds that row.
        back.pause().resume();
        // Runs the redraw posted by resume before the row is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Shown.rowWith(list.recyclerView, "Best band 2");
    }

    @Test
    public void aVoteWhoseDetailsFailedToLoadIsAskedForAgainOnATap() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VoteUpdateActivity.class)
                .putExtra("", "6001").putExtra("infoType", "vote").putExtra("is_new_content", "0");
        VoteUpdateActivity update = Robolectric.buildActivity(VoteUpdateActivity.class, open).setup().get();
        // No show_info_vote answer is queued, so the first load fails and the net error layout
        // appears.
        LocalServer.await(() -> update.netErrorLayout.isShown());

        update.netErrorLayout.performClick();
        // Two requests under that key are expected: the failed first load and the retry from the
        // tap.
        LocalServer.await(() -> api.sent("api.open.managerinfo.show_info_vote").size() == 2);
        assertEquals("6001", api.last("api.open.managerinfo.show_info_vote").get("info_id"));
    }
}
