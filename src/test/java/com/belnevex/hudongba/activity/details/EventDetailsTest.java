package com.belnevex.hudongba.activity.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.testsupport.Shown;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * An event's details (WebDetailsActivity, as a feed row opens it): the page is loaded with the
 * city, the page's share data and share panel (copy the link, send it by SMS), following the
 * organiser and opening the organiser's page, as the page asks through HudongbaJsBridge; a page that
 * fails to load shows the error view, whose tap reloads it.
 */
@RunWith(RobolectricTestRunner.class)
public class EventDetailsTest {

    @Rule
    public LocalServer local = new LocalServer();

    private final Application app = RuntimeEnvironment.getApplication();
    private WebDetailsActivity details;
    private HudongbaJS page;

    @Before
    public void openTheEvent() {
        local.server.setDispatcher(new ApiAnswers());
        details = Robolectric.buildActivity(WebDetailsActivity.class, new Intent(app, WebDetailsActivity.class)
                .putExtra("url", "http://h5.example/e1").putExtra("from", "home")).setup().get();
        WebView web = details.findViewById(R.id.wv_details);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("http://h5.example/e1?area_id=5l&app_key=102"));
        page = (HudongbaJS) shadowOf(web).getJavascriptInterface("HudongbaJsBridge");
    }

    @Test
    public void theShareLinkIsCopiedOrSentBySms() {
        page.shareInfo("{\"infoId\":\"e1\",\"infoType\":\"party\",\"infoTitle\":\"周末徒步\",\"infoDesc\":\"山里走走\","
                + "\"infoUrl\":\"http://h5.example/e1/share\",\"infoImgUrl\":\"http://img.example/e1.png\"}");

        sharePanel().getContentView().findViewById(R.id.layout_copy_url).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://h5.example/e1/share", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // each way to share says which it is
        assertNotNull(Shown.text(sharePanel().getContentView().findViewById(R.id.layout_share_sms), "短信"));
        sharePanel().getContentView().findViewById(R.id.layout_share_sms).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent sms = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        assertEquals("http://h5.example/e1/share", sms.getStringExtra("sms_body"));
    }

    @Test
    public void followingTheOrganiserIsToldAndTheirPageAsksAGuestToLogIn() {
        page.focusShop("s1", "1");
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent follow = sent.get(sent.size() - 1);
        assertEquals("com.belnevex.hudongba.foucus_change_type", follow.getAction());
        assertEquals("s1", follow.getStringExtra("shop_id"));
        assertEquals("1", follow.getStringExtra("focus_state"));

        page.goShopPage("s1");
        assertEquals(LoginByWechatActivity.class.getName(),
                shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPageThatFailsShowsTheErrorViewAndItsTapReloads() {
        WebView web = details.findViewById(R.id.wv_details);
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "no host", "http://h5.example/e1");
        client.onPageFinished(web, "http://h5.example/e1");
        View error = details.findViewById(R.id.layout_init_net_error);
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(View.VISIBLE, error.getVisibility());

        error.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, shadowOf(web).getReloadInvocations());
        client.onPageStarted(web, "http://h5.example/e1", null);
        client.onPageFinished(web, "http://h5.example/e1");
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, error.getVisibility());
    }

    /** The page's "share" button: HudongbaJsBridge.showSharePanel. */
    private PopupWindow sharePanel() {
        page.showSharePanel();
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getLatestPopupWindow();
    }
}
