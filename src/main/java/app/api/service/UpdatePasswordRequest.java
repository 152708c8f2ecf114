/*
 * Changes a login password by sending an address, a hashed new password and a code to the web API,
 * and reports the server's state through a FindPswCallback. requestUpdatePassword stores the
 * callback, installs an inner listener, signs the parameters with "1" and null into a field, and
 * posts. createUrlParams returns that field. parseUpdatePasswordResult wraps the reply's state and
 * the envelope's serverTime in a ResultFindPswEntity, and a JSONException becomes a data error.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.config.HashUtil;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.callback.FindPswCallback;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultFindPswEntity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * [修改登录密码接口]<br/>
 *
 */
public class UpdatePasswordRequest extends TaskHandler<String> {

    private final String updatePasswordApiName = "api.open.system.update_pass";
    private FindPswCallback updatePasswordCallback;
    /**
     * Signed map from the latest call, read back by createUrlParams.
     */
    private Map<String, String> updatePasswordParams;

    public UpdatePasswordRequest() {

        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    public void requestUpdatePassword(String address, String pass, String code, FindPswCallback callback) {

        if (callback != null) {
            updatePasswordCallback = callback;
            setOnTransListener(new UpdatePasswordListener());
        }

        Map<String, String> params = new HashMap<>();

        try {
            params.put("address", address);
            // The password goes through HashUtil.hash before it enters the map, so the plain text
            // is never a request parameter.
            params.put("new_pass", HashUtil.hash(pass));
            params.put("code", code);
        } catch (IOException e) {
        }

        updatePasswordParams = ApiConfig.signParams(
                updatePasswordApiName, params, "1", null
        );

        doPost();
    }


    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return updatePasswordParams;
    }


    public void parseUpdatePasswordResult(BaseEntity results) throws JSONException {

        String state;

        JSONObject object = new JSONObject(results.result);
        ResultFindPswEntity entity = new ResultFindPswEntity();
        entity.serverTime = results.serverTime;
        // state is required. A reply without it makes JSONObject.getString throw, so the caller
        // gets onDataError instead of onFindPsw.
        state = object.getString("state");
        entity.state = state;

        updatePasswordCallback.onFindPsw(entity);
    }


    private class UpdatePasswordListener implements TransListeners.TransListener<String> {

        @Override
        public void onBeginConnect() {
            updatePasswordCallback.onComplete();
        }

        @Override
        public void onComplete(BaseEntity results) {
            try {
                parseUpdatePasswordResult(results);
            } catch (JSONException e) {
                e.printStackTrace();
                updatePasswordCallback.onDataError(createJSONError(e));
            }
        }

        @Override
        public void onDataError(ResultErrorEntity errorEntity) {
            updatePasswordCallback.onDataError(errorEntity);
        }

        @Override
        public void onNetError(String msg) {
            updatePasswordCallback.onNetError(msg);
        }
    }

}
