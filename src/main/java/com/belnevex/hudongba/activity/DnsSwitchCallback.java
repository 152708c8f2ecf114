/*
 * Handles the reply to a config request made by SplashActivity. A non-blank body is saved to
 * shared preferences under "SPNewUtil.switcher_dns" and applied through applyIpConfig. A blank
 * body or a request error asks requestIp for the URL at activity.retryCount in
 * ApiConfig.configUrls, with nowDateSlash appended. retryCount is read here but never changed, so
 * the next URL is chosen only if activity code advances it.
 */
package com.belnevex.hudongba.activity;

import app.api.config.ApiConfig;

import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.SharedPrefsUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

class DnsSwitchCallback extends StringCallback {
    final SplashActivity activity;

    DnsSwitchCallback(final SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onSuccess(Response<String> response) {
        try {
            if (response.isSuccessful()) {
                if (HudongbaUtils.isNotBlank(response.body())) {
                    // The body is stored before it is applied, so a throw in applyIpConfig still
                    // leaves it saved; the catch only prints the trace.
                    SharedPrefsUtils.putString2(MainApplication.appContext, "SPNewUtil.switcher_dns", response.body());
                    activity.applyIpConfig(response.body());
                } else {
                    // Only a blank body retries from onSuccess. A response that reaches onSuccess
                    // but is not successful triggers nothing.
                    if (activity.retryCount < ApiConfig.configUrls.length) {
                        activity.requestIp(ApiConfig.configUrls[activity.retryCount] + HudongbaUtils.nowDateSlash());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        // The bounds check keeps the array access in range. Once retryCount reaches
        // configUrls.length, this callback makes no further request.
        if (activity.retryCount < ApiConfig.configUrls.length) {
            activity.requestIp(ApiConfig.configUrls[activity.retryCount] + HudongbaUtils.nowDateSlash());
        }
    }
}
