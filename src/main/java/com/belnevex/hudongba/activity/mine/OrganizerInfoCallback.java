/*
 * Receives the organizer request result for MessageSubscriptionActivity. onComplete casts the raw
 * result to OrganizerEntity and passes it to onOrganizerLoaded, whose body is empty. The begin,
 * data-error and net-error callbacks have no handling.
 */
package com.belnevex.hudongba.activity.mine;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.OrganizerEntity;
import app.api.service.result.entity.ResultErrorEntity;

class OrganizerInfoCallback extends ResultCallbackAdapter {
    final MessageSubscriptionActivity activity;

    OrganizerInfoCallback(MessageSubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
    }

    @Override
    public void onNetError(String str) {
    }

    @Override
    public void onComplete(Object o) {
        // A result that is not an OrganizerEntity throws ClassCastException here.
        onOrganizerLoaded((OrganizerEntity) o);
    }

    public void onOrganizerLoaded(OrganizerEntity organizer) {
    }
}
