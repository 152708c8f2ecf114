/*
 * Fetches a party's details through one signed API name, delivered in one of two shapes: a full
 * detail record for a PartyDetailsCallback, or an appointment record for a BaseTransListener. Each
 * load method signs its own parameter map into the shared params field, registers a matching inner
 * callback and posts. That callback parses entity.result as JSON into an entity and forwards
 * errors to the stored listener. Because params and both listeners are instance state, a later
 * load call overwrites the params an earlier one stored, so one instance should carry one request
 * at a time.
 */
package app.api.service;

import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners.TransListener;
import app.api.service.callback.BaseTransListener;
import app.api.service.callback.PartyDetailsCallback;
import app.api.service.result.entity.AppointmentEntity;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ModifyJoinOptionEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultPartyDetailsEntity;

import com.belnevex.hudongba.utils.AppConfig;

import app.api.config.ApiConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 派对详情请求
 */
public class PartyDetailRequest extends TaskHandler<String> {
	/**
	 * Both load methods sign with this same API name; they differ only in the parameters sent and
	 * in how the reply is parsed.
	 */
	private final String apiName = "api.open.managerinfo.show_info_party";

	/**
	 * Set by loadPartyDetail when its callback is non-null; PartyDetailCallback and
	 * parsePartyDetail need it set before a reply arrives.
	 */
	private PartyDetailsCallback detailListener;
	/**
	 * Set by loadAppointment when its listener is non-null; AppointmentCallback and
	 * parseAppointment need it set before a reply arrives.
	 */
	private BaseTransListener appointmentListener;
	// 请求参数
	private Map<String, String> params;

	/**
	 * Every request from this class goes to the same web API URL with the app's user agent, so
	 * both are fixed at construction.
	 */
	public PartyDetailRequest() {
		mUrl = ApiConfig.webApiUrl;
		setUserAgent(ApiConfig.getUserAgent());
	}

	/**
	 * 加载派对详情
	 * 
	 * @param uid
	 *            , 用户id
	 * @param infoId
	 *            , 派对id
	 * @param isNewAppContent
	 *            , 是否新详情
	 * @param detailRequest
	 */
	public void loadPartyDetail(String uid, String infoId, String isNewAppContent, PartyDetailsCallback detailRequest) {

		// With a null callback this call registers no inner listener, so the reply is not routed
		// through PartyDetailCallback.
		if (detailRequest != null) {
			this.detailListener = detailRequest;
			setOnTransListener(new PartyDetailCallback());
		}

		Map<String, String> urlParams = new HashMap<String, String>();
		urlParams.put("info_id", infoId);
		urlParams.put("uid", uid);
		urlParams.put("isNewAppContent", isNewAppContent);
		// The map is signed with the API name, the literal "2" and the app's private secret; the
		// signed result replaces params and is what createUrlParams returns.
		params = ApiConfig.signParams(apiName, urlParams, "2", AppConfig.privateSecret);
		doPost();
	}

	/**
	 * get appointment party detail data
	 * 
	 * @param uid
	 * @param partyId
	 * @param listener
	 */
	public void loadAppointment(String uid, String partyId, BaseTransListener listener) {
		// With a null listener this call registers no AppointmentCallback.
		if (listener != null) {
			this.appointmentListener = listener;
			setOnTransListener(new AppointmentCallback());
		}
		// Unlike loadPartyDetail, this request sends no isNewAppContent entry.
		Map<String, String> urlParams = new HashMap<String, String>();
		urlParams.put("info_id", partyId);
		urlParams.put("uid", uid);
		params = ApiConfig.signParams(apiName, urlParams, "2", AppConfig.privateSecret);
		doPost();
	}

	@Override
	protected Map<String, String> createUrlParams() throws IOException {
		// Returns the map signed by whichever load method ran last, or null if neither has run.
		return params;
	}

