/*
 * Fetches the post-publish result for an activity and builds its sharing data. requestShareSuccess
 * signs uid, info_id and info_type with the private secret and posts them. PublishSuccessCallback
 * forwards connection events and errors to the listener. On success, parseResult binds the
 * response to ResultPublishSuccessEntity, fills a ShareEntity from share_map plus two optional
 * top-level fields, and passes the result to onPublishSucceeded.
 */
package app.api.service;

import app.api.service.callback.PublishSuccessListener;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners.TransListener;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultPublishSuccessEntity;
import app.api.service.result.entity.ShareEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.utils.AppConfig;
import app.api.config.ApiConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishSuccessRequest extends TaskHandler<String> {
	/**
	 * Set only when requestShareSuccess receives a non-null listener.
	 */
	private PublishSuccessListener listener;
	private Map<String, String> params;

	public PublishSuccessRequest() {
		mUrl = ApiConfig.webApiUrl;
		setUserAgent(ApiConfig.getUserAgent());
	}

	public void requestShareSuccess(String uid, String info_id,
			String info_type, PublishSuccessListener listener) {

		if (null != listener) {
			this.listener = listener;
			setOnTransListener(new PublishSuccessCallback());
		}

		Map<String, String> origParamsMap = new HashMap<String, String>();
		origParamsMap.put("uid", uid);
		origParamsMap.put("info_id", info_id);
		origParamsMap.put("info_type", info_type);

		// Signed with AppConfig.privateSecret and "2", as in SmsRemainderRequest, whereas the
		// search and share-info calls pass "1" and no secret.
		params = ApiConfig.signParams("api.open.managerinfo.show_info_post_success", origParamsMap,
				"2", AppConfig.privateSecret);

		doPost();
	}

	@Override
	protected Map<String, String> createUrlParams() throws IOException {
		return this.params;
	}

	private class PublishSuccessCallback implements TransListener<String> {

		@Override
		public void onNetError(String errorString) {
			listener.onNetError(errorString);
		}

		@Override
		public void onBeginConnect() {
			listener.onBeginConnect();
		}

		@Override
		public void onComplete(BaseEntity entity) {
			// A parse error becomes onDataError, so onPublishSucceeded is not reached with a
			// partly filled result.
			try {
				parseResult(entity);
			} catch (JSONException e) {
				e.printStackTrace();
				listener.onDataError(createJSONError(e));
			}
		}

		@Override
		public void onDataError(ResultErrorEntity errorEntity) {
			listener.onDataError(errorEntity);
		}
	}

	/**
	 * 解析数据
	 * @param entity
	 * @throws JSONException
	 */
	public void parseResult(BaseEntity entity) throws JSONException {
		JSONObject resultObject = new JSONObject(entity.result);

		// The same text is parsed twice: fastjson binds it into the result entity, and org.json
		// reads share_map by hand.
		ResultPublishSuccessEntity result = JSON.parseObject(entity.result,
				ResultPublishSuccessEntity.class);

		// share_map and all nine keys read from it are required, and any missing one throws
		// JSONException, which is reported as a data error.
		JSONObject jsonObject = resultObject.getJSONObject("share_map");
		ShareEntity shareEntity = new ShareEntity();
		shareEntity.shareTitle = jsonObject.getString("share_title");
		shareEntity.shareSummary = jsonObject.getString("share_description");
		shareEntity.sendToSMS = jsonObject.getString("share_sms");
		shareEntity.shareWechatUrl = jsonObject.getString("share_wechat_url");
		shareEntity.shareWapUrl = jsonObject.getString("share_wap_url");
		shareEntity.qqIconUrl = jsonObject.getString("qq_icon");
		shareEntity.weiboIconUrl = jsonObject.getString("weibo_icon");
		shareEntity.wechatIconUrl = jsonObject.getString("weixin_msg_icon");
		shareEntity.timelineIconUrl = jsonObject.getString("weixin_tl_icon");
		
		// ghId and miniAppInfoLink are optional and read from the top level rather than from
		// share_map, and they stay unset when absent.
		if (resultObject.has("ghId")) {
			shareEntity.ghId = getString(resultObject,"ghId");
		}
		if (resultObject.has("miniAppInfoLink")) {
			shareEntity.miniAppInfoLink = getString(resultObject,"miniAppInfoLink");
		}
		result.shareEntity = shareEntity;

		listener.onPublishSucceeded(result);
	}
}
