/*
 * Searches the prop library page by page under method "12003" and returns the raw result string to
 * the callback. Page number and size are turned into text, propId is always sent, and userPropId
 * only when AppUtils.isNotBlank accepts it.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.SearchEntity;

import com.alibaba.fastjson.JSONException;
import com.belnevex.hudongba.utils.AppUtils;

import java.util.HashMap;

public class PropListRequest2 extends ApiRequest<SearchEntity> {

	private ResultCallbackAdapter<String> listener;

	public PropListRequest2() {
		setUrlMethod("12003");
	}

	/**
	 * 道具库搜索页
	 */
	public void requestPropList(int pageNum, int pageSize,String propId,String userPropId,ResultCallbackAdapter<String> resultCallback) {

		if (resultCallback != null) {
			listener = resultCallback;
			this.setCallBackListener(listener);
		}

		paramsMap = new HashMap<>();
		paramsMap.put("pageNum", String.valueOf(pageNum));
		paramsMap.put("pageSize", String.valueOf(pageSize));
		paramsMap.put("propId", propId);
		// A blank userPropId leaves the key out of the request entirely rather than sending an
		// empty value.
		if (AppUtils.isNotBlank(userPropId)) {
			paramsMap.put("userPropId", userPropId);
		}
		getSysMap("2");

		doPost();
	}

	@Override
	public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
		// The result is passed on unparsed; the caller does its own parsing.
		String V2ListEntity = baseEntity.result;
		listener.onComplete(V2ListEntity);
	}
}
