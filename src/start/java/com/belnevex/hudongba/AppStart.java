package com.belnevex.hudongba;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.api.config.ApiConfig;
import server.AppServer;

/**
 * The start, run by Robolectric, the app's host here (mvn -B -Pstart test; not a test, mvn test
 * doesn't run it). Robolectric builds MainApplication from the manifest as Android does; the start
 * starts the server stand-in (stubs/server) on this machine and points ApiConfig's addresses at it,
 * then opens the launcher screen and follows each screen the app opens: the screens each one
 * starts, and a tab screen's current tab. It prints each screen's class name and the texts it
 * shows, then ends. The device is a phone of 360 x 800 dp at mdpi (360 px wide: the splash
 * shows the guide only at 400 px and more). -Dstart.answers=folder gives the stand-in its answer
 * files; -Dstart.server=http://host:port points the app at another server, and no stand-in is started.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-mdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String address = System.getProperty("start.server", "");
        AppServer server = null;
        if (address.isEmpty()) {
            String answers = System.getProperty("start.answers", "");
            server = new AppServer(answers.isEmpty() ? null : new File(answers));
            address = server.address();
        }
        pointAt(address);
        System.out.println("start: " + app.getClass().getName() + ", server " + address);

        Deque<Intent> next = new ArrayDeque<>();
        next.add(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Set<String> seen = new HashSet<>();
        while (!next.isEmpty()) {
            Intent intent = next.poll();
            if (intent == null || intent.getComponent() == null || !seen.add(intent.getComponent().getClassName())) {
                continue;
            }
            Activity screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            settle(screen, server);
            StringBuilder texts = new StringBuilder("screen: ").append(screen.getClass().getName());
            texts(screen.getWindow().getDecorView(), texts);
            System.out.println(texts);
            for (Intent started; (started = shadowOf(screen).getNextStartedActivity()) != null; ) {
                next.add(started);
            }
            if (screen instanceof TabActivity) {
                // Robolectric's TabHost keeps the current tab's screen as its intent
                next.add(shadowOf(shadowOf(((TabActivity) screen).getTabHost()).getCurrentTabSpec()).getContentAsIntent());
            }
        }
        if (server != null) {
            server.stop();
        }
    }

    /** Every address of ApiConfig, its path kept, on the given server. */
    private static void pointAt(String address) {
        for (int i = 0; i < ApiConfig.configUrls.length; i++) {
            ApiConfig.configUrls[i] = at(address, ApiConfig.configUrls[i]);
        }
        ApiConfig.imageHost = at(address, ApiConfig.imageHost);
        ApiConfig.uploadImageUrl = at(address, ApiConfig.uploadImageUrl);
        ApiConfig.webRealm = at(address, ApiConfig.webRealm);
        ApiConfig.wwwRealm = at(address, ApiConfig.wwwRealm);
        ApiConfig.ajaxRealm = at(address, ApiConfig.ajaxRealm);
        ApiConfig.apiBaseUrl = at(address, ApiConfig.apiBaseUrl);
        ApiConfig.webApiUrl = at(address, ApiConfig.webApiUrl);
        ApiConfig.proRealm = at(address, ApiConfig.proRealm);
        ApiConfig.proAjaxRealm = at(address, ApiConfig.proAjaxRealm);
        ApiConfig.proAppUrl = at(address, ApiConfig.proAppUrl);
        ApiConfig.proApiUrl = at(address, ApiConfig.proApiUrl);
    }

    private static String at(String address, String url) {
        return url.replaceFirst("^\\w+://[^/]+", address.replaceAll("/$", ""));
    }

    /**
     * Runs the screen until it opens another or ten seconds of its clock have passed, and the
     * server has had no request for two seconds (its answers come on other threads).
     */
    private static void settle(Activity screen, AppServer server) throws InterruptedException {
        long clock = SystemClock.uptimeMillis();
        long wall = System.currentTimeMillis();
        while (System.currentTimeMillis() - wall < 30000
                && ((shadowOf(screen).peekNextStartedActivity() == null && SystemClock.uptimeMillis() - clock < 10000)
                || System.currentTimeMillis() - Math.max(wall, server == null ? 0 : server.lastRequest()) < 2000)) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    /** The texts the view shows (an empty field its hint), one a line; a view off the window or with no size shows none. */
    private static void texts(View view, StringBuilder into) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (TextUtils.isEmpty(text) && view instanceof EditText) {
                text = ((TextView) view).getHint();
            }
            if (!TextUtils.isEmpty(text)) {
                into.append("\n    ").append(text.toString().replace('\n', ' '));
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), into);
        }
    }
}
