/*
 * Drives the message tab against canned replies. Request 1350 returns the notice groups with their
 * unread counts and a total, and request 1352 marks everything read. The first test checks the
 * counts on the rows, the 99+ badge, the intent a row starts, and that confirming "mark all read"
 * sends type 1. It also checks that the reload, answered with zero counts, hides the badges. The
 * second test checks the stored total and the confirm dialog's title with a single group.
 */
package com.belnevex.hudongba.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.mine.PartyNoticeActivity;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.RedDotUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The message tab: the notice groups' unread counts from the server show on their rows, a row
 * opens its notice list, and "mark all read" asks the server and reloads the counts.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTabTest {

    @Rule
    public LocalServer local = new LocalServer();

    /**
     * One ApiAnswers per test, installed as the dispatcher before each test. ok() returns the same
     * object, so replies chain, and a later ok() for the same code replaces the answer.
     */
    private final ApiAnswers answers = new ApiAnswers();

    @Before
    public void signedIn() {
        AppConfig.setUserId(RuntimeEnvironment.getApplication(), "1001");
        local.server.setDispatcher(answers);
    }

    /**
     * Builds a 1350 reply whose allCount is the sum, sent as a string. For example, groups(3, 120)
     * gives allCount "123", the party group 3 and the signup group 120.
     */
    private static String groups(int party, int signup) {
        return "{\"allCount\":\"" + (party + signup) + "\",\"noticeGroupList\":["
                + "{\"groupName\":\"活动通知\",\"groupRedDot\":" + party + "},"
                + "{\"groupName\":\"报名通知\",\"groupRedDot\":" + signup + "}]}";
    }

    @Test
    public void noticeGroupCountsShowAndMarkAllReadClearsThem() {
        answers.ok("1350", groups(3, 120)).ok("1352", "{}");
        TabTourActivity tab = Robolectric.buildActivity(TabTourActivity.class).setup().get();

        TextView partyCount = tab.findViewById(R.id.tv_count1);
        // The counts arrive asynchronously, so the test waits for the party count to become
        // visible.
        LocalServer.await(() -> partyCount.getVisibility() == View.VISIBLE);
        assertEquals("3", partyCount.getText().toString());
        // Over 99 the group shows its large badge.
        assertEquals(View.GONE, tab.findViewById(R.id.tv_count3).getVisibility());
        // 120 is over 99, so the signup row hides its small count tv_count3 and shows "99+" in
        // tv_count4.
        assertEquals("99+", ((TextView) tab.findViewById(R.id.tv_count4)).getText().toString());

        tab.findViewById(R.id.ll_msg_party).performClick();
        // A row only starts an activity, so the next started intent is the notice list with its
        // group type and unread count.
        Intent list = shadowOf(tab).getNextStartedActivity();
        assertEquals(PartyNoticeActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("infoRemind", list.getStringExtra("groupType"));
        assertEquals(3, list.getIntExtra("redNum", 0));

        // The zero answer is queued before "mark all read", so the reload that follows it returns
        // empty counts and the await below can end.
        answers.ok("1350", groups(0, 0));
        tab.findViewById(R.id.btn_title_bar_skip).performClick();
        // Confirms the dialog that the title bar button opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_findpsw_email_sure).performClick();
        LocalServer.await(() -> partyCount.getVisibility() == View.GONE);
        // type "1" is the parameter "mark all read" sent with request 1352.
        assertEquals("1", answers.last("1352").get("type"));
        assertEquals(View.GONE, tab.findViewById(R.id.tv_count4).getVisibility());
    }

    @Test
    public void theTotalCountsWithASingleNoticeGroup() {
        answers.ok("1350", "{\"allCount\":\"2\",\"noticeGroupList\":[{\"groupName\":\"官方通知\",\"groupRedDot\":2}]}");
        TabTourActivity tab = Robolectric.buildActivity(TabTourActivity.class).setup().get();
        LocalServer.await(() -> tab.findViewById(R.id.tv_count7).getVisibility() == View.VISIBLE);

        // The one group's count of 2 ends up as the stored notice total read through RedDotUtils.
        assertEquals(2, RedDotUtils.getMyNoticeCount());
        tab.findViewById(R.id.btn_title_bar_skip).performClick();
        // Unread notices: "mark all read" asks to confirm rather than saying there are none.
        assertEquals("标记为已读", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title)).getText().toString());
    }
}
