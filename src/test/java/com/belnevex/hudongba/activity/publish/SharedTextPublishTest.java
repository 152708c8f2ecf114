/*
 * Shares plain text into ReceiveActionSendActivity, picks the sport template, and publishes from
 * TemplateSportActivity. The shared text fills the editor's body. The test adds a title, and the
 * publish sends one release request that the local server answers. It checks that request and the
 * extras of the success screen, and that the editor finishes.
 */
package com.belnevex.hudongba.activity.publish;

import static com.belnevex.hudongba.activity.publish.TemplatePartyPublishTest.awaitStarted;
import static com.belnevex.hudongba.activity.publish.TemplatePartyPublishTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.ReceiveActionSendActivity;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.utils.AppConfig;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Text shared into the app becomes an event's details in the sport editor, which publishes it. */
@RunWith(RobolectricTestRunner.class)
public class SharedTextPublishTest {

    @Rule
    public LocalServer local = new LocalServer();

    @Test
    public void sharedTextIsPublishedAsTheSportEventsDetails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.setUserLogin(app, true);
        AppConfig.setUserId(app, "1001");
        // The release answer's party_id "p8" is what the success screen must receive as infoId.
        ApiAnswers server = PublishServer.answering(local).ok("api.open.party.release_party", new JSONObject()
                .put("info_id", "i8").put("party_id", "p8").put("web_url", "http://h/p8").toString());
        // A text/plain ACTION_SEND intent, as another app's share would deliver it.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "周六早上八点奥森公园集合跑步");
        ReceiveActionSendActivity picker = Robolectric.buildActivity(ReceiveActionSendActivity.class, share)
                .setup().get();

        // The sport template row starts the sport editor; its intent is replayed into a real
        // activity.
        picker.findViewById(R.id.rl_template_sport).performClick();
        TemplateSportActivity editor = Robolectric.buildActivity(TemplateSportActivity.class,
                shadowOf(picker).getNextStartedActivity()).setup().get();
        // The body is filled with the shared text before the user types anything.
        assertEquals("周六早上八点奥森公园集合跑步",
                ((EditText) editor.findViewById(R.id.edittext_content)).getText().toString());
        ((EditText) editor.findViewById(R.id.edittext_header)).setText("晨跑");
        // tap comes from TemplatePartyPublishTest.
        tap(editor, R.id.publish_title_publish_btn);
        Intent success = awaitStarted(editor, PublishSuccessActivity.class);

        Map<String, String> release = server.sent("api.open.party.release_party").get(0);
        assertEquals("晨跑", release.get("title"));
        // This publish path sends is_preview as "2".
        assertEquals("2", release.get("is_preview"));
        assertTrue(release.get("content"), release.get("content").contains("周六早上八点奥森公园集合跑步"));
        assertEquals("1001", release.get("uid"));
        assertEquals("p8", success.getStringExtra("infoId"));
        // The editor closes itself once the success screen is started.
        assertTrue(editor.isFinishing());
    }
}
