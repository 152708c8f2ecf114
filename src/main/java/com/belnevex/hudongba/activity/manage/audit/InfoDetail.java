/*
 * Fetches the details of one item by its id and type and passes the raw result string to the
 * callback without parsing it.
 */
package com.belnevex.hudongba.activity.manage.audit;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;

import java.util.HashMap;

import org.json.JSONException;

public class InfoDetail extends ApiRequest<String> {

	private ResultCallbackAdapter<String> callback;

	public InfoDetail() {
		setUrlMethod("51");
	}

	public void fetchInfo(String info_id,String info_type,ResultCallbackAdapter<String> resultCallbackAdapter) {
		if (resultCallbackAdapter != null) {
			this.callback = resultCallbackAdapter;
			setCallBackListener(resultCallbackAdapter);
		}
		paramsMap = new HashMap<>();
		// The plain id is Base36-encoded by HudongbaUtils before it is sent.
		paramsMap.put("info_id",HudongbaUtils.encodeBase36(info_id));
		paramsMap.put("info_type",info_type);

		// This request uses getSysMap("1"), where the other requests in this package use "2".
		getSysMap("1");
		doPost();
	}

	@Override
	public void parseSuccessData(BaseEntity entity) throws JSONException {
		callback.onComplete(entity.result);
	}

}
