/*
 * Sets the speakers of a session. The constructor sets the method code, api_settingSpeaker builds
 * and posts the parameters, and on success the server's result string goes to the stored listener.
 */
package com.belnevex.hudongba.activity.chat.netease.modle;

import app.api.service.request.ApiRequest;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

public class ApiSettingSpeakerModle extends ApiRequest<String> {
	private ResultCallbackAdapter<String> listener;

	public ApiSettingSpeakerModle() {
		setUrlMethod("10008");
	}

	public void api_settingSpeaker(String sessionId, String speakerUserIds,
			ResultCallbackAdapter<String> Listener) {
		if (Listener != null) {
			this.listener = Listener;
			setCallBackListener(Listener);
		}
		paramsMap = new HashMap<>();
		paramsMap.put("infoId36", sessionId);
		// speakerUserIds is sent as a single string, so the caller must join several ids into it.
		paramsMap.put("speakerUserId36", speakerUserIds);
		getSysMap("2");
		doPost();
	}

	@Override
	public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
		listener.onComplete(baseEntity.result);
	}

}
