/*
 * Walks the live-event editor from its entry in ActivityNavigator to a finished publish. A bare
 * host activity starts the editor, and the intent it launched is replayed into a real
 * TemplateLiveActivity. The test then answers the poster picker by hand, types a title and fee,
 * and sets tomorrow at 20:30 on the date wheels. Publishing must send one release request to the
 * local server, which answers it. The test checks that request's parameters and the extras of the
 * success screen it opens.
 */
package com.belnevex.hudongba.activity.publish;

import static com.belnevex.hudongba.activity.publish.TemplatePartyPublishTest.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.utils.ActivityNavigator;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.view.wheelview.WheelView;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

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
 * Publishing a live event from the publish page's Live entry: poster, title, start time and fee
 * go out in the release request as a voiceLive party, and the success screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePublishTest {

    @Rule
    public LocalServer local = new LocalServer();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aFilledLiveEventIsSentAndTheSuccessScreenOpens() throws Exception {
        // Only the release method gets an answer. Its party_id ("l9"), not info_id, is what the
        // success screen later receives as infoId.
        ApiAnswers server = PublishServer.answering(local).ok("api.open.party.release_party",
                new JSONObject().put("info_id", "i9").put("party_id", "l9").put("web_url", "http://h/l9").toString());
        AppConfig.setUserLogin(app, true);
        AppConfig.setUserId(app, "1001");
        AppConfig.setPrivateSecret(app, "s3cret");

        // A plain activity is enough to host the navigator call; the intent it starts is captured
        // and fed to the real editor.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openTemplateLive(host, "101", "1", "");
        TemplateLiveActivity live = Robolectric.buildActivity(TemplateLiveActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        live.findViewById(R.id.layout_add_poster).performClick();
        Intent posterPicked = new Intent().putExtra("filePath", "http://img/live.jpg")
                .putExtra("from", "poster_store").putExtra("poster_id", "4");
        // Delivers the poster picker's reply against the request the editor just made, with result
        // code 521 and the extras of a pick from the poster store; the URL becomes poster_image in
        // the release.
        shadowOf(live).receiveResult(shadowOf(live).getNextStartedActivityForResult().intent, 521, posterPicked);
        ((EditText) live.findViewById(R.id.et_party_title)).setText("夜读直播");
        ((EditText) live.findViewById(R.id.et_party_fee)).setText("9.9");

        live.findViewById(R.id.layout_party_start_time).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        // The date is moved one day ahead, so the chosen start lies after the current time.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 1);
        // Wheel indexes are offsets. The year sits at year - 1900, the month at its zero-based
        // Calendar value, and the day at day - 1, so the 15th is index 14. Hour index 20 and
        // minute index 30 give the " 20:30:00" suffix checked below.
        View wheels = popup.getContentView();
        ((WheelView) wheels.findViewById(R.id.year)).setCurrentItem(day.get(Calendar.YEAR) - 1900);
        ((WheelView) wheels.findViewById(R.id.month)).setCurrentItem(day.get(Calendar.MONTH));
        ((WheelView) wheels.findViewById(R.id.day)).setCurrentItem(day.get(Calendar.DAY_OF_MONTH) - 1);
        ((WheelView) wheels.findViewById(R.id.hour)).setCurrentItem(20);
        ((WheelView) wheels.findViewById(R.id.mins)).setCurrentItem(30);
        wheels.findViewById(R.id.btn_datetime_sure).performClick();
        // Runs main-looper work posted up to 400 ms after the confirm tap, so it runs before the
        // publish tap.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);

        live.findViewById(R.id.btn_publish).performClick();
        // Waits until the editor starts PublishSuccessActivity and returns that intent.
        Intent success = awaitStarted(live, PublishSuccessActivity.class);

        // Parameters of the first recorded release request, keyed by name.
        Map<String, String> sent = server.sent("api.open.party.release_party").get(0);
        assertEquals("voiceLive", sent.get("party_type"));
        assertEquals("夜读直播", sent.get("title"));
        assertEquals("http://img/live.jpg", sent.get("poster_image"));
        assertTrue(sent.get("start_date").endsWith(" 20:30:00"));
        // The fee travels inside the pay_item JSON text, so a substring check is used; pay_item is
        // also the failure message, showing the actual value.
        assertTrue(sent.get("pay_item"), sent.get("pay_item").contains("\"price\":\"9.9\""));
        assertEquals("l9", success.getStringExtra("infoId"));
        assertEquals("voiceLive", success.getStringExtra("partyType"));
    }
}
