/*
 * Fills the drill-card screen from the event details the server returns. onComplete casts the
 * response to a JSON string and passes it to handleCardInfo. That method reads the poster, the
 * title and the city into the activity's fields and views. Data errors are only logged, and
 * network errors are ignored.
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

class DrillCardInfoCallback extends ResultCallbackAdapter {
    final UsedDrillCardActivity activity;

    DrillCardInfoCallback(UsedDrillCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object obj) {
        String jsonResult = (String) obj;
        handleCardInfo(jsonResult);
    }

    @Override
    public void onDataError(ResultErrorEntity mErrorCode) {
        LogUtils.log(UsedDrillCardActivity.TAG, "onDataError" + HudongbaUtils.toJson(mErrorCode));
    }

    @Override
    public void onNetError(String errorMsg) {
    }

    /**
     * Views are updated only after the whole object parses; when the JSON is malformed the stack
     * trace is printed and the screen stays unchanged.
     */
    public void handleCardInfo(String jsonResult) {
        super.onComplete(jsonResult);
        LogUtils.log(UsedDrillCardActivity.TAG, "onComplete" + jsonResult);
        JSONObject json;
        try {
            json = new JSONObject(jsonResult);
            String poster = json.optString("posterImageApp");
            String title = json.optString("title");
            activity.cityName = json.optString("cityName");
            // When cityName is null or empty it falls back to location; for example,
            // {"location":"X"} gives cityName "X".
            if (HudongbaUtils.isNullOrEmpty(activity.cityName)) {
                activity.cityName = json.optString("location");
            }
            activity.cityId = json.optString("areaLev2Id");
            // An online event clears both the city name and the city id, so the address field is
            // left empty.
            if ("线上活动".equals(activity.cityName)) {
                activity.cityName = "";
                activity.cityId = "";
            }
            activity.addressText.setText(activity.cityName);
            activity.titleText.setText(title);
            // The default drawable stands in while the poster is loading or when it is missing.
            GlideLoader.loadWithFade(activity, poster, R.drawable.face_default_liebiao, activity.posterImage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBeginConnect() {
    }
}
