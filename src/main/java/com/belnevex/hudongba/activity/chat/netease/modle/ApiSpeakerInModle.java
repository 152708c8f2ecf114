/*
 * Posts a request that carries only a session id, and returns the server's result string through
 * the listener saved when api_speakerin was called.
 */
package com.belnevex.hudongba.activity.chat.netease.modle;

import app.api.service.request.ApiRequest;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

public class ApiSpeakerInModle extends ApiRequest<String> {
	private ResultCallbackAdapter<String> listener;

	public ApiSpeakerInModle() {
		setUrlMethod("10012");
	}

	public void api_speakerin(String sessionId, ResultCallbackAdapter<String> Listener) {
		// A null listener is not registered with the base request, and any listener stored by an
		// earlier call stays in place.
		if (Listener != null) {
			this.listener = Listener;
			setCallBackListener(Listener);
		}
		paramsMap = new HashMap<>();
		paramsMap.put("infoId36", sessionId);
		getSysMap("2");
		doPost();
	}

	@Override
	public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
		listener.onComplete(baseEntity.result);
	}
}
