/*
 * Callback for a request tied to one order. onComplete opens the loading dialog, a text reply goes
 * with the order number to loadBackgroundList, and either error closes the dialog and shows an
 * error or retry-later dialog.
 */
package com.belnevex.hudongba.activity.details;

import app.api.service.callback.TextDeleteCallback;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

class WebDetailsSaveCallback implements TextDeleteCallback {
    final WebDetailsActivity activity;
    final String orderNo;

    WebDetailsSaveCallback(WebDetailsActivity activity, String orderNo) {
        this.activity = activity;
        this.orderNo = orderNo;
    }

    @Override
    public void onComplete() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onTextChanged(String data) {
        // The loading dialog is not closed here, unlike on the error paths.
        activity.loadBackgroundList(orderNo, data, false);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(errorEntity);
    }

    @Override
    public void onNetError(String exception) {
        activity.dismissLoadingDialog();
        activity.showHintDialog(R.string.send_error_later);
    }
}
