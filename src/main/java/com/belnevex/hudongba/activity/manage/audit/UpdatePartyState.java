/*
 * Sends a state change for one item, together with a joinPartyIds value, and on success reports
 * "1" to the callback without reading the reply.
 */
package com.belnevex.hudongba.activity.manage.audit;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

public class UpdatePartyState extends ApiRequest<String> {

	private ResultCallbackAdapter<String> callback;

	public UpdatePartyState() {
		setUrlMethod("120");
	}

	public void updateState(String info_id, String state, String joinPartyIds,
			ResultCallbackAdapter<String> resultCallbackAdapter) {
		if (resultCallbackAdapter != null) {
			this.callback = resultCallbackAdapter;
			setCallBackListener(resultCallbackAdapter);
		}
		paramsMap = new HashMap<>();
		// info_id is placed under infoId36 exactly as given, without the encodeBase36 call that
		// PartyCounts makes.
		paramsMap.put("infoId36", info_id);
		paramsMap.put("state", state);
		paramsMap.put("joinPartyIds", joinPartyIds);

		getSysMap("2");
		doPost();
	}

	@Override
	public void parseSuccessData(BaseEntity entity) throws JSONException {
		callback.onComplete("1");

	}

}
