package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 领取新人红包
 * <br/>
 * The interface number is not given anywhere in the code; "red_envelope.receive" names it until the
 * server's number is known. The result object goes to the adapter as a map of its values as text
 * (RedDialog reads discountMoney and limitMoney and keeps the map as JSON).
 */
public class RedEnvelopeService extends ApiRequest<String> {

    private ResultCallbackAdapter<Map<String, String>> callback;

    public RedEnvelopeService() {
        setUrlMethod("red_envelope.receive");
    }

    public void requestRedEnvelope(ResultCallbackAdapter<Map<String, String>> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }
        paramsMap = new HashMap<>();
        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        JSONObject json = new JSONObject(baseEntity.result);
        Map<String, String> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, getString(json, key));
        }
        callback.onComplete(map);
    }
}
