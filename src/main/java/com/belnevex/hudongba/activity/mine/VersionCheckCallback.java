package com.belnevex.hudongba.activity.mine;

import android.content.Context;

import app.api.service.callback.VersionInfoCallback;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultVersionInfoEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;

/**
 * 版本更新检查回调
 */
class VersionCheckCallback implements VersionInfoCallback {
    /**
     * Stores the server's version data in AppConfig fields as named, then decides whether to offer
     * an update.
     */
    final Context context;
    final String currentApiCode;
    final SettingActivity activity;

    VersionCheckCallback(SettingActivity activity, String currentApiCode, Context context) {
        this.activity = activity;
        this.currentApiCode = currentApiCode;
        this.context = context;
    }

    /**
     * Error callbacks do nothing, so a failed check shows no message.
     */
    @Override
    public void onDataError(ResultErrorEntity entity) {

    }

    @Override
    public void onNetError(String error) {

    }

    @Override
    public void onVersionInfo(ResultVersionInfoEntity entity) {
        AppConfig.userRedCount = entity.serverTime;
        AppConfig.shareTitle = entity.spportApiCode;
        AppConfig.shareContent = entity.appVersionLog;
        AppConfig.shareImageUrl = entity.appUrl;
        // The versions are compared part by part as numbers. Only a strictly greater server
        // version shows the update dialog; an equal or smaller one shows the latest-version toast.
        // spportApiCode must not be null.
        if (HudongbaUtils.compareVersionNames(AppConfig.shareTitle, currentApiCode) > 0) {
            DialogUtils.showUpdateDialog(context, AppConfig.shareTitle, AppConfig.shareContent, AppConfig.shareImageUrl, entity.isForce);
        } else {
            activity.showToast(R.string.is_last_version, 0);
        }
    }

    @Override
    public void onComplete() {

    }
}
