/*
 * Fetches the activities a publisher created, page by page, under method "520", sending pageNum
 * and pageSize as the caller's strings. parseSuccessData reads hasNextPage and the partyList
 * array, parses the array into RegistrationListEntity objects and passes both to the listener.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.RegistrationListEntity;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PartyRegistrationListRequest extends ApiRequest<String> {

	private ResultCallbackAdapter<RegistrationListEntity> listener;

	public PartyRegistrationListRequest() {
		setUrlMethod("520");
	}

	/**
	 * 发布者通知,创建的活动列表
	 * @param pageNum 当前页
	 * @param pageSize 每页数量
	 */
	public void requestRegistrationList(String pageNum, String pageSize,ResultCallbackAdapter<RegistrationListEntity> resultCallback) {

		if (resultCallback != null) {
			listener = resultCallback;
			this.setCallBackListener(listener);
		}

		paramsMap = new HashMap<>();
		paramsMap.put("pageNum", pageNum);
		paramsMap.put("pageSize", pageSize);
		getSysMap("2");

		doPost();
	}

	@Override
	public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
		JSONObject jsonObject = new JSONObject(baseEntity.result);
		// optString returns "" when hasNextPage is absent instead of throwing, so a response
		// lacking it still reaches the listener, unlike the list requests here that use getString.
		String hasNextPage = jsonObject.optString("hasNextPage");
		String partyList = getString(jsonObject, "partyList");
		List<RegistrationListEntity> registrationListEntityArray = JSON.parseArray(partyList, RegistrationListEntity.class);
		listener.onComplete(registrationListEntityArray,hasNextPage);
	}
}
