/*
 * Fills in the fragment's poster and share details from a JSON reply. posterImageApp is stored on
 * the fragment itself. location, startDate, shop image and name, and the mini-program flag and
 * image are copied into shareEntity only if it already exists, so this request has to finish after
 * shareEntity is set. Errors are only logged or ignored.
 */
package com.belnevex.hudongba.activity.manage.filter;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PosterInfoCallback extends ResultCallbackAdapter {
    final JoinManageFragment fragment;

    PosterInfoCallback(JoinManageFragment joinManageFragment) {
        this.fragment = joinManageFragment;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onComplete(Object result) {
        applyPosterInfo((String) result);
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        LogUtils.log("", "onDataError" + HudongbaUtils.toJson(resultErrorEntity));
    }

    @Override
    public void onNetError(String str) {
    }

    public void applyPosterInfo(String str) {
        // The raw reply goes to the base adapter before parsing.
        super.onComplete(str);
        LogUtils.log("", "onComplete" + str);
        try {
            JSONObject jSONObject = new JSONObject(str);
            this.fragment.posterImageApp = jSONObject.optString("posterImageApp");
            String optString = jSONObject.optString("location");
            // A null shareEntity skips every copy below. Keys absent from the JSON arrive as empty
            // strings through optString.
            if (this.fragment.shareEntity != null) {
                this.fragment.shareEntity.posterImage = this.fragment.posterImageApp;
                this.fragment.shareEntity.location = optString;
                this.fragment.shareEntity.startDate = jSONObject.optString("startDate");
                this.fragment.shareEntity.shopImg = jSONObject.optString("shopImg");
                this.fragment.shareEntity.shopName = jSONObject.optString("shopName");
                this.fragment.shareEntity.isMiniProject = jSONObject.optString("isMiniProject");
                this.fragment.shareEntity.miniAppImage = jSONObject.optString("miniAppImage");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
