package com.belnevex.hudongba.testsupport;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import app.api.config.ApiConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.utils.FastClickGuard;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The server the app talks to, on this machine: a MockWebServer whose address is set into
 * ApiConfig's addresses the way its static block derives them, so no test reaches the real one.
 */
public class LocalServer extends ExternalResource {

    public final MockWebServer server = new MockWebServer();

    @Override
    protected void before() throws IOException {
        server.start();
        String base = server.url("").toString().replaceAll("/$", "");
        ApiConfig.webRealm = base;
        ApiConfig.wwwRealm = base;
        ApiConfig.ajaxRealm = base;
        ApiConfig.apiBaseUrl = base + "/app/api:";
        ApiConfig.webApiUrl = base + "/app/api";
        ApiConfig.proRealm = base;
        ApiConfig.proAjaxRealm = base;
        ApiConfig.proAppUrl = base + "/app/";
        ApiConfig.proApiUrl = base + "/api/";
        ApiConfig.uploadImageUrl = base + "/uploadUserImg";
        forgetTaps();
    }

    /**
     * The tap guards (HudongbaUtils.isFastClick and its kin, FastClickGuard) drop a tap within
     * 500 ms to a second of the last, by the wall clock: forget the last tap, as a new start does.
     */
    public static void forgetTaps() {
        for (String field : new String[] {"lastClickTime", "lastVeryFastClickTime", "lastRepeatClickTime"}) {
            ReflectionHelpers.setStaticField(HudongbaUtils.class, field, 0L);
        }
        ReflectionHelpers.setStaticField(FastClickGuard.class, "lastClickTime", 0L);
    }

    @Override
    protected void after() {
        try {
            server.shutdown();
        } catch (IOException ignored) {
        }
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
