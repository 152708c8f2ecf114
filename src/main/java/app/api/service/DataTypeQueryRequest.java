/*
 * Posts a dataId36 and dataType pair to the comment data-type path and passes the raw result
 * string to the caller's callback unchanged.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;

import com.belnevex.pro.hudongba.base.BaseRequest;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 评论——手机端判断dataType接口
 */
public class DataTypeQueryRequest extends BaseRequest {

	private ResultCallbackAdapter<String> callback;

	public DataTypeQueryRequest() {
		setPath("6304");
	}


	public void requestDetail(String dataId36,String dataType,ResultCallbackAdapter<String> callback) {

		// A null callback keeps whatever callback an earlier call stored, because the field is
		// only overwritten inside this check.
		if (null != callback) {
			this.callback = callback;
			setListener(this.callback);
		}

		params = new HashMap<>();
		params.put("dataId36",dataId36);
		params.put("dataType",dataType);

		buildParams();
		doPostWithHeaders();
	}

	@Override
	public void handleEntity(BaseEntity entity) throws JSONException {
		callback.onComplete(entity.result);
	}

}