	/**
	 * 解析详情数据
	 * 
	 * @param entity
	 * @throws JSONException
	 */
	public void parsePartyDetail(BaseEntity entity) throws JSONException {
		// Any key read with obj.getInt, obj.getJSONObject or obj.getString throws JSONException
		// when it is absent. That makes pay_count, share_map, red_map, group_sms_count,
		// invite_sms_count and the strictly read share_map fields required. Keys behind an obj.has
		// check are optional, and their fields keep whatever value they had when the key is
		// missing. The getString helper calls that pass a third argument supply that argument as a
		// fallback.
		JSONObject obj = new JSONObject(entity.result);
		ResultPartyDetailsEntity detailsEntity = new ResultPartyDetailsEntity();
		detailsEntity.partyId = getString(obj, "info_id");
		detailsEntity.title = getString(obj, "info_title");
		detailsEntity.joinSum = getString(obj, "count_join");
		detailsEntity.content = getString(obj, "info_content");
		detailsEntity.discussSum = getString(obj, "count_discuss");
		detailsEntity.sendTime = getString(obj, "post_date");
		detailsEntity.hits = getString(obj, "count_hits");
		detailsEntity.priseCount = getString(obj, "count_like");
		detailsEntity.shares = getString(obj, "count_share");
		detailsEntity.state = getString(obj, "info_state");
		detailsEntity.isLimited = getString(obj, "is_public");
		detailsEntity.webUrl = getString(obj, "web_url");
		detailsEntity.endTime = getString(obj, "end_time");
		detailsEntity.start_date = getString(obj, "start_date");
		detailsEntity.over_date = getString(obj, "over_date");
		detailsEntity.qr_code_url = getString(obj, "qr_code_url");
		// userState and serverTime come from the response envelope, not from the JSON body.
		detailsEntity.userState = entity.userState;
		// getInt accepts a number or a numeric string; a missing key or non-numeric text aborts
		// the whole parse, and PartyDetailCallback then reports it through onDataError.
		detailsEntity.payCount = obj.getInt("pay_count");
		detailsEntity.template_id = getString(obj, "template_id");
		detailsEntity.scene_id = getString(obj, "scene_id");
		detailsEntity.province = getString(obj, "province");
		detailsEntity.in_dustbin = getString(obj, "in_dustbin");
		// The favorite count falls back to "0".
		detailsEntity.info_favorite_count = getString(obj, "info_favorite_count", "0");
		if (obj.has("recommend_tip")) {
			detailsEntity.recommend_tip = getString(obj, "recommend_tip");
		}
		if (obj.has("cover_image_url")) {
			detailsEntity.cover_image_url = getString(obj, "cover_image_url");
		}
		if (obj.has("shop_image_url")) {
			detailsEntity.shop_image_url = getString(obj, "shop_image_url");
		}
		if (obj.has("item_price")) {
			detailsEntity.item_price = getString(obj, "item_price");
		}
		if (obj.has("shop_name")) {
			detailsEntity.shop_name = getString(obj, "shop_name");
		}
		detailsEntity.preview_url = getString(obj, "preview_url");
		detailsEntity.serverTime = entity.serverTime;
		detailsEntity.location = getString(obj, "location_text");
		detailsEntity.locationLat = getString(obj, "location_lat");
		detailsEntity.locationLon = getString(obj, "location_lon");
		detailsEntity.location_area = getString(obj, "location_area");

		// Each of these share_map reads except info_image uses the strict getString, so a reply
		// lacking any of them fails the parse.
		JSONObject shareObj = obj.getJSONObject("share_map");
		// Each value is written twice, to the nested shareEntity and to the matching flat field on
		// detailsEntity, so both hold the same string.
		detailsEntity.shareEntity.shareTitle = detailsEntity.shareTitle = shareObj.getString("share_title");
		detailsEntity.shareEntity.shareSummary = detailsEntity.shareSummary = shareObj.getString("share_description");
		detailsEntity.shareEntity.sendToSMS = detailsEntity.sendToSMS = shareObj.getString("share_sms");
		detailsEntity.shareEntity.shareWechatUrl = detailsEntity.shareWechatUrl = shareObj.getString("share_wechat_url");
		detailsEntity.shareEntity.shareWapUrl = detailsEntity.shareWapUrl = shareObj.getString("share_wap_url");
		detailsEntity.shareEntity.qqIconUrl = detailsEntity.qqIconUrl = shareObj.getString("qq_icon");
		detailsEntity.shareEntity.weiboIconUrl = detailsEntity.weiboIconUrl = shareObj.getString("weibo_icon");
		detailsEntity.shareEntity.wechatIconUrl = detailsEntity.wechatIconUrl = shareObj.getString("weixin_msg_icon");
		detailsEntity.shareEntity.timelineIconUrl = detailsEntity.timelineIconUrl = shareObj.getString("weixin_tl_icon");
		// info_image alone goes through the getString helper instead of the strict org.json read.
		detailsEntity.shareEntity.info_image = getString(shareObj, "info_image");

		detailsEntity.groupSmsCount = obj.getInt("group_sms_count");
		detailsEntity.inviteSmsCount = obj.getInt("invite_sms_count");

		// The red_map counters each fall back to "0" through the helper; only the red_map object
		// itself is required.
		JSONObject redObj = obj.getJSONObject("red_map");
		detailsEntity.joinRed = getString(redObj, "join_red", "0");
		detailsEntity.priseRed = getString(redObj, "like_red", "0");
		detailsEntity.commentRed = getString(redObj, "discuss_red", "0");
		detailsEntity.refundRed = getString(redObj, "refundRed", "0");

		// A fresh join-options entity is attached here, and its fields are filled from top-level
		// keys of obj, not from a nested object.
		detailsEntity.entity = new ModifyJoinOptionEntity();
		detailsEntity.entity.join_property = getString(obj, "join_property");
		detailsEntity.entity.isVerify = getString(obj, "is_verify");
		detailsEntity.entity.verifyCode = getString(obj, "verify_code");
		detailsEntity.entity.joinBySms = getString(obj, "mobile_verify");
		detailsEntity.entity.person_num = getString(obj, "person_num");
		detailsEntity.entity.pay_item = getString(obj, "pay_item");
		// The refund state, category ids and names, and the recommend texts are set only when
		// their keys are present.
		if (obj.has("is_refund_state")) {
			detailsEntity.entity.refund_state = obj.getString("is_refund_state");
		}
		if (obj.has("info_category_big")) {
			detailsEntity.info_category_big = obj.getString("info_category_big");
		}
		if (obj.has("info_category_small")) {
			detailsEntity.info_category_small = obj.getString("info_category_small");
		}

		if (obj.has("info_category_big_name")) {
			detailsEntity.info_category_big_name = obj.getString("info_category_big_name");
		}
		if (obj.has("info_category_small_name")) {
			detailsEntity.info_category_small_name = obj.getString("info_category_small_name");
		}

		if (obj.has("recommend_hint")) {
			detailsEntity.recommend_hint = obj.getString("recommend_hint");
		}
		if (obj.has("info_recommend_info")) {
			detailsEntity.info_recommend_info = obj.getString("info_recommend_info");
		}

		detailsEntity.contactTelephone = getString(obj, "contact_telephone");
		detailsEntity.contactMobile = getString(obj, "contact_mobile");
		detailsEntity.supplierMobile = getString(obj, "supplierMobile");
		detailsEntity.posterImage = getString(obj, "poster_image");
		detailsEntity.shield_description = getString(obj, "shield_description");
		// The state field and this info_state field are both filled from the same info_state key.
		detailsEntity.info_state = getString(obj, "info_state");
		detailsEntity.shield_state = getString(obj, "shield_state");
		detailsEntity.qq = getString(obj, "qq");
		detailsEntity.cell_phone = getString(obj, "cell_phone");
		detailsEntity.isShowWelfare = getString(obj, "isShowWelfare");
		detailsEntity.wechat = getString(obj, "wechat");
		detailsEntity.is_new_content = getString(obj, "is_new_content");
		detailsEntity.content_tips = getString(obj, "content_tips");
		detailsEntity.infoFormsId = getString(obj, "formsId");
		detailsEntity.infoFormsName = getString(obj, "formsName");
		detailsEntity.tagId = getString(obj, "tagId");
		detailsEntity.tagName = getString(obj, "tagName");
		// A missing isPeriodicParty reads as "0" and a missing periodStartDate as an empty string.
		detailsEntity.isPeriodicParty = getString(obj, "isPeriodicParty", "0");
		detailsEntity.periodStartDate = getString(obj, "periodStartDate", "");
		detailsEntity.periodicTips = getString(obj, "periodicTips");
		detailsEntity.isEncrypt = getString(obj, "isSecret");
		detailsEntity.encryptStr = getString(obj, "password");
		detailsEntity.contentRich = getString(obj, "content");
		detailsEntity.imageUrls = getString(obj, "image_upload_after");
		detailsEntity.movieUrls = getString(obj, "movie_upload_after");
		detailsEntity.swfUrls = getString(obj, "swf_upload_after");
		// The rate switch falls back to "0".
		detailsEntity.updatePartyCenterRateOffOn = getString(obj, "updatePartyCenterRateOffOn", "0");
		detailsEntity.tryAgainTips = getString(obj, "tryAgainTips");
		detailsEntity.moreMark = getString(obj, "moreMark");
		detailsEntity.moreMarkAlert = getString(obj, "moreMarkAlert");
		detailsEntity.flowPlanHints = getString(obj, "flowPlanHints");
		detailsEntity.isHideJoin = getString(obj, "isHideJoin");
		detailsEntity.supplierCode = getString(obj, "supplierCode");
		detailsEntity.demandRemark = getString(obj, "demandRemark");
		detailsEntity.budget = getString(obj, "budget");
		detailsEntity.remark = getString(obj, "remark");
		detailsEntity.dateUnderTitle = getString(obj, "dateUnderTitle");
		detailsEntity.periodDate = getString(obj, "periodDate");
		detailsEntity.shortInfoUrl = getString(obj, "shortInfoUrl");
		// The mini-app fields are optional and are set only when their keys exist.
		if (obj.has("ghId")) {
			detailsEntity.ghId = getString(obj, "ghId");
		}
		if (obj.has("miniAppInfoLink")) {
			detailsEntity.miniAppInfoLink = getString(obj, "miniAppInfoLink");
		}
		if (obj.has("isMiniProject")) {
			detailsEntity.isMiniProject = getString(obj, "isMiniProject");
		}
		if (obj.has("miniAppImage")) {
			detailsEntity.miniAppImage = getString(obj, "miniAppImage");
		}
		detailsEntity.activityQrCode = getString(obj, "activityQrCode");
		detailsEntity.activityMessage = getString(obj, "activityMessage");
		detailsEntity.logo = getString(obj, "logo");
		detailsEntity.activityCodeName = getString(obj, "activityCodeName");
		detailsEntity.activityFinalQrcode = getString(obj, "activityFinalQrcode");

		// This call happens only on success; any JSONException thrown above skips it and goes to
		// the callback's catch instead.
		detailListener.onPartyDetails(detailsEntity);
	}

