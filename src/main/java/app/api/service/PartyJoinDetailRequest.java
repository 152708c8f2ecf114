/*
 * Loads the registration detail for one join entry of a party. It signs the user id, party id,
 * info type and join id into params, registers an inner callback and posts. On completion the same
 * result string is parsed twice. fastjson maps it whole onto a PartyJoinDetailEntity, and org.json
 * walks join_property to build one message entry per filled-in field. The entity and the list are
 * then handed to the listener in a single call. Parse failures are reported through onDataError.
 */
package app.api.service;

import app.api.service.callback.PartyJoinDetailListener;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners.TransListener;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.PartyJoinDetailEntity;
import app.api.service.result.entity.PartyJoinMessageEntivity;
import app.api.service.result.entity.ResultErrorEntity;

import com.alibaba.fastjson.JSON;

import app.api.config.ApiConfig;

import com.belnevex.hudongba.utils.AppConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 派对报名详情
 */
public class PartyJoinDetailRequest extends TaskHandler<String> {
	/**
	 * The API name is fixed, and every request from this class uses it.
	 */
	private final String apiName = "api.open.managerinfo.show_info_join_detail";

	private Map<String, String> params;
	/**
	 * Assigned only when loadJoinDetail gets a non-null listener; parseJoinDetail calls it on
	 * every successful parse.
	 */
	private PartyJoinDetailListener listener;

	public PartyJoinDetailRequest() {
		mUrl = ApiConfig.webApiUrl;
		setUserAgent(ApiConfig.getUserAgent());
	}

	public void loadJoinDetail(String uid, String partyId, String info_type, String joinId, PartyJoinDetailListener listener) {
		if (listener != null) {
			this.listener = listener;
			setOnTransListener(new PartyJoinDetailCallback());
		}
		Map<String, String> urlParams = new HashMap<String, String>();
		urlParams.put("uid", uid);
		urlParams.put("info_id", partyId);
		urlParams.put("info_type", info_type);
		urlParams.put("info_join_id", joinId);
		// The map is signed with the literal "2" and the app's private secret, and the result
		// replaces params for createUrlParams.
		params = ApiConfig.signParams(apiName, urlParams, "2", AppConfig.privateSecret);
		doPost();
	}

	private class PartyJoinDetailCallback implements TransListener<String> {
		@Override
		public void onDataError(ResultErrorEntity errorEntity) {
			listener.onDataError(errorEntity);
		}

		@Override
		public void onNetError(String message) {
			listener.onNetError(message);
		}

		@Override
		public void onBeginConnect() {
			listener.onBeginConnect();
		}

		@Override
		public void onComplete(BaseEntity entity) {
			try {
				parseJoinDetail(entity);
			} catch (JSONException e) {
				e.printStackTrace();
				listener.onDataError(createJSONError(e));
			}
		}
	}

	@Override
	protected Map<String, String> createUrlParams() throws IOException {
		// Returns the map from the latest loadJoinDetail call, or null before the first one.
		return params;
	}

	public void parseJoinDetail(BaseEntity entity) throws JSONException {
		List<PartyJoinMessageEntivity> joinMessages = new ArrayList<PartyJoinMessageEntivity>();
		PartyJoinDetailEntity detailEntity = null;
		JSONObject obj = new JSONObject(entity.result);
		// fastjson fills whichever entity fields match the reply's keys; the separate org.json
		// object serves the join_property walk below.
		detailEntity = JSON.parseObject(entity.result, PartyJoinDetailEntity.class);
		
		// join_property is read as a string and reparsed as a JSON array; a missing key or
		// non-array text throws JSONException, which the callback turns into a data error.
		JSONArray array = new JSONArray(obj.getString("join_property"));
		PartyJoinMessageEntivity messageEntity = null;
		for (int i = 0; i < array.length(); i++) {
			messageEntity = new PartyJoinMessageEntivity();
			JSONObject object = array.getJSONObject(i);
			messageEntity.id = getString(object, "id");
			messageEntity.input_type = getString(object, "input_type");
			messageEntity.property_name = getString(object, "property_name");
			messageEntity.text_value = getString(object, "text_value");
			messageEntity.file_url_value = getString(object, "file_url_value");
			messageEntity.file_name = getString(object, "file_name");
			// vote_value must exist on every element, or the whole parse throws; each of its items
			// is appended as a string to opeations, and an empty array appends nothing.
			JSONArray array_operations = object.getJSONArray("vote_value");
			for (int j = 0; j < array_operations.length(); j++) {
				String str_operation = array_operations.getString(j);
				messageEntity.opeations.add(str_operation);
			}
			joinMessages.add(messageEntity);
		}
		// An empty join_property array still produces a call, with an empty list alongside
		// detailEntity.
		listener.onPartyJoinDetailLoaded(joinMessages,detailEntity);
	}
}
