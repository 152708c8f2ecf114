/*
 * Opens the send-record details page with a hand-built MsgSendRecordEntity in its entity extra,
 * then checks what the page shows after the recipient request has been answered. open() fills the
 * record, builds the page from that intent, and waits for the loading layout to hide, so each test
 * asserts on a finished load. Recipient names come from the mobile_log entries of request
 * api.open.user.my_sms_free_user_log_detail, which the tests answer with two entries or with none.
 */
package com.belnevex.hudongba.activity.mine;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.api.service.result.entity.MsgSendRecordEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.utils.AppConfig;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A sent batch's details (a row of the SMS send records): the batch's state, title and text, and
 * the recipients' names loaded page by page.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsRecordDetailsTest {

    @Rule
    public LocalServer local = new LocalServer();
    private final ApiAnswers api = new ApiAnswers();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signedIn() {
        AppConfig.setUserLogin(app, true);
        AppConfig.setUserId(app, "1001");
        local.server.setDispatcher(api);
    }

    /** The record list's row hands its record over as MsgRecordItemClickListener does. */
    private MsgRecordDetailsActivity open() {
        // The record is filled as the list row would hand it over: id B1 becomes the request's
        // sms_batch_id, and the page shows state "1" as 发送成功.
        MsgSendRecordEntity record = new MsgSendRecordEntity();
        record.id = "B1";
        record.state = "1";
        record.title = "Tea party";
        record.content = "Doors open at six";
        record.count = "2";
        Intent intent = new Intent(app, MsgRecordDetailsActivity.class).putExtra("entity", record);
        MsgRecordDetailsActivity details = Robolectric.buildActivity(MsgRecordDetailsActivity.class, intent).setup().get();
        // The loading layout going GONE is the sign that the recipient load has finished.
        LocalServer.await(() -> details.loadingLayout.getVisibility() == View.GONE);
        return details;
    }

    @Test
    public void aBatchShowsItsStateTextAndRecipients() {
        // Two mobile_log entries are given, each with a nick and a mobile number.
        api.ok("api.open.user.my_sms_free_user_log_detail", "{\"next_state\":\"0\",\"mobile_log\":["
                + "{\"nick\":\"Li\",\"mobile\":\"13800000000\"},{\"nick\":\"Wang\",\"mobile\":\"13900000000\"}]}");
        MsgRecordDetailsActivity details = open();

        assertEquals("B1", api.last("api.open.user.my_sms_free_user_log_detail").get("sms_batch_id"));
        assertEquals("发送成功", ((TextView) details.findViewById(R.id.tv_msg_record_details_reason)).getText().toString());
        assertEquals("Doors open at six", ((TextView) details.findViewById(R.id.tv_msg_record_details_content)).getText().toString());
        // Only the nick values reach the page, joined with 、, and the exact match shows the
        // numbers are left out.
        assertEquals("Li、Wang", details.partnerText.getText().toString());
    }

    @Test
    public void aBatchWithNoRecipientsListedStillShows() {
        // An empty mobile_log is answered without an error.
        api.ok("api.open.user.my_sms_free_user_log_detail", "{\"next_state\":\"0\",\"mobile_log\":[]}");
        MsgRecordDetailsActivity details = open();

        assertEquals("", details.partnerText.getText().toString());
        // An empty list leaves the partner text empty and the net-error layout hidden, so it is
        // not treated as a failure.
        assertEquals(View.GONE, details.netErrorLayout.getVisibility());
    }
}
