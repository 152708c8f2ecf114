/*
 * Verifies a scanned QR code or a typed number code for an event and returns the check result as a
 * ResultQrbarCodeNewEntity through QrCodeCallback. queryQrCode chooses the code type, signs the
 * parameters and posts. On success the inner listener calls parseQrCodeResult, which fills the
 * entity from the top-level fields and, when present, from the nested join_detail object, then
 * delivers it once. JSON, data and network errors go to the same callback.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.callback.QrCodeCallback;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultQrbarCodeNewEntity;

import com.belnevex.hudongba.utils.AppConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 二维码/数字码验证接口
 */
public class QrCodeVerifyService extends TaskHandler<String> {
	private QrCodeCallback callback;
	private Map<String, String> urlParams;

	public QrCodeVerifyService() {
		mUrl = ApiConfig.webApiUrl;
		setUserAgent(ApiConfig.getUserAgent());
	}

	public void queryQrCode(String infoId, String code, Boolean isQrCode,
                            QrCodeCallback qrCodeListener) {
		if (qrCodeListener != null) {
			callback = qrCodeListener;
			setOnTransListener(new QrCodeVerifyCallback());
		}
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", infoId);
		// isQrCode must be non-null because it is unboxed here; true sends type qrcode and false
		// sends numberCode.
		if (true == isQrCode) {
			params.put("type", "qrcode");
		} else {
			params.put("type", "numberCode");
		}
		params.put("code", code);
		urlParams = ApiConfig.signParams("api.open.system.qrcodeverify.detail", params,"2",AppConfig.privateSecret);
		super.doPost();
	}

	@Override
	protected Map<String, String> createUrlParams() throws IOException {
		return urlParams;
	}
	
	public void parseQrCodeResult(BaseEntity data) throws JSONException {
		ResultQrbarCodeNewEntity qrCodeResult = new ResultQrbarCodeNewEntity();
		JSONObject localObject = new JSONObject(data.result);
		qrCodeResult.qrcode_state = getString(localObject, "qrcode_state");

		// join_detail is optional: when it is absent, the user, event and price fields keep the
		// values a new entity starts with.
		if( localObject.has("join_detail")){
			// The value is read as a string and parsed again into its own JSONObject.
			JSONObject join_detail =  new JSONObject(localObject.getString("join_detail"));
			qrCodeResult.user_name = getString(join_detail,"user_name");
			qrCodeResult.info_start_time = getString(join_detail,"info_start_time");
			qrCodeResult.join_name = getString(join_detail, "join_name");
			qrCodeResult.info_location = getString(join_detail,"info_location");
			qrCodeResult.info_title = getString(join_detail,"info_title");
			qrCodeResult.join_price = getString(join_detail, "join_price");
			qrCodeResult.content = getString(join_detail,"content");

			qrCodeResult.user_cell_phone = getString(join_detail,"user_cell_phone");
		}

		// These top-level fields are read whether or not join_detail exists.
		qrCodeResult.infoId = getString(localObject,"infoId");
		qrCodeResult.joinPartyId = getString(localObject,"joinPartyId");
		qrCodeResult.isAccept = getString(localObject,"isAccept");
		qrCodeResult.qrCodeUrl =getString(localObject,"qrCodeUrl");
		qrCodeResult.isVerify = getString(localObject,"isVerify");
		qrCodeResult.verifyWarn = getString(localObject,"verifyWarn");
		qrCodeResult.qrcode_state_content = getString(localObject,"qrcode_state_content");
		callback.onQrCode(qrCodeResult);
	}

	private class QrCodeVerifyCallback implements TransListeners.TransListener<String> {

		@Override
		public void onBeginConnect() {
			// The callback's onComplete fires when the connection begins.
			callback.onComplete();
		}

		@Override
		public void onComplete(BaseEntity data) {
			try {
				parseQrCodeResult(data);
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
