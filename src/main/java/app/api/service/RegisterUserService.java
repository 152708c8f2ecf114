/*
 * Registers a user through the api.open.system.register_user method and reports the issued login
 * data to a LoginCallback. registerUser hashes the password, signs the parameters and posts. The
 * inner callback sends successful replies to handleSuccess, which builds a ResultLoginEntity from
 * the reply body, and passes errors straight through.
 */
package app.api.service;

import app.api.service.callback.LoginCallback;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultLoginEntity;

import app.api.config.ApiConfig;
import app.api.config.HashUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册用户
 */
public class RegisterUserService extends TaskHandler<String> {

    private final String apiMethod = "api.open.system.register_user";

    /**
     * Set only when registerUser gets a non-null callback; handleSuccess and the inner callback
     * both use it.
     */
    private LoginCallback listener;

    private Map<String, String> params;

    public RegisterUserService() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    public void registerUser(String reg_address, String reg_pass, String nick,
                             String code, LoginCallback listener) {
        if (listener != null) {
            this.listener = listener;
            setOnTransListener(new RegisterUserCallback());
        }

        Map<String, String> map = new HashMap<>();
        map.put("reg_address", reg_address);
        map.put("nick", nick);
        try {
            // If HashUtil.hash throws IOException, the stack trace is printed and reg_pass is left
            // out of the map, and the request is still signed and sent without it.
            map.put("reg_pass", HashUtil.hash(reg_pass));
        } catch (IOException e) {
            e.printStackTrace();
        }

        map.put("code", code);
        // Signed with "1" and a null secret, where the release services here pass "2" and
        // AppConfig.privateSecret.
        params = ApiConfig.signParams(apiMethod, map, "1", null);

        doPost();
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        // Returns the map signed by the latest registerUser call.
        return params;
    }

    public void handleSuccess(BaseEntity data) throws JSONException {

        ResultLoginEntity d = new ResultLoginEntity();

        // Every field is read with JSONObject.getString, so a reply missing uid, secret,
        // user_state, user_time_out, cookie_id or cookie_sign throws JSONException, which the
        // inner callback reports as a data error.
        JSONObject object = new JSONObject(data.result);
        d.uid = object.getString("uid");
        d.privateSecret = object.getString("secret");
        d.userState = object.getString("user_state");
        d.userTimeOut = object.getString("user_time_out");
        // serverTime comes from the envelope, not from the result body.
        d.serverTime = data.serverTime;
        d.cookieId = object.getString("cookie_id");
        d.cookieSign = object.getString("cookie_sign");

        listener.onLogin(d);
    }

    private class RegisterUserCallback implements TransListeners.TransListener<String> {

        @Override
        public void onBeginConnect() {
            // onBeginConnect is forwarded as onComplete.
            listener.onComplete();
        }

        @Override
        public void onComplete(BaseEntity data) {
            try {
                handleSuccess(data);
            } catch (JSONException e) {
                e.printStackTrace();
                // A parse failure is turned into a data error through createJSONError.
                listener.onDataError(createJSONError(e));
            }
        }

        @Override
        public void onDataError(ResultErrorEntity error) {
            listener.onDataError(error);

        }

        @Override
        public void onNetError(String error) {
            listener.onNetError(error);
        }
    }

}
