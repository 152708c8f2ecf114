/*
 * Cancels a paid order through the web API and reports through a BooleanCallback whether it was
 * cancelled. cancelPayOrder keeps the callback and installs CancelPayOrderListener. It then signs
 * uid, infoId, orderNum and cancelReasonId with the private secret and posts them, and
 * createUrlParams returns that signed map. Replies reach parseCancelResult, which turns is_cancel
 * into a flag.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.callback.BooleanCallback;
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
 * @Description 取消付费订单
 */

public class CancelPayOrderService extends TaskHandler<String> {

    private Map<String, String> params;
    private BooleanCallback listener;

    public CancelPayOrderService() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    /**
     * @param infoId     infoid
     * @param orderNum   订单号
     * @param cancleReasonid 原因id
     */
    public void cancelPayOrder(String infoId, String orderNum, String cancleReasonid, BooleanCallback listener) {
        // Without a callback no transfer listener is installed, and the reply is not parsed.
        if (listener != null) {
            this.listener = listener;
            setOnTransListener(new CancelPayOrderListener());
        }

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", AppConfig.getUserId());
        paramsMap.put("infoId", infoId);
        paramsMap.put("orderNum", orderNum);
        paramsMap.put("cancelReasonId", cancleReasonid);

        params = ApiConfig.signParams("api.open.pay.cancel_pay_order", paramsMap, "2", AppConfig.privateSecret);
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

        // Only an is_cancel of "1" gives true, and every other value gives false. A body that is
        // not JSON throws JSONException before either call is made.
        if ("1".equals(getString(jsonObject, "is_cancel"))) {
            listener.onFlag(true);
        } else {
            listener.onFlag(false);
        }
    }

    private class CancelPayOrderListener implements TransListeners.TransListener<String> {

        @Override
        public void onBeginConnect() {
            // The callback's onComplete runs when the connection begins, before any reply exists.
            // The actual outcome arrives later through onFlag.
            listener.onComplete();
        }

        @Override
        public void onComplete(BaseEntity entity) {
            try {
                parseCancelResult(entity);
            } catch (JSONException e) {
                e.printStackTrace();
                // A JSON parse failure is reported as a data error built by createJSONError.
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
