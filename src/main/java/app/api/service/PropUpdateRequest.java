/*
 * Updates a saved prop record under method "12002" and returns the raw result string. The infoId
 * passed in is base-36 encoded and sent as infoId36. tagType, tagId, tagName, scheduleDate and
 * imgUrl are sent only when they are not equal to "", while userPropId, propId, cityId and
 * cityName are always put.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import com.belnevex.hudongba.utils.AppUtils;

import java.util.HashMap;

import org.json.JSONException;

public class PropUpdateRequest extends ApiRequest<String> {

	private ResultCallbackAdapter<String> listener;

	public PropUpdateRequest() {
		setUrlMethod("12002");
	}

	/**
	 * 道具库修改道具记录
	 */
	public void updateProp(String userPropId,String propId,String infoId,
	                       String tagType,String tagId,String tagName,String cityId,String cityName,
	                       String scheduleDate,String imgUrl,ResultCallbackAdapter<String> resultCallback) {

		if (resultCallback != null) {
			listener = resultCallback;
			this.setCallBackListener(listener);
		}

		paramsMap = new HashMap<>();
		paramsMap.put("userPropId", userPropId);
		paramsMap.put("propId", propId);
		paramsMap.put("infoId36", AppUtils.encodeBase36(infoId));
		// Each optional field is compared with "" by equals, so an empty string omits the key;
		// e.g. tagName "" with imgUrl "x" sends imgUrl but no tagName.
		if (!tagType.equals("")) {
			paramsMap.put("tagType", tagType);
		}
		if (!tagId.equals("")) {
			paramsMap.put("tagId", tagId);
		}
		if (!tagName.equals("")) {
			paramsMap.put("tagName", tagName);
		}
		if (!scheduleDate.equals("")) {
			paramsMap.put("scheduleDate", scheduleDate);
		}
		if (!imgUrl.equals("")) {
			paramsMap.put("imgUrl", imgUrl);
		}
		// cityId and cityName are put whatever their value, with no empty check.
		paramsMap.put("cityId", cityId);
		paramsMap.put("cityName", cityName);
		getSysMap("2");

		doPost();
	}

	@Override
	public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
		String V2ListEntity = baseEntity.result;
		listener.onComplete(V2ListEntity);
	}
}
