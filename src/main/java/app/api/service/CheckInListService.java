/*
 * Requests one page of check-in ticket entries for an event and returns them to a
 * CheckedTicketsListCallback. loadCheckedTicketsList stores the callback, installs the inner
 * listener, signs the request parameters into urlParams and posts. createUrlParams hands that
 * signed map back to the base class. When the transfer finishes, the inner listener runs
 * parseCheckedTicketsList, which turns the JSON list into entities and delivers them with the
 * next-page marker; parse failures and network or data errors go to the same callback.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.callback.CheckedTicketsListCallback;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.CheckedTicketsListEntity;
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
 * Description: 签到列表查询接口
 */
public class CheckInListService extends TaskHandler<String> {
	/**
	 * Set only when loadCheckedTicketsList receives a non-null callback; both the parser and the
	 * inner listener report through it.
	 */
	private CheckedTicketsListCallback callback;
	private Map<String, String> urlParams;

	public CheckInListService() {
		mUrl = ApiConfig.webApiUrl;
		setUserAgent(ApiConfig.getUserAgent());
	}

	public void loadCheckedTicketsList(String userIdentity, String currentPage,
                                       String verifyFlag, String infoId, CheckedTicketsListCallback getCheckedTicketsListCallback) {
		
		// The inner listener is installed only together with a callback, because every listener
		// method reports through the callback field.
		if (getCheckedTicketsListCallback != null) {
			callback = getCheckedTicketsListCallback;
			setOnTransListener(new CheckInListCallback());
		}
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", userIdentity);
		params.put("page_num", currentPage);
		params.put("info_id", infoId);
		// verifyFlag must be non-null because equals is called on it; "0" is sent as "0", and any
		// other value, such as "2", is sent as "1".
		if (verifyFlag.equals("0")) {
			params.put("verify", "0");
		} else {
			params.put("verify", "1");
		}

		// The map is signed with "2" and the app's private secret and stored before doPost;
		// createUrlParams returns it.
		urlParams = ApiConfig.signParams("api.open.managerinfo.check.in.list", params,"2",AppConfig.privateSecret);
		super.doPost();
	}

	@Override
	protected Map<String, String> createUrlParams() throws IOException {
		// Returns the map signed by the latest load call, or null if none has run yet.
		return urlParams;
	}
	
	public void parseCheckedTicketsList(BaseEntity data) throws JSONException {
		List<CheckedTicketsListEntity> checkedTicketsList = new ArrayList<CheckedTicketsListEntity>();
		JSONObject jsonObj = new JSONObject(data.result);
		// next_page and list are required: org.json throws JSONException when either is missing,
		// and the listener turns that into a data error.
		String nextPage = jsonObj.getString("next_page");
		JSONArray list = jsonObj.getJSONArray("list");
		int length = list.length();
		for (int i = 0; i < length; i++) {
			JSONObject checkedTicketObj = list.getJSONObject(i);
			String join_mobile = getString(checkedTicketObj, "join_mobile");
			String user_name = getString(checkedTicketObj, "user_name");
			String pay_item_name = getString(checkedTicketObj, "pay_item_name");
			String pay_item_price = getString(checkedTicketObj, "pay_item_price");
			String join_name = getString(checkedTicketObj, "join_name");
			String pay_item_id = getString(checkedTicketObj, "pay_item_id");
			String user_id = getString(checkedTicketObj, "user_id");
			String user_logo = getString(checkedTicketObj, "user_logo");
			String join_party_id = getString(checkedTicketObj, "join_party_id");
			
			CheckedTicketsListEntity joinPartyItem = new CheckedTicketsListEntity();
			joinPartyItem.join_mobile = join_mobile;
			joinPartyItem.user_name = user_name;
			joinPartyItem.pay_item_name = pay_item_name;
			joinPartyItem.pay_item_price = pay_item_price;
			joinPartyItem.join_name = join_name;
			joinPartyItem.pay_item_id = pay_item_id;
			joinPartyItem.user_id = user_id;
			joinPartyItem.user_logo = user_logo;
			joinPartyItem.join_party_id = join_party_id;
			checkedTicketsList.add(joinPartyItem);
		}
		// Called once per response, even when the list is empty, with the next-page value
		// alongside.
		callback.onCheckedTicketsList(checkedTicketsList, nextPage);
	}
	
	private class CheckInListCallback implements TransListeners.TransListener<String> {

		@Override
		public void onBeginConnect() {
			// The callback's onComplete is signalled when the connection begins, not after
			// parsing.
			callback.onComplete();
		}

		@Override
		public void onComplete(BaseEntity data) {
			try {
				parseCheckedTicketsList(data);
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
