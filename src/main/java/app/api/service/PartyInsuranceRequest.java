/*
 * Asks, under method "122", whether an activity has insurance and returns a PartyEntity with only
 * hasInsurance set. The activity id is base-36 encoded before sending, position is fixed at "3",
 * and parseSuccessData reads hasInsurance from the result object.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.PartyEntity;

import com.belnevex.hudongba.utils.AppUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 是否已投保
 */
public class PartyInsuranceRequest extends ApiRequest<PartyEntity> {

	private ResultCallbackAdapter<PartyEntity> listener;

	public PartyInsuranceRequest() {
		setUrlMethod("122");
	}

	/**
	 * @param infoId36 活动id
	 */
	public void requestInsurance(String infoId36, ResultCallbackAdapter<PartyEntity> resultCallback) {
		if (resultCallback != null) {
			listener = resultCallback;
			this.setCallBackListener(listener);
		}

		paramsMap = new HashMap<>();
		// Callers pass the id before encoding; AppUtils.encodeBase36 produces the value that is
		// sent as infoId36.
		paramsMap.put("infoId36", AppUtils.encodeBase36(infoId36));//加密infoId
		paramsMap.put("position", "3");
		getSysMap("2");

		doPost();
	}

	@Override
	public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
		PartyEntity entity = new PartyEntity();
		JSONObject jsonObject = new JSONObject(baseEntity.result);
		// getString throws JSONException when hasInsurance is absent, so the listener is not
		// called for such a response.
		entity.hasInsurance = jsonObject.getString("hasInsurance");
		listener.onComplete(entity);
	}
}
