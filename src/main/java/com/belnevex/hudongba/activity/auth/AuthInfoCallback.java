/*
 * Fills the name and ID-number fields of ApplyAuthenticationActivity from a JSON string the server
 * returns. Nothing is shown when the request starts. Errors only close the loading dialog, so a
 * failure leaves both fields as they were.
 */
package com.belnevex.hudongba.activity.auth;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import org.json.JSONException;
import org.json.JSONObject;

class AuthInfoCallback extends ResultCallbackAdapter {
    final ApplyAuthenticationActivity activity;

    AuthInfoCallback(ApplyAuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onComplete(Object pullType) {
        onUserInfoLoaded((String) pullType);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.dismissLoadingDialog();
    }

    @Override
    public void onNetError(String error) {
        activity.dismissLoadingDialog();
    }

    public void onUserInfoLoaded(String name) {
        super.onComplete(name);
        try {
            activity.dismissLoadingDialog();
            JSONObject res = new JSONObject(name);
            activity.idName.setText(res.optString("name"));
            activity.idNumber.setText(res.optString("idNum"));
            // Moves the cursor after the last character of the number. A missing idNum key gives
            // an empty string, so the cursor goes to position 0.
            activity.idNumber.setSelection(res.optString("idNum").length());
        } catch (JSONException e) {
            // Malformed JSON is only logged; the dialog was already dismissed before parsing
            // began.
            e.printStackTrace();
        }
    }
}
