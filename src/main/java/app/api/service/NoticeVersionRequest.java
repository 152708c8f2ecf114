/*
 * Fetches system notices and version-update data, optionally for a given user, and passes the
 * parsed NoticeAndVersionEntity to a NoticeVersionListener. Both request methods build a map, sign
 * it under apiName and post. The anonymous variant signs with "1" and no secret, the user variant
 * with "2" and the private secret. createUrlParams hands the signed map to the base class, and
 * parseResult delegates parsing to AppConfigParser.
 */
package app.api.service;

import app.api.service.callback.NoticeVersionListener;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.NoticeAndVersionEntity;
import app.api.service.result.entity.ResultErrorEntity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

import app.api.config.ApiConfig;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.AppConfigParser;

/**
 * 获取系统公告和版本更新
 * 
 */
public class NoticeVersionRequest extends TaskHandler<String> {
	private final String apiName = "api.open.system.versions_notice";
	private Map<String, String> params;
	private NoticeVersionListener callback;

	public NoticeVersionRequest() {
		mUrl = ApiConfig.webApiUrl;
		setUserAgent(ApiConfig.getUserAgent());
	}

	/** 版本升级 */
	public void requestNotices(String labelIds, NoticeVersionListener callback) {
		Map<String, String> map = new HashMap<String, String>();
		// label_ids is sent only when labelIds is not the empty string.
		if (!"".equals(labelIds))
			map.put("label_ids", labelIds);

		// Here signing comes before the listener is installed; both precede doPost, so the outcome
		// matches requestUserNotices.
		params = ApiConfig.signParams(apiName, map, "1", null);

		if (callback != null) {
			this.callback = callback;
			setOnTransListener(new NoticeListener());
		}
		doPost();
	}

	/** 带用户ID获取系统公告和版本更新 */
	public void requestUserNotices(String uid, String labelIds, NoticeVersionListener callback) {
		if (callback != null) {
			this.callback = callback;
			setOnTransListener(new NoticeListener());
		}
		// This local map shadows the params field; the field is assigned the signed result below.
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		if (!"".equals(labelIds))
			params.put("label_ids", labelIds);
		this.params = ApiConfig.signParams(apiName, params, "2",
				AppConfig.privateSecret);
		doPost();
	}

	@Override
	protected Map<String, String> createUrlParams() throws IOException {
		return params;
	}

	@Override
	public void setTimeOut(int timeOut) {
		super.setTimeOut(timeOut);
	}

	/**
	 * All parsing is done by AppConfigParser.parseNoticeAndVersion; a JSONException from it
	 * reaches NoticeListener.onComplete and becomes a data error.
	 */
	public void parseResult(BaseEntity baseEntity) throws JSONException {
		NoticeAndVersionEntity entity = AppConfigParser
				.parseNoticeAndVersion(baseEntity);
		callback.onNoticeVersionLoaded(entity);
	}

	private class NoticeListener implements TransListeners.TransListener<String> {

		@Override
		public void onBeginConnect() {
			callback.onBeginConnect();
		}

		@Override
		public void onComplete(BaseEntity baseEntity) {
			try {
				parseResult(baseEntity);
			} catch (JSONException e) {
				e.printStackTrace();
				callback.onDataError(createJSONError(e));
			}
		}

		@Override
		public void onNetError(String msg) {
			callback.onNetError(msg);
		}

		@Override
		public void onDataError(ResultErrorEntity entity) {
			callback.onDataError(entity);
		}
	}
}
