/*
 * Handles the invoice submission that InvoiceSubmitDialogListener starts, reaching the activity
 * and the submit dialog through that listener's fields. It shows a loading dialog while
 * connecting. On every outcome it hides that loading dialog and dismisses the submit dialog, then
 * shows an error hint, the server error, or the activity's submit-failed or submit-success state.
 */
package com.belnevex.hudongba.activity.pay;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.CacheUtil;

/**
 * 类--：InvoiceSubmitCallback
 * <p/>
 * 包名--：com.belnevex.hudongba.activity.pay
 */
class InvoiceSubmitCallback extends ResultCallbackAdapter {
    private final InvoiceSubmitDialogListener listener;

    InvoiceSubmitCallback(InvoiceSubmitDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete(Object result) {
        handleSubmitResult((String) result);
    }

    @Override
    public void onBeginConnect() {
        listener.activity.showLoadingDialog(false);
    }

    @Override
    public void onNetError(String msg) {
        listener.activity.dismissLoadingDialog();
        listener.dialog.dismiss();
        listener.activity.showHintDialog(R.string.send_error_later);
    }

    @Override
    public void onDataError(ResultErrorEntity resultError) {
        listener.activity.dismissLoadingDialog();
        listener.dialog.dismiss();
        listener.activity.showErrorDialog(resultError);
    }

    public void handleSubmitResult(String result) {
        listener.activity.dismissLoadingDialog();
        // The submitted invoice entity is cached as JSON for both outcomes, before the result
        // string is checked.
        CacheUtil.putString(listener.activity, "com.belnevex.hudongba.activity.invoice",
                JSON.toJSONString(listener.activity.invoiceEntity));
        // Only the exact string "1" counts as failure; any other non-null result, e.g. "0", shows
        // success.
        if (result.equals("1")) {//开票失败
            listener.dialog.dismiss();
            listener.activity.showSubmitFailed();
        } else {
            listener.dialog.dismiss();
            listener.activity.showSubmitSuccess();
        }
    }
}
