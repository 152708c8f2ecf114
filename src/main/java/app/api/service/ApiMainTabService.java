/*
 * Fetches the main tab appearance settings, stores the style, zip URL and home URL in preferences,
 * and downloads the icon archive. fetchMainTab signs and posts the request; the listener deletes
 * the icon directory when the connection begins, then on success saves the request time and calls
 * saveTabConfig. The error callbacks do nothing, so after a failure the icon directory stays as
 * onBeginConnect left it.
 */
package app.api.service;

import android.content.Context;

import app.api.config.ApiConfig;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners.TransListener;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DownloadUtils;
import com.belnevex.hudongba.utils.PrefUtils;
import com.belnevex.hudongba.utils.StorageUtils;
import com.belnevex.hudongba.utils.AppConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiMainTabService extends TaskHandler<String> {
	private Context context;

	/**
	 * Built in fetchMainTab and returned unchanged by createUrlParams.
	 */
	private Map<String, String> params;

	private String requestTime = "";

	public ApiMainTabService(Context context) {
		this.context = context;
		this.mUrl = ApiConfig.webApiUrl;
		setUserAgent(ApiConfig.getUserAgent());
	}

	public void fetchMainTab(String request_time) {
		setOnTransListener(new TabTransListener());
		this.requestTime = request_time;
		params = ApiConfig.signParams("api.open.managerinfo.system.app.tab", new HashMap(), "1", null);
		doPost();
	}

	@Override
	protected Map<String, String> createUrlParams() throws IOException {
		return params;
	}

	public void saveTabConfig(BaseEntity result) throws JSONException {
		JSONObject remarkJson = new JSONObject(result.result);

		// Each getString runs just before its write, so a missing later key throws after the
		// earlier keys are already saved.
		PrefUtils.putString(context, "main_image_style", remarkJson.getString("style"));
		PrefUtils.putString(context, "main_image_url", remarkJson.getString("zip_url"));
		PrefUtils.putString(context, "main_home_url", remarkJson.getString("weburl"));
		
		// The download uses the same zip_url just stored in preferences.
		DownloadUtils.downloadZip(AppConfig.appIconDir + ".zip", remarkJson.getString("zip_url"), AppConfig.appFilesDir);
	}
	
	private class TabTransListener implements TransListener<String>{

		@Override
		public void onBeginConnect() {
			// 删除图片
			StorageUtils.deleteFile(AppConfig.appIconDir);
		}

		@Override
		public void onComplete(BaseEntity result) {
			try {
				// The time is saved before parsing, so it is kept even if saveTabConfig throws.
				PrefUtils.putString(context, "mainTabImageTime", requestTime);

				saveTabConfig(result);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onDataError(ResultErrorEntity error) {}

		@Override
		public void onNetError(String errorInfo) {}
	}
}
