/*
 * Receives version info from the server and copies four of its fields into static AppConfig
 * fields. It compares the server's version name with the installed one, and when the server's is
 * newer it stores isForce and sends the "com.belnevex.hudongba.need.update" broadcast through the
 * given context. Network errors, data errors and completion are ignored.
 */
package com.belnevex.hudongba.activity;

import android.content.Context;
import android.content.Intent;

import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultVersionInfoEntity;

import app.api.service.callback.VersionInfoCallback;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;

final class VersionCheckCallback implements VersionInfoCallback {
    final Context context;

    VersionCheckCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onNetError(String variable) {
    }

    @Override
    public void onDataError(ResultErrorEntity data) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onVersionInfo(ResultVersionInfoEntity data) {
        AppConfig.userRedCount = data.serverTime;
        // spportApiCode, stored here, is the server version name compared below.
        AppConfig.shareTitle = data.spportApiCode;
        AppConfig.shareContent = data.appVersionLog;
        AppConfig.shareImageUrl = data.appUrl;

        String currentVersionName = HudongbaUtils.getVersionName(context);
        // Compares dot-separated parts numerically: "2.10" is greater than "2.9".
        if (HudongbaUtils.compareVersionNames(AppConfig.shareTitle, currentVersionName) > 0) {
            // Reached only when the server name is greater; equal names such as "3.0.1" and
            // "3.0.1" give 0 and skip it.
            Intent intent = new Intent("com.belnevex.hudongba.need.update");
            // Written only when an update exists; otherwise the previous value stays.
            AppConfig.splashAdShown = data.isForce;

            context.sendBroadcast(intent);
        }
    }
}
