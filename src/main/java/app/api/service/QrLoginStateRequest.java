/*
 * Reports a login state for a QR code to the login state API for the signed-in user, and returns
 * the server's state and content. requestQrLoginState stores the listener and installs an adapter.
 * It then signs uid, qrCodeUniqueId and loginState with version "2" and AppConfig.privateSecret
 * into urlParams and posts, and createUrlParams returns that map. On success handleQrLoginState
 * calls onEventWithKeyData with state as the key and the content field as the data. JSON errors
 * become onDataError, and other events pass through.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.callback.BaseTransListener;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners.TransListener;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.AppConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QrLoginStateRequest extends TaskHandler<String> {
	private BaseTransListener callback;
    private Map<String, String> urlParams;
	public QrLoginStateRequest() {
		mUrl = ApiConfig.webApiUrl;

		/* 设置UserAgent */
		setUserAgent(ApiConfig.getUserAgent());

	}

	public void requestQrLoginState(String qrCodeUniqueId, String loginState, BaseTransListener listener) {
		if (listener != null) {
			callback = listener;
			setOnTransListener(new QrLoginStateCallbackAdapter());
		}

        Map<String, String> params = new HashMap<>();
        // The uid is taken from AppConfig at call time, not from the caller.
        params.put("uid", AppConfig.getUserId());
        params.put("qrCodeUniqueId", qrCodeUniqueId);
        params.put("loginState", loginState);

        // 组织参数
        urlParams = ApiConfig.signParams("api.open.login.state.qr.code", params, "2", AppConfig.privateSecret);

		doPost();
	}

    /**
     * Delegates to TaskHandler unchanged.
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
	private void handleQrLoginState(BaseEntity msg) throws JSONException {
        JSONObject obj = new JSONObject(msg.result);
        String state = getString(obj,"state");
        // The reply's content field is passed on as the data value, held here in id.
        String id = getString(obj,"content");

        callback.onEventWithKeyData(state, id, null);
	}

	private class QrLoginStateCallbackAdapter implements TransListener<String> {
		public void onBeginConnect() {
			callback.onBeginConnect();
		}

		@Override
		public void onComplete(BaseEntity result) {
			try {
				handleQrLoginState(result);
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
