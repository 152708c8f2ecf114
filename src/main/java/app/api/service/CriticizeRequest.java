/*
 * Posts a tag criticism, made of a type and a content string, to the web API and reports the
 * outcome to a BaseTransListener. submitCriticize stores the caller's callback, installs an inner
 * listener, signs the parameters with "1" and null into a field, and posts. createUrlParams then
 * hands that field to the base class. The inner listener forwards connect, data-error and
 * network-error events, and routes successful responses through parseCriticizeResult, turning a
 * JSONException into a data error.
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
 * [提交标签评价]<br/>
 */
public class CriticizeRequest extends TaskHandler<String> {

    /**
     * Signed parameters from the latest submitCriticize call; each call replaces them.
     */
    private Map<String, String> criticizeParams ;
    private BaseTransListener criticizeCallback;

    public CriticizeRequest() {

        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    /**
     * With a null callback no listener is installed, and the field keeps any earlier callback.
     */
    public void submitCriticize(String type, String content, BaseTransListener callback) {

        if (callback != null) {
            criticizeCallback = callback;
            setOnTransListener(new CriticizeListener());
        }

        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("content", content);

        criticizeParams = ApiConfig.signParams(
                "api.open.system.tag.criticize", params, "1", null
        );

        doPost();
    }


    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return criticizeParams;
    }


    public void parseCriticizeResult(BaseEntity result) throws JSONException {

        // Building the JSONObject checks that the body parses as a JSON object. If it does not,
        // the JSONException is turned into a data error, and the event carries an empty string,
        // not any response field.
        JSONObject object = new JSONObject(result.result);
        criticizeCallback.onEvent("");
    }


    /**
     * Adapts the base transfer events to the caller's BaseTransListener, so criticizeCallback must
     * already be set when any event fires.
     */
    private class CriticizeListener implements TransListeners.TransListener<String> {

        @Override
        public void onBeginConnect() {
            criticizeCallback.onBeginConnect();
        }

        @Override
        public void onComplete(BaseEntity results) {
            try {
                parseCriticizeResult(results);
            } catch (JSONException e) {
                e.printStackTrace();
                criticizeCallback.onDataError(createJSONError(e));
            }
        }

        @Override
        public void onDataError(ResultErrorEntity errorEntity) {
            criticizeCallback.onDataError(errorEntity);
        }

        @Override
        public void onNetError(String msg) {
            criticizeCallback.onNetError(msg);
        }
    }

}
