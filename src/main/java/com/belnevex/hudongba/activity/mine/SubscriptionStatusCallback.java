/*
 * Applies the subscription status returned for MessageSubscriptionActivity to its four message
 * items. A JSON result whose "subscribe" field is "1" marks the user subscribed, hides the
 * description and the grey switch covers, and enables the real switches. Any other value shows the
 * covers and leaves only the item rows clickable. Both failure paths call refreshSwitches instead,
 * the data error after logging the error entity.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.AppUtils;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.hudongba.utils.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载订阅状态回调
 */
class SubscriptionStatusCallback extends ResultCallbackAdapter<String> {
    final MessageSubscriptionActivity activity;

    SubscriptionStatusCallback(MessageSubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onComplete(String str) {
        updateSubscribeState(str);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        LogUtils.d(MessageSubscriptionActivity.TAG, "onDataError-73" + AppUtils.toJson(errorEntity));
        activity.refreshSwitches();
    }

    @Override
    public void onNetError(String errorMsg) {
        activity.refreshSwitches();
    }

    public void updateSubscribeState(String str) {
        super.onComplete(str);
        LogUtils.d(MessageSubscriptionActivity.TAG, "onComplete-73" + str);
        // A blank result changes nothing, and a string that is not a JSON object is caught below
        // before any view is touched.
        if (AppUtils.isNotBlank(str)) {
            try {
                JSONObject jsonObject = new JSONObject(str);
                // optString returns an empty string for a missing key, so a response without
                // "subscribe" is handled as not subscribed.
                if ("1".equals(jsonObject.optString("subscribe"))) {
                    activity.descLayout.setVisibility(View.GONE);
                    activity.subscribed = true;
                    activity.switchGray1.setVisibility(View.GONE);
                    activity.switchGray2.setVisibility(View.GONE);
                    activity.switchGray3.setVisibility(View.GONE);
                    activity.switchGray4.setVisibility(View.GONE);
                } else {
                    activity.descLayout.setVisibility(View.VISIBLE);
                    activity.subscribed = false;
                    // In this branch the grey covers are disabled and shown; the subscribed branch
                    // only hides them and leaves their enabled state alone.
                    activity.switchGray1.setEnabled(false);
                    activity.switchGray2.setEnabled(false);
                    activity.switchGray3.setEnabled(false);
                    activity.switchGray4.setEnabled(false);
                    activity.switchGray1.setVisibility(View.VISIBLE);
                    activity.switchGray2.setVisibility(View.VISIBLE);
                    activity.switchGray3.setVisibility(View.VISIBLE);
                    activity.switchGray4.setVisibility(View.VISIBLE);
                }
                // Rows and switches are enabled as opposites: when unsubscribed, all four rows
                // take clicks and all four switches are disabled.
                if (!activity.subscribed) {
                    activity.itemLayout1.setEnabled(true);
                    activity.itemLayout2.setEnabled(true);
                    activity.itemLayout3.setEnabled(true);
                    activity.itemLayout4.setEnabled(true);

                    activity.switchMessage1.setEnabled(false);
                    activity.switchMessage2.setEnabled(false);
                    activity.switchMessage3.setEnabled(false);
                    activity.switchMessage4.setEnabled(false);
                } else {
                    activity.itemLayout1.setEnabled(false);
                    activity.itemLayout2.setEnabled(false);
                    activity.itemLayout3.setEnabled(false);
                    // Item 4 depends on AppConfig.getUserVip(): for "1" its switch is enabled and
                    // its row disabled, like items 1 to 3; otherwise it keeps the unsubscribed
                    // arrangement, row enabled and switch disabled.
                    if ("1".equals(AppConfig.getUserVip())) {
                        activity.switchMessage4.setEnabled(true);
                        activity.itemLayout4.setEnabled(false);
                    } else {
                        activity.switchMessage4.setEnabled(false);
                        activity.itemLayout4.setEnabled(true);
                    }
                    activity.switchMessage1.setEnabled(true);
                    activity.switchMessage2.setEnabled(true);
                    activity.switchMessage3.setEnabled(true);
                }
            } catch (JSONException e) {
                // A parse failure is only printed; subscribed and the views keep their earlier
                // state.
                e.printStackTrace();
            }
        }
    }

}
