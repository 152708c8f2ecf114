/*
 * Listener for an operation request that carries the state to report on success. On success it
 * dismisses the loading dialog, copies the response's serverTime into AppConfig.userRedCount,
 * reports targetState through onOperationResult and sets joinStatus to "4". Data errors show the
 * error dialog, and network errors show the send_error_later hint.
 */
package com.belnevex.hudongba.activity.manage.filter;

import app.api.service.callback.OperationListener;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultOperationEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.AppConfig;

class OperationCallback implements OperationListener {
    final JoinManageFragment fragment;
    /**
     * The value reported through onOperationResult when the operation succeeds.
     */
    final String targetState;

    OperationCallback(JoinManageFragment joinManageFragment, String str) {
        this.fragment = joinManageFragment;
        this.targetState = str;
    }

    @Override
    public void onBeginConnect() {
        this.fragment.showLoadingDialog(false);
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        this.fragment.dismissLoadingDialog();
        this.fragment.showErrorDialog(resultErrorEntity);
        // Only these six error codes also report "0" through onOperationResult. Any other data
        // error only shows the dialog.
        if ("25010".equals(resultErrorEntity.errorCode) || "25008".equals(resultErrorEntity.errorCode) || "25006".equals(resultErrorEntity.errorCode) || "25001".equals(resultErrorEntity.errorCode) || "25003".equals(resultErrorEntity.errorCode) || "25005".equals(resultErrorEntity.errorCode)) {
            this.fragment.onOperationResult("0");
        }
    }

    @Override
    public void onNetError(String str) {
        this.fragment.dismissLoadingDialog();
        this.fragment.showHintDialog(R.string.send_error_later);
    }

    @Override
    public void onOperationDone(ResultOperationEntity resultOperationEntity) {
        this.fragment.dismissLoadingDialog();
        AppConfig.userRedCount = resultOperationEntity.serverTime;
        this.fragment.onOperationResult(this.targetState);
        // joinStatus changes after onOperationResult returns, so that call still sees the earlier
        // status.
        this.fragment.joinStatus = "4";
    }
}
