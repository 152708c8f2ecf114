/*
 * Fetches the retail poster for FissionPosterActivity. A loading dialog shows while connecting and
 * is closed on success, data error or network error. On success the poster path is stored on the
 * activity and loaded into its shareImage view.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import app.api.config.ApiConfig;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.view.glide.GlideLoader;

import org.json.JSONException;
import org.json.JSONObject;

class PosterCallback extends ResultCallbackAdapter<String> {

    final FissionPosterActivity activity;

    PosterCallback(FissionPosterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String result) {
        handlePosterData(result);
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onDataError(ResultErrorEntity entity) {
        activity.dismissLoadingDialog();
    }

    @Override
    public void onNetError(String errTitle) {
        activity.dismissLoadingDialog();
    }

    public void handlePosterData(String result) {
        super.onComplete(result);
        try {
            activity.dismissLoadingDialog();
            JSONObject jsonObject = new JSONObject(result);
            // posterPath is kept on the activity for PosterBitmapLoader; a missing key gives an
            // empty string. A value containing "http" is used as is, and anything else gets
            // ApiConfig.imageHost prepended, so "/p/a.png" becomes imageHost + "/p/a.png".
            activity.posterPath = jsonObject.optString("retailPosterImgUrl");
            GlideLoader.loadImage(activity, activity.posterPath.contains("http") ? activity.posterPath : ApiConfig.imageHost + activity.posterPath, activity.shareImage);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
