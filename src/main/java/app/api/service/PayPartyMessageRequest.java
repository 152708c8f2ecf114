/*
 * Requests the payment message for an order under method code 61 and returns it as a
 * PayPartyMessageEntity. requestPayPartyMessage registers the listener, sends orderId with
 * getSysMap("2") and posts. parseSuccessData parses the reply into the entity and passes it to
 * onComplete.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.PayPartyMessageEntity;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

import org.json.JSONException;

public class PayPartyMessageRequest extends ApiRequest<PayPartyMessageEntity> {

    private ResultCallbackAdapter<PayPartyMessageEntity> callback;

    public PayPartyMessageRequest() {
        setUrlMethod("61");
    }

    public void requestPayPartyMessage(String orderId, ResultCallbackAdapter<PayPartyMessageEntity> listener){
        if (listener != null) {
            callback = listener;
            setCallBackListener(listener);
        }

        paramsMap = new HashMap<>();
        paramsMap.put("orderId", orderId);

        getSysMap("2");

        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity result) throws JSONException {

        PayPartyMessageEntity entity = null;
        entity = JSON.parseObject(result.result, PayPartyMessageEntity.class);
        // The entity gets the serverTime carried on the BaseEntity envelope, since that value sits
        // outside the parsed result string.
        entity.serverTime = result.serverTime;

        callback.onComplete(entity);
    }
}
