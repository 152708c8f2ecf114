/*
 * Submits a note name for a visitor through BaseRequest and returns the raw response string to the
 * given callback.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;

import com.belnevex.pro.hudongba.base.BaseRequest;

import java.util.HashMap;

import org.json.JSONException;

/**
 * Description: 录入游客备注接口
 */
public class VisitorNoteService extends BaseRequest {

	private ResultCallbackAdapter<String> callback;

	public VisitorNoteService() {
		setPath("6308");
	}

	public void submitVisitorNote(String visitorId, String visitorNote,
                                  ResultCallbackAdapter<String> callback) {
		if (callback != null) {
			this.callback = callback;
			setListener(callback);
		}
		// A fresh map on each call holds visitorId and noteName; buildParams runs only after both
		// are set, before the post with headers.
		params = new HashMap<>();
		params.put("visitorId", visitorId);
		params.put("noteName", visitorNote);
		buildParams();
		doPostWithHeaders();
	}

	@Override
	public void handleEntity(BaseEntity result) throws JSONException {
		callback.onComplete(result.result);
	}

}
