/*
 * Checks for an app update by posting a signed request with no business parameters and delivering
 * a ResultVersionInfoEntity through VersionInfoCallback. On success the inner listener parses the
 * reply, and it forwards JSON, data and network errors to the same callback.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.callback.VersionInfoCallback;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultVersionInfoEntity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 版本更新接口
 */
public class VersionUpdateService extends TaskHandler<String> {
	private final String apiName = "api.open.system.versions_update";
	private VersionInfoCallback callback;
	private Map<String, String> urlParams;

	public VersionUpdateService() {
		mUrl = ApiConfig.webApiUrl;
		setUserAgent(ApiConfig.getUserAgent());
	}

	public void checkVersion(VersionInfoCallback updateCallback) {
		if (updateCallback != null) {
			callback = updateCallback;
			setOnTransListener(new VersionCheckCallback());
		}
		
		// An empty parameter map is still signed, with "1" and a null secret.
		urlParams = ApiConfig.signParams(apiName,new HashMap<String,String>(),"1",null);
		super.doPost();
	}

	@Override
	protected Map<String, String> createUrlParams() throws IOException {
		return urlParams;
	}
	
	public void parseVersionInfo(BaseEntity data) throws JSONException {
		ResultVersionInfoEntity jsonObjData = new ResultVersionInfoEntity();
		JSONObject retObject = new JSONObject(data.result);			
		// All four keys are required; any one missing throws JSONException, which becomes a data
		// error.
		jsonObjData.appVersionLog = retObject.getString("v_log");
		jsonObjData.spportApiCode = retObject.getString("app_v_max");
		jsonObjData.appUrl = retObject.getString("app_url");
		// isForce is true only for the exact string "1"; "0", "true" or "2" all give false.
		jsonObjData.isForce = "1".equals(retObject.getString("to_update"));
		// serverTime is taken from the BaseEntity itself, not from the parsed result JSON.
		jsonObjData.serverTime = data.serverTime;
		callback.onVersionInfo(jsonObjData);
	}
	
	private class VersionCheckCallback implements TransListeners.TransListener<String> {

		@Override
		public void onBeginConnect() {
			// Connection start is reported to the callback as onComplete.
			callback.onComplete();
		}

		@Override
		public void onComplete(BaseEntity data) {
			try {
				parseVersionInfo(data);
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
