/*
 * Fetches the activity category tree from the web API and rebuilds the shared
 * AppConfig.partyCategories list from it. It also caches the raw response and the caller's update
 * time. loadInfoCategories installs the inner listener, signs an empty parameter map and posts,
 * and the base handler then reads that signed map through createUrlParams. On a data or network
 * error the listener re-parses the last cached response when one exists, so the shared list is
 * refreshed from the saved copy.
 */
package app.api.service;

import android.content.Context;

import app.api.config.ApiConfig;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultPartyCateEntity;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @desc     : 活动分类请求类
 */
public class InfoCategoryRequest extends TaskHandler<String>{

    private Context context;
    private final String apiMethod="api.open.system.info_category";
    /**
     * Written to the cache only in onComplete, so a failed request does not advance the stored
     * "infoCategoryTime".
     */
    private String lastUpdateTime;
    private Map<String,String> params;

    public InfoCategoryRequest(Context ctx){
        this.context=ctx;
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    public void loadInfoCategories(String updateTime){
        setOnTransListener(new InfoCategoryListener());
        this.lastUpdateTime=updateTime;
        // Signed with mode "1" and no private secret, the same pattern the other public calls in
        // this package use.
        params= ApiConfig.signParams(apiMethod,new HashMap<String, String>(),"1",null);
        // params must be assigned before doPost, because createUrlParams just returns this field.
        doPost();
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return params;
    }

    /**
     * Expects a top-level JSON array whose elements each carry category_id, name, image and
     * child_list. A missing key throws, and the whole parse is abandoned.
     * AppConfig.partyCategories changes only after every entry has parsed, so a bad payload leaves
     * the previous categories in place.
     */
    public void parseAndCacheCategories(String result){
        try {
            List<ResultPartyCateEntity> list = new ArrayList<ResultPartyCateEntity>();
            JSONArray array = new JSONArray(result);
            // An empty array returns before the clear below, so the previously loaded categories
            // are kept rather than wiped.
            if(array.length()==0){
                return;
            }
            for(int i=0;i<array.length();i++){
                JSONObject obj = array.getJSONObject(i);
                ResultPartyCateEntity entity =new ResultPartyCateEntity();
                entity.category_id = obj.getString("category_id");
                entity.name = obj.getString("name");
                entity.image = obj.getString("image");

                JSONArray child_array = obj.getJSONArray("child_list");

                // Children are read one level deep; any child_list nested inside a child is
                // ignored.
                if(child_array!=null&&child_array.length()>=0){
                    ArrayList<ResultPartyCateEntity> child_list = new ArrayList<ResultPartyCateEntity>();
                    for(int j=0;j<child_array.length();j++){
                        JSONObject child_obj = child_array.getJSONObject(j);
                        ResultPartyCateEntity child_entity =new ResultPartyCateEntity();
                        child_entity.category_id = child_obj.getString("category_id");
                        child_entity.name = child_obj.getString("name");
                        child_entity.image = child_obj.getString("image");

                        child_list.add(child_entity);
                    }
                    entity.child_list=child_list;
                }
                list.add(entity);
            }
            // Replacing the contents in place with clear and addAll means any code holding the
            // same list reference sees the new categories.
            AppConfig.partyCategories.clear();
            AppConfig.partyCategories.addAll(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class InfoCategoryListener implements TransListeners.TransListener<String>{
        @Override
        public void onComplete(BaseEntity result) {
            try {
                // The raw response is cached whatever the parse outcome, because this string is
                // what the error callbacks re-parse later.
                CacheUtil.putString(context, "sp_type_party_list", result.result);
                CacheUtil.putString(context, "infoCategoryTime", lastUpdateTime);
                parseAndCacheCategories(result.result);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onDataError(ResultErrorEntity error) {
            String cache= CacheUtil.getString(context, "sp_type_party_list","");
            // An empty or whitespace-only cache means nothing has been saved yet, so there is
            // nothing to parse.
            if(!cache.trim().equals("")){
                parseAndCacheCategories(cache);
            }
        }

        @Override
        public void onNetError(String err) {
            String cache= CacheUtil.getString(context, "sp_type_party_list","");
            if(!cache.trim().equals("")){
                parseAndCacheCategories(cache);
            }
        }

        @Override
        public void onBeginConnect() {

        }
    }

}
