/*
 * Fetches the join vouchers for a party detail and payment order. loadJoinVouchers signs the
 * request into the params field, registers the inner callback and posts. When the response
 * completes, the callback parses entity.result with org.json, takes the joinVersionList text and
 * turns it into a typed list with fastjson. Errors and the connect signal go straight to the
 * stored BaseTransListener.
 */
package app.api.service;

import app.api.service.callback.BaseTransListener;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners.TransListener;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.JoinVoucher;
import app.api.service.result.entity.ResultErrorEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.utils.AppConfig;

import app.api.config.ApiConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取报名券
 */
public class JoinVoucherRequest extends TaskHandler<String> {

	// 请求参数
	private Map<String, String> params;
	/**
	 * Set only when loadJoinVouchers gets a non-null listener; both the inner callback and
	 * parseJoinVouchers call it.
	 */
	private BaseTransListener listener;

	public JoinVoucherRequest() {
		mUrl = ApiConfig.webApiUrl;
		setUserAgent(ApiConfig.getUserAgent());
	}

	public void loadJoinVouchers(String partyDetailId, String orderNum, BaseTransListener listener) {
		if (listener != null) {
			this.listener = listener;
			setOnTransListener(new JoinVoucherCallback());
		}
		Map<String, String> urlParams = new HashMap<String, String>();
		urlParams.put("infoId36", partyDetailId);
		urlParams.put("payOrderNum", orderNum);
		urlParams.put("uid", AppConfig.getUserId());
		// The user id comes from AppConfig, not from the caller. The map is signed with the API
		// name, the literal "2" and the app's private secret, and the result replaces params.
		params = ApiConfig.signParams("api.open.join_party_infoDetail", urlParams, "2", AppConfig.privateSecret);
		doPost();
	}

	@Override
	protected Map<String, String> createUrlParams() throws IOException {
		// Returns the map stored by the most recent loadJoinVouchers call, or null if that method
		// has not run yet.
		return params;
	}

	private class JoinVoucherCallback implements TransListener<String> {

		@Override
		public void onDataError(ResultErrorEntity errorEntity) {
			listener.onDataError(errorEntity);
		}

		@Override
		public void onNetError(String message) {
			listener.onNetError(message);
		}

		@Override
		public void onBeginConnect() {
			listener.onBeginConnect();
		}

		@Override
		public void onComplete(BaseEntity entity) {
			try {
				parseJoinVouchers(entity);
			} catch (JSONException e) {
				e.printStackTrace();
				// A malformed body is reported through onDataError, built by createJSONError,
				// rather than through onNetError.
				listener.onDataError(createJSONError(e));
			}
		}
	}

	public void parseJoinVouchers(BaseEntity entity) throws JSONException {
		JSONObject obj = new JSONObject(entity.result);
		// If joinVersionList is not a JSON array text, fastjson's parseArray fails.
		String strVoucher = getString(obj, "joinVersionList");
		List<JoinVoucher> joinVouchers = JSON.parseArray(strVoucher, JoinVoucher.class);
		listener.onEvent(joinVouchers);
	}

}
