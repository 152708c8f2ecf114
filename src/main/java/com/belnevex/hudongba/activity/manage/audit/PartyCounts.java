/*
 * Fetches three counters for one item and returns them to an untyped callback as a String array.
 */
package com.belnevex.hudongba.activity.manage.audit;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PartyCounts extends ApiRequest<String> {

	private ResultCallbackAdapter callback;


	public PartyCounts() {
		setUrlMethod("1319");
	}


	public void fetchCounts(String infoId,ResultCallbackAdapter resultCallbackAdapter) {
		if (resultCallbackAdapter != null) {
			this.callback = resultCallbackAdapter;
			setCallBackListener(resultCallbackAdapter);
		}
		paramsMap = new HashMap<>();
		// The plain infoId is Base36-encoded before it is sent as infoId36.
		paramsMap.put("infoId36", HudongbaUtils.encodeBase36(infoId));

		getSysMap("2");
		doPost();
	}


	@Override
	public void parseSuccessData(BaseEntity entity) throws JSONException {
		JSONObject object = new JSONObject(entity.result);

		// The array order is audit, refund, red, so callers read each count by position. Each
		// value is read with "0" as the default.
		callback.onComplete(new String[]{
				getString(object, "auditCount", "0"),
				getString(object, "refundCount", "0"),
				getString(object, "redCount", "0")
		});
	}
}
