/*
 * Fills the appointment form under Robolectric against PublishServer's canned answers, then checks
 * the release_party request and the success screen. The topic wheel is filled from the date_topic
 * answer. The start time is set on the date wheels to three days ahead at 09:00, and the title
 * bar's skip button publishes. After each popup is confirmed, the main looper is advanced before
 * the form is read.
 */
package com.belnevex.hudongba.activity.publish;

import static com.belnevex.hudongba.activity.publish.TemplatePartyPublishTest.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.view.wheelview.WheelView;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Publishing a get-together from the publish page's appointment entry: the topic picked from the
 * server's topics, the start time, fee and description go out as a "date" party.
 */
@RunWith(RobolectricTestRunner.class)
public class AppointmentPublishTest {

    @Rule
    public LocalServer local = new LocalServer();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aGetTogetherWithAServerTopicIsSentAndTheSuccessScreenOpens() throws Exception {
        // dateTopicList is the array's toString, so it reaches the page as a string field holding
        // a JSON array, not a nested array.
        ApiAnswers server = PublishServer.answering(local)
                .ok("api.open.system.date_topic", new JSONObject().put("contentDesc", "")
                        .put("dateTopicList", new JSONArray().put("户外徒步").put("聚餐").put("自定义").toString()).toString())
                .ok("api.open.party.release_party", new JSONObject().put("info_id", "i2").put("party_id", "d2")
                        .put("web_url", "http://h/d2").toString());
        AppConfig.setUserLogin(app, true);
        AppConfig.setUserId(app, "1001");
        AppConfig.setPrivateSecret(app, "s3cret");

        // as the publish page's appointment entry starts it
        Intent intent = new Intent(app, TemplateAppointmentActivity.class)
                .putExtra("template_id", "107").putExtra("scene_id", "1");
        TemplateAppointmentActivity date = Robolectric.buildActivity(TemplateAppointmentActivity.class, intent).setup().get();
        // The topic list is ready once the three topics from the date_topic answer are in
        // reasonList.
        LocalServer.await(() -> date.reasonList.size() == 3);

        date.findViewById(R.id.layout_date_title).performClick();
        View topics = shadowOf(app).getLatestPopupWindow().getContentView();
        ((WheelView) topics.findViewById(R.id.reason)).setCurrentItem(0);
        // Item 0 of the wheel is 户外徒步, the first topic.
        topics.findViewById(R.id.btn_datetime_sure).performClick();
        // Advances the main looper by 400 ms so work posted after the confirm runs before the
        // title is read.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals("户外徒步", ((TextView) date.findViewById(R.id.tv_date_title)).getText().toString());

        date.findViewById(R.id.layout_date_start_time).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        Calendar day = Calendar.getInstance();
        // A start three days from now is later than the time the test runs.
        day.add(Calendar.DATE, 3);
        // The wheel items are offsets. The year item is the year minus 1900, the month item is
        // Calendar's 0-based month, and the day item is the day of the month minus 1, so the 15th
        // is item 14. Hour item 9 and minute item 0 give the 09:00:00 that start_date must end
        // with.
        View wheels = popup.getContentView();
        ((WheelView) wheels.findViewById(R.id.year)).setCurrentItem(day.get(Calendar.YEAR) - 1900);
        ((WheelView) wheels.findViewById(R.id.month)).setCurrentItem(day.get(Calendar.MONTH));
        ((WheelView) wheels.findViewById(R.id.day)).setCurrentItem(day.get(Calendar.DAY_OF_MONTH) - 1);
        ((WheelView) wheels.findViewById(R.id.hour)).setCurrentItem(9);
        ((WheelView) wheels.findViewById(R.id.mins)).setCurrentItem(0);
        wheels.findViewById(R.id.btn_datetime_sure).performClick();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        ((EditText) date.findViewById(R.id.et_date_fee)).setText("50");
        ((EditText) date.findViewById(R.id.et_date_content)).setText("山脚集合");

        date.findViewById(R.id.btn_title_bar_skip).performClick();
        Intent success = awaitStarted(date, PublishSuccessActivity.class);

        // Parameters of the first release_party request.
        Map<String, String> sent = server.sent("api.open.party.release_party").get(0);
        assertEquals("date", sent.get("party_type"));
        assertEquals("户外徒步", sent.get("title"));
        assertEquals("山脚集合", sent.get("content"));
        assertTrue(sent.get("start_date").endsWith(" 09:00:00"));
        // The fee is sent inside pay_item as the JSON string price "50"; on failure the message is
        // pay_item itself.
        assertTrue(sent.get("pay_item"), sent.get("pay_item").contains("\"price\":\"50\""));
        // The success screen's infoId is the answer's party_id d2, not info_id i2.
        assertEquals("d2", success.getStringExtra("infoId"));
        assertEquals("date", success.getStringExtra("partyType"));
    }
}
