/*
 * Handles the response of an article-info request for UsedRecommendCardActivity. onComplete passes
 * the raw result string to parseArticleInfo. That method reads the poster, title and city fields
 * from the JSON, writes cityName and cityId back into the activity for later use, and fills the
 * address, title and image views. Network errors are ignored and data errors are only logged.
 */
package com.belnevex.hudongba.activity.manage;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;

import org.json.JSONException;
import org.json.JSONObject;

class ArticleInfoCallback extends ResultCallbackAdapter {
    final UsedRecommendCardActivity activity;

    ArticleInfoCallback(UsedRecommendCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object result) {
        // The result is cast to String, so the service must deliver the JSON body as text here.
        parseArticleInfo((String) result);
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onNetError(String errorMsg) {
        // doNothing
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        LogUtils.log(UsedRecommendCardActivity.TAG, "onDataError" + HudongbaUtils.toJson(errorEntity));
    }

    public void parseArticleInfo(String jsonStr) {
        super.onComplete(jsonStr);
        LogUtils.log(UsedRecommendCardActivity.TAG, "onComplete" + jsonStr);
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            String imagePath = jsonObject.optString("posterImageApp");
            String title = jsonObject.optString("title");
            // optString yields an empty string for a missing key, so an absent or empty cityName
            // falls back to location below; e.g. no cityName and location "A" gives cityName "A".
            activity.cityName = jsonObject.optString("cityName");
            if (HudongbaUtils.isNullOrEmpty(activity.cityName)) {
                activity.cityName = jsonObject.optString("location");
            }
            activity.cityId = jsonObject.optString("areaLev2Id");
            // For this fixed literal both the name and the id are cleared, so the address view
            // shows empty text.
            if ("线上活动".equals(activity.cityName)) {
                activity.cityName = "";
                activity.cityId = "";
            }
            activity.chooseAddressView.setText(activity.cityName);
            activity.titleTextView.setText(title);
            GlideLoader.loadWithFade(activity, imagePath, R.drawable.face_default_liebiao, activity.imageView);
        } catch (JSONException e) {
            // Only the JSONObject constructor can throw here, since optString never does, so on
            // malformed JSON the activity fields and views keep their earlier values.
            e.printStackTrace();
        }
    }
}
