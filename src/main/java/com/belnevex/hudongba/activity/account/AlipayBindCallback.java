/*
 * Handles the reply to the Alipay binding submit for AuthBindAlipayActivity. A loading dialog is
 * shown while connecting and dismissed on every outcome. A successful reply is a JSON string whose
 * "state" must be "0" to call onSubmitSuccess. Any other state, unparseable JSON or a network
 * error shows the send_error_later toast, while a data error shows the server's message.
 */
package com.belnevex.hudongba.activity.account;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

import org.json.JSONException;
import org.json.JSONObject;

class AlipayBindCallback extends ResultCallbackAdapter {
    final AuthBindAlipayActivity activity;

    AlipayBindCallback(AuthBindAlipayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object result) {
        handleAlipayBindResult((String) result);
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.dismissLoadingDialog();
        activity.showToast(error.errorContext, 0);
    }

    @Override
    public void onNetError(String errorMessage) {
        activity.dismissLoadingDialog();
        activity.showToast(R.string.send_error_later, 0);
    }

    public void handleAlipayBindResult(String json) {
        // The adapter's own onComplete runs first, so its base handling happens before the result
        // is checked.
        super.onComplete(json);
        activity.dismissLoadingDialog();
        try {
            JSONObject object = new JSONObject(json);
            // optString returns an empty string for a missing key, so a reply without "state"
            // falls to the error toast instead of throwing.
            if ("0".equals(object.optString("state"))) {
                activity.onSubmitSuccess();
            } else {
                activity.showToast(R.string.send_error_later, 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.showToast(R.string.send_error_later, 0);
        }
    }
}
