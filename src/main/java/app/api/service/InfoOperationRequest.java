/*
 * Runs a signed operation, chosen by an execute code, on an activity and reports completion to an
 * OperationListener. executeInfoOperation stores the callback, installs InfoOperationListener,
 * signs the four fields under apiName and posts. The base class pulls the signed map through
 * createUrlParams. On completion parseResult ignores the body and builds a ResultOperationEntity
 * from the envelope fields of the BaseEntity.
 */
package app.api.service;

import app.api.service.callback.OperationListener;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultOperationEntity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

import app.api.config.ApiConfig;
import com.belnevex.hudongba.utils.AppConfig;

/**
 * 活动操作
 */

public class InfoOperationRequest extends TaskHandler<String> {
    /**
     * The api name passed to signParams for every call made by this class.
     */
    private final String apiName = "api.open.system.info_operation";
    private Map<String, String> params;
    private OperationListener callback;

    public InfoOperationRequest() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    /**
     * 活动操作
     *
     * @param callback 回调
     * @param uid 用户ID
     * @param info_id 活动ID
     * @param info_type 活动类型
     * @param execute_code 操作码
     */
    public void executeInfoOperation(String uid, String info_id,
                                     String info_type, String execute_code, OperationListener callback) {
        // With a null callback no listener is installed, and the previous one, if any, still
        // receives events.
        if (callback != null) {
            this.callback = callback;
            setOnTransListener(new InfoOperationListener());
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", uid);
        map.put("info_id", info_id);
        map.put("info_type", info_type);
        map.put("execute_code", execute_code);
        params = ApiConfig.signParams(apiName, map, "2",
                AppConfig.privateSecret);
        doPost();
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return params;
    }

    /**
     * No JSON is read here, so despite the throws clause this method raises no JSONException.
     * state is always set to "0", and serverTime and userState are copied from the envelope.
     */
    public void parseResult(BaseEntity baseEntity) throws JSONException {
        ResultOperationEntity entity = new ResultOperationEntity();
        entity.serverTime = baseEntity.serverTime;
        entity.state = "0";
        entity.userState = baseEntity.userState;
        callback.onOperationDone(entity);
    }

    /**
     * Relays events to the stored callback; the catch in onComplete turns a JSONException into a
     * data error.
     */
    private class InfoOperationListener implements TransListeners.TransListener<String> {

        @Override
        public void onBeginConnect() {
            callback.onBeginConnect();
        }

        @Override
        public void onComplete(BaseEntity baseEntity) {
            try {
                parseResult(baseEntity);
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onDataError(createJSONError(e));
            }
        }

        @Override
        public void onNetError(String msg) {
            callback.onNetError(msg);
        }

        @Override
        public void onDataError(ResultErrorEntity entity) {
            callback.onDataError(entity);
        }

    }
}
