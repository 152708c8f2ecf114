/*
 * Reports a share-button click to the web API as fire-and-forget: the signed request is posted,
 * and the inner listener ignores every outcome.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Description: 分享按钮点击上报
 */
public class ShareButtonService extends TaskHandler<String> {
	private Map<String, String> urlParams;

	public ShareButtonService() {
		mUrl = ApiConfig.webApiUrl;
		setUserAgent(ApiConfig.getUserAgent());
	}

	public void reportShareButton(String infoId, String infoType, String buttonType, String pageType) {
		setOnTransListener(new ShareButtonCallback());
		Map<String, String> params = new HashMap<String, String>();
		params.put("info_id", infoId);

		// "date" and "voiceLive" are reported as "party"; other types, including null, are sent
		// unchanged.
		if ("date".equals(infoType) || "voiceLive".equals(infoType)){
			infoType = "party";
		}
		params.put("info_type", infoType);
		params.put("button_type", buttonType);
		params.put("button_location", pageType);

		// Signed with "1" and a null secret, unlike the check-in services, which pass the private
		// secret.
		urlParams = ApiConfig.signParams("api.open.button.app_button_share", params,"1",null);
		super.doPost();
	}

	@Override
	protected Map<String, String> createUrlParams() throws IOException {
		return urlParams;
	}

	/**
	 * Each method is empty, so success, data errors and network errors have no effect.
	 */
	private class ShareButtonCallback implements TransListeners.TransListener<String> {

		@Override
		public void onBeginConnect() {
		}

		@Override
		public void onComplete(BaseEntity data) {
		}

		@Override
		public void onDataError(ResultErrorEntity data) {
		}

		@Override
		public void onNetError(String netError) {
		}
	}
}
