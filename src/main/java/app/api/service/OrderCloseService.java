/*
 * Asks the web API to close one order for the current user and reports the server's isOrderClose
 * value. requestCloseOrder signs the user id from AppConfig and the order number with
 * AppConfig.privateSecret, keeps the signed map for createUrlParams and posts. CloseOrderCallback
 * maps each transport event onto a TextCancelCallback method by its own wiring, so callers must
 * read each result from the method it is routed to.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.request.TransListeners;
import app.api.service.request.TaskHandler;
import app.api.service.callback.TextCancelCallback;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.AppConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderCloseService extends TaskHandler<String> {

	private TextCancelCallback closeOrderListener;
	/**
	 * Signed parameters of the latest request, set before doPost and returned by createUrlParams.
	 */
	private Map<String, String> urlParams;

	public OrderCloseService() {
		mUrl = ApiConfig.webApiUrl;
		setUserAgent(ApiConfig.getUserAgent());
	}

	public void requestCloseOrder(String order_num,
			TextCancelCallback l) {
		if (null != l) {
			this.closeOrderListener = l;
			setOnTransListener(new CloseOrderCallback());
		}
		Map<String, String> params = new HashMap<String, String>();
		// uid comes from AppConfig at call time, not from the caller.
		params.put("uid", AppConfig.getUserId());
		params.put("order_num", order_num);
		urlParams = ApiConfig
				.signParams("api.open.user.manager_close_order", params, "2",
						AppConfig.privateSecret);
		doPost();
	}

	@Override
	public void setTimeOut(int n) {
		super.setTimeOut(n);
	}

	@Override
	protected Map<String, String> createUrlParams() throws IOException {
		return urlParams;
	}

	private class CloseOrderCallback implements TransListeners.TransListener<String> {

		@Override
		public void onBeginConnect() {
			// Connection start is reported through the callback's onComplete.
			closeOrderListener.onComplete();
		}

		@Override
		public void onComplete(BaseEntity ret) {
			try {
				handleCloseOrder(ret);
			} catch (JSONException e) {
				e.printStackTrace();
				ResultErrorEntity error = createJSONError(e);
				closeOrderListener.onDataError(error);
			}
		}

		@Override
		public void onDataError(ResultErrorEntity ret) {
			closeOrderListener.onDataError(ret);
		}

		@Override
		public void onNetError(String text) {
			// Network error text is delivered through onTextChanged.
			closeOrderListener.onTextChanged(text);
		}

	}

	private void handleCloseOrder(BaseEntity ret) throws JSONException {
		JSONObject jsonObject = new JSONObject(ret.result);
		// getString throws JSONException when isOrderClose is absent, which the callback turns
		// into onDataError; otherwise the value is handed to the caller through onNetError.
		String isOrderClose = jsonObject.getString("isOrderClose");
		closeOrderListener.onNetError(isOrderClose);

	}

}
