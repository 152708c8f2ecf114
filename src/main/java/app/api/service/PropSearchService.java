/*
 * Posts a prop search request and hands the raw response string to a ResultCallbackAdapter through
 * the ApiRequest base.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.SearchEntity;

import com.alibaba.fastjson.JSONException;
import com.belnevex.hudongba.utils.CommonUtils;

import java.util.HashMap;

/**
 * Description: 道具搜索接口
 */
public class PropSearchService extends ApiRequest<SearchEntity>{

	private ResultCallbackAdapter<String> callback;

	public PropSearchService() {
		setUrlMethod("12006");
	}

	public void search(String propId, String infoId, String tagType, String tagId, String cityId,
					   ResultCallbackAdapter<String> search) {
		if (search != null) {
			this.callback = search;
			this.setCallBackListener(callback);
		}
		paramsMap = new HashMap<String, String>();
		paramsMap.put("propId", propId);
		// infoId is not sent as given; it goes out as infoId36 after CommonUtils.encodeBase36.
		paramsMap.put("infoId36", CommonUtils.encodeBase36(infoId));
		// tagType and tagId are left out when empty; both must be non-null because equals is
		// called on them.
		if (!tagType.equals("")) {
			paramsMap.put("tagType", tagType);
		}
		if (!tagId.equals("")) {
			paramsMap.put("tagId", tagId);
		}
		paramsMap.put("cityId", cityId);
		getSysMap("2");
		doPost();
	}

	@Override
	public void parseSuccessData(BaseEntity result) throws JSONException {
		// No parsing happens here: the whole result string is passed to the callback.
		callback.onComplete(result.result);
	}

}
