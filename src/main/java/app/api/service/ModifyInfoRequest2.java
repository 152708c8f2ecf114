/*
 * Sends changed phone details for one info item to the modify_info API and reports whether the
 * server updated it, as a boolean, to a FlagCallback. requestModifyInfo collects the phone,
 * supplier and info fields with the current user id, signs them with the private secret and posts;
 * createUrlParams hands the signed map to the base handler. The inner callback turns the reply's
 * is_update flag into onFlagAndTexts and forwards errors.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.callback.FlagCallback;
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

/**
 * desc: 修改信息电话
 */
public class ModifyInfoRequest2 extends TaskHandler<String> {
    private FlagCallback listener;
    private Map<String, String> urlParams;

    public ModifyInfoRequest2() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    /**
     * phoneType is sent under the modify_type key, and the uid comes from AppConfig rather than
     * from a parameter.
     */
    public void requestModifyInfo(String infoId, String infoType, String partyType, String phoneType, String phoneOne, String phoneTwo, String supplierMobile, FlagCallback listener) {
        if (listener != null) {
            this.listener = listener;
            setOnTransListener(new ModifyInfoCallback());
        }

        Map<String, String> params = new HashMap<>();
        params.put("uid", AppConfig.getUserId());
        params.put("phoneOne", phoneOne);
        params.put("phoneTwo", phoneTwo);
        params.put("supplierMobile", supplierMobile);
        params.put("info_id", infoId);
        params.put("info_type", infoType);
        params.put("partyType", partyType);
        params.put("modify_type", phoneType);
        urlParams = ApiConfig.signParams("api.open.managerinfo.modify_info", params, "2", AppConfig.privateSecret);
        doPost();
    }

    /**
     * Only delegates to the base implementation, so timeouts behave as in TaskHandler.
     */
    @Override
    public void setTimeOut(int second) {
        super.setTimeOut(second);
    }

    private class ModifyInfoCallback implements TransListeners.TransListener<String> {

        /**
         * Connection start is signalled through the listener's onComplete.
         */
        @Override
        public void onBeginConnect() {
            listener.onComplete();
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

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return urlParams;
    }

    private void parseResult(final BaseEntity data) throws JSONException {
        JSONObject result = new JSONObject(data.result);

        // Only the exact string "1" counts as updated; "0", any other text, or whatever the helper
        // returns for a missing key yields false. Example: is_update "1" gives true, "true" gives
        // false.
        String s = getString(result, "is_update");
        if ("1".equals(s)) {
            listener.onFlagAndTexts(true);
        } else {
            listener.onFlagAndTexts(false);
        }
    }
}
