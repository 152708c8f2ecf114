/*
 * Receives the splash screen's login check result and updates SplashActivity's shared flags.
 * Success and data error both set loginChecked, and they call navigateNext only when timerFinished
 * is already true. A network error instead posts message 0 to the activity handler one second
 * later and leaves loginChecked unchanged.
 */
package com.belnevex.hudongba.activity;

import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultLoginEntity;

import app.api.service.callback.LoginListener;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.ClipboardActionUtil;
import com.belnevex.hudongba.utils.UserSessionManager;

// 登录状态校验
class LoginCallback implements LoginListener {
    /**
     * Host whose flags, handler and session these callbacks write; it is set once in the
     * constructor.
     */
    final SplashActivity activity;

    LoginCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onNetError(String errorMsg) {
        // No flag is changed here, so the login check stays incomplete until a later callback sets
        // it.
        activity.handler.sendEmptyMessageDelayed(0, 1000L);
    }

    @Override
    public void onDataError(ResultErrorEntity data) {
        AppConfig.userRedCount = data.serverTime;
        activity.showToast(data.errorContext, 0);
        String errorCode = data.errorCode;
        // Only for these three codes is the stored session cleared and relogin set; other codes
        // keep the session.
        if ("55004".equals(errorCode) || "55007".equals(errorCode) || "55008".equals(errorCode)) {
            activity.relogin = true;
            activity.clearUserSession();
        }
        // Applies to every data error, including codes that keep the session.
        activity.autoLoginEnabled = false;
        activity.loginChecked = true;
        if (activity.timerFinished) {
            activity.navigateNext();
        }
    }

    @Override
    public void onComplete(ResultLoginEntity data) {
        // The login data is saved before navigateNext can run.
        UserSessionManager.saveLoginEntityLite(activity.hostContext, data);
        activity.loginChecked = true;
        if (activity.timerFinished) {
            activity.navigateNext();
        }
        ClipboardActionUtil.refreshApplyCount("open", "", "0");
    }
}
