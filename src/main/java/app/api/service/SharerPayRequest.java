/*
 * Requests a page of the share-to-earn view by posting sharer id, page number, frequency id, pay
 * item id and join name, then passes the unparsed result string to the callback.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;

import com.belnevex.pro.hudongba.base.BaseRequest;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 分享转发赚钱页
 */
public class SharerPayRequest extends BaseRequest {

	private ResultCallbackAdapter<String> callback;

	public SharerPayRequest() {
		setPath("6316");
	}


	public void requestSharerPage(String sharerId,int pageNum,String frequencyId,String payItemId,String joinName,ResultCallbackAdapter<String> callback) {

		// With a null callback, the one stored by an earlier call stays in use.
		if (null != callback) {
			this.callback = callback;
			setListener(this.callback);
		}

		params = new HashMap<>();
		params.put("sharerId",sharerId);
		// pageNum is sent as decimal text, so 1 becomes "1".
		params.put("pageNum",String.valueOf(pageNum));
		params.put("frequencyId",frequencyId);
		params.put("payItemId",payItemId);
		params.put("joinName",joinName);

		buildParams();
		doPostWithHeaders();
	}

	@Override
	public void handleEntity(BaseEntity entity) throws JSONException {
		callback.onComplete(entity.result);
	}

}
