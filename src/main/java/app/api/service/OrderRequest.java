/*
 * Requests the user's order data through ApiRequest method code 133 and passes the response,
 * parsed as an OrderEntity, to a ResultCallbackAdapter. requestOrder starts with an empty
 * paramsMap, calls getSysMap("2") and posts; the base class then calls parseSuccessData with the
 * result.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.OrderEntity;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 订单
 * 
 */
public class OrderRequest extends ApiRequest<String> {

	ResultCallbackAdapter<OrderEntity> callback;

	public OrderRequest() {
		setUrlMethod("133");
	}

	public void requestOrder(ResultCallbackAdapter<OrderEntity> callback) {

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
		callback.onComplete(JSON.parseObject(baseEntity.result,
				OrderEntity.class));
	}

}
