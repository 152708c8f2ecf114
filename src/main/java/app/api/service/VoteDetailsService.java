/*
 * Loads one vote post's details, counters, share settings, red-dot flags and vote rules, and
 * delivers them as a ResultVoteDetailsEntity to a VoteDetailsCallback listener. requestVoteDetails
 * signs uid and info_id and posts, and createUrlParams returns that stored map. An inner class
 * with the same simple name routes the response into parseVoteDetails or forwards errors to the
 * listener.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners.TransListener;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultVoteDetailsEntity;

import com.belnevex.hudongba.utils.AppConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VoteDetailsService extends TaskHandler<String> {

	/**
	 * The type is fully qualified because the inner class below has the same simple name,
	 * VoteDetailsCallback.
	 */
	private app.api.service.callback.VoteDetailsCallback listener;
	private Map<String, String> params;
	
	private final String apiMethod = "api.open.managerinfo.show_info_vote";

	public VoteDetailsService(){
		this.mUrl=ApiConfig.webApiUrl;
		setUserAgent(ApiConfig.getUserAgent());
	}
	
	/**
	 * A null listener keeps any earlier listener and callback, and the request is still posted.
	 */
	public void requestVoteDetails(String uid, String voteId, app.api.service.callback.VoteDetailsCallback listener) {
		if (null != listener) {
			this.listener = listener;
			this.setOnTransListener(new VoteDetailsCallback());
		}
		Map<String, String> data = new HashMap<String, String>();
		data.put("uid", uid);
		data.put("info_id", voteId);
		params = ApiConfig.signParams(apiMethod, data, "2", AppConfig.privateSecret);
		doPost();
	}

	@Override
	protected Map<String, String> createUrlParams() throws IOException {
		return params;
	}
	
	public void parseVoteDetails(BaseEntity bean) throws JSONException{
		JSONObject json = new JSONObject(bean.result);
		ResultVoteDetailsEntity entity = new ResultVoteDetailsEntity();
		// Keys read with org.json getString are required. If any one is missing, JSONException is
		// thrown, the callback reports it through onDataError, and no entity is delivered.
		entity.voteId = json.getString("info_id");
		entity.title = json.getString("info_title");
		entity.joinCount = json.getString("count_join");
		entity.content = json.getString("info_content");
		entity.discussSum = json.getString("count_discuss");
		entity.sendTime = json.getString("post_date");
		entity.hits = json.getString("count_hits");
		entity.priseCount = json.getString("count_like");
		entity.shares = json.getString("count_share");
		entity.state = json.getString("info_state");
		entity.isLimited = json.getString("is_public");
		entity.webUrl = json.getString("web_url");
		entity.endTime = json.getString("end_time");
		entity.result = json.getString("vote_result");
		entity.resultEdit = json.getString("vote_result_edit");
		// 添加返回的userstate
		entity.userState = bean.userState;
		// 导出文件的下载地址
		entity.exportUrl = json.getString("export_url");
		entity.preview_url = json.getString("preview_url");						
		// recommend_tip and cover_image_url are optional and stay unset when absent.
		if(json.has("recommend_tip")){
			entity.recommend_tip = json.getString("recommend_tip");
		}
		if(json.has("cover_image_url")){
			entity.cover_image_url = json.getString("cover_image_url");
		}
		entity.serverTime = bean.serverTime;
		// share_map and red_map must both be JSON objects, and a missing one throws JSONException.
		JSONObject shareObject = json.getJSONObject("share_map");
		// Each chained assignment stores the same share value both in the entity's own field and
		// in its shareEntity, so the two stay equal. info_image goes only to shareEntity and is
		// read through the helper.
		entity.shareEntity.shareTitle = entity.shareTitle = shareObject.getString("share_title");
		entity.shareEntity.shareSummary = entity.shareSummary = shareObject.getString("share_description");
		entity.shareEntity.sendToSMS = entity.sendToSMS = shareObject.getString("share_sms");
		entity.shareEntity.shareWechatUrl = entity.shareWechatUrl = shareObject.getString("share_wechat_url");
		entity.shareEntity.shareWapUrl = entity.shareWapUrl = shareObject.getString("share_wap_url");
		entity.shareEntity.qqIconUrl = entity.qqIconUrl = shareObject.getString("qq_icon");
		entity.shareEntity.weiboIconUrl = entity.weiboIconUrl = shareObject.getString("weibo_icon");
		entity.shareEntity.wechatIconUrl = entity.wechatIconUrl = shareObject.getString("weixin_msg_icon");
		entity.shareEntity.timelineIconUrl = entity.timelineIconUrl = shareObject.getString("weixin_tl_icon");
		entity.shareEntity.info_image = getString(shareObject,"info_image");

		JSONObject redObject = json.getJSONObject("red_map");
		// Red-dot flags default to "0" when they are missing from red_map.
		entity.joinRed = getString(redObject, "join_red","0");
		entity.priseRed = getString(redObject, "like_red" ,"0");
		entity.commentRed = getString(redObject, "discuss_red" ,"0");
		entity.refundRed = getString(redObject,"refundRed","0");
		
		//投票信息
		entity.vote_kind = json.getString("vote_kind");//类型
		entity.vote_count = json.getString("vote_count");//最多可选项
		entity.is_anonymous = json.getString("is_anonymous");//匿名或实名
		entity.is_verify = json.getString("is_verify");//投票验证方式
		entity.verify_code = json.getString("verify_code");//验证码
		entity.scene_id = json.getString("scene_id");
		entity.template_id = json.getString("template_id");//投票模板id
		
		// recommend_hint and info_recommend_info are read from red_map, not from the top-level
		// object.
		if(redObject.has("recommend_hint")){
			entity.recommend_hint = redObject.getString("recommend_hint");
		}
		if(redObject.has("info_recommend_info")){
			entity.info_recommend_info = redObject.getString("info_recommend_info");
		}
		entity.shield_description = getString(json, "shield_description");
		// info_state is read a second time here, through the helper, into info_state alongside
		// state.
		entity.info_state = getString(json, "info_state");
		entity.shield_state = getString(json, "shield_state");
		entity.is_new_content = getString(json, "is_new_content");
		entity.content_tips = getString(json, "content_tips");
		listener.onVoteDetails(entity);
	}
	
	private class VoteDetailsCallback implements TransListener<String>{

		@Override
		public void onBeginConnect() {
			// Forwards the start of the connection as onComplete on the listener.
			listener.onComplete();
		}

		@Override
		public void onComplete(BaseEntity result) {
			try {
				parseVoteDetails(result);
			} catch (JSONException e) {
				e.printStackTrace();
				listener.onDataError(createJSONError(e));
			}
		}

		@Override
		public void onDataError(ResultErrorEntity e) {
			listener.onDataError(e);
		}

		@Override
		public void onNetError(String errorMsg) {
			listener.onNetError(errorMsg);
		}
	}
	
}
