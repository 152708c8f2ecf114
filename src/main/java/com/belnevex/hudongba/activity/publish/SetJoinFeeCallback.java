/*
 * Handles the save reply for join fees in SetJoinFeeActivity. The loading dialog is shown on
 * connect and dismissed on each outcome. The returned balance is stored in AppConfig.userAccount
 * whatever the result.
 */
package com.belnevex.hudongba.activity.publish;

import app.api.service.callback.ResultListener;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.AppConfig;

class SetJoinFeeCallback implements ResultListener {

    final SetJoinFeeActivity activity;

    SetJoinFeeCallback(SetJoinFeeActivity setJoinFeeActivity) {
        activity = setJoinFeeActivity;
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onResultLoaded(String result, String msg, String joinCostOptions, String balance) {
        activity.dismissLoadingDialog();
        AppConfig.userAccount = balance;
        // Result "0" is success. If the refund state is unchanged, the options are returned and
        // the screen closes; otherwise queryPayItems continues with them. Any other result shows
        // msg and reloads the fee items from joinCostOptions.
        if (result.equals("0")) {
            if (activity.originalRefundState.equals(activity.refundState)) {
                activity.finishWithResult(joinCostOptions);
            } else {
                activity.queryPayItems(joinCostOptions);
            }
        } else {
            activity.showErrorHint(msg);
            activity.loadFeeItems(joinCostOptions);
        }
    }

    @Override
    public void onDataError(ResultErrorEntity dataError) {
        // Data errors show the server's message in a hint dialog; network errors show a fixed
        // string resource.
        activity.dismissLoadingDialog();
        activity.showHintDialog(dataError.errorContext);
    }

    @Override
    public void onNetError(String errorMsg) {
        activity.dismissLoadingDialog();
        activity.showHintDialog(R.string.send_error_later);
    }
}
