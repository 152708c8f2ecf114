/*
 * Posts a category search by type and subType through ApiRequest and returns the unparsed response
 * string to a ResultCallbackAdapter.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.SearchEntity;

import com.alibaba.fastjson.JSONException;

import java.util.HashMap;

/**
 * Description: 通过type搜索(分类搜索)
 */
public class TypeSearchService extends ApiRequest<SearchEntity> {
	private ResultCallbackAdapter<String> callback;

	public TypeSearchService() {
		setUrlMethod("1333");
	}

	public void queryByType(String type, String subType,
                            ResultCallbackAdapter<String> typeSearchListener) {
		if (typeSearchListener != null) {
			callback = typeSearchListener;
			this.setCallBackListener(callback);
		}
		
		// A new map on each call replaces any parameters left from the previous query before
		// getSysMap and doPost run.
		paramsMap = new HashMap<String, String>();
		paramsMap.put("type", type);
		paramsMap.put("subType", subType);
        getSysMap("2");
		doPost();
	}

	@Override
	public void parseSuccessData(BaseEntity result) throws JSONException {
		// The result string is forwarded to the callback as is.
		callback.onComplete(result.result);
	}
}
