/*
 * Logs a user in by posting the encoded login name and hashed password as a signed request, then
 * turns the reply into a ResultLoginEntity for the LoginCallback. A private TransListener routes
 * the reply through handleEntity and sends network and data failures to the same callback. That
 * listener is installed only when login receives a non-null callback.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultLoginEntity;

import com.belnevex.hudongba.activity.chat.netease.neteaseutil.NetEaseLoginP2PUtil;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LoginNameUtils;
import com.belnevex.pro.hudongba.base.SignedRequest;

import app.api.config.HashUtil;
import app.api.service.callback.LoginCallback;
import app.api.service.request.TransListeners.TransListener;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录请求
 *
 */
public class LoginRequest extends SignedRequest<String> {
    private LoginCallback callback;

    public LoginRequest() {
        setPath("2100");
    }

    public void login(String phoneNum, String password,
                      LoginCallback callback) {
        if (callback != null) {
            this.callback = callback;
            setOnTransListener(new LoginListener());
        }

        params = new HashMap<>();

        params.put("loginName", LoginNameUtils.encode(phoneNum));
        params.put("loginSource", "1");
        // isSecret is put before hashing, so if HashUtil.hash throws IOException the request is
        // still sent with isSecret set and no loginPassword.
        try {
            params.put("isSecret", "1");
            params.put("loginPassword", HashUtil.hash(password));
        } catch (IOException e) {
            e.printStackTrace();
        }

        buildParams();
        doPost();
    }

    @Override
    public void handleEntity(BaseEntity entity) throws JSONException {
        ResultLoginEntity loginEntity = new ResultLoginEntity();
        JSONObject json = new JSONObject(entity.result);
        // The base36 user id from the reply is converted to a long and stored as its decimal text.
        loginEntity.uid = String.valueOf(HudongbaUtils.base36ToLong(json.optString("loginUserId36")));
        loginEntity.privateSecret = getString(json, "secret");
        if (json.has("userState")) {
            loginEntity.userState = getString(json, "userState");
        }
        // This check runs after userState, so user_state wins when the reply holds both keys.
        if (json.has("user_state")) {
            loginEntity.userState = getString(json, "user_state");
        }
        loginEntity.userNick = getString(json, "loginUserName");
        loginEntity.userTimeOut = getString(json,"user_time_out");
        loginEntity.serverTime = entity.serverTime;
        loginEntity.cookieId = getString(json,"cookie_id");
        loginEntity.cookieSign = getString(json,"loginSign");
        // The chat token is stored before onLogin runs, so the callback can already use it.
        NetEaseLoginP2PUtil.setToken(getString(json,"rongCloudToken"));
        callback.onLogin(loginEntity);
    }

    private class LoginListener implements TransListener<String> {

        @Override
        public void onBeginConnect() {
            callback.onComplete();
        }

        @Override
        public void onDataError(ResultErrorEntity errorEntity) {
            callback.onDataError(errorEntity);
        }

        @Override
        public void onNetError(String errorMessage) {
            callback.onNetError(errorMessage);
        }

        @Override
        public void onComplete(BaseEntity baseEntity) {
            // Any JSON error while reading the reply reaches the callback as a data error built by
            // createJSONError.
            try {
                handleEntity(baseEntity);
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onDataError(createJSONError(e));
            }
        }
    }
}
