/*
 * Cancels a refund through the web API and reports the outcome to a FlagCallback. cancelRefund
 * keeps the callback and installs CancelRefundListener. It then signs uid, the join party id and
 * the order number with the private secret and posts them, and createUrlParams returns the signed
 * map. The listener routes replies to parseCancelResult and forwards errors unchanged.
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

public class CancelRefundService extends TaskHandler<String> {
    private Map<String, String> params;
    private FlagCallback listener;

    public CancelRefundService() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    /**
     *  @param joinPartyId joinPartyId
     *  @param orderNum    订单号
     */
    public void cancelRefund(String joinPartyId, String orderNum, FlagCallback listener) {
        // A null callback leaves no transfer listener, so the post is sent without its reply being
        // parsed.
        if (listener != null) {
            this.listener = listener;
            setOnTransListener(new CancelRefundListener());
        }
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", AppConfig.getUserId());
        // 同一个值按两种参数名传
        paramsMap.put("join_party_id", joinPartyId);
        paramsMap.put("joinPartyId", joinPartyId);
        // The order number is sent only under the snake-case key order_num, with no camel-case
        // twin.
        paramsMap.put("order_num", orderNum);

        params = ApiConfig.signParams("api.open.api.managerinfo_cancel_refund", paramsMap, "2", AppConfig.privateSecret);

        doPost();
    }

    @Override
    public void setTimeOut(int millisecond) {
        super.setTimeOut(millisecond);
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return params;
    }

    private void parseCancelResult(BaseEntity entity) throws JSONException {

        JSONObject jsonObject = new JSONObject(entity.result);
        // A cancel_refund_state of "1" reports true through onFlagAndTexts, and any other value
        // reports false.
        if ("1".equals(getString(jsonObject, "cancel_refund_state"))) {
            listener.onFlagAndTexts(true);
        } else {
            listener.onFlagAndTexts(false);
        }
    }

    private class CancelRefundListener implements TransListeners.TransListener<String> {

        @Override
        public void onBeginConnect() {
            // onComplete fires when the connection starts, ahead of the reply. The result comes
            // later through onFlagAndTexts.
            listener.onComplete();
        }

        @Override
        public void onComplete(BaseEntity entity) {
            try {
                parseCancelResult(entity);
            } catch (JSONException e) {
                e.printStackTrace();
                // A body that is not valid JSON is reported through onDataError instead of being
                // thrown.
                listener.onDataError(createJSONError(e));
            }

        }

        @Override
        public void onDataError(ResultErrorEntity error) {
            listener.onDataError(error);
        }

        @Override
        public void onNetError(String text) {
            listener.onNetError(text);
        }

    }
}
