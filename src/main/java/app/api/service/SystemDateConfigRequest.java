/*
 * Fetches system configuration lists from the system_date_config API and stores them in CacheUtil
 * for reads elsewhere in the app. requestSystemDate first caches the given date, then installs the
 * callback, signs an empty parameter map without a secret and posts. On success the callback
 * copies four JSON values into cache keys; errors, network failures and connection start are
 * ignored, so no caller is notified either way.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.CacheUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemDateConfigRequest extends TaskHandler<String> {
    private Map<String, String> urlParams;

    public SystemDateConfigRequest() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    public void requestSystemDate(String date) {
        // The date is cached before the request, so it is stored even when the request later
        // fails.
        CacheUtil.putString(MainApplication.appContext, "sputil.SystemDateConfig", date);

        setOnTransListener(new SystemDateConfigCallback());
        Map<String, String> params = new HashMap<>();
        // Signed with "1" and a null secret, unlike the user-level requests that pass "2" and the
        // private secret.
        urlParams = ApiConfig.signParams("api.open.system_date_config", params, "1", null);
        doPost();
    }

    private class SystemDateConfigCallback implements TransListeners.TransListener<String> {

        @Override
        public void onBeginConnect() {
        }

        @Override
        public void onComplete(final BaseEntity data) {
            try {
                JSONObject jsonObject = new JSONObject(data.result);

                // documentTypeList is cached under certifaication_type and cancelReason under
                // sputil.cancelJoinReason, so for these two the cache key differs from the JSON
                // name.
                CacheUtil.putString(MainApplication.appContext, "certifaication_type", getString(jsonObject, "documentTypeList"));
                CacheUtil.putString(MainApplication.appContext, "userOrderDateTypeList", getString(jsonObject, "userOrderDateTypeList"));
                CacheUtil.putString(MainApplication.appContext, "sputil.refundCancelReason", getString(jsonObject, "refundCancelReason"));
                CacheUtil.putString(MainApplication.appContext, "sputil.cancelJoinReason", getString(jsonObject, "cancelReason"));
            } catch (JSONException e) {
                // A parse failure is only printed; cache keys written before the failure keep
                // their new values.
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

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return urlParams;
    }
}
