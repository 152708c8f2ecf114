/*
 * Sends a signed refund request for a signup and turns the reply into a yes/no flag for a
 * FlagCallback. applyRefund builds the parameter map, signs it, stores it in params and calls
 * doPost. The base handler later reads params back through createUrlParams, so the field must be
 * set before the post. Replies arrive in the inner RefundListener, which forwards errors and hands
 * successful replies to handleRefundResult.
 */
package app.api.service;

import android.content.Context;

import app.api.config.ApiConfig;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners.TransListener;
import app.api.service.callback.FlagCallback;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.UserUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报名者申请退款
 */
public class ApiApplyRefundService extends TaskHandler<String> {

    private Context context;
    private FlagCallback callback;
    private Map<String, String> params;

    public ApiApplyRefundService(Context context) {
        super();
        mUrl = ApiConfig.webApiUrl;
        this.context = context;
        setUserAgent(ApiConfig.getUserAgent());
    }

    /**
     * The listener is registered only when a callback is given. With a null callback this call
     * sets no new listener, but the request is still posted.
     */
    public void applyRefund(String infoId, String reasonNum, String joinPartyId, String orderNum, FlagCallback callback) {
        if (callback != null) {
            this.callback = callback;
            setOnTransListener(new RefundListener());
        }

        Map<String, String> tempParams = new HashMap<>();
        tempParams.put("uid", UserUtils.getUserId());
        tempParams.put("info_id", infoId);
        tempParams.put("orderNum", orderNum);
        tempParams.put("joinPartyId", joinPartyId);
        tempParams.put("reason_num", reasonNum);
        // Signs the five fields under method api.open.system.refund_reason with version "2" and
        // the private secret. The result goes into the field that createUrlParams returns, so it
        // has to be stored before doPost runs.
        params = ApiConfig.signParams("api.open.system.refund_reason", tempParams, "2", AppConfig.privateSecret);
        doPost();
    }

    @Override
    public void setTimeOut(int timeOut) {
        super.setTimeOut(timeOut);
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return params;
    }

    private class RefundListener implements TransListener<String> {

        @Override
        public void onBeginConnect() {
            callback.onComplete();
        }

        @Override
        public void onComplete(BaseEntity entity) {
            try {
                handleRefundResult(entity);
            } catch (JSONException e) {
                e.printStackTrace();
                // A reply body that does not parse as JSON is passed to the callback as a data
                // error built by createJSONError, instead of as a flag.
                callback.onDataError(createJSONError(e));
            }
        }

        @Override
        public void onDataError(ResultErrorEntity entity) {
            callback.onDataError(entity);
        }

        @Override
        public void onNetError(String errorMsg) {
            callback.onNetError(errorMsg);
        }
    }

    /**
     * The flag is true only when isReasonYesNo reads "1", and any other value gives false; the
     * texts array is always empty. On false, a present errorDesc is also shown in a dialog on the
     * stored context. A JSONException from parsing the body propagates to onComplete.
     */
    private void handleRefundResult(BaseEntity result) throws JSONException {
        JSONObject json = new JSONObject(result.result);
        if ("1".equals(getString(json,"isReasonYesNo"))) {
            callback.onFlagAndTexts(true, new String[0]);
        } else {
            callback.onFlagAndTexts(false, new String[0]);
            if (json.has("errorDesc")) {
                DialogUtils.showErrorHint(context, json.getString("errorDesc"), "我知道了");
            }
        }
    }
}
