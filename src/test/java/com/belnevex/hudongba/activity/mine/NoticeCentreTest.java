/*
 * Covers the notice centre, a group's notice list and the notice settings against a local server
 * set up once before each test. "1350" answers supply the groups and unread counts. "1351"
 * supplies a group's notices, "1352" marks notices read, and "1353" and "1354" read and save
 * settings. Answers are swapped just before a mark-read tap, so the refresh that follows it sees
 * the updated server state. Rows are awaited by adapter position because binding happens after the
 * answers arrive.
 */
package com.belnevex.hudongba.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.TabMeActivity;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.view.uiview.SwitchButton;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The notice centre (消息, from the organiser's menu) and a group's notice list: groups and their
 * unread counts come from the server, a group opens its list, notices are marked read one by one
 * or all at once.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeCentreTest {

    @Rule
    public LocalServer local = new LocalServer();

    private final ApiAnswers answers = new ApiAnswers();

    @Before
    public void signedIn() {
        AppConfig.setUserId(RuntimeEnvironment.getApplication(), "1001");
        // Set in setup while the answers are still empty. Answers each test adds later still reach
        // the server, since the dispatcher is the same object.
        local.server.setDispatcher(answers);
    }

    /**
     * The join group's red dot and allCount both equal the argument, and the official group always
     * has 0. groups(2) shows a badge of "2", and groups(0) hides it.
     */
    private static String groups(int join) {
        return "{\"allCount\":\"" + join + "\",\"noticeGroupList\":["
                + "{\"groupName\":\"报名通知\",\"groupType\":\"join\",\"groupContent\":\"张三报名了读书会\",\"groupRedDot\":" + join + "},"
                + "{\"groupName\":\"官方通知\",\"groupType\":\"official\",\"groupContent\":\"\",\"groupRedDot\":0}]}";
    }

    private static View row(RecyclerView list, int position) {
        // The holder exists only once the adapter has bound that position, so the helper waits
        // before reading its itemView.
        LocalServer.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void groupsShowAGroupOpensAndAllAreMarkedRead() {
        answers.ok("1350", groups(2)).ok("1352", "{}");
        AppConfig.setUserLogin(RuntimeEnvironment.getApplication(), true);
        TabMeActivity me = Robolectric.buildActivity(TabMeActivity.class).setup().get();
        me.findViewById(R.id.iv_organizer_notice).performClick(); // the organiser's menu
        Intent open = shadowOf(me).getNextStartedActivity();
        assertEquals(AllNoticeNewActivity.class.getName(), open.getComponent().getClassName());
        // Counted after the Me tab's own "1350" requests, so the await below sees only the
        // centre's two.
        int asked = answers.sent("1350").size();
        AllNoticeNewActivity centre = Robolectric.buildActivity(AllNoticeNewActivity.class, open).setup().get();
        // onCreate (the list) and onResume (the unread count) both ask: both answers are in before the next step.
        LocalServer.await(() -> answers.sent("1350").size() == asked + 2 && centre.unreadCount == 2);

        RecyclerView groups = centre.findViewById(R.id.listView_allmotice);
        View join = row(groups, 0);
        assertEquals("报名通知", ((TextView) join.findViewById(R.id.group_type)).getText().toString());
        assertEquals("张三报名了读书会", ((TextView) join.findViewById(R.id.group_content)).getText().toString());
        assertEquals("2", ((TextView) join.findViewById(R.id.tv_praise_comment_count1)).getText().toString());

        join.performClick();
        Intent list = shadowOf(centre).getNextStartedActivity();
        assertEquals(PartyNoticeActivity.class.getName(), list.getComponent().getClassName());
        // The tapped group's type goes along so its list asks for that group.
        assertEquals("join", list.getStringExtra("groupType"));
        // Its unread count goes along: the list's "mark all read" needs it.
        assertEquals(2, list.getIntExtra("redNum", 0));

        // Swapped before the mark-all tap, so the refresh after "1352" gets zero unread and the
        // badge hides.
        answers.ok("1350", groups(0));
        centre.findViewById(R.id.btn_title_bar_skip).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog's sure button. Nothing is sent until it is pressed.
        confirm.findViewById(R.id.btn_dialog_findpsw_email_sure).performClick();
        LocalServer.await(() -> answers.last("1352") != null && centre.unreadCount == 0);
        // Marking all read sends type "1". Marking a single notice sends type "0".
        assertEquals("1", answers.last("1352").get("type"));
        assertEquals(View.GONE, row(groups, 0).findViewById(R.id.tv_praise_comment_count1).getVisibility());
    }

    /**
     * One join notice whose isRead is the argument, with hasNextPage "0" so there is no further
     * page.
     */
    private static String notices(String isRead) {
        return "{\"hasNextPage\":\"0\",\"noticeList\":[{\"noticeId36\":\"n1\",\"title\":\"报名成功\","
                + "\"content\":\"张三报名了读书会\",\"createDate\":\"2024-05-01 10:00\",\"isRead\":\"" + isRead + "\"}]}";
    }

    @Test
    public void aGroupsNoticesAreReadOneByOneOrAllAtOnce() {
        answers.ok("1351", notices("0")).ok("1352", "{}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PartyNoticeActivity.class)
                .putExtra("groupType", "join").putExtra("redNum", 1);
        PartyNoticeActivity list = Robolectric.buildActivity(PartyNoticeActivity.class, intent).setup().get();

        assertEquals("报名通知", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView notices = list.findViewById(R.id.party_notice_recy);
        View notice = row(notices, 1); // after the list's refresh header
        assertEquals("join", answers.last("1351").get("groupType"));
        assertEquals("报名成功", ((TextView) notice.findViewById(R.id.party_title)).getText().toString());
        assertEquals("张三报名了读书会", ((TextView) notice.findViewById(R.id.party_content)).getText().toString());
        // The no-data text stays hidden while a notice is listed.
        assertFalse(list.findViewById(R.id.tv_manage_tab_no_data).isShown());

        notice.performClick();
        LocalServer.await(() -> answers.last("1352") != null);
        assertEquals("0", answers.last("1352").get("type"));
        // A single notice is marked by its noticeId36.
        assertEquals("n1", answers.last("1352").get("noticeId36"));

        answers.ok("1351", notices("1"));
        list.findViewById(R.id.btn_title_bar_skip).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_findpsw_email_sure).performClick();
        // Both the count dropping to 0 and a second "1351" request are awaited, because marking
        // all read reloads the list.
        LocalServer.await(() -> list.redNum == 0 && answers.sent("1351").size() == 2);
        // The group's type goes out as redDotType.
        assertEquals("join", answers.last("1352").get("redDotType"));
        assertEquals("1", answers.last("1352").get("type"));
    }

    @Test
    public void anEmptyLaterPageKeepsTheLoadedNoticesShown() {
        // hasNextPage is "n1" instead of "0", so the list allows loading a further page.
        answers.ok("1351", notices("0").replace("\"hasNextPage\":\"0\"", "\"hasNextPage\":\"n1\""));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PartyNoticeActivity.class)
                .putExtra("groupType", "join").putExtra("redNum", 1);
        PartyNoticeActivity list = Robolectric.buildActivity(PartyNoticeActivity.class, intent).setup().get();
        RecyclerView notices = list.findViewById(R.id.party_notice_recy);
        row(notices, 1);

        answers.ok("1351", "{\"hasNextPage\":\"0\",\"noticeList\":[]}");
        // Calls the load-more listener directly instead of scrolling to the end.
        new NoticeLoadMoreListener(list).onLoadMore();
        // The empty page's hasNextPage "0" ends up in lastId, which marks that its answer has been
        // applied.
        LocalServer.await(() -> "0".equals(list.lastId));
        assertEquals(View.VISIBLE, notices.getVisibility());
        assertEquals(View.GONE, list.netErrorLayout.getVisibility());
        // The first page's notice stays in place after the empty page.
        assertEquals("报名成功", ((TextView) row(notices, 1).findViewById(R.id.party_title)).getText().toString());
    }

    @Test
    public void noticeSettingsShowAndASwitchIsSaved() {
        answers.ok("1353", "{\"configList\":[{\"configKey\":\"wechatPush\",\"configName\":\"微信公众号通知\",\"configValue\":\"1\"}]}")
                .ok("1354", "{}");
        // With notifications turned off for the app, the header reads 已关闭.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        NotificationSetNewActivity settings = Robolectric.buildActivity(NotificationSetNewActivity.class).setup().get();

        assertEquals("已关闭", ((TextView) settings.findViewById(R.id.is_open)).getText().toString());
        View setting = row(settings.findViewById(R.id.message_noticc_recy), 0);
        assertEquals("微信公众号通知", ((TextView) setting.findViewById(R.id.message_type)).getText().toString());
        // The switch starts on because the config's value is "1".
        SwitchButton on = setting.findViewById(R.id.switch_message);

        on.performClick(); // on ("1") to off
        LocalServer.await(() -> answers.last("1354") != null);
        assertEquals("wechatPush", answers.last("1354").get("configKey"));
        // The tap saves the setting under its configKey with the new value "0".
        assertEquals("0", answers.last("1354").get("configValue"));
    }
}
