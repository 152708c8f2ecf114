/*
 * Loads an existing party into the form for editing. The loading layout shows state 4 while
 * connecting, state 3 on either kind of error and state 0 on success. On success the received
 * entity replaces partyEntity before restoreFormData runs.
 */
package com.belnevex.pro.hudongba.activity.publish;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.pro.hudongba.entity.CreationPartyEntity;

class PartyInfoLoadCallback extends ResultCallbackAdapter {
    final CreationApplyPartyActivity activity;

    PartyInfoLoadCallback(CreationApplyPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object response) {
        handlePartyLoaded((CreationPartyEntity) response);
    }

    @Override
    public void onBeginConnect() {
        activity.loadingLayout.setState(4);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.loadingLayout.setState(3);
        // A data error also toasts the server's errorContext; a network error below only switches
        // the layout state.
        ToastUtils.showToast(activity, errorEntity.errorContext);
    }

    @Override
    public void onNetError(String errorMsg) {
        activity.loadingLayout.setState(3);
    }

    public void handlePartyLoaded(CreationPartyEntity partyEntity) {
        activity.loadingLayout.setState(0);
        activity.partyEntity = partyEntity;
        activity.restoreFormData();
    }
}
