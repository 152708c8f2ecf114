/*
 * Creates an order through ApiRequest and returns the parsed reply as a BadGatewayEntity.
 * createOrder registers the callback, fills the inherited paramsMap with goods, payment and
 * quantity fields, calls getSysMap("2") and posts. parseSuccessData then converts the reply body
 * with fastjson.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BadGatewayEntity;
import app.api.service.result.entity.BaseEntity;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

import org.json.JSONException;

public class CreateOrderService extends ApiRequest<BadGatewayEntity> {

    private ResultCallbackAdapter<BadGatewayEntity> listener;

    public CreateOrderService() {
        setUrlMethod("19");
    }

    public void createOrder (String goodsId, String goodsType, String payType,
                             String quantity, String payMoney, String sales,
                             ResultCallbackAdapter<BadGatewayEntity> listener) {
        if (listener != null) {
            this.listener = listener;
            setCallBackListener(listener);
        }
        // A fresh map on each call keeps parameters from an earlier order out of this request.
        paramsMap = new HashMap<>();
        paramsMap.put("goodsId", goodsId);
        paramsMap.put("goodsType", goodsType);
        paramsMap.put("payType", payType);
        paramsMap.put("quantity", quantity);
        paramsMap.put("payMoney", payMoney);
        paramsMap.put("sales", sales);
        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity entity) throws JSONException {
        // fastjson maps the result fields onto BadGatewayEntity by name and passes the object to
        // the stored listener.
        listener.onComplete(JSON.parseObject(entity.result, BadGatewayEntity.class));
    }
}
