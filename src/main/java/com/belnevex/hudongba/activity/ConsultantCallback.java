/*
 * Receives the reply to a consultant request for an OrganizerMenuView and stores the returned
 * ServiceConsultantEntity in the owner's consultant field. Connect, network-error and data-error
 * events do nothing, so the previous value stays.
 */
package com.belnevex.hudongba.activity;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ServiceConsultantEntity;

class ConsultantCallback extends ResultCallbackAdapter {
    final OrganizerMenuView owner;

    ConsultantCallback(OrganizerMenuView owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(Object object) {
        // Throws ClassCastException if the result is not a ServiceConsultantEntity.
        applyConsultant((ServiceConsultantEntity) object);
    }

    public void applyConsultant(ServiceConsultantEntity entity) {
        this.owner.consultant = entity;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onNetError(String error) {
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
    }
}
