package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 云活动订单列表（分页，按状态与下单时间）
 * <br/>
 * The interface number is not given anywhere in the code; "cloud_party.orders" names it until the server's
 * number is known. The result string goes to the adapter unparsed: the caller reads it.
 */
public class CloudPartyService extends ApiRequest<String> {

    private ResultCallbackAdapter<String> callback;

    public CloudPartyService() {
        setUrlMethod("cloud_party.orders");
    }

    public void requestOrders(int pageNum, String state, String orderDateType, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }
        paramsMap = new HashMap<>();
        paramsMap.put("pageNum", String.valueOf(pageNum));
        paramsMap.put("state", state);
        paramsMap.put("orderDateType", orderDateType);
        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }
}
