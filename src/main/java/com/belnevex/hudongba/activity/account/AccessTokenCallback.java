/*
 * Handles the HTTP reply that carries an access token and open id, then chains a second request. A
 * non-empty body is parsed for both values, which go to LoginRequest.requestLogin with the
 * activity's LoginCallback. Any failure, including a missing JSON key, only dismisses the loading
 * dialog.
 */
package com.belnevex.hudongba.activity.account;

import app.api.service.LoginRequest;
import app.api.service.request.HttpRequests;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;

class AccessTokenCallback implements HttpRequests.ResponseListener<String> {
    final AccountInfoActivity activity;

    AccessTokenCallback(AccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Response<String> response) {
        try {
            // The dialog is dismissed before parsing, so it closes whether or not a login request
            // follows; an empty body ends here and sends nothing.
            activity.dismissLoadingDialog();
            if (!HudongbaUtils.isEmpty(response.body())) {
                JSONObject jsonObject = new JSONObject(response.body());
                // getString throws if either key is absent, so the login is skipped and control
                // lands in the catch.
                String accessToken = jsonObject.getString("access_token");
                String openId = jsonObject.getString("openid");

                LoginRequest accountRequest = new LoginRequest();
                // "2" is passed to LoginCallback for this login path.
                accountRequest.requestLogin(openId, accessToken, activity.new LoginCallback("2"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.dismissLoadingDialog();
        }
    }

    @Override
    public void onError(Response<String> response) {
        activity.dismissLoadingDialog();
    }
}
