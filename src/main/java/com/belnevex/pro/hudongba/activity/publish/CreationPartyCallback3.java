/*
 * Receives the result of a party-detail request for CreationFissionPartyActivity and drives its
 * loading layout: state 0 and form filling on success, state 2 plus a toast on a data error, and
 * state 3 with no toast on a network error.
 */
package com.belnevex.pro.hudongba.activity.publish;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.pro.hudongba.entity.CreationPartyEntity;

class CreationPartyCallback3 extends ResultCallbackAdapter {
    final CreationFissionPartyActivity activity;

    CreationPartyCallback3(CreationFissionPartyActivity activity) {
        this.activity = activity;
    }

    /**
     * The entity is stored on the activity before fillFormFromEntity runs, so the form is filled
     * from this response.
     */
    public void handleEntity(CreationPartyEntity entity) {
        this.activity.loadingLayout.setState(0);
        this.activity.partyEntity = entity;
        this.activity.fillFormFromEntity();
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        this.activity.loadingLayout.setState(2);
        ToastUtils.showToast(this.activity.activity, resultErrorEntity.errorContext);
    }

    @Override
    public void onNetError(String errorMessage) {
        this.activity.loadingLayout.setState(3);
    }

    @Override
    public void onComplete(Object result) {
        handleEntity((CreationPartyEntity) result);
    }
}
