/*
 * Logs in with an openId plus optional profile and location fields, sent with doPostWithHeaders.
 * requestLocationLogin puts into params only the optional values that are not empty, then builds
 * and posts them. The inner ResponseListener passes connect and error events on to the caller's
 * LoginListener and routes a reply through handleEntity. handleEntity parses the JSON body into a
 * ResultLoginEntity, stores the chat token through NetEaseLoginP2PUtil and gives the entity to the
 * listener. No AppConfig counters are changed on any path.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.callback.LoginListener;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultLoginEntity;

import com.belnevex.hudongba.activity.chat.netease.neteaseutil.NetEaseLoginP2PUtil;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.pro.hudongba.base.BaseRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenIdLocationLoginRequest extends BaseRequest {

    private LoginListener listener;

    public OpenIdLocationLoginRequest() {
        setPath("2120");
    }

    public void requestLocationLogin(String openId, String nickName, String extraValue, String headImgUrl, String province, String city, String location, LoginListener listener) {
        // ResponseListener is installed only with a non-null listener; with null, an earlier
        // listener and its ResponseListener stay in effect.
        if (listener != null) {
            this.listener = listener;
            setOnTransListener(new ResponseListener());
        }

        params = new HashMap<>();
        params.put("openId", openId);
        // An optional field is left out only when it equals the empty string; a null value fails
        // this test and is put into the map as null.
        if (!"".equals(nickName)) {
            params.put("nickName", nickName);
        }
        if (!"".equals(extraValue)) {
            params.put("", extraValue);
        }
        if (!"".equals(headImgUrl)) {
            params.put("headImgUrl", headImgUrl);
        }
        if (!"".equals(province)) {
            params.put("province", province);
        }
        if (!"".equals(city)) {
            params.put("city", city);
        }
        if (!"".equals(location)) {
            params.put("location", location);
        }

        buildParams();
        doPostWithHeaders();
    }

    @Override
    public void handleEntity(BaseEntity entity) throws JSONException {
        ResultLoginEntity resultEntity = new ResultLoginEntity();
        // new JSONObject throws JSONException for a body that is not a JSON object, and
        // ResponseListener.onComplete turns that into a data error.
        JSONObject object = new JSONObject(entity.result);
        // optString does not throw on a missing key; the long from CommonUtils.base36ToLong is
        // stored as its decimal string.
        resultEntity.uid = String.valueOf(CommonUtils.base36ToLong(object.optString("loginUserId36")));
        resultEntity.privateSecret = getString(object, "secret");
        if (object.has("userState")) {
            resultEntity.userState = getString(object, "userState");
        }
        // This is read after userState, so user_state overrides it when both keys are present.
        if (object.has("user_state")) {
            resultEntity.userState = getString(object, "user_state");
        }
        resultEntity.userNick = getString(object, "loginUserName");
        resultEntity.userTimeOut = getString(object, "user_time_out");
        resultEntity.serverTime = entity.serverTime;
        resultEntity.cookieId = getString(object, "cookie_id");
        resultEntity.cookieSign = getString(object, "loginSign");
        // The token is stored before the listener's onComplete runs, so it is already set when the
        // listener is called.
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
        }

        @Override
        public void onComplete(BaseEntity result) {
            try {
                handleEntity(result);
            } catch (JSONException ex) {
                ex.printStackTrace();

                // Parse failures reach the listener through onDataError, the same callback used
                // for data errors from the server.
                ResultErrorEntity error = createJSONError(ex);
                listener.onDataError(error);
            }
        }

        @Override
        public void onNetError(String content) {
            listener.onNetError(content);
        }
    }
}
