/*
 * Handles the unionid check for SplashActivity; the result string arrives through onNetError,
 * while the other three callbacks are empty. "1" sets wechatLogin and loginChecked and navigates
 * if the splash timer has finished; any other value stores isHavaUnionid as true and starts
 * checkLoginState.
 */
package com.belnevex.hudongba.activity;

import app.api.service.result.entity.ResultErrorEntity;

import app.api.service.callback.TextRemoveCallback;

import com.belnevex.hudongba.utils.CacheUtil;

// unionid 检测
class UnionidCallback implements TextRemoveCallback {
    final SplashActivity activity;

    UnionidCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(String text) {
    }

    @Override
    public void onNetError(String result) {
        // Null or any value other than "1" takes the else branch.
        if ("1".equals(result)) {
            activity.wechatLogin = true;
            activity.loginChecked = true;
            if (activity.timerFinished) {
                activity.navigateNext();
            }
        } else {
            CacheUtil.putBoolean(activity, "isHavaUnionid", true);
            activity.checkLoginState(activity);
        }
    }

    @Override
    public void onDataError(ResultErrorEntity dataError) {
    }

    @Override
    public void onComplete() {
    }
}
