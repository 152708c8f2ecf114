/*
 * Reports the result of sending a bill to an email address from MyBillActivity: a loading dialog
 * covers the request, errors replace it with a hint or error dialog, and success shows a centred
 * toast.
 */
package com.belnevex.hudongba.activity.pay;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.ToastUtils;

/**
 * 类--：MyBillEmailCallback
 * <p/>
 * 包名--：com.belnevex.hudongba.activity.pay
 */
class MyBillEmailCallback extends ResultCallbackAdapter {

    private final MyBillActivity activity;
    private final String email;

    MyBillEmailCallback(MyBillActivity activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    @Override
    public void onComplete(Object result) {
        showSentToast((String) result);
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onNetError(String msg) {
        activity.dismissLoadingDialog();
        activity.showHintDialog(R.string.send_error_later);
    }

    @Override
    public void onDataError(ResultErrorEntity resultError) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(resultError);
    }

    public void showSentToast(String result) {
        // The adapter's own onComplete runs with the result string before the loading dialog is
        // dismissed.
        super.onComplete(result);
        activity.dismissLoadingDialog();
        // The message names the address captured at construction, not one taken from the server's
        // result.
        String msg = "已发送到邮箱：" + email + "，如遇网络延迟，请耐心等待";
        ToastUtils.showCenterToast(activity, msg);
    }
}
