/*
 * Requests an invoice's state by posting invoiceId and email under method 1403, then hands the
 * state string to the caller's callback.
 */
package app.api.service;

import app.api.service.request.ApiRequest;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;

import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceStateService extends ApiRequest<String> {

	private ResultCallbackAdapter<String> callback;

	public InvoiceStateService() {
		setUrlMethod("1403");
	}

	/**
	 * 请求发票状态
	 * @param invoiceId 发票id
	 * @param email 邮箱
	 * @param listener 请求结果
	 */
	public void requestInvoiceState(String invoiceId, String email, ResultCallbackAdapter<String> listener) {
		if (listener != null) {
			this.callback = listener;
			setCallBackListener(listener);
		}

		// A fresh map is built on each call, so parameters from an earlier request do not carry
		// over.
		paramsMap = new HashMap<String, String>();
		paramsMap.put("invoiceId", invoiceId);
		paramsMap.put("email", email);

		getSysMap("2");

		doPost();
	}

	@Override
	public void parseSuccessData(BaseEntity baseData) throws JSONException {
		Gson gson = new Gson();
		// The whole entity is turned back into JSON with Gson and state is read from that, so
		// state comes from a field of the entity and not from its result text. Gson leaves out
		// null fields, so a null state makes getString throw.
		String json = gson.toJson(baseData);
		JSONObject babyJson = new JSONObject(json);
		String state = babyJson.getString("state");
		callback.onComplete(state);
	}

}
