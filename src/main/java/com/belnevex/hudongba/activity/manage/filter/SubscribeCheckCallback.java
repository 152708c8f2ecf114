/*
 * Checks a subscribe flag. When the JSON reply's "subscribe" is "1", it calls loadPublishUserId;
 * any other value shows floatLayout. Data error 150056 shows floatLayout, and any other data error
 * hides it. Network errors and blank replies change nothing.
 */
package com.belnevex.hudongba.activity.manage.filter;

import android.view.View;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SubscribeCheckCallback extends ResultCallbackAdapter {
    final JoinManageFragment fragment;

    SubscribeCheckCallback(JoinManageFragment joinManageFragment) {
        this.fragment = joinManageFragment;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onComplete(Object result) {
        handleSubscribeResponse((String) result);
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        LogUtils.log("", "onDataError-73" + HudongbaUtils.toJson(resultErrorEntity));
        // Only this one code makes floatLayout visible on a data error.
        if ("150056".equals(resultErrorEntity.errorCode)) {
            this.fragment.floatLayout.setVisibility(View.VISIBLE);
        } else {
            this.fragment.floatLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNetError(String str) {
    }

    public void handleSubscribeResponse(String str) {
        super.onComplete(str);
        LogUtils.log("", "onComplete-73" + str);
        // A blank reply leaves floatLayout as it was.
        if (HudongbaUtils.isNotBlank(str)) {
            try {
                // A missing key reads as an empty string and so goes to the else branch, which
                // shows floatLayout.
                if ("1".equals(new JSONObject(str).optString("subscribe"))) {
                    this.fragment.loadPublishUserId();
                } else {
                    this.fragment.floatLayout.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
