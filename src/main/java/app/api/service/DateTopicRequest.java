/*
 * Fetches the date topic list and its description text and delivers both to a BaseTransListener.
 * loadDateTopics signs an empty map, stores it for createUrlParams and posts. The inner Callback
 * passes a successful response to parseDateTopics, which decodes the list with fastjson. JSON
 * errors and data or network failures go to the listener's error methods.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.callback.BaseTransListener;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.utils.HudongbaUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DateTopicRequest extends TaskHandler<String> {

    /**
     * Signed parameters set in loadDateTopics and returned by createUrlParams, so they must exist
     * before doPost.
     */
    private Map<String, String> params;
    private BaseTransListener listener;

    public DateTopicRequest() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    public void loadDateTopics(BaseTransListener listener) {
        // A Callback is registered only when a listener is passed; with null, any earlier
        // registration remains.
        if (listener != null) {
            this.listener = listener;
            setOnTransListener(new Callback());
        }
        Map<String, String> paramsMap = new HashMap<>();
        // No request-specific parameters; signed with "1" and no secret.
        params = ApiConfig.signParams("api.open.system.date_topic",
                paramsMap, "1", null);
        doPost();
    }

    @Override
    public void setTimeOut(int timeOutMS) {
        super.setTimeOut(timeOutMS);
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return params;
    }

    /**
     * The dateTopicList value is read as a string holding a JSON array, then decoded by fastjson
     * into Java strings.
     */
    private void parseDateTopics(BaseEntity result) throws JSONException {
        JSONObject jsonObject = new JSONObject(result.result);
        List<String> daterList = new ArrayList<>();
        String strDateList = getString(jsonObject, "dateTopicList");
        String contentDesc = getString(jsonObject, "contentDesc");
        // When that value is null or empty, the listener receives the empty list created above
        // rather than a parse attempt.
        if (!HudongbaUtils.isNullOrEmpty(strDateList)) {
            daterList = JSON.parseArray(strDateList, String.class);
        }
        listener.onEventWithData(contentDesc, daterList);
    }

    /**
     * Routes TaskHandler events to BaseTransListener, reporting a JSONException from parsing
     * through createJSONError.
     */
    private class Callback implements TransListeners.TransListener<String> {

        @Override
        public void onBeginConnect() {
            listener.onBeginConnect();
        }

        @Override
        public void onComplete(BaseEntity result) {
            try {
                parseDateTopics(result);
            } catch (JSONException e) {
                e.printStackTrace();
                listener.onDataError(createJSONError(e));
            }
        }

        @Override
        public void onDataError(ResultErrorEntity resultError) {
            listener.onDataError(resultError);
        }

        @Override
        public void onNetError(String msg) {
            listener.onNetError(msg);
        }
    }

}
