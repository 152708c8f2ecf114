/*
 * Fetches the detail of one prop-library entry by propId under method "12004" and hands the raw
 * result string to the callback. The class is declared as ApiRequest<SearchEntity>, but the
 * listener takes a plain string and parseSuccessData passes baseEntity.result through without
 * parsing it.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.SearchEntity;

import com.alibaba.fastjson.JSONException;

import java.util.HashMap;

public class PropDetailRequest extends ApiRequest<SearchEntity> {

	private ResultCallbackAdapter<String> listener;

	public PropDetailRequest() {
		setUrlMethod("12004");
	}

	/**
	 * 道具库道具详情
	 */
	public void requestPropDetail(String propId, ResultCallbackAdapter<String> resultCallback) {

		if (resultCallback != null) {
			listener = resultCallback;
			this.setCallBackListener(listener);
		}

		// Only propId is put before getSysMap("2") adds its entries and doPost sends the map.
		paramsMap = new HashMap<>();
		paramsMap.put("propId", propId);
		getSysMap("2");

		doPost();
	}

	@Override
	public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
		String V2ListEntity = baseEntity.result;
		listener.onComplete(V2ListEntity);
	}
}
