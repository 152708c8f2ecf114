/*
 * Posts picture materials to a session. On success the listener gets an empty string, not the
 * server's result.
 */
package com.belnevex.hudongba.activity.chat.netease.modle;

import app.api.service.request.ApiRequest;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

public class ApiSendPictrueMertialModle extends ApiRequest<String> {
	private ResultCallbackAdapter<String> listener;

	public ApiSendPictrueMertialModle() {
		setUrlMethod("10022");
	}

	public void api_send(String sessionId, String imgUrls,
			ResultCallbackAdapter<String> Listener) {
		if (Listener != null) {
			this.listener = Listener;
			setCallBackListener(Listener);
		}
		paramsMap = new HashMap<>();
		// The keys differ from the argument names: sessionId is sent as infoId36 and imgUrls as
		// materialIds36, and type is always "1".
		paramsMap.put("infoId36", sessionId);
		paramsMap.put("type", "1");
		paramsMap.put("materialIds36", imgUrls);
		getSysMap("2");
		doPost();
	}

	@Override
	public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
		listener.onComplete("");
	}

}
