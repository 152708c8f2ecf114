/*
 * Posts a statistics search under method code 603 and hands the raw result string to the stored
 * callback. The request carries the base-36 encoded info id, the statistics type and the time
 * type.
 */
package app.api;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.SearchEntity;

import com.alibaba.fastjson.JSONException;
import com.belnevex.hudongba.utils.TextUtil;

import java.util.HashMap;

/**
 * 搜索
 */
public class SearchRequest extends app.api.service.request.ApiRequest<SearchEntity> {
	private ResultCallbackAdapter<String> callback;
	
	public SearchRequest(){
		setUrlMethod("603");
	}
	
	public void search(final String infoId,final String statisticsType,final String timeType,ResultCallbackAdapter<String> callback){
		// A null callback keeps whatever callback an earlier call stored.
		if(callback!=null){
			this.callback=callback;
			setCallBackListener(callback);
		}
		paramsMap=new HashMap<String, String>();
		paramsMap.put("infoId36", TextUtil.encodeBase36(infoId));
		paramsMap.put("statisticsType",statisticsType);
		paramsMap.put("timeType",timeType);
		getSysMap("2");
		doPost();
	}
	
	@Override
	public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
		// The result is passed on unparsed.
		callback.onComplete(baseEntity.result);
	}
}
