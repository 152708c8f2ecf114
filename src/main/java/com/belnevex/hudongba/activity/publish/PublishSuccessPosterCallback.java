/*
 * Reads poster image links from the request result into the activity: posterImageApp becomes
 * extraUrl and miniAppImage becomes miniAppPath. Data errors are logged as JSON; the other
 * callbacks do nothing.
 */
package com.belnevex.hudongba.activity.publish;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PublishSuccessPosterCallback extends ResultCallbackAdapter {
    final PublishSuccessActivity activity;

    PublishSuccessPosterCallback(PublishSuccessActivity publishSuccessActivity) {
        activity = publishSuccessActivity;
    }


    @Override
    public void onComplete(Object object) {
        parsePosterImages((String) object);
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onDataError(ResultErrorEntity dataError) {
        LogUtils.log("","onDataError"+HudongbaUtils.toJson(dataError));
    }

    @Override
    public void onNetError(String message) {
    }

    /**
     * 海报图处理
     */
    public void parsePosterImages(String result) {
        super.onComplete(result);
        LogUtils.log("","onComplete"+result);
        // optString gives an empty string for a missing key, so an absent key sets its field to
        // empty. Only invalid JSON leaves both fields unchanged, after the stack trace is printed.
        try {
            JSONObject data = new JSONObject(result);
            // 分享海报
            activity.extraUrl = data.optString("posterImageApp");
            // 小程序海报
            activity.miniAppPath = data.optString("miniAppImage");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
