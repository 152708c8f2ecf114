/*
 * Sends one button-click statistics event as a signed POST to the click endpoint. sendClick
 * installs a ClickCallback and collects the button fields plus device, user and channel
 * identifiers taken from the cache and config. It signs them into the params field and posts them,
 * and createUrlParams hands that same map back. Every ClickCallback method is empty, so callers
 * get no result or error.
 */
package app.api.service;

import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners.TransListener;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.HudongbaUtils;
import app.api.config.ApiConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 点击按钮统计
 * 
 */
public class ButtonClickRequest extends TaskHandler<String> {

	/**
	 * Signed parameter map from the latest sendClick; null until the first call.
	 */
	private Map<String, String> params;

	public ButtonClickRequest() {
		mUrl = ApiConfig.uniqueIdPlaceholder + "click";
		setUserAgent(ApiConfig.getUserAgent());
	}

	public void sendClick(String buttonName, String buttonTag,
			String functional, String sortNo, String info_id) {

		setOnTransListener(new ClickCallback());

		Map<String, String> origParamsMap = new HashMap<String, String>();
		origParamsMap.put("buttonName", buttonName);
		origParamsMap.put("buttonSource", "hdbAndroid");
		origParamsMap.put("buttonTag", buttonTag);
		origParamsMap.put("functional", functional);
		origParamsMap.put("agent", ApiConfig.getUserAgent());
		origParamsMap.put("hdbId",
				CacheUtil.getString(MainApplication.appContext, "appUniqueId",""));
		origParamsMap.put("sortNo", sortNo);
		// The cached channel id is sent base-36 encoded, and "201" is used when nothing is cached.
		origParamsMap.put(
				"areaId36",
				HudongbaUtils.encodeBase36(CacheUtil.getString(
						MainApplication.appContext, "app_channel_id", "201")));
		origParamsMap.put("userId36",
				HudongbaUtils.encodeBase36(AppConfig.getUserId()));
		// info_id is sent exactly as passed, with no base-36 encoding, unlike areaId36 and
		// userId36.
		origParamsMap.put("infoId36", info_id);

		// params is assigned before doPost, so createUrlParams, which only returns this field,
		// yields this click's signed map.
		params = ApiConfig.signParams("", origParamsMap,
				"1", null);
		doPost();
	}

	@Override
	protected Map<String, String> createUrlParams() throws IOException {
		return params;
	}

	/**
	 * Network errors, data errors and results are all dropped here, so a click is sent without any
	 * follow-up.
	 */
	public class ClickCallback implements TransListener<String> {

		@Override
		public void onNetError(String errorString) {
		}

		@Override
		public void onBeginConnect() {
		}

		@Override
		public void onComplete(BaseEntity entity) {
		}

		@Override
		public void onDataError(ResultErrorEntity errorEntity) {
		}
	}
}
