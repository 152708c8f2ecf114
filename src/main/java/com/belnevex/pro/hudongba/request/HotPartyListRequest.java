/*
 * Fetches a page of hot party listings that match tag, area, charge, date and sort filters. Before
 * reporting them, it drops entries whose ids were shown before or repeat within the page. Its own
 * TransListener routes replies through handleEntity and sends failures to the HotPartyCallback.
 * Call setExcludedIds before a load that must skip earlier ids, because handleEntity only reads
 * excludedIds and never updates it.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.HotPartyEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.base.BaseRequest;

import app.api.service.callback.HotPartyCallback;
import app.api.service.request.TransListeners.TransListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotPartyListRequest extends BaseRequest {
    private HotPartyCallback callback;
    /**
     * Comma-separated ids from earlier pages, which handleEntity matches as whole ids.
     */
    private String excludedIds = "";

    public HotPartyListRequest(){
        setPath("4401");
    }

    public void loadHotParties(int pageNum, String tagGroupId, String countryCode, String isCharge, String tagId,
                               String isPlusParty, String stateDate, String eventSort,
                               HotPartyCallback callback){
        if(callback!=null){
            this.callback = callback;
            setOnTransListener(new HotPartyListener());
        }

        params = new HashMap<>();

        params.put("searchType", "0");
        params.put("tagGroupId", tagGroupId);
        // An empty area code is sent unchanged, and any other code is base36-encoded first.
        if ("".equals(countryCode)) {
            params.put("areaId36", countryCode);
        } else {
            params.put("areaId36",  HudongbaUtils.encodeBase36(countryCode));
        }
        params.put("pageNum", String.valueOf(pageNum));
        params.put("isCharge", isCharge);
        // A tag id of "0" is sent to the server as "-1".
        if ("0".equals(tagId)) {
            tagId="-1";
        }
        params.put("tagId", tagId);
        params.put("plusParty", isPlusParty);
        params.put("stateDate", stateDate);
        params.put("sorting", eventSort);

        buildParams();
        doPostWithHeaders();
    }

    public void setExcludedIds(String oldIds){
        excludedIds = oldIds;
    }

    @Override
    public void handleEntity(BaseEntity entity) throws JSONException {
        List<HotPartyEntity> hotParties = new ArrayList<>();

        JSONObject infoDataJson = new JSONObject(entity.result);
        String infoDataString = infoDataJson.optString("infoDataList");
        // optString yields an empty string when a key is absent, and the JSONObject constructor
        // rejects that with JSONException, so a reply without infoDataList becomes a data error
        // through the listener.
        JSONObject infoDataList = new JSONObject(infoDataString);

        String hasNextPage = infoDataList.optString("nextState");
        JSONArray infoJSONArray = new JSONArray(infoDataList.optString("infoList"));

        String addedIds = "";

        for (int i = 0; i < infoJSONArray.length(); i++) {
            HotPartyEntity hotPartyEntity = JSON.parseObject(infoJSONArray.getString(i), HotPartyEntity.class);

            // Wrapping the id and the lists in commas makes contains match whole ids only. With
            // excludedIds "7,42", the text ",7,42," contains ",42," but not ",4,", so entry 42 is
            // dropped and entry 4 is kept.
            String id = "," + hotPartyEntity.infoId + ",";
            if (!("," + addedIds).contains(id) && !("," + excludedIds + ",").contains(id)){
                // addedIds grows as "a,b,", so prefixing a comma gives ",a,b,", which applies the
                // same whole-id test to repeats within this page.
                addedIds += hotPartyEntity.infoId + ",";
                hotParties.add(hotPartyEntity);
            }
        }

        callback.onHotParties(hotParties, hasNextPage);
    }

    private class HotPartyListener implements TransListener<String>{

        @Override
        public void onBeginConnect() {
            callback.onComplete();
        }

        @Override
        public void onDataError(ResultErrorEntity errorEntity) {
            callback.onDataError(errorEntity);
        }

        @Override
        public void onNetError(String errorMessage) {
            callback.onNetError(errorMessage);
        }

        @Override
        public void onComplete(BaseEntity baseEntity) {
            // Only org.json's JSONException is caught here, and it reaches the callback as a data
            // error built by createJSONError.
            try {
                handleEntity(baseEntity);
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onDataError(createJSONError(e));
            }
        }
    }
}
