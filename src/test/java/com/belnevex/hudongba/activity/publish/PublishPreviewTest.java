package com.belnevex.hudongba.activity.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The preview of an event before it is published: the page the release request returned, shown
 * signed for the organizer and marked as a preview, with nothing to publish or delete on it.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishPreviewTest {

    @Test
    public void thePreviewShowsTheReturnedPageForTheOrganizer() {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.setUserLogin(app, true);
        AppConfig.setUserId(app, "1001");

        // as the event editor opens it after a preview request
        Intent intent = new Intent(app, PublishPreviewActivity.class).putExtra("url", "http://h/p77")
                .putExtra("infoId", "p77").putExtra("infoType", "party").putExtra("partyType", "party")
                .putExtra("scene_id", "0").putExtra("Frome", "publishPreview");
        PublishPreviewActivity preview = Robolectric.buildActivity(PublishPreviewActivity.class, intent).setup().get();

        String shown = shadowOf((WebView) preview.findViewById(R.id.wv_details)).getLastLoadedUrl();
        assertTrue(shown, shown.startsWith("http://h/p77?app_key=102&app_uid=1001&app_sign="));
        assertTrue(shown, shown.endsWith("&preview=1"));
        assertEquals(View.GONE, preview.findViewById(R.id.btn_title_bar_skip).getVisibility());
        assertEquals(View.GONE, preview.findViewById(R.id.btn_title_bar_delete).getVisibility());

        // a failed load shows the retry page; a retry that loads shows the page again
        WebView web = preview.findViewById(R.id.wv_details);
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        client.onReceivedError(web, -2, "offline", "http://h/p77");
        client.onPageFinished(web, "http://h/p77");
        assertEquals(View.VISIBLE, preview.findViewById(R.id.layout_init_net_error).getVisibility());
        preview.findViewById(R.id.layout_init_net_error).performClick();
        client.onPageFinished(web, "http://h/p77");
        assertEquals(View.GONE, preview.findViewById(R.id.layout_init_net_error).getVisibility());

        preview.findViewById(R.id.layout_title_bar_back).performClick();
        assertTrue(preview.isFinishing());
    }
}
