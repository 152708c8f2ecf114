package com.belnevex.hudongba.activity.manage;

import app.api.service.callback.ActionCallback;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

class RejectCallback implements ActionCallback {

    final PartyJoinPersonMessageActivity p;

    RejectCallback(PartyJoinPersonMessageActivity p) {
        this.p = p;
    }

    /**
     * onComplete shows the loading dialog; every other callback here dismisses it.
     */
    @Override
    public void onComplete() {
        p.showLoadingDialog(false);
    }

    @Override
    public void onNetError(String message) {
        p.dismissLoadingDialog();
        p.showToast(R.string.send_error_later, 0);
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        p.dismissLoadingDialog();
        p.showToast(resultErrorEntity.errorContext, 0);
    }

    @Override
    public void onDismiss() {
        // This is the success path. Result code 10022 is set before finishing so the caller
        // receives it. Errors leave the activity open.
        p.dismissLoadingDialog();
        p.showToast("拒绝成功", 0);

        p.setResult(10022);

        p.finishAnimRightOut();
    }
}
