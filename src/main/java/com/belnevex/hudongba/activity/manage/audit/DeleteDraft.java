/*
 * Sends a request to delete one draft by its draftId36 value and, on success, reports an empty
 * string to the caller's callback without reading the server reply.
 */
package com.belnevex.hudongba.activity.manage.audit;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

public class DeleteDraft extends ApiRequest<String> {

	private ResultCallbackAdapter<String> callback;

	public DeleteDraft() {
		setUrlMethod("204");
	}

	public void deleteDraft(String draft_id, ResultCallbackAdapter<String> resultCallbackAdapter) {
		if (resultCallbackAdapter != null) {
			this.callback = resultCallbackAdapter;
			setCallBackListener(resultCallbackAdapter);
		}
		paramsMap = new HashMap<>();
		// The id is sent exactly as given, without the encodeBase36 step that InfoDetail and
		// PartyCounts apply.
		paramsMap.put("draftId36", draft_id);

		getSysMap("2");
		doPost();
	}

	@Override
	public void parseSuccessData(BaseEntity entity) throws JSONException {
		callback.onComplete("");

	}

}
