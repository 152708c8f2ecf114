/*
 * Handles the reply to updateJoinerStatus. A loading dialog shows while connecting. On success it
 * stores the reply's serverTime in AppConfig.userRedCount, shows the result and passes the
 * requested status to showToast2. Network errors show a hint dialog. Data errors show the error
 * dialog and, for six listed error codes, also call showToast2 with "0".
 */
package com.belnevex.hudongba.activity.manage.presenter;

import app.api.service.callback.OperationListener;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultOperationEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.AppConfig;

class ManageOperationCallback implements OperationListener {
    final ManageOperatePresenter presenter;
    final String status;

    ManageOperationCallback(ManageOperatePresenter presenter, String status) {
        this.presenter = presenter;
        this.status = status;
    }

    @Override
    public void onNetError(String message) {
        presenter.view.dismissLoadingDialog();
        presenter.view.showHintDialog(R.string.send_error_later);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        presenter.view.dismissLoadingDialog();
        presenter.view.showErrorDialog(errorEntity);
        // For any code outside this set only the error dialog appears. Because errorCode is the
        // argument to equals, a null code matches none of the six.
        if ("25010".equals(errorEntity.errorCode) || "25008".equals(errorEntity.errorCode) || "25006".equals(errorEntity.errorCode)
                || "25001".equals(errorEntity.errorCode) || "25003".equals(errorEntity.errorCode) || "25005".equals(errorEntity.errorCode)) {
            presenter.view.showToast2("0");
        }
    }

    @Override
    public void onOperationDone(ResultOperationEntity operationEntity) {
        presenter.view.dismissLoadingDialog();
        // The reply's serverTime is written to the static AppConfig.userRedCount before the view
        // sees the result.
        AppConfig.userRedCount = operationEntity.serverTime;
        presenter.view.showOperationResult(operationEntity);
        // Passes the status requested in ManageOperatePresenter.updateJoinerStatus, not a value from the reply.
        presenter.view.showToast2(status);
    }

    @Override
    public void onBeginConnect() {
        presenter.view.showLoadingDialog(false);
    }
}
