/*
 * Organizer request callback in which every hook is empty. The start, the loaded entity and both
 * error kinds are all ignored, so a request given this callback shows no loading state, reports no
 * failure and leaves WebDetailsActivity unchanged.
 */
package com.belnevex.hudongba.activity.details;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.OrganizerEntity;
import app.api.service.result.entity.ResultErrorEntity;

class EmptyOrganizerCallback extends ResultCallbackAdapter<OrganizerEntity> {
    final WebDetailsActivity activity;

    EmptyOrganizerCallback(WebDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onComplete(OrganizerEntity organizerEntity) {
        onOrganizerLoaded(organizerEntity);
    }

    @Override
    public void onNetError(String exception) {
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
    }

    public void onOrganizerLoaded(OrganizerEntity organizerEntity) {
    }
}
