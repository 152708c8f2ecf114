/*
 * Exercises the event details screen by playing the page's side directly: HudongbaJS is taken from
 * the WebView shadow's registered interface, and its methods are called as the page script would
 * call them. The local server uses an ApiAnswers dispatcher rather than a queue, so answers are
 * set up by method name with api.ok and checked with api.last. Results are read back as started
 * intents, broadcasts, popups, dialogs, the clipboard and the last evaluated JavaScript. Work the
 * screen posts to the main thread only runs when a test idles the main looper, so most steps are
 * followed by such a call.
 */
package com.belnevex.hudongba.activity.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.MapViewActivity;
import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.activity.manage.ManagerPartyListActivity;
import com.belnevex.hudongba.base.WBEntryActivity;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.testsupport.Shown;
import com.belnevex.hudongba.utils.AppConfig;
import com.sina.weibo.sdk.api.share.BaseResponse;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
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
    /**
     * Matches requests by API method name, so answers need no particular order.
     */
    private final ApiAnswers api = new ApiAnswers();

    @Before
    public void openTheEvent() {
        // Set before the activity is built, so the requests it makes at start-up already reach the
        // dispatcher.
        local.server.setDispatcher(api);
        details = Robolectric.buildActivity(WebDetailsActivity.class, new Intent(app, WebDetailsActivity.class)
                .putExtra("url", "http://h5.example/e1").putExtra("from", "home")).setup().get();
        WebView web = details.findViewById(R.id.wv_details);
        // The URL doubles as the failure message. The check requires the given URL to be loaded
        // with area_id and app_key appended as its query.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("http://h5.example/e1?area_id=5l&app_key=102"));
        // Every test reaches the page bridge through this reference rather than through real
        // JavaScript.
        page = (HudongbaJS) shadowOf(web).getJavascriptInterface("HudongbaJsBridge");
    }

    @Test
    public void theShareLinkIsCopiedOrSentBySms() {
        page.shareInfo("{\"infoId\":\"e1\",\"infoType\":\"party\",\"infoTitle\":\"周末徒步\",\"infoDesc\":\"山里走走\","
                + "\"infoUrl\":\"http://h5.example/e1/share\",\"infoImgUrl\":\"http://img.example/e1.png\"}");

        // The copy happens on a one-second delay on the main looper, hence the idle that follows.
        sharePanel().getContentView().findViewById(R.id.layout_copy_url).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://h5.example/e1/share", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // each way to share says which it is
        assertNotNull(Shown.text(sharePanel().getContentView().findViewById(R.id.layout_share_sms), "短信"));
        sharePanel().getContentView().findViewById(R.id.layout_share_sms).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The SMS option starts an ACTION_SENDTO intent with an empty smsto: address and the share
        // link as the sms_body extra.
        Intent sms = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        assertEquals("http://h5.example/e1/share", sms.getStringExtra("sms_body"));
    }

    @Test
    public void aWeiboShareThatSucceedsTellsThePage() {
        // Weibo hands its answer back to the app's entry screen
        Robolectric.buildActivity(WBEntryActivity.class, new Intent(app, WBEntryActivity.class)
                .putExtra(BaseResponse.EXTRA_ERR_CODE, 0)).setup();
        ShadowLooper.idleMainLooper();
        WebView web = details.findViewById(R.id.wv_details);
        // The success is passed on to the details page's WebView as a JavaScript call.
        assertEquals("javascript:_shareSucceedApp()", shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void aQrCodeTheServerHasNotStillAnswersThePage() {
        // Storage permissions are granted and external storage is mounted, so the download runs as
        // far as the server's answer.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        page.downQr("1", "/qr/e1.png"); // the server answers 404
        WebView web = details.findViewById(R.id.wv_details);
        // Even with the failed fetch, the page gets the _qr._ok call and no dialog is left
        // showing.
        LocalServer.await(() -> "javascript:_qr._ok()".equals(shadowOf(web).getLastEvaluatedJavascript()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anOrganiserWhoCopiesTheLinkIsOfferedTheShortLink() {
        // as the event's promotion page opens it for its organiser (no VIP)
        details = Robolectric.buildActivity(WebDetailsActivity.class, new Intent(app, WebDetailsActivity.class)
                .putExtra("url", "http://h5.example/e1").putExtra("from", "partyManager")).setup().get();
        page = (HudongbaJS) shadowOf((WebView) details.findViewById(R.id.wv_details)).getJavascriptInterface("HudongbaJsBridge");
        page.shareInfo("{\"infoId\":\"e1\",\"infoType\":\"party\",\"infoTitle\":\"周末徒步\",\"infoDesc\":\"山里走走\","
                + "\"infoUrl\":\"http://h5.example/e1/share\",\"infoImgUrl\":\"http://img.example/e1.png\"}");

        sharePanel().getContentView().findViewById(R.id.layout_copy_url).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The upgrade option lives in the latest dialog rather than in the share panel.
        TextView upgrade = ShadowDialog.getLatestDialog().findViewById(R.id.tv_other_click);
        assertEquals(View.VISIBLE, upgrade.getVisibility());
        assertEquals("升级为短链接", upgrade.getText().toString());
    }

    @Test
    public void followingTheOrganiserIsToldAndTheirPageAsksAGuestToLogIn() {
        page.focusShop("s1", "1");
        // The follow is told by broadcast, and the last broadcast sent carries the shop id and the
        // focus state.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent follow = sent.get(sent.size() - 1);
        assertEquals("com.belnevex.hudongba.foucus_change_type", follow.getAction());
        assertEquals("s1", follow.getStringExtra("shop_id"));
        assertEquals("1", follow.getStringExtra("focus_state"));

        // Login state is never set in this test, so opening the organiser's page starts the WeChat
        // login screen instead.
        page.goShopPage("s1");
        assertEquals(LoginByWechatActivity.class.getName(),
                shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPageThatFailsShowsTheErrorViewAndItsTapReloads() {
        WebView web = details.findViewById(R.id.wv_details);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // An error followed by a finished page swaps the WebView out for the error view.
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "no host", "http://h5.example/e1");
        client.onPageFinished(web, "http://h5.example/e1");
        View error = details.findViewById(R.id.layout_init_net_error);
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(View.VISIBLE, error.getVisibility());

        error.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, shadowOf(web).getReloadInvocations());
        // A start and finish with no error in between bring the page back and hide the error view.
        client.onPageStarted(web, "http://h5.example/e1", null);
        client.onPageFinished(web, "http://h5.example/e1");
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void thePagesPlaceOpensOnTheMap() {
        // Arguments are latitude, longitude and place name; both coordinates reach the map as
        // string extras.
        page.goMap("30.25", "120.16", "West Lake");
        Intent map = shadowOf(details).getNextStartedActivity();
        assertEquals(MapViewActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("30.25", map.getStringExtra("latitude"));
        assertEquals("120.16", map.getStringExtra("longitude"));
    }

    @Test
    public void aReplyDraftComesBackUntilItIsSent() {
        // A logged-in user and a canned answer for send_discuss are needed for the send at the end
        // to go out.
        AppConfig.setUserLogin(app, true);
        AppConfig.setUserId(app, "1001");
        api.ok("api.open.system.send_discuss", "{}");
        EditText box = details.findViewById(R.id.et_comment_rich_text_text);
        page.showReviewPanel("e1", "party", "a1", "Li", "c9");
        ShadowLooper.idleMainLooper();
        box.setText("see you there");
        // Cancelling closes the panel but keeps the typed draft for the same reply target.
        details.findViewById(R.id.btn_comment_cancel_text).performClick();

        page.showReviewPanel("e1", "party", "a1", "Li", "c9");
        ShadowLooper.idleMainLooper();
        assertEquals("see you there", box.getText().toString());

        // Sending clears the draft, so reopening the panel for the same target shows an empty box.
        details.findViewById(R.id.btn_comment_send_text).performClick();
        LocalServer.await(() -> api.last("api.open.system.send_discuss") != null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        page.showReviewPanel("e1", "party", "a1", "Li", "c9");
        ShadowLooper.idleMainLooper();
        assertEquals("", box.getText().toString());
    }

    @Test
    public void backFromALiveRoomsPageOpensTheEventListOnce() {
        WebDetailsActivity live = Robolectric.buildActivity(WebDetailsActivity.class, new Intent(app, WebDetailsActivity.class)
                .putExtra("url", "http://h5.example/live").putExtra("from", "voiceLive")).setup().get();
        live.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        live.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        int opened = 0;
        // Drains every started intent, because the list screen must be counted exactly once rather
        // than just found.
        for (Intent next; (next = shadowOf(live).getNextStartedActivity()) != null; ) {
            opened += ManagerPartyListActivity.class.getName().equals(next.getComponent().getClassName()) ? 1 : 0;
        }
        assertEquals(1, opened);
        assertTrue(live.isFinishing());
    }

    /** The page's "share" button: HudongbaJsBridge.showSharePanel. */
    private PopupWindow sharePanel() {
        // Each call shows the panel again and returns the newest popup window, so callers always
        // get a fresh panel.
        page.showSharePanel();
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getLatestPopupWindow();
    }
}
