/*
 * Starts a VIP payment request with a fixed type and hands the listener the raw result string.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.VipPayEntity;

import java.util.HashMap;

import org.json.JSONException;

public class VipPayRequest extends ApiRequest<VipPayEntity> {

    private ResultCallbackAdapter<String> listener;

    public VipPayRequest() {
        this.setUrlMethod("650");
    }

    public void requestVipPay(ResultCallbackAdapter<String> listener) {
        if (listener != null) {
            this.listener = listener;
            setCallBackListener(listener);
        }

        paramsMap = new HashMap<>();
        // type is always "11".
        paramsMap.put("type", "11");

        // Unlike the other ApiRequest subclasses alongside it, this passes "1" rather than "2" to
        // getSysMap.
        getSysMap("1");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        listener.onComplete(baseEntity.result);
    }

}
