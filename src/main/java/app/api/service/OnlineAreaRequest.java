/*
 * Loads the list of online city areas and rebuilds the shared AppConfig.hotCityList from it. It
 * also caches the raw response and the caller's update time. loadOnlineAreas installs the inner
 * listener, signs an empty map and posts. parseAndCacheAreas turns each area and its two_city
 * children into a HotCityEntity, and puts a whole-city entry in front of each child list. On a
 * data or network error the listener re-parses the cached response when one exists.
 */
package app.api.service;

import android.content.Context;

import app.api.config.ApiConfig;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.HotCityChildEntity;
import app.api.service.result.entity.HotCityEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc     : 在线城市区域请求类
 */
public class OnlineAreaRequest extends TaskHandler<String> {
    private Context context;
    private final String apiMethod="api.open.system.online.area.district";
    /**
     * Saved as "onLineAreaTime" only after a successful response, so a failure keeps the previous
     * timestamp.
     */
    private String lastUpdateTime;
    private Map<String,String> params;

    public OnlineAreaRequest(Context ctx){
        this.context=ctx;
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    public void loadOnlineAreas(String updateTime){
        setOnTransListener(new OnlineAreaListener());
        this.lastUpdateTime=updateTime;
        params= ApiConfig.signParams(apiMethod,new HashMap<String, String>(),"1",null);
        doPost();
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return params;
    }

    /**
     * Expects an object holding area_online_list. Each area needs area_id, area_code, area_name,
     * sort_no and a two_city array. A JSONException aborts the parse before the shared list is
     * touched, so the previous areas survive bad input.
     */
    public void parseAndCacheAreas(String result){
        try {
            List<HotCityEntity> list = new ArrayList<HotCityEntity>();
            JSONObject jsobj = new JSONObject(result);
            JSONArray jsarr = jsobj.getJSONArray("area_online_list");

            // An empty area list returns early and keeps the existing hotCityList instead of
            // clearing it.
            if(jsarr==null||jsarr.length()==0){
                return;
            }

            for(int i=0;i<jsarr.length();i++){
                JSONObject obj = jsarr.getJSONObject(i);
                HotCityEntity entity = new HotCityEntity();
                entity.area_id = obj.getString("area_id");
                entity.area_code = obj.getString("area_code");
                entity.area_name = obj.getString("area_name");
                entity.sort_no = obj.getString("sort_no");
                JSONArray childArray = obj.getJSONArray("two_city");
                for(int j=0;j<childArray.length();j++){
                    JSONObject childobj = childArray.getJSONObject(j);
                    HotCityChildEntity child = new HotCityChildEntity();
                    child.id = childobj.getString("id");
                    child.name = childobj.getString("name");
                    // Each child records its parent area's id and name in Id and Name, so a chosen
                    // district still knows its city.
                    child.Id = entity.area_id;
                    child.Name = entity.area_name;
                    entity.childEntityList.add(child);
                }
                // A synthetic "全城" (whole city) entry reuses the area's own id and is inserted at
                // index 0. For example, an area with two two_city children ends up with three
                // entries, and the whole-city one is listed first.
                HotCityChildEntity child = new HotCityChildEntity();
                child.id = entity.area_id;
                child.name = "全城";
                child.Id = entity.area_id;
                child.Name = entity.area_name;
                entity.childEntityList.add(0, child);
                list.add(entity);
            }
            // Contents are replaced in place with clear and addAll, so existing references to
            // hotCityList see the update.
            AppConfig.hotCityList.clear();
            AppConfig.hotCityList.addAll(list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private class OnlineAreaListener implements TransListeners.TransListener<String>{
        @Override
        public void onComplete(BaseEntity result) {
            try {
                // Both the timestamp and the raw response are stored before parsing, so they are
                // saved even if the payload later fails to parse.
                CacheUtil.putString(context, "onLineAreaTime", lastUpdateTime);
                CacheUtil.putString(context,"area_city_list",result.result);
                parseAndCacheAreas(result.result);
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        @Override
        public void onDataError(ResultErrorEntity error) {
            String cache= CacheUtil.getString(context, "area_city_list","");
            // A blank cache means no earlier successful response was saved, so the current
            // hotCityList is left unchanged.
            if(!cache.trim().equals("")){
                parseAndCacheAreas(cache);
            }

        }

        @Override
        public void onNetError(String err) {
            String cache= CacheUtil.getString(context, "area_city_list","");
            if(!cache.trim().equals("")){
                parseAndCacheAreas(cache);
            }

        }

        @Override
        public void onBeginConnect() {

        }
    }
}
