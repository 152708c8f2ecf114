/*
 * Logs in by posting openId and accessToken under method "1307" and returns the server's result
 * parsed into a ResultLoginEntity. requestLogin stores the callback, builds a fresh parameter map,
 * lets getSysMap("2") add to it and posts; parseSuccessData converts baseEntity.result and passes
 * the entity to the stored listener.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultLoginEntity;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

import org.json.JSONException;

public class LoginRequest extends ApiRequest<String> {

	private ResultCallbackAdapter<ResultLoginEntity> listener;

	public LoginRequest() {
		setUrlMethod("1307");
	}

	/**
	 * 登录
	 */
	public void requestLogin(String openId, String accessToken, ResultCallbackAdapter<ResultLoginEntity> resultCallback) {

		if (resultCallback != null) {
			listener = resultCallback;
			this.setCallBackListener(listener);
		}

		paramsMap = new HashMap<>();
		paramsMap.put("openId", openId);
		paramsMap.put("accessToken", accessToken);
		getSysMap("2");

		doPost();
	}

	@Override
	public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
		// fastjson fills ResultLoginEntity by matching JSON keys to field names; malformed text
		// raises fastjson's own runtime exception, not the declared org.json one.
		ResultLoginEntity resultLoginEntity = JSON.parseObject(baseEntity.result, ResultLoginEntity.class);
		listener.onComplete(resultLoginEntity);
	}
}
