/*
 * Sends a QR code action for a uid to the web API and returns the reply's state and verify_content
 * as a pair through TwoTextCallback. requestQrCode builds and signs the parameters and posts. The
 * inner listener then parses the reply or forwards errors.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.callback.TwoTextCallback;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.AppConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 二维码验证接口
 */
public class QrCodeService  extends TaskHandler<String> {
	private TwoTextCallback callback;
	private Map<String, String> urlParams;

	public QrCodeService() {
		mUrl = ApiConfig.webApiUrl;
		setUserAgent(ApiConfig.getUserAgent());
	}
	
	public void requestQrCode(String infoId, String action, String userMobile, String validateCode, int qrCodeNum, TwoTextCallback qrCodeListener) {
		if (qrCodeListener != null) {
			callback = qrCodeListener;
			setOnTransListener(new QrCodeTransCallback());
		}
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", infoId);
		params.put("content", action);
		// mobile and validateCode are sent only when qrCodeNum is 0 or 1; with 2, for example,
		// only uid and content go out.
		if (qrCodeNum == 0 || qrCodeNum == 1) {
			params.put("mobile", userMobile);
			params.put("validateCode", validateCode);
		}
		
		urlParams = ApiConfig.signParams("api.open.system.qrcode", params,"2",AppConfig.privateSecret);
		super.doPost();
	}

	@Override
	protected Map<String, String> createUrlParams() throws IOException {
		return urlParams;
	}
	
	public void parseQrCodeVerify(BaseEntity result) throws JSONException {
		JSONObject jsonObj = new JSONObject(result.result);
		// state is required, and org.json throws JSONException when it is absent; verify_content
		// is read through the getString helper.
		String state = jsonObj.getString("state");
		String verifyContent = getString(jsonObj, "verify_content");
		callback.onPairResult(state, verifyContent);
	}
	
	private class QrCodeTransCallback implements TransListeners.TransListener<String> {

		@Override
		public void onBeginConnect() {
			// Connection start is reported to the callback as onComplete.
			callback.onComplete();
		}

		@Override
		public void onComplete(BaseEntity data) {
			try {
				parseQrCodeVerify(data);
			} catch (JSONException e) {
				e.printStackTrace();
				// Parse failures reach the callback as a data error built by createJSONError.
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
