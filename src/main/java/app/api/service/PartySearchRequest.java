/*
 * Searches published activities using keyword, page, area, time, payment, sort and location
 * filters. searchParties maps its arguments onto the server's parameter names, signs them into
 * params and posts. PartySearchCallback relays connection events and errors to the
 * HotPartyListener and sends success into parseSearchResult. That method builds the HotPartyEntity
 * list and returns it with the paging and count values. A JSON failure during parsing reaches the
 * listener as a data error.
 */
package app.api.service;

import app.api.service.callback.HotPartyListener;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners.TransListener;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.HotPartyEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.alibaba.fastjson.JSON;
import app.api.config.ApiConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索发布活动相关
 * 
 */
public class PartySearchRequest extends TaskHandler<String> {

    private HotPartyListener       listener;
    private Map<String, String>    params;

    public PartySearchRequest() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }
    
    /**
     * 搜索活动
     * @param search_word
     * @param page_num
     * @param area_id
     * @param listener
     */
    public void searchParties(String search_word,String page_num,String area_id,String sort,String location_lon,String location_lat,String timeType,String money,String order,HotPartyListener listener) {

        // The callback is installed only when a listener is given; with null, neither the stored
        // listener nor the callback is replaced.
        if(null != listener){
            this.listener = listener;
            setOnTransListener(new PartySearchCallback());
        }

        Map<String, String> origParamsMap = new HashMap<String, String>();
        origParamsMap.put("search_word", search_word);
        origParamsMap.put("page_num", page_num);
        origParamsMap.put("area_id", area_id);

        // The argument names differ from the names sent to the server: timeType goes out as
        // dateType, money as isPay, sort as sorting and order as plusParty.
        origParamsMap.put("dateType", timeType);
        origParamsMap.put("isPay", money);
        origParamsMap.put("sorting", sort);
        origParamsMap.put("plusParty", order);
        
        origParamsMap.put("location_lat", location_lat);
        origParamsMap.put("location_lon", location_lon);
        
        params = ApiConfig.signParams("api.open.info.search.result", origParamsMap,
                "1",null);
        doPost();
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return params;
    }

    private class PartySearchCallback implements TransListener<String> {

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
            // A JSONException thrown during parsing reaches the listener as onDataError, built by
            // createJSONError, instead of onHotPartiesLoaded.
            try {
                parseSearchResult(entity);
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

    // data:{next_page,result_count,info_list:[info{}]}
    public void parseSearchResult(BaseEntity entity) throws JSONException {

        List<HotPartyEntity> hotPartyList = new ArrayList<HotPartyEntity>();

        JSONObject jsonObject = new JSONObject(entity.result);
        String nextPage = jsonObject.getString("next_page");
        String searchCount = jsonObject.getString("result_count");
        // info_list is read as text and parsed again as an array, and fastjson then binds the text
        // of each element to a HotPartyEntity.
        JSONArray jsonHotpartiesArray = new JSONArray(jsonObject.getString("info_list"));

        HotPartyEntity hotPartyItem = null;
        for (int i = 0; i < jsonHotpartiesArray.length(); i++) {
            hotPartyItem = JSON.parseObject(jsonHotpartiesArray.getString(i), HotPartyEntity.class);
            hotPartyList.add(hotPartyItem);
        }
        // An empty info_list still produces a call with an empty list. next_page and result_count
        // pass through as strings, and if any of the three keys is missing, an exception is thrown
        // before this line.
        listener.onHotPartiesLoaded(hotPartyList, nextPage,searchCount);
    }
}
