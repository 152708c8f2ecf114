/*
 * Exercises the article management screen reached from the organiser's article list. ApiAnswers is
 * the local server's dispatcher: it gives each API name a canned answer or a refusal and lets the
 * fields of its last request be read back. openFromList answers the list call with one party row
 * retyped as an article and opens the manager from a click on that row. openManager also registers
 * the detail answer and waits until its hit count is on screen. The tests then open the collectors
 * list, check that a refused detail leaves 编辑详情 inert, and rename the article through the update
 * screen's title dialog, reading the modify request's fields.
 */
package com.belnevex.hudongba.activity.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.testsupport.Shown;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.view.EditText2BtnDialog;

import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * 文章管理 from the organiser's article list: the article's figures, and 编辑详情 renaming it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ArticleManageTest {

    static final String DETAIL = "api.open.managerinfo.show_info_article";
    static final String MODIFY = "api.open.managerinfo.modify_info";
    /**
     * A JSON member fragment rather than a full object; callers join it after a comma inside
     * article() or wrap it in braces for the modify answer.
     */
    static final String SHARE_MAP = "\"share_map\":{\"share_title\":\"t\",\"share_description\":\"d\",\"share_sms\":\"s\","
            + "\"share_wechat_url\":\"u\",\"share_wap_url\":\"u\",\"qq_icon\":\"i\",\"weibo_icon\":\"i\","
            + "\"weixin_msg_icon\":\"i\",\"weixin_tl_icon\":\"i\"}";

    @Rule
    public LocalServer local = new LocalServer();
    /**
     * A plain field, not a rule. signIn makes it the server's dispatcher, and each test registers
     * its answers before opening the screens that send the requests.
     */
    ApiAnswers api = new ApiAnswers();

    @Before
    public void signIn() {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.setUserLogin(app, true);
        AppConfig.setUserId(app, "1001");
        // privateSecret is a static field, so the value set here stays in place for later tests in
        // the same JVM.
        AppConfig.privateSecret = "secret";
        local.server.setDispatcher(api);
    }

    /**
     * Builds the article detail JSON with only the title varying. info_id 6002 matches the list
     * row and must come back in the detail request, and count_hits 321 is the figure openManager
     * waits for.
     */
    static String article(String title) {
        return "{\"info_id\":\"6002\",\"info_title\":\"" + title + "\",\"info_content\":\"Day one\",\"count_discuss\":\"0\","
                + "\"post_date\":\"\",\"count_hits\":\"321\",\"count_like\":\"0\",\"count_share\":\"17\",\"info_state\":\"0\","
                + "\"is_public\":\"0\",\"web_url\":\"\",\"preview_url\":\"\"," + SHARE_MAP
                + ",\"red_map\":{\"join_red\":\"0\",\"like_red\":\"0\",\"discuss_red\":\"0\"},\"scene_id\":\"\",\"template_id\":\"105\","
                + "\"is_new_content\":\"0\",\"content_tips\":\"\"}";
    }

    /** The organiser's article list, and its one article opened for managing. */
    ArticleManagerActivity openManager() {
        // Registered before openFromList because that call opens the manager, which may ask for
        // the detail right away.
        api.ok(DETAIL, article("Trip notes"));
        ArticleManagerActivity manage = openFromList();
        // 321 appears only in the detail answer, so seeing it on screen shows that the answer was
        // received and displayed, not just that the list's title was carried over.
        LocalServer.await(() -> Shown.text(manage.getWindow().getDecorView(), "321") != null);
        assertEquals("6002", api.last(DETAIL).get("info_id"));
        return manage;
    }

    ArticleManagerActivity openFromList() {
        // Reuses ManagePartyListTest's page and party builders, replacing the row's info_type
        // value party with article.
        api.ok(ManagePartyListTest.LIST, ManagePartyListTest.page("0",
                ManagePartyListTest.party("6002", "Trip notes", "0").replace("\"info_type\":\"party\"", "\"info_type\":\"article\"")));
        ArticleVoteListActivity list = Robolectric.buildActivity(ArticleVoteListActivity.class).setup().get();
        // The list loads from the local server asynchronously, so the click waits until the
        // adapter holds exactly the one row.
        LocalServer.await(() -> list.adapter.getItems().size() == 1);
        Shown.rowWith(list.recyclerView, "Trip notes").performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(ArticleManagerActivity.class.getName(), open.getComponent().getClassName());

        // The manager is built from the very intent the list started, so it receives whatever
        // extras the list set, including the id that openManager checks in the detail request.
        return Robolectric.buildActivity(ArticleManagerActivity.class, open).setup().get();
    }

    @Test
    public void anArticlesCollectorsAreListed() {
        ArticleManagerActivity manage = openManager();
        api.ok("api.open.manager.favorite.list", "{\"list_count\":\"1\",\"next_page\":\"0\",\"list\":[{\"user_name\":\"Wang\","
                + "\"create_date\":\"2026-12-01\",\"info_id\":\"6002\",\"user_head\":\"\",\"user_id\":\"77\"}]}");
        // The 收藏管理 row starts the collectors list, checked by class name before that screen is
        // built from the same intent.
        Shown.rowWith(manage.getWindow().getDecorView(), "收藏管理").performClick();
        Intent open = shadowOf(manage).getNextStartedActivity();
        assertEquals(CollectListActivity.class.getName(), open.getComponent().getClassName());

        CollectListActivity collectors = Robolectric.buildActivity(CollectListActivity.class, open).setup().get();
        View root = collectors.getWindow().getDecorView();
        // the list stands in the step-load layout that the answer shows
        LocalServer.await(() -> Shown.text(root, "Wang") != null);
        // list_count "1" in the collectors answer becomes the count in the header text 共1人收藏.
        assertEquals("共1人收藏", ((android.widget.TextView) collectors.findViewById(R.id.tv_collect_num)).getText().toString());
        // The collectors request carries the article id 6002 passed on from the manager.
        assertEquals("6002", api.last("api.open.manager.favorite.list").get("info_id"));
    }

    @Test
    public void anArticleWhoseDetailsAreRefusedOpensNoEditor() {
        // refuse makes the detail call fail with "busy", so the manager waits on its error layout
        // instead of on data.
        api.refuse(DETAIL, "busy");
        ArticleManagerActivity manage = openFromList();
        LocalServer.await(() -> manage.netErrorLayout.getVisibility() == View.VISIBLE);
        Shown.rowWith(manage.getWindow().getDecorView(), "编辑详情").performClick();
        // With no detail loaded, a click on 编辑详情 starts no activity.
        assertNull(shadowOf(manage).getNextStartedActivity());
    }

    @Test
    public void anArticleOpenedFromTheListIsRenamed() {
        ArticleManagerActivity manage = openManager();
        // The modify answer holds only a share map, wrapped in braces to form an object.
        api.ok(MODIFY, "{" + SHARE_MAP + "}");
        View root = manage.getWindow().getDecorView();
        Shown.rowWith(root, "编辑详情").performClick();
        Intent edit = shadowOf(manage).getNextStartedActivity();
        assertEquals(ArticleUpdateActivity.class.getName(), edit.getComponent().getClassName());

        ArticleUpdateActivity update = Robolectric.buildActivity(ArticleUpdateActivity.class, edit).setup().get();
        // Waits until the update screen holds its loaded article before the title bar is tapped to
        // open the rename dialog.
        LocalServer.await(() -> update.articleInfo != null);
        update.titleBar.performClick();
        EditText2BtnDialog dialog = (EditText2BtnDialog) ShadowDialog.getLatestDialog();
        dialog.inputBox.setText("Trip notes, part two");
        dialog.findViewById(R.id.btn_sure).performClick();
        // The title bar showing the new text shows that the modify answer came back and the screen
        // applied it.
        LocalServer.await(() -> Shown.text(update.titleBar, "Trip notes, part two") != null);

        // The rename goes out as a generic modify call, told apart by info_type "article" and
        // modify_type "title", with the new text in modify_content.
        Map<String, String> sent = api.last(MODIFY);
        assertEquals("6002", sent.get("info_id"));
        assertEquals("article", sent.get("info_type"));
        assertEquals("title", sent.get("modify_type"));
        assertEquals("Trip notes, part two", sent.get("modify_content"));
    }
}
