/*
 * Loads search hot words and categories with a signed request that has no parameters of its own,
 * and hands both lists to a HomeCategoryListener. loadSearchInfo registers SearchCallback and
 * posts. parseSearchInfo reads hot_words as strings and category_list as objects, and each list
 * stays empty when its key is absent. Any JSONException, including one from a category that lacks
 * category_id or category_name, replaces the whole result with onDataError.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.callback.HomeCategoryListener;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.HomeCateItemEntity;
import app.api.service.result.entity.ResultErrorEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchHotWordsRequest extends TaskHandler<String> {

    public SearchHotWordsRequest() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    public void loadSearchInfo(HomeCategoryListener callback) {
        if (callback != null) {
            this.callback = callback;
            setOnTransListener(new SearchCallback());
        }

        Map<String, String> paramMap = new HashMap<String, String>();
        // The map is empty, so the request carries only what signParams adds.
        urlParams = ApiConfig.signParams("api.open.info.search", paramMap, "1", null);
        doPost();
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return this.urlParams;
    }

    public void parseSearchInfo(BaseEntity baseEntity) throws JSONException {
        JSONObject jsonObject = new JSONObject(baseEntity.result);
        List<String> mHotWordList = new ArrayList<String>();
        if (jsonObject.has("hot_words")) {
            JSONArray jsonArray = new JSONArray(jsonObject.getString("hot_words"));
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    String hotWord = jsonArray.getString(i);
                    mHotWordList.add(hotWord);
                }
            }
        }
        List<HomeCateItemEntity> mCategoryList = new ArrayList<HomeCateItemEntity>();
        if (jsonObject.has("category_list")) {
            JSONArray jsonArray = new JSONArray(jsonObject.getString("category_list"));
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    HomeCateItemEntity homeCate = new HomeCateItemEntity();
                    JSONObject object = jsonArray.getJSONObject(i);
                    // Every category from this reply is tagged with Type "1".
                    homeCate.Type = "1";
                    // category_id and category_name use org.json getString and so are required;
                    // category_image_url goes through the inherited getString helper.
                    homeCate.category_id = object.getString("category_id");
                    homeCate.category_name = object.getString("category_name");
                    homeCate.category_image_url = getString(object, "category_image_url");
                    mCategoryList.add(homeCate);
                }
            }
        }
        // Both lists keep the order of the reply.
        callback.onHomeCategoriesLoaded(mHotWordList, mCategoryList);
    }

    private Map<String, String> urlParams; // api请求中的参数
    private HomeCategoryListener callback;

    /**
     * Relays transfer events to the stored listener and parses the reply on completion.
     */
    private class SearchCallback implements TransListeners.TransListener<String> {

        @Override
        public void onBeginConnect() {
            callback.onBeginConnect();
        }

        @Override
        public void onComplete(BaseEntity baseEntity) {
            try {
                parseSearchInfo(baseEntity);
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onDataError(createJSONError(e));
            }
        }

        @Override
        public void onNetError(String errorMsg) {
            callback.onNetError(errorMsg);
        }

        @Override
        public void onDataError(ResultErrorEntity result) {
            callback.onDataError(result);
        }
    }
}
