/*
 * Drives the SMS marketing page under Robolectric against a local HTTP server whose dispatcher, an
 * ApiAnswers, replies to each request code with canned JSON and records what each request sent.
 * Each test registers its answers on api first, then reaches the page through open(), which starts
 * from the me tab, checks the started intent and waits for the account figure before returning.
 * SmsNoticeSettingTest reuses open() and account(). Assertions read both the shown views and the
 * parameters the app sent, through api.last and api.sent, so each step runs in the order answer,
 * act, await, assert.
 */
package com.belnevex.hudongba.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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

/**
 * 短信营销 (the organiser menu of the "me" tab): the SMS account (7002) with its automatic notices,
 * turning a notice on (7001), and the limited-time packages (7030).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class SmsMarketingTest {

    /**
     * The rule owns the local server for each test, and signIn gives its server the dispatcher, so
     * every request the activities make is answered by api.
     */
    @Rule
    public LocalServer local = new LocalServer();
    /**
     * JUnit builds a new instance for each test, so answers and recorded requests never carry over
     * from one test to the next.
     */
    ApiAnswers api = new ApiAnswers();

    @Before
    public void signIn() {
        // The login flag and user id must be set before any activity is built, so the me tab and
        // the pages it opens act for a signed-in user 1001.
        AppConfig.setUserLogin(RuntimeEnvironment.getApplication(), true);
        AppConfig.setUserId(RuntimeEnvironment.getApplication(), "1001");
        local.server.setDispatcher(api);
    }

    /** The account: 600 left, 50 of them limited, every notice off but "joinSuccess" when joinOn. */
    static String account(String joinOn) {
        // Builds the 7002 reply: 600 is the figure open() waits for in smsNumText, and
        // limitRemainNum 50 is the number the limited-SMS line quotes.
        StringBuilder json = new StringBuilder("{\"allSmsCount\":600,\"smsCount\":10,\"limitRemainNum\":\"50\"");
        // Each of these five names gets a Switch field set to "0", so noreadNotice becomes
        // "noreadNoticeSwitch":"0", and only the join notice's state differs between callers.
        for (String notice : new String[] {"noreadNotice", "nopayOrder", "auit", "partyJourney", "partyFinish"}) {
            json.append(",\"").append(notice).append("Switch\":\"0\"");
        }
        // joinOn is spliced in as a quoted string: this class passes "0" so the join notice starts
        // off, and SmsNoticeSettingTest passes "1" so it starts open.
        return json.append(",\"joinSuccessSwitch\":\"").append(joinOn).append("\",\"joinSuccessCount\":25}").toString();
    }

    static SmsMarketingNewActivity open() {
        // Starting from the real me tab, not from the SMS page itself, means the menu row and the
        // intent it fires are checked too.
        TabMeActivity me = Robolectric.buildActivity(TabMeActivity.class).setup().get();
        Shown.rowWith(me.findViewById(R.id.recyler_view), "短信营销").performClick();
        // getNextStartedActivity takes the intent the row click queued, and the SMS page is then
        // built from that same intent, so any extras come along.
        Intent open = shadowOf(me).getNextStartedActivity();
        assertEquals(SmsMarketingNewActivity.class.getName(), open.getComponent().getClassName());
        SmsMarketingNewActivity sms = Robolectric.buildActivity(SmsMarketingNewActivity.class, open).setup().get();
        // The account loads asynchronously, and waiting for "600" ensures the 7002 reply is
        // applied before callers assert or click.
        LocalServer.await(() -> "600".equals(sms.smsNumText.getText().toString()));
        return sms;
    }

    @Test
    public void theAccountShowsAndANoticeIsTurnedOn() {
        // ok returns the ApiAnswers, so answers chain, and 7001 is given a saved reply for the
        // switch click.
        api.ok("7002", account("0")).ok("7001", "{\"isSave\":\"1\"}");
        SmsMarketingNewActivity sms = open();
        assertEquals("其中包含50条限时短信 >", sms.limitSmsText.getText().toString());

        // Rows are found by their visible title, not by position.
        View join = Shown.rowWith(sms.findViewById(R.id.notifications_recy), "报名成功通知");
        join.findViewById(R.id.notification_open).performClick();
        // The test takes index 1 of notificationEntities to be the join notice, so the wait ends
        // once the 7001 reply has set its is_open to "1".
        LocalServer.await(() -> "1".equals(sms.notificationEntities.get(1).is_open));
        // The switch request sent state "1" and type "1", and type "1" is also the extra the
        // settings page receives in SmsNoticeSettingTest.
        assertEquals("1", api.last("7001").get("state"));
        assertEquals("1", api.last("7001").get("type"));
        // The row is looked up again after the change because the list can rebind its views, and
        // the earlier reference need not show the new state.
        join = Shown.rowWith(sms.findViewById(R.id.notifications_recy), "报名成功通知");
        assertEquals(View.VISIBLE, join.findViewById(R.id.has_open).getVisibility());
    }

    @Test
    public void theLimitedPackagesAreListed() {
        // The 7030 reply has hasNextPage "0" and a single package, so only one page is offered.
        api.ok("7002", account("0")).ok("7030", "{\"hasNextPage\":\"0\",\"smsPackageList\":[{\"typeText\":\"限时短信\","
                + "\"totalNum\":\"100\",\"remainNum\":\"50\",\"period\":\"2030-01-01至2030-02-01\",\"stateText\":\"使用中\","
                + "\"type\":\"1\",\"remark\":\"\"}]}");
        SmsMarketingNewActivity sms = open();
        // The limited-SMS line opens the package list.
        sms.limitSmsText.performClick();
        Intent list = shadowOf(sms).getNextStartedActivity();
        assertEquals(DesenoSMSListActivity.class.getName(), list.getComponent().getClassName());
        DesenoSMSListActivity packages = Robolectric.buildActivity(DesenoSMSListActivity.class, list).setup().get();
        // The recycler view becoming visible is the sign that the first page has arrived.
        LocalServer.await(() -> packages.recyclerView.getVisibility() == View.VISIBLE);

        assertEquals("1", api.last("7030").get("pageNum"));
        // The row title joins typeText and totalNum with a dash, so 限时短信 and 100 give 限时短信-100;
        // remainNum 50 is shown as 剩余50条, and period gets the 有效期: prefix.
        View row = Shown.rowWith(packages.recyclerView, "限时短信-100");
        assertEquals("剩余50条", ((TextView) row.findViewById(R.id.sms_count)).getText().toString());
        assertEquals("有效期:2030-01-01至2030-02-01", ((TextView) row.findViewById(R.id.validity_time)).getText().toString());
    }

    @Test
    public void aFailedNextPageOfPackagesIsAskedForAgain() {
        StringBuilder rows = new StringBuilder();
        // Twenty rows, with totalNum 1 to 20, and hasNextPage "1" make a further page available
        // when the list is scrolled to its end.
        for (int i = 1; i <= 20; i++) {
            rows.append(i > 1 ? "," : "").append("{\"typeText\":\"限时短信\",\"stateText\":\"使用中\",\"totalNum\":\"").append(i).append("\"}");
        }
        api.ok("7030", "{\"hasNextPage\":\"1\",\"smsPackageList\":[" + rows + "]}");
        // The list page is built here without an intent and loads its first page by itself.
        DesenoSMSListActivity packages = Robolectric.buildActivity(DesenoSMSListActivity.class).setup().get();
        LocalServer.await(() -> packages.smsList.size() == 20);

        // From here on 7030 is refused with "busy", so the page-2 request fails.
        api.refuse("7030", "busy");
        Shown.scrollToEnd(packages.recyclerView);
        // Waits for the second 7030 request and for the footer to hide, so the failed load is
        // fully wound down.
        LocalServer.await(() -> api.sent("7030").size() == 2 && packages.recyclerView.getFootView().getVisibility() == View.GONE);
        // The failed request still asked for page 2.
        assertEquals("2", api.last("7030").get("pageNum"));
        api.ok("7030", "{\"hasNextPage\":\"0\",\"smsPackageList\":[{\"typeText\":\"限时短信\",\"stateText\":\"使用中\",\"totalNum\":\"21\"}]}");
        Shown.scrollToEnd(packages.recyclerView);
        LocalServer.await(() -> packages.smsList.size() == 21);
        // After the failure, scrolling again asks for page 2 once more, not page 3, and its one
        // row brings the list from 20 to 21.
        assertEquals("2", api.last("7030").get("pageNum"));
    }
}
