/*
 * Requests home tab classifications for an area and passes them to the caller's callback.
 * fetchClassify sends the area id in decimal and base-36 form, and parseSuccessData turns each
 * "tabList" entry into a HomeClassify and hands the list, with the "isMoreButton" value, to
 * callback.onComplete.
 */
package app.api.service;

import android.content.Context;

import app.api.service.request.ApiRequest;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.HomeClassify;

import com.belnevex.hudongba.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiHomeClassifyService extends ApiRequest<String> {
	private Context context;
	private ResultCallbackAdapter<HomeClassify> callback;

	public ApiHomeClassifyService(Context context) {
		this.context = context;
		setUrlMethod("4506");
	}

	public void fetchClassify(String area_id, ResultCallbackAdapter<HomeClassify> result) {
		// A null argument keeps whatever callback an earlier call set, and parseSuccessData
		// reports to that one.
		if (result != null) {
			this.callback = result;
			setCallBackListener(result);
		}

		paramsMap = new HashMap<String, String>();
		paramsMap.put("areaId", area_id);
		// Long.parseLong throws NumberFormatException for a non-numeric area_id before any request
		// is sent.
		paramsMap.put("areaId36", CommonUtils.toBase36(Long.parseLong(area_id)));
		getSysMap("1");
		doPost();
	}

	@Override
	public void parseSuccessData(BaseEntity result) throws JSONException {
		List<HomeClassify> classifyList = new ArrayList<>();

		JSONObject resultJson = new JSONObject(result.result);

		JSONArray classifys = resultJson.getJSONArray("tabList");
		String isMoreButton = getString(resultJson, "isMoreButton", "0");
		// An empty tabList still reaches the callback, as an empty list.
		if (classifys.length() > 0) {
			for (int i = 0; i < classifys.length(); i++) {
				HomeClassify item = new HomeClassify();
				JSONObject value = classifys.getJSONObject(i);

				item.model_id = value.getString("modelId");
				item.model_name = value.getString("modelName");
				item.sort_no = value.getString("sortNo");
				item.tab_type = value.getString("tabType");
				classifyList.add(item);
			}
		}

		callback.onComplete(isMoreButton, classifyList);
	}
}