	/**
	 * Every top-level key here is read with the strict obj.getString, so each one must be present.
	 * Only share_map's info_image and the red_map counters go through the lenient helper.
	 */
	private void parseAppointment(BaseEntity entity) throws JSONException {
		JSONObject obj = new JSONObject(entity.result);
		AppointmentEntity entity2 = new AppointmentEntity();
		entity2.infoId = obj.getString("info_id");
		entity2.title = obj.getString("info_title");
		entity2.party_type = obj.getString("party_type");
		entity2.joinSum = obj.getString("count_join");
		entity2.details = obj.getString("info_content");
		entity2.hits = obj.getString("count_hits");
		entity2.discussSum = obj.getString("count_discuss");
		entity2.priseCount = obj.getString("count_like");
		entity2.shares = obj.getString("count_share");
		entity2.webUrl = obj.getString("web_url");
		entity2.start_date = obj.getString("start_date");
		// Only the first element of pay_item is used: an empty array makes getJSONObject(0) throw
		// JSONException, and any further elements are ignored. For example, with two price
		// entries, only the first entry's id, price, inventory and join_num are kept.
		JSONObject priceObj = obj.getJSONArray("pay_item").getJSONObject(0);
		entity2.pay_item_id = priceObj.getString("id");
		entity2.date_fee = priceObj.getString("price");
		entity2.personLimit = priceObj.getString("inventory");
		entity2.join_num = priceObj.getString("join_num");
		entity2.info_image = obj.getString("info_image_list");
		entity2.area_details = obj.getString("location_text");
		entity2.locationLat = obj.getString("location_lat");
		entity2.locationLon = obj.getString("location_lon");
		entity2.area = obj.getString("location_area");
		entity2.location_code = obj.getString("location_code");
		entity2.isHideJoin = obj.getString("isHideJoin");
		JSONObject shareObj = obj.getJSONObject("share_map");
		entity2.shareEntity.shareTitle = shareObj.getString("share_title");
		entity2.shareEntity.shareSummary = shareObj.getString("share_description");
		entity2.shareEntity.sendToSMS = shareObj.getString("share_sms");
		entity2.shareEntity.shareWechatUrl = shareObj.getString("share_wechat_url");
		entity2.shareEntity.shareWapUrl = shareObj.getString("share_wap_url");
		entity2.shareEntity.qqIconUrl = shareObj.getString("qq_icon");
		entity2.shareEntity.weiboIconUrl = shareObj.getString("weibo_icon");
		entity2.shareEntity.wechatIconUrl = shareObj.getString("weixin_msg_icon");
		entity2.shareEntity.timelineIconUrl = shareObj.getString("weixin_tl_icon");
		entity2.shareEntity.info_image = getString(shareObj, "info_image");

		// red
		JSONObject redObj = obj.getJSONObject("red_map");
		entity2.joinRed = getString(redObj, "join_red", "0");
		entity2.priseRed = getString(redObj, "like_red", "0");
		entity2.commentRed = getString(redObj, "discuss_red", "0");
		entity2.refundRed = getString(redObj, "refundRed", "0");
		// The finished AppointmentEntity is delivered through onEvent, not through a dedicated
		// callback method.
		appointmentListener.onEvent(entity2);
	}

