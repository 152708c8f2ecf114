/*
 * Submits a user's real name, sex, birthday, postal address and city id to the manager_credential
 * API and reports the server's state field to an UpdateProfileCallback. requestUpdateProfile signs
 * the fields with the private secret and posts, and the base handler reads them through
 * createUrlParams. The inner callback signals connection start through onComplete, forwards errors
 * and routes a successful reply to parseResult.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultUpdateProfileEntivity;

import com.belnevex.hudongba.utils.AppConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateProfileRequest extends TaskHandler<String> {
    private final String apiName = "api.open.user.manager_credential";

    /**
     * Written with its full name because the inner class UpdateProfileCallback has the same simple
     * name and would shadow it.
     */
    private app.api.service.callback.UpdateProfileCallback listener;
    private Map<String, String> urlParams;

    public UpdateProfileRequest() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    /**
     * Values are put into the map as given; no field is checked for null or format here.
     */
    public void requestUpdateProfile(String uid, String realName, String mSex, String birth, String address, String cityId, app.api.service.callback.UpdateProfileCallback listener) {
        if (listener != null) {
            this.listener = listener;
            setOnTransListener(new UpdateProfileCallback());
        }

        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        //用户真实姓名
        params.put("user_credential", realName);
        //用户性别
        params.put("user_sex", mSex);
        //用户生日
        params.put("user_birthday", birth);
        //用户邮寄地址
        params.put("user_address", address);
        //用户填写的邮寄地址所属城市id
        params.put("user_city_id", cityId);
        urlParams = ApiConfig.signParams(apiName, params, "2", AppConfig.privateSecret);
        doPost();
    }

    private class UpdateProfileCallback implements TransListeners.TransListener<String> {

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
        ResultUpdateProfileEntivity entity = new ResultUpdateProfileEntivity();
        JSONObject result = new JSONObject(data.result);
        // state is required; a reply without it throws here and reaches the listener as a data
        // error, not through onUpdateProfile.
        entity.state = result.getString("state");

        listener.onUpdateProfile(entity);
    }
}
