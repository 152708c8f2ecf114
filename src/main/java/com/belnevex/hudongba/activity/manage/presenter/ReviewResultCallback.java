/*
 * Handles the reply to reviewJoiner's batch state change. A loading dialog shows while connecting,
 * failures produce an error dialog or toast, and completion shows a message chosen by the
 * requested type.
 */
package com.belnevex.hudongba.activity.manage.presenter;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

class ReviewResultCallback extends ResultCallbackAdapter {
    final JoinerListPresenter presenter;
    final String type;

    ReviewResultCallback(JoinerListPresenter presenter, String type) {
        this.presenter = presenter;
        this.type = type;
    }

    @Override
    public void onComplete(Object result) {
        // The result is cast to String, so a result of any other type throws a ClassCastException.
        handleReviewResult((String) result);
    }

    @Override
    public void onBeginConnect() {
        presenter.view.showLoadingDialog(false);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        presenter.view.dismissLoadingDialog();
        presenter.view.showErrorDialog(errorEntity);
    }

    @Override
    public void onNetError(String message) {
        presenter.view.dismissLoadingDialog();
        presenter.view.showToast(R.string.send_error_later, 0);
    }

    public void handleReviewResult(String data) {
        presenter.view.dismissLoadingDialog();
        // Only type "2" gets 审核通过. Every other type, including null, gets 操作成功. The returned data
        // is not shown.
        if ("2".equals(type)) {
            presenter.view.showMessage("审核通过");
        } else {
            presenter.view.showMessage("操作成功");
        }
    }
}
