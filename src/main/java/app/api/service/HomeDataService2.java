/*
 * Loads one page of the home list from path 4401 and hands the parsed entries and the next-page
 * state to a ResultCallbackAdapter. requestHomeData registers a ConnectListener, builds the filter
 * parameters and posts with headers. On completion, the listener runs handleEntity, which parses
 * the nested list, drops repeated or excluded ids, and reports what remains. excludeIds is kept
 * across requests until setExcludeIds replaces it.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.HomeDataEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.utils.IdEncodeUtils;
import com.belnevex.pro.hudongba.base.BaseRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页列表
 */
public class HomeDataService2 extends BaseRequest {
    /**
     * Used by every ConnectListener method and by handleEntity; replaced only when a non-null
     * callback is passed.
     */
    private ResultCallbackAdapter<HomeDataEntity> callback;

    // 解析时需要排除的 infoId
    private String excludeIds = "";
    /**
     * Comma-separated infoId values that handleEntity leaves out of every page, for example
     * "a1,c3".
     */
    public HomeDataService2() {
        setPath("4401");
    }
    public void setExcludeIds(String excludeIds) {
        this.excludeIds = excludeIds;
    }
    /**
     * 请求首页列表
     */
    public void requestHomeData(int page, String tagGroupId,
                                String areaId, String isCharge, String tagId, String plusParty, String stateDate, String sorting, ResultCallbackAdapter<HomeDataEntity> callback) {
        if (callback != null) {
            this.callback = callback;
            setOnTransListener(new ConnectListener());
        }
        // Each call starts a new map, so filters from an earlier page are not kept.
        params = new HashMap<>();

        params.put("searchType", "1");
        params.put("tagGroupId", tagGroupId);
        // An empty area id is sent as it is, without base-36 encoding.
        if ("".equals(areaId)) {
            params.put("areaId36", areaId);
        } else {
            params.put("areaId36", IdEncodeUtils.encodeBase36(areaId));
        }
        params.put("pageNum", String.valueOf(page));
        params.put("isCharge", isCharge);
        // A tag id of "0" is sent as "-1"; any other value passes through unchanged.
        if ("0".equals(tagId)) {
            tagId = "-1";
        }
        params.put("tagId", tagId);
        params.put("plusParty", plusParty);
        params.put("stateDate", stateDate);
        params.put("sorting", sorting);
        buildParams();
        doPostWithHeaders();
    }

    @Override
    public void handleEntity(BaseEntity entity) throws JSONException {
        List<HomeDataEntity> homeDataLists = new ArrayList<>();

        JSONObject resultObject = new JSONObject(entity.result);
        // optString yields an empty string when infoDataList is missing, and parsing that as a
        // JSONObject throws JSONException, which the listener reports as a data error.
        String infoDataList = resultObject.optString("infoDataList");

        JSONObject jsonObject = new JSONObject(infoDataList);
        //下页
        String nextState = jsonObject.optString("nextState");
        JSONArray jsonArray = new JSONArray(jsonObject.optString("infoList"));

        String tempIds = "";
        for (int i = 0; i < jsonArray.length(); i++) {
            // fastjson fills the entity first; the lines after it overwrite seven fields from keys
            // whose names differ from the entity's field names.
            HomeDataEntity homeDataEntity = JSON.parseObject(jsonArray.getString(i), HomeDataEntity.class);
            JSONObject currentJson = jsonArray.getJSONObject(i);
            homeDataEntity.infoType = getString(currentJson,"infoType");
            homeDataEntity.infoId36 = getString(currentJson,"infoId");
            homeDataEntity.title = getString(currentJson,"infoTitle");
            homeDataEntity.infoDate = getString(currentJson,"info_start_date");
            homeDataEntity.location = getString(currentJson,"infoAreaName");
            homeDataEntity.posterImage = getString(currentJson,"infoImageUrl");
            homeDataEntity.partyUrl = getString(currentJson,"infoDetailUrl");
            // An item is skipped if its id already appears in the ids accepted earlier on this
            // page, or in excludeIds. Both checks match whole comma-separated ids. After accepting "a1" and
            // "b2", tempIds is "a1,b2,".
            String wrappedId = "," + homeDataEntity.infoId36 + ",";
            // Example: with excludeIds "a1,c3" the check searches ",a1,c3,", so item "c3" is
            // dropped, but item "c" is kept because ",c," does not occur.
            if(("," + tempIds).contains(wrappedId) || ("," + excludeIds + ",").contains(wrappedId)){
                //如果之前已经请求到，不再加入列表中
            }else{

                tempIds = tempIds + homeDataEntity.infoId36 + ",";
                homeDataLists.add(homeDataEntity);
            }

        }
        // The next-page state is sent as the only element of the extra array.
        callback.onComplete(homeDataLists, new String[]{nextState});
    }

    /**
     * Forwards connection events to the stored callback; a JSON failure during parsing becomes an
     * onDataError call instead of an exception.
     */
    private class ConnectListener implements TransListeners.TransListener<String> {

        @Override
        public void onBeginConnect() {
            callback.onBeginConnect();
        }

        @Override
        public void onComplete(BaseEntity entity) {
            try {
                handleEntity(entity);
            } catch (JSONException e) {
                e.printStackTrace();

                callback.onDataError(createJSONError(e));
            }
        }

        @Override
        public void onDataError(ResultErrorEntity entity) {
            callback.onDataError(entity);
        }

        @Override
        public void onNetError(String message) {
            callback.onNetError(message);
        }
    }
}
