/*
 * Fetches an info item's detail by sending its id in both plain and base-36 form, then gives the
 * listener the raw result string.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;

import java.util.HashMap;

import org.json.JSONException;

public class InfoDetailRequest2 extends ApiRequest<String> {
	
	private ResultCallbackAdapter<String> listener;

	public InfoDetailRequest2() {
		this.setUrlMethod("1004");
	}

	public void requestInfoDetail(String infoId,
			ResultCallbackAdapter<String> listener) {
		if (listener != null) {
			this.listener = listener;
			setCallBackListener(listener);
		}

		paramsMap = new HashMap<>();
		// Both keys carry the same id: infoId36 holds the encoded form and infoId the plain one.
		paramsMap.put("infoId36", HudongbaUtils.encodeBase36(infoId));
		paramsMap.put("infoId", infoId);
		

		getSysMap("2");
		doPost();
	}

	@Override
	public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
		// Calls the stored listener without a null check, so requestInfoDetail must have received
		// a non-null listener.
		listener.onComplete(baseEntity.result);
	}

}
