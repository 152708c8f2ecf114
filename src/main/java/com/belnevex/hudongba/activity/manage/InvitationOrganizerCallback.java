/*
 * Request callback that copies two organizer values onto InvitationNewActivity when the result
 * arrives: vipType goes to templateIndex and memberLevel goes to vipFlag. Begin, network-error and
 * data-error events do nothing, so in those cases both fields keep their earlier values.
 */
package com.belnevex.hudongba.activity.manage;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.OrganizerEntity;
import app.api.service.result.entity.ResultErrorEntity;

class InvitationOrganizerCallback extends ResultCallbackAdapter {

    final InvitationNewActivity activity;

    InvitationOrganizerCallback(InvitationNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onNetError(String errorInfo) {
    }

    @Override
    public void onComplete(Object result) {
        // The result must be an OrganizerEntity. Any other type throws ClassCastException here.
        applyOrganizer((OrganizerEntity) result);
    }

    public void applyOrganizer(OrganizerEntity entity) {
        activity.templateIndex = entity.vipType;
        activity.vipFlag = entity.memberLevel;
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
    }
}
