/*
 * Loads the notice list for one user and one group type and delivers it as NoticeGroupEntity
 * objects to a NoticeGroupCallback. requestNoticeList keeps the uid and group type in fields,
 * signs the parameters and posts, and createUrlParams hands back the stored map. The inner
 * callback routes the response into parseNoticeList, which stamps each entity with the saved
 * fields. Because the fields are shared, a second request made before the first response arrives
 * changes the uid and group type written into the first response's entities.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.callback.NoticeGroupCallback;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners.TransListener;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.NoticeGroupEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取通知列表
 */
public class NoticeListService extends TaskHandler<String> {
	
	private NoticeGroupCallback listener;
	private Map<String, String> params;
	
	private final String apiMethod = "api.open.user.manager_notice_list";

	/**
	 * These start empty and are set by each requestNoticeList call, and parseNoticeList copies
	 * them into every entity it builds.
	 */
	private String userId = "";
	private String groupType = "";

	public NoticeListService(){
		this.mUrl = ApiConfig.webApiUrl;
		setUserAgent(ApiConfig.getUserAgent());
	}
	
	/**
	 * A null listener keeps any earlier listener and callback, and the request is still posted.
	 */
	public void requestNoticeList(String uid, String groupType, NoticeGroupCallback listener) {
		if (null != listener) {
			this.listener = listener;
			this.setOnTransListener(new NoticeListCallback());
		}
		this.userId = uid;
		this.groupType = groupType;
		Map<String, String> data = new HashMap<String, String>();
		data.put("uid", uid);
		data.put("group_type", groupType);
		params = ApiConfig.signParams(apiMethod, data, "2", AppConfig.privateSecret);
		doPost();
	}

	@Override
	protected Map<String, String> createUrlParams() throws IOException {
		return params;
	}
	
	public void parseNoticeList(BaseEntity bean) throws JSONException{
		List<NoticeGroupEntity> lists = new ArrayList<NoticeGroupEntity>();
		JSONObject json = new JSONObject(bean.result);
		// notice_list is read through the inherited getString helper. When
		// HudongbaUtils.isNullOrEmpty reports it empty, an empty list is still delivered to the
		// listener.
		String json2 = getString(json, "notice_list");
		if (!HudongbaUtils.isNullOrEmpty(json2)) {
			JSONArray jsonObject = new JSONArray(json2);
			if (jsonObject.length() > 0) {
				for (int i = 0; i < jsonObject.length(); i++) {
					NoticeGroupEntity entity = new NoticeGroupEntity();
					JSONObject jsonNotice = jsonObject.getJSONObject(i);
					entity.serverTime = bean.serverTime;
					entity.userId = userId;
					// content through notice_name are required, so a missing key throws
					// JSONException and the callback reports it through onDataError, which drops
					// the whole list. discuss_content and user_nick are optional and stay unset
					// when absent.
					entity.content = jsonNotice.getString("content");
					entity.user_action_desc = jsonNotice.getString("user_action_desc");
					entity.user_head = jsonNotice.getString("user_head");
					entity.notice_type = jsonNotice.getString("notice_type");
					entity.info_url = jsonNotice.getString("info_url");
					entity.create_date = jsonNotice.getString("create_date");
					entity.groupid  = groupType;
					entity.notice_name = jsonNotice.getString("notice_name");
					if (jsonNotice.has("discuss_content")) {
						entity.discuss_content = jsonNotice.getString("discuss_content");;
					}
					if (jsonNotice.has("user_nick")) {
						entity.user_nick = jsonNotice.getString("user_nick");;
					}
					entity.itemId = getString(jsonNotice,"noticeId36");
					lists.add(entity);
				}
			}
		}
		listener.onNoticeGroups(lists);
	}
	
	private class NoticeListCallback implements TransListener<String> {

		@Override
		public void onBeginConnect() {
			// Forwards the start of the connection as onComplete on the listener.
			listener.onComplete();
		}

		@Override
		public void onComplete(BaseEntity result) {
			try {
				parseNoticeList(result);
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
