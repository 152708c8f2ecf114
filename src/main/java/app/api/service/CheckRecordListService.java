/*
 * Requests one page of check-in record summaries and delivers them to a CheckedRecordsCallback;
 * each summary is one event with its completed and unfinished counts. loadCheckRecordList signs
 * the uid and page number into urlParams and posts. The inner listener parses the response into
 * CheckedTicketsRecordEntity items and passes them on with the next-page marker, or forwards JSON,
 * data and network errors to the callback.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.callback.CheckedRecordsCallback;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.CheckedTicketsRecordEntity;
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
 * Description: 签到记录接口
 */
public class CheckRecordListService extends TaskHandler<String> {
	/**
	 * Assigned only when loadCheckRecordList receives a non-null callback; the inner listener
	 * depends on it.
	 */
	private CheckedRecordsCallback callback;
	private Map<String, String> urlParams;

	public CheckRecordListService() {
		mUrl = ApiConfig.webApiUrl;
		setUserAgent(ApiConfig.getUserAgent());
	}

	public void loadCheckRecordList(String userIdentity, String currentPage,
                                    CheckedRecordsCallback getCheckedRecordsListCallback) {
		
		if (getCheckedRecordsListCallback != null) {
			callback = getCheckedRecordsListCallback;
			setOnTransListener(new CheckRecordListCallback());
		}
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", userIdentity);
		params.put("page_num", currentPage);

		// Signed with "2" and the app's private secret before posting; createUrlParams returns
		// this map.
		urlParams = ApiConfig.signParams("api.open.managerinfo.check.record.list", params,"2",AppConfig.privateSecret);
		super.doPost();
	}

	@Override
	protected Map<String, String> createUrlParams() throws IOException {
		return urlParams;
	}
	
	public void parseCheckRecordList(BaseEntity data) throws JSONException {
		List<CheckedTicketsRecordEntity> checkedRecordsList = new ArrayList<>();
		JSONObject jsonObj = new JSONObject(data.result);
		// A missing next_page or list makes org.json throw JSONException, which is reported to the
		// callback as a data error.
		String nextPage = jsonObj.getString("next_page");
		JSONArray list = jsonObj.getJSONArray("list");
		int length = list.length();
		for (int i = 0; i < length; i++) {
			JSONObject checkedTicketObj = list.getJSONObject(i);
			String info_title = getString(checkedTicketObj, "info_title");
			String info_party_image = getString(checkedTicketObj, "info_party_image");
			String complete_count = getString(checkedTicketObj, "complete_count");
			String info_id = getString(checkedTicketObj, "info_id");
			String unfinished_count = getString(checkedTicketObj, "unfinished_count");
			
			CheckedTicketsRecordEntity joinPartyItem = new CheckedTicketsRecordEntity();
			joinPartyItem.info_title = info_title;
			joinPartyItem.info_party_image = info_party_image;
			joinPartyItem.complete_count = complete_count;
			joinPartyItem.info_id = info_id;
			joinPartyItem.unfinished_count = unfinished_count;
			checkedRecordsList.add(joinPartyItem);
		}
		// An empty list still produces one callback with the next-page value.
		callback.onCheckedRecords(checkedRecordsList, nextPage);
	}
	
	private class CheckRecordListCallback implements TransListeners.TransListener<String> {

		@Override
		public void onBeginConnect() {
			// Connection start is reported to the callback as onComplete.
			callback.onComplete();
		}

		@Override
		public void onComplete(BaseEntity data) {
			try {
				// Any JSONException from parsing is printed and converted with createJSONError
				// before reaching the callback.
				parseCheckRecordList(data);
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
