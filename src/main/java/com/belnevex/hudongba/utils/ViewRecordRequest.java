/*
 * Sends browsing records to the "view" endpoint. submitViews turns each string into a JSONObject,
 * packs them into a JSON array under viewJson, signs the params through ApiConfig and posts;
 * createUrlParams hands those params to TaskHandler. Responses go to the empty ViewRecordListener.
 * Separately, loadHomeData requests home data for a logged-in user and passes it to
 * PushAlertCallback.
 */
package com.belnevex.hudongba.utils;

import android.content.Context;

import app.api.config.ApiConfig;
import app.api.service.HomeDataRequest;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:活动浏览
 */
public class ViewRecordRequest extends TaskHandler<String> {

    public Map<String, String> params;

    public ViewRecordRequest() {
        mUrl = ApiConfig.uniqueIdPlaceholder + "view";
        setUserAgent(ApiConfig.getUserAgent());
    }

    /**
     * 提交浏览痕迹
     *
     * @param viewArray 浏览活动的json数组
     */
    public void submitViews(List<String> viewArray) {
        // The listener is set before the empty check, so an empty or null list installs it but
        // posts nothing.
        setOnTransListener(new ViewRecordListener());
        if (viewArray == null || viewArray.size() <= 0) {
            return;
        }
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < viewArray.size(); i++) {
            // A string that is not valid JSON is printed and skipped, and the rest are still sent.
            try {
                JSONObject obj = new JSONObject(viewArray.get(i));
                jsonArray.put(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        Map<String, String> map = new HashMap<>();
        map.put("viewJson", jsonArray.toString());

        // params must be set before doPost, since createUrlParams returns this field.
        params = ApiConfig.signParams("", map, "1", null);
        doPost();
    }

    public static void loadHomeData(final Context context) {

        if (!HudongbaUtils.isLoggedIn()) {
            return;
        }
        HomeDataRequest homeDataRequest = new HomeDataRequest();

        homeDataRequest.requestHomeData(new PushAlertCallback(context));
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return params;
    }

    public class ViewRecordListener implements TransListeners.TransListener<String> {
        @Override
        public void onBeginConnect() {

        }

        @Override
        public void onNetError(String errorCode) {

        }

        @Override
        public void onDataError(ResultErrorEntity errorEntity) {

        }

        @Override
        public void onComplete(BaseEntity result) {

        }
    }
}
