/*
 * Shows or hides the activity's authentication layout from the organizer entity returned by the
 * request. The begin and error callbacks do nothing, so on failure the layout keeps its current
 * visibility.
 */
package com.belnevex.hudongba.activity.publish;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.OrganizerEntity;
import app.api.service.result.entity.ResultErrorEntity;

class PublishSuccessOrganizerCallback extends ResultCallbackAdapter {
    final PublishSuccessActivity activity;

    PublishSuccessOrganizerCallback(PublishSuccessActivity publishSuccessActivity) {
        activity = publishSuccessActivity;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onComplete(Object dataInf) {
        updateOrganizerVisibility((OrganizerEntity) dataInf);
    }

    @Override
    public void onDataError(ResultErrorEntity dataError) {
    }

    @Override
    public void onNetError(String message) {
    }

    public void updateOrganizerVisibility(OrganizerEntity organizerEntity) {
        // The layout is shown when authState is "0", "3" or "4", or when applyValidateState is
        // "1". Any other combination hides it. A null authState throws NullPointerException.
        if (organizerEntity.authState.equals("0") || organizerEntity.authState.equals("3") ||
                organizerEntity.authState.equals("4") || organizerEntity.applyValidateState.equals("1")) {
            activity.authenticationLayout.setVisibility(View.VISIBLE);
        } else {
            activity.authenticationLayout.setVisibility(View.GONE);
        }
    }
}
