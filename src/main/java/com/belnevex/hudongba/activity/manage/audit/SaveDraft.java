/*
 * Converts a PartyEntity into the nested jsonData string that the draft-save request carries, the
 * layout LoadDraft reads back. draftId36, scene, title and posterImage are also sent as plain
 * parameters. Inside jsonData, content and periodRule are themselves JSON strings, and combined
 * date-time values are split into separate date and time parts through toDateTime and
 * formatMillisToDate. A JSONException while building reports through onDataError and returns
 * before getSysMap and doPost.
 */
package com.belnevex.hudongba.activity.manage.audit;

import app.api.config.ApiConfig;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.PartyEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaveDraft extends ApiRequest<String> {

	private ResultCallbackAdapter<String> callback;

	public SaveDraft() {
		setUrlMethod("203");
	}

	public void saveDraft(String draft_id, PartyEntity partyEntity, String scene, ResultCallbackAdapter<String> resultCallbackAdapter) {
		if (resultCallbackAdapter != null) {
			this.callback = resultCallbackAdapter;
			setCallBackListener(resultCallbackAdapter);
		}
		paramsMap = new HashMap<>();
		paramsMap.put("draftId36", draft_id);
		paramsMap.put("scene",scene);
		paramsMap.put("title"		, partyEntity.title);
		paramsMap.put("posterImage"	, partyEntity.poster_image);
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("posterImage", partyEntity.poster_image);
			jsonObject.put("posterImageId", partyEntity.poster_id);

			jsonObject.put("refundState", partyEntity.refund_state);
			jsonObject.put("title", partyEntity.title);
			jsonObject.put("joinRemindContent", partyEntity.remark);

			// When there is no area, all five location fields are sent as empty strings.
			if (HudongbaUtils.isNullOrEmpty(partyEntity.area)) {
				jsonObject.put("province", "");
				jsonObject.put("city", "");
				jsonObject.put("area", "");
				jsonObject.put("detailArea", "");
				jsonObject.put("locationCode", "");
			} else {
				// An area that begins or ends with "线上活动" fills every location text field with
				// that value and leaves locationCode empty.
				if (partyEntity.area.startsWith("线上活动") || partyEntity.area.endsWith("线上活动")) {
					jsonObject.put("province", "线上活动");
					jsonObject.put("city", "线上活动");
					jsonObject.put("area", "线上活动");
					jsonObject.put("detailArea", "线上活动");
					jsonObject.put("locationCode", "");

				} else {
					// Otherwise the area must split on "|" into exactly three parts. With any
					// other count, none of the five location keys is written.
					String[] areaArray = partyEntity.area.split("\\|");
					if (areaArray.length == 3) {
						jsonObject.put("province", areaArray[0]);
						jsonObject.put("city", areaArray[1]);
						jsonObject.put("area", areaArray[2]);
						jsonObject.put("detailArea", partyEntity.area_details);
						jsonObject.put("locationCode", partyEntity.location_code);
					}
				}
			}
			// areaList, isSingleJoinValue, contactMobileShow, ifPeriod and supplierCode are sent
			// as fixed values, whatever the entity holds.
			jsonObject.put("areaList", new JSONArray());
			jsonObject.put("isSingleJoinValue",0);


			jsonObject.put("contactMobile", partyEntity.contact_mobile);
			jsonObject.put("contactMobileShow","0");
			jsonObject.put("supplierMobile", partyEntity.contact_service);
			jsonObject.put("tagId", partyEntity.tagId);
			jsonObject.put("tagName", partyEntity.tagName);
			jsonObject.put("ifPeriod","0");
			jsonObject.put("draftId36",draft_id);

			jsonObject.put("isHideJoin", partyEntity.isHideJoin);

			jsonObject.put("lat",partyEntity.location_lat);
			jsonObject.put("lon",partyEntity.location_lon);

			jsonObject.put("detailContent", partyEntity.details);
			// The details are wrapped in an object under one key chosen by ApiConfig.environment:
			// the cc key when it equals 3, and the www key otherwise. LoadDraft accepts both keys.
			JSONObject object = new JSONObject();
			if (ApiConfig.environment != 3){
				object.put("http_www_hdb_com_post_partyueditor-drafts-data",partyEntity.details);
			}else {
				object.put("http_cc_hdb_com_post_partyueditor-drafts-data",partyEntity.details);
			}
			jsonObject.put("content", object.toString());
			jsonObject.put("supplierCode", "");
			jsonObject.put("private", partyEntity.limited_type);

			// join_property must hold JSON array text. If it fails to parse, the catch below
			// aborts the save.
			JSONArray property = new JSONArray(partyEntity.join_property);
			jsonObject.put("propertyList", property);

			//活动形式组成
			JSONObject dataObject = new JSONObject();

			// periodRule describes one schedule: fixed placeholder fields plus a single
			// freSingleData entry that carries the dates and pay items.
			dataObject.put("errorState", "0");
			dataObject.put("errorText", "");
			dataObject.put("frequencyData", new JSONArray());
			dataObject.put("periodRuleId", "");

			dataObject.put("periodRuleType", 4);

			//单次活动
			JSONObject singleObject = new JSONObject();
			singleObject.put("endTime", "");
			singleObject.put("endTimeBase", 1);
			singleObject.put("endTimeNumber", "0");
			singleObject.put("endTimeType", 0);
			singleObject.put("endTimeUnit", 0);
			singleObject.put("errorState", 0);
			singleObject.put("errorText", "");
			singleObject.put("expiredState", 0);
			singleObject.put("id", "");
			singleObject.put("isClose", 0);
			singleObject.put("isDelete", 0);
			singleObject.put("setAuto", 0);
			singleObject.put("showIndex", "");
			singleObject.put("timeWeek", "");
			singleObject.put("joinNum", 0);

			// 费用单项数据
			if (!HudongbaUtils.isNullOrEmpty(partyEntity.payItem)) {
				JSONArray itemList = new JSONArray(partyEntity.payItem);
				JSONArray arrays = new JSONArray();
				for (int i = 0; i < itemList.length(); i++) {
					JSONObject temp1Obj = itemList.getJSONObject(i);
					JSONObject tempObj = new JSONObject();
					tempObj.put("id", temp1Obj.optString("id"));
					tempObj.put("name", temp1Obj.optString("name"));
					tempObj.put("price", temp1Obj.optString("price"));
					tempObj.put("inventory", temp1Obj.optString("inventory"));
					tempObj.put("join_num", temp1Obj.optString("join_num"));
					tempObj.put("isAudit", temp1Obj.optString("isAudit"));
					tempObj.put("hideState", temp1Obj.optString("hideState"));
					tempObj.put("plusPrice", temp1Obj.optString("plusPrice"));
					tempObj.put("minLimit", temp1Obj.optString("minLimit"));
					tempObj.put("maxLimit", temp1Obj.optString("maxLimit"));
					tempObj.put("sales", 0);
					tempObj.put("delete", 0);
					tempObj.put("errorText", "");
					tempObj.put("isSelect", 0);
					tempObj.put("saleTimeLimit", temp1Obj.optString("saleTimeLimit"));
					String startDate = temp1Obj.optString("payItemStartDate");

					// A non-empty combined value is parsed into a yyyy-MM-dd date and an HH:mm
					// time, and an empty value clears both parts.
					if (HudongbaUtils.isNullOrEmpty(startDate)) {
						tempObj.put("payItemStartDate", "");
						tempObj.put("payItemStartTime", "");
					} else {
						tempObj.put("payItemStartDate", HudongbaUtils.formatMillisToDate(toDateTime(startDate), "yyyy-MM-dd"));
						tempObj.put("payItemStartTime", HudongbaUtils.formatMillisToDate(toDateTime(startDate), "HH:mm"));
					}

					String overDate = temp1Obj.optString("payItemOverDate");
					if (HudongbaUtils.isNullOrEmpty(overDate)) {
						tempObj.put("payItemOverDate", "");
						tempObj.put("payItemOverTime", "");
					} else {
						tempObj.put("payItemOverDate", HudongbaUtils.formatMillisToDate(toDateTime(overDate), "yyyy-MM-dd"));
						tempObj.put("payItemOverTime", HudongbaUtils.formatMillisToDate(toDateTime(overDate), "HH:mm"));
					}
					arrays.put(tempObj);
				}
				// itemLength always equals the number of items written, and it is 0 when there are
				// none.
				singleObject.put("itemLength", arrays.length());
				singleObject.put("payItemList", arrays);
			} else {
				singleObject.put("itemLength", 0);
				singleObject.put("payItemList", new JSONArray());
			}

			//开始时间
			if (HudongbaUtils.isNullOrEmpty(partyEntity.start_date)) {
				singleObject.put("startDate", "");
				singleObject.put("startTime", "");
			} else {
				singleObject.put("startDate", HudongbaUtils.formatMillisToDate(toDateTime(partyEntity.start_date), "yyyy-MM-dd"));
				singleObject.put("startTime", HudongbaUtils.formatMillisToDate(toDateTime(partyEntity.start_date), "HH:mm"));
			}
			//结束时间
			if (HudongbaUtils.isNullOrEmpty(partyEntity.end_date)) {
				singleObject.put("overDate", "");
				singleObject.put("overTime", "");
			} else {
				singleObject.put("overDate", HudongbaUtils.formatMillisToDate(toDateTime(partyEntity.end_date), "yyyy-MM-dd"));
				singleObject.put("overTime", HudongbaUtils.formatMillisToDate(toDateTime(partyEntity.end_date), "HH:mm"));
			}
			JSONArray singleArray = new JSONArray();
			singleArray.put(singleObject);
			dataObject.put("freSingleData", singleArray);

			// periodRule is stored as a string, not a nested object, to match LoadDraft, which
			// reads it with getString and parses it again.
			jsonObject.put("periodRule", dataObject.toString());

			paramsMap.put("jsonData", jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
			onDataError(createJSONError(e));
			return;
		}

		getSysMap("2");
		doPost();
	}

	/**
	 * 时间转毫秒
	 */
	private String toDateTime(String date) {
		// The pattern is picked by length. A 16-character value in the yyyy-MM-dd HH:mm shape is
		// parsed without seconds, and a value of any other length is parsed with :ss appended.
		return HudongbaUtils.parseDateToMillis(date, "yyyy-MM-dd HH:mm"+((date.length() == 16)? "" : ":ss"));
	}

	@Override
	public void parseSuccessData(BaseEntity entity) throws JSONException {
		// On success the reply is ignored, and an empty string is reported.
		callback.onComplete("");

	}

}
