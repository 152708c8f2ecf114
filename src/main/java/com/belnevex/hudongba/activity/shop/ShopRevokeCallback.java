/*
 * Drives the UI around a revoke request on the shop edit screen: a loading dialog opens when the
 * connection begins, and each outcome closes it. Errors go to the activity's error or hint dialog.
 * Success shows a result dialog with the success icon, then asks the activity for shop info again
 * with false.
 */
package com.belnevex.hudongba.activity.shop;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.DialogUtils;

class ShopRevokeCallback extends ResultCallbackAdapter {
    final ShopEditActivity activity;

    ShopRevokeCallback(ShopEditActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onComplete(Object o) {
        onRevokeSuccess((String) o);
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(resultErrorEntity);
    }

    @Override
    public void onNetError(String s) {
        activity.dismissLoadingDialog();
        activity.showHintDialog(R.string.send_error_later);
    }

    public void onRevokeSuccess(String m) {
        activity.dismissLoadingDialog();
        DialogUtils.showInvoiceSubmitFailed(activity, "\u5df2\u64a4\u9500", R.drawable.icon_submit_success);
        // Requests shop info again after the result dialog, so the screen is reloaded once the
        // revoke has gone through.
        activity.requestShopInfo(false);
    }
}
