/*
 * Covers the push service glue. The first test calls GeTuiIntentService.onReceiveClientId directly
 * and checks the commit_client_id post and the stored device state. The other GeTui tests
 * initialize PushManager, deliver a pass-through message, then build and start GeTuiIntentService
 * from the intent it recorded, and check either the notification (process marked cached) or the
 * window banner, and where the notification's tap leads. The last test checks that TabMainActivity
 * acts on its push broadcast only when this app sends it. opened() drains started activities to
 * find one screen.
 */
package com.belnevex.hudongba.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.TabMainActivity;
import com.belnevex.hudongba.activity.details.WebDetailsActivity;
import com.belnevex.hudongba.activity.mine.FansManageActivity;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.testsupport.OtherApp;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.SharedPrefsUtils;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTTransmitMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Collections;
import java.util.Map;

/**
 * Push registration: the push client id the push service hands over is reported to the server
 * with the user's state, and the server's answer, which carries no device message, leaves the
 * device state at "0". A pass-through message the push service delivers while the app is in the
 * background posts a notification whose tap opens the tabs and the screen the push type names.
 */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {

    @Rule
    public LocalServer local = new LocalServer();

    @Test
    public void theClientIdIsReportedAndAnAnswerWithoutDeviceStateKeepsIt0() {
        // The answer carries is_update "0" and no device state field.
        ApiAnswers answers = new ApiAnswers().ok("api.open.system.commit_client_id", "{\"is_update\":\"0\"}");
        local.server.setDispatcher(answers);
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.setUserId(app, "1001");
        AppConfig.setUserLogin(app, true);
        // Starting from "1" lets the wait below see the change to "0".
        SharedPrefsUtils.putString2(app, "SPNewUtil.deviceStateNew", "1");

        // The push service (its stand-in answers nothing) hands the client id to the app's service.
        new GeTuiIntentService().onReceiveClientId(app, "cid-42");

        // The report runs off the main thread, so the test waits for the stored state.
        LocalServer.await(() -> "0".equals(SharedPrefsUtils.getString(app, "SPNewUtil.deviceStateNew", "")));
        Map<String, String> sent = answers.last("api.open.system.commit_client_id");
        assertEquals("1001", sent.get("user_id"));
        assertEquals("cid-42", sent.get("client_id"));
        assertEquals("2", sent.get("commit_type")); // a signed-in user
        // The client id is also kept in AppConfig.categoryId.
        assertEquals("cid-42", AppConfig.categoryId);
    }

    @Test
    public void aDeliveredPushIsNotifiedAndItsTapOpensTheScreenOfItsType() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.setUserId(app, "1001");
        AppConfig.setUserLogin(app, true);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        // A cached process makes the app count as in the background, so the push becomes a
        // notification rather than a banner.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        PushManager.getInstance().initialize(app); // as accepting the agreement does

        // pushType "20" with empty data; the tap should lead to the mine tab and
        // FansManageActivity.
        String payload = "{\"pushType\":\"20\",\"title\":\"新粉丝\",\"data\":\"\",\"content\":\"小李关注了你\"}";
        assertTrue(PushManager.getInstance().deliver(new GTTransmitMessage("task-1", "msg-1", payload.getBytes("UTF-8"))));
        // Robolectric records a started service without running it, so the test builds and starts
        // it from the recorded intent.
        Intent service = shadowOf(app).getNextStartedService();
        Robolectric.buildService(GeTuiIntentService.class, service).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        LocalServer.await(() -> shadowOf(notifications).size() == 1);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("新粉丝", shown.extras.getString(Notification.EXTRA_TITLE));

        // Sending the content intent records the activity it starts.
        shown.contentIntent.send();
        LocalServer.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(TabMainActivity.class.getName(), main.getComponent().getClassName());
        // Building TabMainActivity from that intent selects "mine_tab" and starts further screens.
        TabMainActivity tabs = Robolectric.buildActivity(TabMainActivity.class, main).setup().get();
        assertEquals("mine_tab", tabs.getTabHost().getCurrentTabTag());
        Intent opened = shadowOf(app).getNextStartedActivity();
        // Skips other screens the tabs start until FansManageActivity turns up; null means it was
        // never started.
        while (opened != null && !FansManageActivity.class.getName().equals(opened.getComponent().getClassName())) {
            opened = shadowOf(app).getNextStartedActivity();
        }
        assertTrue(opened != null);
    }

    @Test
    public void aPushWithoutDataStillShowsItsContent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        PushManager.getInstance().initialize(app);

        String payload = "{\"pushType\":\"20\",\"title\":\"新粉丝\",\"content\":\"小李关注了你\"}";
        assertTrue(PushManager.getInstance().deliver(new GTTransmitMessage("task-2", "msg-2", payload.getBytes("UTF-8"))));
        Robolectric.buildService(GeTuiIntentService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        LocalServer.await(() -> shadowOf(notifications).size() == 1);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        // The text may be a CharSequence other than String, so it is compared as a String.
        assertEquals("小李关注了你", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
    }

    @Test
    public void inTheForegroundAPushShowsABannerThatLeavesByItselfOnTheMainThread() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The process is not marked cached, so the push takes the banner path.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(24, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        PushManager.getInstance().initialize(app);
        String payload = "{\"pushType\":\"20\",\"title\":\"新粉丝\",\"content\":\"小李关注了你\"}";
        assertTrue(PushManager.getInstance().deliver(new GTTransmitMessage("task-3", "msg-3", payload.getBytes("UTF-8"))));
        Robolectric.buildService(GeTuiIntentService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // The banner is added through the WindowManager, whose shadow lists added views.
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        LocalServer.await(() -> windows.getViews().size() == 1);
        View banner = windows.getViews().get(0);
        assertEquals("小李关注了你", ((TextView) banner.findViewById(R.id.tv_content)).getText().toString());

        // after three seconds the timer hands the banner to the main thread, which takes it down
        Thread.sleep(3500);
        // The main looper is not idled while sleeping, so the removal the timer posts has not run
        // yet.
        assertTrue(windows.getViews().contains(banner));
        // await idles the main looper, running the posted removal.
        LocalServer.await(() -> !windows.getViews().contains(banner));
    }

    @Test
    public void onTheTabsAPushOfThisAppOpensItsPageAndOneOfAnotherAppDoesNot() throws Exception {
        // The tabs register for the push broadcast during setup.
        TabMainActivity tabs = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        Intent push = new Intent("com.belnevex.hudongba.getui_push").putExtra("type", "push")
                .putExtra("typeValue", "5").putExtra("value", "https://www.example.com/a");
        // A broadcast from another app's context must start no screen.
        OtherApp.context().sendBroadcast(push);
        assertEquals(null, opened(WebDetailsActivity.class));
        // The same intent from this app's own context opens WebDetailsActivity with "value" as its
        // url.
        tabs.sendBroadcast(push);
        assertEquals("https://www.example.com/a", opened(WebDetailsActivity.class).getStringExtra("url"));
    }

    private static Intent opened(Class<?> screen) {
        // Idling delivers the pending broadcasts before the started activities are read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Drops other screens; returns null if none of the class was started.
        while (opened != null && !screen.getName().equals(opened.getComponent().getClassName())) {
            opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return opened;
    }
}
