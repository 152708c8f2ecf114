/*
 * Changes single settings of an activity through method "503", with one public method per setting.
 * Every method sends infoId36, infoType and modifyType plus the field for its setting, then calls
 * getSysMap("2") and doPost. modifyHideJoinList, modifyGuest and modifyQualification share
 * modifySwitch, while the other four methods build the same kind of map inline. All methods share
 * one listener field, so the callback stored by the latest call receives the answer, and
 * parseSuccessData ignores the server result and always reports an empty string.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

public class PartyInfoModifyRequest extends ApiRequest<String> {

	private ResultCallbackAdapter<String> listener;

	public PartyInfoModifyRequest() {
		setUrlMethod("503");
	}

	/**
	 * 修改活动是否隐藏参与
	 * @param infoId36 活动id
	 */
	public void modifyHideJoin(String infoId36,String infoType,String modifyType,String isHideJoin, ResultCallbackAdapter<String> resultCallback) {

		if (resultCallback != null) {
			listener = resultCallback;
			this.setCallBackListener(listener);
		}

		// Builds exactly what modifySwitch with field "isHideJoin" would, so a change to the
		// common keys has to be made here, in modifySwitch and in the other inline methods alike.
		paramsMap = new HashMap<>();
		paramsMap.put("infoId36", infoId36);
		paramsMap.put("infoType", infoType);
		paramsMap.put("modifyType", modifyType);
		paramsMap.put("isHideJoin", isHideJoin);
		getSysMap("2");

		doPost();
	}

	/**
	 * 修改活动是否隐藏参与名单
	 * <br/>
	 * Like the other switches, the value goes in a field named "is" plus the modify type
	 * (isHideJoin, isShowWelfare); the code gives the field no other name.
	 */
	public void modifyHideJoinList(String infoId36, String infoType, String modifyType, String isHideJoinList, ResultCallbackAdapter<String> resultCallback) {
		modifySwitch(infoId36, infoType, modifyType, "isHideJoinList", isHideJoinList, resultCallback);
	}

	/**
	 * 修改活动是否展示嘉宾
	 */
	public void modifyGuest(String infoId36, String infoType, String modifyType, String isGuest, ResultCallbackAdapter<String> resultCallback) {
		modifySwitch(infoId36, infoType, modifyType, "isGuest", isGuest, resultCallback);
	}

	/**
	 * 修改活动是否展示资质
	 */
	public void modifyQualification(String infoId36, String infoType, String modifyType, String isQualification, ResultCallbackAdapter<String> resultCallback) {
		modifySwitch(infoId36, infoType, modifyType, "isQualification", isQualification, resultCallback);
	}

	/**
	 * Shared body for the switch setters: field is the parameter name and value its setting, e.g.
	 * modifyGuest(id, type, mt, "1", cb) sends isGuest=1 beside the three common fields. The
	 * callback is stored only when it is non-null.
	 */
	private void modifySwitch(String infoId36, String infoType, String modifyType, String field, String value, ResultCallbackAdapter<String> resultCallback) {
		if (resultCallback != null) {
			listener = resultCallback;
			this.setCallBackListener(listener);
		}
		paramsMap = new HashMap<>();
		paramsMap.put("infoId36", infoId36);
		paramsMap.put("infoType", infoType);
		paramsMap.put("modifyType", modifyType);
		// Field names come from the callers as literal strings; a field equal to one of the three
		// common keys would overwrite that entry in the HashMap.
		paramsMap.put(field, value);
		getSysMap("2");
		doPost();
	}

	/**
	 * 修改活动福利展示
	 * @param infoId36 活动id
	 */
	public void modifyShowWelfare(String infoId36,String infoType,String modifyType, String isShowWelfare, ResultCallbackAdapter<String> resultCallback) {

		if (resultCallback != null) {
			listener = resultCallback;
			this.setCallBackListener(listener);
		}

		// Same map shape as modifySwitch with field "isShowWelfare", built inline.
		paramsMap = new HashMap<>();
		paramsMap.put("infoId36", infoId36);
		paramsMap.put("infoType", infoType);
		paramsMap.put("modifyType", modifyType);
		paramsMap.put("isShowWelfare", isShowWelfare);
		getSysMap("2");

		doPost();
	}


	/**
	 * 修改活动页的手机号数据(联系人)
	 * @param infoId36 活动id
	 */
	public void modifyContactMobile(String infoId36,String infoType,String modifyType, String contactMobile, ResultCallbackAdapter<String> resultCallback) {

		if (resultCallback != null) {
			listener = resultCallback;
			this.setCallBackListener(listener);
		}

		paramsMap = new HashMap<>();
		paramsMap.put("infoId36", infoId36);
		paramsMap.put("infoType", infoType);
		paramsMap.put("modifyType", modifyType);
		// The mobile goes out under the snake-case key contact_mobile, unlike the camel-case keys
		// beside it.
		paramsMap.put("contact_mobile", contactMobile);
		getSysMap("2");

		doPost();
	}

	/**
	 * 修改活动页的手机号数据(对接查看供应商)
	 * @param contactMobile 供应商手机
	 */
	public void modifySupplierInfo(String infoId36,String infoType,String modifyType, String supplierCode,String demandRemark,
	                               String budget,String contactMobile, ResultCallbackAdapter<String> resultCallback) {

		if (resultCallback != null) {
			listener = resultCallback;
			this.setCallBackListener(listener);
		}

		// supplierCode, demandRemark and budget go out under their own names, but the
		// contactMobile argument is sent as supplierMobile.
		paramsMap = new HashMap<>();
		paramsMap.put("infoId36", infoId36);
		paramsMap.put("infoType", infoType);
		paramsMap.put("modifyType", modifyType);
		paramsMap.put("supplierCode", supplierCode);
		paramsMap.put("demandRemark", demandRemark);
		paramsMap.put("budget", budget);
		paramsMap.put("supplierMobile", contactMobile);
		getSysMap("2");

		doPost();
	}

	@Override
	public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
		// The result body is not read: success alone is reported, as an empty string.
		listener.onComplete("");
	}
}
