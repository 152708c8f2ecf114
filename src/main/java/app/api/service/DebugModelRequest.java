/*
 * Asks the web API to turn on debug mode and passes the server's enable_success text to a
 * BaseTransListener. enableDebugModel stores the callback, installs an inner listener, signs an
 * empty parameter map under the debug API name and posts. createUrlParams returns that signed map.
 * The listener forwards connect and error events and sends completed responses through
 * parseDebugResult, which turns a JSONException into a data error.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.callback.BaseTransListener;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * [开启调试模式]<br/>
 */
public class DebugModelRequest extends TaskHandler<String> {

    /**
     * Signed map from the latest enableDebugModel call, read back by createUrlParams.
     */
    private Map<String, String> debugParams ;
    private BaseTransListener enableDebugCallback;

    public DebugModelRequest() {

        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    public void enableDebugModel(BaseTransListener callback) {

        if (callback != null) {
            enableDebugCallback = callback;
            setOnTransListener(new DebugModelListener());
        }

        // The map stays empty, so the request carries only what signParams returns for the API
        // name.
        Map<String, String> params = new HashMap<>();

        debugParams = ApiConfig.signParams(
                "api.system.enable.debug.model", params, "1", null
        );

        doPost();
    }


    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return debugParams;
    }


    public void parseDebugResult(BaseEntity result) throws JSONException {

        JSONObject object = new JSONObject(result.result);

        // A body that is not a JSON object throws in the JSONObject constructor, and the caller
        // then gets onDataError instead of onEvent.
        String message = getString(object, "enable_success");

        enableDebugCallback.onEvent(message);
    }


    private class DebugModelListener implements TransListeners.TransListener<String> {

        @Override
        public void onBeginConnect() {
            enableDebugCallback.onBeginConnect();
        }

        @Override
        public void onComplete(BaseEntity results) {
            try {
                parseDebugResult(results);
            } catch (JSONException e) {
                e.printStackTrace();
                enableDebugCallback.onDataError(createJSONError(e));
            }
        }

        @Override
        public void onDataError(ResultErrorEntity errorEntity) {
            enableDebugCallback.onDataError(errorEntity);
        }

        @Override
        public void onNetError(String msg) {
            enableDebugCallback.onNetError(msg);
        }
    }

}
