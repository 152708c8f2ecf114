/*
 * Asks the server to delete or revoke a chat message. The constructor fixes the request's method
 * code, api_deleteMessage fills a new parameter map and posts it, and parseSuccessData passes the
 * raw result string to the listener saved by that call.
 */
package com.belnevex.hudongba.activity.chat.netease.modle;

import app.api.service.request.ApiRequest;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

public class ApiRevokeMsgModle extends ApiRequest<String> {
	private ResultCallbackAdapter<String> listener;

	public ApiRevokeMsgModle() {
		setUrlMethod("10010");
	}

	public void api_deleteMessage(String receiveId, String messageId,
			String type, ResultCallbackAdapter<String> Listener) {
		// The listener is kept in this field for parseSuccessData and is also registered with the
		// base request.
		if (Listener != null) {
			this.listener = Listener;
			setCallBackListener(Listener);
		}
		// A new map is made on each call, so no parameters carry over from an earlier call.
		paramsMap = new HashMap<>();
		paramsMap.put("receiveId", receiveId);
		paramsMap.put("messageId", messageId);
		paramsMap.put("type", type);
		getSysMap("2");
		doPost();
	}

	@Override
	public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
		listener.onComplete(baseEntity.result);
	}

}
