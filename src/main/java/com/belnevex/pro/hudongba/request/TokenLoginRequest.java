/*
 * Logs in with a token in a signed post and passes the parsed login data to a LoginListener.
 * requestTokenLogin registers the inner ResponseListener, sends the token together with a fixed
 * source value, then builds and posts. ResponseListener passes events on to the caller's listener,
 * and on data or network errors also hides the loading state through OneKeyLoginManager.
 * handleEntity parses the JSON body into a ResultLoginEntity, stores the chat token through
 * NetEaseLoginP2PUtil and hands the entity to the listener.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.callback.LoginListener;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultLoginEntity;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.belnevex.hudongba.activity.chat.netease.neteaseutil.NetEaseLoginP2PUtil;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.pro.hudongba.base.SignedRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenLoginRequest extends SignedRequest<String> {

    private LoginListener listener;

    public TokenLoginRequest() {
        setPath("2124");
    }

    public void requestTokenLogin(String token, LoginListener listener) {
        if (listener != null) {
            this.listener = listener;
            setOnTransListener(new ResponseListener());
        }

        params = new HashMap<>();
        params.put("token", token);
        // source is always sent as the constant string "1".
        params.put("source", "1");

        buildParams();
        doPost();
    }

    @Override
    public void handleEntity(BaseEntity entity) throws JSONException {
        ResultLoginEntity resultEntity = new ResultLoginEntity();
        JSONObject object = new JSONObject(entity.result);
        // optString does not throw on a missing key; the long from CommonUtils.base36ToLong is
        // stored as its decimal string.
        resultEntity.uid = String.valueOf(CommonUtils.base36ToLong(object.optString("loginUserId36")));
        resultEntity.privateSecret = getString(object, "secret");
        if (object.has("userState")) {
            resultEntity.userState = getString(object, "userState");
        }
        if (object.has("user_state")) {
            // This is read after userState, so user_state wins when both keys are present.
            resultEntity.userState = getString(object, "user_state");
        }
        resultEntity.userNick = getString(object, "loginUserName");
        resultEntity.userTimeOut = getString(object, "user_time_out");
        resultEntity.serverTime = entity.serverTime;
        resultEntity.cookieId = getString(object, "cookie_id");
        resultEntity.cookieSign = getString(object, "loginSign");
        NetEaseLoginP2PUtil.setToken(getString(object, "rongCloudToken"));

        listener.onComplete(resultEntity);
    }

    private class ResponseListener implements TransListeners.TransListener<String> {

        @Override
        public void onBeginConnect() {
            listener.onBeginConnect();
        }

        @Override
        public void onDataError(ResultErrorEntity error) {
            listener.onDataError(error);
            // The loading state is hidden after the listener has been told of the error.
            OneKeyLoginManager.getInstance().setLoadingVisibility(false);
        }

        @Override
        public void onComplete(BaseEntity result) {
            try {
                handleEntity(result);
            } catch (JSONException ex) {
                ex.printStackTrace();

                ResultErrorEntity error = createJSONError(ex);
                // This calls listener.onDataError directly, not this class's onDataError, so
                // setLoadingVisibility(false) is not called when a reply fails to parse.
                listener.onDataError(error);
            }
        }

        @Override
        public void onNetError(String content) {
            listener.onNetError(content);
            OneKeyLoginManager.getInstance().setLoadingVisibility(false);
        }
    }

}
