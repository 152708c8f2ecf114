/*
 * Fetches the sign-up field definitions from API method "131" and caches the parsed result.
 * fetchJoinOptions sends a request with no business parameters. On success, parseSuccessData turns
 * the "joinRuleList" and "joinPropertyCommonItem" arrays into two JoinOptionEntity lists on one
 * JoinOptionMessageEntity and stores it under "acache.joinoptionmessage". parseSuccessData passes
 * nothing to a callback; it only writes that cache.
 */
package com.belnevex.hudongba.activity.publish.model;

import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.JoinOptionEntity;
import app.api.service.result.entity.JoinOptionMessageEntity;

import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.CacheUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报名属性列表
 */

public class JoinOptionListRequest extends ApiRequest<String> {

    public JoinOptionListRequest() {
        setUrlMethod("131");
    }

    public void fetchJoinOptions(){

        // A new map is built for each call, so parameters from an earlier request are not sent
        // again.
        paramsMap = new HashMap<>();

        getSysMap("1");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        JSONObject jsonObject = new JSONObject(baseEntity.result);
        JoinOptionMessageEntity obj = new JoinOptionMessageEntity();

        // A missing key leaves that list empty. A missing property_id or property_name throws
        // JSONException, which stops parsing before anything is cached.
        if (jsonObject.has("joinRuleList")) {
            JSONArray mJSONArray = jsonObject.getJSONArray("joinRuleList");
            for (int i = 0; i < mJSONArray.length(); i++) {
                JSONObject obEntity = mJSONArray.getJSONObject(i);
                JoinOptionEntity entity = new JoinOptionEntity();
                entity.id = obEntity.getString("property_id");
                entity.name = obEntity.getString("property_name");
                if (obEntity.has("property_type")) {
                    entity.type = obEntity.getString("property_type");
                }
                // Only the string "1" counts as selected; an absent flag defaults to selected.
                if (obEntity.has("property_selected")) {
                    entity.isSelect = "1".equals(obEntity.getString("property_selected"));
                }else {
                    entity.isSelect = true;
                }
                if (obEntity.has("property_order")) {
                    // For example, "3" gives 3; a non-numeric order throws NumberFormatException
                    // rather than JSONException.
                    entity.sort = Integer.valueOf(obEntity.getString("property_order"));
                }
                if (obEntity.has("property_option")) {
                    //其中^号要做为文本进行分割
                    JSONArray property_option = new JSONArray(obEntity.getString("property_option"));
                    String options = "";
                    for (int j = 0; j < property_option.length(); j++) {
                        options = options + property_option.getString(j) + "^";
                    }
                    entity.options = options;
                }
                // Records the server-side selection for rule items only; common items leave
                // isFromServer unset.
                entity.isFromServer = entity.isSelect;
                obj.joinRuleList.add(entity);
            }
        }

        if (jsonObject.has("joinPropertyCommonItem")) {
            JSONArray mJSONArray = jsonObject.getJSONArray("joinPropertyCommonItem");
            for (int i = 0; i < mJSONArray.length(); i++) {
                JSONObject obEntity = mJSONArray.getJSONObject(i);
                JoinOptionEntity entity = new JoinOptionEntity();
                entity.id = obEntity.getString("property_id");
                entity.name = obEntity.getString("property_name");
                if (obEntity.has("property_type")) {
                    entity.type = obEntity.getString("property_type");
                }
                if (obEntity.has("property_selected")) {
                    entity.isSelect = "1".equals(obEntity.getString("property_selected"));
                }else {
                    entity.isSelect = true;
                }
                if (obEntity.has("property_order")) {
                    entity.sort = Integer.valueOf(obEntity.getString("property_order"));
                }
                if (obEntity.has("property_option")) {
                    //其中^号要做为文本进行分割
                    JSONArray property_option = new JSONArray(obEntity.getString("property_option"));
                    String options = "";
                    for (int j = 0; j < property_option.length(); j++) {
                        options = options + property_option.getString(j) + "^";
                    }
                    entity.options = options;
                }
                obj.joinPropertyCommonItem.add(entity);
            }
        }

        // The cache is written only after both arrays have been parsed in full.
        CacheUtil.putObject(MainApplication.appContext,"acache.joinoptionmessage",obj);
    }
}
