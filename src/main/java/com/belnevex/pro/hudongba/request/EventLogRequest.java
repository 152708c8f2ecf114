/*
 * Sends an event record with a fixed app name and client tag. Nothing is returned to the caller:
 * handleEntity does nothing, and the inner listener only writes outcomes to the log.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.pro.hudongba.base.SignedRequest;

import java.util.HashMap;

import org.json.JSONException;

public class EventLogRequest  extends SignedRequest<String> {

    public EventLogRequest() {
        setPath("2032");
    }

    public void logEvent(String event){
        // A new listener is installed on every call, replacing any listener set before on this
        // instance.
        setOnTransListener(new EventLogCallback());

        params = new HashMap<>();
        params.put("event",event);
        // Only the event varies per call; appName and appClient are constants.
        params.put("appName","示例应用");
        params.put("appClient","android");
        buildParams();

        doPost();
    }

    @Override
    public void handleEntity(BaseEntity baseEntity) throws JSONException {

    }

    /**
     * Listener for event posts. The begin step is ignored, data errors are logged as JSON through
     * CommonUtils.toJson, and network errors log the message text.
     */
    private class EventLogCallback implements TransListeners.TransListener<String>{

        @Override
        public void onBeginConnect() {
        }

        @Override
        public void onComplete(BaseEntity entity) {
                LogUtils.log("","");
        }

        @Override
        public void onDataError(ResultErrorEntity errorEntity) {
            LogUtils.log("onDataError",CommonUtils.toJson(errorEntity));
        }

        @Override
        public void onNetError(String errorMsg) {
            LogUtils.log("onNetError",errorMsg);
        }
    }

}
