/*
 * Fetches the user name under method "7017", sending no fields beyond what getSysMap("2") adds.
 * parseSuccessData reads name from the result object and passes it to the listener; a result
 * without name makes getString throw JSONException, and no callback follows.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UserNameRequest extends ApiRequest<String> {

	private ResultCallbackAdapter<String> listener;

	public UserNameRequest() {
		setUrlMethod("7017");
	}

	/**
	 * 获取userName
	 */
	public void requestUserName(ResultCallbackAdapter<String> resultCallback) {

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
		JSONObject jsonObject = new JSONObject(baseEntity.result);
		String name = jsonObject.getString("name");

		listener.onComplete(name);
	}
}
