/*
 * Saves the shop information for AuthShopMsgActivity. On success it opens the authentication page
 * with the activity's auditMessage. Errors show either the server error or a retry hint, and no
 * loading indicator is shown or dismissed.
 */
package com.belnevex.hudongba.activity.auth;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

class ShopSaveCallback extends ResultCallbackAdapter {
    final AuthShopMsgActivity activity;

    ShopSaveCallback(AuthShopMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object pullType) {
        onShopInfoSaved((String) pullType);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.showErrorDialog(error);
    }

    @Override
    public void onNetError(String error) {
        activity.showHintDialog(R.string.send_error_later);
    }

    /**
     * The returned string is ignored; only the activity's auditMessage is passed on.
     */
    public void onShopInfoSaved(String topicId) {
        activity.openAuthPage(activity.auditMessage);
    }

    @Override
    public void onBeginConnect() {
    }
}
