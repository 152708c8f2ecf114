/*
 * Requests one page of activity comments by posting the target id, page number, data type, visitor
 * type and nickname, then passes the raw result string straight to the callback.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;

import com.belnevex.pro.hudongba.base.BaseRequest;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 评论 —— 获取活动留言列表
 */
public class InfoCommentListRequest extends BaseRequest {

	private ResultCallbackAdapter<String> callback;

	public InfoCommentListRequest() {
		setPath("6302");
	}


	public void requestPage(String dataId36,int pageNum,String dataType,String visitorType,String nick,ResultCallbackAdapter<String> callback) {

		// Passing null keeps the callback stored by an earlier call on this instance.
		if (null != callback) {
			this.callback = callback;
			setListener(this.callback);
		}


		params = new HashMap<>();
		params.put("dataId36",dataId36);
		// pageNum is sent as its decimal text, so 2 becomes "2".
		params.put("pageNum",String.valueOf(pageNum));
		params.put("dataType",dataType);
		params.put("visitorType",visitorType);
		params.put("nick",nick);

		buildParams();
		doPostWithHeaders();
	}

	@Override
	public void handleEntity(BaseEntity entity) throws JSONException {
		callback.onComplete(entity.result);
	}

}
