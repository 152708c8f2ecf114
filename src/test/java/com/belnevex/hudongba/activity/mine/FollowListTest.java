/*
 * Opens the follow-related screens from the Me tab against a scripted local server and checks what
 * each list shows and sends. Setup signs in, stores a user id and a private secret, installs the
 * dispatcher and builds TabMeActivity. Clicks on that activity start the screens under test, and
 * each started Intent is then built into its own activity. The organiser test unfollows twice
 * through a popup menu and a confirm dialog, refused first and then accepted, and then flips the
 * row back with a broadcast. The fans test checks the list, the drawer filter and a mobile-number
 * search.
 */
package com.belnevex.hudongba.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

/**
 * The follow list: the organisers I follow (the partner page's 关注的主办方), one unfollowed through
 * its menu and the confirm dialog; and my fans (the organiser menu's 粉丝管理), listed and searched.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class FollowListTest {

    @Rule
    public LocalServer local = new LocalServer();
    /**
     * Shared by both tests. Scripting a method again changes what later requests for it receive,
     * and the two unfollow rounds rely on that.
     */
    ApiAnswers api = new ApiAnswers();
    /**
     * Built in signIn; both tests start their screen from a click on it.
     */
    TabMeActivity me;

    @Before
    public void signIn() {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.setUserLogin(app, true);
        AppConfig.setUserId(app, "1001");
        // A static field set directly, so it stays set for any later test in the same JVM.
        AppConfig.privateSecret = "secret";
        local.server.setDispatcher(api);
        me = Robolectric.buildActivity(TabMeActivity.class).setup().get();
    }

    /**
     * A complete share_info object, spliced into the focus-list answer so that each row entry
     * carries every share field.
     */
    static final String SHARE = "{\"share_title\":\"t\",\"share_description\":\"d\",\"share_sms\":\"s\",\"share_wechat_url\":\"u\","
            + "\"share_wap_url\":\"u\",\"qq_icon\":\"\",\"weibo_icon\":\"\",\"weixin_msg_icon\":\"\",\"weixin_tl_icon\":\"\"}";

    @Test
    public void aFollowedOrganizerIsListedAndUnfollowed() {
        // One organiser with focus_count "1" and join_count "340"; the count text and the row's
        // "340人报名" below are read back from these two fields.
        api.ok("api.open.user.manager_focus_myfocus", "{\"next_page\":\"0\",\"focus_count\":\"1\",\"focus_list\":[{\"address\":\"Hangzhou\","
                + "\"info_count\":\"12\",\"myself_url\":\"\",\"join_count\":\"340\",\"shop_desc\":\"Reading club\",\"shop_icon\":\"\","
                + "\"shop_name\":\"Book Friends\",\"shop_id\":\"s1\",\"share_info\":" + SHARE + "}]}");
        me.findViewById(R.id.layout_focus_organizer).performClick();
        Intent open = shadowOf(me).getNextStartedActivity();
        assertEquals(MyFoucusOrganizerActivity.class.getName(), open.getComponent().getClassName());
        MyFoucusOrganizerActivity list = Robolectric.buildActivity(MyFoucusOrganizerActivity.class, open).setup().get();
        // The list fills only after the request returns, so its size is polled before the page
        // request is inspected.
        LocalServer.await(() -> list.organizers.size() == 1);

        // The first load asks for page 1.
        assertEquals("1", api.last("api.open.user.manager_focus_myfocus").get("page_num"));
        assertEquals("1", list.countText.getText().toString());
        assertNotNull(Shown.text(Shown.rowWith(list.listView, "Book Friends"), "340人报名"));

        // the server turns the first unfollow down: the count taken off before the answer comes back
        api.ok("api.open.user.manager_focus", "{\"is_update\":\"1\",\"focus_type\":\"2\",\"shop_id\":\"s1\"}");
        unfollow(list);
        LocalServer.await(() -> ShadowToast.getLatestToast() != null);
        assertNotNull(Shown.text(ShadowToast.getLatestToast().getView(), "操作失败，请重试"));
        // These three checks show that the count taken off early was put back, still "1" and
        // visible, once the refusal arrived.
        assertEquals("我关注了", list.tab1Text.getText().toString());
        assertEquals("1", list.countText.getText().toString());
        assertEquals(View.VISIBLE, list.countText.getVisibility());

        // An is_update of "0" is the accepted answer; the wait below watches the row's isfoucused
        // turn to "2".
        api.ok("api.open.user.manager_focus", "{\"is_update\":\"0\",\"focus_type\":\"2\",\"shop_id\":\"s1\"}");
        unfollow(list);
        LocalServer.await(() -> "2".equals(list.organizers.get(0).isfoucused));

        // The request names the shop by focus_shop_id and asks for focus_type "2", the same value
        // the row takes once the unfollow is accepted.
        assertEquals("s1", api.last("api.open.user.manager_focus").get("focus_shop_id"));
        assertEquals("2", api.last("api.open.user.manager_focus").get("focus_type"));
        // With its only organiser unfollowed, the tab header switches to the "none followed"
        // wording.
        assertEquals("我没有关注主办方", list.tab1Text.getText().toString());

        // followed again elsewhere (the details page tells through the broadcast): the single row follows
        list.sendBroadcast(new Intent("com.belnevex.hudongba.foucus_change_type").putExtra("focus_state", "1").putExtra("shop_id", "s1"));
        // The receiver runs after sendBroadcast returns, so the row is read only after
        // Shown.settle.
        Shown.settle();
        // A focus_state of "1" for shop s1 marks the row as followed again.
        assertEquals("1", list.organizers.get(0).isfoucused);
    }

    /**
     * Opens the row's menu, picks 取消关注 in the latest popup window, waits for the confirm dialog
     * and presses its own 取消关注. Each step needs the window opened by the one before it.
     */
    static void unfollow(MyFoucusOrganizerActivity list) {
        Shown.rowWith(list.listView, "Book Friends").findViewById(R.id.look_detaial).performClick();
        TextView unfollow = Shown.text(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "取消关注");
        unfollow.performClick();
        // The dialog can appear after the click returns, so the test polls for it rather than
        // reading it at once.
        LocalServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Shown.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消关注").performClick();
    }

    /**
     * Builds a one-row fans answer with totalRow "1", no next page and an empty focusTimeList; the
     * fans test substitutes a non-empty list where it needs the time filter.
     */
    static String fans(String name) {
        return "{\"totalRow\":\"1\",\"isNextPage\":false,\"focusTimeList\":[],\"queryShopFocusList\":[{\"name\":\"" + name
                + "\",\"mobile\":\"13800000000\",\"lastJoinDate\":\"2026-05-01\"}]}";
    }

    @Test
    public void myFansAreListedAndSearched() {
        // This first answer offers one focus time, 一周内, which is what the drawer filter is built
        // from.
        api.ok("1314", fans("Li Lei").replace("\"focusTimeList\":[]", "\"focusTimeList\":[{\"timeId\":\"1\",\"timeValue\":\"一周内\"}]"));
        // 粉丝管理 is found by its text among the rows of the Me tab's recycler.
        Shown.rowWith(me.findViewById(R.id.recyler_view), "粉丝管理").performClick();
        Intent open = shadowOf(me).getNextStartedActivity();
        assertEquals(FansManageActivity.class.getName(), open.getComponent().getClassName());
        FansManageActivity fans = Robolectric.buildActivity(FansManageActivity.class, open).setup().get();
        LocalServer.await(() -> fans.adapter.getItemCount() == 1);

        // emptyTextView holds the total even when the list has rows: totalRow "1" gives 共1人关注了我.
        assertEquals("共1人关注了我", fans.emptyTextView.getText().toString());
        assertNotNull(Shown.rowWith(fans.recyclerView, "Li Lei"));
        // the focus-time filter is built into the drawer once the answer offers a time
        LocalServer.await(() -> fans.screenAdapter != null && fans.screenAdapter.getView() != null);
        // The filter's view hangs directly under drawerContent.
        assertEquals(fans.drawerContent, fans.screenAdapter.getView().getParent());
        // its reset and confirm say what they do
        View filter = fans.screenAdapter.getView();
        assertNotNull(Shown.text(filter.findViewById(R.id.btn_title_bar_skip), "确定"));
        // The confirm button must come before the time grid in reading order.
        Shown.assertReadInOrder(filter.findViewById(R.id.btn_title_bar_skip), filter.findViewById(R.id.gv_join_time));

        // A different name in the second answer proves the list was reloaded from the search, not
        // kept from the first load.
        api.ok("1314", fans("Han Meimei"));
        ((TextView) fans.findViewById(R.id.et_find_search)).setText("138");
        fans.searchButton.performClick();
        LocalServer.await(() -> Shown.text(fans.recyclerView, "Han Meimei") != null);
        // The typed "138" goes out as mobile, and the search restarts at page 1.
        assertEquals("138", api.last("1314").get("mobile"));
        assertEquals("1", api.last("1314").get("pageNum"));
    }
}
