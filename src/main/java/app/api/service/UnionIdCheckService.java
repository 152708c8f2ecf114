/*
 * Asks the web API whether a unionId is available and reports the reply's state string through
 * TextRemoveCallback. checkUnionId signs the user_id parameter and posts. On success the inner
 * listener parses the state, and it maps each transfer event to a callback method.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.callback.TextRemoveCallback;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 验证unionId是否可用
 */
public class UnionIdCheckService extends TaskHandler<String> {
	private final String apiName = "api.open.system.check_unionid";
	private TextRemoveCallback callback;
	private Map<String, String> urlParams;

	public UnionIdCheckService() {
		mUrl = ApiConfig.webApiUrl;
		setUserAgent(ApiConfig.getUserAgent());
	}

	public void checkUnionId(String unionId,
                             TextRemoveCallback unionIdCheckCallback) {
		if (unionIdCheckCallback != null) {
			callback = unionIdCheckCallback;
			setOnTransListener(new UnionIdCheckCallback());
		}
		
		HashMap<String, String> oparams = new HashMap<String, String>();
		oparams.put("user_id", unionId);
		// Signed with "1" and a null secret; the unionId is sent under the key user_id.
		urlParams = ApiConfig.signParams(apiName, oparams,"1",null);
		super.doPost();
	}

	@Override
	protected Map<String, String> createUrlParams() throws IOException {
		return urlParams;
	}
	
	public void parseUnionIdState(BaseEntity result) throws JSONException {
		JSONObject jsonObj = new JSONObject(result.result);
		// state is required; the parsed value is delivered through the callback's onNetError
		// method.
		String resultStr = jsonObj.getString("state");
		callback.onNetError(resultStr);
	}
	
	private class UnionIdCheckCallback implements TransListeners.TransListener<String> {

		@Override
		public void onBeginConnect() {
			// Connection start is reported to the callback as onComplete.
			callback.onComplete();
		}

		@Override
		public void onComplete(BaseEntity data) {
			try {
				parseUnionIdState(data);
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
			// A network error message is delivered through onTextChanged, so the state and network
			// errors arrive on different callback methods.
			callback.onTextChanged(netError);
		}
	}
}
