/*
 * Fetches one page of a bulk SMS batch's per-recipient log from the web API and hands it to a
 * MsgSendDetailsListener. requestMsgSendDetails builds the request map, passes it with the API
 * method name and AppConfig.privateSecret to ApiConfig.signParams, stores the result in a field
 * and posts. createUrlParams returns that stored map. The inner callback sends the response into
 * parseMsgSendDetails or forwards errors to the listener.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.config.ApiStringUtils;
import app.api.service.callback.MsgSendDetailsListener;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners.TransListener;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.MsgSendDetailsEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.AppConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MsgSendDetailsService extends TaskHandler<String> {
	
	private MsgSendDetailsListener listener;
	private Map<String, String> params;
	/**
	 * Holds the page flag from the most recent parsed response and is overwritten on every parse.
	 */
	private String nextState;

	public MsgSendDetailsService(){
		this.mUrl=ApiConfig.webApiUrl;
		setUserAgent(ApiConfig.getUserAgent());
	}

	/**
	 * A null listener leaves any listener and callback set by an earlier call in place, and the
	 * request is posted either way.
	 */
	public void requestMsgSendDetails(String uid, String  batchId, String pageNum, String pageSize, MsgSendDetailsListener listener) {
		if (null != listener) {
			this.listener = listener;
			this.setOnTransListener(new MsgSendDetailsCallback());
		}
		Map<String, String> data = new HashMap<String, String>();
		data.put("sms_batch_id", batchId);
		data.put("page_num", pageNum);
		data.put("page_size", pageSize);
		data.put("uid", uid);
		// The signed map replaces params, so each call discards the previous call's parameters,
		// and createUrlParams returns null before the first call.
		params = ApiConfig.signParams("api.open.user.my_sms_free_user_log_detail", data, "2", AppConfig.privateSecret);
		doPost();
	}

	@Override
	protected Map<String, String> createUrlParams() throws IOException {
		return params;
	}
	
	public void parseMsgSendDetails(BaseEntity bean) throws JSONException {
		MsgSendDetailsEntity item;
		List<MsgSendDetailsEntity> msgSendDetailsList = new ArrayList<MsgSendDetailsEntity>();
		// Both keys are read with org.json getString, so a response missing next_state or
		// mobile_log throws JSONException, which the callback reports through onDataError with no
		// list delivered.
		JSONObject jsonObject = new JSONObject(bean.result);
		nextState = jsonObject.getString("next_state");// 是否有下一页
		String mobileLog = jsonObject.getString("mobile_log");// 短信群发详情列表
		// When ApiStringUtils.isEmpty reports mobile_log empty, parsing is skipped but an empty
		// list is still delivered with the page flag.
		if (!ApiStringUtils.isEmpty(mobileLog)) {
			JSONArray jsonArray = new JSONArray(mobileLog);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject2 = jsonArray.getJSONObject(i);
				item = new MsgSendDetailsEntity();
				item.nickName = jsonObject2.getString("nick");
				item.phone = jsonObject2.getString("mobile");
				msgSendDetailsList.add(item);
			}
		}
		listener.onMsgSendDetailsLoaded(msgSendDetailsList, nextState);
	}
	
	private class MsgSendDetailsCallback implements TransListener<String>{

		@Override
		public void onBeginConnect() {
			listener.onBeginConnect();
		}

		@Override
		public void onComplete(BaseEntity result) {
			try {
				parseMsgSendDetails(result);
			} catch (JSONException e) {
				e.printStackTrace();
				listener.onDataError(createJSONError(e));
			}
		}

		@Override
		public void onDataError(ResultErrorEntity e) {
			listener.onDataError(e);
		}

		@Override
		public void onNetError(String errorMsg) {
			listener.onNetError(errorMsg);
		}
	}
}
