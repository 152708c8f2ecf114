/*
 * Exercises the SMS account page reached from the me tab's SMS count. It checks the totals and
 * records from request 2040, rows that expand and collapse, the switch from use records to
 * recharge records, and the hand-off to the recharge web page. records() builds the 2040 reply,
 * and its title argument lets a wait tell one list from the other by the first row. toggle and
 * shownDesc work on the list's current child views, and they settle after each tap before reading
 * which descriptions are visible.
 */
package com.belnevex.hudongba.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowActivity;

/**
 * 短信账户, the organiser page's SMS count: what is left, the use and recharge records, and the
 * recharge page (an SMS package is bought on that web page, whose pay page is ChosePayMethodActivity:
 * its Alipay stand-in leaving the order unpaid is JoinPayTest's).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class SmsPackageTest {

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
     * The 2040 reply: a remaining count of 120, the figure the test waits for, and 80 consumed for
     * the used line, with an empty limitRemainNum and next_page "0". The title argument becomes
     * the first record's title.
     */
    static String records(String title) {
        return "{\"allRemainNum\":\"120\",\"accountRechargeNum\":\"200\",\"next_page\":\"0\",\"allConsumeNum\":\"80\","
                + "\"limitRemainNum\":\"\",\"smsList\":[{\"title\":\"" + title + "\",\"sms_num\":\"5\","
                + "\"date\":\"2026-05-01 10:00\",\"desc\":\"Spring run\",\"audit_type\":\"已发送\"},{\"title\":\"Second\","
                + "\"sms_num\":\"2\",\"date\":\"2026-05-02 10:00\",\"desc\":\"Autumn walk\",\"audit_type\":\"已发送\"}]}";
    }

    private static void toggle(MineSMSPackageActivity sms, String title) {
        // Taps the top part of the row that holds the given text, then settles so the expand or
        // collapse is applied before anything is read.
        Shown.rowWith(sms.findViewById(R.id.recycler_view), title).findViewById(R.id.layout_top_item).performClick();
        Shown.settle();
    }

    /** The descriptions of the expanded rows. */
    private static String shownDesc(MineSMSPackageActivity sms) {
        String shown = "";
        android.view.ViewGroup list = sms.findViewById(R.id.recycler_view);
        // Only children that are laid out in the list are visited, and each visible description is
        // appended without a separator, so two expanded rows would read "Spring runAutumn walk".
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView desc = list.getChildAt(i).findViewById(R.id.tv_typeone_des);
            if (desc != null && desc.getVisibility() == android.view.View.VISIBLE) {
                shown += desc.getText();
            }
        }
        return shown;
    }

    @Test
    public void theCountAndRecordsAreShownAndTheRechargePageReloadsThem() {
        api.ok("2040", records("活动通知"));
        TabMeActivity me = Robolectric.buildActivity(TabMeActivity.class).setup().get();
        // The SMS count on the me tab opens the account page.
        me.findViewById(R.id.layout_sms_number).performClick();
        Intent open = shadowOf(me).getNextStartedActivity();
        assertEquals(MineSMSPackageActivity.class.getName(), open.getComponent().getClassName());
        MineSMSPackageActivity sms = Robolectric.buildActivity(MineSMSPackageActivity.class, open).setup().get();
        // 120 appearing is the sign that the first 2040 reply is shown.
        LocalServer.await(() -> "120".equals(((TextView) sms.findViewById(R.id.remain_number)).getText().toString()));

        // The first load asks for logType "1".
        assertEquals("1", api.last("2040").get("logType"));
        // allConsumeNum is shown after the used label.
        assertEquals("累计使用（条）：80", ((TextView) sms.findViewById(R.id.all_used_number)).getText().toString());
        assertNotNull(Shown.rowWith(sms.findViewById(R.id.recycler_view), "活动通知"));
        // A record row expands and collapses on its own, each tap on its own row.
        toggle(sms, "活动通知");
        // After the first tap only the first row's desc is visible.
        assertEquals("Spring run", shownDesc(sms));
        toggle(sms, "Second");
        toggle(sms, "活动通知");
        // Across the three taps the first row opens and closes while Second stays open, so only
        // Second's description remains.
        assertEquals("Autumn walk", shownDesc(sms));

        // A reply whose first title differs lets the wait tell the reloaded list from the old one.
        api.ok("2040", records("充值 200 条"));
        sms.findViewById(R.id.ivb_recharge).performClick();
        LocalServer.await(() -> Shown.text(sms.findViewById(R.id.recycler_view), "充值 200 条") != null);
        // The recharge-record button switches the request to logType "2".
        assertEquals("2", api.last("2040").get("logType"));

        sms.findViewById(R.id.recharge_sms).performClick();
        ShadowActivity.IntentForResult recharge = shadowOf(sms).getNextStartedActivityForResult();
        // The recharge button starts the web page for a result with request code 10001, and the
        // intent carries a URL ending in /sms/smsRecharge and the from tag SMSBuy.
        assertEquals(10001, recharge.requestCode);
        assertEquals(com.belnevex.hudongba.activity.details.WebDetailsActivity.class.getName(),
                recharge.intent.getComponent().getClassName());
        assertEquals(true, recharge.intent.getStringExtra("url").endsWith("/sms/smsRecharge"));
        assertEquals("SMSBuy", recharge.intent.getStringExtra("from"));
        // Counting 2040 requests before the result shows that returning from the web page, even
        // with RESULT_CANCELED and no data, triggers one more load.
        int loads = api.sent("2040").size();
        shadowOf(sms).receiveResult(recharge.intent, android.app.Activity.RESULT_CANCELED, null);
        LocalServer.await(() -> api.sent("2040").size() == loads + 1);
    }
}
