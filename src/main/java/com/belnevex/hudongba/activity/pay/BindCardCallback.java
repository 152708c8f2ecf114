/*
 * Network callback for binding a card. It shows the activity's loading dialog when the request
 * starts and dismisses it on every outcome. A completed response is parsed as JSON, and only a
 * state of "0" passes the submitted card info to onBindSuccess. Network errors, other states and
 * unparsable bodies all end in the same retry-later toast, while data errors show the server's
 * error hint dialog.
 */
package com.belnevex.hudongba.activity.pay;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.DialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class BindCardCallback extends ResultCallbackAdapter {
    final BindCardActivtiy activity;
    /**
     * Card details sent with the request, kept so the success path can hand them back to the
     * activity.
     */
    final String cardInfo;

    BindCardCallback(BindCardActivtiy bindCardActivtiy, String cardInfo) {
        this.activity = bindCardActivtiy;
        this.cardInfo = cardInfo;
    }

    @Override // app.api.service.callback.ResultCallbackAdapter
    public void onComplete(Object obj) {
        handleResponse((String) obj);
    }

    public void handleResponse(String response) {
        super.onComplete(response);
        this.activity.dismissLoadingDialog();
        try {
            // optString yields an empty string when state is absent, so a missing state ends in
            // the error toast like any non-zero state.
            if ("0".equals(new JSONObject(response).optString("state"))) {
                this.activity.onBindSuccess(this.cardInfo);
            } else {
                this.activity.showToast(R.string.send_error_later, 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.activity.showToast(R.string.send_error_later, 0);
        }
    }

    @Override // app.api.service.callback.ResultCallbackAdapter
    public void onBeginConnect() {
        this.activity.showLoadingDialog(false);
    }

    @Override // app.api.service.callback.ResultCallbackAdapter
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        this.activity.dismissLoadingDialog();
        DialogUtils.showErrorHintNew(this.activity, resultErrorEntity, "我知道了");
    }

    @Override // app.api.service.callback.ResultCallbackAdapter
    public void onNetError(String message) {
        this.activity.dismissLoadingDialog();
        this.activity.showToast(R.string.send_error_later, 0);
    }
}
