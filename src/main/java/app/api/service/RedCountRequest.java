/*
 * Asks the server for the red-dot count of a given type and subtype and reports it to the callback
 * as a string taken from the redCount field.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.SearchEntity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取某type类型红点数据
 * 
 */

public class RedCountRequest extends ApiRequest<SearchEntity> {

	private ResultCallbackAdapter<String> callback;

	public RedCountRequest() {
		setUrlMethod("1334");
	}

	public void requestRedCount(String type, String subType,
			ResultCallbackAdapter<String> callback) {

		// A null callback leaves the stored callback from a previous call unchanged.
		if (null != callback) {
			this.callback = callback;
			setCallBackListener(this.callback);
		}

		paramsMap = new HashMap<String, String>();
		paramsMap.put("type", type);
		paramsMap.put("subType", subType);

		// 加密
		getSysMap("2");

		doPost();
	}

	@Override
	public void parseSuccessData(BaseEntity entity) throws JSONException {
		JSONObject jsonObject = new JSONObject(entity.result);
		// "0" is passed as the fallback for redCount, and the callback receives only that string,
		// not the raw response.
		String count = getString(jsonObject, "redCount", "0");
		callback.onComplete(count);
	}
}
