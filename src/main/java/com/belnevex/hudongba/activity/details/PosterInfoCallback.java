/*
 * Fills the activity's share entity with poster details from a JSON string returned by the server.
 * onComplete passes the text to parsePosterInfo, which calls the superclass onComplete, logs the
 * raw text and copies seven fields into shareEntity. The start and net error hooks do nothing, and
 * a data error is only logged, so a failed request leaves shareEntity as it was.
 */
package com.belnevex.hudongba.activity.details;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PosterInfoCallback extends ResultCallbackAdapter<String> {
    final WebDetailsActivity activity;

    PosterInfoCallback(WebDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onNetError(String exception) {
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        LogUtils.log("", "onDataError" + CommonUtils.toJson(errorEntity));
    }

    @Override
    public void onComplete(String posterInfoEntity) {
        parsePosterInfo(posterInfoEntity);
    }

    public void parsePosterInfo(String json) {
        super.onComplete(json);
        LogUtils.log("", "onComplete" + json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optString gives empty text for a missing key, so absent fields overwrite earlier
            // values.
            String posterImage = jsonObject.optString("posterImageApp");
            String location = jsonObject.optString("location");
            // With no shareEntity, the JSON is still parsed but nothing is kept.
            if (activity.shareEntity != null) {
                activity.shareEntity.posterImage = posterImage;
                activity.shareEntity.location = location;
                activity.shareEntity.startDate = jsonObject.optString("startDate");
                activity.shareEntity.shopImg = jsonObject.optString("shopImg");
                activity.shareEntity.shopName = jsonObject.optString("shopName");
                activity.shareEntity.isMiniProject = jsonObject.optString("isMiniProject");
                activity.shareEntity.miniAppImage = jsonObject.optString("miniAppImage");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
