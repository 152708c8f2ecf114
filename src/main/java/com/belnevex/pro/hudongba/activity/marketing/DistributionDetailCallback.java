/*
 * Copies the retail detail response into the activity's fields. onComplete casts the answer to a
 * String, and parseRetailInfo reads the price, retail level, both level amounts and the switch
 * state from the JSON object. Connection start and both error callbacks do nothing, so a failed
 * request leaves those fields unchanged.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import org.json.JSONException;
import org.json.JSONObject;

class DistributionDetailCallback extends ResultCallbackAdapter {

    final DistributionDetailActivity activity;

    DistributionDetailCallback(DistributionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onComplete(Object answer) {
        parseRetailInfo((String) answer);
    }

    @Override
    public void onNetError(String error) {

    }

    @Override
    public void onDataError(ResultErrorEntity entity) {

    }

    public void parseRetailInfo(String s1) {
        super.onComplete(s1);
        try {
            JSONObject object = new JSONObject(s1);

            // optString returns an empty string for a missing key, so absent fields become empty
            // rather than null.
            activity.activityPrice = object.optString("price");
            activity.level = object.optString("retailLevel");
            activity.editMoney = object.optString("retailMoneyLev1");
            activity.level2Money = object.optString("retailMoneyLev2");
            activity.levelSwitchState = object.optString("state");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
