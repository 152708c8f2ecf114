package com.belnevex.hudongba.utils;

import com.belnevex.hudongba.app.MainApplication;

/**
 * Start-up work of the main screen: the background service that keeps the login state and polls
 * notices (HuDongBaService) is started here, unless the splash screen has already done it in this
 * run (AppConfig.splashShown), as the earlier main screen did.
 */
public class AppInitializer {

    /** Passed on to the service as its "startTime" extra, as the earlier main screen passed it. */
    static final long SERVICE_START_TIME = 300000L;

    public static void init() {
        if (!AppConfig.splashShown && MainApplication.appContext != null) {
            HudongbaUtils.startHuDongBaService(MainApplication.appContext, SERVICE_START_TIME);
        }
    }
}
