/*
 * Sends the client id to the commit_client_id API together with the user id, area id and device
 * id, and reports the reply through a TextActionCallback. requestClientIdCommit stores the
 * callback, installs an adapter, signs the parameters into urlParams and posts. createUrlParams
 * returns that map to TaskHandler. On success handleClientIdCommit saves the device state in
 * shared preferences and passes the login email on, while network errors are passed on through
 * onTextChanged.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.callback.TextActionCallback;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners.TransListener;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.SharedPrefsUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交客户端ID
 */
public class ClientIdCommitRequest extends TaskHandler<String> {
	private TextActionCallback callback;
	private Map<String, String> urlParams;

	public ClientIdCommitRequest() {

		mUrl = ApiConfig.webApiUrl;
		/* 设置UserAgent */
		setUserAgent(ApiConfig.getUserAgent());

	}

	/**
	 *
	 * @param userId             用户ID
	 * @param clientId           存储的客户端ID值
	 * @param commitType         提交要求
	 * @param listener           请求回调，会回调onNetError(String userLoginEmail)，其中的userLoginEmail是用户登陆邮箱地址
	 */
	public void requestClientIdCommit(String userId, String clientId, String commitType,
			TextActionCallback listener) {
		if (listener != null) {
			callback = listener;
			setOnTransListener(new ClientIdCallbackAdapter());
		}
		Map<String, String> params = new HashMap<>();
		params.put("user_id", userId);
		// The area id is read from the cache key app_channel_id, falling back to "201" when
		// nothing is stored there.
		params.put("areaId", CacheUtil.getString(MainApplication.appContext, "app_channel_id","201"));
		params.put("client_id", clientId);
		params.put("commit_type", commitType);
		params.put("device_id", HudongbaUtils.getDeviceId(MainApplication.appContext));

		// 组织参数
		urlParams = ApiConfig.signParams("api.open.system.commit_client_id", params, "1", null);

		doPost();
	}

	@Override
	protected Map<String, String> createUrlParams() throws IOException {
		return urlParams;
	}

	// 对服务器返回的数据进行解析处理
	private void handleClientIdCommit(BaseEntity msg) throws JSONException {

			JSONObject obj = new JSONObject(msg.result);

			// is_update must be present: org.json getString throws JSONException when it is
			// missing, and the adapter turns that into onDataError.
			String isUpdate = obj.getString("is_update");
			String deviceState = getString(obj,"deviceState");
			// A missing or empty deviceState is stored as "0", so the preference holds a value
			// after every successful reply.
			if (HudongbaUtils.isNullOrEmpty(deviceState))
				deviceState = "0";

			SharedPrefsUtils.putString2(MainApplication.appContext, "SPNewUtil.deviceStateNew", deviceState);
			// Stays empty when the reply has no user_login_email key.
			String userLoginEmail = "";
			if (obj.has("user_login_email"))
				userLoginEmail = obj.getString("user_login_email");
			// 回调
			callback.onNetError(userLoginEmail);
	}

	private class ClientIdCallbackAdapter implements TransListener<String> {
		/**
		 * The start of the connection is reported to the caller through callback.onComplete().
		 */
		public void onBeginConnect() {
			callback.onComplete();
		}

		@Override
		public void onComplete(BaseEntity result) {
			try {
				handleClientIdCommit(result);
			} catch (JSONException e) {
				e.printStackTrace();
				callback.onDataError(createJSONError(e));
			}
		}

		@Override
		public void onDataError(ResultErrorEntity error) {
			callback.onDataError(error);
		}

		@Override
		public void onNetError(String error) {
			callback.onTextChanged(error);
		}
	}
}
