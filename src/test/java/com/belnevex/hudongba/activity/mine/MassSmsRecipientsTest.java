/*
 * Drives the SMS marketing flow across several screens and passes results between them by hand.
 * Each screen a click starts is built from its Intent and used, and its result code and Intent are
 * then fed back to the writer with receiveResult. The first test picks an event as recipients,
 * fills a template from a chosen event and checks the send request. The second checks that after a
 * refused number check, a new choice replaces the old one. The third checks that a refused next
 * page of events is asked for again with the same page number.
 */
package com.belnevex.hudongba.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.testsupport.Shown;
import com.belnevex.hudongba.utils.AppConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * 群发短信 from 短信营销: the recipients are picked among the organiser's events (520) and groups
 * (7021), their numbers checked (7031), and the message, a template filled with the event chosen for it
 * (500), goes to the chosen event (7029).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MassSmsRecipientsTest {

    @Rule
    public LocalServer local = new LocalServer();
    ApiAnswers api = new ApiAnswers();

    @Test
    public void anEventsSignUpsAreChosenAndMessaged() {
        AppConfig.setUserLogin(RuntimeEnvironment.getApplication(), true);
        AppConfig.setUserId(RuntimeEnvironment.getApplication(), "1001");
        // ok and refuse return the same ApiAnswers, so the answers chain. 7031 reports 3 valid
        // numbers, matching the event's join count of 3.
        api.ok("7002", SmsMarketingTest.account("0")).ok("7031", "{\"validMobilesCount\":\"3\"}").ok("7029", "{}")
                .ok("520", "{\"hasNextPage\":\"\",\"partyList\":[{\"id36\":\"3ux\",\"title\":\"Tea party\",\"join\":3}]}")
                .ok("7021", "{\"hasNextPage\":\"0\",\"smsGroupList\":[{\"id\":\"g1\",\"name\":\"VIP\",\"clientNum\":2}]}");
        local.server.setDispatcher(api);
        SmsMarketingNewActivity sms = SmsMarketingTest.open();
        sms.findViewById(R.id.btn_send_sms).performClick();
        Intent writer = shadowOf(sms).getNextStartedActivity();
        // The writer is opened with type "4", which later reappears as sourceType in both 7031 and
        // 7029.
        assertEquals("4", writer.getStringExtra("type"));
        MsgWriteNewActivity write = Robolectric.buildActivity(MsgWriteNewActivity.class, writer).setup().get();

        write.findViewById(R.id.layout_addressee).performClick();
        IntentForResult pick = shadowOf(write).getNextStartedActivityForResult();
        assertEquals(SelectContactsActivity.class.getName(), pick.intent.getComponent().getClassName());
        SelectContactsActivity contacts = Robolectric.buildActivity(SelectContactsActivity.class, pick.intent).setup().get();
        // The events (520) and the groups (7021) load through separate requests, so the test waits
        // for both.
        LocalServer.await(() -> contacts.eventList.size() == 1 && contacts.sectionList.size() == 1);
        Shown.rowWith(contacts.eventRecycler, "Tea party").performClick();
        // One event, no groups, and 3 numbers taken from the event's join count.
        assertEquals("已选1活动0个分组/手机号3个", contacts.selectNumText.getText().toString());
        contacts.findViewById(R.id.btn_sure).performClick();
        // The confirm button sends 7031 first; waiting for the page to finish means the check has
        // come back.
        LocalServer.await(contacts::isFinishing);
        assertEquals("4", api.last("7031").get("sourceType"));
        assertEquals("5001", api.last("7031").get("infoIdStr")); // 3ux in base 36

        // Robolectric does not deliver the result itself, so the picker's code and Intent are
        // handed to the writer here.
        shadowOf(write).receiveResult(pick.intent, shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());
        // The validMobilesCount of "3" from 7031 is what this line shows.
        assertEquals("有效手机号3个(已去除重复手机号)", ((TextView) write.findViewById(R.id.valid_mobile)).getText().toString());
        // a template naming the event: the event chosen for it (500) fills it in and lets it go out
        write.findViewById(R.id.select_sms_template).performClick();
        IntentForResult template = shadowOf(write).getNextStartedActivityForResult();
        // 20005 is the code the template picker returns (MassSmsTemplateTest checks it); the
        // template holds the {活动名称} placeholder.
        shadowOf(write).receiveResult(template.intent, 20005, new Intent().putExtra("template_content", "Doors open at six for {活动名称}"));
        // Scripted before the event picker is built, because the picker requests 500 during setup.
        api.ok("500", "{\"hasNextPage\":\"0\",\"infoList\":[{\"id36\":\"3ux\",\"title\":\"Tea party\",\"infoUrl\":\"http://e.cn/3ux\"}]}");
        write.findViewById(R.id.layout_correlated).performClick();
        IntentForResult event = shadowOf(write).getNextStartedActivityForResult();
        CorrelationDiscountsActivity events = Robolectric.buildActivity(CorrelationDiscountsActivity.class, event.intent).setup().get();
        LocalServer.await(() -> events.entries.size() == 1);
        Shown.rowWith(events.recyclerView, "Tea party").performClick();
        events.findViewById(R.id.btn_sure).performClick();
        // Once this result arrives, {活动名称} is replaced by the chosen event's title, which the send
        // request below carries.
        shadowOf(write).receiveResult(event.intent, shadowOf(events).getResultCode(), shadowOf(events).getResultIntent());
        write.findViewById(R.id.btn_send_sms).performClick();
        LocalServer.await(() -> api.last("7029") != null);
        assertEquals(true, api.last("7029").get("smsContent").contains("Doors open at six for Tea party"));
        assertEquals("5001", api.last("7029").get("infoIdStr"));
        assertEquals("4", api.last("7029").get("sourceType"));
        assertEquals(true, api.last("7029").get("smsContent").contains("Doors open at six"));
    }

    @Test
    public void aSecondSubmitAfterARefusalSendsOnlyTheNewChoice() {
        AppConfig.setUserLogin(RuntimeEnvironment.getApplication(), true);
        AppConfig.setUserId(RuntimeEnvironment.getApplication(), "1001");
        // 7031 is refused, so the picker stays open after the first confirm.
        api.refuse("7031", "try again")
                .ok("520", "{\"hasNextPage\":\"\",\"partyList\":[{\"id36\":\"3ux\",\"title\":\"Tea party\",\"join\":3}]}")
                .ok("7021", "{\"hasNextPage\":\"0\",\"smsGroupList\":[{\"id\":\"g1\",\"name\":\"VIP\",\"clientNum\":2}]}");
        local.server.setDispatcher(api);
        // The picker is opened directly with both mobile extras empty, not through the writer.
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), SelectContactsActivity.class)
                .putExtra("event_mobile", "").putExtra("sl_mobile", "");
        SelectContactsActivity contacts = Robolectric.buildActivity(SelectContactsActivity.class, pick).setup().get();
        LocalServer.await(() -> contacts.eventList.size() == 1 && contacts.sectionList.size() == 1);
        Shown.rowWith(contacts.eventRecycler, "Tea party").performClick();
        contacts.findViewById(R.id.btn_sure).performClick();
        LocalServer.await(() -> api.last("7031") != null);
        // The first submit carries the event in infoList.
        assertEquals(true, api.last("7031").get("infoList").contains("3ux"));

        // refused: the page stays; the event is dropped and the group taken instead
        Shown.rowWith(contacts.eventRecycler, "Tea party").performClick();
        contacts.findViewById(R.id.ivb_recharge).performClick();
        Shown.rowWith(contacts.sectionRecycler, "VIP").performClick();
        contacts.findViewById(R.id.btn_sure).performClick();
        // Waits for a second 7031 request, the resubmit with the new choice.
        LocalServer.await(() -> api.sent("7031").size() == 2);
        assertEquals("g1", api.last("7031").get("smsGroupIdStr"));
        // No infoList is sent: the deselected event from the first submit is not carried over.
        assertNull(api.last("7031").get("infoList"));
    }

    @Test
    public void aFailedNextPageOfEventsIsAskedForAgain() {
        AppConfig.setUserLogin(RuntimeEnvironment.getApplication(), true);
        // Builds 20 events, e1 to e20, as the full first page; hasNextPage "1" invites a further
        // page.
        StringBuilder events = new StringBuilder();
        for (int i = 1; i <= 20; i++) {
            events.append(i > 1 ? "," : "").append("{\"id36\":\"e").append(i).append("\",\"title\":\"Event ").append(i).append("\"}");
        }
        api.ok("500", "{\"hasNextPage\":\"1\",\"infoList\":[" + events + "]}");
        local.server.setDispatcher(api);
        CorrelationDiscountsActivity list = Robolectric.buildActivity(CorrelationDiscountsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CorrelationDiscountsActivity.class).putExtra("type", "1")).setup().get();
        LocalServer.await(() -> list.entries.size() == 20);

        // From here on, the next page request is refused with "busy".
        api.refuse("500", "busy");
        Shown.scrollToEnd(list.recyclerView);
        // Waits for the second request and for the footer to hide again after the failure.
        LocalServer.await(() -> api.sent("500").size() == 2 && list.recyclerView.getFootView().getVisibility() == View.GONE);
        assertEquals("2", api.last("500").get("pageNumber"));
        api.ok("500", "{\"hasNextPage\":\"0\",\"infoList\":[{\"id36\":\"e21\",\"title\":\"Event 21\"}]}");
        Shown.scrollToEnd(list.recyclerView);
        LocalServer.await(() -> list.entries.size() == 21);
        // After the retry the page number is still 2, so the failed page did not advance the
        // counter; 20 plus 1 gives 21 entries.
        assertEquals("2", api.last("500").get("pageNumber"));
    }
}
