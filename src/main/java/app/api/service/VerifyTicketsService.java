/*
 * Loads one page of verified tickets for an event and delivers three things to
 * CheckedTicketsCallback: the list, the next-page marker and the total verified count.
 * loadVerifyTickets signs the paging and event parameters and posts. On success the inner listener
 * runs parseVerifyTickets, and it forwards JSON, data and network errors to the callback.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.callback.CheckedTicketsCallback;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.CheckedTicketsEntity;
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

/**
 * Description: 核销记录查询接口
 */
public class VerifyTicketsService extends TaskHandler<String> {
	private CheckedTicketsCallback callback;
	private Map<String, String> urlParams;

	public VerifyTicketsService() {
		mUrl = ApiConfig.webApiUrl;
		setUserAgent(ApiConfig.getUserAgent());
	}

	/**
	 * The page number, page size and other values are sent as strings exactly as passed.
	 */
	public void loadVerifyTickets(String userIdentity, String currentPage, String infoType, String infoId, String pageSize, CheckedTicketsCallback getCheckedTicketsListCallback) {
		
		if (getCheckedTicketsListCallback != null) {
			callback = getCheckedTicketsListCallback;
			setOnTransListener(new VerifyTicketsCallback());
		}
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("info_type", infoType);
		params.put("info_id", infoId);
		params.put("page_size", pageSize);
		params.put("uid", userIdentity);
		params.put("page_num", currentPage);
		
		// Signed with "2" and the app's private secret; createUrlParams returns this map.
		urlParams = ApiConfig.signParams("api.open.managerinfo.show_verify_ticket", params,"2",AppConfig.privateSecret);
		super.doPost();
	}

	@Override
	protected Map<String, String> createUrlParams() throws IOException {
		return urlParams;
	}
	
	public void parseVerifyTickets(BaseEntity data) throws JSONException {
		List<CheckedTicketsEntity> checkedTicketsList = new ArrayList<CheckedTicketsEntity>();
		JSONObject jsonObj = new JSONObject(data.result);
		
		// verify_ticket_list is read as a string and parsed again into a JSONArray.
		JSONArray jsonArray = new JSONArray(jsonObj.getString("verify_ticket_list"));
		for (int i = 0; i < jsonArray.length(); i++) {
			CheckedTicketsEntity item = new CheckedTicketsEntity();
			JSONObject obj = jsonArray.getJSONObject(i);
			// Each field uses org.json getString, so one missing key in any item throws
			// JSONException. The whole page is then reported as a data error instead of partial
			// results.
			item.big_name = obj.getString("big_name");
			item.verify_time = obj.getString("verify_time");
			item.user_id = obj.getString("user_id");
			item.user_image = obj.getString("user_image");
			item.pay_price = obj.getString("pay_price");
			item.pay_item_name = obj.getString("pay_item_name");
			item.mobile = obj.getString("mobile");
			item.join_id = obj.getString("join_id");
			item.join_state = obj.getString("join_state");
			checkedTicketsList.add(item);
		}
		// These are read after the list is built; if either is missing, the callback receives a
		// data error and no list.
		String nextPage = jsonObj.getString("next_page");
		String verify_ticket_count = jsonObj.getString("verify_ticket_count");
		callback.onCheckedTickets(checkedTicketsList, nextPage, verify_ticket_count);
	}
	
	private class VerifyTicketsCallback implements TransListeners.TransListener<String> {

		@Override
		public void onBeginConnect() {
			// Connection start is reported to the callback as onComplete.
			callback.onComplete();
		}

		@Override
		public void onComplete(BaseEntity data) {
			try {
				parseVerifyTickets(data);
			} catch (JSONException e) {
				e.printStackTrace();
				callback.onDataError(createJSONError(e));
			}
		}

		@Override
		public void onDataError(ResultErrorEntity data) {
			callback.onDataError(data);
		}

		@Override
		public void onNetError(String netError) {
			callback.onNetError(netError);
		}
	}
}
