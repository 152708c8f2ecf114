/*
 * Logs in with a phone number and code through path 2103 and builds a ResultLoginEntity from the
 * reply for a LoginListener. login stores the listener, installs LoginCallback to forward
 * transport events, and posts the encoded login name. On success, handleEntity fills the entity
 * and passes the rongCloudToken to NetEaseLoginP2PUtil. Only after that does it call onComplete.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultLoginEntity;

import app.api.service.callback.LoginListener;
import app.api.service.request.TransListeners;
import com.belnevex.hudongba.activity.chat.netease.neteaseutil.NetEaseLoginP2PUtil;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LoginNameUtils;
import com.belnevex.pro.hudongba.base.SignedRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequest2 extends SignedRequest<String> {

    public LoginRequest2(){
        setPath("2103");
    }

    private LoginListener callback;

    public void login(String phone, String code, LoginListener callback) {
        if (callback != null) {
            this.callback = callback;
            setOnTransListener(new LoginCallback());
        }
        params = new HashMap<>();
        // The phone number is sent through LoginNameUtils.encode, and isSecret is always 1
        // alongside it.
        params.put("loginName", LoginNameUtils.encode(phone));
        params.put("isSecret", "1");
        params.put("loginCode", code);
        buildParams();
        doPost();
    }

    /**
     * A JSONException during parsing reaches the listener as a data error built by
     * createJSONError, so onComplete is skipped for that reply.
     */
    private class LoginCallback implements TransListeners.TransListener<String> {

        @Override
        public void onBeginConnect() {
            callback.onBeginConnect();
        }

        @Override
        public void onComplete(BaseEntity resultEntity) {
            try {
                handleEntity(resultEntity);
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onDataError(createJSONError(e));
            }
        }

        @Override
        public void onDataError(ResultErrorEntity errorEntity) {
            callback.onDataError(errorEntity);
        }

        @Override
        public void onNetError(String errorMessage) {
            callback.onNetError(errorMessage);
        }
    }

    @Override public void handleEntity(BaseEntity entity) throws JSONException {
        ResultLoginEntity resultLoginEntity = new ResultLoginEntity();

        JSONObject jsonObject = new JSONObject(entity.result);
        // The loginUserId36 text is turned into a long by HudongbaUtils.base36ToLong and stored as
        // that number's decimal string.
        resultLoginEntity.uid = String.valueOf(HudongbaUtils.base36ToLong(jsonObject.optString("loginUserId36")));
        resultLoginEntity.privateSecret = getString(jsonObject, "secret");
        if (jsonObject.has("userState")) {
            resultLoginEntity.userState = getString(jsonObject, "userState");
        }
        // When both keys are present, user_state is read second and overrides userState.
        if (jsonObject.has("user_state")) {
            resultLoginEntity.userState = getString(jsonObject, "user_state");
        }
        resultLoginEntity.userNick = getString(jsonObject, "loginUserName");
        resultLoginEntity.userTimeOut = getString(jsonObject, "user_time_out");
        // serverTime comes from the envelope entity, not from the parsed result body.
        resultLoginEntity.serverTime = entity.serverTime;
        resultLoginEntity.cookieId = getString(jsonObject, "cookie_id");
        resultLoginEntity.cookieSign = getString(jsonObject, "loginSign");
        NetEaseLoginP2PUtil.setToken(getString(jsonObject, "rongCloudToken"));
        callback.onComplete(resultLoginEntity);
    }
}
