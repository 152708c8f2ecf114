/*
 * Receives the result of opening the Shanyan authorization page. It logs the code and result, and
 * on failure reveals the phone-login layout of LoginByWechatActivity.
 */
package com.belnevex.hudongba.activity.account;

import android.view.View;

import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.belnevex.hudongba.utils.LogUtils;

/**
 * 拉取授权页回调监听
 */
class ShanyanOpenListener implements OpenLoginAuthListener {
    final LoginByWechatActivity activity;

    ShanyanOpenListener(LoginByWechatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getOpenLoginAuthStatus(int i, String s) {
        LogUtils.log("Open", "code:" + i + ",result:" + s);
        // Any code other than 1000 counts as failure and shows phoneLoginLayout. On success, the
        // layout is left as it was.
        if (1000 != i) {
            activity.phoneLoginLayout.setVisibility(View.VISIBLE);
        }
    }
}
