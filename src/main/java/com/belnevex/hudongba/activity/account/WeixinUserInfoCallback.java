/*
 * Second step of the WeChat login chain: it receives the userinfo reply and closes the loading
 * dialog opened by WeixinTokenCallback. It copies openid, nickname, unionid, sex, headimgurl,
 * province and city into the activity's fields and posts message 10014 to its messageHandler. A
 * request error also closes the dialog and clears AppConfig.isPublishing.
 */
package com.belnevex.hudongba.activity.account;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.lzy.okgo.model.Response;

import app.api.service.request.HttpRequests;

import org.json.JSONObject;

class WeixinUserInfoCallback implements HttpRequests.ResponseListener<String> {
    /**
     * Held only to reach the activity of the first step.
     */
    final WeixinTokenCallback tokenCallback;

    WeixinUserInfoCallback(WeixinTokenCallback tokenCallback) {
        this.tokenCallback = tokenCallback;
    }

    public void onError(Response<String> response) {
        tokenCallback.activity.dismissLoadingDialog();
        AppConfig.isPublishing = false;
    }

    public void onStart() {
    }

    public void onSuccess(Response<String> response) {
        // The dialog is closed first, so it is gone whatever the body holds.
        tokenCallback.activity.dismissLoadingDialog();
        String result = response.body();
        // 根据"access_token"和"openid"获取用户的信息

        if (!HudongbaUtils.isNullOrEmpty(result)) {
            try {
                JSONObject user = new JSONObject(result);
                // Each getString throws on a missing key. Fields already set stay in place,
                // message 10014 is skipped, and the catch prints the error.
                tokenCallback.activity.wechatOpenId = user.getString("openid");
                tokenCallback.activity.thirdPartyNickname = user.getString("nickname");
                tokenCallback.activity.loginSource = user.getString("unionid");

                tokenCallback.activity.thirdPartyGender = user.getString("sex");
                tokenCallback.activity.thirdPartyAvatar = user.getString("headimgurl");
                tokenCallback.activity.thirdPartyProvince = user.getString("province");

                tokenCallback.activity.thirdPartyCity = user.getString("city");

                user.getString("country");


                // Sent only when every read above succeeded.
                tokenCallback.activity.messageHandler.sendEmptyMessage(10014);
            } catch (Exception e) {
                e.printStackTrace();
                tokenCallback.activity.dismissLoadingDialog();
            }
        }
    }
}
