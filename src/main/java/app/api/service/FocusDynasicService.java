/*
 * Loads one page of entries from the infoFocusList of method 1300 and passes them, with counts and
 * a paging flag, to a FocusDynamicListener. requestFocusDynasic stores the callback, puts the page
 * number in a fresh paramsMap and posts. The overridden hooks forward connection events to the
 * stored listener, and parseSuccessData builds the list from the response.
 */
package app.api.service;

import app.api.service.callback.FocusDynamicListener;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.FoucusOrganizerDynasicEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FocusDynasicService extends ApiRequest<String>{
    /**
     * Replaced only when a non-null listener is passed; every override forwards to it.
     */
    private FocusDynamicListener callback;
    public FocusDynasicService() {
        setUrlMethod("1300");
    }

    public void requestFocusDynasic(String pageNum, FocusDynamicListener callback) {
        if (callback != null) {
            this.callback = callback;
        }

        // A new map on each call, so no parameter from an earlier page carries over.
        paramsMap = new HashMap<>();
        paramsMap.put("pageNum", pageNum);
        getSysMap("2");
        doPost();
    }

    @Override
    public void onBeginConnect() {
        callback.onBeginConnect();
    }

    @Override
    public void onDataError(ResultErrorEntity entity) {
        callback.onDataError(entity);
    }

    @Override
    public void onNetError(String message) {
        callback.onNetError(message);
    }

    @Override
    public void parseSuccessData(BaseEntity entity) throws JSONException {
        List<FoucusOrganizerDynasicEntity> list = new ArrayList<>();
        JSONObject jsonObject = new JSONObject(entity.result);
        // Each element is turned back into text and parsed by fastjson into an entity, keeping the
        // server's order.
        JSONArray array = new JSONArray(jsonObject.getString("infoFocusList"));
        for (int i = 0; i < array.length(); i++) {
            FoucusOrganizerDynasicEntity foucusOrganizerDynasicEntity = JSON.parseObject(array.getString(i), FoucusOrganizerDynasicEntity.class);
            list.add(foucusOrganizerDynasicEntity);
        }

        // getString throws JSONException when a key is absent, so all three keys are required; the
        // callback takes them in a different order from the order they are read here.
        String newCount = jsonObject.getString("newCount");
        String hasNextPage = jsonObject.getString("hasNextPage");
        String newCountMsg = jsonObject.getString("newCountMsg");
        callback.onFocusDynamicsLoaded(list, hasNextPage, newCountMsg, newCount);

    }
}
