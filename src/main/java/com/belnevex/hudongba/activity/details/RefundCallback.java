/*
 * Handles the reply to a refund request for one order on WebDetailsActivity. onComplete opens the
 * loading dialog, and each reply hook closes it. A true flag shows a one-button success dialog
 * whose button sets the activity result, refreshes the refund counts for the order and notifies
 * the page's script. A false flag shows the first text as a toast.
 */
package com.belnevex.hudongba.activity.details;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.api.service.callback.FlagCallback;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.ClipboardActionUtil;
import com.belnevex.hudongba.utils.DialogUtils;

class RefundCallback implements FlagCallback {
    final WebDetailsActivity activity;
    final String orderNo;

    RefundCallback(WebDetailsActivity activity, String orderNo) {
        this.activity = activity;
        this.orderNo = orderNo;
    }

    @Override
    public void onComplete() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onFlagAndTexts(boolean flag, String... texts) {
        activity.dismissLoadingDialog();
        if (flag) {
            DialogUtils.showOneButtonLayoutDialog(
                    (Context) activity.activity,
                    (CharSequence) "系统退款中，退款金额将原路返回至参与者的付款账户。",
                    "操作成功",
                    "我知道了",
                    (View view) -> {
                        activity.setResult(10011, new Intent());
                        ClipboardActionUtil.refreshRefundCounts(orderNo);
                        activity.runJs("javascript:joinInfoOrderModel.agreeRefundFormApp()");
                    });
        } else {
            activity.showToast(texts[0], Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.dismissLoadingDialog();
        DialogUtils.showErrorHintNew(
                activity.activity,
                errorEntity,
                "我知道了");
    }

    @Override
    public void onNetError(String exception) {
        activity.dismissLoadingDialog();
        activity.showToast("网络错误", Toast.LENGTH_SHORT);
    }
}
