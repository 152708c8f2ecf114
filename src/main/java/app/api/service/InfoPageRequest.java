/*
 * Fetches the basic info of an activity page by posting its id, page number, data type and
 * nickname, then relays the unparsed result string to the callback.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;

import com.belnevex.pro.hudongba.base.BaseRequest;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 评论——活动页基础信息接口
 */
public class InfoPageRequest extends BaseRequest {

	private ResultCallbackAdapter<String> callback;

	public InfoPageRequest() {
		setPath("6312");
	}


	public void requestInfoPage(String dataId36,int pageNum,String dataType,String nick,ResultCallbackAdapter<String> callback) {

		// A null callback leaves the previously stored one in place.
		if (null != callback) {
			this.callback = callback;
			setListener(this.callback);
		}

		params = new HashMap<>();
		params.put("dataId36",dataId36);
		params.put("pageNum",String.valueOf(pageNum));
		params.put("dataType",dataType);
		params.put("nick",nick);

		buildParams();
		doPostWithHeaders();
	}

	@Override
	public void handleEntity(BaseEntity entity) throws JSONException {
		// The result string is forwarded as is, and any parsing is left to the callback.
		callback.onComplete(entity.result);
	}

}
