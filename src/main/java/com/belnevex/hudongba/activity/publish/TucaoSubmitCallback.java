/*
 * Reports the tucao submission to the user. A loading dialog shows while connecting. On success a
 * dialog with the success icon appears, a data error shows the server's error hint, and a network
 * error shows a toast. Every ending callback first dismisses the loading dialog, reaching the
 * activity through parent.activity.
 */
package com.belnevex.hudongba.activity.publish;

import android.widget.Toast;

import app.api.service.callback.BaseTransListener;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.DialogUtils;

/** 提交吐槽回调 */
class TucaoSubmitCallback extends BaseTransListener {

    final TucaoConfirmListener parent;

    TucaoSubmitCallback(TucaoConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void onBeginConnect() {
        parent.activity.showLoadingDialog(false);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        parent.activity.dismissLoadingDialog();
        DialogUtils.showErrorHintNew(parent.activity, errorEntity, "我知道了");
    }

    @Override
    public void onEvent(Object t) {
        parent.activity.dismissLoadingDialog();
        DialogUtils.showInvoiceSubmitFailed(parent.activity, "吐槽成功", R.drawable.icon_submit_success);
    }

    @Override
    public void onNetError(String error) {
        parent.activity.dismissLoadingDialog();
        parent.activity.showToast("网络错误，请稍候重试！", Toast.LENGTH_SHORT);
    }
}
