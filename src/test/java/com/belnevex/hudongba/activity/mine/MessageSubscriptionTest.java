/*
 * Drives the message subscription screen against a local server that answers each request by its
 * name and records the fields each request sent. The Me tab's 消息订阅 row opens the screen. The
 * "1111" and "2122" answers seed the QR value and the two switches. Each tap then sends a "2123"
 * request, and the test checks its subscribeType and state. Turning a switch on sends the request
 * straight away. Turning it off opens a confirm dialog first, and the request goes only after 确定,
 * which is why the second "2123" is awaited after that click.
 */
package com.belnevex.hudongba.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.TabMeActivity;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.testsupport.Shown;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.view.uiview.SwitchButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * 消息订阅 (the organiser menu): for a subscriber the switches show the server's list, a switch
 * turned on subscribes its message, and turned off and confirmed closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MessageSubscriptionTest {

    @Rule
    public LocalServer local = new LocalServer();
    /**
     * Holds the canned answers and records every request. It only takes effect once it is set as
     * the rule's dispatcher, which must happen before the first activity is built, or that
     * activity's opening requests go unanswered.
     */
    ApiAnswers api = new ApiAnswers();

    /** The switch's position as drawn (it keeps no public getter). */
    static boolean on(SwitchButton button) {
        // Reads the private field "checked" by reflection, so renaming that field in SwitchButton
        // breaks every assertion that uses this helper.
        return ReflectionHelpers.getField(button, "checked");
    }

    @Test
    public void aSwitchSubscribesAndAConfirmedCloseUnsubscribes() {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.setUserLogin(app, true);
        AppConfig.setUserId(app, "1001");
        AppConfig.privateSecret = "secret";
        // In the "2122" list, type "1" has state "0" and type "2" has state "1". That is why the
        // first switch is expected off and the second on.
        api.ok("1111", "{\"qrcodeUrl\":\"qr.png\"}").ok("2073", "{\"subscribe\":\"1\"}").ok("2123", "{}")
                .ok("2122", "{\"subscribeList\":[{\"subscribeType\":\"1\",\"state\":\"0\"},{\"subscribeType\":\"2\",\"state\":\"1\"}]}");
        local.server.setDispatcher(api);
        TabMeActivity me = Robolectric.buildActivity(TabMeActivity.class).setup().get();
        Shown.rowWith(me.findViewById(R.id.recyler_view), "消息订阅").performClick();
        Intent open = shadowOf(me).getNextStartedActivity();
        assertEquals(MessageSubscriptionActivity.class.getName(), open.getComponent().getClassName());
        // Built from the very intent the tab started, so whatever extras the tab put on it reach
        // the screen.
        MessageSubscriptionActivity screen = Robolectric.buildActivity(MessageSubscriptionActivity.class, open).setup().get();
        // the subscriber's switches take taps once the status (2073) is in
        LocalServer.await(() -> screen.subscribed && screen.switchMessage1.isEnabled());

        // The "1111" answer's qrcodeUrl ends up in wechatId.
        assertEquals("qr.png", screen.wechatId);
        assertEquals(false, on(screen.switchMessage1));
        assertEquals(true, on(screen.switchMessage2));

        // The first switch starts off, so this tap turns it on. The request must carry its own
        // type "1" and the new state "1".
        screen.switchMessage1.performClick();
        LocalServer.await(() -> api.last("2123") != null);
        assertEquals("1", api.last("2123").get("subscribeType"));
        assertEquals("1", api.last("2123").get("state"));
        LocalServer.await(() -> ShadowToast.getLatestToast() != null);
        assertNotNull(Shown.text(ShadowToast.getLatestToast().getView(), "订阅成功"));

        // The switch is now on, so this tap opens a dialog instead of sending at once. Only the 确定
        // click sends the second "2123", which carries state "0" and leaves the switch drawn off.
        screen.switchMessage1.performClick();
        Shown.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        LocalServer.await(() -> api.sent("2123").size() == 2);
        assertEquals("0", api.last("2123").get("state"));
        assertEquals(false, on(screen.switchMessage1));
    }
}