	private class PartyDetailCallback implements TransListener<String> {
		@Override
		public void onDataError(ResultErrorEntity errorEntity) {
			detailListener.onDataError(errorEntity);
		}

		@Override
		public void onNetError(String message) {
			detailListener.onNetError(message);
		}

		@Override
		public void onBeginConnect() {
			// The connection-start event reaches the details callback through its no-argument
			// onComplete.
			detailListener.onComplete();
		}

		@Override
		public void onComplete(BaseEntity entity) {
			try {
				parsePartyDetail(entity);
			} catch (JSONException e) {
				e.printStackTrace();
				// Parse failures become a ResultErrorEntity via createJSONError and are reported
				// as data errors.
				detailListener.onDataError(createJSONError(e));
			}
		}
	}

	private class AppointmentCallback implements TransListener<String> {

		@Override
		public void onDataError(ResultErrorEntity errorEntity) {
			appointmentListener.onDataError(errorEntity);
		}

		@Override
		public void onNetError(String message) {
			appointmentListener.onNetError(message);
		}

		@Override
		public void onBeginConnect() {
			appointmentListener.onBeginConnect();
		}

		@Override
		public void onComplete(BaseEntity entity) {
			try {
				parseAppointment(entity);
			} catch (JSONException e) {
				e.printStackTrace();
				// Unlike the detail path, a parse failure here is reported through onNetError with
				// the exception message.
				appointmentListener.onNetError(e.getMessage());
			}
		}
	}
}
