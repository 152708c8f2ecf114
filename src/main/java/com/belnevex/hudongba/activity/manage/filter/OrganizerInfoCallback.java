/*
 * Copies the organizer's auth and apply-validate states into the fragment and hands the entity to
 * applyOrganizerVip. Failures and the connection start are ignored, so the fragment keeps its
 * earlier values.
 */
package com.belnevex.hudongba.activity.manage.filter;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.OrganizerEntity;
import app.api.service.result.entity.ResultErrorEntity;

/**
 * 主办方信息响应回调
 */
class OrganizerInfoCallback extends ResultCallbackAdapter {
    final SignUpChannelFragment owner;

    OrganizerInfoCallback(SignUpChannelFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(Object result) {
        // Unlike the other callbacks here, the result arrives as an OrganizerEntity, not as JSON
        // text.
        onOrganizerLoaded((OrganizerEntity) result);
    }

    public void onOrganizerLoaded(OrganizerEntity entity) {
        owner.authState = entity.authState;
        owner.applyValidateState = entity.applyValidateState;
        owner.applyOrganizerVip(entity);
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
    }

    @Override
    public void onNetError(String error) {
    }
}
