/*
 * Handles the reply to a refund submission on ReturnMoneyAuditNewActivity. A true flag opens a
 * one-button success dialog whose button is a RefundSuccessClickListener. A false flag shows the
 * first returned text as a toast. Data errors show an error hint dialog, and network errors show a
 * toast.
 */
package com.belnevex.hudongba.activity.manage;

import android.content.Context;
import android.view.View;

import app.api.service.callback.FlagCallback;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DialogUtils;

class RefundResultCallback implements FlagCallback {

    final ReturnMoneyAuditNewActivity activity;

    RefundResultCallback(ReturnMoneyAuditNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFlagAndTexts(boolean flag, String... retTexts) {
        if (flag) {
            DialogUtils.showOneButtonLayoutDialog((Context) activity,
                    (CharSequence) "系统退款中，退款金额将原路返回至参与者的付款账户。",
                    "操作成功", "我知道了", (View.OnClickListener) new RefundSuccessClickListener(this));
        } else {
            // Relies on at least one text coming back with a false flag.
            activity.showToast(retTexts[0], 0);
        }
    }

    /**
     * 数据请求异常
     */
    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        DialogUtils.showErrorHintNew(activity, errorEntity, "我知道了");
    }

    /**
     * 网络请求异常
     *
     * @param error 网络请求异常信息
     */
    @Override
    public void onNetError(String error) {
        activity.showToast("网络错误", 0);
    }

    @Override
    public void onComplete() {

    }
}
