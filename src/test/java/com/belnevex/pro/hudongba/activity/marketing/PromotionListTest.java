/*
 * Tests the organiser's promotion lists, opened the way a user reaches them: from the "me" tab's
 * organiser entry. Default 2542 and 2500 answers fill every tab, and a test replaces them before
 * open() when it needs another shape. Helpers find a tab's fragment view, extract the page numbers
 * of fission-type list requests, trigger the fission list's load-more and tap through row menus
 * and their confirm dialogs. The controller and activity fields are shared. A test that recreates
 * the screen must reread activity from the controller before the helpers use it.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import app.api.service.result.entity.PartyEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.TabMeActivity;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.testsupport.Shown;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheManager;
import com.belnevex.pro.hudongba.activity.marketing.promotion.FissionListFragment;
import com.belnevex.pro.hudongba.activity.marketing.promotion.MarketingAllPartyFragment;
import com.belnevex.pro.hudongba.activity.marketing.promotion.MarketingManageFragment;
import com.belnevex.pro.hudongba.activity.publish.CreationFissionPartyActivity;
import com.belnevex.pro.hudongba.testsupport.ProAnswers;
import com.belnevex.pro.hudongba.testsupport.Views;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The organiser's promotion lists (TabMyMarketingActivity, opened from the organiser menu of the
 * "me" tab): the "all" tab lists 2542, each type tab lists 2500 with its promotion type; a row's
 * menu closes, deletes, edits or copies a promotion.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionListTest {

    @Rule
    public LocalServer local = new LocalServer();
    private final ProAnswers answers = new ProAnswers();
    /**
     * Kept so a test can recreate or destroy the same screen.
     */
    private ActivityController<TabMyMarketingActivity> controller;
    private TabMyMarketingActivity activity;

    @Before
    public void signIn() {
        local.server.setDispatcher(answers);
        AppConfig.setUserId(MainApplication.appContext, "1295");
        AppConfig.setUserLogin(MainApplication.appContext, true);
        // The row's type code on the "all" tab is "4" by default. The 2500 row is type "7", which
        // the fission tab shows.
        answers.ok("2542", "{\"hasNextPage\":\"0\",\"partyList\":[" + row("Tea party", "4") + "]}");
        answers.ok("2500", "{\"hasNextPage\":\"0\",\"promotionList\":[" + row("Spring draw", "7") + "]}");
    }

    /**
     * One list row in the shape both lists use. Only the title and type code vary, and the
     * promotion id is always "a1", which the delete, close and edit assertions expect.
     */
    private static String row(String title, String type) {
        return "{\"title\":\"" + title + "\",\"promotionTypeCode\":\"" + type + "\",\"status\":\"4\",\"state\":\"1\""
                + ",\"posterImage\":\"/p.jpg\",\"promotionId36\":\"a1\",\"infoType\":\"party\",\"hits\":\"3\",\"join\":\"1\"}";
    }

    /** The organiser menu of the "me" tab opens the promotion lists. */
    private void open() {
        TabMeActivity me = Robolectric.buildActivity(TabMeActivity.class).setup().get();
        me.findViewById(R.id.layout_my_issue).performClick();
        Intent lists = shadowOf(me).getNextStartedActivity();
        // The organiser entry must start TabMyMarketingActivity. The lists are then built from
        // that captured intent, not from a fresh one.
        assertEquals(TabMyMarketingActivity.class.getName(), lists.getComponent().getClassName());
        controller = Robolectric.buildActivity(TabMyMarketingActivity.class, lists).setup();
        activity = controller.get();
        // Loaded means five 2500 requests, one for each of the five types the first test expects,
        // and the "all" tab showing its row.
        LocalServer.await(() -> answers.sent("2500").size() == 5
                && Views.shownText(activity.getWindow().getDecorView(), "Tea party") != null);
    }

    private View page(Class<? extends Fragment> type) {
        // Reads from the current activity field, so after a recreate it finds the rebuilt
        // fragments. A missing type fails with its name.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** The pages of the fission list (promotion type 7) asked for so far, in order. */
    private List<String> fissionPages() {
        // Only requests with promotionType "7" are kept, so requests from the other tabs don't
        // shift the fission page sequence. An entry is null when a request carried no pageNum.
        List<String> pages = new ArrayList<>();
        for (Map<String, String> sent : answers.sent("2500")) {
            if ("7".equals(sent.get("promotionType"))) {
                pages.add(sent.get("pageNum"));
            }
        }
        return pages;
    }

    private String lastFissionPage() {
        List<String> pages = fissionPages();
        // Needs at least one recorded fission request. Callers use it only after waiting for one,
        // since an empty list would make get(-1) throw.
        return pages.get(pages.size() - 1);
    }

    /** What the fission list does when it is scrolled to its end. */
    private void loadMoreFissions() throws Exception {
        // Each call looks up the fission fragment again, so after a recreate it reaches the
        // rebuilt list.
        Shown.loadMore(page(FissionListFragment.class).findViewById(R.id.marketing_luckDraw_recyclerView));
    }

    private static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    @Test
    public void eachTabListsItsPromotionType() {
        open();

        // The TreeSet removes duplicates and orders the types as strings. The comparison with "[1,
        // 3, 4, 5, 7]" therefore doesn't depend on the order of requests.
        Set<String> types = new TreeSet<>();
        for (Map<String, String> sent : answers.sent("2500")) {
            types.add(sent.get("promotionType"));
        }
        assertEquals("[1, 3, 4, 5, 7]", types.toString());
        assertNotNull(Views.shownText(page(FissionListFragment.class), "Spring draw"));
    }

    @Test
    public void afterARotationTheRebuiltListLoadsMoreFromItsSecondPage() throws Exception {
        // hasNextPage "1" keeps the fission list able to load more, both before and after the
        // rotation.
        answers.ok("2500", "{\"hasNextPage\":\"1\",\"promotionList\":[" + row("Spring draw", "7") + "]}");
        open();
        TextView search = page(FissionListFragment.class).findViewById(R.id.et_find_search);
        search.setText("Spring");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search sends the second fission request, and the load-more below sends the third.
        LocalServer.await(() -> fissionPages().size() == 2);
        loadMoreFissions();
        LocalServer.await(() -> fissionPages().size() == 3);

        // the rotated screen shows the search's page 1 again, so the next page it asks for is 2
        controller.recreate();
        // recreate builds a new activity instance, so the old reference would point at the
        // destroyed one.
        activity = controller.get();
        // First the rebuilt list's own request must arrive, and the UI must settle. Only then is
        // the load-more triggered, so it reaches the new list.
        LocalServer.await(() -> fissionPages().size() > 3);
        Shown.settle();
        loadMoreFissions();
        // The rebuilt list's first request asks for page 1. Waiting for a different page number
        // catches the load-more request.
        LocalServer.await(() -> !"1".equals(lastFissionPage()));
        assertEquals("2", lastFissionPage());
    }

    @Test
    public void aListAnswerWithoutItsPageFlagEndsInTheErrorPage() {
        // Without hasNextPage, the fission tab is expected to show the reload text instead of the
        // row.
        answers.ok("2500", "{\"promotionList\":[" + row("Spring draw", "7") + "]}");
        open();

        LocalServer.await(() -> Views.shownText(page(FissionListFragment.class), "网络错误，点击重新加载") != null);
    }

    private static String options(String second) {
        // Two filter choices: "-1" labelled 全部 and "9" with the given label. Picking the second
        // sends "9", and a reset goes back to "-1".
        return "[{\"object_id\":\"-1\",\"object_value\":\"全部\"},{\"object_id\":\"9\",\"object_value\":\"" + second + "\"}]";
    }

    @Test
    public void filterAndSearchAskForTheChosenStateAndTitle() {
        // This list is keyed by its method name instead of a number.
        String manageList = "api.open.user.manager_pub_info_all";
        answers.ok(manageList, "{\"all_info_count\":\"0\",\"next_state\":\"0\",\"starting_info_count\":\"0\",\"manager_info_list\":[],"
                + "\"party_state_list\":" + options("进行中") + ",\"party_ischarge_list\":" + options("收费") + "}");
        open();
        View all = page(MarketingAllPartyFragment.class);

        // the state choices show only while the filter box is ticked, and close once one is picked
        assertNull(Views.shownText(all, "未开始"));
        all.findViewById(R.id.tv_screen).performClick();
        Shown.settle();
        assertNotNull(Views.shownText(all, "未开始"));
        ((ListView) all.findViewById(R.id.listView)).performItemClick(null, 2, 2);
        assertNull(Views.shownText(all, "未开始"));
        // Picking a state reloads 2542. The search sends a third request that keeps the chosen
        // state and adds the title.
        LocalServer.await(() -> answers.sent("2542").size() == 2);
        TextView search = all.findViewById(R.id.et_find_search);
        search.setText("tea");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        LocalServer.await(() -> answers.sent("2542").size() == 3);

        List<Map<String, String>> sent = answers.sent("2542");
        assertEquals("2", sent.get(1).get("state"));
        assertEquals("2", sent.get(2).get("state"));
        assertEquals("tea", sent.get(2).get("title"));

        // 报名活动's panel lists the answer's states and fees: a choice each, 确认, then 重置 and 确认
        View manage = page(MarketingManageFragment.class);
        // The fee choices come from the manage list's answer, so they are awaited before being
        // tapped.
        LocalServer.await(() -> Views.shownText(manage.findViewById(R.id.gv_fee), "收费") != null);
        Views.shownText(manage.findViewById(R.id.gv_states), "进行中").performClick();
        Views.shownText(manage.findViewById(R.id.gv_fee), "收费").performClick();
        manage.findViewById(R.id.tv_confirm).performClick();
        LocalServer.await(() -> answers.sent(manageList).size() == 2);
        manage.findViewById(R.id.tv_reset).performClick();
        manage.findViewById(R.id.tv_confirm).performClick();
        LocalServer.await(() -> answers.sent(manageList).size() == 3);
        sent = answers.sent(manageList);
        // Choosing the second state and fee sends "9" for both. Reset followed by confirm sends
        // "-1" for both, as the next assertion shows.
        assertEquals("9 9", sent.get(1).get("party_state") + " " + sent.get(1).get("party_ischarge"));
        assertEquals("-1 -1", sent.get(2).get("party_state") + " " + sent.get(2).get("party_ischarge"));
    }

    @Test
    public void resetBeforeTheFilterChoicesLoadKeepsAllStatesAndFees() {
        open();
        // the 报名活动 list is not answered, so its panel has no choices when 重置 is tapped
        View manage = page(MarketingManageFragment.class);
        manage.findViewById(R.id.tv_reset).performClick();
        manage.findViewById(R.id.tv_confirm).performClick();
        String manageList = "api.open.user.manager_pub_info_all";
        LocalServer.await(() -> answers.sent(manageList).size() == 2);
        // With no choices loaded, reset still leaves both values at "-1" instead of failing.
        assertEquals("-1 -1", answers.sent(manageList).get(1).get("party_state") + " " + answers.sent(manageList).get(1).get("party_ischarge"));
    }

    @Test
    public void closingAndDeletingAskFirstThenSendTheirRequests() {
        // Empty answers let both the close and the delete succeed.
        answers.ok("2501", "{}").ok("2502", "{}");
        open();
        View fission = page(FissionListFragment.class);

        fission.findViewById(R.id.manage_layout).performClick();
        // the menu holds its own rows, each with its word, and no other dialog's views
        assertNotNull(Shown.text(ShadowDialog.getLatestDialog().findViewById(R.id.ll_shanchu), "删除"));
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.pop_content));
        // Closing needs a second tap on the confirm dialog. The request then carries state "0" and
        // the row's id "a1".
        tap(ShadowDialog.getLatestDialog(), R.id.ll_guanbi);
        tap(ShadowDialog.getLatestDialog(), R.id.pop_sure);
        LocalServer.await(() -> "已关闭报名".equals(Views.toast()));
        assertEquals("0", answers.sent("2501").get(0).get("state"));
        assertEquals("a1", answers.sent("2501").get(0).get("promotionId36"));

        fission.findViewById(R.id.manage_layout).performClick();
        tap(ShadowDialog.getLatestDialog(), R.id.ll_shanchu);
        // Delete goes through the same confirm dialog, and its success is seen through the toast.
        tap(ShadowDialog.getLatestDialog(), R.id.pop_sure);
        LocalServer.await(() -> "删除成功".equals(Views.toast()));
        assertEquals("a1", answers.sent("2502").get(0).get("promotionId36"));
    }

    @Test
    public void aDeleteAnsweredAfterTheListsAreClosedIsStillReported() {
        answers.ok("2502", "{}");
        open();
        View fission = page(FissionListFragment.class);

        fission.findViewById(R.id.manage_layout).performClick();
        tap(ShadowDialog.getLatestDialog(), R.id.ll_shanchu);
        tap(ShadowDialog.getLatestDialog(), R.id.pop_sure);
        // The whole activity is torn down right after confirming. The delete's toast must still
        // appear once the answer arrives.
        controller.pause().stop().destroy();
        LocalServer.await(() -> "删除成功".equals(Views.toast()));
    }

    private static String copied(String images) {
        // A show_info_copy answer that is empty apart from the title and the image list. Images
        // arrive as key^path and are handed to the editor as key,path|; for example "kb^/b.jpg"
        // becomes "kb,/b.jpg|".
        return "{\"title\":\"Tea party\",\"content\":\"\",\"image_upload_after\":\"" + images + "\",\"movie_upload_after\":\"\","
                + "\"swf_upload_after\":\"\",\"join_limit_pub\":\"0\",\"scene\":\"0\",\"location_text\":\"\",\"location_area\":\"\","
                + "\"end_time\":\"0\",\"start_date\":\"\",\"over_date\":\"\",\"join_property\":[],\"person_num\":\"0\",\"pay_item\":[]}";
    }

    /** Publishes the "all" tab's party again through its menu; returns what its editor is handed. */
    private PartyEntity publishAgain(View all) {
        // Opens the row menu, chooses publish-again and confirms. It then waits for the editor to
        // start and returns the party the screen cached under release_one_more_party.
        all.findViewById(R.id.manage_layout).performClick();
        tap(ShadowDialog.getLatestDialog(), R.id.ll_zaifa);
        tap(ShadowDialog.getLatestDialog(), R.id.btn_dialog_findpsw_email_sure);
        LocalServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Consuming the started intent matters: otherwise the next call's peek would already see
        // this intent and read a party cached too early.
        shadowOf(activity).getNextStartedActivity();
        return (PartyEntity) CacheManager.getInstance(activity).getAsObject("release_one_more_party");
    }

    @Test
    public void aPartyPublishedAgainCarriesOnlyItsOwnImages() {
        // This test's "all" tab row uses type code "0" instead of the default "4".
        answers.ok("2542", "{\"hasNextPage\":\"0\",\"partyList\":[" + row("Tea party", "0") + "]}");
        open();
        View all = page(MarketingAllPartyFragment.class);
        answers.ok("api.open.managerinfo.show_info_copy", copied("ka^/a.jpg"));
        // The first publish caches a party with ka's image. The second must carry only kb's image,
        // with nothing left over from the first.
        publishAgain(all);

        answers.ok("api.open.managerinfo.show_info_copy", copied("kb^/b.jpg"));
        assertEquals("kb,/b.jpg|", publishAgain(all).imageNetUrls);
    }

    @Test
    public void editingAndCopyingOpenTheCreationScreen() {
        open();
        View fission = page(FissionListFragment.class);

        fission.findViewById(R.id.manage_layout).performClick();
        tap(ShadowDialog.getLatestDialog(), R.id.ll_bianji);
        // Edit starts the creation screen at once, while copy needs a confirm first. The type
        // extra tells them apart: "2" for edit and "3" for copy.
        Intent edit = shadowOf(activity).getNextStartedActivity();
        fission.findViewById(R.id.manage_layout).performClick();
        tap(ShadowDialog.getLatestDialog(), R.id.ll_fuzhi);
        tap(ShadowDialog.getLatestDialog(), R.id.pop_sure);
        Intent copy = shadowOf(activity).getNextStartedActivity();

        assertEquals(CreationFissionPartyActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("2", edit.getStringExtra("type"));
        assertEquals("a1", edit.getStringExtra("promotionId36"));
        assertEquals(CreationFissionPartyActivity.class.getName(), copy.getComponent().getClassName());
        assertEquals("3", copy.getStringExtra("type"));
    }
}
