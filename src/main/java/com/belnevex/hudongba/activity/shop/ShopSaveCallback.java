/*
 * Adapts the TextDeleteCallback interface to a save on the shop edit detail screen. onComplete
 * opens the loading dialog. onNetError passes the stored content URL and the string it receives to
 * submitModify with false. onDataError and onTextChanged close the dialog and show either an error
 * or the retry-later hint.
 */
package com.belnevex.hudongba.activity.shop;

import app.api.service.callback.TextDeleteCallback;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

class ShopSaveCallback implements TextDeleteCallback {
    
    final ShopEditDetailActivity activity;
    final String contentUrl;
    
    ShopSaveCallback(ShopEditDetailActivity pActivity, String pContentUrl) {
        this.activity = pActivity;
        this.contentUrl = pContentUrl;
    }
    
    @Override
    public void onComplete() {
        activity.showLoadingDialog(false);
    }
    
    @Override
    public void onNetError(String pS) {
        activity.submitModify(contentUrl, pS, false);
    }
    
    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(resultErrorEntity);
    }
    
    @Override
    public void onTextChanged(String pText) {
        activity.dismissLoadingDialog();
        activity.showHintDialog(R.string.send_error_later);
    }
}
