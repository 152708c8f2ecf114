/*
 * Publishes a date-type party post through the release_info API and passes the server's isUpdate
 * value to a BaseTransListener. requestRelease maps an AppointmentEntity's title, content, image,
 * location, pay and start date fields into parameters, sets the timeout, signs the map and posts.
 * The inner callback forwards connection start and errors and routes a successful reply through
 * parseResult.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.callback.BaseTransListener;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.AppointmentEntity;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc: 发布信息
 */
public class ReleaseInfoRequest extends TaskHandler<String> {
    private final String apiName = "api.open.info.release_info";
    /**
     * Set only when requestRelease receives a non-null listener; the callback and parseResult both
     * read it.
     */
    private BaseTransListener listener;
    private Map<String, String> urlParams;

    public ReleaseInfoRequest() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    public void requestRelease(AppointmentEntity entity, BaseTransListener listener) {
        if (listener != null) {
            this.listener = listener;
            setOnTransListener(new ReleaseInfoCallback());
        }

        Map<String, String> params = new HashMap<>();
        params.put("uid", AppConfig.getUserId());
        // With a null entity only uid is signed and sent.
        if (entity != null) {
            // infoId must parse as a long: Long.valueOf throws NumberFormatException for null or
            // non-numeric text, before anything is signed or posted. The number is then converted
            // by HudongbaUtils.toBase36.
            params.put("infoId36", HudongbaUtils.toBase36(Long.valueOf(entity.infoId)));
            params.put("infoType", "party");
            params.put("title", entity.title);
            params.put("partyType", "date");
            params.put("isUpdateArea", entity.isUpdateArea);
            params.put("content", entity.details);
            params.put("infoImage", entity.info_image);
            params.put("locationArea", entity.area);
            params.put("locationText", entity.area_details);
            // Coordinates are sent only when neither is the string "0"; if either is "0" both are
            // left out, e.g. lat "31.2" with lon "0" sends no coordinates.
            if (!"0".equals(entity.locationLat) && !"0".equals(entity.locationLon)) {
                params.put("locationLat", entity.locationLat);
                params.put("locationLon", entity.locationLon);
            }
            params.put("locationCode", entity.location_code);
            params.put("payItem", entity.payItem);
            params.put("startDate", entity.start_date);
            params.put("startDate", entity.start_date);
        }

        // Set before signing and posting so it applies to this request.
        setTimeOut(60*1000);
        urlParams = ApiConfig.signParams(apiName, params, "2", AppConfig.privateSecret);
        doPost();
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return urlParams;
    }

    private class ReleaseInfoCallback implements TransListeners.TransListener<String> {

        @Override
        public void onBeginConnect() {
            listener.onBeginConnect();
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

    public void parseResult(final BaseEntity data) throws JSONException {
        JSONObject result = new JSONObject(data.result);

        // optString yields an empty string when isUpdate is absent, so the listener receives a
        // non-null value even then.
        listener.onEvent(result.optString("isUpdate"));
    }
}
