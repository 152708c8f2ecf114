/*
 * Fetches the category tree and loads it into the shared AppConfig.partyCategories.
 * requestPartyCategories signs an empty parameter map, stores it for createUrlParams and posts. A
 * successful reply is cached in preferences with the update time and then parsed. On a data or
 * network error the cached reply, if not blank, is parsed instead. The reply is a top-level JSON
 * array of categories, each with one level of children.
 */
package app.api.service;

import android.content.Context;

import app.api.config.ApiConfig;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners.TransListener;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultPartyCateEntity;

import com.belnevex.hudongba.utils.PrefUtils;
import com.belnevex.hudongba.utils.AppConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiGetPartyCateService extends TaskHandler<String> {

    private Context context;

    public ApiGetPartyCateService(Context context) {
        super();
        this.context = context;
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    private final String apiMethod = "api.open.system.info_category";
    /**
     * Held until the reply arrives and then saved as infoCategoryTime.
     */
    private String updateTime;
    private Map<String, String> urlParams;

    public void requestPartyCategories(String updateTime) {
        setOnTransListener(new PartyCateListener());
        this.updateTime = updateTime;
        urlParams = ApiConfig.signParams(apiMethod, new HashMap<String, String>(), "1", null);
        doPost();
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return urlParams;
    }

    private class PartyCateListener implements TransListener<String> {

        @Override
        public void onBeginConnect() {
        }

        @Override
        public void onComplete(BaseEntity entity) {
            try {
                // Cached before parsing, so a reply that cannot be parsed still replaces the
                // stored list and time.
                PrefUtils.putString(context, "sp_type_party_list", entity.result);
                PrefUtils.putString(context, "infoCategoryTime", updateTime);
                parseCategories(entity.result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onDataError(ResultErrorEntity resultError) {
            // An empty or whitespace-only cache loads nothing, and partyCategories keeps its
            // current contents.
            String partyCateList = PrefUtils.getString(context, "sp_type_party_list", "");
            if (!partyCateList.trim().equals("")) {
                parseCategories(partyCateList);
            }
        }

        @Override
        public void onNetError(String errorMsg) {
            String partyCateList = PrefUtils.getString(context, "sp_type_party_list", "");
            if (!partyCateList.trim().equals("")) {
                parseCategories(partyCateList);
            }
        }
    }

    /**
     * This reply is parsed as a bare array, not an object. Every parent needs category_id, name,
     * image and child_list, and a missing key throws and is logged.
     */
    public void parseCategories(final String result) {
        try {
            final List<ResultPartyCateEntity> categories = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(result);
            if (jsonArray.length() == 0) {
                return;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                final JSONObject json = jsonArray.getJSONObject(i);
                ResultPartyCateEntity parent = new ResultPartyCateEntity();
                parent.category_id = json.getString("category_id");
                parent.name = json.getString("name");
                parent.image = json.getString("image");
                JSONArray jsonChild = json.getJSONArray("child_list");
                if (jsonChild == null || jsonChild.length() < 0) {
                    // 没有子类型
                } else {
                    // Children are read one level deep. Their own child_list is never read, so a
                    // child entity keeps whatever child_list it was created with.
                    ArrayList<ResultPartyCateEntity> child_list = new ArrayList<>();
                    for (int j = 0; j < jsonChild.length(); j++) {
                        JSONObject childItem = jsonChild.getJSONObject(j);
                        ResultPartyCateEntity child = new ResultPartyCateEntity();
                        child.category_id = childItem.getString("category_id");
                        child.name = childItem.getString("name");
                        child.image = childItem.getString("image");
                        child_list.add(child);
                    }
                    parent.child_list = child_list;
                }
                categories.add(parent);
            }
            // The shared list is replaced only after all categories have parsed, so a failure or
            // an empty array leaves it as it was.
            AppConfig.partyCategories.clear();
            AppConfig.partyCategories.addAll(categories);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
