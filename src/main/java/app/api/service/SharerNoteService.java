/*
 * Submits a note name for a sharer through BaseRequest and returns the raw response string to the
 * given callback.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;

import com.belnevex.pro.hudongba.base.BaseRequest;

import java.util.HashMap;

import org.json.JSONException;

/**
 * Description: 录入分销商备注接口
 */
public class SharerNoteService extends BaseRequest {

	private ResultCallbackAdapter<String> callback;

	public SharerNoteService() {
		setPath("6318");
	}

	public void submitSharerNote(String sharerId, String sharerNote,
                                 ResultCallbackAdapter<String> callback) {
		if (callback != null) {
			this.callback = callback;
			setListener(callback);
		}
		// A fresh map is made on each call, so parameters from an earlier submission are not
		// carried over; buildParams runs only after both entries are set.
		params = new HashMap<>();
		params.put("sharerId", sharerId);
		params.put("noteName", sharerNote);
		buildParams();
		doPostWithHeaders();
	}

	@Override
	public void handleEntity(BaseEntity result) throws JSONException {
		callback.onComplete(result.result);
	}

}
