/*
 * Cancels an enrollment through the web API and reports the outcome to a BaseTransListener.
 * cancelEnroll stores the caller's listener and installs the inner CancelEnrollListener as the
 * transfer listener. It then signs the parameters with AppConfig.privateSecret and posts them, and
 * createUrlParams returns the signed map. The inner listener forwards begin events, data errors
 * and network errors as they arrive. Completed replies go to parseCancelResult, which reads state
 * and mes from the JSON body.
 */
package app.api.service;

import android.content.Intent;

import app.api.config.ApiConfig;
import app.api.service.callback.BaseTransListener;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.AppConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 取消报名
 */

public class CancelEnrollService extends TaskHandler<String> {

    private Map<String, String> params;
    private BaseTransListener listener;

    public CancelEnrollService() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    /**
     * @param infoId36      infoid
     * @param orderNum      订单号
     * @param cancleReasonid 原因id
     */
    public void cancelEnroll(String infoId36, String orderNum, String cancleReasonid, BaseTransListener listener) {
        // With a null listener no transfer listener is installed, so the post is still sent but
        // its reply is never parsed here.
        if (listener != null) {
            this.listener = listener;
            setOnTransListener(new CancelEnrollListener());
        }

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", AppConfig.getUserId());
        paramsMap.put("infoId36", infoId36);
        paramsMap.put("orderNum", orderNum);
        paramsMap.put("cancelReasonid", cancleReasonid);

        params = ApiConfig.signParams("api.open.managerInfo.enroll.cancel", paramsMap, "2", AppConfig.privateSecret);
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
        // A state of "0" counts as success: the canceljoin broadcast is sent first, then mes is
        // passed on with true. Any other state value passes mes with false.
        if ("0".equals(getString(jsonObject, "state"))) {
            MainApplication.appContext.sendBroadcast(new Intent("com.belnevex.hudongba.MyOrder.canceljoin"));
            listener.onEventWithData(getString(jsonObject, "mes"), true);
        } else {
            listener.onEventWithData(getString(jsonObject, "mes"), false);
        }
    }

    private class CancelEnrollListener implements TransListeners.TransListener<String> {

        @Override
        public void onBeginConnect() {
            listener.onBeginConnect();
        }

        @Override
        public void onComplete(BaseEntity entity) {
            try {
                parseCancelResult(entity);
            } catch (JSONException e) {
                e.printStackTrace();
                // A reply body that is not valid JSON is turned into a data error by
                // createJSONError, so the caller sees it through onDataError rather than as a
                // thrown exception.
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
