/*
 * First step of the WeChat login chain. A loading dialog is shown at start, and a successful token
 * reply supplies access_token and openid. These two values build a userinfo request handled by
 * WeixinUserInfoCallback. On a request error the dialog closes and AppConfig.isPublishing is
 * cleared.
 */
package com.belnevex.hudongba.activity.account;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.lzy.okgo.model.Response;

import app.api.service.request.HttpRequests;

import org.json.JSONObject;

class WeixinTokenCallback implements HttpRequests.ResponseListener<String> {
    final BaseLoginActivity activity;

    WeixinTokenCallback(BaseLoginActivity activity) {
        this.activity = activity;
    }

    public void onStart() {
        activity.showLoadingDialog(false);
    }

    public void onError(Response<String> response) {
        activity.dismissLoadingDialog();
        AppConfig.isPublishing = false;
    }

    public void onSuccess(Response<String> response) {
        String result = response.body();
        try {
            if (!HudongbaUtils.isNullOrEmpty(result)) {
                JSONObject jsonObject = new JSONObject(result);

                String accessToken = jsonObject.getString("access_token");
                String openId = jsonObject.getString("openid");
                // For example, access_token abc and openid xyz give the query
                // access_token=abc&openid=xyz.
                String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken + "&openid=" + openId;
                // Passing this lets the next callback reach the activity through
                // tokenCallback.activity. The loading dialog stays open until that callback ends.
                HttpRequests.getString(url, new WeixinUserInfoCallback(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.dismissLoadingDialog();
        }
    }
}
