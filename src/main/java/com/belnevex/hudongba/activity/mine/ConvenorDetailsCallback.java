/*
 * Fills the convenor details screen from a JSON response. It stores name, phone, id and nickname
 * on the activity, loads the head image under the image host, and sets the name, invite-count and
 * income texts. The start, data-error and network-error events do nothing, so a failed request
 * leaves the screen as it was.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;
import app.api.config.ApiConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 召集人详情回调接口
 */

class ConvenorDetailsCallback extends ResultCallbackAdapter {
    final ConvenorDetailsActivity activity;  //UI界面

    ConvenorDetailsCallback(ConvenorDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object json) {
        handleConvenorDetails((String) json);
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onDataError(ResultErrorEntity entity) {

    }

    @Override
    public void onNetError(String msg) {

    }

    public void handleConvenorDetails(String json) {
        super.onComplete(json);

        try {
            // Missing keys read as empty strings through optString, so only unparsable JSON
            // reaches the catch block, which logs the error and skips every view update.
            JSONObject jsonObject = new JSONObject(json);
            String userHeadImage = jsonObject.optString("userHead");
            activity.convenorName = jsonObject.optString("noteName");
            activity.convenorPhone = jsonObject.optString("loginMobile");
            activity.convenorUserId36 = jsonObject.optString("convenorUserId36");
            activity.defaultName = jsonObject.optString("nick");
            String joinCount = jsonObject.optString("join");
            String convenorIncome = jsonObject.optString("income");

            GlideLoader.loadImage(activity, ApiConfig.imageHost + userHeadImage, activity.headImage);
            // With no noteName, the nickname fills the name text and the separate nickname line is
            // hidden; otherwise noteName is the name and the nickname is shown as a labelled
            // second line.
            if (HudongbaUtils.isNullOrEmpty(activity.convenorName)) {
                activity.nameText.setText(activity.defaultName);
                activity.nicknameText.setVisibility(View.GONE);
            } else {
                activity.nameText.setText(activity.convenorName);
                activity.nicknameText.setVisibility(View.VISIBLE);
                activity.nicknameText.setText("昵称：" + activity.defaultName);
            }
            activity.inviteCountText.setText(joinCount);
            activity.incomeText.setText("共带来" + convenorIncome + "元收入");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
