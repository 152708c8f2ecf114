/*
 * Serves two favorite-related calls on one request object: loading a page of the user's favorites,
 * and an action on the given info items. Each load method stores the listener, installs a Callback
 * flagged for its mode, signs its parameters with the private secret and posts. In list mode the
 * Callback parses the page with parseFavoriteList; otherwise it reports the server's is_success
 * value. Both modes share the listener and params fields, so the most recent call decides how the
 * next response is handled.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.callback.CollectListener;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.CollectNewEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.utils.AppConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteRequest extends TaskHandler<String> {

    /**
     * Signed parameters from whichever load method ran last; createUrlParams returns them.
     */
    private Map<String, String> params;
    /**
     * Shared by both modes; a later call with a new listener replaces the earlier one.
     */
    private CollectListener listener;

    public FavoriteRequest() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    public void loadFavoriteList(String uid, String infoType,
                                 String pageNum, String startingPartyOnly, CollectListener listener) {
        if (listener != null) {
            this.listener = listener;
            // true selects list parsing for the response to this call.
            setOnTransListener(new Callback(true));
        }
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", uid);
        // All four values are passed through as strings, including page_num.
        paramsMap.put("page_num", pageNum);
        paramsMap.put("info_type", infoType);
        paramsMap.put("starting_party_only", startingPartyOnly);
        // Signed with "2" and the private secret, like loadUserFavorite.
        params = ApiConfig.signParams("api.open.user.manager_favorite_myfavorite",
                paramsMap, "2", AppConfig.privateSecret);
        doPost();
    }

    public void loadUserFavorite(String uid, String infoIdTypeList, CollectListener listener) {
        if (listener != null) {
            this.listener = listener;
            // false makes the Callback report is_success instead of parsing a list.
            setOnTransListener(new Callback(false));
        }
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", uid);
        paramsMap.put("infoIdTypeList", infoIdTypeList);
        // Fixed action_type of "2" for every call of this method.
        paramsMap.put("action_type", "2");
        params = ApiConfig.signParams("api.open.user.manager_user_favorite",
                paramsMap, "2", AppConfig.privateSecret);
        doPost();
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return params;
    }

    /**
     * next_state, total_count and has_starting_party must be present, as getString throws when a
     * key is missing. info_list is read as text and decoded by fastjson into CollectNewEntity
     * objects.
     */
    public void parseFavoriteList(BaseEntity result) throws JSONException {
        JSONObject jsonObject = new JSONObject(result.result);
        String pageState = jsonObject.getString("next_state");
        jsonObject.getString("total_count");
        String has_starting_party = jsonObject.getString("has_starting_party");
        List<CollectNewEntity> collectEntities = JSON.parseArray(jsonObject.getString("info_list"), CollectNewEntity.class);
        listener.onCollectsLoaded(collectEntities, pageState, has_starting_party);
    }

    private class Callback implements TransListeners.TransListener<String> {

        /**
         * Fixed per Callback instance, so the mode is chosen when the request is started, not when
         * the response arrives.
         */
        boolean isListMode;

        public Callback(boolean isListMode) {
            this.isListMode = isListMode;
        }

        @Override
        public void onBeginConnect() {
            listener.onBeginConnect();
        }

        @Override
        public void onComplete(BaseEntity result) {
            try {
                if (isListMode) {
                    parseFavoriteList(result);
                } else {
                    JSONObject jsonObject = new JSONObject(result.result);
                    // optString returns an empty string when is_success is absent, so a missing
                    // flag reaches the listener as "" rather than as a JSON error.
                    String is_success = jsonObject.optString("is_success");
                    listener.onCollectActionDone(is_success);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                listener.onDataError(createJSONError(e));
            }
        }

        @Override
        public void onDataError(ResultErrorEntity resultError) {
            listener.onDataError(resultError);
        }

        @Override
        public void onNetError(String msg) {
            listener.onNetError(msg);
        }

    }

}
