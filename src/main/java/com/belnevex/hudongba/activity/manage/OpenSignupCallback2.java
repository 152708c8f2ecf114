package com.belnevex.hudongba.activity.manage;

import app.api.service.callback.OperationListener;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultOperationEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.AppConfig;

class OpenSignupCallback2 implements OperationListener {

    final PartyManagerActivity activity;
    final String newState;

    /**
     * newState is applied only on success; failures never apply it.
     */
    OpenSignupCallback2(PartyManagerActivity activity, String newState) {
        this.activity = activity;
        this.newState = newState;
    }

    @Override
    public void onNetError(String message) {
        activity.dismissLoadingDialog();
        activity.showHintDialog(R.string.send_error_later);
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(resultErrorEntity);

        // For these six codes the state is set back to "0" after the error dialog; other data
        // errors leave it as it is.
        if ("25010".equals(resultErrorEntity.errorCode)
                || "25008".equals(resultErrorEntity.errorCode)
                || "25006".equals(resultErrorEntity.errorCode)
                || "25001".equals(resultErrorEntity.errorCode)
                || "25003".equals(resultErrorEntity.errorCode)
                || "25005".equals(resultErrorEntity.errorCode)) {
            activity.applyStateChange("0");
        }
    }

    @Override
    public void onOperationDone(ResultOperationEntity resultOperationEntity) {
        activity.dismissLoadingDialog();
        AppConfig.userRedCount = resultOperationEntity.serverTime;
        activity.applyStateChange(newState);
        // This is set regardless of newState: after every success partyDetails.state becomes "5"
        // and the button reads 开启报名.
        activity.partyDetails.state = "5";
        activity.closeJoinText.setText("开启报名");
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }
}
