/*
 * Sends a signed request that changes the location of an info item and passes the server's
 * is_update value to a ReplyListener. The request covers coordinates, display text, area, area
 * code and a remark. modifyLocation stores the listener, installs LocationModifyCallback, signs
 * the parameter map into urlParams and posts. createUrlParams returns that map to the base class.
 * Connect and error events are forwarded unchanged, and a reply without is_update becomes a data
 * error through createJSONError.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.callback.ReplyListener;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.AppConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationModifier extends TaskHandler<String> {

    private ReplyListener listener;
    private Map<String, String> urlParams;

    public LocationModifier() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    /**
     * lat and lng are sent as location_lat and location_lon, so callers must pass latitude first.
     * With a null listener no callback is installed and the reply goes unreported, unless an
     * earlier callback remains, which reports to the earlier listener.
     */
    public void modifyLocation(String uid, String infoId, String infoType, String lat, String lng,
                               String locationText, String locationArea, String locationCode, String remark,
                               final ReplyListener listener) {
        if (listener != null) {
            this.listener = listener;
            setOnTransListener(new LocationModifyCallback());
        }
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("uid", uid);
        paramMap.put("info_id", infoId);
        paramMap.put("info_type", infoType);
        paramMap.put("location_text", locationText);
        paramMap.put("location_code", locationCode);
        paramMap.put("location_area", locationArea);
        paramMap.put("location_lon", lng);
        paramMap.put("location_lat", lat);
        paramMap.put("remark", remark);
        urlParams = ApiConfig.signParams("api.open.managerinfo.modify_location", paramMap, "2", AppConfig.privateSecret);
        doPost();
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return urlParams;
    }

    public void parseModifyLocationResult(BaseEntity entity) throws JSONException {
        JSONObject obj = new JSONObject(entity.result);
        // The value is passed through as-is; whether it means success is left to the listener to
        // decide.
        String result = obj.getString("is_update");
        listener.onReplyDone(result);
    }

    private class LocationModifyCallback implements TransListeners.TransListener<String> {
        @Override
        public void onBeginConnect() {
            listener.onBeginConnect();
        }

        @Override
        public void onNetError(String error) {
            listener.onNetError(error);
        }

        @Override
        public void onDataError(ResultErrorEntity error) {
            listener.onDataError(error);
        }

        @Override
        public void onComplete(BaseEntity result) {
            try {
                parseModifyLocationResult(result);
            } catch (JSONException e) {
                listener.onDataError(createJSONError(e));
            }
        }
    }
}
