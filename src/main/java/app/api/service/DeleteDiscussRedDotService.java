package app.api.service;

import android.content.Intent;

import app.api.config.ApiConfig;
import app.api.service.callback.FlagCallback;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.AppConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteDiscussRedDotService extends TaskHandler<String> {
    private Map<String, String> params;
    private FlagCallback listener;

    public DeleteDiscussRedDotService() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    public void deleteDiscussRedDot(String infoId, String type, FlagCallback listener) {
        // The listener is kept only when non-null. With null, the request is still posted without
        // a result wrapper.
        if (listener != null) {
            this.listener = listener;
            setOnTransListener(new DeleteDiscussRedDotListener());
        }
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", AppConfig.getUserId());
        paramsMap.put("info_id", infoId);
        paramsMap.put("info_type", type);

        // Signed with mode "2" and AppConfig.privateSecret, like the other logged-in calls.
        params = ApiConfig.signParams("api.open.managerinfo.discuss.del.red.dot", paramsMap, "2", AppConfig.privateSecret);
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

    /**
     * Reports true and sends the red-dot update broadcast whenever the body parses. "state" is not
     * checked here and is handed to the caller as text.
     */
    private void parseDeleteResult(BaseEntity entity) throws JSONException {
        JSONObject jsonObject = new JSONObject(entity.result);
        String state = getString(jsonObject, "state");
        MainApplication.appContext.sendBroadcast(new Intent("com.belnevex.hudongba.update.discuss.red"));
        listener.onFlagAndTexts(true, state);
    }

    private class DeleteDiscussRedDotListener implements TransListeners.TransListener<String> {

        @Override
        public void onBeginConnect() {
            listener.onComplete();
        }

        @Override
        public void onComplete(BaseEntity entity) {
            try {
                parseDeleteResult(entity);
            } catch (JSONException e) {
                e.printStackTrace();
                // Only a JSON failure reaches onDataError, so neither the broadcast nor the flag
                // is sent then.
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
