/*
 * Fetches how many SMS messages a user has left. requestSmsRemainder signs the uid with the
 * private secret and posts it. SmsRemainderCallback relays connection events and errors to the
 * ActionDoneListener. On success, parseSmsRemainder reads sms_quantity and reports it through
 * onActionDone.
 */
package app.api.service;

import app.api.service.callback.ActionDoneListener;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners.TransListener;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.AppConfig;
import app.api.config.ApiConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取短信剩余数量
 * 
 */
public class SmsRemainderRequest extends TaskHandler<String> {
    /**
     * Stored only when requestSmsRemainder gets a non-null listener.
     */
    private ActionDoneListener  listener;
    private Map<String, String> params;

    public SmsRemainderRequest() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    public void requestSmsRemainder(String uid,ActionDoneListener listener) {
        if(null != listener){
            this.listener = listener;
            setOnTransListener(new SmsRemainderCallback());
        }

        Map<String, String> origParamsMap = new HashMap<String, String>();
        origParamsMap.put("uid", uid);

        // The private secret and "2" are passed to signing, as in PublishSuccessRequest.
        params = ApiConfig.signParams("api.open.user.sms_remainder", origParamsMap,
                "2",AppConfig.privateSecret);
        doPost();
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return params;
    }

    private class SmsRemainderCallback implements TransListener<String> {

        @Override
        public void onNetError(String errorString) {
            listener.onNetError(errorString);
        }

        @Override
        public void onBeginConnect() {
            listener.onBeginConnect();
        }

        @Override
        public void onComplete(BaseEntity entity) {
            // A malformed body or a missing sms_quantity becomes onDataError through
            // createJSONError.
            try {
                parseSmsRemainder(entity);
            } catch (JSONException e) {
                e.printStackTrace();
                listener.onDataError(createJSONError(e));
            }
        }

        @Override
        public void onDataError(ResultErrorEntity errorEntity) {
            listener.onDataError(errorEntity);
        }
    }

    public void parseSmsRemainder(BaseEntity entity) throws JSONException {
        JSONObject jsonObject = new JSONObject(entity.result);
        // The quantity stays as text, so 15 arrives at the listener as "15".
        String quantity = jsonObject.getString("sms_quantity");
        listener.onActionDone(quantity);
    }
}
