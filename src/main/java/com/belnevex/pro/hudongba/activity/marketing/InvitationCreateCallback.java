/*
 * Handles the response of the request that creates a poster for one invitation template.
 * onBeginConnect shows a loading dialog, and both error callbacks dismiss it. On success, the
 * invitationUrl from the JSON is loaded into the poster image and cached on the template at
 * templateIndex. PosterTemplateItemClickListener can later reuse that cached URL instead of
 * requesting again.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.annotation.SuppressLint;
import android.os.Handler;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.view.glide.GlideLoader;

import org.json.JSONException;
import org.json.JSONObject;

class InvitationCreateCallback extends ResultCallbackAdapter {
    final GroupPosterActivity activity;
    final int templateIndex;

    InvitationCreateCallback(GroupPosterActivity groupPosterActivity, int i) {
        activity = groupPosterActivity;
        templateIndex = i;
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void onComplete(Object entity) {
        handleInvitationResponse((String) entity);
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(true);
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        activity.dismissLoadingDialog();
    }

    @Override
    public void onNetError(String message) {
        activity.dismissLoadingDialog();
    }

    @SuppressLint("HandlerLeak")
    public void handleInvitationResponse(String str) {
        super.onComplete(str);
        try {
            // The dismissal is scheduled 2000 ms ahead, before any parsing. This way the loading
            // dialog still closes if the JSON is malformed and the catch block runs.
            Handler mHandler = new DismissLoadingHandler(this);
            mHandler.sendEmptyMessageDelayed(0, 2000);
            JSONObject jsonObject = new JSONObject(str);
            String url = jsonObject.optString("invitationUrl");
            GlideLoader.loadImage(activity, url, activity.posterImage);
            activity.invitationList.get(templateIndex).setCreatedPosterUrl(url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
