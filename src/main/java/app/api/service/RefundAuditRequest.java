/*
 * Submits a refund audit for an order and reports the outcome to a FlagCallback as a success flag
 * and a message. auditRefund takes the current user id from AppConfig, adds the order details,
 * signs them with the private secret, stores the map for createUrlParams and posts. The inner
 * Callback passes a successful response to parseRefundResult. JSON errors and data or network
 * failures are forwarded to the listener.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.callback.FlagCallback;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RefundAuditRequest extends TaskHandler<String> {

    /**
     * Signed parameters set before doPost, since createUrlParams returns this field.
     */
    private Map<String, String> params;
    private FlagCallback listener;

    public RefundAuditRequest() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    public void auditRefund(String infoId, String date, String type, String orderNum, FlagCallback listener) {
        // Without a listener no Callback is installed, so an earlier registration keeps handling
        // responses.
        if (listener != null) {
            this.listener = listener;
            setOnTransListener(new Callback());
        }
        Map<String, String> paramsMap = new HashMap<>();
        // uid comes from AppConfig.getUserId, not from a parameter.
        paramsMap.put("uid", AppConfig.getUserId());
        // date is optional: a null or empty value leaves the key out of the signed map entirely.
        if (!HudongbaUtils.isNullOrEmpty(date))
            paramsMap.put("date", date);
        paramsMap.put("type", type);
        paramsMap.put("orderNum", orderNum);
        paramsMap.put("info_id", infoId);
        // Signed with "2" and the app private secret.
        params = ApiConfig.signParams("api.open.api.managerinfo.refund.audit", paramsMap,
                "2", AppConfig.privateSecret);
        doPost();
    }

    @Override
    public void setTimeOut(int timeOutMS) {
        super.setTimeOut(timeOutMS);
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return params;
    }

    private void parseRefundResult(BaseEntity result) throws JSONException {
        JSONObject jsonObject = new JSONObject(result.result);
        // Read with the inherited getString helper rather than JSONObject.getString.
        String refundState = getString(jsonObject, "refund_state");
        //1 失败
        if ("1".equals(refundState)) {
            // Only the exact string "1" reports failure. Any other value, such as "0" or "2",
            // reaches the listener as success; refund_msg is passed in both cases.
            listener.onFlagAndTexts(false, getString(jsonObject, "refund_msg"));
        } else {
            listener.onFlagAndTexts(true, getString(jsonObject, "refund_msg"));
        }
    }

    /**
     * Bridges TaskHandler events to FlagCallback, converting a JSONException from parsing into an
     * error entity.
     */
    private class Callback implements TransListeners.TransListener<String> {

        @Override
        public void onBeginConnect() {
            listener.onComplete();
        }

        @Override
        public void onComplete(BaseEntity result) {
            try {
                parseRefundResult(result);
            } catch (JSONException e1) {
                e1.printStackTrace();
                listener.onDataError(createJSONError(e1));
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
