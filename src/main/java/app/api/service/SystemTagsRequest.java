/*
 * Downloads release tag groups and supplier codes from the system.tag API and caches them,
 * recording the timestamp the caller passed in. requestSystemTags stores that timestamp, installs
 * the callback, signs an empty map without a secret and posts; on success parseTags writes the
 * timestamp through SharedPrefsUtils and the two lists through CacheUtil. Errors and network
 * failures are dropped without notifying any caller.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.SharedPrefsUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemTagsRequest extends TaskHandler<String> {
    private Map<String, String> urlParams;
    /**
     * Held from requestSystemTags until the reply arrives, and saved only when a reply reaches
     * parseTags.
     */
    private String tagsTimestamp;

    public SystemTagsRequest() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    public void requestSystemTags(String timestamp) {
        setOnTransListener(new SystemTagsCallback());
        // Stored before doPost so the value is already in place when the callback runs.
        tagsTimestamp = timestamp;
        Map<String, String> params = new HashMap<>();
        urlParams = ApiConfig.signParams("api.open.system.tag", params, "1", null);
        doPost();
    }

    private class SystemTagsCallback implements TransListeners.TransListener<String> {

        @Override
        public void onBeginConnect() {

        }

        @Override
        public void onComplete(final BaseEntity data) {
            try {
                parseTags(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onDataError(ResultErrorEntity error) {
        }

        @Override
        public void onNetError(String netError) {
        }

    }

    /**
     * Delegates unchanged to TaskHandler.
     */
    @Override
    public void setTimeOut(int second) {
        super.setTimeOut(second);
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return urlParams;
    }

    private void parseTags(final BaseEntity data) throws JSONException {
        JSONObject result = new JSONObject(data.result);
        // The timestamp is saved before the lists are read, so if releaseTagGroupList or
        // supplierCodeList is missing, getString throws after the new timestamp is already stored.
        SharedPrefsUtils.putString2(MainApplication.appContext, "SPNewUtil.infoTagsTimestamp", tagsTimestamp);
        CacheUtil.putString(MainApplication.appContext, "SPUtil.releaseTagGroupList", result.getString("releaseTagGroupList"));
        CacheUtil.putString(MainApplication.appContext, "SPUtil.supplierCodeList", result.getString("supplierCodeList"));
    }
}
