/*
 * Updates a user's mute settings and reports the resulting state to a DataStringListener.
 * updateMuteSettings signs uid, cid and the two mute values, stores the map for createUrlParams
 * and posts. The inner Callback sends a successful response to parseMuteSettings. JSON errors and
 * data or network failures are forwarded to the listener.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.callback.DataStringListener;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MuteRequest extends TaskHandler<String> {

    /**
     * Signed parameters assigned before doPost, since createUrlParams returns this field.
     */
    private Map<String, String> params;
    private DataStringListener listener;

    public MuteRequest() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    public void updateMuteSettings(String uid, String cid, String muteNormal, String muteSystem,
                                   DataStringListener listener) {
        // A Callback is registered only when a listener is given; with null, an earlier one stays
        // in place.
        if (listener != null) {
            this.listener = listener;
            setOnTransListener(new Callback());
        }
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", uid);
        paramsMap.put("cid", cid);
        paramsMap.put("mute_normal", muteNormal);
        paramsMap.put("mute_system", muteSystem);
        // Signed with "1" and no secret, even though uid is sent.
        params = ApiConfig.signParams("api.open.system.control_mute", paramsMap, "1", null);
        doPost();
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return params;
    }

    /**
     * state, mute_normal and mute_system must all be present as strings; a missing one throws
     * JSONException, and the listener then gets a data error instead of partial values.
     */
    public void parseMuteSettings(BaseEntity result) throws JSONException {
        JSONObject jsonObject = new JSONObject(result.result);
        String state = jsonObject.getString("state");
        String muteNormal = jsonObject.getString("mute_normal");
        String muteSystem = jsonObject.getString("mute_system");
        listener.onDataLoaded(state, muteNormal, muteSystem);
    }

    /**
     * Passes TaskHandler events through to DataStringListener, converting parse failures with
     * createJSONError.
     */
    private class Callback implements TransListeners.TransListener<String> {

        @Override
        public void onBeginConnect() {
            listener.onBeginConnect();
        }

        @Override
        public void onComplete(BaseEntity result) {
            try {
                parseMuteSettings(result);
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
