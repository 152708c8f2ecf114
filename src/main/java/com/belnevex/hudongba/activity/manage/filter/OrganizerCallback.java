/*
 * Reads the organizer's vipType into the edit fragment's codeStatus and picks the next step. A
 * value of "0" hides the count row and sets codeState "0"; any other value calls loadFromServer.
 */
package com.belnevex.hudongba.activity.manage.filter;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.OrganizerEntity;
import app.api.service.result.entity.ResultErrorEntity;

class OrganizerCallback extends ResultCallbackAdapter {

    final PartyEditFragment fragment;

    OrganizerCallback(PartyEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(Object object) {
        bindOrganizer((OrganizerEntity) object);
    }

    public void bindOrganizer(OrganizerEntity entity) {
        fragment.codeStatus = entity.vipType;
        if ("0".equals(fragment.codeStatus)) {
            fragment.countLayout.setVisibility(View.GONE);
            fragment.codeState = "0";
        } else {
            fragment.loadFromServer();
        }
    }

    /**
     * Start, data-error and network-error events are ignored, so codeStatus and codeState keep
     * their previous values when the request fails.
     */
    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onDataError(ResultErrorEntity errorListener) {
    }

    @Override
    public void onNetError(String errorInfo) {
    }
}
