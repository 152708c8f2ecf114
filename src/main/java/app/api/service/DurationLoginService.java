/*
 * Logs a user in with a user id and a login signature, then hands a ResultLoginEntity to a
 * LoginListener. requestLogin stores the listener, installs DurationLoginListener, signs login_id
 * and login_sign with "1" and no secret, and posts them. createUrlParams returns the signed map.
 * On completion, parseLoginResult copies the user fields and server time into the entity, stores
 * the chat token and then calls the listener.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.callback.LoginListener;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultLoginEntity;

import com.belnevex.hudongba.activity.chat.netease.neteaseutil.NetEaseLoginP2PUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 登陆接口
 */
public class DurationLoginService extends TaskHandler<String> {
    private final String apiMethod = "api.open.user.durationlogin";

    private Map<String, String> params;
    private LoginListener listener;

    public DurationLoginService() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    public void requestLogin(String uid, String loginSid, LoginListener listener) {
        if (listener != null) {
            this.listener = listener;
            setOnTransListener(new DurationLoginListener());
        }
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("login_id", uid);
        paramsMap.put("login_sign", loginSid);

        params = ApiConfig.signParams(apiMethod, paramsMap, "1", null);
        doPost();
    }

    @Override
    public void setTimeOut(int millisecond) {
        super.setTimeOut(millisecond);
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return params;
    }

    public void parseLoginResult(BaseEntity entity) throws JSONException {
        ResultLoginEntity loginEntity = new ResultLoginEntity();

        JSONObject jsonObject = new JSONObject(entity.result);
        // JSONObject.getString throws JSONException if any of these five keys is missing. The
        // listener turns that into a data error, and in that case the token is not set and
        // onComplete is never called.
        loginEntity.uid = jsonObject.getString("user_id");
        loginEntity.privateSecret = jsonObject.getString("private_secret");
        loginEntity.userState = jsonObject.getString("user_state");
        loginEntity.userNick = jsonObject.getString("user_nick");
        loginEntity.userTimeOut = jsonObject.getString("user_time_out");
        // serverTime is taken from the response wrapper, not from the JSON body.
        loginEntity.serverTime = entity.serverTime;
        // user_login_email is optional: has() guards it, so userEmail keeps its default value when
        // the key is absent.
        if (jsonObject.has("user_login_email"))
            loginEntity.userEmail = jsonObject.getString("user_login_email");
        // The token is read through the inherited getString helper rather than the JSONObject
        // method. It is stored before the listener is told, so it is already in place when
        // onComplete runs.
        NetEaseLoginP2PUtil.setToken(getString(jsonObject, "rong_cloud_token"));
        listener.onComplete(loginEntity);
    }

    private class DurationLoginListener implements TransListeners.TransListener<String> {

        @Override
        public void onBeginConnect() {
            listener.onBeginConnect();
        }

        @Override
        public void onComplete(BaseEntity entity) {
            try {
                parseLoginResult(entity);
            } catch (JSONException e) {
                e.printStackTrace();
                listener.onDataError(createJSONError(e));
            }

        }

        @Override
        public void onDataError(ResultErrorEntity error) {
            listener.onDataError(error);
        }

        @Override
        public void onNetError(String text) {
            listener.onNetError(text);
        }

    }
}
