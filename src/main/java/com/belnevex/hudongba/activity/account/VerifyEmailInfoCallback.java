/*
 * Loads the user's email state for VerifyEmailActivity and toggles three layouts so that exactly
 * one is visible. The loading layout shows while connecting, the content layout once data is
 * loaded, and the network error layout on any failure, including data errors. On load it copies
 * email, serverTime and timeOut into the activity and saves userState. Data errors also toast the
 * server message and log out on codes 10006, 10007 and 10008.
 */
package com.belnevex.hudongba.activity.account;

import android.view.View;

import app.api.service.callback.UserListener;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultUserEntity;

import com.belnevex.hudongba.utils.AppConfig;

class VerifyEmailInfoCallback implements UserListener {
    final VerifyEmailActivity activity;

    VerifyEmailInfoCallback(VerifyEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNetError(String data) {
        activity.loadingLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.VISIBLE);
        activity.contentLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        // A data error reuses the network error layout, so the screen looks the same as when the
        // request could not connect.
        activity.loadingLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.VISIBLE);
        activity.contentLayout.setVisibility(View.GONE);
        activity.showToast(errorEntity.errorContext, 0);

        if ("10006".equals(errorEntity.errorCode) || "10007".equals(errorEntity.errorCode)
                || "10008".equals(errorEntity.errorCode)) {
            activity.loginOut();
        }
    }

    @Override
    public void onUserLoaded(ResultUserEntity entity) {
        activity.email = entity.userEmail;
        activity.serverTime = entity.serverTime;
        activity.expireTime = entity.timeOut;
        AppConfig.setUserState(activity.context, entity.userState);
        // Called only after email, serverTime and expireTime hold this reply's values, and before
        // the content layout is revealed.
        activity.showExpireTime();
        activity.loadingLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.GONE);
        activity.contentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBeginConnect() {
        activity.loadingLayout.setVisibility(View.VISIBLE);
        activity.netErrorLayout.setVisibility(View.GONE);
        activity.contentLayout.setVisibility(View.GONE);
    }
}
