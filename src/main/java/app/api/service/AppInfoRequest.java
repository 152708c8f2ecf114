/*
 * Asks the server, under method number "12000", for app information and hands the raw result
 * string to the caller's callback. requestAppInfo sends no fields of its own: it replaces
 * paramsMap, lets getSysMap("2") add to it, then posts, and parseSuccessData later passes
 * baseEntity.result to the stored listener without parsing it.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

public class AppInfoRequest extends ApiRequest<String> {

	private ResultCallbackAdapter<String> listener;

	public AppInfoRequest() {
		setUrlMethod("12000");
	}

	/**
	 * 获取app信息
	 */
	public void requestAppInfo(ResultCallbackAdapter<String> resultCallback) {

		// The stored listener is replaced only when a callback is given; parseSuccessData calls
		// whichever listener is stored at that time.
		if (resultCallback != null) {
			listener = resultCallback;
			this.setCallBackListener(listener);
		}

		paramsMap = new HashMap<>();
		getSysMap("2");

		doPost();
	}

	@Override
	public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
		String V2ListEntity = baseEntity.result;
		listener.onComplete(V2ListEntity);
	}
}
