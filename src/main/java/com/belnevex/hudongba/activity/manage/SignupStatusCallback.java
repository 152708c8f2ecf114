/*
 * Handles a request that changes the channel activity's signup state. Success closes loading,
 * stores serverTime into AppConfig.userRedCount, updates the join status with signupId and sets
 * joinOpenState to "4". For six listed error codes, a data error also resets the join status with
 * "0".
 */
package com.belnevex.hudongba.activity.manage;

import app.api.service.callback.OperationListener;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultOperationEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.AppConfig;

class SignupStatusCallback implements OperationListener {
    final ChannelManageListActivity activity;
    final String signupId;

    SignupStatusCallback(ChannelManageListActivity activity, String signupId) {
        this.activity = activity;
        this.signupId = signupId;
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onOperationDone(ResultOperationEntity result) {
        activity.dismissLoadingDialog();
        AppConfig.userRedCount = result.serverTime;
        // updateJoinStatus runs before joinOpenState becomes "4", so any read of that field inside
        // it sees the earlier value.
        activity.updateJoinStatus(signupId);
        activity.joinOpenState = "4";
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(error);
        if ("25010".equals(error.errorCode) || "25008".equals(error.errorCode) || "25006".equals(error.errorCode)
                || "25001".equals(error.errorCode) || "25003".equals(error.errorCode)
                || "25005".equals(error.errorCode)) {
            activity.updateJoinStatus("0");
        }
    }

    @Override
    public void onNetError(String msg) {
        activity.dismissLoadingDialog();
        activity.showHintDialog(R.string.send_error_later);
    }
}
