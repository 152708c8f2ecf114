/*
 * On success, stores the organizer reply's authState in the fragment's auditState and its
 * applyValidateState in refundFlag. Begin, data-error and network-error callbacks do nothing, so
 * both fields keep whatever values they had before a failed request.
 */
package com.belnevex.hudongba.activity.manage.filter;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.OrganizerEntity;
import app.api.service.result.entity.ResultErrorEntity;

class OrganizerCallback2 extends ResultCallbackAdapter {
    final JoinManageFragment fragment;

    OrganizerCallback2(JoinManageFragment joinManageFragment) {
        this.fragment = joinManageFragment;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onComplete(Object result) {
        applyOrganizerState((OrganizerEntity) result);
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
    }

    @Override
    public void onNetError(String str) {
    }

    public void applyOrganizerState(OrganizerEntity organizerEntity) {
        this.fragment.auditState = organizerEntity.authState;
        this.fragment.refundFlag = organizerEntity.applyValidateState;
    }
}
