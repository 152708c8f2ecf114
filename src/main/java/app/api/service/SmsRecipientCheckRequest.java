/*
 * Asks the server under method "7031" how many valid mobile numbers a bulk SMS selection covers,
 * returning that count as a string. Both public methods copy the same ten fields from a
 * MassSendSmsEntity into a fresh map; checkMobilesWithInfoList also adds infoList when infoListStr
 * is not blank. parseSuccessData reads validMobilesCount from the result and passes it to the
 * listener.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.MassSendSmsEntity;

import com.belnevex.hudongba.utils.AppUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsRecipientCheckRequest extends ApiRequest<String> {

	private ResultCallbackAdapter<String> listener;

	public SmsRecipientCheckRequest() {
		setUrlMethod("7031");
	}

	/**
	 * 查看有效手机号数量
	 */
	public void checkMobiles(MassSendSmsEntity massSendSmsEntity, ResultCallbackAdapter<String> resultCallback) {
		if (resultCallback != null) {
			listener = resultCallback;
			this.setCallBackListener(listener);
		}

		paramsMap = new HashMap<>();
		// These are the same selection fields that SmsSendRequest.sendSms posts, which adds
		// sendType, smsContent and an optional sendDate; a change to the selection keys has to be
		// made in both methods here and in sendSms.
		paramsMap.put("sourceType", massSendSmsEntity.sourceType);
		paramsMap.put("infoIdStr", massSendSmsEntity.infoIdStr);
		paramsMap.put("smsGroupIdStr", massSendSmsEntity.smsGroupIdStr);
		paramsMap.put("isChisCheckAll", massSendSmsEntity.isChisCheckAll);
		paramsMap.put("mobiles", massSendSmsEntity.mobiles);
		paramsMap.put("mobile", massSendSmsEntity.mobile);

		paramsMap.put("timeId", massSendSmsEntity.timeId);
		paramsMap.put("itemId", massSendSmsEntity.itemId);
		paramsMap.put("state", massSendSmsEntity.state);
		paramsMap.put("searchWord", massSendSmsEntity.searchWord);
		getSysMap("2");

		doPost();
	}

	/**
	 * 查看有效手机号数量，可附带活动列表
	 */
	public void checkMobilesWithInfoList(MassSendSmsEntity massSendSmsEntity, ResultCallbackAdapter<String> resultCallback) {
		if (resultCallback != null) {
			listener = resultCallback;
			this.setCallBackListener(listener);
		}

		paramsMap = new HashMap<>();
		paramsMap.put("sourceType", massSendSmsEntity.sourceType);
		paramsMap.put("infoIdStr", massSendSmsEntity.infoIdStr);
		paramsMap.put("smsGroupIdStr", massSendSmsEntity.smsGroupIdStr);
		paramsMap.put("isChisCheckAll", massSendSmsEntity.isChisCheckAll);
		paramsMap.put("mobiles", massSendSmsEntity.mobiles);
		paramsMap.put("mobile", massSendSmsEntity.mobile);
		paramsMap.put("timeId", massSendSmsEntity.timeId);
		paramsMap.put("itemId", massSendSmsEntity.itemId);
		paramsMap.put("state", massSendSmsEntity.state);
		paramsMap.put("searchWord", massSendSmsEntity.searchWord);

		// infoList is left out when infoListStr is blank, in which case this sends the same map as
		// checkMobiles.
		if (AppUtils.isNotBlank(massSendSmsEntity.infoListStr)) {
			paramsMap.put("infoList", massSendSmsEntity.infoListStr);
		}
		getSysMap("2");

		doPost();
	}

	@Override
	public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
		JSONObject jsonObject = new JSONObject(baseEntity.result);
		// getString throws JSONException when validMobilesCount is absent, so the listener is not
		// called for such a response.
		String validMobilesCount = jsonObject.getString("validMobilesCount");
		listener.onComplete(validMobilesCount);
	}
}
