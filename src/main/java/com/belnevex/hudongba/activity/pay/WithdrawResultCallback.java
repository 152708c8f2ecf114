/*
 * Handles the response to a withdraw request from the balance screen. A loading dialog is shown at
 * start and dismissed on every outcome. onComplete casts the result to WithdrawNewEntity and
 * passes it to handleWithdrawResult. A state of "0" opens WithDrawScheduleActivity for the new
 * record's id with request code 10001, so the balance activity receives a result back. Any other
 * state shows a failure toast. Data errors go to the activity's error dialog, and network errors
 * to a retry-later toast.
 */
package com.belnevex.hudongba.activity.pay;

import android.content.Intent;
import android.widget.Toast;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.WithdrawNewEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;

/**
 * Description: 提现结果 回调
 */
class WithdrawResultCallback extends ResultCallbackAdapter {
    final AccountBalanceActivity activity;

    WithdrawResultCallback(AccountBalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onComplete(Object resultObject) {
        WithdrawNewEntity resultWithdrawNewEntity = (WithdrawNewEntity) resultObject;
        handleWithdrawResult(resultWithdrawNewEntity);
    }

    @Override
    public void onNetError(String error) {
        activity.dismissLoadingDialog();
        activity.showToast(R.string.send_error_later, Toast.LENGTH_SHORT);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(error);
    }

    /**
     * 处理提现结果,并显示到界面
     *
     * @param resultWithdrawNewEntity 提现结果
     */

    public void handleWithdrawResult(WithdrawNewEntity resultWithdrawNewEntity) {
        activity.dismissLoadingDialog();
        if ("0".equals(resultWithdrawNewEntity.state)) {
            Intent intent = new Intent(activity, WithDrawScheduleActivity.class);
            intent.putExtra("wid", resultWithdrawNewEntity.id);
            activity.startActivityForResult(intent, 10001);
        } else {
            HudongbaUtils.showToast(activity, "提现失败", Toast.LENGTH_SHORT);
        }
    }

}
