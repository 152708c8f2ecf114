/*
 * Fills the authentication form of ApplyAuthenticationFirstTipActivity from a JSON string result.
 * onComplete casts the result to String and hands it to fillAuthFields, which hides the loading
 * dialog and copies the name, idNum and person values into the activity's edit texts. Data and
 * network errors only hide the loading dialog.
 */
package com.belnevex.hudongba.activity.auth;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import org.json.JSONException;
import org.json.JSONObject;

class AuthInfoListener extends ResultCallbackAdapter {

    final ApplyAuthenticationFirstTipActivity activity;

    AuthInfoListener(ApplyAuthenticationFirstTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object result) {
        String json = (String) result;
        fillAuthFields(json);
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onDataError(ResultErrorEntity result) {
        activity.dismissLoadingDialog();
    }

    @Override
    public void onNetError(String message) {
        activity.dismissLoadingDialog();
    }

    public void fillAuthFields(String json) {
        super.onComplete(json);
        try {
            // The dialog is hidden before parsing, so a malformed string still clears it and
            // leaves the fields unchanged.
            activity.dismissLoadingDialog();
            JSONObject obj = new JSONObject(json);
            activity.nameEdit.setText(obj.optString("name"));
            activity.numEdit.setText(obj.optString("idNum"));
            activity.responsiblePersonEdit.setText(obj.optString("person"));
            // Puts the cursor after the responsible-person text; optString gives an empty string
            // for a missing key, so the selection is then 0.
            activity.responsiblePersonEdit.setSelection(obj.optString("person").length());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
