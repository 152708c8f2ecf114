/*
 * Loads a saved draft and rebuilds a PartyEntity from it, reading the layout that SaveDraft
 * writes. Most fields sit in the jsonData string of the reply, which has to be parsed a second
 * time, while scene comes from the outer reply. The single schedule entry inside periodRule
 * supplies the signup start and end times and the pay items, and each date and time pair is merged
 * into one string. The signup field list gets name and phone entries when they are absent, and the
 * finished entity goes to the callback.
 */
package com.belnevex.hudongba.activity.manage.audit;

import android.text.TextUtils;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.PartyEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadDraft extends ApiRequest<String> {

	private ResultCallbackAdapter<PartyEntity> callback;

	public LoadDraft() {
		setUrlMethod("201");
	}

	public void loadDraft(String draft_id, ResultCallbackAdapter<PartyEntity> resultCallbackAdapter) {
		if (resultCallbackAdapter != null) {
			this.callback = resultCallbackAdapter;
			setCallBackListener(resultCallbackAdapter);
		}
		paramsMap = new HashMap<>();
		paramsMap.put("draftId36", draft_id);

		getSysMap("2");
		doPost();
	}

	@Override
	public void parseSuccessData(BaseEntity entity) throws JSONException {
		PartyEntity partyEntity = new PartyEntity();

		// jsonData is a JSON string inside the reply, so it is read as text and then parsed again.
		JSONObject object 		= new JSONObject(getString(new JSONObject(entity.result), "jsonData"));
		partyEntity.title 		= getString(object, "title");

		// The outer reply is parsed a second time only so that scene can be read from it.
		JSONObject jsonObject = new JSONObject(entity.result);
		partyEntity.poster_image = getString(object, "posterImage");

		partyEntity.poster_id = getString(object, "posterImageId");

		partyEntity.scene = getString(jsonObject, "scene");

		//如果之前那么写，就这么读出来
		String detail = getString(object, "content");
		// content is a JSON object string that holds the rich-text details under one of several
		// keys. The keys are checked in this order, and the www key is the fallback, which is also
		// the key SaveDraft writes unless ApiConfig.environment is 3.
		if (!HudongbaUtils.isNullOrEmpty(detail)) {
			JSONObject object1 = new JSONObject(detail);
			if(object1.has("http_215_test_hdb_com_post_partyueditor-drafts-data")){
				partyEntity.details = getString(object1, "http_215_test_hdb_com_post_partyueditor-drafts-data");
			}else if(object1.has("http_214_test_hdb_com_post_partyueditor-drafts-data")){
				partyEntity.details = getString(object1, "http_214_test_hdb_com_post_partyueditor-drafts-data");
			}else if(object1.has("http_cc_hdb_com_post_partyueditor-drafts-data")){
				partyEntity.details = getString(object1, "http_cc_hdb_com_post_partyueditor-drafts-data");
			}else {
				partyEntity.details = getString(object1, "http_www_hdb_com_post_partyueditor-drafts-data");
			}
		}
		partyEntity.location_lat = getString(object, "lat");
		partyEntity.location_lon 		= getString(object, "lon");

		partyEntity.location_code 		= getString(object, "locationCode");//地区编号
		// isHideJoin is read through the three-argument getString with "0" as the default.
		partyEntity.isHideJoin		= getString(object, "isHideJoin", "0");
		partyEntity.contact_mobile = getString(object, "contactMobile");

		partyEntity.contact_service = getString(object, "supplierMobile");
		// Province, city and area are joined with single spaces into one display string.
		partyEntity.area = getString(object, "province") + " "+getString(object, "city")+" "+getString(object, "area");
		partyEntity.area_details = getString(object, "detailArea");
		partyEntity.tagId = getString(object, "tagId");
		partyEntity.tagName = getString(object, "tagName");
		partyEntity.remark = getString(object, "joinRemindContent");
		partyEntity.refund_state = getString(object, "refundState");

		// 定时发布信息
		JSONObject periodObject = new JSONObject(getString(object,"periodRule"));
		// periodObject.getString has no fallback, so a missing freSingleData key throws
		// JSONException. Only the first element of the array is used, and it is the only element
		// SaveDraft writes.
		JSONArray array = new JSONArray(periodObject.getString("freSingleData"));
		JSONObject tempObject = array.getJSONObject(0);
		//报名开始时间
		partyEntity.start_date  = getString(tempObject, "startDate")+" "+getString(tempObject, "startTime");
		// The date and time are joined with a space, so when both are empty the result is a single
		// space. trim catches that case, and an empty string is stored instead.
		if (HudongbaUtils.isNullOrEmpty(partyEntity.start_date.trim())) {
			partyEntity.start_date = "";
		}
		//报名结束时间
		partyEntity.end_date    = getString(tempObject, "overDate")+" "+getString(tempObject, "overTime");
		if (HudongbaUtils.isNullOrEmpty(partyEntity.end_date.trim())) {
			partyEntity.end_date = "";
		}

		//费用单项数据
		if (tempObject.has("payItemList")) {
			JSONArray payItemArray = tempObject.getJSONArray("payItemList");

			JSONArray affordableArray = new JSONArray();

			// Each pay item is copied field by field with optString, so a missing field becomes an
			// empty string and does not throw.
			for (int i = 0; i < payItemArray.length(); i++) {
				JSONObject arrayObject = payItemArray.getJSONObject(i);

				JSONObject newArrayObject = new JSONObject();
				newArrayObject.put("id", arrayObject.optString("id"));
				newArrayObject.put("name", arrayObject.optString("name"));
				newArrayObject.put("price", arrayObject.optString("price"));
				newArrayObject.put("inventory", arrayObject.optString("inventory"));
				newArrayObject.put("join_num", arrayObject.optString("join_num"));
				newArrayObject.put("isAudit", arrayObject.optString("isAudit"));
				newArrayObject.put("hideState", arrayObject.optString("hideState"));
				newArrayObject.put("plusPrice", arrayObject.optString("plusPrice"));
				newArrayObject.put("minLimit", arrayObject.optString("minLimit"));
				newArrayObject.put("maxLimit", arrayObject.optString("maxLimit"));
				newArrayObject.put("saleTimeLimit", arrayObject.optString("saleTimeLimit"));


				//定时发布费用单项开始时间
				String startDate = arrayObject.optString("payItemStartDate");
				String startTime = arrayObject.optString("payItemStartTime");
				// The date and time are merged into one payItemStartDate value, which SaveDraft
				// splits again. The value is empty only when both parts are empty, so a date with
				// no time becomes the date followed by a trailing space.
				if (HudongbaUtils.isNullOrEmpty(startDate) && HudongbaUtils.isNullOrEmpty(startTime)) {
					newArrayObject.put("payItemStartDate", "");
				} else {
					newArrayObject.put("payItemStartDate", (startDate + " " + startTime));
				}
				//定时发布费用单项结束时间
				String overDate = arrayObject.optString("payItemOverDate");
				String overTime = arrayObject.optString("payItemOverTime");
				if (HudongbaUtils.isNullOrEmpty(overDate) && HudongbaUtils.isNullOrEmpty(overTime)) {
					newArrayObject.put("payItemOverDate", "");
				} else {
					newArrayObject.put("payItemOverDate", (overDate + " " + overTime));
				}
				affordableArray.put(newArrayObject);
			}

			// payItem stays unset when the list has no items.
			if (affordableArray.length() > 0) {
				partyEntity.payItem = affordableArray.toString();
			}

		}

		//报名字段属性数据
		if (object.has("propertyList")) {
			JSONArray propertyArray = object.getJSONArray("propertyList");

			if (propertyArray.length() > 0) {
				JSONArray arrays = new JSONArray();
				boolean isHaveNameProperty = false;
				boolean isHavePhoneProperty = false;
				for (int i = 0; i < propertyArray.length(); i++) {
					JSONObject propertyObject = propertyArray.getJSONObject(i);

					// Record whether the server list already contains the name ("姓名") and phone
					// ("手机") fields, so that each default is added only when it is missing.
					if (TextUtils.equals("姓名", propertyObject.getString("property_name"))) {
						isHaveNameProperty = true;
					}

					if (TextUtils.equals("手机", propertyObject.getString("property_name"))) {
						isHavePhoneProperty = true;
					}
					arrays.put(propertyObject);
				}

				//自定字段默认添加一个手机
				JSONObject jsonObject2 = new JSONObject();
				// A missing phone field is appended at the end with property_order -2.
				if (!isHavePhoneProperty) {

					jsonObject2.put("property_id","2");
					jsonObject2.put("property_name", "手机");
					jsonObject2.put("property_selected", "1");
					jsonObject2.put("property_type", "text");
					jsonObject2.put("property_order", "-2");
					jsonObject2.put("property_option", "[]");

					arrays.put(jsonObject2);
				}

				//自定字段默认添加一个姓名
				if (!isHaveNameProperty) {
					JSONObject jsonObject1 = new JSONObject();
					jsonObject1.put("property_id","1");
					jsonObject1.put("property_name", "姓名");
					jsonObject1.put("property_selected", "1");
					jsonObject1.put("property_type", "text");
					jsonObject1.put("property_order", "-1");
					jsonObject1.put("property_option", "[]");
					// Shift every element one slot to the right, then put the name field at index
					// 0. For [A, B]: i=2 gives [A, B, B], i=1 gives [A, A, B], and the final put
					// gives [name, A, B].
					for (int i = arrays.length(); i > 0; i--) {
						arrays.put(i, arrays.get(i - 1));
					}
					arrays.put(0, jsonObject1);
				}
				// join_property is set only when propertyList exists and is non-empty, so an empty
				// list gets no default fields.
				partyEntity.join_property = arrays.toString();
			}
		}

		//是否加密
		partyEntity.limited_type = getString(object, "private");

		callback.onComplete(partyEntity);

	}

}
