/*
 * Changes a user's password through the updatepass API, either with the old password or with a
 * mobile number and security code, and stores the new secret the server returns. Both request
 * methods build parameters signed with the current private secret and post; the inner callback
 * then passes the reply to parseResult. parseResult overwrites AppConfig.privateSecret, so later
 * signed requests use the new secret.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.config.HashUtil;
import app.api.service.callback.UpdatePswCallback;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultUpdatePswEntity;

import com.belnevex.hudongba.utils.AppConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePasswordRequest2 extends TaskHandler<String> {
    private final String apiName = "api.open.user.updatepass";

    private UpdatePswCallback listener;
    private Map<String, String> urlParams;

    public UpdatePasswordRequest2() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    /**
     * When fromForgetPsw is true, oldPsw is sent as given; otherwise it is hashed. The new
     * password is hashed through HashUtil in both cases.
     */
    public void requestUpdatePassword(String uid, String oldPsw, String newPsw, boolean fromForgetPsw, UpdatePswCallback listener) {
        if (listener != null) {
            this.listener = listener;
            setOnTransListener(new UpdatePasswordCallback());
        }

        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        try {
            if (!fromForgetPsw) {
                params.put("old_pass", HashUtil.hash(oldPsw));
            } else {
                params.put("old_pass", oldPsw);
            }
            params.put("new_pass", HashUtil.hash(newPsw));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Signed with the secret in force before the change; the reply carries its replacement.
        urlParams = ApiConfig.signParams(apiName, params, "2", AppConfig.privateSecret);
        doPost();
    }

    public void requestUpdatePasswordByMobile(String uid, String mobile, String securityCode, String newPsw, boolean fast, UpdatePswCallback listener) {
        if (listener != null) {
            this.listener = listener;
            setOnTransListener(new UpdatePasswordCallback());
        }

        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        //绑定手机号
        params.put("bind_mobile", mobile);
        try {
            // The security code is sent under old_pass, as given and without hashing.
            params.put("old_pass", securityCode);
            params.put("new_pass", HashUtil.hash(newPsw));
        } catch (IOException e) {
            e.printStackTrace();
        }
        urlParams = ApiConfig.signParams(apiName, params, "2", AppConfig.privateSecret);
        doPost();
    }

    private class UpdatePasswordCallback implements TransListeners.TransListener<String> {

        @Override
        public void onBeginConnect() {
            // Connection start is signalled through the listener's onComplete.
            listener.onComplete();
        }

        @Override
        public void onComplete(final BaseEntity data) {
            try {
                parseResult(data);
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
        public void onNetError(String netError) {
            listener.onNetError(netError);
        }
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return urlParams;
    }

    public void parseResult(final BaseEntity data) throws JSONException {
        JSONObject result = new JSONObject(data.result);

        ResultUpdatePswEntity entity = new ResultUpdatePswEntity();
        // new_secret is required: if it is absent, getString throws before privateSecret is
        // replaced, so the old secret stays and the listener gets a data error.
        entity.secret = result.getString("new_secret");
        AppConfig.privateSecret = entity.secret;
        entity.serverTime = data.serverTime;
        entity.userState = data.userState;

        listener.onUpdatePsw(entity);
    }
}
