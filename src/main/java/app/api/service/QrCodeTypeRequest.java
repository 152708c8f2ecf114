/*
 * Sends scanned QR content to the QR code type API and reports the type and content the server
 * returns. requestQrCodeType stores the listener, installs an adapter, signs the content with
 * version "1" and no secret into urlParams and posts. createUrlParams passes that map to
 * TaskHandler. On success handleQrCodeType calls onEventWithKeyData with qrType, content and a
 * null third argument, while JSON errors become onDataError.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.callback.BaseTransListener;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners.TransListener;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QrCodeTypeRequest extends TaskHandler<String> {
	private BaseTransListener callback;
    /**
     * Signed parameters from the last requestQrCodeType call, returned by createUrlParams.
     */
    private Map<String, String> urlParams;
	public QrCodeTypeRequest() {
		mUrl = ApiConfig.webApiUrl;

		/* 设置UserAgent */
		setUserAgent(ApiConfig.getUserAgent());

	}

	public void requestQrCodeType(String content, BaseTransListener listener) {
		if (listener != null) {
			callback = listener;
			setOnTransListener(new QrCodeTypeCallbackAdapter());
		}
        Map<String, String> params = new HashMap<>();
        params.put("content", content);

        // 组织参数
        urlParams = ApiConfig.signParams("api.open.verify.qr.code.type", params, "1", null);

		doPost();
	}

    /**
     * Plain delegation to TaskHandler; the timeout value is passed through unchanged.
     */
    @Override
    public void setTimeOut(int timeOut) {
        super.setTimeOut(timeOut);
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return urlParams;
    }

    // 对服务器返回的数据进行解析处理
	private void handleQrCodeType(BaseEntity msg) throws JSONException {
        JSONObject obj = new JSONObject(msg.result);
        String qrType = getString(obj,"qrType");
        String content = getString(obj,"content");

        callback.onEventWithKeyData(qrType, content, null);
	}

	private class QrCodeTypeCallbackAdapter implements TransListener<String> {
		/**
		 * Announces the start of the connection to the caller unchanged.
		 */
		public void onBeginConnect() {
			callback.onBeginConnect();
		}

		@Override
		public void onComplete(BaseEntity result) {
			try {
				handleQrCodeType(result);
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
			callback.onNetError(error);
		}
	}
}
