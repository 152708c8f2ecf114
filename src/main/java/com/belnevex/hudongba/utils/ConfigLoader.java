package com.belnevex.hudongba.utils;

import app.api.service.SysConfigService;

import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.pro.hudongba.request.AppConfigRequest;

/**
 * Refreshes the server-side app settings when the main screen opens, the same two requests the
 * splash screen makes: each first asks for the settings' timestamp and fetches them all again
 * only when it changed (the results land in CacheUtil / CopywriterConfig).
 */
public class ConfigLoader {

    public static void load() {
        if (MainApplication.appContext == null || !HudongbaUtils.isNetworkAvailable(MainApplication.appContext)) {
            return;
        }
        new SysConfigService().requestSysConfig("1");
        new AppConfigRequest().fetchConfig("1");
    }
}
